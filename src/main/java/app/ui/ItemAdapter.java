/*
 * Backs several list and suggestion views with one ArrayAdapter class whose behaviour is chosen by
 * an integer variant fixed at construction. The variant picks the row layout, the icon and the
 * highlight rule in getView, the element type in getItem and the code handed to SuggestionsFilter
 * in getFilter. Count, item lookup and row binding all read filteredItems, while allItems keeps
 * the list given at construction. Variants 0, 1, 2 and 4 and above hold DisplayOption rows;
 * variant 3 holds plain strings shown with a favourite toggle backed by UnitRegistry.favorites.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import app.search.SuggestionsFilter;
import app.text.Interpolator;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemAdapter extends ArrayAdapter {
    /**
     * Variant 3 means string rows with favourites, and 4 or higher means motor-mode rows with a
     * detail text. Variant 0 means basic category rows, and 1 or 2 means unit rows with the code
     * icon.
     */
    public final int variant;
    /**
     * The list passed to the constructor. The adapter never changes it itself.
     */
    public final ArrayList allItems;
    public final LayoutInflater inflater;
    /**
     * Starts as the same list object as allItems. Because it is public and not final, it can be
     * swapped for a subset, and every row method follows whatever list it then points to.
     */
    public ArrayList filteredItems;

    /**
     * Always gives variant 0. The other constructor can also be passed 0 and then behaves the same
     * way.
     */
    public ItemAdapter(MainActivity mainActivity, ArrayList arrayList) {
        super(mainActivity, android.R.layout.simple_list_item_1, arrayList);
        this.variant = 0;
        Intrinsics.checkNotNullParameter(arrayList, "objects");
        LayoutInflater layoutInflater = mainActivity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
        this.inflater = layoutInflater;
        this.allItems = arrayList;
        this.filteredItems = arrayList;
    }

    /**
     * Every branch of the switch stores the same inflater and list. Only the stored variant
     * differs, so passing any int is accepted, and values above 4 act like 4.
     */
    public ItemAdapter(AppCompatActivity hostActivity, ArrayList arrayList, int i) {
        super(hostActivity, android.R.layout.simple_list_item_1, arrayList);
        this.variant = i;
        switch (i) {
            case 2:
                Intrinsics.checkNotNullParameter(arrayList, "objects");
                LayoutInflater layoutInflater = hostActivity.getLayoutInflater();
                Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
                this.inflater = layoutInflater;
                this.allItems = arrayList;
                this.filteredItems = arrayList;
                return;
            case 3:
                Intrinsics.checkNotNullParameter(arrayList, "objects");
                LayoutInflater layoutInflater2 = hostActivity.getLayoutInflater();
                Intrinsics.checkNotNullExpressionValue(layoutInflater2, "getLayoutInflater(...)");
                this.inflater = layoutInflater2;
                this.allItems = arrayList;
                this.filteredItems = arrayList;
                return;
            case 4:
                Intrinsics.checkNotNullParameter(arrayList, "objects");
                LayoutInflater layoutInflater3 = hostActivity.getLayoutInflater();
                Intrinsics.checkNotNullExpressionValue(layoutInflater3, "getLayoutInflater(...)");
                this.inflater = layoutInflater3;
                this.allItems = arrayList;
                this.filteredItems = arrayList;
                return;
            default:
                Intrinsics.checkNotNullParameter(arrayList, "objects");
                LayoutInflater layoutInflater4 = hostActivity.getLayoutInflater();
                Intrinsics.checkNotNullExpressionValue(layoutInflater4, "getLayoutInflater(...)");
                this.inflater = layoutInflater4;
                this.allItems = arrayList;
                this.filteredItems = arrayList;
                return;
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final int getCount() {
        switch (this.variant) {
            case 0:
                return this.filteredItems.size();
            case 1:
                return this.filteredItems.size();
            case 2:
                return this.filteredItems.size();
            case 3:
                return this.filteredItems.size();
            default:
                return this.filteredItems.size();
        }
    }

    /**
     * A new SuggestionsFilter is created on every call, with a code that differs per variant: 0
     * gives 2, 1 gives 3, 2 gives 4, 3 gives 6, and anything else gives 7.
     */
    @Override // android.widget.ArrayAdapter, android.widget.Filterable
    public final Filter getFilter() {
        switch (this.variant) {
            case 0:
                return new SuggestionsFilter(this, 2);
            case 1:
                return new SuggestionsFilter(this, 3);
            case 2:
                return new SuggestionsFilter(this, 4);
            case 3:
                return new SuggestionsFilter(this, 6);
            default:
                return new SuggestionsFilter(this, 7);
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final Object getItem(int i) {
        // The casts must match the list contents, so a variant-3 adapter given DisplayOption
        // objects, or any other variant given strings, fails with ClassCastException here.
        switch (this.variant) {
            case 0:
                return (DisplayOption) this.filteredItems.get(i);
            case 1:
                return (DisplayOption) this.filteredItems.get(i);
            case 2:
                return (DisplayOption) this.filteredItems.get(i);
            case 3:
                return (String) this.filteredItems.get(i);
            default:
                return (DisplayOption) this.filteredItems.get(i);
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // A recycled row is reused as is, because all variant-0 rows share the item_basic
                // layout.
                View view2 = view == null ? this.inflater.inflate(R.layout.item_basic, viewGroup, false) : view;
                TextView textView = (TextView) view2.findViewById(R.id.text_value);
                ImageView imageView = (ImageView) view2.findViewById(R.id.icon_img);
                DisplayOption vehicleItem = (DisplayOption) this.filteredItems.get(i);
                textView.setText(vehicleItem.displayName);
                // An enabled option is painted with the limit colour. A disabled one gets 0, which
                // is a fully transparent colour int, so the list background shows through.
                view2.setBackgroundColor(vehicleItem.enabled ? ContextCompat.getColor(super.getContext(), R.color.limit_color) : 0);
                imageView.setImageResource(R.drawable.category);
                // The icon is drawn fully opaque (255) for enabled options and at 192 out of 255
                // (about three quarters) for disabled ones.
                imageView.setImageAlpha(vehicleItem.enabled ? 255 : 192);
                return view2;
            case 1:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // Variants 1 and 2 bind rows identically, and both use the item_unit layout with
                // the code icon.
                DisplayOption vehicleItem2 = (DisplayOption) this.filteredItems.get(i);
                boolean z = vehicleItem2.enabled;
                if (view == null) {
                    view = this.inflater.inflate(R.layout.item_unit, viewGroup, false);
                }
                ImageView imageView2 = (ImageView) view.findViewById(R.id.icon_img);
                ((TextView) view.findViewById(R.id.text_value)).setText(vehicleItem2.displayName);
                view.setBackgroundColor(z ? ContextCompat.getColor(super.getContext(), R.color.limit_color) : 0);
                imageView2.setImageResource(R.drawable.code);
                imageView2.setImageAlpha(vehicleItem2.enabled ? 255 : 192);
                return view;
            case 2:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                DisplayOption vehicleItem3 = (DisplayOption) this.filteredItems.get(i);
                boolean z2 = vehicleItem3.enabled;
                if (view == null) {
                    view = this.inflater.inflate(R.layout.item_unit, viewGroup, false);
                }
                ImageView imageView3 = (ImageView) view.findViewById(R.id.icon_img);
                ((TextView) view.findViewById(R.id.text_value)).setText(vehicleItem3.displayName);
                view.setBackgroundColor(z2 ? ContextCompat.getColor(super.getContext(), R.color.limit_color) : 0);
                imageView3.setImageResource(R.drawable.code);
                imageView3.setImageAlpha(vehicleItem3.enabled ? 255 : 192);
                return view;
            case 3:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                String str = (String) this.filteredItems.get(i);
                if (view == null) {
                    view = this.inflater.inflate(R.layout.item_favorite, viewGroup, false);
                }
                // Reads the same position again, so str and str2 hold the same string. The label
                // and icon use str2, and the favourite check and click handler use str.
                String str2 = (String) this.filteredItems.get(i);
                ImageView imageView4 = (ImageView) view.findViewById(R.id.unit_icon);
                ImageView imageView5 = (ImageView) view.findViewById(R.id.favorite_toggle);
                TextView textView2 = (TextView) view.findViewById(R.id.text_value);
                textView2.setText(str2);
                // Creates the shared Conversions object on first use with argument 1, and later
                // rows reuse it.
                if (Conversions.instance == null) {
                    Conversions.instance = new Conversions(1);
                }
                Conversions conversions = Conversions.instance;
                conversions.getClass();
                Intrinsics.checkNotNullParameter(str2, "text");
                // The icon follows the matching term's detail, or the text itself when no term matches
                Iterator it = conversions.conversions.iterator();
                int iconRes;
                while (true) {
                    if (!it.hasNext()) {
                        // Only reached after the whole list has been scanned without an equal
                        // label, and the first matching term wins.
                        iconRes = AppUtils.getIconForName(str2);
                        break;
                    }
                    Term term = (Term) it.next();
                    if (Intrinsics.areEqual(term.label, str2)) {
                        iconRes = AppUtils.getIconForName(term.detail);
                        break;
                    }
                }
                imageView4.setImageResource(iconRes);
                Intrinsics.checkNotNullParameter(str, "item");
                // A linear scan for an exact, case-sensitive match in the favourites list, so the
                // cost grows with the number of favourites.
                boolean zContainsUnit = false;
                Iterator it2 = UnitRegistry.favorites.iterator();
                while (it2.hasNext()) {
                    if (Intrinsics.areEqual((String) it2.next(), str)) {
                        zContainsUnit = true;
                        break;
                    }
                }
                // Favourites show the star at full opacity (255). Other rows show it at 50 out of
                // 255 so it reads as off.
                imageView5.setImageAlpha(zContainsUnit ? 255 : 50);
                // A new listener is attached on every bind, replacing the one left on a recycled
                // row, so the click always acts on this row's string.
                imageView5.setOnClickListener(new ActionClickListener7(imageView5, this, str, 3));
                // Favourite rows are never highlighted, unlike the other variants.
                view.setBackgroundColor(0);
                return view;
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                DisplayOption vehicleItem4 = (DisplayOption) this.filteredItems.get(i);
                boolean z3 = vehicleItem4.enabled;
                // A recycled row is only reused when its layout matches the enabled state
                if (view != null && ((z3 && view.findViewById(R.id.text_detail) == null) || (!z3 && view.findViewById(R.id.text_detail) != null))) {
                    view = null;
                }
                if (view == null) {
                    // Enabled options use item_motor_mode, which has the detail text, and disabled
                    // ones use the plain item_unit layout.
                    view = this.inflater.inflate(z3 ? R.layout.item_motor_mode : R.layout.item_unit, viewGroup, false);
                }
                ImageView imageView6 = (ImageView) view.findViewById(R.id.icon_img);
                ((TextView) view.findViewById(R.id.text_value)).setText(vehicleItem4.displayName);
                view.setBackgroundColor(z3 ? ContextCompat.getColor(super.getContext(), R.color.limit_color) : 0);
                imageView6.setImageResource(R.drawable.question);
                imageView6.setImageAlpha(z3 ? 255 : 192);
                // The detail text is built only for enabled rows, from AppUtils strings shared by
                // the whole list, so every enabled row shows the same details.
                if (z3) {
                    String str3 = AppUtils.inputO;
                    String str4 = AppUtils.inputP;
                    String[] strArr = {AppUtils.description, AppUtils.inputI, AppUtils.inputJ, AppUtils.inputK, AppUtils.engine};
                    String[] strArr2 = {AppUtils.inputS, AppUtils.inputT, AppUtils.inputU, AppUtils.inputQ};
                    TextView textView3 = (TextView) view.findViewById(R.id.text_detail);
                    StringBuilder sb = new StringBuilder();
                    // inputP is added only when inputO is also non-empty, and it is passed to
                    // Interpolator.appendAll together with the separators "/ " and " ".
                    if (str3.length() > 0) {
                        sb.append(str3).append(" ");
                        if (str4.length() > 0) {
                            Interpolator.appendAll(sb, "/ ", str4, " ");
                        }
                    }
                    // Each non-empty string of the first group is followed by a space, so all of
                    // them stay on one line. For example, description "A" and engine "B" with the
                    // rest empty give "A B ".
                    for (int i4 = 0; i4 < 5; i4++) {
                        if (strArr[i4].length() > 0) {
                            sb.append(strArr[i4]).append(" ");
                        }
                    }
                    // Each non-empty string of the second group goes on its own line, and a
                    // newline is added only when something is already present. With "A " from
                    // above and inputS "C", the result is "A " then a newline then "C".
                    for (int i5 = 0; i5 < 4; i5++) {
                        if (strArr2[i5].length() > 0) {
                            if (sb.length() > 0) {
                                sb.append("\n");
                            }
                            sb.append(strArr2[i5]);
                        }
                    }
                    // If all eleven strings are empty, the row shows the fallback text instead of
                    // a blank line.
                    if (sb.length() == 0) {
                        sb.append("No details");
                    }
                    textView3.setText(sb);
                }
                return view;
        }
    }
}
