/*
 * The constructor sets no TextView, so every field stays null until assigned. The nine value slots
 * take m1 to m3, t1 to t3 and n1 to n3 in that order, shown in SorteosTest as 4 | 9 | 1 | 7 | 0 |
 * 3 | 6 | 2 | 8.
 */
package app.results.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for a Monazo card; ResultsAdapter looks up and fills its text views.
 */
public final class MonazoViewHolder extends RecyclerView.ViewHolder
{
    public TextView titleText;
    public TextView typeText;
    public TextView valueText1;
    public TextView valueText2;
    public TextView valueText3;
    public TextView valueText4;
    public TextView valueText5;
    public TextView valueText6;
    public TextView valueText7;
    public TextView valueText8;
    public TextView valueText9;

    public MonazoViewHolder(View itemView)
    {
        super(itemView);
    }
}
