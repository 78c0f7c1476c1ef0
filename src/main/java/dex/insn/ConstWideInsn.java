/*
 * A dx instruction format for an instruction with one register and a 64-bit literal, five code
 * units long. isCompatible accepts only a CstInsn with a single register below 256 and a
 * CstLiteral64 constant. compatibleRegs reports that register test as one bit, and writeTo emits
 * the opcode unit carrying the register, followed by the literal's long bits. The format holds no
 * state, so the shared INSTANCE serves every use.
 */
package dex.insn;

import java.util.BitSet;

import com.android.dx.dex.code.CstInsn;
import com.android.dx.dex.code.DalvInsn;
import com.android.dx.dex.code.InsnFormat;
import com.android.dx.rop.code.RegisterSpecList;
import com.android.dx.rop.cst.CstLiteral64;
import com.android.dx.rop.cst.CstLiteralBits;
import com.android.dx.util.AnnotatedOutput;

public final class ConstWideInsn extends InsnFormat {
    public static final ConstWideInsn INSTANCE;

    public final int codeSize() {
        // The five units are one unit for the opcode and register plus four 16-bit units for the
        // 64-bit literal.
        return 5;
    }

    public final BitSet compatibleRegs(DalvInsn dalvInsn) {
        int s = dalvInsn.getRegisters().get(0).getReg();
        BitSet bitSet = new BitSet(1);
        // Bit 0 is set only for registers 0 to 255; register 300, for example, leaves it clear.
        bitSet.set(0, InsnFormat.unsignedFitsInByte(s));
        return bitSet;
    }

    public final String insnArgString(DalvInsn dalvInsn) {
        RegisterSpecList registers = dalvInsn.getRegisters();
        CstLiteralBits cstLiteralBits = (CstLiteralBits) ((CstInsn) dalvInsn).getConstant();
        StringBuilder sb = new StringBuilder();
        sb.append(registers.get(0).regString());
        sb.append(", ");
        sb.append(InsnFormat.literalBitsString(cstLiteralBits));
        return sb.toString();
    }

    public final String insnCommentString(DalvInsn dalvInsn, boolean noteIndices) {
        CstLiteralBits cstLiteralBits = (CstLiteralBits) ((CstInsn) dalvInsn).getConstant();
        // The width 64 makes the helper describe the literal as a 64-bit value.
        return InsnFormat.literalBitsComment(cstLiteralBits, 64);
    }

    public final boolean isCompatible(DalvInsn dalvInsn) {
        RegisterSpecList registers = dalvInsn.getRegisters();
        if (dalvInsn instanceof CstInsn
                && registers.size() == 1
                && InsnFormat.unsignedFitsInByte(registers.get(0).getReg())) {
            if (((CstInsn) dalvInsn).getConstant() instanceof CstLiteral64) {
                return true;
            }
        }
        return false;
    }

    public final void writeTo(AnnotatedOutput annotatedOutput, DalvInsn dalvInsn) {
        RegisterSpecList registers = dalvInsn.getRegisters();
        long longBits =
                ((CstLiteral64) ((CstInsn) dalvInsn).getConstant()).getLongBits();
        InsnFormat.write(
                annotatedOutput,
                InsnFormat.opcodeUnit(dalvInsn, registers.get(0).getReg()),
                longBits);
    }

    static {
        INSTANCE = new ConstWideInsn();
    }
}
