/*
 * Base of the sub-message types whose fields are not known: all their bytes are kept as unknown
 * fields, they are always initialized, and merging appends the bytes.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.io.IOException;

public abstract class OpaqueMessage implements ProtoMessage {
    public final ByteString unknownFields;

    protected OpaqueMessage(ByteString unknownFields) {
        this.unknownFields = unknownFields;
    }

    // A message of the same type holding these bytes.
    abstract OpaqueMessage withBytes(ByteString bytes);

    // Copies the fields up to the end of the input or of the current sub-message.
    static ByteString readFields(ProtoInput input) throws IOException {
        BytesOutput bytes = new BytesOutput();
        ProtoOutput output = ProtoOutput.newInstance(bytes, 4096);
        int tag;
        while ((tag = input.readTag()) != 0 && input.skipField(tag, output)) {
        }
        output.flush();
        return bytes.toBytes();
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final int getSerializedSize() {
        return unknownFields.size();
    }

    @Override
    public final ProtoMessageBuilder newBuilderForType() {
        return getDefaultInstanceForType().toBuilder();
    }

    @Override
    public final ProtoMessageBuilder toBuilder() {
        return new Builder<>(this);
    }

    @Override
    public final void writeTo(ProtoOutput output) throws IOException {
        output.writeRawBytes(unknownFields);
    }

    public static class Builder<M extends OpaqueMessage> implements ProtoMessageBuilder {
        private M message;

        Builder(M message) {
            this.message = message;
        }

        @SuppressWarnings("unchecked")
        public Builder<M> mergeFrom(M other) {
            message = (M) message.withBytes(message.unknownFields.concat(other.unknownFields));
            return this;
        }

        public M buildPartial() {
            return message;
        }

        @Override
        public M build() {
            return message;
        }
    }
}
