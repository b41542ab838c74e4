/*
 * Keeps help navigation inside the fragment's WebView and records history for BackKeyListener.
 * Each new URL pushes the current one onto the shared list, is loaded, and is saved under the
 * "Help context" preference.
 */
package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;
import androidx.preference.PreferenceManager;

public final class HistoryWebViewClient extends WebViewClient {
   public final HelpFragment owner;

   public HistoryWebViewClient(HelpFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(url, "url");
      HelpFragment fragment = this.owner;
      // Returning true in every case stops the WebView's own loading, so a link to the page
      // already shown does nothing.
      if (!url.equals(fragment.currentUrl)) {
         SharedItemStore.sharedItems.add(fragment.currentUrl);
         fragment.currentUrl = url;
         view.loadUrl(url);
         PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putString("Help context", fragment.currentUrl).apply();
      }

      return true;
   }
}
