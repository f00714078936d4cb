/*
 * Builds a multi-line debug text for a TypeNode. It lists the node's string form, hash code and
 * class, then the full name and class of its descriptor and of each containing descriptor in turn.
 */
package unnamed;

public abstract class DebugStringUtils {
    public static final String describe(TypeNode typeNode) {
        StringBuilder sb = new StringBuilder();
        sb.append("type: " + typeNode);
        sb.append('\n');
        sb.append("hashCode: " + typeNode.hashCode());
        sb.append('\n');
        sb.append("javaClass: " + typeNode.getClass().getCanonicalName());
        sb.append('\n');
        // Walk up the chain of containing descriptors
        for (Descriptor descriptor = typeNode.getDescriptor(); descriptor != null; descriptor = descriptor.getContainingDescriptor()) {
            sb.append("fqName: ".concat(NameRenderer.FULL_NAMES.render(descriptor)));
            sb.append('\n');
            sb.append("javaClass: " + descriptor.getClass().getCanonicalName());
            sb.append('\n');
        }
        return sb.toString();
    }
}
