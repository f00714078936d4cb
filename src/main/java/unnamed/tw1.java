/*
 * One font of a family: its weight (400 regular, 700 bold) and whether it is italic.
 */
package unnamed;

public class tw1 {
    public final int weight;
    public final boolean italic;

    public tw1(int weight, boolean italic) {
        this.weight = weight;
        this.italic = italic;
    }
}
