/*
 * Supplies a value on demand.
 */
package unnamed;

public interface SupplierProvider {
    Object get();
}
