/*
 * Sub-message type of SerializedRecord's fields 3 and 4. Its fields are not known, so all its bytes
 * are kept as unknown fields.
 */
package unnamed;

import com.google.protobuf.ByteString;

public final class SubMessageType extends OpaqueMessage {
    public static final IndexedParser PARSER = new IndexedParser(28);
    public static final SubMessageType DEFAULT_INSTANCE = new SubMessageType(ByteString.EMPTY);

    public SubMessageType(ByteString unknownFields) {
        super(unknownFields);
    }

    public static SubMessageTypeBuilder newBuilder(SubMessageType prototype) {
        return new SubMessageTypeBuilder(prototype);
    }

    @Override
    OpaqueMessage withBytes(ByteString bytes) {
        return new SubMessageType(bytes);
    }

    @Override
    public ProtoMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
