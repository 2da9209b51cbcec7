// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: real bytes for varints, enums, UTF-8 strings, floats and booleans.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[32];
    private int writerIndex;
    private int readerIndex;

    private void put(int b) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) b;
    }

    private int get() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("Read past the end of the buffer");
        return bytes[readerIndex++] & 0xFF;
    }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            put(value & 0x7F | 0x80);
            value >>>= 7;
        }
        put(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        int shift = 0;
        int b;
        do {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            b = get();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        put(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return get() != 0;
    }

    public FriendlyByteBuf writeFloat(float value) {
        int bits = Float.floatToIntBits(value);
        for (int shift = 24; shift >= 0; shift -= 8) put(bits >>> shift);
        return this;
    }

    public float readFloat() {
        int bits = 0;
        for (int i = 0; i < 4; i++) bits = bits << 8 | get();
        return Float.intBitsToFloat(bits);
    }

    public FriendlyByteBuf writeEnum(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }

    public <T extends Enum<T>> T readEnum(Class<T> type) {
        return type.getEnumConstants()[readVarInt()];
    }

    public FriendlyByteBuf writeUtf(String value, int maxLength) {
        byte[] utf = value.getBytes(StandardCharsets.UTF_8);
        // Too-long strings throw IllegalArgumentException here, where the game's FriendlyByteBuf
        // throws Netty's EncoderException.
        if (value.length() > maxLength || utf.length > maxLength * 3) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        writeVarInt(utf.length);
        for (byte b : utf) put(b);
        return this;
    }

    public String readUtf(int maxLength) {
        int length = readVarInt();
        // Too-long or cut-off strings throw IllegalStateException here, where the game's buffer
        // throws Netty's DecoderException.
        if (length > maxLength * 3 || length > writerIndex - readerIndex) {
            throw new IllegalStateException("The received string is too long or cut off (" + length + " bytes)");
        }
        String value = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        if (value.length() > maxLength) throw new IllegalStateException("The received string is longer than " + maxLength);
        return value;
    }
}
