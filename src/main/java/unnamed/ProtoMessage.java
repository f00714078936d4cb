/*
 * Protocol-buffer message: its default instance, initialization check, size, builders and
 * serialization.
 */
package unnamed;

import java.io.IOException;

public interface ProtoMessage {
    ProtoMessage getDefaultInstanceForType();

    boolean isInitialized();

    /**
     * Must equal the number of bytes writeTo produces, because ProtoOutput.writeMessage writes
     * this value as the length prefix before the body.
     */
    int getSerializedSize();

    ProtoMessageBuilder newBuilderForType();

    ProtoMessageBuilder toBuilder();

    void writeTo(ProtoOutput output) throws IOException;

    /**
     * Writes through a 4096-byte buffered ProtoOutput; the flush is needed before reading the
     * bytes, since writes can still sit in that buffer.
     */
    default byte[] toByteArray() throws IOException {
        BytesOutput bytes = new BytesOutput();
        ProtoOutput output = ProtoOutput.newInstance(bytes, 4096);
        writeTo(output);
        output.flush();
        return bytes.toByteArray();
    }
}
