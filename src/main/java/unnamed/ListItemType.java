/*
 * Item type of SerializedRecord's repeated field 7. Its fields are not known, so all its bytes are
 * kept as unknown fields.
 */
package unnamed;

import com.google.protobuf.ByteString;

public final class ListItemType extends OpaqueMessage {
    public static final IndexedParser PARSER = new IndexedParser(30);
    public static final ListItemType DEFAULT_INSTANCE = new ListItemType(ByteString.EMPTY);

    public ListItemType(ByteString unknownFields) {
        super(unknownFields);
    }

    @Override
    OpaqueMessage withBytes(ByteString bytes) {
        return new ListItemType(bytes);
    }

    @Override
    public ProtoMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
