/*
 * Sets up a results screen. A fixed-size vertical RecyclerView is first filled from the local
 * ResultsDatabase, and five service tables each get a query. fetchAll hands those tables and
 * queries to a SyncResultsTask together with this activity. fetchAll depends on onCreate having
 * run, because the tables and queries it passes are assigned only there. The service client lives
 * in the static ContentInfoBuilder.instance and is created only while that field is still null, so
 * later activities reuse it.
 */
package jalsatra.com.loteriatica;

import A.ContentInfoBuilder;

import sync.SyncListener;
import app.sync.SyncResultsTask;

import app.results.adapter.ResultsAdapter;
import app.results.adapter.ResultsDatabase;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;
import com.microsoft.windowsazure.mobileservices.table.query.ExecutableQuery;
import com.microsoft.windowsazure.mobileservices.table.query.QueryOrder;

import jalsatra.com.loteriatica.modelo.tica_chances;
import jalsatra.com.loteriatica.modelo.tica_lotto;
import jalsatra.com.loteriatica.modelo.tica_monazo;
import jalsatra.com.loteriatica.modelo.tica_nacional;
import jalsatra.com.loteriatica.modelo.tica_tiempos;

import java.net.MalformedURLException;

public class Sorteos extends Activity implements SyncListener {
    public ExecutableQuery chancesQuery;
    public MobileServiceTable<tica_chances> chancesTable;
    public MobileServiceTable<tica_lotto> lottoTable;
    public ExecutableQuery lottoQuery;
    public LinearLayoutManager mLayoutManager;
    public ExecutableQuery monazoQuery;
    public MobileServiceTable<tica_monazo> monazoTable;
    public ExecutableQuery nacionalQuery;
    public MobileServiceTable<tica_nacional> nacionalTable;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    public ResultsDatabase resultProvider;
    public static final int FLAG_DEFAULT = 0;
    public ExecutableQuery tiemposQuery;
    public MobileServiceTable<tica_tiempos> tiemposTable;
    public RecyclerView mRecyclerView = null;

    /**
     * Passes each table directly followed by the query built on it, in the order nacional,
     * chances, monazo, tiempos, lotto. The activity field is set before execute, so the task holds
     * this activity from the start.
     */
    public final void fetchAll() {
        SyncResultsTask syncResultsTask = new SyncResultsTask();
        syncResultsTask.activity = this;
        syncResultsTask.execute(this.nacionalTable, this.nacionalQuery, this.chancesTable, this.chancesQuery, this.monazoTable, this.monazoQuery, this.tiemposTable, this.tiemposQuery, this.lottoTable, this.lottoQuery);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Switch the default mode to "no" (night mode off) on every live delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Must come before the findViewById calls below; until the layout is set they find no
        // views and return null.
        setContentView(R.layout.activity_sorteos);
        this.mRecyclerView = findViewById(R.id.recyclerView);
        // Tells the RecyclerView that changes to the adapter's content do not change its own size,
        // so it can skip a full relayout.
        this.mRecyclerView.setHasFixedSize(true);
        this.refreshLayout = findViewById(R.id.swipeRefreshLayout);
        this.resultProvider = new ResultsDatabase(this);
        // false keeps the adapter's order as given, not reversed.
        this.mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.progressBar = findViewById(R.id.progressBar);
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);
        // MobileServiceClient throws MalformedURLException for a URL it cannot parse; the
        // exception is only printed and onCreate carries on.
        try {
            // Create the shared service client only once
            if (ContentInfoBuilder.instance == null) {
                ContentInfoBuilder adapter = new ContentInfoBuilder(3, false);
                adapter.client = new MobileServiceClient("https://lottery-service.example", this);
                ContentInfoBuilder.instance = adapter;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A separate ContentInfoBuilder, built with this activity, becomes the swipe-to-refresh
        // listener; it is not the shared instance.
        this.refreshLayout.setOnRefreshListener(new ContentInfoBuilder(this, 4));
        // All five tables come from the shared client, so ContentInfoBuilder.instance and its
        // client must be set by this point.
        this.nacionalTable = ContentInfoBuilder.instance.client.getTable(tica_nacional.class);
        this.chancesTable = ContentInfoBuilder.instance.client.getTable(tica_chances.class);
        this.monazoTable = ContentInfoBuilder.instance.client.getTable(tica_monazo.class);
        this.tiemposTable = ContentInfoBuilder.instance.client.getTable(tica_tiempos.class);
        this.lottoTable = ContentInfoBuilder.instance.client.getTable(tica_lotto.class);
        // Each query names its columns, sorts by fn descending and keeps the first rows of that
        // order: two for nacional, chances, monazo and tiempos, and four for lotto.
        this.nacionalQuery = this.nacionalTable.select("id", "f", "fn", "p", "ps", "s", "ss", "t", "ts").top(2).orderBy("fn", QueryOrder.Descending);
        this.chancesQuery = this.chancesTable.select("id", "f", "fn", "p", "ps", "s", "ss", "t", "ts").top(2).orderBy("fn", QueryOrder.Descending);
        this.monazoQuery = this.monazoTable.select("id", "m1", "m2", "m3", "t1", "t2", "t3", "n1", "n2", "n3", "f", "fn").top(2).orderBy("fn", QueryOrder.Descending);
        this.tiemposQuery = this.tiemposTable.select("id", "maNum", "maR", "maMg", "tNum", "tR", "tMg", "nNum", "nR", "nMg", "fn", "f").top(2).orderBy("fn", QueryOrder.Descending);
        this.lottoQuery = this.lottoTable.select("id", "n1", "n2", "n3", "n4", "n5", "nr1", "nr2", "nr3", "nr4", "nr5", "f", "fn").top(4).orderBy("fn", QueryOrder.Descending);
        // The list is filled from local storage through loadEntries before fetchAll begins the
        // sync.
        this.mRecyclerView.setAdapter(new ResultsAdapter(this.resultProvider.loadEntries(), this));
        fetchAll();
    }
}
