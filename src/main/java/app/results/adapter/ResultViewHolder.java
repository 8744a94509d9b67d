/*
 * Wraps one result row's view for RecyclerView recycling, handing the view to the base class and
 * assigning nothing else.
 */
package app.results.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for a single result row.
 */
public final class ResultViewHolder extends RecyclerView.ViewHolder
{
    public ConstraintLayout layout;

    public ResultViewHolder(View itemView)
    {
        super(itemView);
    }
}
