/*
 * Walks back through the help page history when the back key is released. HistoryWebViewClient
 * pushes each page it leaves onto the shared SharedItemStore.sharedItems list. This listener pops
 * the newest entry, makes it the fragment's current URL and loads it.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;


import java.util.ArrayList;

public final class BackKeyListener implements View.OnKeyListener {
   public final HelpFragment owner;

   public BackKeyListener(HelpFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final boolean onKey(View v, int keyCode, KeyEvent event) {
      HelpFragment fragment = this.owner;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      ArrayList history = SharedItemStore.sharedItems;
      int size = history.size();
      int action = event.getAction();
      boolean handled = true;
      // Back key released: return to the previous page in the history.
      if (action == 1 && keyCode == 4 && size > 0) {
         String previousUrl;
         // A null entry falls back to the fragment's home URL. The client pushes currentUrl even
         // while it is still null.
         if ((previousUrl = (String) history.get(size - 1)) == null) {
            previousUrl = fragment.homeUrl;
         }

         fragment.currentUrl = previousUrl;
         history.remove(size - 1);
         WebView webView = fragment.mWebView;
         if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            throw null;
         }

         webView.loadUrl(fragment.currentUrl);
      } else {
         // Key presses, other keys and an empty history return false, which leaves the event to
         // the default handling.
         handled = false;
      }

      return handled;
   }
}
