/*
 * Android Filter that narrows one of several adapters' lists by a typed query, with the int type
 * choosing both the adapter class to cast to and the element shape to match. performFiltering runs
 * off the UI thread and builds a FilterResults, either from a database cursor query or by
 * substring-matching a list the adapter holds. publishResults then runs on the UI thread, hands
 * that result back to the same adapter and notifies it. The adapter field is the state both halves
 * share, so it must be set, and be of the class the type expects, before filtering starts.
 */
package app.search;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;

import kotlin.jvm.internal.Intrinsics;

import androidx.cursoradapter.widget.CursorAdapter;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.ui.FormulaUtil;
import app.ui.MixedListAdapter;
import app.ui.CurveRow;
import app.ui.ItemAdapter;
import app.ui.DisplayOption;

public final class SuggestionsFilter extends Filter {
   // Selects which adapter kind this filter serves; 0 is the search-suggestions cursor adapter.
   public final int type;
   /**
    * Depending on type, each branch casts this to CursorAdapter, MixedListAdapter or ItemAdapter,
    * so an adapter of the wrong class fails with ClassCastException.
    */
   public BaseAdapter adapter;

   /**
    * Leaves adapter null with type 0, so adapter must be assigned before convertResultToString or
    * any filtering, since each of them dereferences it.
    */
   public SuggestionsFilter() {
      super();
      this.type = 0;
   }

   /**
    * The ArrayAdapter is stored as given; the runtime object still has to be the class that the
    * given type casts to.
    */
   public SuggestionsFilter(ArrayAdapter adapter, int type) {
      super();
      this.type = type;
      this.adapter = adapter;
   }

   /**
    * For type 0 the cursor adapter decides the text for a result row; every other type uses
    * Filter's default, which is the value's toString() or an empty string for null.
    */
   @Override
   public CharSequence convertResultToString(Object value) {
      switch (this.type) {
         case 0:
            Cursor cursor = (Cursor) value;
            return ((CursorAdapter) this.adapter).convertToString(cursor);
         default:
            return super.convertResultToString(value);
      }
   }

