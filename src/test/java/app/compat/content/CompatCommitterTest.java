/*
 * Robolectric tests that drive CompatCommitter, ContentInputConnection and
 * DelegatingInvocationHandler through real views. Each content test builds a receiving view whose
 * listener records payloads in received, and wraps a BaseInputConnection that records in
 * wrappedGot whatever falls through, then checks which side got the content. The lists are
 * instance fields, and JUnit makes a new instance per test, so each test starts with both empty.
 * Other tests check that a CompatCommitter draws the children of the view it holds, clicks a drag
 * handle, and that a proxy forwards calls to its target and lets the target's exception through
 * unwrapped.
 */
package app.compat.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import A.ContentInfoBuilder;

import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputContentInfo;
import android.widget.FrameLayout;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.proxy.DelegatingInvocationHandler;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompatCommitterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Uri content = Uri.parse("content://images/1");
    private final Uri link = Uri.parse("https://example.org/1");
    private final ClipDescription description = new ClipDescription("picture", new String[] {"image/png"});
    private final List<ContentInfoCompat> received = new ArrayList<>();
    private final List<InputContentInfo> wrappedGot = new ArrayList<>();

    /** A view whose receive-content listener keeps what it gets and consumes it when asked. */
    private View receiver(boolean consume) {
        View view = new View(context);
        // Returning null tells ViewCompat the payload was consumed; returning the payload hands it
        // back so the commit can fall through.
        ViewCompat.setOnReceiveContentListener(view, new String[] {"image/*"}, (v, payload) -> {
            received.add(payload);
            return consume ? null : payload;
        });
        return view;
    }

    private ContentInputConnection connection(View view) {
        BaseInputConnection wrapped = new BaseInputConnection(view, false) {
            @Override
            public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
                wrappedGot.add(info);
                // Records the info and returns false, so content that falls through is reported as
                // refused.
                return false;
            }
        };
        return new ContentInputConnection(wrapped, new CompatCommitter(0, view));
    }

    @Test
    public void imeContentReachesTheViewsListener() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // Flags 0 means no permission request. The result is true because the listener consumed
        // the payload, and the clip carries the content URI, description, input-method source,
        // link and the caller's extras.
        assertTrue(connection(receiver(true)).commitContent(new InputContentInfo(content, description, link), 0, extras));
        ContentInfoCompat payload = received.get(0);
        assertSame(content, payload.getClip().getItemAt(0).getUri());
        assertSame(description, payload.getClip().getDescription());
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, payload.getSource());
        assertSame(link, payload.getLinkUri());
        assertEquals("v", payload.getExtras().getString("k"));
        // Consumed content never reaches the wrapped connection.
        assertTrue(wrappedGot.isEmpty());
    }

    @Test
    public void readPermissionFlagCarriesTheContentInfoInACopyOfTheExtras() {
        Bundle extras = new Bundle();
        InputContentInfo info = new InputContentInfo(content, description, link);
        // Flag 1 is InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION. With it, the payload
        // extras gain the InputContentInfo under the androidx key, while the caller's Bundle stays
        // empty, so the committer puts it into a copy.
        assertTrue(connection(receiver(true)).commitContent(info, 1, extras));
        assertSame(info, received.get(0).getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        assertTrue(extras.isEmpty());
    }

    @Test
    public void contentTheViewLeavesGoesToTheWrappedConnection() {
        InputContentInfo info = new InputContentInfo(content, description, link);
        // The listener returns the payload, so the same info is passed on to the wrapped
        // connection and that connection's false becomes the result. The listener still sees the
        // content exactly once.
        assertFalse(connection(receiver(false)).commitContent(info, 0, null));
        assertEquals(1, received.size());
        assertSame(info, wrappedGot.get(0));
    }

    @Test
    public void failedPermissionRequestRefusesTheContent() {
        // A source whose permission request throws, used to check that the SecurityException is
        // turned into a refusal.
        ContentInfoSource refusing = new ContentInfoSource() {
            public void requestPermission() { throw new SecurityException("no"); }
            public Object getInputContentInfo() { return null; }
            public ClipDescription getDescription() { return description; }
            public Uri getContentUri() { return content; }
            public Uri getLinkUri() { return link; }
        };
        View view = receiver(true);
        // A ContentInfoBuilder of type 5 carries the source. With flag 1 the permission request
        // throws, commitContentFromIme returns false and the listener is never called.
        assertFalse(new CompatCommitter(0, view).commitContentFromIme(new ContentInfoBuilder(refusing, 5), 1, null));
        assertTrue(received.isEmpty());
    }

    /** A child that notes each time it is drawn. */
    private View drawnChild(List<View> drawn) {
        View child = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawn.add(this);
            }
        };
        // Makes sure the framework calls onDraw for this child, so drawn records it.
        child.setWillNotDraw(false);
        return child;
    }

    private static void layOut(FrameLayout layout) {
        // Gives the layout and its child a 10 by 10 size matching the bitmap before drawing.
        layout.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 10, 10);
    }

    @Test
    public void canvasOperationDrawsTheChildrenOfTheViewItsTypeNames() {
        List<View> drawn = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        MaskableFrameLayout maskable = new MaskableFrameLayout(context);
        View maskableChild = drawnChild(drawn);
        maskable.addView(maskableChild);
        layOut(maskable);
        NavigationView navigation = new NavigationView(context);
        View navigationChild = drawnChild(drawn);
        navigation.addView(navigationChild);
        layOut(navigation);

        // Type 2 is paired with MaskableFrameLayout and type 0 with NavigationView. The exact
        // order of drawn shows that each run drew only its own view's child, once.
        new CompatCommitter(2, maskable).run(canvas);
        new CompatCommitter(0, navigation).run(canvas);
        assertEquals(List.of(maskableChild, navigationChild), drawn);
    }

    @Test
    public void accessibilityCommandClicksTheDragHandle() {
        BottomSheetDragHandleView handle = new BottomSheetDragHandleView(context);
        List<View> clicked = new ArrayList<>();
        handle.setOnClickListener(clicked::add);
        // With null arguments, perform returns true and triggers the handle's click listener once.
        assertTrue(new CompatCommitter(0, handle).perform(handle, null));
        assertEquals(List.of(handle), clicked);
    }

    @Test
    public void proxyCallsRunOnTheTargetAndItsExceptionComesOutUnwrapped() {
        // Type 4 with a String delegate, so onRefresh on the target throws ClassCastException from
        // its cast.
        ContentInfoBuilder target = new ContentInfoBuilder("not a screen", 4);
        SwipeRefreshLayout.OnRefreshListener proxy = (SwipeRefreshLayout.OnRefreshListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {SwipeRefreshLayout.OnRefreshListener.class},
                new DelegatingInvocationHandler(target));
        // hashCode is forwarded to the target, not answered by the proxy itself.
        assertEquals(target.hashCode(), proxy.hashCode());
        try {
            proxy.onRefresh();
            fail("onRefresh over a non-screen delegate must fail");
        } catch (ClassCastException expected) {
            // The target's own exception, not an InvocationTargetException
        }
        // The same target behind an interface it does not implement; the test requires only some
        // RuntimeException.
        Runnable lacking = (Runnable) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Runnable.class},
                new DelegatingInvocationHandler(target));
        try {
            lacking.run();
            fail("a method the target lacks must fail");
        } catch (RuntimeException expected) {
            // The target is no Runnable
        }
    }
}
