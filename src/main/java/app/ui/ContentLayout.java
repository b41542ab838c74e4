/*
 * A plain LinearLayout subclass with no behaviour beyond its parent's.
 */
package app.ui;

import android.content.Context;
import android.widget.LinearLayout;

public final class ContentLayout extends LinearLayout {
   public ContentLayout(Context context) {
      super(context);
   }
}
