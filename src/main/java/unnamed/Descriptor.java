/*
 * A named declaration (a class, a package...) and the descriptor that contains it, or null at the
 * outermost level.
 */
package unnamed;

public class Descriptor {
    public final String name;
    private final Descriptor containingDescriptor;

    public Descriptor(String name, Descriptor containingDescriptor) {
        this.name = name;
        this.containingDescriptor = containingDescriptor;
    }

    public Descriptor getContainingDescriptor() {
        return containingDescriptor;
    }
}
