/*
 * End-to-end Robolectric tests of the Sorteos screen against a local TableServer fed from a
 * temporary JSON file. Before each test, setup writes one nacional row plus fixed chances, monazo
 * and tiempos rows and five lotto rows. It then starts the server, points the client property at
 * it and clears ContentInfoBuilder.instance; teardown stops the server, clears the property and
 * deletes the file. Tests rewrite the file to change what the service returns, seed
 * ResultsDatabase to stand for rows stored earlier, open the screen and compare rows as
 * SorteosHost.rows renders them. Further tests cover the adapter directly, Gson model equality and
 * the database round trip.
 */
package jalsatra.com.loteriatica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import A.ContentInfoBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.results.adapter.ResultItem;
import app.results.adapter.ResultViewHolder;
import app.results.adapter.ResultsAdapter;
import app.results.adapter.ResultsDatabase;
import app.results.adapter.TiemposViewHolder;

import com.google.gson.Gson;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jalsatra.com.loteriatica.modelo.tica_chances;
import jalsatra.com.loteriatica.modelo.tica_nacional;
import jalsatra.com.loteriatica.modelo.tica_tiempos;

import tableservice.TableServer;

@RunWith(RobolectricTestRunner.class)
public class SorteosTest {
    /**
     * p is inserted without quotes, so nacional() can write either a quoted string or a JSON null.
     */
    private static final String NACIONAL = "{\"id\":\"%d\",\"f\":\"%s\",\"fn\":%d,\"p\":%s,\"ps\":\"412\",\"s\":\"63\",\"ss\":\"118\",\"t\":\"21\",\"ts\":\"905\"}";
    private static final String CHANCES = "{\"id\":\"1\",\"f\":\"Vie 11\",\"fn\":20261211,\"p\":\"66\",\"ps\":\"482\",\"s\":\"19\",\"ss\":\"5\",\"t\":\"8\",\"ts\":\"733\"}";
    private static final String MONAZO = "{\"id\":\"1\",\"f\":\"Sab 12\",\"fn\":20261212,\"m1\":\"4\",\"m2\":\"9\",\"m3\":\"1\",\"t1\":\"7\",\"t2\":\"0\",\"t3\":\"3\",\"n1\":\"6\",\"n2\":\"2\",\"n3\":\"8\"}";
    private static final String TIEMPOS = "{\"id\":\"1\",\"f\":\"Sab 12\",\"fn\":20261212,\"maNum\":\"17\",\"maR\":\"1\",\"tNum\":\"52\",\"tR\":\"0\",\"tMg\":\"11\",\"nNum\":\"9\",\"nMg\":\"26\"}";
    /**
     * Filled with id, the number in the date text, and fn.
     */
    private static final String LOTTO = "{\"id\":\"%d\",\"f\":\"Lotto %d\",\"fn\":%d,\"n1\":\"3\",\"n2\":\"11\",\"n3\":\"19\",\"n4\":\"27\",\"n5\":\"38\",\"nr1\":\"5\",\"nr2\":\"14\",\"nr3\":\"22\",\"nr4\":\"30\",\"nr5\":\"40\"}";

    private Path data;
    private TableServer server;

    @Before
    public void startService() throws Exception {
        data = Files.createTempFile("tables", ".json");
        write(nacional("Dom 13", 20261213, "5"));
        server = new TableServer(data, 0).start();
        System.setProperty(MobileServiceClient.URL_PROPERTY, server.url());
        // Clears the static client holder, so the screen builds a client for this test's server
        // and does not reuse one from an earlier test.
        ContentInfoBuilder.instance = null;
    }

    @After
    public void stopService() throws Exception {
        server.stop();
        System.clearProperty(MobileServiceClient.URL_PROPERTY);
        Files.delete(data);
    }

    private void write(String nacionalRows) throws Exception {
        List<String> lotto = new ArrayList<>();
        for (int day = 1; day <= 5; day++) {
            // Days 1 to 5 give ids 1 to 5, dates "Lotto 1" to "Lotto 5" and fn 20261201 to
            // 20261205.
            lotto.add(String.format(LOTTO, day, day, 20261200 + day));
        }
        // Each key is a table name mapped to the rows the service returns for it.
        String json = "{\"tica_nacional\":[" + nacionalRows + "],\"tica_chances\":[" + CHANCES + "],\"tica_monazo\":[" + MONAZO
                + "],\"tica_tiempos\":[" + TIEMPOS + "],\"tica_lotto\":[" + String.join(",", lotto) + "]}";
        Files.write(data, json.getBytes(StandardCharsets.UTF_8));
    }

