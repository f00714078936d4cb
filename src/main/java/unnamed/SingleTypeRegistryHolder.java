/*
 * Registers a single ClassTokenA type entry built with ConstantProviderB(1) when the class
 * initializes. The shared INSTANCE's accept always throws, because both of its branches end in a
 * throw.
 */
package unnamed;

public final class SingleTypeRegistryHolder implements ObjectVisitor {
    public static final SingleTypeRegistryHolder INSTANCE = new SingleTypeRegistryHolder();
    static {
        ReflectionRegistry.register(ReflectionRegistry.typeOf(ClassTokenA.class, new ConstantProviderB(1)));
    }
    @Override
    public final void accept(Object obj, Object obj2) {
        if (obj == null) {
            ObjectVisitorContext context = (ObjectVisitorContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
