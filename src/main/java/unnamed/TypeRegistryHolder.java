/*
 * Registers a five-level nested type description with ReflectionRegistry when the class
 * initializes, and exposes one shared INSTANCE whose accept always throws.
 */
package unnamed;

public final class TypeRegistryHolder implements ObjectVisitor {
    public static final TypeRegistryHolder INSTANCE = new TypeRegistryHolder();
    static {
        ReflectionRegistry.register(ReflectionRegistry.typeOf(ClassTokenA.class, ReflectionRegistry.nested(ReflectionRegistry.typeOf(ClassTokenA.class, ReflectionRegistry.nested(ReflectionRegistry.typeOf(ClassTokenA.class, ReflectionRegistry.nested(ReflectionRegistry.typeOf(ClassTokenA.class, ReflectionRegistry.nested(ReflectionRegistry.typeOf(ClassTokenA.class, new ConstantProviderB(1)), 2)), 3)), 4)), 5)));
    }
    @Override
    public final void accept(Object obj, Object obj2) {
        // A null obj leads to a NullPointerException once obj2 has been cast to
        // ObjectVisitorContext; any other obj leads to a ClassCastException.
        if (obj == null) {
            ObjectVisitorContext context = (ObjectVisitorContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
