package sync;

/**
 * The screen that starts a SyncResultsTask and receives its results.
 */
public interface SyncListener
{
}
