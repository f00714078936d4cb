/*
 * Sub-message type of SerializedRecord's field 8. Its fields are not known, so all its bytes are
 * kept as unknown fields.
 */
package unnamed;

import com.google.protobuf.ByteString;

public final class LastSubMessageType extends OpaqueMessage {
    public static final IndexedParser PARSER = new IndexedParser(29);
    public static final LastSubMessageType DEFAULT_INSTANCE = new LastSubMessageType(ByteString.EMPTY);

    public LastSubMessageType(ByteString unknownFields) {
        super(unknownFields);
    }

    public static LastSubMessageTypeBuilder newBuilder(LastSubMessageType prototype) {
        return new LastSubMessageTypeBuilder(prototype);
    }

    @Override
    OpaqueMessage withBytes(ByteString bytes) {
        return new LastSubMessageType(bytes);
    }

    @Override
    public ProtoMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
