// Library code that the first commit merged into MaintenanceData: it calls internals that the public
// libraries don't expose, so it can't compile; kept here as it stood and left out of the build
// (build-excluded.txt). Line numbers are those of the first commit's file.
package app.maintenance;

// MaintenanceData, line 3:
import android.view.View;
// MaintenanceData, line 5:
import androidx.coordinatorlayout.widget.CoordinatorLayout;
// MaintenanceData, line 8:
import com.google.android.material.appbar.AppBarLayout;
// MaintenanceData, line 9:
import com.google.android.material.behavior.SwipeDismissBehavior;
// MaintenanceData, line 18:
import java.util.Objects;
// MaintenanceData, line 19:
import java.util.WeakHashMap;
// MaintenanceData, line 22:
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
// MaintenanceData, line 23:
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
// MaintenanceData, line 24:
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
// MaintenanceData, line 26:
import app.accessibility.AccessibilityCommand;
// MaintenanceData, line 27:
import app.calc.report.DismissListener;
// MaintenanceData, line 29:
import app.layout.ChildLayoutParams;
// MaintenanceData, line 33:
import app.state.StateCallback;
// MaintenanceData, line 34:
import app.status.StatusCallback;
// MaintenanceData, line 46:
import app.view.InsetsImpl;
// MaintenanceData, line 47:
import app.view.InsetsListener;
// MaintenanceData, line 48:
import app.view.InsetsState;
// MaintenanceData, line 49:
import app.view.PagerHelper;

// MaintenanceData, line 56:
public class MaintenanceData implements WebkitProviderFactory, InsetsListener, AccessibilityCommand, StateCallback, StatusCallback {

    // MaintenanceData, from line 930:
    @Override
    public String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.localObject).getSupportedFeatures();
    }

    // MaintenanceData, from line 935:
    @Override
    public void onStateChanged(int state) {
    }

    // MaintenanceData, from line 939:
    @Override
    public void onErrorChanged(int error) {
    }

    // MaintenanceData, from line 943:
    @Override
    public boolean dismissView(View child) {
        // localObject must be a SwipeDismissBehavior. When behavior.w rejects the child, the
        // method returns false and the view is left untouched.
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.localObject;
        if (behavior.w(child)) {
            WeakHashMap weakHashMap = PagerHelper.viewMap;
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            boolean isRtl = child.getLayoutDirection() == 1;
            // Slide the view out by its width, leftwards or rightwards depending on direction and layout
            int distance = (behavior.k == 0 && isRtl) || (behavior.k == 1 && !isRtl) ? -child.getWidth() : child.getWidth();
            child.offsetLeftAndRight(distance);
            // After the shift the view is also made fully transparent. The listener is told only
            // after both changes, and a missing listener is skipped.
            child.setAlpha(0);
            DismissListener listener = behavior.h;
            if (listener != null) {
                listener.onDismiss(child);
            }
            return true;
        }
        return false;
    }

    // MaintenanceData, from line 967:
    @Override
    public InsetsState onApplyWindowInsets(View v, InsetsState insets) {
        InsetsState appliedInsets;
        // Kind 2 expects an AppBarLayout and every other kind a CoordinatorLayout. Both branches
        // return the incoming insets unconsumed.
        switch (this.kind) {
            case 2:
                AppBarLayout appBarLayout = (AppBarLayout) this.localObject;
                WeakHashMap weakHashMap = PagerHelper.viewMap;
                // Insets are kept only when the bar fits system windows. Otherwise null is stored,
                // so a later change of that flag also counts as a change.
                if (appBarLayout.getFitsSystemWindows()) {
                    appliedInsets = insets;
                } else {
                    appliedInsets = null;
                }

                // Layout is requested only when the stored insets actually change, which avoids
                // relayout on repeated identical dispatches.
                if (!Objects.equals(appBarLayout.m, appliedInsets)) {
                    appBarLayout.m = appliedInsets;
                    appBarLayout.setWillNotDraw(!(appBarLayout.A_3 != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                return insets;
            default:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.localObject;
                if (!Objects.equals(coordinatorLayout.t_3, insets)) {
                    coordinatorLayout.t_3 = insets;
                    boolean hasTopInset = insets.getTop() > 0;
                    coordinatorLayout.u_3 = hasTopInset;
                    // Drawing stays enabled while there is a top inset or a background.
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
                    InsetsImpl impl = insets.impl;
                    if (!impl.isConsumed()) {
                        int i = 0;
                        for (int count = coordinatorLayout.getChildCount(); i < count; i++) {
                            View childAt = coordinatorLayout.getChildAt(i);
                            WeakHashMap weakHashMap2 = PagerHelper.viewMap;
                            if (childAt.getFitsSystemWindows()
                                    && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null
                                    && impl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return insets;
        }
    }

    // MaintenanceData, from line 1019:
    @Override
    public StaticsBoundaryInterface getStatics() {
        Class targetClass = StaticsBoundaryInterface.class;
        return (StaticsBoundaryInterface) MathUtils.castTo(targetClass,
                ((WebViewProviderFactoryBoundaryInterface) this.localObject).getStatics());
    }

    // MaintenanceData, from line 1026:
    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        Class targetClass = WebkitToCompatConverterBoundaryInterface.class;
        return (WebkitToCompatConverterBoundaryInterface) MathUtils.castTo(targetClass,
                ((WebViewProviderFactoryBoundaryInterface) this.localObject).getWebkitToCompatConverter());
    }
}
