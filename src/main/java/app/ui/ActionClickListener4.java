/*
 * Handles two kinds of click on a FourLinkHolesFragment, picked by mode. Mode 0 adds the
 * fragment's edited entry at its saved X and Y to the shared aux motor table and clears the
 * selection. Any other mode clears the selection and replays the fragment's undo snapshot into
 * that table. Both paths end by refreshing the panels with zero offsets.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

public final class ActionClickListener4 implements View.OnClickListener {
   public final int mode;
   public final FourLinkHolesFragment owner;

   public ActionClickListener4(FourLinkHolesFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0: {
         FourLinkHolesFragment fragment = this.owner;
         int index = fragment.editedType;
         SharedState.auxMotor.addEntry(index, fragment.savedX, fragment.savedY);
         fragment.refreshPanels(0.0D, 0.0D);
         fragment.resetSelection();
         return;
      }
      default: {
         FourLinkHolesFragment fragment = this.owner;
         ArrayList entries = fragment.undoEntries;
         int size = entries.size();
         fragment.resetSelection();
         // The shared table is reset before the snapshot entries are added back, one by one, in
         // their saved order.
         SharedState.auxMotor.resetDefaults();

         // Restore the saved entries
         for(int i = 0; i < size; ++i) {
            SharedState.auxMotor.addEntry(((AxisPoint)entries.get(i)).type, ((AxisPoint)entries.get(i)).x, ((AxisPoint)entries.get(i)).y);
         }

         fragment.refreshPanels(0.0D, 0.0D);
         return;
      }
      }
   }
}
