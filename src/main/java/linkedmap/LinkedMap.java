/*
 * Keeps entries in a doubly linked list with head, tail and a size count, and finds keys by
 * walking from head. Each iterator made by iterator() is stored as a key of a WeakHashMap, so it
 * drops out once unreachable. remove notifies each stored listener before unlinking an entry.
 * equals, hashCode and toString all walk the entries through iterator().
 */
package linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LinkedMap implements Iterable {
    public LinkedEntry head;
    public int size = 0;
    public LinkedEntry tail;

    /**
     * Returns the first entry whose key equals the argument, or null when none does.
     */
    public LinkedEntry find(Object key) {
        LinkedEntry linkedEntry = this.head;
        while (linkedEntry != null && !linkedEntry.key.equals(key)) {
            linkedEntry = linkedEntry.next;
        }
        return linkedEntry;
    }

    /**
     * Returns the removed value; null means either that the key is absent or that the stored value
     * is null.
     */
    public Object remove(Object key) {
        LinkedEntry removed = find(key);
        if (removed == null) {
            return null;
        }
        this.size--;
        // Let live iterators step past the entry before it is unlinked
        if (!this.iterators.isEmpty()) {
            for (RemovalListener removalListener : (Set<RemovalListener>) this.iterators.keySet()) {
                removalListener.onRemoved(removed);
            }
        }
        LinkedEntry previous = removed.previous;
        LinkedEntry next = removed.next;
        // Relinks the neighbours around the entry; removing the only entry sets both head and tail
        // to null.
        if (previous != null) {
            previous.next = next;
        } else {
            this.head = next;
        }
        if (removed.next != null) {
            removed.next.previous = previous;
        } else {
            this.tail = previous;
        }
        removed.next = null;
        removed.previous = null;
        return removed.value;
    }

    // Live iterators, notified on every removal
    public final WeakHashMap iterators = new WeakHashMap();

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedMap)) {
            return false;
        }
        LinkedMap linkedMap = (LinkedMap) obj;
        // Sizes are compared first, then entries pairwise in list order. The same entries in a
        // different order make the maps unequal.
        if (this.size != linkedMap.size) {
            return false;
        }
        Iterator iterator = iterator();
        Iterator otherIterator = linkedMap.iterator();
        while (true) {
            if (iterator.hasNext()) {
                if (otherIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Object next = otherIterator.next();
                    if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                        return false;
                    }
                    continue;
                }
            }
            return !iterator.hasNext() && !otherIterator.hasNext();
        }
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Sums the entry hash codes, so the result does not depend on order.
        Iterator it = iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                return i;
            }
            i += ((Map.Entry) it.next()).hashCode();
        }
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // Forward iterator from head to tail, registered so that removals during the walk adjust
        // it; on an empty map hasNext is false at once.
        EntryIterator entryIterator = new EntryIterator(this.head, this.tail, 0);
        this.iterators.put(entryIterator, Boolean.FALSE);
        return entryIterator;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Lists entries in order, separated by a comma and a space, inside brackets; an empty map
        // gives [].
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (true) {
            if (!it.hasNext()) {
                return sb.append("]").toString();
            }
            sb.append(((Map.Entry) it.next()).toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
    }
}
