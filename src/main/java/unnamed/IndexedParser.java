/*
 * Parser of the message type its index selects: 27 SerializedRecord, 28 SubMessageType, 29
 * LastSubMessageType and 30 ListItemType.
 */
package unnamed;

import java.io.IOException;

public final class IndexedParser {
    private final int index;

    public IndexedParser(int index) {
        this.index = index;
    }

    /**
     * SerializedRecord reads its own fields through its constructor, while indexes 28 to 30 copy
     * the raw fields; called from ProtoInput.readMessage, those copies stop at the sub-message's
     * length, not the end of the whole input.
     */
    public ProtoMessage parsePartialFrom(ProtoInput input, ExtensionLookup extensionRegistry) throws IOException {
        return switch (index) {
            case 27 -> new SerializedRecord(input, extensionRegistry);
            case 28 -> new SubMessageType(OpaqueMessage.readFields(input));
            case 29 -> new LastSubMessageType(OpaqueMessage.readFields(input));
            case 30 -> new ListItemType(OpaqueMessage.readFields(input));
            // Any other index is rejected only when parsing starts, not when the parser is built.
            default -> throw new IllegalArgumentException("index " + index);
        };
    }
}
