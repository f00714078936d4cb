/*
 * Snapshot of a view's initial padding, passed to WindowInsetsListener.
 */
package unnamed;

public class PaddingSnapshot {
}
