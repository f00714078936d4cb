/*
 * Writes protocol-buffer fields to a buffered stream, and computes their encoded sizes. A tag is
 * the varint (field << 3) | wire type; an int32 is a varint, ten bytes when negative.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ProtoOutput {
    private final OutputStream stream;

    private ProtoOutput(OutputStream stream) {
        this.stream = stream;
    }

    /**
     * Nothing reaches stream until the bufferSize-byte buffer fills or flush is called.
     */
    public static ProtoOutput newInstance(OutputStream stream, int bufferSize) {
        return new ProtoOutput(new BufferedOutputStream(stream, bufferSize));
    }

    /**
     * The tag here carries wire type 0. The int is sign-extended to long, so a negative value
     * takes ten bytes: computeInt32Size(1, -1) is 1 + 10 = 11.
     */
    public static int computeInt32Size(int field, int value) {
        return varintSize(field << 3) + varintSize(value);
    }

    /**
     * Tag, length prefix and body: a 300-byte message in field 2 takes 1 + 2 + 300 = 303 bytes.
     * The wire-type bits that writeMessage ORs into the tag never change its size.
     */
    public static int computeMessageSize(int field, ProtoMessage message) {
        int size = message.getSerializedSize();
        return varintSize(field << 3) + varintSize(size) + size;
    }

    private static int varintSize(long value) {
        int size = 1;
        for (; (value & ~0x7FL) != 0; value >>>= 7) {
            ++size;
        }
        return size;
    }

    public void writeInt32(int field, int value) throws IOException {
        writeVarint(field << 3);
        writeVarint(value);
    }

    public void writeMessage(int field, ProtoMessage message) throws IOException {
        writeVarint(field << 3 | 2);
        writeVarint(message.getSerializedSize());
        message.writeTo(this);
    }

    public void writeRawBytes(ByteString bytes) throws IOException {
        bytes.writeTo(stream);
    }

    void writeRawBytes(byte[] bytes, int offset, int length) throws IOException {
        stream.write(bytes, offset, length);
    }

    /**
     * Emits 7 bits per byte, low group first, with the high bit set on every byte but the last:
     * 300 becomes 0xAC 0x02.
     */
    void writeVarint(long value) throws IOException {
        for (; (value & ~0x7FL) != 0; value >>>= 7) {
            stream.write((int) value & 0x7F | 0x80);
        }
        stream.write((int) value);
    }

    public void flush() throws IOException {
        stream.flush();
    }
}
