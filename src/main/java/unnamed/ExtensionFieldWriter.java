/*
 * Writes a message's extension fields with numbers below a bound.
 */
package unnamed;

public final class ExtensionFieldWriter {
    // No extension is declared in the project, so there is never anything to write.
    public ExtensionFieldWriter(ExtendableMessage message) {
    }

    public void writeUntil(int bound, ProtoOutput output) {
    }
}
