/*
 * Consumes every long click by returning true, so the view's default long-press handling never
 * runs.
 */
package app.ui;

import android.view.View;

public final class LongClickConsumer implements View.OnLongClickListener {
   @Override
   public final boolean onLongClick(View v) {
      return true;
   }
}
