/*
 * Checks IndexedLinkedMap, an insertion-ordered map, through its public head, tail and size fields
 * and its iterators. map builds maps whose values are the upper-cased keys, and walk drains an
 * iterator while removing one key mid-walk, returning the keys it visited. The cases fix that put
 * keeps an existing value, that removal during iteration never skips or repeats a live entry, that
 * both ends are relinked, and that a ForwardIterator picks up entries appended after it ran out.
 */
package linkedmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class LinkedMapTest {
    private static IndexedLinkedMap map(String... keys) {
        IndexedLinkedMap map = new IndexedLinkedMap();
        for (String key : keys) {
            // Upper-cased values let the tests tell these from values passed later, such as
            // "other" or "x".
            map.put(key, key.toUpperCase());
        }
        return map;
    }

    /** Walks the iterator to its end, removing the key named for each visited key first. */
    private static List<Object> walk(LinkedMap map, Iterator it, String when, String remove) {
        List<Object> seen = new ArrayList<>();
        while (it.hasNext()) {
            LinkedEntry entry = (LinkedEntry) it.next();
            seen.add(entry.key);
            if (entry.key.equals(when)) {
                // The key is recorded before the removal, so removing the visited entry itself
                // still counts it as seen.
                map.remove(remove);
            }
        }
        return seen;
    }

    @Test
    public void putKeepsTheFirstValueFindAndRemoveWork() {
        IndexedLinkedMap map = map("a", "b");
        assertNull(map.put("c", "C"));
        // The stored "A" comes back and stays, so a put on an existing key does not overwrite it.
        assertEquals("A", map.put("a", "other"));
        assertEquals("A", map.find("a").value);
        assertEquals("B", map.remove("b"));
        assertNull(map.find("b"));
        assertNull(map.remove("b"));
        assertEquals("[a=A, c=C]", map.toString());
        assertEquals(2, map.size);
    }

    @Test
    public void iterationSurvivesRemovalOfTheCurrentNextOrLastEntry() {
        IndexedLinkedMap map = map("a", "b", "c", "d");
        assertEquals(List.of("a", "b", "c", "d"), walk(map, map.iterator(), "b", "b"));
        map = map("a", "b", "c", "d");
        // Removing the next entry "c" skips it, and removing the tail "d" below ends the walk
        // after "c".
        assertEquals(List.of("a", "b", "d"), walk(map, map.iterator(), "b", "c"));
        map = map("a", "b", "c", "d");
        assertEquals(List.of("a", "b", "c"), walk(map, map.iterator(), "b", "d"));
        map = map("a", "b");
        assertEquals(List.of("a"), walk(map, map.iterator(), "a", "b"));
        map = map("a", "b");
        assertEquals(List.of("a", "b"), walk(map, map.iterator(), "a", "a"));
    }

    @Test
    public void removingTheHeadOrTailRelinksTheList() {
        IndexedLinkedMap map = map("a", "b", "c");
        map.remove("a");
        map.remove("c");
        assertEquals("b", map.head.key);
        assertEquals("b", map.tail.key);
        assertNull(map.head.previous);
        assertNull(map.tail.next);
        map.remove("b");
        assertNull(map.head);
        assertNull(map.tail);
        assertFalse(map.iterator().hasNext());
    }

    @Test
    public void forwardIteratorSeesLaterEntriesAndSurvivesRemoval() {
        IndexedLinkedMap map = map("a", "b");
        ForwardIterator it = new ForwardIterator(map);
        assertEquals("a", ((LinkedEntry) it.next()).key);
        map.put("c", "C");
        map.remove("a");
        assertTrue(it.hasNext());
        // The walk goes on from "a" into the entries changed after it was returned, and removes
        // "b" on the way.
        assertEquals(List.of("b", "c"), walk(map, it, "b", "b"));
        map.put("d", "D");
        // The iterator had run out, yet an appended entry makes it live again.
        assertTrue(it.hasNext());
        assertEquals("d", ((LinkedEntry) it.next()).key);
    }

    @Test
    public void mapsWithTheSameEntriesInOrderAreEqual() {
        assertEquals(map("a", "b"), map("a", "b"));
        assertEquals(map("a", "b").hashCode(), map("a", "b").hashCode());
        assertNotEquals(map("a", "b"), map("b", "a"));
        assertNotEquals(map("a", "b"), map("a"));
        IndexedLinkedMap other = map("a");
        // Only the value of "b" differs, so values take part in equality.
        other.put("b", "x");
        assertNotEquals(map("a", "b"), other);
    }
}
