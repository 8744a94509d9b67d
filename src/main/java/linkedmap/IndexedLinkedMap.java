/*
 * A LinkedMap whose find looks the key up in a HashMap of entries instead of walking from head.
 */
package linkedmap;

import java.util.HashMap;

public final class IndexedLinkedMap extends LinkedMap {
    public final HashMap index = new HashMap();

    @Override // linkedmap.LinkedMap
    public final LinkedEntry find(Object key) {
        return (LinkedEntry) this.index.get(key);
    }

    @Override // linkedmap.LinkedMap
    public final Object remove(Object key) {
        // super.remove finds the entry through this class's find, so the index entry may be
        // dropped only afterwards.
        Object value = super.remove(key);
        this.index.remove(key);
        return value;
    }

    public final Object put(Object key, Object value) {
        LinkedEntry existing = find(key);
        // An existing key keeps its value and that value is returned; a new key is appended at
        // tail and null is returned.
        if (existing != null) {
            return existing.value;
        }
        LinkedEntry linkedEntry = new LinkedEntry(key, value);
        this.size++;
        if (this.tail == null) {
            this.head = linkedEntry;
        } else {
            this.tail.next = linkedEntry;
            linkedEntry.previous = this.tail;
        }
        this.tail = linkedEntry;
        this.index.put(key, linkedEntry);
        return null;
    }
}
