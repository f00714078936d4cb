/*
 * Holds one constant value; used as the innermost argument of a registered type description.
 */
package unnamed;

public final class ConstantProviderB {
    public final int value;

    public ConstantProviderB(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "ConstantProviderB(" + value + ")";
    }
}
