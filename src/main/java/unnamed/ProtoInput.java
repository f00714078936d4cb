/*
 * Reads protocol-buffer fields from a byte array: tags, int32 varints and length-delimited
 * sub-messages, each parsed within its length. Unknown fields are skipped with their bytes copied.
 */
package unnamed;

import java.io.IOException;

public final class ProtoInput {
    private final byte[] buffer;
    private int position;
    private int limit;

    public ProtoInput(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    // 0 at the end of the input or of the current sub-message.
    public int readTag() throws InvalidProtoException {
        return position == limit ? 0 : readInt32();
    }

    public int readInt32() throws InvalidProtoException {
        return (int) readVarint();
    }

    private long readVarint() throws InvalidProtoException {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            position = end(1);
            byte b = buffer[position - 1];
            value |= (long) (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
        }
    }

    // Position after the next length bytes, which must lie within the limit.
    private int end(int length) throws InvalidProtoException {
        if (length < 0 || length > limit - position) {
            throw new InvalidProtoException("Truncated message");
        }
        return position + length;
    }

    public ProtoMessage readMessage(IndexedParser parser, ExtensionLookup extensionRegistry) throws IOException {
        int outerLimit = limit;
        limit = end(readInt32());
        ProtoMessage message = parser.parsePartialFrom(this, extensionRegistry);
        limit = outerLimit;
        return message;
    }

    // Copies the field whose tag was just read to output; false for an end-group tag.
    public boolean skipField(int tag, ProtoOutput output) throws IOException {
        int start = position;
        if (!skipValue(tag)) {
            return false;
        }
        output.writeVarint(tag);
        output.writeRawBytes(buffer, start, position - start);
        return true;
    }

    private boolean skipValue(int tag) throws InvalidProtoException {
        switch (tag & 7) {
            case 0 -> readVarint();
            case 1 -> position = end(8);
            case 2 -> position = end(readInt32());
            case 3 -> {
                while (skipValue(readTag())) {
                }
            }
            case 4 -> {
                return false;
            }
            case 5 -> position = end(4);
            default -> throw new InvalidProtoException("Invalid wire type");
        }
        return true;
    }
}
