/*
 * Builder of SubMessageType: merging appends the other message's bytes.
 */
package unnamed;

public final class SubMessageTypeBuilder extends OpaqueMessage.Builder<SubMessageType> {
    SubMessageTypeBuilder(SubMessageType message) {
        super(message);
    }
}
