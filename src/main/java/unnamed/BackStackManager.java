/*
 * Holds a back stack of named entries (newest last) and the active node, and pops entries by
 * name, by index or from the top. Flag 1 makes a pop include the matched entry.
 */
package unnamed;

import java.util.ArrayList;

public class BackStackManager {
    public BackStackNode activeNode;
    public final ArrayList<String> backStack = new ArrayList<>();

    // Moves the popped entries into records, newest first, adding true to isPop for each.
    public boolean popState(ArrayList records, ArrayList isPop, String key, int level, int flags) {
        boolean inclusive = (flags & 1) != 0;
        int from;
        if (key == null && level < 0) {
            from = inclusive ? 0 : backStack.size() - 1;
        } else {
            from = backStack.size() - 1;
            while (from >= 0 && from != level && !backStack.get(from).equals(key)) {
                from--;
            }
            if (from < 0) {
                return false;
            }
            if (!inclusive) {
                from++;
            }
        }
        boolean moved = false;
        for (int i = backStack.size() - 1; i >= from && i >= 0; i--) {
            records.add(backStack.remove(i));
            isPop.add(true);
            moved = true;
        }
        return moved;
    }

    public boolean popImmediate(int level, int flags) {
        return popState(new ArrayList(), new ArrayList(), null, level, flags);
    }
}
