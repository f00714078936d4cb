/*
 * One font of a family: its weight (400 regular, 700 bold) and whether it is italic.
 */
package unnamed;

public class FontInfo {
    public final int weight;
    public final boolean italic;

    public FontInfo(int weight, boolean italic) {
        this.weight = weight;
        this.italic = italic;
    }
}
