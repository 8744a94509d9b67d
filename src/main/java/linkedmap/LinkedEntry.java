/*
 * Key and value are fixed at construction; only next and previous change, and the owning map
 * maintains them. equals and hashCode use key and value only and ignore the links, so equal
 * entries can sit in different maps or positions. equals accepts only other LinkedEntry objects,
 * not any Map.Entry.
 */
package linkedmap;

import java.util.Map;
import java.util.Objects;

/**
 * One key and value of a LinkedMap, linked to its neighbours in insertion order.
 */
public final class LinkedEntry implements Map.Entry {
    public final Object key;
    public final Object value;
    /**
     * Neighbour links in insertion order, kept by the owning map rather than by this class.
     */
    public LinkedEntry next;
    public LinkedEntry previous;

    public LinkedEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    /**
     * The value is fixed once the entry is made.
     */
    @Override // java.util.Map.Entry
    public final Object setValue(Object value) {
        throw new UnsupportedOperationException("An entry's value is fixed");
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntry)) {
            return false;
        }
        LinkedEntry other = (LinkedEntry) obj;
        // The key must be non-null because key.equals is called directly; the value may be null
        // because Objects.equals handles it.
        return this.key.equals(other.key) && Objects.equals(this.value, other.value);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The XOR of the key and value hashes; a null value contributes 0, so key "a" with value
        // null hashes to "a".hashCode().
        return this.key.hashCode() ^ Objects.hashCode(this.value);
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
