/*
 * Packages one of eight deferred actions into a Runnable. The action is chosen by kind, and its
 * operands come from the three untyped slots first, second and third. A constructor fills the
 * slots, and run casts each slot to the type its kind expects, so the slot order set at
 * construction must match the case that reads it. Kinds 0 to 3 hand work to a Handler, an
 * animator, a fragment list or a header behavior, and kind 3 reposts itself each frame. Kinds 4
 * and above report or forward billing calls.
 */
package app.dispatch;

import app.behavior.HeaderBehavior;
import app.billing.BillingConnection;
import app.billing.BillingKeys;
import app.billing.BillingRequest;
import app.billing.BillingStatus;
import app.billing.ProductQuery;
import app.compat.AnimationListener;
import app.compat.ViewHelper;
import app.consume.ConsumeListener;
import app.format.Formatter;
import app.product.ProductListener;
import app.query.QueryCallback;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.P_2;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import kotlinx.coroutines.internal.o_2;

/** Runnable that performs one of several deferred actions, chosen by its kind. */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the case in run; any value above 6 falls into the default branch.
     */
    public final int        kind;
    public       Object     first;
    public       Object     second;
    public       Object     third;

        // Empty constructor
        public DispatchRunnable() {
            this.kind = 0;
        }

        /**
         * Rotates its arguments: a goes to third, b to first and c to second. A call whose first
         * argument is statically a BillingRequest resolves to the more specific overload below,
         * which keeps the order unchanged.
         */
        public DispatchRunnable(Object a, Object b, Object c, int kind) {
            this.kind   = kind;
            this.third  = a; this.first = b; this.second = c;
        }

        public DispatchRunnable(BillingRequest a, Object b, Object c, int kind) {
            this.kind   = kind; this.first = a; this.second = b; this.third = c;
        }

        public DispatchRunnable(View view,
                                AnimationListener animator,
                                ColumnSeries series,
                                ValueAnimator valueAnimator) {
            kind = 1; first = view; second = series; third = valueAnimator;
        }

        @Override
        public void run() {

            switch (kind) {

                case 0: {
                    Object result;
                    try {
                        // Any exception from the callable becomes a null result, so the listener
                        // is still notified on failure.
                        result = ((ResultCallable) first).call();
                    } catch (Exception x) {
                        result = null;
                    }
                    // Posting to the Handler delivers the result on that Handler's thread rather
                    // than on the thread running this case.
                    ResultDelivery task = new ResultDelivery((ResultListener) second, 1, result);
                    ((Handler) third).post(task);
                }
                break;
                case 1: {
                    ColumnSeries shapeDrawable = (ColumnSeries) second;
                    // The helper is told about the start before the animator begins running.
                    ViewHelper.dispatchStart((View) first, shapeDrawable);
                    ((ValueAnimator) third).start();
                }
                break;
                case 2: {
                    ArrayList fragments = (ArrayList) first;
                    P_2 fragment = (P_2) second;
                    // Runs only while the fragment is still in the list. Removing it before
                    // applying state makes a second run of the same task a no-op.
                    if (!fragments.contains(fragment)) return;
                    fragments.remove(fragment);
                    Formatter.applyState(
                            fragment.c.L,
                            fragment.a
                    );
                }
                break;
                case 3: {
                HeaderBehavior td = (HeaderBehavior) third;
                View child = (View) second;
                if (child != null && td.j != null) {
                    // While j's computeScrollOffset returns true, this applies its current Y and
                    // reposts this same runnable for the next animation frame. The case therefore
                    // repeats frame by frame until that call returns false.
                    if (td.j.computeScrollOffset()) {
                        td.A(
                                (CoordinatorLayout) first,
                                child,
                                td.j.getCurrY()
                        );
                        child.postOnAnimation(this);
                    } else {
                        // On the final pass the behavior is cast to AppBarLayout.BaseBehavior and
                        // the child to AppBarLayout, so kind 3 requires those concrete types.
                        AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) td;
                        AppBarLayout layout = (AppBarLayout) child;
                        behavior.G(
                                (CoordinatorLayout) first,
                                layout
                        );
                        if (layout.q) {
                            layout.e(layout.f(AppBarLayout.BaseBehavior.D((CoordinatorLayout) first)));
                        }
                    }
                }
                }
                break;
                case 4: {
                    BillingRequest request = (BillingRequest) first;
                    BillingStatus status = BillingKeys.ERROR_RESULT;
                    // Logs the fixed error status with 24 and 4, then reports that same status to
                    // the listener together with the b value from the third slot.
                    request.logResult(24, 4, status);
                    ((ProductListener) second).onResult(status, ((o_2) third).b);
                }
                break;
                case 5: {
                    ((BillingConnection) first).runQuery(
                            (ProductQuery) second,
                            (QueryCallback) third);
                }
                break;
                // The slots are read crosswise here: the listener comes from third and the o_2
                // value from second.
                case 6: {
                    ((BillingConnection) first).runConsume(
                            (ProductListener) third,
                            (o_2) second
                    );
                }
                break;
                // Catches every kind other than 0 to 6, not just 7.
                default: {
                    ((BillingConnection) first).runTokenRequest(
                            (o_2) second,
                            (ConsumeListener) third
                    );
                }
                break;
            }
        }
}
