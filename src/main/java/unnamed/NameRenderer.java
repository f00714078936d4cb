/*
 * Renders descriptor names. FULL_NAMES gives the full dotted name, from the outermost containing
 * descriptor down to the descriptor itself.
 */
package unnamed;

public final class NameRenderer {
    public static final NameRenderer FULL_NAMES = new NameRenderer();

    public String render(Descriptor descriptor) {
        Descriptor container = descriptor.getContainingDescriptor();
        return container == null ? descriptor.name : render(container) + "." + descriptor.name;
    }
}
