/*
 * The SuppliedValue whose load does nothing at all.
 */
package unnamed;

/** The value used when nothing else is supplied; it has nothing to load. */
public final class DefaultSuppliedValue implements SuppliedValue {
    @Override
    public void load() {
    }
}
