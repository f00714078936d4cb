/*
 * How a coroutine's block starts, by ordinal: dispatched, lazily, atomically through its
 * interceptor, or undispatched in the caller's thread.
 */
package unnamed;

public enum StartMode {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED
}
