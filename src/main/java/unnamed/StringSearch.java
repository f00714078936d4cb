/*
 * Searches text for a character from the end.
 */
package unnamed;

public final class StringSearch {
    // Mask bit 2 means startIndex was left at its default, the last index.
    public static int lastIndexOf(CharSequence text, char c, int startIndex, int mask) {
        if ((mask & 2) != 0) {
            startIndex = text.length() - 1;
        }
        return text.toString().lastIndexOf(c, startIndex);
    }
}