    private static String nacional(String date, int dateNum, String first) {
        // dateNum serves as both id and fn: nacional("Dom 13", 20261213, "5") gives id "20261213".
        // A null first becomes JSON null.
        return String.format(NACIONAL, dateNum, date, dateNum, first == null ? "null" : "\"" + first + "\"");
    }

    private static Sorteos open() throws Exception {
        Sorteos sorteos = Robolectric.buildActivity(Sorteos.class).setup().get();
        SorteosHost.waitForSync(sorteos);
        return sorteos;
    }

    /**
     * A stored chances row (type 2) with only first set, so its other value slots render blank.
     */
    private static ResultItem stored(String id, int dateNum) {
        ResultItem item = new ResultItem();
        item.id = id;
        item.type = 2;
        item.date = "Stored " + dateNum;
        item.dateNum = dateNum;
        item.first = "01";
        return item;
    }

    @Test
    public void openingTheScreenSetsDayModeCreatesTheClientOnceAndShowsTheQueriedRows() throws Exception {
        // Night mode is set first, so the assertion shows that opening Sorteos switched it to day
        // mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        Sorteos sorteos = open();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // Kept to check that a second opening reuses the same client object.
        Object client = ContentInfoBuilder.instance.client;
        List<String> rows = SorteosHost.rows(sorteos);
        // Lotto keeps its newest 4 of 5 rows; the monazo t1 and lotto n2 columns are selected.
        assertEquals(Arrays.asList(
                "Nacional | Dom 13 | 05 | 412 | 63 | 118 | 21 | 905",
                "Banner ca-app-pub-0000000000000000/1000000001",
                "Monazo | Sab 12 | 4 | 9 | 1 | 7 | 0 | 3 | 6 | 2 | 8",
                "Tiempos | Sab 12 | 17 | R |  | 52 | - | 11 | 09 | - | 26",
                "CHANCES | Vie 11 | 66 | 482 | 19 | 5 | 08 | 733",
                "Banner ca-app-pub-0000000000000000/1000000005",
                "Lotto | Lotto 5 | 03 | 11 | 19 | 27 | 38 | 05 | 14 | 22 | 30 | 40",
                "Lotto | Lotto 4 | 03 | 11 | 19 | 27 | 38 | 05 | 14 | 22 | 30 | 40",
                "Lotto | Lotto 3 | 03 | 11 | 19 | 27 | 38 | 05 | 14 | 22 | 30 | 40",
                "Lotto | Lotto 2 | 03 | 11 | 19 | 27 | 38 | 05 | 14 | 22 | 30 | 40"), rows);
        // instance is not cleared between the two openings, so the second screen must find the
        // existing client.
        open();
        assertSame(client, ContentInfoBuilder.instance.client);
    }

    @Test
    public void syncKeepsTheNewestRowsWithAFirstValueAndReplacesTheStoredOnes() throws Exception {
        // Three nacional rows ordered by fn as 20261213, then 20261206, then 20261129; the newest
        // has a null first.
        write(nacional("Dom 06", 20261206, "7") + "," + nacional("Dom 13", 20261213, null) + "," + nacional("Dom 29", 20261129, "12"));
        try (ResultsDatabase database = new ResultsDatabase(RuntimeEnvironment.getApplication())) {
            // Four stored rows dated 20200101 to 20200104, which the sync must replace.
            for (int day = 1; day <= 4; day++) {
                database.insertEntry(stored("old" + day, 20200100 + day));
            }
        }
        Sorteos sorteos = open();
        List<String> rows = SorteosHost.rows(sorteos);
        // Of the two newest nacional rows, the one without a first number is skipped.
        assertTrue(rows.contains("Nacional | Dom 06 | 07 | 412 | 63 | 118 | 21 | 905"));
        // Eight results plus two banners make 10 rows.
        assertEquals(10, rows.size());
        // Rows run newest first, so monazo (20261212) leads and the nacional row for Dom 06
        // (20261206) comes after chances (20261211).
        assertTrue(rows.get(0).startsWith("Monazo | Sab 12"));
        assertTrue(rows.get(9).startsWith("Lotto | Lotto 2"));
        List<String> ids = new ArrayList<>();
        // The ids read back prove replacement: none of old1 to old4 remains, and each id is a type
        // letter followed by the service id.
        for (ResultItem item : sorteos.resultProvider.loadEntries()) {
            ids.add(item.id);
        }
        assertEquals(Arrays.asList("m1", "t1", "c1", "n20261206", "l5", "l4", "l3", "l2"), ids);
        assertEquals(View.INVISIBLE, sorteos.progressBar.getVisibility());
        assertFalse(sorteos.refreshLayout.isRefreshing());
    }

