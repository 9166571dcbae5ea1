package unnamed;

/**
 * The sorted map that owns SortedEntry objects. Once made immutable, its entries refuse new
 * values.
 */
public class EntryMap {
    public static final int DEFAULT_SIZE = 16;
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
