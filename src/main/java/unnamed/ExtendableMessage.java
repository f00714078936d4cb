/*
 * Base of extendable messages. Unknown fields are kept by copying their bytes to an output; an
 * end-group tag is declined.
 */
package unnamed;

import java.io.IOException;

public abstract class ExtendableMessage implements ProtoMessage {
    protected ExtendableMessage() {
    }

    protected ExtendableMessage(ProtoMessageBuilder builder) {
    }

    protected boolean parseUnknownField(ProtoInput input, ProtoOutput output, ExtensionLookup extensionRegistry, int tag) throws IOException {
        return input.skipField(tag, output);
    }

    // No extension is declared in the project, so the extension set is always empty.
    protected void makeExtensionsImmutable() {
    }

    protected boolean extensionsAreInitialized() {
        return true;
    }

    protected int extensionsSerializedSize() {
        return 0;
    }
}
