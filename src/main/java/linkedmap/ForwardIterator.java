package linkedmap;

import java.util.Iterator;

/**
 * Iterator that starts before head. beforeHead true means nothing is current, so the next call
 * starts at head.
 */
public final class ForwardIterator extends RemovalListener implements Iterator {
    public LinkedEntry current = null;
    public final LinkedMap map;
    public boolean beforeHead;

    public ForwardIterator(LinkedMap map) {
        this.map = map;
        this.beforeHead = true;
        // Registered as LinkedMap.iterator() registers its iterator, so removals reach it
        map.iterators.put(this, Boolean.FALSE);
    }

    @Override // linkedmap.RemovalListener
    public final void onRemoved(LinkedEntry linkedEntry) {
        // Runs before the entry is unlinked, so previous is still valid. Falling back to it keeps
        // the following entry as the next result. With no predecessor, iteration restarts at head.
        if (linkedEntry == this.current) {
            this.current = this.current.previous;
            this.beforeHead = this.current == null;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.beforeHead) {
            return this.map.head != null;
        }
        return this.current != null && this.current.next != null;
    }

    @Override // java.util.Iterator
    public final Object next() {
        LinkedEntry linkedEntry;
        if (this.beforeHead) {
            this.beforeHead = false;
            linkedEntry = this.map.head;
        } else {
            linkedEntry = this.current != null ? this.current.next : null;
        }
        this.current = linkedEntry;
        return this.current;
    }
}
