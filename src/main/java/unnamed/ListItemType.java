/*
 * Item type of SerializedRecord's repeated field 7. Its fields are not known, so all its bytes are
 * kept as unknown fields.
 */
package unnamed;

public final class ListItemType extends OpaqueMessage {
    public static final IndexedParser PARSER = new IndexedParser(30);
    public static final ListItemType DEFAULT_INSTANCE = new ListItemType(vy.EMPTY);

    public ListItemType(vy unknownFields) {
        super(unknownFields);
    }

    @Override
    OpaqueMessage withBytes(vy bytes) {
        return new ListItemType(bytes);
    }

    @Override
    public ProtoMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
