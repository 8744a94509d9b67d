/*
 * All fields are public and mutable. SorteosTest writes a distinct value to every public field and
 * checks that each one survives ResultsDatabase, so a field added here must also be stored there.
 * equals is not overridden, so compareTo, which looks only at dateNum, is not consistent with
 * equals: two items with the same date compare as 0 whatever their id or type.
 */
package app.results.adapter;

/**
 * One stored draw result, as the sync builds it and sorteo.db keeps it. type is the draw type
 * (1 nacional, 2 chances, 3 monazo, 4 lotto, 5 tiempos); only the fields of that type are set.
 */
public final class ResultItem implements Comparable<ResultItem>
{
    public String id;
    public int type;
    public String date;
    /**
     * The numeric date used for ordering, for example 20261213 for the date text "Dom 13" in the
     * tests; date is only display text.
     */
    public int dateNum;

    public String first;
    public String firstSeries;
    public String second;
    public String secondSeries;
    public String third;
    public String thirdSeries;

    public String m1;
    public String m2;
    public String m3;
    public String t1;
    public String t2;
    public String t3;

    public String n1;
    public String n2;
    public String n3;
    public String n4;
    public String n5;
    public String nr1;
    public String nr2;
    public String nr3;
    public String nr4;
    public String nr5;

    public String maNum;
    public String maR;
    public String maMg;
    public String tNum;
    public String tR;
    public String tMg;
    public String nNum;
    public String nR;
    public String nMg;

    /**
     * Newest first: the larger dateNum sorts before the smaller.
     */
    @Override
    public final int compareTo(ResultItem other)
    {
        // The arguments are swapped to sort newest first. For example, 20261213 against 20261206
        // gives compare(20261206, 20261213) = -1, so the first item sorts ahead.
        return Integer.compare(other.dateNum, this.dateNum);
    }
}
