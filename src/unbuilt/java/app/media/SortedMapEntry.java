/*
 * A map entry with a comparable key and a replaceable value, tied to an owning SortedEntryMap.
 * Before any value change it asks the owner to check that changes are allowed. Entries order by
 * key, while equality and hashing compare both key and value against any Map.Entry.
 */
package app.media;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {
    public final SortedEntryMap owner;
    public final Comparable key;
    public Object value;

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) other;
        Comparable comparable = this.key;
        Object key = entry.getKey();
        // A null key equals only another null key; the values are compared only when the keys
        // match.
        boolean equals = comparable == null ? key == null : comparable.equals(key);
        if (equals) {
            Object ownValue = this.value;
            Object value = entry.getValue();
            return ownValue == null ? value == null : ownValue.equals(value);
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

    @Override // java.lang.Object
    public final int hashCode() {
        Comparable comparable = this.key;
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object value = this.value;
        // Key and value hashes are XORed, with null counting as 0. For example, hashes 5 and 3
        // give 6, and a null key with a null value gives 0.
        return hashCode ^ (value != null ? value.hashCode() : 0);
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object newValue) {
        SortedEntryMap owner = this.owner;
        int defaultSize = SortedEntryMap.DEFAULT_SIZE;
        // The owner's check runs before the old value is read or replaced.
        owner.checkMutable();
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    @Override // java.lang.Object
    public final String toString() {
        return common.Texts.concat(String.valueOf(this.key), "=", String.valueOf(this.value));
    }

    public SortedMapEntry(SortedEntryMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        // The cast throws ClassCastException for non-SortedMapEntry arguments, and a null key here
        // throws NullPointerException.
        return this.key.compareTo(((SortedMapEntry) other).key);
    }
}
