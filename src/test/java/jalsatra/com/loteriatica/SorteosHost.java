/*
 * The app's start: Robolectric is its host here. Run by the README's start command, not by the
 * test command. Unless the system property mobileservices.url names a service, it starts the
 * stand-in table service on 127.0.0.1 with the data file named by sorteos.data (by default
 * stubs/tables.json) and points the client at it. It then opens Sorteos, waits for its sync and
 * prints each row of the list in screen order, and the connection dialog if one shows.
 */
package jalsatra.com.loteriatica;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tableservice.TableServer;

@RunWith(RobolectricTestRunner.class)
public class SorteosHost {
    /**
     * Names the data file; TableServer.DEFAULT_DATA is used when the property is unset.
     */
    public static final String DATA_PROPERTY = "sorteos.data";

    @Test
    public void start() throws Exception {
        TableServer server = null;
        // When a service URL is already given, no local server starts, and the finally block
        // leaves the property alone.
        if (System.getProperty(MobileServiceClient.URL_PROPERTY) == null) {
            Path data = Paths.get(System.getProperty(DATA_PROPERTY, TableServer.DEFAULT_DATA));
            server = new TableServer(data, 0).start();
            // Set before Sorteos is built, as SorteosTest's setup does, so the screen talks to
            // this server.
            System.setProperty(MobileServiceClient.URL_PROPERTY, server.url());
            System.out.println("Table service on " + server.url() + " serving " + data);
        }
        try {
            // setup() takes the activity through creation and resume, which begins the sync that
            // waitForSync waits on.
            Sorteos sorteos = Robolectric.buildActivity(Sorteos.class).setup().get();
            waitForSync(sorteos);
            List<String> rows = rows(sorteos);
            for (int i = 0; i < rows.size(); i++) {
                System.out.println(i + ": " + rows.get(i));
            }
            // Returns null when no dialog was ever shown; otherwise it may be an older dialog, so
            // isShowing is checked too.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage());
            }
        } finally {
            if (server != null) {
                server.stop();
                System.clearProperty(MobileServiceClient.URL_PROPERTY);
            }
        }
    }

    /**
     * Runs the main looper until the sync has ended: the progress bar hidden and no refresh
     * showing.
     */
    public static void waitForSync(Sorteos sorteos) throws InterruptedException {
        // A wall-clock deadline of 30 s, checked every loop.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Runs every queued main-looper task, so results posted by background work reach the
            // views; the sleep below gives background threads time between polls.
            shadowOf(Looper.getMainLooper()).idle();
            // Both must hold, so neither a first load nor a pull-to-refresh still in progress
            // counts as finished.
            if (sorteos.progressBar.getVisibility() == View.INVISIBLE && !sorteos.refreshLayout.isRefreshing()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("The sync did not end within 30 s");
    }

    /**
     * Each row as the list binds it: a card's texts in layout order (type label, title, values)
     * or a banner's ad unit, joined by " | ".
     */
    public static List<String> rows(Sorteos sorteos) {
        RecyclerView list = sorteos.mRecyclerView;
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // A fresh holder is created and bound for every position, instead of reading views on
            // screen, so rows outside the visible area are included and bound just as the adapter
            // would bind them.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            List<String> texts = new ArrayList<>();
            // Walks depth-first in child order, so the texts follow layout order.
            collect(holder.itemView, texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        // AdView is tested first: it is itself a ViewGroup, and its inner views would otherwise be
        // walked.
        if (view instanceof AdView) {
            texts.add("Banner " + ((AdView) view).getAdUnitId());
        } else if (view instanceof TextView) {
            // Empty text still adds an entry, which is why the joined rows show "|  |" where a
            // value is blank.
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
