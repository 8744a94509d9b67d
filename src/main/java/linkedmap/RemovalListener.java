/*
 * A subclass supplies onRemoved. Since this is an abstract class and not an interface, it cannot
 * be written as a lambda.
 */
package linkedmap;

/**
 * Told by its LinkedMap about each entry just before that entry is unlinked.
 */
public abstract class RemovalListener {
    public abstract void onRemoved(LinkedEntry linkedEntry);
}
