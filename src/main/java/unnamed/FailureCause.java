/*
 * The failure of a job's completion hook, with the hook's exception as cause.
 */
package unnamed;

public final class FailureCause extends RuntimeException {
    public FailureCause(String message, Throwable cause) {
        super(message, cause);
    }
}
