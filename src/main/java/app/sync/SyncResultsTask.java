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
    public SyncListener activity;

    @Override
    public final Object doInBackground(Object[] params)
    {
        final ArrayList<Object> results = new ArrayList<>();

        try
        {
            // params hold pairs of (table, query)
            int i = 0;
            while (i < params.length - 1)
            {
                ExecutableQuery query = (ExecutableQuery) params[i + 1];

                MobileServiceTable table = (MobileServiceTable) params[i];
                Object result = table.execute(query).get();

                results.add(result);
                i += 2;
            }
        }
        catch (ExecutionException | InterruptedException e)
        {
            e.printStackTrace();
            return null;
        }

        return results;
    }

    @Override
    public final void onPostExecute(Object value)
    {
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
                    switch (o.getClass().getSimpleName())
                    {
                        case "tica_nacional":
                            tica_nacional item = ((tica_nacional) o);
                            if (item.getPrimero() == null)
                            {
                                continue;
                            }

                            input.id = "n" + item.getId();
                            input.type = 1;
                            input.date = item.getFecha();
                            input.dateNum = Integer.parseInt(item.getFecha_num());
                            input.first = String.format("%2s", item.getPrimero()).replace(' ','0');
                            input.firstSeries = item.getPrimero_serie();
                            input.second = String.format("%2s", item.getSegundo()).replace(' ','0');
                            input.secondSeries = item.getSegundo_serie();
                            input.third = String.format("%2s", item.getTercero()).replace(' ','0');
                            input.thirdSeries = item.getTercero_serie();
                            break;

                        case "tica_chances":
                            tica_chances item1 = ((tica_chances) o);
                            if (item1.getPrimero() == null)
                            {
                                continue;
                            }

                            input.id = "c" + item1.getId();
                            input.type = 2;
                            input.date = item1.getFecha();
                            input.dateNum = Integer.parseInt(item1.getFecha_num());
                            input.first = String.format("%2s", item1.getPrimero()).replace(' ','0');
                            input.firstSeries = item1.getPrimero_serie();
                            input.second = String.format("%2s", item1.getSegundo()).replace(' ','0');
                            input.secondSeries = item1.getSegundo_serie();
                            input.third = String.format("%2s", item1.getTercero()).replace(' ','0');
                            input.thirdSeries = item1.getTercero_serie();
                            break;

                        case "tica_monazo":
                            tica_monazo item2 = ((tica_monazo) o);
                            if (item2.getM1() == null)
                            {
                                continue;
                            }

                            input.id = "m" + item2.getId();
                            input.type = 3;
                            input.date = item2.getF();
                            input.dateNum = Integer.parseInt(item2.getFn());
                            input.m1 = item2.getM1();
                            input.m2 = item2.getM2();
                            input.m3 = item2.getM3();
                            input.t1 = item2.getT1();
                            input.t2 = item2.getT2();
                            input.t3 = item2.getT3();
                            input.n1 = item2.getN1();
                            input.n2 = item2.getN2();
                            input.n3 = item2.getN3();
                            break;

                        case "tica_lotto":
                            tica_lotto item3 = ((tica_lotto) o);
                            if (item3.getN1() == null)
                            {
                                continue;
                            }

                            input.id = "l" + item3.getId();
                            input.type = 4;
                            input.date = item3.getF();
                            input.dateNum = Integer.parseInt(item3.getFn());
                            input.n1 = String.format("%2s", item3.getN1()).replace(' ','0');
                            input.n2 = String.format("%2s", item3.getN2()).replace(' ','0');
                            input.n3 = String.format("%2s", item3.getN3()).replace(' ','0');
                            input.n4 = String.format("%2s", item3.getN4()).replace(' ','0');
                            input.n5 = String.format("%2s", item3.getN5()).replace(' ','0');
                            input.nr1 = String.format("%2s", item3.getNr1()).replace(' ','0');
                            input.nr2 = String.format("%2s", item3.getNr2()).replace(' ','0');
                            input.nr3 = String.format("%2s", item3.getNr3()).replace(' ','0');
                            input.nr4 = String.format("%2s", item3.getNr4()).replace(' ','0');
                            input.nr5 = String.format("%2s", item3.getNr5()).replace(' ','0');
                            break;

                        case "tica_tiempos":
                            tica_tiempos item4 = ((tica_tiempos) o);
                            if (item4.getMaNum() == null)
                            {
                                continue;
                            }

                            input.id = "t" + item4.getId();
                            input.type = 5;
                            input.date = item4.getF();
                            input.dateNum = Integer.parseInt(item4.getFn());
                            input.maNum = String.format("%2s", item4.getMaNum()).replace(' ','0');
                            input.maR = item4.getMaR();
                            input.maMg = String.format("%2s", item4.getMaMg()).replace(' ','0');
                            input.tNum = String.format("%2s", item4.gettNum()).replace(' ','0');
                            input.tR = item4.gettR();
                            input.tMg = String.format("%2s", item4.gettMg()).replace(' ','0');
                            input.nNum = String.format("%2s", item4.getnNum()).replace(' ','0');
                            input.nR = item4.getnR();
                            input.nMg = String.format("%2s", item4.getnMg()).replace(' ','0');
                            break;
                    }

                    entries.add(input);
                }
            }

            Collections.sort(entries);

            final ResultsAdapter adapter = new ResultsAdapter(entries, sorteos);
            sorteos.mRecyclerView.setAdapter(adapter);

            try (final ResultsDatabase resultProvider = new ResultsDatabase(sorteos))
            {
                SQLiteDatabase database = resultProvider.getWritableDatabase();

                database.execSQL("Delete from sorteos");
                database.close();

                for (final ResultItem item : entries)
                {
                    resultProvider.insertEntry(item);
                }
            }
        }
        else
        {
            final ArrayList<ResultItem> entries = sorteos.resultProvider.loadEntries();
            final ResultsAdapter adapter = new ResultsAdapter(entries, sorteos);
            sorteos.mRecyclerView.setAdapter(adapter);

            new AlertDialog.Builder(sorteos).setTitle("Error de Conexión")
                    .setMessage("No se pudo establecer la conexión.")
                    .setPositiveButton("Aceptar", new DismissDialogListener())
                    .setCancelable(false).show();
        }

        sorteos.progressBar.setVisibility(View.INVISIBLE);
        sorteos.refreshLayout.setRefreshing(false);
    }
}
