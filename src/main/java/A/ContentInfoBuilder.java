/*
 * Dispatches on the type fixed at construction, and only type 4 does anything here: onRefresh
 * casts delegate to Sorteos and asks it to fetch again. The static instance is one shared slot.
 * Whatever is stored there stays visible to every later caller until it is replaced or cleared,
 * and SorteosTest clears it before each test. client is the only mutable instance field and is
 * assigned after construction.
 */
package A;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.microsoft.windowsazure.mobileservices.MobileServiceClient;

import jalsatra.com.loteriatica.Sorteos;

/**
 * One class for several small roles, told apart by type: 3 is the service adapter that holds the
 * shared mobile service client (kept in instance), 4 the refresh listener of a Sorteos screen
 * (the delegate), 5 holds the content an IME committed (the delegate, a ContentInfoSource).
 */
public final class ContentInfoBuilder implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Shared across screens: SorteosTest checks that a second Sorteos sees the same client through
     * it.
     */
    public static ContentInfoBuilder instance;
    public final int type;
    public final Object delegate;
    /**
     * Not final and not set by either constructor, so it stays null until assigned.
     */
    public MobileServiceClient client;

    public ContentInfoBuilder(Object delegate, int type) {
        this.type = type;
        this.delegate = delegate;
    }

    /**
     * A role with no delegate; the flag only tells this constructor apart from the other.
     */
    public ContentInfoBuilder(int type, boolean unused) {
        this.type = type;
        this.delegate = null;
    }

    /**
     * Any type other than 4 is ignored. With type 4, a delegate that is not a Sorteos throws
     * ClassCastException from the cast, which CompatCommitterTest relies on.
     */
    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // Pulling the list down syncs the screen again
        if (this.type == 4) {
            ((Sorteos) this.delegate).fetchAll();
        }
    }
}
