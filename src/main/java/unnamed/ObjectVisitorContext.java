/*
 * The context argument an ObjectVisitor expects as its second argument.
 */
package unnamed;

public class ObjectVisitorContext {
}
