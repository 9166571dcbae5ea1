/*
 * Holds a one-way flag: nothing here clears it after makeImmutable, and every later ensureMutable
 * call throws UnsupportedOperationException.
 */
package unnamed;

/**
 * The sorted map that owns SortedEntry objects. Once made immutable, its entries refuse new
 * values.
 */
public class EntryMap {
    private boolean immutable;

    public void makeImmutable() {
        this.immutable = true;
    }

    public void ensureMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }
}
