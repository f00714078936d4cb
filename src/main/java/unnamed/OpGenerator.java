/*
 * A step that may pop back-stack entries into records (and a matching isPop flag for each), and
 * says whether it did.
 */
package unnamed;

import java.util.ArrayList;

public interface OpGenerator {
    boolean generateOps(ArrayList records, ArrayList isPop);
}
