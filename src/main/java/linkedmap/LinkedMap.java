package linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Insertion-ordered, doubly linked list of entries. head, tail and size must change together on
 * every insert and removal.
 */
public class LinkedMap implements Iterable {
    public LinkedEntry head;
    public int size = 0;
    public LinkedEntry tail;

    public LinkedEntry find(Object obj) {
        LinkedEntry linkedEntry = this.head;
        while (linkedEntry != null && !linkedEntry.key.equals(obj)) {
            linkedEntry = linkedEntry.next;
        }
        return linkedEntry;
    }

    /**
     * Returns the removed value, or null when the key is absent, which looks the same as a stored
     * null value.
     */
    public Object remove(Object obj) {
        LinkedEntry find = find(obj);
        if (find == null) {
            return null;
        }
        this.size--;
        // Let live iterators step past the entry before it is unlinked
        if (!this.iterators.isEmpty()) {
            for (RemovalListener removalListener : (Set<RemovalListener>) this.iterators.keySet()) {
                removalListener.onRemoved(find);
            }
        }
        // A missing neighbour means the entry was head or tail, so that end of the list moves
        // instead.
        LinkedEntry linkedEntry = find.previous;
        LinkedEntry linkedEntry2 = find.next;
        if (linkedEntry != null) {
            linkedEntry.next = linkedEntry2;
        } else {
            this.head = linkedEntry2;
        }
        if (find.next != null) {
            find.next.previous = linkedEntry;
        } else {
            this.tail = linkedEntry;
        }
        // Cleared links stop a held reference from reaching back into the list.
        find.next = null;
        find.previous = null;
        return find.value;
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
        if (this.size != linkedMap.size) {
            return false;
        }
        Iterator it2 = iterator();
        Iterator it3 = linkedMap.iterator();
        while (true) {
            EntryIterator entryIterator = (EntryIterator) it2;
            if (entryIterator.hasNext()) {
                EntryIterator otherIterator = (EntryIterator) it3;
                if (otherIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) entryIterator.next();
                    Object next = otherIterator.next();
                    // A null entry matches only a null entry.
                    if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                        return false;
                    }
                    continue;
                }
            }
            return !entryIterator.hasNext() && !((EntryIterator) it3).hasNext();
        }
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Sum of entry hashes. Order does not affect it, which still agrees with the
        // order-sensitive equals because equal maps hold equal entries.
        Iterator it = iterator();
        int i = 0;
        while (true) {
            EntryIterator entryIterator = (EntryIterator) it;
            if (!entryIterator.hasNext()) {
                return i;
            }
            i += ((Map.Entry) entryIterator.next()).hashCode();
        }
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // The range is head to tail as they are at this moment. Entries appended later lie past
        // the fixed end and are not visited.
        EntryIterator entryIterator = new EntryIterator(this.head, this.tail, 0);
        // Held as a weak key, so an iterator its caller drops stops receiving removal callbacks
        // once collected.
        this.iterators.put(entryIterator, Boolean.FALSE);
        return entryIterator;
    }

    @Override // java.lang.Object
    public final String toString() {
        // For example, two entries give "[a, b]", using each entry's own toString.
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (true) {
            EntryIterator entryIterator = (EntryIterator) it;
            if (!entryIterator.hasNext()) {
                return sb.append("]").toString();
            }
            sb.append(((Map.Entry) entryIterator.next()).toString());
            if (entryIterator.hasNext()) {
                sb.append(", ");
            }
        }
    }
}
