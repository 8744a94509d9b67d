package linkedmap;

import java.util.HashMap;

/**
 * LinkedMap plus a hash index, so find is one lookup instead of a walk from head. Keys need a
 * hashCode consistent with equals.
 */
public final class IndexedLinkedMap extends LinkedMap {
    public final HashMap index = new HashMap();

    @Override // linkedmap.LinkedMap
    public final LinkedEntry find(Object obj) {
        return (LinkedEntry) this.index.get(obj);
    }

    @Override // linkedmap.LinkedMap
    public final Object remove(Object obj) {
        Object remove = super.remove(obj);
        this.index.remove(obj);
        return remove;
    }

    /**
     * Insert only if absent. An existing key keeps its value, and that value is returned. For
     * example, put(a,1) then put(a,2) returns 1 and a still maps to 1. A new key is appended at
     * the tail and null is returned.
     */
    public final Object put(Object obj, Object obj2) {
        LinkedEntry find = find(obj);
        if (find != null) {
            return find.value;
        }
        HashMap hashMap = this.index;
        LinkedEntry linkedEntry = new LinkedEntry(obj, obj2);
        this.size++;
        LinkedEntry linkedEntry2 = this.tail;
        if (linkedEntry2 == null) {
            this.head = linkedEntry;
        } else {
            linkedEntry2.next = linkedEntry;
            linkedEntry.previous = linkedEntry2;
        }
        this.tail = linkedEntry;
        hashMap.put(obj, linkedEntry);
        return null;
    }
}
