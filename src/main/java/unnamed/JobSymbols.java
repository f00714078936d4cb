/*
 * Marker states of a job.
 */
package unnamed;

public final class JobSymbols {
    // A job that is completing but still waits for its children.
    public static final Object COMPLETING_WAITING_CHILDREN = new Object();
}
