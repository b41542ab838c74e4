/*
 * Adapts a list of arbitrary objects to rows of the item layout, showing each object's
 * String.valueOf text in the item_name view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;

import java.util.ArrayList;

public final class ItemListAdapter
    extends ArrayAdapter<Object> {
  public final LayoutInflater inflater;

  public ItemListAdapter(MainActivity activity, ArrayList objects) {
    // The built-in simple_list_item_1 resource goes to the superclass, but getView below inflates
    // R.layout.item instead.
    super(activity, android.R.layout.simple_list_item_1, objects);
    Intrinsics.checkNotNullParameter(objects, "objects");
    LayoutInflater inflaterFrom = activity.getLayoutInflater();
    Intrinsics.checkNotNullExpressionValue(inflaterFrom, "getLayoutInflater(...)");
    this.inflater = inflaterFrom;
  }

  @Override // android.widget.ArrayAdapter, android.widget.Adapter
  public final View getView(int i, View convertView, ViewGroup parent) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    if (convertView == null) {
      // A recycled row is reused as is and only its text is replaced. A new row is inflated only
      // when none is offered.
      convertView = inflater.inflate(R.layout.item, parent, false);
    }
    ((TextView) convertView.findViewById(R.id.item_name)).setText(String.valueOf(getItem(i)));
    return convertView;
  }
}
