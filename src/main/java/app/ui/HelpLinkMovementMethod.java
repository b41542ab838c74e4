package app.ui;

import android.content.SharedPreferences;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zalvalor.pro.MainActivity;

/**
 * Handles taps on links itself, opening the linked page inside MainActivity instead of the default
 * link action.
 */
public final class HelpLinkMovementMethod extends LinkMovementMethod {
    /**
     * Static. While it is null, tapped links are consumed but nothing opens.
     */
    public static MainActivity mainActivity;
    public static final HelpLinkMovementMethod INSTANCE = new HelpLinkMovementMethod();

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Acts only on ACTION_UP (1), so a tap opens a link once. Other events get the default
        // handling.
        if (event.getAction() == 1) {
            TextView textView = widget;
            // Find the link under the touch point, as LinkMovementMethod does,
            // but open the linked page in the main activity.
            int x = (((int) event.getX()) - textView.getTotalPaddingLeft()) + textView.getScrollX();
            int y = (((int) event.getY()) - textView.getTotalPaddingTop()) + textView.getScrollY();
            Layout layout = textView.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), (float) x);
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            // With overlapping spans only the first is used. Without a link the event falls
            // through to the default handling.
            if (link.length != 0) {
                String url = link[0].getURL();

                /*
                 * Links with the prefix ‘Help=’ store the help context
                 * into preferences.
                 */
                if (url.startsWith("Help=")) {
                    SharedPreferences.Editor edit = androidx.preference.PreferenceManager.getDefaultSharedPreferences(widget.getContext()).edit();
                    // startsWith("Help=") guarantees '=' at index 4, so index is never -1 here.
                    // For example, "Help=Fuel_economy" stores the base address plus
                    // "Fuel_economy".
                    int index = url.indexOf('=', 0);

                    // Keep only after the equals sign.
                    if (index != -1) {
                        url = url.substring(index + 1, url.length());
                    }

                    // Store the address of the help page for this context.
                    edit.putString("Help context", androidx.preference.PreferenceManager.getDefaultSharedPreferences(widget.getContext()).getString("server_url", "https://app-server.example") + "/help/".concat(url)).apply();

                    // Open the generic Help page.
                    url = "Help";
                }

                MainActivity mainActivity = HelpLinkMovementMethod.mainActivity;
                if (mainActivity != null) {
                    mainActivity.showPage(kotlin.text.StringsKt.replace(url, '_', ' ', false));
                }
                // The touch is consumed even when no activity is set.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
