/*
 * A node that owns a child SpanBuilder with its own back stack.
 */
package unnamed;

public class SpanNode {
    private final SpanBuilder childBuilder = new SpanBuilder();

    public SpanBuilder getChildBuilder() {
        return childBuilder;
    }
}
