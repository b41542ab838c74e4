/*
 * Handles one message kind on a looper: on what 1 it asks availability for a status code against
 * e.a and, for codes 1, 2, 3 and 9, hands availability.f an intent wrapped in a PendingIntent. It
 * runs on the constructing thread's looper, or on the main looper when that thread has none.
 */
package app.core;

import T0.d_2;
import T0.e;
import T0.f_2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ErrorHandler extends d1.d_2 {
    public final d_2 availability;
    public final Context context;

    public ErrorHandler(d_2 availability, Context context) {
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = availability;
        // Keeps the application context, which lives as long as the process, rather than the
        // context passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            // Any other what value is logged and dropped.
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
            return;
        }
        int minApkVersion = e.a;
        d_2 availability = this.availability;
        Context context = this.context;
        int isGooglePlayServicesAvailable = availability.b(context, minApkVersion);
        int ignored = f_2.c;
        // only these results can be resolved by the user through a notification
        if (isGooglePlayServicesAvailable == 1 || isGooglePlayServicesAvailable == 2 || isGooglePlayServicesAvailable == 3 || isGooglePlayServicesAvailable == 9) {
            Intent intent = availability.a(isGooglePlayServicesAvailable, context, "n");
            // A null intent passes a null PendingIntent on.
            availability.f(context, isGooglePlayServicesAvailable, intent == null ? null : PendingIntent.getActivity(context, 0, intent, 201326592));
        }
    }
}
