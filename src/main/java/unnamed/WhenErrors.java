/*
 * The failure of a when with no matching branch.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class WhenErrors {
    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
