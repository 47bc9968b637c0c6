// Stand-in for Minecraft's NBT binary form (NbtIo): how class_2540 writes and reads the class_2520 family.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Map;

final class NbtBinary {
    private static final int MAX_DEPTH = 512;
    /**
     * Caps the element count of each list or array; Minecraft's packet reads instead cap the total
     * size read, at 2097152, through a size tracker. The stub can therefore accept data the game
     * would refuse, and the game can accept data the stub refuses.
     */
    private static final int MAX_LENGTH = 2_097_152;

    private NbtBinary() {}

    static void write(class_2520 element, DataOutput out) throws IOException {
        if (element instanceof class_2514 number) {
            Number v = number.value();
            switch (number.method_10711()) {
                case 1 -> out.writeByte(v.byteValue());
                case 2 -> out.writeShort(v.shortValue());
                case 3 -> out.writeInt(v.intValue());
                case 4 -> out.writeLong(v.longValue());
                case 5 -> out.writeFloat(v.floatValue());
                default -> out.writeDouble(v.doubleValue());
            }
        } else if (element instanceof class_2519 string) {
            out.writeUTF(string.method_10714());
        } else if (element instanceof class_2499 list) {
            out.writeByte(list.heldType());
            out.writeInt(list.size());
            for (class_2520 e : list) write(e, out);
        } else if (element instanceof class_2487 compound) {
            for (Map.Entry<String, class_2520> e : compound.entries().entrySet()) {
                out.writeByte(e.getValue().method_10711());
                out.writeUTF(e.getKey());
                write(e.getValue(), out);
            }
            out.writeByte(0);
        } else if (element instanceof class_2495 ints) {
            out.writeInt(ints.values().length);
            for (int v : ints.values()) out.writeInt(v);
        } else if (element instanceof class_2501 longs) {
            out.writeInt(longs.values().length);
            for (long v : longs.values()) out.writeLong(v);
        } else {
            throw new IOException("Unsupported NBT element " + element.getClass().getName());
        }
    }

    static class_2520 read(byte type, DataInput in, int depth) throws IOException {
        if (depth > MAX_DEPTH) throw new IOException("NBT nested deeper than " + MAX_DEPTH);
        switch (type) {
            case 1: return new class_2514(type, in.readByte());
            case 2: return new class_2514(type, in.readShort());
            case 3: return new class_2514(type, in.readInt());
            case 4: return new class_2514(type, in.readLong());
            case 5: return new class_2514(type, in.readFloat());
            case 6: return new class_2514(type, in.readDouble());
            case 8: return class_2519.method_23256(in.readUTF());
            case 9: {
                byte held = in.readByte();
                int size = length(in.readInt());
                class_2499 list = new class_2499();
                if (held == 0 && size > 0) throw new IOException("Missing type on NBT list");
                for (int i = 0; i < size; i++) list.add(read(held, in, depth + 1));
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                for (byte t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = in.readUTF();
                    compound.method_10566(key, read(t, in, depth + 1));
                }
                return compound;
            }
            case 11: {
                int[] values = new int[length(in.readInt())];
                for (int i = 0; i < values.length; i++) values[i] = in.readInt();
                return new class_2495(values);
            }
            case 12: {
                long[] values = new long[length(in.readInt())];
                for (int i = 0; i < values.length; i++) values[i] = in.readLong();
                return new class_2501(values);
            }
            default: throw new IOException("Unknown NBT type " + type);
        }
    }

    private static int length(int length) throws IOException {
        if (length < 0 || length > MAX_LENGTH) throw new IOException("Bad NBT length " + length);
        return length;
    }
}
