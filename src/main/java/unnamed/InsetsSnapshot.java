/*
 * Snapshot of a view's window insets, passed to and returned by WindowInsetsListener.
 */
package unnamed;

public class InsetsSnapshot {
}
