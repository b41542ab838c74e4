/*
 * Shows an HTML report from the intent extras in a WebView, under the title also passed in the
 * extras, and sends the same HTML to printing from the menu.
 */
package com.zalvalor.pro;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.internal.Intrinsics;

import app.ui.AppUtils;

/**
 * This activity displays the HTML report passed in its extras
 * inside a {@link android.webkit.WebView}.
 */
public final class ReportActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String str = (String) AppUtils.getSerializableExtraCompat(this, "title", String.class);
        if (str == null) {
            str = "";
        }

        String string = str;
        setTitle(string);
        str = (String) AppUtils.getSerializableExtraCompat(this, "html", String.class);
        // A missing html extra becomes an empty string, so the WebView gets an empty page.
        if (str == null) {
            str = "";
        }
        WebView webView = new WebView(this);
        setContentView(2131492895);
        setSupportActionBar((Toolbar) findViewById(2131296896));

        webView.getSettings().setAllowFileAccess(true);
        // Clearing the cache, disk files included, makes resources the page references load anew
        // instead of from an earlier copy.
        webView.clearCache(true);
        webView.loadDataWithBaseURL("file://" + AppUtils.getDataDirPath(this), str, "text/HTML", "UTF-8", (String) null);
        AppUtils.applyForceDark(webView);
        int contentId = 2131296518;
        ((LinearLayout) findViewById(contentId)).addView(webView);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuInflater menuInflater = getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(menuInflater, "getMenuInflater(...)");
        int menuReport = 2131623939;
        menuInflater.inflate(menuReport, menu);
        MenuItem menuItem = menu.findItem(2131296331);
        menuItem.setShowAsAction(1);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {

        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId == 2131296331) {
            // The HTML is read again from the intent, not from the WebView, so printing uses the
            // report text exactly as passed in.
            String string = (String) AppUtils.getSerializableExtraCompat(this, "html", String.class);
            if (string == null) {
                string = "";
            }

            AppUtils.printHtml(this, string);
        } else {
            if (itemId != android.R.id.home) {
                return super.onOptionsItemSelected(menuItem);
            }
            finish();
        }
        // True for print and home; every other item is left to the superclass.
        return true;
    }
}
