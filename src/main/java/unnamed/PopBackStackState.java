/*
 * Pops state from a BackStackManager, using the key and level it was built with.
 */
package unnamed;

import java.util.ArrayList;

public final class PopBackStackState implements OpGenerator {
    public final BackStackManager manager;
    public final String key;
    public final int level;

    public PopBackStackState(BackStackManager manager, String key, int level) {
        this.manager = manager;
        this.key = key;
        this.level = level;
    }

    @Override
    public final boolean generateOps(ArrayList records, ArrayList isPop) {
        BackStackNode activeNode = this.manager.activeNode;
        // A full pop is first offered to the active node's child manager.
        if (activeNode != null && this.level < 0 && this.key == null && activeNode.getChildManager().popImmediate(-1, 0)) {
            // Returning false here skips the manager's own popState. This path needs a negative
            // level, a null key and an active node whose child manager accepts popImmediate(-1,
            // 0).
            return false;
        }
        return this.manager.popState(records, isPop, this.key, this.level, 1);
    }
}
