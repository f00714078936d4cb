/*
 * Visits an object together with a second, context argument.
 */
package unnamed;

public interface ObjectVisitor {
    void accept(Object obj, Object obj2);
}
