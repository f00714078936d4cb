/*
 * A node that owns a child BackStackManager with its own back stack.
 */
package unnamed;

public class BackStackNode {
    private final BackStackManager childManager = new BackStackManager();

    public BackStackManager getChildManager() {
        return childManager;
    }
}
