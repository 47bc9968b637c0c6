// Stand-in for Minecraft's class_2540 (PacketByteBuf): a Netty ByteBuf wrapper with the project's read and write methods.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class class_2540 extends ByteBuf {
    private static final int MAX_STRING = 32767;
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) { this.buf = buf; }

    // ---- VarInt ----
    /** writeVarInt */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    /** readVarInt */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    // ---- strings ----
    /** writeString: VarInt byte length, then UTF-8 */
    public class_2540 method_10814(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Too long a string gives IllegalArgumentException here, where vanilla PacketByteBuf
        // throws Netty's EncoderException.
        if (bytes.length > MAX_STRING * 3) throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded)");
        method_10804(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    /** readString with the default limit */
    public String method_19772() { return method_10800(MAX_STRING); }

    /** readString(maxLength in characters) */
    public String method_10800(int maxLength) {
        int length = method_10816();
        // These checks throw IllegalStateException and IndexOutOfBoundsException here; vanilla
        // reports a malformed string with Netty's DecoderException.
        if (length > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        if (length < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        if (length > buf.readableBytes()) throw new IndexOutOfBoundsException("String length " + length + " exceeds readable bytes");
        String text = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
        buf.skipBytes(length);
        if (text.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
        return text;
    }

    // ---- NBT ----
    /** writeNbt: one type byte (0 for null), an empty name and the compound's payload */
    public class_2540 method_10794(class_2487 compound) {
        try (DataOutputStream out = new DataOutputStream(new ByteBufOutputStream(buf))) {
            if (compound == null) {
                out.writeByte(0);
            } else {
                out.writeByte(10);
                out.writeUTF("");
                NbtBinary.write(compound, out);
            }
        } catch (IOException e) {
            // Vanilla wraps a write failure in Netty's EncoderException rather than
            // UncheckedIOException.
            throw new UncheckedIOException("Failed to write NBT", e);
        }
        return this;
    }

    /** readNbt: the compound written by writeNbt, or null */
    public class_2487 method_10798() {
        try {
            // No limit on the size of the NBT read is kept here, while vanilla readNbt counts
            // bytes against a size tracker and fails beyond its limit; failures also surface as
            // UncheckedIOException instead of vanilla's DecoderException.
            DataInputStream in = new DataInputStream(new ByteBufInputStream(buf));
            byte type = in.readByte();
            if (type == 0) return null;
            if (type != 10) throw new IOException("Root tag must be a compound, was type " + type);
            in.readUTF();
            return (class_2487) NbtBinary.read(type, in, 0);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to read NBT", e);
        }
    }

    // ---- ByteBuf, delegated to the wrapped buffer ----
    @Override public int refCnt() { return buf.refCnt(); }
    @Override public boolean release() { return buf.release(); }
    @Override public boolean release(int decrement) { return buf.release(decrement); }
    @Override public ByteBufAllocator alloc() { return buf.alloc(); }
    @Override public byte[] array() { return buf.array(); }
    @Override public int arrayOffset() { return buf.arrayOffset(); }
    @Override public ByteBuf asReadOnly() { return buf.asReadOnly(); }
    @Override public int bytesBefore(byte a0) { return buf.bytesBefore(a0); }
    @Override public int bytesBefore(int a0, byte a1) { return buf.bytesBefore(a0, a1); }
    @Override public int bytesBefore(int a0, int a1, byte a2) { return buf.bytesBefore(a0, a1, a2); }
    @Override public int capacity() { return buf.capacity(); }
    @Override public ByteBuf capacity(int a0) { buf.capacity(a0); return this; }
    @Override public ByteBuf clear() { buf.clear(); return this; }
    @Override public int compareTo(ByteBuf a0) { return buf.compareTo(a0); }
    @Override public ByteBuf copy() { return buf.copy(); }
    @Override public ByteBuf copy(int a0, int a1) { return buf.copy(a0, a1); }
    @Override public ByteBuf discardReadBytes() { buf.discardReadBytes(); return this; }
    @Override public ByteBuf discardSomeReadBytes() { buf.discardSomeReadBytes(); return this; }
    @Override public ByteBuf duplicate() { return buf.duplicate(); }
    @Override public int ensureWritable(int a0, boolean a1) { return buf.ensureWritable(a0, a1); }
    @Override public ByteBuf ensureWritable(int a0) { buf.ensureWritable(a0); return this; }
    @Override public boolean equals(java.lang.Object a0) { return buf.equals(a0); }
    @Override public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) { return buf.forEachByte(a0, a1, a2); }
    @Override public int forEachByte(io.netty.util.ByteProcessor a0) { return buf.forEachByte(a0); }
    @Override public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) { return buf.forEachByteDesc(a0, a1, a2); }
    @Override public int forEachByteDesc(io.netty.util.ByteProcessor a0) { return buf.forEachByteDesc(a0); }
    @Override public boolean getBoolean(int a0) { return buf.getBoolean(a0); }
    @Override public byte getByte(int a0) { return buf.getByte(a0); }
    @Override public ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) { buf.getBytes(a0, a1, a2, a3); return this; }
    @Override public ByteBuf getBytes(int a0, byte[] a1) { buf.getBytes(a0, a1); return this; }
    @Override public ByteBuf getBytes(int a0, ByteBuf a1, int a2, int a3) { buf.getBytes(a0, a1, a2, a3); return this; }
    @Override public ByteBuf getBytes(int a0, ByteBuf a1, int a2) { buf.getBytes(a0, a1, a2); return this; }
    @Override public ByteBuf getBytes(int a0, ByteBuf a1) { buf.getBytes(a0, a1); return this; }
    @Override public ByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException { buf.getBytes(a0, a1, a2); return this; }
    @Override public ByteBuf getBytes(int a0, java.nio.ByteBuffer a1) { buf.getBytes(a0, a1); return this; }
    @Override public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return buf.getBytes(a0, a1, a2, a3); }
    @Override public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException { return buf.getBytes(a0, a1, a2); }
    @Override public char getChar(int a0) { return buf.getChar(a0); }
    @Override public java.lang.CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) { return buf.getCharSequence(a0, a1, a2); }
    @Override public double getDouble(int a0) { return buf.getDouble(a0); }
    @Override public float getFloat(int a0) { return buf.getFloat(a0); }
    @Override public int getInt(int a0) { return buf.getInt(a0); }
    @Override public int getIntLE(int a0) { return buf.getIntLE(a0); }
    @Override public long getLong(int a0) { return buf.getLong(a0); }
    @Override public long getLongLE(int a0) { return buf.getLongLE(a0); }
    @Override public int getMedium(int a0) { return buf.getMedium(a0); }
    @Override public int getMediumLE(int a0) { return buf.getMediumLE(a0); }
    @Override public short getShort(int a0) { return buf.getShort(a0); }
    @Override public short getShortLE(int a0) { return buf.getShortLE(a0); }
    @Override public short getUnsignedByte(int a0) { return buf.getUnsignedByte(a0); }
    @Override public long getUnsignedInt(int a0) { return buf.getUnsignedInt(a0); }
    @Override public long getUnsignedIntLE(int a0) { return buf.getUnsignedIntLE(a0); }
    @Override public int getUnsignedMedium(int a0) { return buf.getUnsignedMedium(a0); }
    @Override public int getUnsignedMediumLE(int a0) { return buf.getUnsignedMediumLE(a0); }
    @Override public int getUnsignedShort(int a0) { return buf.getUnsignedShort(a0); }
    @Override public int getUnsignedShortLE(int a0) { return buf.getUnsignedShortLE(a0); }
    @Override public boolean hasArray() { return buf.hasArray(); }
    @Override public boolean hasMemoryAddress() { return buf.hasMemoryAddress(); }
    @Override public int hashCode() { return buf.hashCode(); }
    @Override public int indexOf(int a0, int a1, byte a2) { return buf.indexOf(a0, a1, a2); }
    @Override public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) { return buf.internalNioBuffer(a0, a1); }
    @Override public boolean isDirect() { return buf.isDirect(); }
    @Override public boolean isReadOnly() { return buf.isReadOnly(); }
    @Override public boolean isReadable() { return buf.isReadable(); }
    @Override public boolean isReadable(int a0) { return buf.isReadable(a0); }
    @Override public boolean isWritable() { return buf.isWritable(); }
    @Override public boolean isWritable(int a0) { return buf.isWritable(a0); }
    @Override public ByteBuf markReaderIndex() { buf.markReaderIndex(); return this; }
    @Override public ByteBuf markWriterIndex() { buf.markWriterIndex(); return this; }
    @Override public int maxCapacity() { return buf.maxCapacity(); }
    @Override public int maxWritableBytes() { return buf.maxWritableBytes(); }
    @Override public long memoryAddress() { return buf.memoryAddress(); }
    @Override public java.nio.ByteBuffer nioBuffer() { return buf.nioBuffer(); }
    @Override public java.nio.ByteBuffer nioBuffer(int a0, int a1) { return buf.nioBuffer(a0, a1); }
    @Override public int nioBufferCount() { return buf.nioBufferCount(); }
    @Override public java.nio.ByteBuffer[] nioBuffers() { return buf.nioBuffers(); }
    @Override public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) { return buf.nioBuffers(a0, a1); }
    @Override public java.nio.ByteOrder order() { return buf.order(); }
    @Override public ByteBuf order(java.nio.ByteOrder a0) { return buf.order(a0); }
    @Override public boolean readBoolean() { return buf.readBoolean(); }
    @Override public byte readByte() { return buf.readByte(); }
    @Override public ByteBuf readBytes(byte[] a0, int a1, int a2) { buf.readBytes(a0, a1, a2); return this; }
    @Override public ByteBuf readBytes(byte[] a0) { buf.readBytes(a0); return this; }
    @Override public ByteBuf readBytes(ByteBuf a0, int a1, int a2) { buf.readBytes(a0, a1, a2); return this; }
    @Override public ByteBuf readBytes(ByteBuf a0, int a1) { buf.readBytes(a0, a1); return this; }
    @Override public ByteBuf readBytes(ByteBuf a0) { buf.readBytes(a0); return this; }
    @Override public ByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException { buf.readBytes(a0, a1); return this; }
    @Override public ByteBuf readBytes(java.nio.ByteBuffer a0) { buf.readBytes(a0); return this; }
    @Override public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return buf.readBytes(a0, a1, a2); }
    @Override public ByteBuf readBytes(int a0) { return buf.readBytes(a0); }
    @Override public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException { return buf.readBytes(a0, a1); }
    @Override public char readChar() { return buf.readChar(); }
    @Override public java.lang.CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) { return buf.readCharSequence(a0, a1); }
    @Override public double readDouble() { return buf.readDouble(); }
    @Override public float readFloat() { return buf.readFloat(); }
    @Override public int readInt() { return buf.readInt(); }
    @Override public int readIntLE() { return buf.readIntLE(); }
    @Override public long readLong() { return buf.readLong(); }
    @Override public long readLongLE() { return buf.readLongLE(); }
    @Override public int readMedium() { return buf.readMedium(); }
    @Override public int readMediumLE() { return buf.readMediumLE(); }
    @Override public ByteBuf readRetainedSlice(int a0) { return buf.readRetainedSlice(a0); }
    @Override public short readShort() { return buf.readShort(); }
    @Override public short readShortLE() { return buf.readShortLE(); }
    @Override public ByteBuf readSlice(int a0) { return buf.readSlice(a0); }
    @Override public short readUnsignedByte() { return buf.readUnsignedByte(); }
    @Override public long readUnsignedInt() { return buf.readUnsignedInt(); }
    @Override public long readUnsignedIntLE() { return buf.readUnsignedIntLE(); }
    @Override public int readUnsignedMedium() { return buf.readUnsignedMedium(); }
    @Override public int readUnsignedMediumLE() { return buf.readUnsignedMediumLE(); }
    @Override public int readUnsignedShort() { return buf.readUnsignedShort(); }
    @Override public int readUnsignedShortLE() { return buf.readUnsignedShortLE(); }
    @Override public int readableBytes() { return buf.readableBytes(); }
    @Override public int readerIndex() { return buf.readerIndex(); }
    @Override public ByteBuf readerIndex(int a0) { buf.readerIndex(a0); return this; }
    @Override public ByteBuf resetReaderIndex() { buf.resetReaderIndex(); return this; }
    @Override public ByteBuf resetWriterIndex() { buf.resetWriterIndex(); return this; }
    @Override public ByteBuf retain() { buf.retain(); return this; }
    @Override public ByteBuf retain(int a0) { buf.retain(a0); return this; }
    @Override public ByteBuf retainedDuplicate() { return buf.retainedDuplicate(); }
    @Override public ByteBuf retainedSlice() { return buf.retainedSlice(); }
    @Override public ByteBuf retainedSlice(int a0, int a1) { return buf.retainedSlice(a0, a1); }
    @Override public ByteBuf setBoolean(int a0, boolean a1) { buf.setBoolean(a0, a1); return this; }
    @Override public ByteBuf setByte(int a0, int a1) { buf.setByte(a0, a1); return this; }
    @Override public ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) { buf.setBytes(a0, a1, a2, a3); return this; }
    @Override public ByteBuf setBytes(int a0, byte[] a1) { buf.setBytes(a0, a1); return this; }
    @Override public ByteBuf setBytes(int a0, ByteBuf a1, int a2, int a3) { buf.setBytes(a0, a1, a2, a3); return this; }
    @Override public ByteBuf setBytes(int a0, ByteBuf a1, int a2) { buf.setBytes(a0, a1, a2); return this; }
    @Override public ByteBuf setBytes(int a0, ByteBuf a1) { buf.setBytes(a0, a1); return this; }
    @Override public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException { return buf.setBytes(a0, a1, a2); }
    @Override public ByteBuf setBytes(int a0, java.nio.ByteBuffer a1) { buf.setBytes(a0, a1); return this; }
    @Override public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return buf.setBytes(a0, a1, a2, a3); }
    @Override public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException { return buf.setBytes(a0, a1, a2); }
    @Override public ByteBuf setChar(int a0, int a1) { buf.setChar(a0, a1); return this; }
    @Override public int setCharSequence(int a0, java.lang.CharSequence a1, java.nio.charset.Charset a2) { return buf.setCharSequence(a0, a1, a2); }
    @Override public ByteBuf setDouble(int a0, double a1) { buf.setDouble(a0, a1); return this; }
    @Override public ByteBuf setFloat(int a0, float a1) { buf.setFloat(a0, a1); return this; }
    @Override public ByteBuf setIndex(int a0, int a1) { buf.setIndex(a0, a1); return this; }
    @Override public ByteBuf setInt(int a0, int a1) { buf.setInt(a0, a1); return this; }
    @Override public ByteBuf setIntLE(int a0, int a1) { buf.setIntLE(a0, a1); return this; }
    @Override public ByteBuf setLong(int a0, long a1) { buf.setLong(a0, a1); return this; }
    @Override public ByteBuf setLongLE(int a0, long a1) { buf.setLongLE(a0, a1); return this; }
    @Override public ByteBuf setMedium(int a0, int a1) { buf.setMedium(a0, a1); return this; }
    @Override public ByteBuf setMediumLE(int a0, int a1) { buf.setMediumLE(a0, a1); return this; }
    @Override public ByteBuf setShort(int a0, int a1) { buf.setShort(a0, a1); return this; }
    @Override public ByteBuf setShortLE(int a0, int a1) { buf.setShortLE(a0, a1); return this; }
    @Override public ByteBuf setZero(int a0, int a1) { buf.setZero(a0, a1); return this; }
    @Override public ByteBuf skipBytes(int a0) { buf.skipBytes(a0); return this; }
    @Override public ByteBuf slice() { return buf.slice(); }
    @Override public ByteBuf slice(int a0, int a1) { return buf.slice(a0, a1); }
    @Override public java.lang.String toString() { return buf.toString(); }
    @Override public java.lang.String toString(java.nio.charset.Charset a0) { return buf.toString(a0); }
    @Override public java.lang.String toString(int a0, int a1, java.nio.charset.Charset a2) { return buf.toString(a0, a1, a2); }
    @Override public ByteBuf touch() { buf.touch(); return this; }
    @Override public ByteBuf touch(java.lang.Object a0) { buf.touch(a0); return this; }
    @Override public ByteBuf unwrap() { return buf.unwrap(); }
    @Override public int writableBytes() { return buf.writableBytes(); }
    @Override public ByteBuf writeBoolean(boolean a0) { buf.writeBoolean(a0); return this; }
    @Override public ByteBuf writeByte(int a0) { buf.writeByte(a0); return this; }
    @Override public ByteBuf writeBytes(byte[] a0, int a1, int a2) { buf.writeBytes(a0, a1, a2); return this; }
    @Override public ByteBuf writeBytes(byte[] a0) { buf.writeBytes(a0); return this; }
    @Override public ByteBuf writeBytes(ByteBuf a0, int a1, int a2) { buf.writeBytes(a0, a1, a2); return this; }
    @Override public ByteBuf writeBytes(ByteBuf a0, int a1) { buf.writeBytes(a0, a1); return this; }
    @Override public ByteBuf writeBytes(ByteBuf a0) { buf.writeBytes(a0); return this; }
    @Override public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException { return buf.writeBytes(a0, a1); }
    @Override public ByteBuf writeBytes(java.nio.ByteBuffer a0) { buf.writeBytes(a0); return this; }
    @Override public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return buf.writeBytes(a0, a1, a2); }
    @Override public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException { return buf.writeBytes(a0, a1); }
    @Override public ByteBuf writeChar(int a0) { buf.writeChar(a0); return this; }
    @Override public int writeCharSequence(java.lang.CharSequence a0, java.nio.charset.Charset a1) { return buf.writeCharSequence(a0, a1); }
    @Override public ByteBuf writeDouble(double a0) { buf.writeDouble(a0); return this; }
    @Override public ByteBuf writeFloat(float a0) { buf.writeFloat(a0); return this; }
    @Override public ByteBuf writeInt(int a0) { buf.writeInt(a0); return this; }
    @Override public ByteBuf writeIntLE(int a0) { buf.writeIntLE(a0); return this; }
    @Override public ByteBuf writeLong(long a0) { buf.writeLong(a0); return this; }
    @Override public ByteBuf writeLongLE(long a0) { buf.writeLongLE(a0); return this; }
    @Override public ByteBuf writeMedium(int a0) { buf.writeMedium(a0); return this; }
    @Override public ByteBuf writeMediumLE(int a0) { buf.writeMediumLE(a0); return this; }
    @Override public ByteBuf writeShort(int a0) { buf.writeShort(a0); return this; }
    @Override public ByteBuf writeShortLE(int a0) { buf.writeShortLE(a0); return this; }
    @Override public ByteBuf writeZero(int a0) { buf.writeZero(a0); return this; }
    @Override public int writerIndex() { return buf.writerIndex(); }
    @Override public ByteBuf writerIndex(int a0) { buf.writerIndex(a0); return this; }
}
