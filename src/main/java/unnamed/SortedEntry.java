/*
 * Map entry that belongs to an EntryMap and is ordered by its Comparable key. equals and hashCode
 * use both key and value, as the Map.Entry contract requires, but compareTo looks only at keys. So
 * two entries with equal keys and different values compare as 0 yet are not equal. setValue
 * consults the owning map before changing anything.
 */
package unnamed;

import java.util.Map;

public final class SortedEntry implements Map.Entry, Comparable {
    public final EntryMap map;
    public final Comparable key;
    public Object value;

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        SortedEntry other = (SortedEntry) obj;
        // Throws ClassCastException for a non-SortedEntry argument and NullPointerException when
        // this entry's key is null.
        return this.key.compareTo(other.key);
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any Map.Entry implementation can be equal to this one, not only SortedEntry.
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Comparable k = this.key;
        Object key = entry.getKey();
        if (k == null ? key == null : k.equals(key)) {
            Object v = this.value;
            Object value = entry.getValue();
            if (v == null ? value == null : v.equals(value)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        Comparable k = this.key;
        int hashCode = k == null ? 0 : k.hashCode();
        Object v = this.value;
        // XOR of the key and value hashes, with null counting as 0, as Map.Entry defines it.
        return hashCode ^ (v != null ? v.hashCode() : 0);
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object v) {
        EntryMap map = this.map;
        // If ensureMutable throws, the method exits before the value changes.
        map.ensureMutable();
        Object v2 = this.value;
        this.value = v;
        // Returns the value held before the replacement.
        return v2;
    }

    @Override
    public final String toString() {
        // Renders as key=value, with null written as "null".
        return MessageFormatter.concat(String.valueOf(this.key), "=", String.valueOf(this.value));
    }

    public SortedEntry(EntryMap map, Comparable k, Object v) {
        this.map = map;
        this.key = k;
        this.value = v;
    }
}