    @Test
    public void unreachableServiceShowsTheStoredRowsAndADialogThatAceptarDismisses() throws Exception {
        // With the server stopped before opening, the sync fails.
        server.stop();
        try (ResultsDatabase database = new ResultsDatabase(RuntimeEnvironment.getApplication())) {
            for (int day = 1; day <= 4; day++) {
                // Four stored chances rows dated 20261201 to 20261204.
                database.insertEntry(stored("c" + day, 20261200 + day));
            }
        }
        Sorteos sorteos = open();
        List<String> rows = SorteosHost.rows(sorteos);
        // Four stored rows plus two banners.
        assertEquals(6, rows.size());
        // Row 0 holds the oldest date, 20261201, so rows shown after a failed sync are not put
        // newest first. The unset values render as blanks.
        assertEquals("CHANCES | Stored 20261201 | 01 |  |  |  |  | ", rows.get(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error de Conexión", shadowOf(dialog).getTitle().toString());
        // Clicks Aceptar, the positive button; idling the looper lets the dismissal run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pullingToRefreshSyncsAgain() throws Exception {
        Sorteos sorteos = open();
        // Rewritten after the first sync, with a newer date, so Dom 20 can become row 0 only if
        // the refresh queries the service again.
        write(nacional("Dom 20", 20261220, "3"));
        // Reads SwipeRefreshLayout's own private listener field to get the listener Sorteos
        // registered; the test depends on that field's name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // What the layout does when it is pulled down far enough
        sorteos.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(sorteos.refreshLayout)).onRefresh();
        SorteosHost.waitForSync(sorteos);
        assertEquals("Nacional | Dom 20 | 03 | 412 | 63 | 118 | 21 | 905", SorteosHost.rows(sorteos).get(0));
    }

    @Test
    public void tiemposCardMarksFlagOneWithTheColouredR() throws Exception {
        Sorteos sorteos = open();
        RecyclerView list = sorteos.mRecyclerView;
        // View type 5 yields a TiemposViewHolder. Position 3 is the tiempos row: nacional 0,
        // banner 1, monazo 2.
        TiemposViewHolder holder = (TiemposViewHolder) list.getAdapter().createViewHolder(list, 5);
        list.getAdapter().bindViewHolder(holder, 3);
        // With TIEMPOS, maR "1" shows a coloured R. tR "0" and the missing nR both show "-", and
        // the missing maMg shows an empty string.
        int colour = sorteos.getResources().getColor(R.color.tiempos_r_mark);
        assertEquals("R", holder.valueText2.getText().toString());
        assertEquals(colour, holder.valueText2.getCurrentTextColor());
        assertEquals("-", holder.valueText8.getText().toString());
        assertEquals("", holder.valueText3.getText().toString());
    }

    @Test
    public void fewResultsGetOneBannerAndARecycledBannerHoldsOneAdView() throws Exception {
        Sorteos sorteos = open();
        // Two results get a null placeholder inserted at index 1 of the caller's own list: 2
        // results plus 1 banner gives a count of 3.
        ArrayList<ResultItem> items = new ArrayList<>(Arrays.asList(stored("a", 2), stored("b", 1)));
        ResultsAdapter adapter = new ResultsAdapter(items, sorteos);
        assertEquals(3, adapter.getItemCount());
        assertNull(items.get(1));
        // View type 6 is the banner holder. Binding it twice at the same position still leaves one
        // child, so a rebind replaces the AdView rather than adding another.
        ResultViewHolder holder = (ResultViewHolder) adapter.createViewHolder(sorteos.mRecyclerView, 6);
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 1);
        assertEquals(1, holder.layout.getChildCount());
    }

    @Test
    public void rowsParsedApartWithTheSameIdAreEqual() {
        Gson gson = new Gson();
        // Two objects parsed separately from the same id compare equal, so equality for these
        // models follows id.
        for (Class<?> type : Arrays.asList(tica_nacional.class, tica_chances.class, tica_tiempos.class)) {
            assertEquals(gson.fromJson("{\"id\":\"7\"}", type), gson.fromJson("{\"id\":\"7\"}", type));
        }
    }

    @Test
    public void everyColumnOfAResultSurvivesTheDatabase() throws Exception {
        ResultItem item = new ResultItem();
        int i = 0;
        for (Field field : ResultItem.class.getFields()) {
            // Gives every public field a distinct value, ints the counter and Strings "v" plus the
            // counter, so swapped columns would show up as mismatches.
            field.set(item, field.getType() == int.class ? (Object) (++i) : "v" + (++i));
        }
        try (ResultsDatabase database = new ResultsDatabase(RuntimeEnvironment.getApplication())) {
            database.insertEntry(item);
            ResultItem loaded = database.loadEntries().get(0);
            for (Field field : ResultItem.class.getFields()) {
                assertEquals(field.getName(), field.get(item), field.get(loaded));
            }
        }
    }
}
