/*
 * A type in a type tree, pointing at the descriptor that declares it.
 */
package unnamed;

public class TypeNode {
    private final Descriptor descriptor;

    public TypeNode(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }
}
