/*
 * Keeps a local SQLite copy of result entries in one table, so they can be shown when the remote
 * queries fail. insertEntry writes one ResultItem as one row, and loadEntries reads every row back
 * into ResultItem objects. Both map each field to the same short column name. The table is rebuilt
 * only through onCreate, which the helper runs the first time a database is opened on a device
 * without the file.
 */
package app.results.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public final class ResultsDatabase extends SQLiteOpenHelper
{
    /**
     * Version 1 is recorded in the file; SQLiteOpenHelper calls onUpgrade only when a later
     * constructor passes a higher number.
     */
    public ResultsDatabase(Context context)
    {
        super(context, "sorteo.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        // The id column is the primary key, so two entries with the same id cannot both be stored.
        // Only fn and ti are integers; every other value, digits included, is stored as text.
        db.execSQL("CREATE TABLE sorteos (" +
                "id TEXT PRIMARY KEY," +
                "n1 TEXT," +
                "n2 TEXT," +
                "n3 TEXT," +
                "n4 TEXT," +
                "n5 TEXT," +
                "nr1 TEXT," +
                "nr2 TEXT," +
                "nr3 TEXT," +
                "nr4 TEXT," +
                "nr5 TEXT," +
                "f TEXT," +
                "fn INTEGER," +
                "m1 TEXT," +
                "m2 TEXT," +
                "m3 TEXT," +
                "t1 TEXT," +
                "t2 TEXT," +
                "t3 TEXT," +
                "p TEXT," +
                "ps TEXT," +
                "s TEXT," +
                "ss TEXT," +
                "t TEXT," +
                "ts TEXT," +
                "ti INTEGER," +
                "maNum TEXT," +
                "maR TEXT," +
                "maMg TEXT," +
                "tNum TEXT," +
                "tR TEXT," +
                "tMg TEXT," +
                "nNum TEXT," +
                "nR TEXT," +
                "nMg TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    /**
     * A null item is ignored. The writable database is left open because the helper caches it, and
     * later calls reuse the same connection.
     */
    public final void insertEntry(ResultItem n)
    {
        if (n == null)
        {
            return;
        }

        // On the first call on a device this creates the file and runs onCreate before returning.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("id", n.id);
        values.put("n1", n.n1);
        values.put("n2", n.n2);
        values.put("n3", n.n3);
        values.put("n4", n.n4);
        values.put("n5", n.n5);
        values.put("nr1", n.nr1);
        values.put("nr2", n.nr2);
        values.put("nr3", n.nr3);
        values.put("nr4", n.nr4);
        values.put("nr5", n.nr5);
        // Java field names and column names differ here: date goes to f, dateNum to fn, and type
        // (further down) to ti; loadEntries must use the same pairs.
        values.put("f", n.date);
        values.put("fn", n.dateNum);
        values.put("m1", n.m1);
        values.put("m2", n.m2);
        values.put("m3", n.m3);
        values.put("t1", n.t1);
        values.put("t2", n.t2);
        values.put("t3", n.t3);
        values.put("p", n.first);
        values.put("ps", n.firstSeries);
        values.put("s", n.second);
        values.put("ss", n.secondSeries);
        values.put("t", n.third);
        values.put("ts", n.thirdSeries);
        values.put("ti", n.type);
        values.put("maNum", n.maNum);
        values.put("maR", n.maR);
        values.put("maMg", n.maMg);
        values.put("tNum", n.tNum);
        values.put("tR", n.tR);
        values.put("tMg", n.tMg);
        values.put("nNum", n.nNum);
        values.put("nR", n.nR);
        values.put("nMg", n.nMg);

        // SQLiteDatabase.insert returns -1 instead of throwing when a row breaks a constraint,
        // such as a repeated id, and the result is not checked, so such an item is dropped
        // silently.
        database.insert("sorteos", null, values);
    }

    /**
     * Returns a new list that is empty when the table has no rows. The query has no ORDER BY, so
     * the rows come back in whatever order SQLite returns them.
     */
    public final ArrayList<ResultItem> loadEntries()
    {
        ResultItem n;
        ArrayList<ResultItem> entries = new ArrayList<>();

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM sorteos", null);

        // moveToFirst returns false on an empty table, so the do-while body never runs with the
        // cursor before the first row.
        if (cursor.moveToFirst())
        {
            do
            {
                n = new ResultItem();

                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so
                // a table that does not match onCreate's schema fails here rather than yielding
                // nulls.
                n.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                n.n1 = cursor.getString(cursor.getColumnIndexOrThrow("n1"));
                n.n2 = cursor.getString(cursor.getColumnIndexOrThrow("n2"));
                n.n3 = cursor.getString(cursor.getColumnIndexOrThrow("n3"));
                n.n4 = cursor.getString(cursor.getColumnIndexOrThrow("n4"));
                n.n5 = cursor.getString(cursor.getColumnIndexOrThrow("n5"));
                n.nr1 = cursor.getString(cursor.getColumnIndexOrThrow("nr1"));
                n.nr2 = cursor.getString(cursor.getColumnIndexOrThrow("nr2"));
                n.nr3 = cursor.getString(cursor.getColumnIndexOrThrow("nr3"));
                n.nr4 = cursor.getString(cursor.getColumnIndexOrThrow("nr4"));
                n.nr5 = cursor.getString(cursor.getColumnIndexOrThrow("nr5"));
                n.date = cursor.getString(cursor.getColumnIndexOrThrow("f"));
                n.dateNum = cursor.getInt(cursor.getColumnIndexOrThrow("fn"));
                n.m1 = cursor.getString(cursor.getColumnIndexOrThrow("m1"));
                n.m2 = cursor.getString(cursor.getColumnIndexOrThrow("m2"));
                n.m3 = cursor.getString(cursor.getColumnIndexOrThrow("m3"));
                n.t1 = cursor.getString(cursor.getColumnIndexOrThrow("t1"));
                n.t2 = cursor.getString(cursor.getColumnIndexOrThrow("t2"));
                n.t3 = cursor.getString(cursor.getColumnIndexOrThrow("t3"));
                n.first = cursor.getString(cursor.getColumnIndexOrThrow("p"));
                n.firstSeries = cursor.getString(cursor.getColumnIndexOrThrow("ps"));
                n.second = cursor.getString(cursor.getColumnIndexOrThrow("s"));
                n.secondSeries = cursor.getString(cursor.getColumnIndexOrThrow("ss"));
                n.third = cursor.getString(cursor.getColumnIndexOrThrow("t"));
                n.thirdSeries = cursor.getString(cursor.getColumnIndexOrThrow("ts"));
                n.type = cursor.getInt(cursor.getColumnIndexOrThrow("ti"));
                n.maNum = cursor.getString(cursor.getColumnIndexOrThrow("maNum"));
                n.maR = cursor.getString(cursor.getColumnIndexOrThrow("maR"));
                n.maMg = cursor.getString(cursor.getColumnIndexOrThrow("maMg"));
                n.tNum = cursor.getString(cursor.getColumnIndexOrThrow("tNum"));
                n.tR = cursor.getString(cursor.getColumnIndexOrThrow("tR"));
                n.tMg = cursor.getString(cursor.getColumnIndexOrThrow("tMg"));
                n.nNum = cursor.getString(cursor.getColumnIndexOrThrow("nNum"));
                n.nR = cursor.getString(cursor.getColumnIndexOrThrow("nR"));
                n.nMg = cursor.getString(cursor.getColumnIndexOrThrow("nMg"));
                entries.add(n);

            } while (cursor.moveToNext());
        }

        // Only the cursor is closed; the database it came from stays owned and cached by the
        // helper.
        cursor.close();

        return entries;
    }
}
