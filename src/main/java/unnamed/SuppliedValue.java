/*
 * Declares only load(); nothing here says when or how often it runs.
 */
package unnamed;

/** A value handed out by a supplier; load() readies it for use. */
public interface SuppliedValue {
    void load();
}
