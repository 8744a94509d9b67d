/*
 * Walks a chain of LinkedEntry nodes from current through end, both included, and returns the
 * nodes themselves. As a RemovalListener it hears of each removal before the node is unlinked, and
 * moves current or end off that node.
 */
package linkedmap;

import java.util.Iterator;

public final class EntryIterator extends RemovalListener implements Iterator {
    public final int direction;
    public LinkedEntry end;
    public LinkedEntry current = null;

    public EntryIterator(LinkedEntry next, LinkedEntry end, int direction) {
        this.direction = direction;
        this.end = end;
        this.current = next;
    }

    /**
     * Direction 0 follows next and any other value follows previous; previousOf takes the opposite
     * step and is used to pull end back.
     */
    public final LinkedEntry nextOf(LinkedEntry linkedEntry) {
        switch (this.direction) {
            case 0:
                return linkedEntry.next;
            default:
                return linkedEntry.previous;
        }
    }

    public final LinkedEntry previousOf(LinkedEntry linkedEntry) {
        switch (this.direction) {
            case 0:
                return linkedEntry.previous;
            default:
                return linkedEntry.next;
        }
    }

    @Override // linkedmap.RemovalListener
    public final void onRemoved(LinkedEntry linkedEntry) {
        LinkedEntry following = null;
        // Example: with A, B, C, current B and end C, removing B moves current to C. Removing C
        // moves end back to B. If current and end are both the removed node, iteration ends.
        if (this.end == linkedEntry && linkedEntry == this.current) {
            this.current = null;
            this.end = null;
        }
        if (this.end == linkedEntry) {
            this.end = previousOf(this.end);
        }
        if (this.current == linkedEntry) {
            if (this.current != this.end && this.end != null) {
                following = nextOf(this.current);
            }
            this.current = following;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.current != null;
    }

    @Override // java.util.Iterator
    public final Object next() {
        LinkedEntry linkedEntry = this.current;
        this.current = (linkedEntry == this.end || this.end == null) ? null : nextOf(linkedEntry);
        return linkedEntry;
    }
}
