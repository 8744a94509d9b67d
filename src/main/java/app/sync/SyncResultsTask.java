/*
 * Runs remote table queries on a background thread, then on the UI thread converts the returned
 * rows into ResultItem entries, shows them in the Sorteos list and replaces the local database
 * copy with them. Parameters come in (table, query) pairs and are executed one after another. A
 * null return from doInBackground marks failure, and onPostExecute then shows the stored entries
 * and an error dialog instead. Both paths end by hiding the progress bar and the refresh spinner.
 */
package app.sync;

import app.results.adapter.ResultItem;
import app.results.adapter.ResultsAdapter;
import app.results.adapter.ResultsDatabase;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;

import com.microsoft.windowsazure.mobileservices.MobileServiceList;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;
import com.microsoft.windowsazure.mobileservices.table.query.ExecutableQuery;

import jalsatra.com.loteriatica.Sorteos;
import jalsatra.com.loteriatica.modelo.tica_chances;
import jalsatra.com.loteriatica.modelo.tica_lotto;
import jalsatra.com.loteriatica.modelo.tica_monazo;
import jalsatra.com.loteriatica.modelo.tica_nacional;
import jalsatra.com.loteriatica.modelo.tica_tiempos;

import sync.SyncListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

/**
 * Custom {@link android.os.AsyncTask} subclass that runs a set of mobile service table queries,
 * converts the returned rows into result entries, sorts them, shows them in the activity's list
 * and stores them in the local database. When the queries fail, the entries stored locally are
 * shown instead, together with a connection error dialog.
 */
public final class SyncResultsTask extends AsyncTask<Object, Integer, Object>
{
    /**
     * Must be set to a Sorteos activity before execute, because onPostExecute casts it to Sorteos
     * and uses its list, database helper and progress views.
     */
    public SyncListener activity;

    @Override
    public final Object doInBackground(Object[] params)
    {
        final ArrayList<Object> results = new ArrayList<>();

        try
        {
            // params hold pairs of (table, query)
            int i = 0;
            // The bound length - 1 skips an unpaired last element. With five params, pairs at 0
            // and 2 run and index 4 is ignored; with zero or one param, no query runs and an empty
            // list is returned.
            while (i < params.length - 1)
            {
                ExecutableQuery query = (ExecutableQuery) params[i + 1];

                MobileServiceTable table = (MobileServiceTable) params[i];
                // get blocks this background thread until the query finishes, so queries run
                // strictly in order and results keeps the same order as the pairs.
                Object result = table.execute(query).get();

                results.add(result);
                i += 2;
            }
        }
        catch (ExecutionException | InterruptedException e)
        {
            e.printStackTrace();
            // Any failed query discards the results already collected; null is how onPostExecute
            // tells failure from an empty success.
            return null;
        }

        return results;
    }

