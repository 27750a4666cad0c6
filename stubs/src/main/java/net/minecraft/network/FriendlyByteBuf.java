// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: only the members tetrawear calls.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

/**
 * A byte array written at the end and read from the front, big-endian. Reading past the written
 * bytes throws IndexOutOfBoundsException.
 */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] bytes = new byte[0];
    private int readIndex = 0;

    private FriendlyByteBuf write(ByteBuffer buffer) {
        written.write(buffer.array(), 0, buffer.position());
        return this;
    }

    private ByteBuffer read(int length) {
        if (bytes.length != written.size()) {
            bytes = written.toByteArray();
        }
        if (readIndex + length > bytes.length) {
            throw new IndexOutOfBoundsException("Reading " + length + " bytes at " + readIndex + " of " + bytes.length);
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes, readIndex, length);
        readIndex += length;
        return buffer;
    }

    public FriendlyByteBuf writeByte(int value) {
        return write(ByteBuffer.allocate(1).put((byte) value));
    }

    public byte readByte() {
        return read(1).get();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf writeInt(int value) {
        return write(ByteBuffer.allocate(4).putInt(value));
    }

    public int readInt() {
        return read(4).getInt();
    }

    public FriendlyByteBuf writeDouble(double value) {
        return write(ByteBuffer.allocate(8).putDouble(value));
    }

    public double readDouble() {
        return read(8).getDouble();
    }

    /** writeUtf: the UTF-8 length, then the bytes. Any length (JSON text included). */
    public FriendlyByteBuf m_130070_(String value) {
        byte[] utf = value.getBytes(StandardCharsets.UTF_8);
        // The length here is a four-byte int with no limit; Minecraft's writeUtf writes a VarInt
        // length and throws on strings over 32767 characters.
        writeInt(utf.length);
        written.write(utf, 0, utf.length);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        // Reads the four-byte length written above, not a VarInt.
        int length = readInt();
        ByteBuffer buffer = read(length);
        return new String(buffer.array(), buffer.position(), length, StandardCharsets.UTF_8);
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation location) {
        return m_130070_(location.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }
}
