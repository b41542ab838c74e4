/*
 * Bundles many small deferred tasks into one Runnable. kind picks the branch in run(), and target
 * is cast to that branch's type, so a wrong pairing fails with ClassCastException. The tasks
 * include clicking a text field's end icon, guarded background execution, and list auto-scrolling
 * that reposts itself each animation frame. Others handle drawer peeking, settings refreshes, menu
 * rebuilds, scrollbar fade-out, billing failure reporting and bottom-sheet settling. Any kind
 * above 22 runs the bottom-sheet branch.
 */
package textfield;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.internal.play_billing.V_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

import api.ApiClient;
import billing.BillingConnection;
import billing.BillingOutcome;
import billing.BillingOutcomes;
import billing.BillingTask;
import billing.SetupCallback;
import drag.DragHelper;
import drawer.DrawerDragCallback;
import drawer.DrawerParams;
import host.ToolbarBar;
import host.WindowCallback;
import menu.MenuModel;
import scroll.AutoScroller;
import scroll.ScrollAnimator;
import scrollbar.FastScrollbar;
import settings.SettingsAdapter;
import settings.SettingsFragment;
import settings.SettingsScreen;
import shape.PendingCall;
import sheet.SettleRunnable;
import util.TextReader;
import vehicle.ApiConnection;
import vehicle.ApiManager;
import viewcompat.PagerHelper;
import widget.PressableView;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Only billingTask is stored; apiManager is not kept.
     */
    public TaskRunnable(ApiManager apiManager, BillingTask billingTask) {
        this.kind = 7;
        this.target = billingTask;
    }

    /**
     * Only the connection is stored; the PurchaseHandler argument is not kept.
     */
    public TaskRunnable(BillingConnection billingConnection, PurchaseHandler purchaseHandler) {
        this.kind = 21;
        this.target = billingConnection;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int left;
        switch (this.kind) {
            case 0:
                View endIconView = ((TextInputLayout) this.target).i.endIconView;
                // jumpDrawablesToCurrentState skips the press animation that performClick would
                // otherwise leave running on the icon.
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                break;
            case 1:
                // Any Exception from the wrapped task is logged and swallowed, so it does not
                // escape to the calling thread; Errors still propagate.
                try {
                    ((Runnable) this.target).run();
                } catch (Exception e) {
                    TextReader.logError("Executor", "Background execution failure.", e);
                }
                break;
            case 2:
                AutoScroller autoScroller = (AutoScroller) this.target;
                if (autoScroller.animating) {
                    ScrollAnimator scroller = autoScroller.scroller;
                    // A reset restarts the ramp: the start and last times become now, stopTime of
                    // -1 marks that no stop is requested, and stopValue becomes 0.5.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        long resetTime = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1L;
                        scroller.lastTime = resetTime;
                        scroller.stopValue = 0.5f;
                    }
                    // Scrolling ends once a requested stop is older than the ramp-down duration,
                    // or when shouldAnimate() is false. In that case the runnable is not reposted.
                    if ((scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration) || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false;
                    } else {
                        View targetView = autoScroller.targetView;
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long cancelTime = SystemClock.uptimeMillis();
                            // Action 3 is MotionEvent.ACTION_CANCEL. It is sent once so the target
                            // view drops its own touch handling while the list scrolls itself.
                            MotionEvent cancelEvent = MotionEvent.obtain(cancelTime, cancelTime, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A lastTime of 0 means the scroller was never started, and the delta
                        // below depends on it.
                        if (scroller.lastTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.getValueAt(currentTime);
                        long elapsed = currentTime - scroller.lastTime;
                        scroller.lastTime = currentTime;
                        // The factor 4v−4v² peaks at 1 when v is 0.5 and is 0 when v is 0 or 1.
                        // For v of 0.5, 16 ms elapsed and a velocity of 2, the list scrolls 32
                        // pixels; the cast truncates toward zero.
                        autoScroller.listView.scrollListBy((int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.velocity));
                        WeakHashMap weakHashMap = PagerHelper.viewMap;
                        // Reposting on the next animation frame keeps scrolling until the stop
                        // test above ends it.
                        targetView.postOnAnimation(this);
                    }
                }
                break;
            case 3:
                ((DragHelper) this.target).setDragState(0);
                break;
            case 4:
                // Let the closed drawer peek out from its edge
                DrawerDragCallback dragCallback = (DrawerDragCallback) this.target;
                int edgeWidth = dragCallback.dragHelper.edgeWidth;
                int gravity = dragCallback.gravity;
                // Gravity 3 is left and 5 is right. A left drawer is slid to minus its width plus
                // the edge width: a 300-pixel drawer with a 20-pixel edge goes to -280, leaving 20
                // pixels showing. A right drawer goes to the layout width minus the edge width.
                boolean leftEdge = gravity == 3;
                DrawerLayout drawerLayout = dragCallback.drawer;
                View drawerView;
                if (leftEdge) {
                    drawerView = drawerLayout.e(3);
                    left = (drawerView != null ? -drawerView.getWidth() : 0) + edgeWidth;
                } else {
                    drawerView = drawerLayout.e(5);
                    left = drawerLayout.getWidth() - edgeWidth;
                }
                // The slide happens only when the drawer is tucked further in than the peek
                // position; a drawer already out that far is left alone.
                if (drawerView != null && ((leftEdge && drawerView.getLeft() < left) || (!leftEdge && drawerView.getLeft() > left)) && drawerLayout.i(drawerView) == 0) {
                    DrawerParams drawerParams = (DrawerParams) drawerView.getLayoutParams();
                    dragCallback.dragHelper.slideViewTo(drawerView, left, drawerView.getTop());
                    drawerParams.isPeeking = true;
                    drawerLayout.invalidate();
                    View otherDrawer = drawerLayout.e(gravity == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        drawerLayout.c(otherDrawer, true);
                    }
                    // The cancel event is sent to every child only while x_3 is false, and x_3 is
                    // set true afterwards, so repeats are skipped.
                    if (!drawerLayout.x_3) {
                        long now = SystemClock.uptimeMillis();
                        MotionEvent peekCancelEvent = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int i3 = 0; i3 < childCount; i3++) {
                            drawerLayout.getChildAt(i3).dispatchTouchEvent(peekCancelEvent);
                        }
                        peekCancelEvent.recycle();
                        drawerLayout.x_3 = true;
                    }
                }
                break;
            case 5:
                ((ApiConnection) this.target).resume();
                break;
            case 6:
                ApiClient apiClient = ((ApiConnection) ((PendingCall) this.target).owner).client;
                // The disconnect reason is the client's class name followed by the sign-out
                // message.
                apiClient.disconnect(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
                break;
            case 7:
                throw null;
            case 8:
                ((SettingsScreen) this.target).refresh();
                break;
            case 9:
                ViewGroup viewGroup = ((SettingsFragment) this.target).listView;
                viewGroup.focusableViewAvailable(viewGroup);
                break;
            case 10:
                ((SettingsAdapter) this.target).sync();
                break;
            case 11:
                try {
                    androidx.activity.l_2.d((androidx.activity.l_2) this.target);
                    break;
                } catch (IllegalStateException e2) {
                    // Only the two exceptions with these exact messages are swallowed; any other
                    // IllegalStateException or NullPointerException is rethrown.
                    if (!"Can not perform this action after onSaveInstanceState".equals(e2.getMessage())) {
                        throw e2;
                    }
                    break;
                } catch (NullPointerException e3) {
                    if (!"Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference".equals(e3.getMessage())) {
                        throw e3;
                    }
                    break;
                }
            case 12:
                androidx.fragment.app.d_2 viewTransition = (androidx.fragment.app.d_2) this.target;
                viewTransition.a.endViewTransition(viewTransition.b);
                viewTransition.c.d();
                break;
            case 13:
                androidx.fragment.app.l_2 dialogFragment = (androidx.fragment.app.l_2) this.target;
                dialogFragment.a0_3.onDismiss(dialogFragment.i0);
                break;
            case 14:
                ((androidx.fragment.app.F_2) this.target).w(true);
                break;
            case 15:
                androidx.viewpager2.adapter.e adapter = (androidx.viewpager2.adapter.e) this.target;
                adapter.i = false;
                adapter.n();
                break;
            case 16:
                ToolbarBar toolbarBar = (ToolbarBar) this.target;
                WindowCallback callback = toolbarBar.callback;
                Menu menu = toolbarBar.getMenu();
                MenuModel menuModel = menu instanceof MenuModel ? (MenuModel) menu : null;
                if (menuModel != null) {
                    // Menu updates are suspended while the menu is rebuilt and resumed in finally,
                    // even if a callback throws.
                    menuModel.suspendUpdates();
                }
                try {
                    menu.clear();
                    // The menu is left empty when either onCreatePanelMenu or onPreparePanel
                    // returns false.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (menuModel != null) {
                        menuModel.resumeUpdates();
                    }
                }
                break;
            case 17:
                FastScrollbar fastScrollbar = (FastScrollbar) this.target;
                int animationState = fastScrollbar.animationState;
                ValueAnimator valueAnimator = fastScrollbar.showHideAnimator;
                // State 1 cancels the running animator first, state 2 fades directly, and any
                // other state returns without change.
                if (animationState == 1) {
                    valueAnimator.cancel();
                } else if (animationState != 2) {
                    return;
                }
                fastScrollbar.animationState = 3;
                // The fade starts from the current animated value, so a scrollbar half shown at
                // 0.5 fades from 0.5 to 0 over 500 ms rather than jumping.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                break;
            case 18:
                ((StaggeredGridLayoutManager) this.target).D0();
                break;
            case 19:
                PressableView pressableView = (PressableView) this.target;
                // pendingRunnable is cleared first, so the refresh runs with no pending task
                // recorded.
                pressableView.pendingRunnable = null;
                pressableView.drawableStateChanged();
                break;
            case 20:
                ((Toolbar) this.target).w();
                break;
            case 21:
                BillingConnection billingConnection = (BillingConnection) this.target;
                billingConnection.getClass();
                BillingOutcome failure = BillingOutcomes.failure;
                // The failure outcome is logged with codes 24 and 9, then passed to
                // handlePurchases with V_2.e. handlePurchases saves nothing unless the outcome's
                // response code is 0.
                billingConnection.logResult(24, 9, failure);
                com.google.android.gms.internal.play_billing.B_2 playBillingValue = com.google.android.gms.internal.play_billing.E_2.b;
                PurchaseHandler.handlePurchases(failure, V_2.e);
                break;
            case 22:
                SetupCallback setupCallback = (SetupCallback) this.target;
                BillingConnection connection = setupCallback.connection;
                // A setup failure resets the connection state to 0, logs codes 24 and 6, and
                // reports the failure to setupCallback.
                connection.setState(0);
                BillingOutcome setupFailure = BillingOutcomes.failure;
                connection.logResult(24, 6, setupFailure);
                setupCallback.onFinished(setupFailure);
                break;
            default:
                SettleRunnable settleRunnable = (SettleRunnable) this.target;
                // posted is cleared first so the runnable can be posted again.
                settleRunnable.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleRunnable.behavior;
                DragHelper dragHelper = bottomSheetBehavior.S;
                // While the drag helper is still settling, settle is called again with the same
                // target state. Otherwise, when R is 2, the target state is passed to H.
                if (dragHelper != null && dragHelper.isSettling()) {
                    settleRunnable.settle(settleRunnable.targetState);
                    break;
                } else if (bottomSheetBehavior.R == 2) {
                    bottomSheetBehavior.H(settleRunnable.targetState);
                    break;
                }
                break;
        }
    }
}
