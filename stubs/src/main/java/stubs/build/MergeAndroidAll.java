package stubs.build;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Build tool, not a stand-in: writes a copy of android-all with the Samsung-only members added.
 * A class {@code sem.<android class>} holds them: each public static method becomes a member of the android class
 * whose body calls the holder (an instance method when its first parameter is that class), and each public field
 * is copied with its constant value. Only members named sem* or SEM_* are copied; the rest is the holder's own state. Every other class of the stubs build (the stand-ins) is added as it is.
 * Arguments: android-all jar, stubs classes folder, output jar.
 */
public final class MergeAndroidAll {
    public static void main(String[] args) throws IOException {
        Path classes = Paths.get(args[1]);
        Map<String, ClassNode> holders = new HashMap<>();
        Map<String, byte[]> extra = new HashMap<>();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = classes.relativize(p).toString().replace('\\', '/');
                if (name.startsWith("stubs/build/")) continue;
                byte[] bytes = Files.readAllBytes(p);
                extra.put(name, bytes);
                if (name.startsWith("sem/")) {
                    ClassNode node = new ClassNode();
                    new ClassReader(bytes).accept(node, 0);
                    holders.put(name.substring(4, name.length() - 6), node);
                }
            }
        }
        Path out = Paths.get(args[2]);
        Files.createDirectories(out.getParent());
        int merged = 0;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(Paths.get(args[0])));
             ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                String name = e.getName();
                if (extra.containsKey(name)) continue;
                ClassNode holder = name.endsWith(".class") ? holders.get(name.substring(0, name.length() - 6)) : null;
                if (holder != null) {
                    bytes = addMembers(bytes, holder);
                    merged++;
                }
                put(zip, name, bytes);
            }
            for (Map.Entry<String, byte[]> e : extra.entrySet()) put(zip, e.getKey(), e.getValue());
        }
        if (merged != holders.size()) throw new IllegalStateException("holders without a class: " + holders.keySet());
        System.out.println("android-all copy: " + merged + " classes given Samsung members, " + extra.size() + " classes added");
    }

    private static void put(ZipOutputStream zip, String name, byte[] bytes) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(bytes);
        zip.closeEntry();
    }

    private static byte[] addMembers(byte[] bytes, ClassNode holder) {
        ClassNode target = new ClassNode();
        new ClassReader(bytes).accept(target, 0);
        String self = "L" + target.name + ";";
        for (FieldNode f : holder.fields) {
            if ((f.access & Opcodes.ACC_PUBLIC) == 0 || !isSem(f.name)) continue;
            target.fields.add(new FieldNode(f.access, f.name, f.desc, f.signature, f.value));
        }
        for (MethodNode m : holder.methods) {
            if ((m.access & Opcodes.ACC_PUBLIC) == 0 || (m.access & Opcodes.ACC_STATIC) == 0 || !isSem(m.name)) continue;
            boolean instance = m.desc.startsWith("(" + self);
            String desc = instance ? "(" + m.desc.substring(self.length() + 1) : m.desc;
            int access = Opcodes.ACC_PUBLIC | (instance ? 0 : Opcodes.ACC_STATIC);
            String[] exceptions = m.exceptions.toArray(new String[0]);
            MethodNode added = new MethodNode(access, m.name, desc, null, exceptions);
            int slot = 0;
            if (instance) added.instructions.add(new VarInsnNode(Opcodes.ALOAD, slot++));
            for (Type t : Type.getArgumentTypes(desc)) {
                added.instructions.add(new VarInsnNode(t.getOpcode(Opcodes.ILOAD), slot));
                slot += t.getSize();
            }
            added.instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC, holder.name, m.name, m.desc, false));
            added.instructions.add(new InsnNode(Type.getReturnType(desc).getOpcode(Opcodes.IRETURN)));
            target.methods.add(added);
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        target.accept(writer);
        return writer.toByteArray();
    }

    private static boolean isSem(String name) {
        return name.startsWith("sem") || name.startsWith("SEM_");
    }

    private MergeAndroidAll() {
    }
}
