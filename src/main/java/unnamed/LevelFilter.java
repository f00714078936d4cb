/*
 * Filter predicate that pops state from a SpanBuilder, using the key and level it was built with.
 */
package unnamed;

import java.util.ArrayList;

public final class LevelFilter implements FilterPredicate {
    public final SpanBuilder builder;
    public final String key;
    public final int level;

    public LevelFilter(SpanBuilder builder, String key, int level) {
        this.builder = builder;
        this.key = key;
        this.level = level;
    }

    @Override
    public final boolean applyFilter(ArrayList arrayList, ArrayList arrayList2) {
        SpanNode activeNode = this.builder.activeNode;
        // A full pop is first offered to the active node's child builder.
        if (activeNode != null && this.level < 0 && this.key == null && activeNode.getChildBuilder().popImmediate(-1, 0)) {
            // Returning false here skips the builder's own popState. This path needs a negative
            // level, a null key and an active node whose child builder accepts popImmediate(-1,
            // 0).
            return false;
        }
        return this.builder.popState(arrayList, arrayList2, this.key, this.level, 1);
    }
}
