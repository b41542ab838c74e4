/*
 * Click handler for a statistics screen's restore button. Kind 0 re-adds the fragment's
 * deletedValue to SharedState.reverseMotor. Any other kind replaces reverseMotor's items with the
 * values from the fragment's sortedValues, in list order. Both paths refresh the statistics and
 * hide the empty note.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

public final class HistoryClickListener
    implements android.view.View.OnClickListener
{
    public final StatisticsFragment owner;
    public final int kind;

    public HistoryClickListener(StatisticsFragment statisticsFragment, int i)
    {
        kind = i;
        owner = statisticsFragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Only 0 is special; every other kind value takes the restore path.
        switch(kind)
        {
        case 0:
            {
                StatisticsFragment owner = this.owner;
                SharedState.reverseMotor.addValue(owner.deletedValue);
                owner.refreshStatistics();
                owner.hideEmptyNote();
                return;
            }
        default:
            {
                StatisticsFragment owner = this.owner;
                ArrayList sortedValues = owner.sortedValues;
                int size = sortedValues.size();
                owner.hideEmptyNote();
                ((ArrayList)SharedState.reverseMotor.items).clear();
                for(int i = 0; i < size; i++)
                    SharedState.reverseMotor.addValue(((SavedValue)sortedValues.get(i)).value);
                owner.refreshStatistics();
                return;
            }
        }
    }
}
