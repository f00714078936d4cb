/*
 * Builder of a protocol-buffer message.
 */
package unnamed;

public interface ProtoMessageBuilder {
    ProtoMessage build();
}
