/*
 * Builder of LastSubMessageType: merging appends the other message's bytes.
 */
package unnamed;

public final class LastSubMessageTypeBuilder extends OpaqueMessage.Builder<LastSubMessageType> {
    LastSubMessageTypeBuilder(LastSubMessageType message) {
        super(message);
    }
}