   /**
    * Runs on Filter's worker thread. Each list-based case returns the full list for an empty query
    * and otherwise a new list of matching elements, with count equal to that list's size.
    */
   @Override
   public final FilterResults performFiltering(CharSequence constraint) {
      FilterResults results;
      ArrayList matches;

      switch (this.type) {
         case 0:
            // The query is delegated to the cursor adapter, so whatever it runs happens on this
            // background thread rather than on the UI thread.
            Cursor cursor = ((CursorAdapter) this.adapter).runQueryOnBackgroundThread(constraint);
            results = new FilterResults();
            // A null cursor is reported as zero results with null values, which publishResults
            // treats as keeping the current cursor.
            if (cursor != null) {
               results.count = cursor.getCount();
               results.values = cursor;
            } else {
               results.count = 0;
               results.values = null;
            }

            return results;
         case 1:
            // Throws NullPointerException for a null constraint, so unlike type 0 these cases need
            // a non-null query.
            Intrinsics.checkNotNull(constraint, "charSequence");
            results = new FilterResults();
            matches = new ArrayList();
            // An empty query yields the adapter's source list itself, not a copy, so after
            // publishing the shown list and the source list are one object and changing one
            // changes the other.
            if (constraint.length() == 0) {
               matches = ((MixedListAdapter) this.adapter).originalItems;
               results.values = matches;
               results.count = matches.size();
            } else {
               String text = constraint.toString();
               Locale locale = Locale.US;
               // The query and, below, each element go through the same
               // FormulaUtil.toLowerCaseChecked call with the fixed Locale.US, so both sides are
               // transformed alike whatever the device locale is.
               String lowerQuery = FormulaUtil.toLowerCaseChecked(locale, "US", text, locale, "toLowerCase(...)");
               // The source list is iterated on the worker thread; modifying it while a pass runs
               // can make the iterator throw ConcurrentModificationException.
               Iterator iterator = ((MixedListAdapter) this.adapter).originalItems.iterator();

               while (iterator.hasNext()) {
                  String item = (String) iterator.next();
                  locale = Locale.US;
                  // With ignoreCase false this is a plain substring test on the transformed
                  // strings: for the query "ab", "tab" matches and "bat" does not. Matches keep
                  // source order.
                  if (StringsKt.contains(FormulaUtil.toLowerCaseChecked(locale, "US", item, locale, "toLowerCase(...)"), lowerQuery, false)) {
                     matches.add(item);
                  }
               }

               results.values = matches;
               results.count = matches.size();
            }

            return results;
         // Same matching as case 1, but on ItemAdapter's allItems and each DisplayOption's
         // displayName, adding the whole option so publishResults can show it directly.
         case 2:
            Intrinsics.checkNotNull(constraint, "charSequence");
            results = new FilterResults();
            matches = new ArrayList();
            if (constraint.length() == 0) {
               matches = ((ItemAdapter) this.adapter).allItems;
               results.values = matches;
               results.count = matches.size();
            } else {
               String text = constraint.toString();
               Locale locale = Locale.US;
               String lowerQuery = FormulaUtil.toLowerCaseChecked(locale, "US", text, locale, "toLowerCase(...)");
               Iterator iterator = ((ItemAdapter) this.adapter).allItems.iterator();

               while (iterator.hasNext()) {
                  DisplayOption option = (DisplayOption) iterator.next();
                  String name = option.displayName;
                  locale = Locale.US;
                  if (StringsKt.contains(FormulaUtil.toLowerCaseChecked(locale, "US", name, locale, "toLowerCase(...)"), lowerQuery, false)) {
                     matches.add(option);
                  }
               }

               results.values = matches;
               results.count = matches.size();
            }

            return results;
         // Cases 3, 4 and the default branch repeat case 2's steps on the same DisplayOption list;
         // editing one of them leaves the others unchanged.
         case 3:
            Intrinsics.checkNotNull(constraint, "charSequence");
            results = new FilterResults();
            matches = new ArrayList();
            if (constraint.length() == 0) {
               matches = ((ItemAdapter) this.adapter).allItems;
               results.values = matches;
               results.count = matches.size();
            } else {
               String text = constraint.toString();
               Locale locale = Locale.US;
               String lowerQuery = FormulaUtil.toLowerCaseChecked(locale, "US", text, locale, "toLowerCase(...)");
               Iterator iterator = ((ItemAdapter) this.adapter).allItems.iterator();

               while (iterator.hasNext()) {
                  DisplayOption option = (DisplayOption) iterator.next();
                  String name = option.displayName;
                  locale = Locale.US;
                  if (StringsKt.contains(FormulaUtil.toLowerCaseChecked(locale, "US", name, locale, "toLowerCase(...)"), lowerQuery, false)) {
                     matches.add(option);
                  }
               }

               results.values = matches;
               results.count = matches.size();
            }

            return results;
         case 4:
            Intrinsics.checkNotNull(constraint, "charSequence");
            results = new FilterResults();
            matches = new ArrayList();
            if (constraint.length() == 0) {
               matches = ((ItemAdapter) this.adapter).allItems;
               results.values = matches;
               results.count = matches.size();
            } else {
               String text = constraint.toString();
               Locale locale = Locale.US;
               String lowerQuery = FormulaUtil.toLowerCaseChecked(locale, "US", text, locale, "toLowerCase(...)");
               Iterator iterator = ((ItemAdapter) this.adapter).allItems.iterator();

               while (iterator.hasNext()) {
                  DisplayOption option = (DisplayOption) iterator.next();
                  String name = option.displayName;
                  locale = Locale.US;
                  if (StringsKt.contains(FormulaUtil.toLowerCaseChecked(locale, "US", name, locale, "toLowerCase(...)"), lowerQuery, false)) {
                     matches.add(option);
                  }
               }

               results.values = matches;
               results.count = matches.size();
            }

            return results;
         // Filters MixedListAdapter's originalItems like case 1, but the elements are CurveRow
         // objects matched on their name.
         case 5:
            Intrinsics.checkNotNull(constraint, "charSequence");
            results = new FilterResults();
            matches = new ArrayList();
            if (constraint.length() == 0) {
               matches = ((MixedListAdapter) this.adapter).originalItems;
               results.values = matches;
               results.count = matches.size();
            } else {
               String text = constraint.toString();
               Locale locale = Locale.US;
               String lowerQuery = FormulaUtil.toLowerCaseChecked(locale, "US", text, locale, "toLowerCase(...)");
               Iterator iterator = ((MixedListAdapter) this.adapter).originalItems.iterator();

               while (iterator.hasNext()) {
                  CurveRow row = (CurveRow) iterator.next();
                  String name = row.name;
                  locale = Locale.US;
                  if (StringsKt.contains(FormulaUtil.toLowerCaseChecked(locale, "US", name, locale, "toLowerCase(...)"), lowerQuery, false)) {
                     matches.add(row);
                  }
               }

               results.values = matches;
               results.count = matches.size();
            }

            return results;
         // Filters ItemAdapter's allItems like case 2, but the elements are cast to String and
         // matched directly.
         case 6:
            Intrinsics.checkNotNull(constraint, "charSequence");
            results = new FilterResults();
            matches = new ArrayList();
            if (constraint.length() == 0) {
               matches = ((ItemAdapter) this.adapter).allItems;
               results.values = matches;
               results.count = matches.size();
            } else {
               String text = constraint.toString();
               Locale locale = Locale.US;
               String lowerQuery = FormulaUtil.toLowerCaseChecked(locale, "US", text, locale, "toLowerCase(...)");
               Iterator iterator = ((ItemAdapter) this.adapter).allItems.iterator();

               while (iterator.hasNext()) {
                  String item = (String) iterator.next();
                  locale = Locale.US;
                  if (StringsKt.contains(FormulaUtil.toLowerCaseChecked(locale, "US", item, locale, "toLowerCase(...)"), lowerQuery, false)) {
                     matches.add(item);
                  }
               }

               results.values = matches;
               results.count = matches.size();
            }

            return results;
         // Any type outside 0 to 6, negative ones included, lands here and is handled as an
         // ItemAdapter of DisplayOption items.
         default:
            Intrinsics.checkNotNull(constraint, "charSequence");
            results = new FilterResults();
            matches = new ArrayList();
            if (constraint.length() == 0) {
               matches = ((ItemAdapter) this.adapter).allItems;
               results.values = matches;
               results.count = matches.size();
            } else {
               String text = constraint.toString();
               Locale locale = Locale.US;
               String lowerQuery = FormulaUtil.toLowerCaseChecked(locale, "US", text, locale, "toLowerCase(...)");
               Iterator iterator = ((ItemAdapter) this.adapter).allItems.iterator();

               while (iterator.hasNext()) {
                  DisplayOption option = (DisplayOption) iterator.next();
                  String name = option.displayName;
                  locale = Locale.US;
                  if (StringsKt.contains(FormulaUtil.toLowerCaseChecked(locale, "US", name, locale, "toLowerCase(...)"), lowerQuery, false)) {
                     matches.add(option);
                  }
               }

               results.values = matches;
               results.count = matches.size();
            }

            return results;
      }
   }