    @Override
    public final void onPostExecute(Object value)
    {
        // The cast happens before the null check, so both branches rely on activity being a
        // Sorteos.
        final Sorteos sorteos = (Sorteos) activity;
        if (value != null)
        {
            final ArrayList<?> results = (ArrayList<?>) value;
            final ArrayList<ResultItem> entries = new ArrayList<>();

            for (final Object r : results)
            {
                for (final Object o : (MobileServiceList<?>) r)
                {
                    final ResultItem input = new ResultItem();
                    // Chooses the conversion by the row's simple class name. Each case sets type 1
                    // to 5 and gives the id a one-letter prefix, so rows with the same id from
                    // different tables do not collide on the local primary key; id 5 becomes n5
                    // for nacional and c5 for chances.
                    switch (o.getClass().getSimpleName())
                    {
                        case "tica_nacional":
                            tica_nacional nacional = ((tica_nacional) o);
                            if (nacional.getPrimero() == null)
                            {
                                // Inside the switch, continue moves to the next row of the
                                // enclosing for loop, so a row without its main value is never
                                // added.
                                continue;
                            }

                            input.id = "n" + nacional.getId();
                            input.type = 1;
                            input.date = nacional.getFecha();
                            // parseInt throws NumberFormatException on a missing or non-numeric
                            // date number, and it is not caught here.
                            input.dateNum = Integer.parseInt(nacional.getFecha_num());
                            // %2s left-pads to width 2 with spaces, and the spaces become zeros: 7
                            // becomes 07, 12 stays 12, and 123 stays 123. A null value is
                            // formatted as the text null.
                            input.first = String.format("%2s", nacional.getPrimero()).replace(' ','0');
                            input.firstSeries = nacional.getPrimero_serie();
                            input.second = String.format("%2s", nacional.getSegundo()).replace(' ','0');
                            input.secondSeries = nacional.getSegundo_serie();
                            input.third = String.format("%2s", nacional.getTercero()).replace(' ','0');
                            input.thirdSeries = nacional.getTercero_serie();
                            break;

                        case "tica_chances":
                            tica_chances chances = ((tica_chances) o);
                            if (chances.getPrimero() == null)
                            {
                                continue;
                            }

                            input.id = "c" + chances.getId();
                            input.type = 2;
                            input.date = chances.getFecha();
                            input.dateNum = Integer.parseInt(chances.getFecha_num());
                            input.first = String.format("%2s", chances.getPrimero()).replace(' ','0');
                            input.firstSeries = chances.getPrimero_serie();
                            input.second = String.format("%2s", chances.getSegundo()).replace(' ','0');
                            input.secondSeries = chances.getSegundo_serie();
                            input.third = String.format("%2s", chances.getTercero()).replace(' ','0');
                            input.thirdSeries = chances.getTercero_serie();
                            break;

                        case "tica_monazo":
                            tica_monazo monazo = ((tica_monazo) o);
                            if (monazo.getM1() == null)
                            {
                                continue;
                            }

                            input.id = "m" + monazo.getId();
                            input.type = 3;
                            input.date = monazo.getF();
                            input.dateNum = Integer.parseInt(monazo.getFn());
                            input.m1 = monazo.getM1();
                            input.m2 = monazo.getM2();
                            input.m3 = monazo.getM3();
                            input.t1 = monazo.getT1();
                            input.t2 = monazo.getT2();
                            input.t3 = monazo.getT3();
                            input.n1 = monazo.getN1();
                            input.n2 = monazo.getN2();
                            input.n3 = monazo.getN3();
                            break;

                        case "tica_lotto":
                            tica_lotto lotto = ((tica_lotto) o);
                            if (lotto.getN1() == null)
                            {
                                continue;
                            }

                            input.id = "l" + lotto.getId();
                            input.type = 4;
                            input.date = lotto.getF();
                            input.dateNum = Integer.parseInt(lotto.getFn());
                            input.n1 = String.format("%2s", lotto.getN1()).replace(' ','0');
                            input.n2 = String.format("%2s", lotto.getN2()).replace(' ','0');
                            input.n3 = String.format("%2s", lotto.getN3()).replace(' ','0');
                            input.n4 = String.format("%2s", lotto.getN4()).replace(' ','0');
                            input.n5 = String.format("%2s", lotto.getN5()).replace(' ','0');
                            input.nr1 = String.format("%2s", lotto.getNr1()).replace(' ','0');
                            input.nr2 = String.format("%2s", lotto.getNr2()).replace(' ','0');
                            input.nr3 = String.format("%2s", lotto.getNr3()).replace(' ','0');
                            input.nr4 = String.format("%2s", lotto.getNr4()).replace(' ','0');
                            input.nr5 = String.format("%2s", lotto.getNr5()).replace(' ','0');
                            break;

                        case "tica_tiempos":
                            tica_tiempos tiempos = ((tica_tiempos) o);
                            if (tiempos.getMaNum() == null)
                            {
                                continue;
                            }

                            input.id = "t" + tiempos.getId();
                            input.type = 5;
                            input.date = tiempos.getF();
                            input.dateNum = Integer.parseInt(tiempos.getFn());
                            input.maNum = String.format("%2s", tiempos.getMaNum()).replace(' ','0');
                            input.maR = tiempos.getMaR();
                            input.maMg = String.format("%2s", tiempos.getMaMg()).replace(' ','0');
                            input.tNum = String.format("%2s", tiempos.gettNum()).replace(' ','0');
                            input.tR = tiempos.gettR();
                            input.tMg = String.format("%2s", tiempos.gettMg()).replace(' ','0');
                            input.nNum = String.format("%2s", tiempos.getnNum()).replace(' ','0');
                            input.nR = tiempos.getnR();
                            input.nMg = String.format("%2s", tiempos.getnMg()).replace(' ','0');
                            break;
                    }

                    entries.add(input);
                }
            }

            // Sorts by ResultItem's own compareTo, so the shown order and the stored order both
            // follow it.
            Collections.sort(entries);

            final ResultsAdapter adapter = new ResultsAdapter(entries, sorteos);
            sorteos.mRecyclerView.setAdapter(adapter);

            // try-with-resources closes this helper when the block ends, after all inserts have
            // been made.
            try (final ResultsDatabase resultProvider = new ResultsDatabase(sorteos))
            {
                SQLiteDatabase database = resultProvider.getWritableDatabase();

                // Every old row is deleted before the new ones are inserted, so the table holds
                // only the latest fetch and not earlier ones merged in.
                database.execSQL("Delete from sorteos");
                // insertEntry calls getWritableDatabase again, and the helper opens a new
                // connection because this one is closed. Each insert then runs on its own, with no
                // shared transaction.
                database.close();

                for (final ResultItem item : entries)
                {
                    resultProvider.insertEntry(item);
                }
            }
        }
        else
        {
            // Uses the activity's own helper. loadEntries does not sort, so these entries appear
            // in the order the table returns them.
            final ArrayList<ResultItem> entries = sorteos.resultProvider.loadEntries();
            final ResultsAdapter adapter = new ResultsAdapter(entries, sorteos);
            sorteos.mRecyclerView.setAdapter(adapter);

            // setCancelable(false) stops back presses and outside touches from closing the dialog,
            // so only the Aceptar button dismisses it.
            new AlertDialog.Builder(sorteos).setTitle("Error de Conexión")
                    .setMessage("No se pudo establecer la conexión.")
                    .setPositiveButton("Aceptar", new DismissDialogListener())
                    .setCancelable(false).show();
        }

        // Runs on both paths, so the loading indicators stop whether the data came from the server
        // or from the database.
        sorteos.progressBar.setVisibility(View.INVISIBLE);
        sorteos.refreshLayout.setRefreshing(false);
    }
}
