package app.search;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Library code that the first commit had inlined into SuggestionsFilter.performFiltering (type 0):
 * the body of appcompat's SearchView SuggestionsAdapter.runQueryOnBackgroundThread. SuggestionsFilter
 * now calls CursorAdapter.runQueryOnBackgroundThread; these lines are kept here verbatim and are
 * not built.
 */
final class SuggestionsFilterLibrary {
   public BaseAdapter adapter;

   final Cursor runQueryOnBackgroundThread(CharSequence constraint) {
            SuggestionsAdapter suggestions = (SuggestionsAdapter) (AccelDataPoint) this.adapter;
            String query;
            // A null constraint becomes an empty query, so type 0 still asks for suggestions when
            // the text is cleared.
            if (constraint == null) {
               query = "";
            } else {
               query = constraint.toString();
            }

            Cursor cursor;
            // Suggestions are only queried while the anchor view and its window are both visible;
            // otherwise the result is empty.
            if (suggestions.anchorView.getVisibility() == View.VISIBLE && suggestions.anchorView.getWindowVisibility() == View.VISIBLE) {
               try {
                  cursor = suggestions.runQuery(suggestions.queryUri, query);
                  if (cursor != null) {
                     // Reading the count here makes a lazily filled cursor do its loading on this
                     // worker thread instead of later on the UI thread.
                     cursor.getCount();
                  } else {
                     cursor = null;
                  }
               } catch (RuntimeException e) {
                  // A failing query is logged and treated as no suggestions, so one bad provider
                  // does not end the filter thread.
                  Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                  cursor = null;
               }
            } else {
               cursor = null;
            }

      return cursor;
   }
}