   /**
    * Runs on the UI thread with the result that performFiltering built for the same type, and
    * writes it into the field the adapter displays from.
    */
   @Override
   public final void publishResults(CharSequence constraint, FilterResults results) {
      Cursor current;
      ArrayList filtered;
      switch (this.type) {
         case 0:
            current = ((CursorAdapter) this.adapter).getCursor();
            Object values = results.values;
            // Nothing changes when the query gave no cursor or the same cursor is already shown.
            // Otherwise changeCursor swaps in the new cursor and closes the old one, which must
            // never happen to the cursor being handed in.
            if (values != null && values != current) {
               Cursor cursor = (Cursor) values;
               ((CursorAdapter) this.adapter).changeCursor(cursor);
            }

            return;
         case 1:
            Intrinsics.checkNotNull(constraint, "charSequence");
            // A null results object throws NullPointerException here, while a null values list is
            // tolerated below.
            Intrinsics.checkNotNull(results, "filterResults");
            filtered = (ArrayList) results.values;
            // Only a non-null list replaces items; notifyDataSetChanged then makes attached views
            // rebind to it.
            if (filtered != null) {
               ((MixedListAdapter) this.adapter).items = filtered;
               ((MixedListAdapter) this.adapter).notifyDataSetChanged();
            }

            return;
         case 2:
            Intrinsics.checkNotNull(constraint, "charSequence");
            Intrinsics.checkNotNull(results, "filterResults");
            filtered = (ArrayList) results.values;
            // ItemAdapter shows filteredItems while allItems stays the unfiltered source for later
            // queries.
            if (filtered != null) {
               ((ItemAdapter) this.adapter).filteredItems = filtered;
               ((ItemAdapter) this.adapter).notifyDataSetChanged();
            }

            return;
         case 3:
            Intrinsics.checkNotNull(constraint, "charSequence");
            Intrinsics.checkNotNull(results, "filterResults");
            filtered = (ArrayList) results.values;
            if (filtered != null) {
               ((ItemAdapter) this.adapter).filteredItems = filtered;
               ((ItemAdapter) this.adapter).notifyDataSetChanged();
            }

            return;
         case 4:
            Intrinsics.checkNotNull(constraint, "charSequence");
            Intrinsics.checkNotNull(results, "filterResults");
            filtered = (ArrayList) results.values;
            if (filtered != null) {
               ((ItemAdapter) this.adapter).filteredItems = filtered;
               ((ItemAdapter) this.adapter).notifyDataSetChanged();
            }

            return;
         case 5:
            Intrinsics.checkNotNull(constraint, "charSequence");
            Intrinsics.checkNotNull(results, "filterResults");
            filtered = (ArrayList) results.values;
            // As in case 1, the CurveRow matches replace MixedListAdapter's items.
            if (filtered != null) {
               ((MixedListAdapter) this.adapter).items = filtered;
               ((MixedListAdapter) this.adapter).notifyDataSetChanged();
            }

            return;
         case 6:
            Intrinsics.checkNotNull(constraint, "charSequence");
            Intrinsics.checkNotNull(results, "filterResults");
            filtered = (ArrayList) results.values;
            if (filtered != null) {
               ((ItemAdapter) this.adapter).filteredItems = filtered;
               ((ItemAdapter) this.adapter).notifyDataSetChanged();
            }

            return;
         // Mirrors cases 2 to 4, in step with the default branch of performFiltering.
         default:
            Intrinsics.checkNotNull(constraint, "charSequence");
            Intrinsics.checkNotNull(results, "filterResults");
            filtered = (ArrayList) results.values;
            if (filtered != null) {
               ((ItemAdapter) this.adapter).filteredItems = filtered;
               ((ItemAdapter) this.adapter).notifyDataSetChanged();
            }
      }
   }
}
