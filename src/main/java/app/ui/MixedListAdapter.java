/*
 * Backs two kinds of list through one adapter, chosen by mode. Mode 0 shows category titles with
 * an icon and a favourite toggle; mode 1 shows CurveRow entries that expand to show efficiency
 * figures and a select button. Both constructors keep the passed list in both originalItems and
 * items. getCount, getItem and getView read items, so replacing that field changes the rows.
 * getFilter hands out a new SuggestionsFilter whose second argument depends on mode.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import app.search.SuggestionsFilter;
import com.zalvalor.pro.MainActivity;
import androidx.core.content.ContextCompat;
import app.text.Interpolator;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Locale;

public final class MixedListAdapter extends ArrayAdapter {
   public final LayoutInflater inflater;
   public final ArrayList originalItems;
   public final int mode;

   public MixedListAdapter(MainActivity context, String category, ArrayList items) {
      super(context, android.R.layout.simple_list_item_1, items);
      Intrinsics.checkNotNullParameter(category, "mCategory");
      Intrinsics.checkNotNullParameter(items, "objects");
      this.mode = 0;
      this.category = category;
      LayoutInflater layoutInflater = context.getLayoutInflater();
      Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
      this.inflater = layoutInflater;
      this.originalItems = items;
      this.items = items;
   }

   public MixedListAdapter(MainActivity context, ArrayList items) {
      super(context, android.R.layout.simple_list_item_1, items);
      Intrinsics.checkNotNullParameter(items, "objects");
      this.mode = 1;
      this.category = context;
      LayoutInflater layoutInflater = context.getLayoutInflater();
      Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
      this.inflater = layoutInflater;
      this.originalItems = items;
      this.items = items;
   }

   /**
    * Holds the category name in mode 0 and the activity in mode 1; getView casts it to String only
    * in mode 0.
    */
   public final Object category;
   public ArrayList items;

   @Override
   public final int getCount() {
      switch (this.mode) {
         case 0 -> {
            return items.size();
         }
         default -> {
            return items.size();
         }
      }
   }

   @Override
   public final Filter getFilter() {
      switch (this.mode) {
         case 0 -> {
            return new SuggestionsFilter(this, 1);
         }
         default -> {
            return new SuggestionsFilter(this, 5);
         }
      }
   }

   @Override
   public final Object getItem(int position) {
      switch (this.mode) {
         case 0 -> {
            // Casts according to mode, so a list of the wrong element type fails here with
            // ClassCastException.
            return (String) items.get(position);
         }
         default -> {
            return (CurveRow) items.get(position);
         }
      }
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      switch (this.mode) {
         case 0 -> {
            Intrinsics.checkNotNullParameter(parent, "parent");
            String title = (String) items.get(position);
            int layoutId = 2131492900;
            View rowView;
            // Recycled rows are reused as they are, since mode 0 inflates one layout for every
            // row.
            if (convertView == null) {
               rowView = inflater.inflate(layoutId, parent, false);
            } else {
               rowView = convertView;
            }

            ImageView icon = (ImageView)rowView.findViewById(2131296493);
            ImageView favButton = (ImageView)rowView.findViewById(2131296492);
            TextView titleText = (TextView)rowView.findViewById(2131296826);
            // In the Optimizations category the trailing " optimization" is dropped from the shown
            // title, and a title without it is shown unchanged. The icon and favourite lookups
            // still use the full title.
            if (Intrinsics.areEqual((String)this.category, "Optimizations")) {
               titleText.setText(StringsKt.removeSuffix(title, " optimization"));
            } else {
               titleText.setText(title);
            }

            // Conversions.instance is created on first use and kept for later rows.
            if (Conversions.instance == null) {
               Conversions.instance = new Conversions(1);
            }

            Conversions conversions = Conversions.instance;
            conversions.getClass();
            icon.setImageResource(AppUtils.getIconForName(conversions.translate(title)));
            boolean isFavorite = false;

            // Scans UnitRegistry.favorites linearly by string equality. A favourite shows at full
            // alpha, others at 50 of 255.
            for (String favorite : (ArrayList<String>) UnitRegistry.favorites) {
               if (Intrinsics.areEqual(favorite, title)) {
                  isFavorite = true;
                  break;
               }
            }

            favButton.setImageAlpha(isFavorite ? 255 : 50);
            // The click listener is set on every bind, so a recycled row does not keep the
            // previous title's listener.
            favButton.setOnClickListener(new ActionClickListener7(favButton, this, title, 1));
            return rowView;
         }
         default -> {
            Intrinsics.checkNotNullParameter(parent, "parent");
            CurveRow row = (CurveRow) items.get(position);
            boolean isExpanded = row.selected;
            // The default locale sets the decimal mark in the efficiency text.
            Locale locale = Locale.getDefault();
            // A recycled row must have the layout that matches the expanded state.
            if (convertView != null) {
               // Traced cases: an expanded row whose view has the curve text view, or a collapsed
               // row whose view lacks it, keeps convertView. The other two cases set it to null,
               // so the matching layout is inflated.
               if (!isExpanded || convertView.findViewById(2131296832) != null) {
                  if (!isExpanded && convertView.findViewById(2131296832) != null) {
                     convertView = null;
                  }
               } else {
                  convertView = null;
               }
            }

            int layoutId = isExpanded ? 2131492936 : 2131492935;

            View rowView;
            if (convertView == null) {
               rowView = inflater.inflate(layoutId, parent, false);
            } else {
               rowView = convertView;
            }

            TextView title = (TextView)rowView.findViewById(2131296826);
            ImageView arrow = (ImageView)rowView.findViewById(2131296491);
            title.setText(row.name);
            if (isExpanded) {
               TextView curveText = (TextView)rowView.findViewById(2131296832);
               // The four values fill the format in order: scale as kWh/100 mi, then maximum, step
               // and minimum as city, highway and combined MPGe.
               Interpolator.formatInto(
                  new Object[]{row.scale, row.maximum, row.step, row.minimum},
                  4,
                  locale,
                  "Efficiency: %.1f kWh/100 mi\nMPGe: %.0f city, %.0f hwy, %.0f combined",
                  curveText
               );
               // Only the expanded layout gets a select button listener.
               Button selectButton = (Button)rowView.findViewById(2131296365);
               selectButton.setOnClickListener(new ActionClickListener7(row, this, rowView, 2));
            }

            // Background and alpha are set on every bind, so a recycled row never keeps another
            // row's highlight; 0 is transparent.
            rowView.setBackgroundColor(isExpanded ? ContextCompat.getColor(this.getContext(), 2131099764) : 0);
            arrow.setImageResource(2131230898);
            arrow.setImageAlpha(row.selected ? 255 : 192);
            return rowView;
         }
      }
   }
}
