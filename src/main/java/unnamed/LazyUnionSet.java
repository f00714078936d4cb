/*
 * Lazily merges the values of a set of suppliers into one set. The first get calls every pending
 * supplier, stores the results in a concurrent set and drops pending. Every call returns an
 * unmodifiable view of that set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazyUnionSet implements SupplierProvider {
    public volatile Set pending;
    public volatile Set resolved;

    @Override
    public final Object get() {
        if (this.resolved == null) {
            synchronized (this) {
                if (this.resolved == null) {
                    Set union = Collections.newSetFromMap(new ConcurrentHashMap());
                    synchronized (this) {
                        // pending must be set before the first get, because iterating a null
                        // pending throws here.
                        for (SupplierProvider supplierProvider : (Set<SupplierProvider>) this.pending) {
                            union.add(supplierProvider.get());
                        }
                        // Published only once filled, so no caller sees a partial union and a
                        // supplier that throws leaves the next get to try again.
                        this.resolved = union;
                        this.pending = null;
                    }
                }
            }
        }
        return Collections.unmodifiableSet(this.resolved);
    }
}
