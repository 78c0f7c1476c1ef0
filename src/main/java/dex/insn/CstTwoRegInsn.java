/*
 * A dx instruction format for an instruction with two registers and a constant-pool index, five
 * code units long. isCompatible accepts a CstInsn whose two registers each fit in 16 bits and
 * whose constant is a type or field reference. writeTo then emits the opcode unit, the index and
 * the two registers in that order. compatibleRegs reports each register's fit as its own bit, and
 * INSTANCE is the shared instance, since the format holds no state.
 */
package dex.insn;

import java.util.BitSet;

import com.android.dx.dex.code.CstInsn;
import com.android.dx.dex.code.DalvInsn;
import com.android.dx.dex.code.InsnFormat;
import com.android.dx.rop.code.RegisterSpecList;
import com.android.dx.rop.cst.Constant;
import com.android.dx.util.AnnotatedOutput;

import com.android.dx.rop.cst.CstFieldRef;
import com.android.dx.rop.cst.CstType;

public final class CstTwoRegInsn extends InsnFormat {
    public static final CstTwoRegInsn INSTANCE;

    public final int codeSize() {
        // The five units are one opcode unit, two units for the 32-bit index and one unit for each
        // register.
        return 5;
    }

    public final BitSet compatibleRegs(DalvInsn dalvInsn) {
        RegisterSpecList registers = dalvInsn.getRegisters();
        int s = registers.get(0).getReg();
        int s2 = registers.get(1).getReg();
        BitSet bitSet = new BitSet(2);
        bitSet.set(0, InsnFormat.unsignedFitsInShort(s));
        // Bits 0 and 1 stand for the first and second register; each is set when its register
        // number is between 0 and 65535.
        bitSet.set(1, InsnFormat.unsignedFitsInShort(s2));
        return bitSet;
    }

    public final String insnArgString(DalvInsn dalvInsn) {
        RegisterSpecList registers = dalvInsn.getRegisters();
        StringBuilder sb = new StringBuilder();
        sb.append(registers.get(0).regString());
        sb.append(", ");
        sb.append(registers.get(1).regString());
        sb.append(", ");
        sb.append(dalvInsn.cstString());
        return sb.toString();
    }

    public final String insnCommentString(DalvInsn dalvInsn, boolean noteIndices) {
        // The constant comment is only produced when noteIndices is true. Otherwise it is empty.
        return noteIndices ? dalvInsn.cstComment() : "";
    }

    public final boolean isCompatible(DalvInsn dalvInsn) {
        RegisterSpecList registers = dalvInsn.getRegisters();
        if (!(dalvInsn instanceof CstInsn) || registers.size() != 2) {
            return false;
        }
        int s = registers.get(0).getReg();
        int s2 = registers.get(1).getReg();
        if (!InsnFormat.unsignedFitsInShort(s) || !InsnFormat.unsignedFitsInShort(s2)) {
            return false;
        }
        Constant constant = ((CstInsn) dalvInsn).getConstant();
        // Any other constant kind, such as a string or method reference, is rejected.
        if (!(constant instanceof CstType) && !(constant instanceof CstFieldRef)) {
            return false;
        }
        return true;
    }

    public final void writeTo(AnnotatedOutput annotatedOutput, DalvInsn dalvInsn) {
        RegisterSpecList registers = dalvInsn.getRegisters();
        // getIndex returns the constant's pool index, which must already be assigned to the
        // CstInsn before writing.
        int index = ((CstInsn) dalvInsn).getIndex();
        InsnFormat.write(
                annotatedOutput,
                InsnFormat.opcodeUnit(dalvInsn),
                index,
                (short) registers.get(0).getReg(),
                (short) registers.get(1).getReg());
    }

    static {
        INSTANCE = new CstTwoRegInsn();
    }
}
