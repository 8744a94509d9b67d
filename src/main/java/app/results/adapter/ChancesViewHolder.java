/*
 * The constructor only passes the item view up, so every TextView field stays null until assigned.
 * The six value slots hold a chances row's six values, shown in SorteosTest as 66 | 482 | 19 | 5 |
 * 08 | 733.
 */
package app.results.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for a Chances card; ResultsAdapter looks up and fills its text views.
 */
public final class ChancesViewHolder extends RecyclerView.ViewHolder
{
    public TextView titleText;
    public TextView typeText;
    public TextView valueText1;
    public TextView valueText2;
    public TextView valueText3;
    public TextView valueText4;
    public TextView valueText5;
    public TextView valueText6;

    public ChancesViewHolder(View itemView)
    {
        super(itemView);
    }
}
