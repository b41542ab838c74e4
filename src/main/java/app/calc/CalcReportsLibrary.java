// Library code that the first commit merged into CalcReports: it calls internals that the public
// libraries don't expose, so it can't compile; kept here as it stood and left out of the build
// (build-excluded.txt). Line numbers are those of the first commit's file.
package app.calc;

// CalcReports, from line 3:
import app.auth.AuthOptions;
import app.backnav.BackCallbackApi33;
import app.backnav.BackCallbackApi34;
import app.binding.UploaderSource;
import app.compat.DaylightState;
import app.compat.ToolbarToggleDelegate;
// CalcReports, from line 14:
import app.drawable.DrawableLookup;
import app.encoding.EncodingError;
import app.encoding.ObjectValueEncoder;
import app.encoding.ValueEncoder;
import app.encoding.fallback.FallbackEncoder;
import app.encoding.stream.StreamEncoder;
import app.events.PayloadEncoding;
import app.events.TransportEvent;
import app.events.TransportPriority;
import app.inject.InstanceHolder;
import app.inject.ValueProvider;
import app.layout.measure.MeasureRequest;
import app.layout.solver.Measurer;
import app.layout.widgets.Widget;
import app.layout.widgets.WidgetContainer;
import app.modules.WorkInitializerSource;
import app.pager.PageAttachListener;
import app.persistence.EventRepository;
import app.providers.EventStoreSource;
import app.recycler.ChildBucket;
import app.recycler.ChildCallback;
import app.recycler.ItemAdapter;
import app.recycler.ItemHolder;
import app.recycler.ItemLayoutParams;
import app.report.LogBatch;
import app.res.FontResources;
import app.resources.ColorLookup;
import app.scheduling.EventScheduler;
import app.scheduling.ExecutorEventScheduler;
import app.scheduling.ScheduledSend;
// CalcReports, from line 47:
import app.signal.CancelListener;
import app.transport.EncodedData;
import app.transport.EventRecord;
import app.transport.EventRecordBuilder;
import app.transport.TransportServices;
import app.transport.TransportTarget;
// CalcReports, from line 68:
import app.upload.EventUploader;
import app.upload.JobScheduleHelper;
import app.upload.ScheduleConfig;
import app.upload.UploadWorkInitializer;
import app.view.PagerHelper;
import app.widget.DrawableManager;
import app.widget.FontCallback;
// CalcReports, from line 81:
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
// CalcReports, from line 93:

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.H_2;
import androidx.fragment.app.K_2;
import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.RecyclerView;
// CalcReports, from line 146:
    }

    /**
     * Kind 12: primary and secondary both start as the same empty node, the head and tail of the
     * list that toString walks. tertiary is the label.
     */
    public CalcReports(String name) {
        this.kind = 12;
        k_2 head = new k_2();
        this.primary = head;
        this.secondary = head;
        this.tertiary = name;
    }

    /**
     * Kind 8: a null set becomes empty. The set is copied, so later changes to the caller's set
     * are not seen.
     */
    public CalcReports(Set set, String first, String second) {
        this.kind = 8;
        AuthOptions options = AuthOptions.DEFAULTS;
        set = set == null ? Collections.emptySet() : Collections.unmodifiableSet(set);
        Map emptyMap = Collections.emptyMap();
        this.tertiary = second;
        this.secondary = options;
        HashSet hashSet = new HashSet(set);
        Iterator it = emptyMap.values().iterator();
        if (it.hasNext()) {
            throw Formatter.unexpectedEntry(it);
        }
        this.primary = Collections.unmodifiableSet(hashSet);
// CalcReports, from line 239:
    public CalcReports(TransportTarget target, PayloadEncoding encoding, CalcOutputs outputs, TransportServices services) {
        this.kind = 3;
        this.primary = target;
        this.secondary = encoding;
        this.tertiary = services;
    }

    public CalcReports(ChildCallback callback) {
        this.kind = 15;
        this.primary = callback;
        this.secondary = new ChildBucket();
        this.tertiary = new ArrayList();
    }

    public CalcReports(NavigationView navigationView) {
        this.kind = 23;
        int sdk = Build.VERSION.SDK_INT;
        // Below API 33, primary stays null.
        this.primary = sdk >= 34 ? new BackCallbackApi34() : sdk >= 33 ? new BackCallbackApi33() : null;
        this.secondary = navigationView;
        this.tertiary = navigationView;
    }

    /**
     * Owns typedArray. recycle() must be called when done, and the attribute getters must not be
     * used after that.
     */
    public CalcReports(Context context, TypedArray typedArray) {
        this.kind = 16;
        this.primary = context;
        this.secondary = typedArray;
    }

    public CalcReports(Context context, LocationManager locationManager) {
        this.kind = 14;
        this.tertiary = new DaylightState();
        this.primary = context;
        this.secondary = locationManager;
    }

    /**
     * Kind 22: a single MeasureRequest is reused by every measure call, so calls must not overlap.
     */
    public CalcReports(WidgetContainer container) {
        this.kind = 22;
        this.primary = new ArrayList();
        this.secondary = new MeasureRequest();
        this.tertiary = container;
    }

    public CalcReports(androidx.viewpager2.adapter.e adapter, p_2 fragment, FrameLayout frameLayout) {
        this.kind = 11;
        this.tertiary = adapter;
        this.primary = fragment;
        this.secondary = frameLayout;
    }

    /**
     * Captures the toolbar's original icon and description so that setNavigationDescription(0) can
     * restore the description.
     */
    public CalcReports(Toolbar toolbar) {
        this.kind = 13;
        this.primary = toolbar;
        this.secondary = toolbar.getNavigationIcon();
        this.tertiary = toolbar.getNavigationContentDescription();
    }

    /**
     * The caller must call recycle() on the result when done with it.
     */
    public static CalcReports ofAttributes(Context context, AttributeSet attributeSet, int[] attrs) {
        return new CalcReports(context, context.obtainStyledAttributes(attributeSet, attrs));
    }

    public static CalcReports ofAttributesWithStyle(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr) {
        return new CalcReports(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0));
    }

// CalcReports, from line 324:
    }

    /**
     * A resource id is resolved through ColorLookup first. If there is no id or the lookup gives
     * null, the TypedArray's own value is used, which also covers literal colors.
     */
    public ColorStateList getColorAttr(int index) {
        TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ColorLookup.getColorStateList((Context) this.primary, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
// CalcReports, from line 357:
    public Drawable getDrawableAttr(int index) {
        TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return DrawableLookup.getDrawable((Context) this.primary, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Unlike getDrawableAttr, this returns null when there is no resource id instead of reading
     * the TypedArray directly. The lookup runs under the DrawableManager lock.
     */
    public Drawable getDrawableAttrCompat(int index) {
        Drawable drawable;
        if (((TypedArray) this.secondary).hasValue(index)) {
            int resourceId = ((TypedArray) this.secondary).getResourceId(index, 0);
            if (resourceId != 0) {
                DrawableManager drawableManager = DrawableManager.get();
                Context context = (Context) this.primary;
                synchronized (drawableManager) {
                    drawable = drawableManager.resourceManager.getDrawable(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * The TypedValue in tertiary is created once and then reused. Returns null for a missing font
     * attribute or a restricted context.
     */
    public Typeface getFontAttr(int index, int style, FontCallback fontCallback) {
        int resourceId = ((TypedArray) this.secondary).getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        if (((TypedValue) this.tertiary) == null) {
            this.tertiary = new TypedValue();
        }
        TypedValue typedValue = (TypedValue) this.tertiary;
        ThreadLocal threadLocal = FontResources.typedValueCache;
        Context context = (Context) this.primary;
        if (context.isRestricted()) {
            return null;
        }
        return FontResources.loadFont(context, resourceId, typedValue, style, fontCallback, true, false);
    }

    /**
     * The empty check is unlocked as a fast path. The copy is taken under the lock that
     * addToAddedList uses.
     */
    public List snapshot() {
        if (((ArrayList) this.primary).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (((ArrayList) this.primary)) {
            return new ArrayList((ArrayList) this.primary);
        }
    }

    /**
     * Maps an adapter position, which counts only visible children, to a raw child index that also
     * counts hidden ones. Returns -1 for a negative position or one at or past the last visible
     * child.
     */
    public int positionToChild(int position) {
        if (position < 0) {
            return -1;
        }
        int childCount = ((ChildCallback) this.primary).recyclerView.getChildCount();
        int index = position;
        while (index < childCount) {
            ChildBucket bucket = (ChildBucket) this.secondary;
            // offset is how far the count of visible children before index falls short of
            // position. Jumping by it never overshoots, because each child passed adds at most one
            // to that count. With children [shown, hidden, shown] and position 1: at index 1 there
            // are 0 hidden before it, so offset is 0, and the hidden child at 1 is then skipped,
            // returning 2.
            int offset = position - (index - bucket.countOnesBefore(index));
            if (offset == 0) {
                // A hidden child at the landing index has the same visible count as the child
                // after it, so step over hidden children to reach the visible one.
                while (bucket.get(index)) {
                    index++;
                }
                return index;
            }
            index += offset;
        }
        return -1;
    }

// CalcReports, from line 463:
    public View getChildAt(int index) {
        return ((ChildCallback) this.primary).recyclerView.getChildAt(index);
    }

    public int getChildCount() {
        return ((ChildCallback) this.primary).recyclerView.getChildCount();
    }

    /**
     * Records view as hidden and keeps it out of accessibility. Its current importance is saved in
     * savedImportance and replaced with 4, Android's no-hide-descendants value. unhideView
     * restores the saved value.
     */
    public void hideView(View view) {
        ((ArrayList) this.tertiary).add(view);
        ChildCallback callback = (ChildCallback) this.primary;
        ItemHolder holder = RecyclerView.J(view);
        if (holder != null) {
            // A pendingImportance of -1 means nothing is queued. A queued value is the one the
            // view will end up with, so that is the value saved.
            int pending = holder.pendingImportance;
            View itemView = holder.itemView;
            if (pending != -1) {
                holder.savedImportance = pending;
            } else {
                WeakHashMap viewMap = PagerHelper.viewMap;
                holder.savedImportance = itemView.getImportantForAccessibility();
            }
            RecyclerView recyclerView = callback.recyclerView;
            // While recyclerView.M() is true, the change is not applied to the view now: the value
            // goes to pendingImportance and the holder is queued in y0.
            if (recyclerView.M()) {
                holder.pendingImportance = 4;
                recyclerView.y0.add(holder);
            } else {
                WeakHashMap viewMap2 = PagerHelper.viewMap;
                itemView.setImportantForAccessibility(4);
            }
        }
    }

// CalcReports, from line 544:
    }

    /**
     * Keyed by fragment.k. A key already mapped to a non-null manager is left unchanged.
     */
    public void addFragment(K_2 stateManager) {
        p_2 fragment = stateManager.c;
        String who = fragment.k;
        HashMap active = (HashMap) this.secondary;
        if (active.get(who) != null) {
            return;
        }
        active.put(fragment.k, stateManager);
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    /**
     * The entry stays in the map with a null value instead of being removed, which is why the
     * lookups below skip null managers. The log line appears only when a non-null manager was
     * replaced.
     */
    public void removeFragment(K_2 stateManager) {
        p_2 fragment = stateManager.c;
        // When G_3 is set, the fragment is passed to tertiary.b before its entry is cleared.
        if (fragment.G_3) {
            ((H_2) this.tertiary).b(fragment);
        }
        if ((K_2) ((HashMap) this.secondary).put(fragment.k, null) == null) {
            return;
        }
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    /**
     * Fills the shared request from widget, lets measurer size it, and copies the result back.
     * Returns the needsSolverPass value left by measurer.
     */
    public boolean measure(Measurer measurer, Widget widget, boolean strategy) {
        int[] behaviors = widget.dimensionBehaviors;
        MeasureRequest request = (MeasureRequest) this.secondary;
        request.horizontalBehavior = behaviors[0];
        request.verticalBehavior = behaviors[1];
        request.horizontalDimension = widget.getWidth();
        request.verticalDimension = widget.getHeight();
        request.needsSolverPass = false;
        request.measureStrategy = strategy;
        boolean horizontalMatch = request.horizontalBehavior == 3;
        boolean verticalMatch = request.verticalBehavior == 3;
        boolean horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f;
        boolean verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f;
        // With behavior 3, a positive dimension ratio and match default 4, the axis is measured
        // with behavior 1 instead.
        if (horizontalRatio && widget.resolvedMatchDefaults[0] == 4) {
            request.horizontalBehavior = 1;
        }
        if (verticalRatio && widget.resolvedMatchDefaults[1] == 4) {
            request.verticalBehavior = 1;
        }
        measurer.measure(widget, request);
        widget.setWidth(request.measuredWidth);
        widget.setHeight(request.measuredHeight);
        widget.hasBaseline = request.hasBaseline;
        widget.baselineDistance = request.baseline;
        widget.hasBaseline = request.baseline > 0;
        // Cleared so the next call does not inherit the strategy flag.
        request.measureStrategy = false;
        return request.needsSolverPass;
    }

    public void recycle() {
        ((TypedArray) this.secondary).recycle();
    }

    /**
     * Reads the kind-3 fields. The target is rebuilt with DEFAULT priority, keeping its backend
     * name and extras. The record is stamped by both clocks, and its send is queued on the
     * scheduler's executor instead of running here.
     */
    public void startBillingQuery(TransportEvent event) {
        PurchaseHandler callback = new PurchaseHandler(3);
        TransportTarget target = (TransportTarget) this.primary;
        PayloadEncoding encoding = (PayloadEncoding) this.secondary;
        TransportServices services = (TransportServices) this.tertiary;
        TransportPriority priority = TransportPriority.DEFAULT;
        // The builder is an instance of this class: tertiary holds the backend name, secondary the
        // priority and primary the extras.
        CalcReports builder = TransportTarget.builder();
        builder.setBackendName(target.backendName);
        builder.secondary = priority;
        builder.primary = target.extras;
        TransportTarget prioritizedTarget = builder.build();
        EventRecordBuilder recordBuilder = new EventRecordBuilder();
        recordBuilder.metadata = new HashMap();
        recordBuilder.eventMillis = services.eventClock.getTime();
        recordBuilder.uptimeMillis = services.uptimeClock.getTime();
        recordBuilder.transportName = "PLAY_BILLING_LIBRARY";
        recordBuilder.payload = new EncodedData(encoding, event.payload.toBytes());
        recordBuilder.code = null;
        EventRecord record = recordBuilder.build();
        ExecutorEventScheduler scheduler = (ExecutorEventScheduler) services.scheduler;
        scheduler.getClass();
        ScheduledSend task = new ScheduledSend(scheduler, prioritizedTarget, callback, record);
        scheduler.executor.execute(task);
    }

    /**
     * Rejects null here, when it is set, rather than later in build.
     */
    public void setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.tertiary = backendName;
// CalcReports, from line 710:
    }

    /**
     * The minimums are zeroed while the size is set so they cannot clamp it. They are then
     * restored, with negatives stored as 0, before the container's layout runs.
     */
    public void measureChild(WidgetContainer container, int width, int height) {
        int minWidth = container.minWidth;
        int minHeight = container.minHeight;
        container.minWidth = 0;
        container.minHeight = 0;
        container.setWidth(width);
        container.setHeight(height);
        if (minWidth < 0) {
            container.minWidth = 0;
        } else {
            container.minWidth = minWidth;
        }
        if (minHeight < 0) {
            container.minHeight = 0;
        } else {
            container.minHeight = minHeight;
        }
        ((WidgetContainer) this.tertiary).layout();
// CalcReports, from line 937:
     * A resId of 0 restores the description captured at construction.
     */
    @Override
    public void setNavigationDescription(int resId) {
        Toolbar toolbar = (Toolbar) this.primary;
        if (resId == 0) {
            toolbar.setNavigationContentDescription((CharSequence) this.tertiary);
        } else {
            toolbar.setNavigationContentDescription(resId);
        }
    }

    /**
// CalcReports, from line 1000:
    }

    @Override
    public void setUpIndicator(Drawable drawable, int resId) {
        ((Toolbar) this.primary).setNavigationIcon(drawable);
        setNavigationDescription(resId);
// CalcReports, from line 1046:
    @Override
    public Context getThemedContext() {
        return ((Toolbar) this.primary).getContext();
    }

// CalcReports, from line 1232:
     * The duplicate check runs outside the lock. The add itself is synchronized on the same list
     * that snapshot copies. q is set only after the add succeeds.
     */
    public void addToAddedList(p_2 fragment) {
        if (((ArrayList) this.primary).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (((ArrayList) this.primary)) {
            ((ArrayList) this.primary).add(fragment);
        }
        fragment.q = true;
    }

    /**
// CalcReports, from line 1296:
    }

    /**
     * Inserts view at a visible position, or at the end when position is negative. The bucket
     * entry goes in before addView so that indexes from positionToChild stay in step with the real
     * children.
     */
    public void addChild(View view, int position, boolean hidden) {
        RecyclerView recyclerView = ((ChildCallback) this.primary).recyclerView;
        int index;
        if (position < 0) {
            index = recyclerView.getChildCount();
        } else {
            index = positionToChild(position);
        }
        ((ChildBucket) this.secondary).insert(index, hidden);
        if (hidden) {
            hideView(view);
        }
        recyclerView.addView(view, index);
        ItemHolder holder = RecyclerView.J(view);
        ItemAdapter adapter = recyclerView.r;
        if (adapter != null && holder != null) {
            adapter.onViewAttached(holder);
        }
        ArrayList listeners = recyclerView.G;
        if (listeners != null) {
            // Every registered listener enforces the same rule: the page's layout params must be
            // -1 (match_parent) in both width and height. Otherwise an IllegalStateException is
            // thrown, after the view has already been added.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ((PageAttachListener) recyclerView.G.get(i)).getClass();
                ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
                if (layoutParams.width != -1 || layoutParams.height != -1) {
                    throw new IllegalStateException("Pages must fill the whole ViewPager2 (use match_parent)");
                }
            }
        }
    }

    /**
     * Only views recorded by hideView are touched, and any other view is ignored. savedImportance
     * is reset to 0 once the saved value has been applied or queued.
     */
    public void unhideView(View view) {
        if (((ArrayList) this.tertiary).remove(view)) {
            ChildCallback callback = (ChildCallback) this.primary;
            ItemHolder holder = RecyclerView.J(view);
            if (holder != null) {
                int saved = holder.savedImportance;
                RecyclerView recyclerView = callback.recyclerView;
                if (recyclerView.M()) {
                    holder.pendingImportance = saved;
                    recyclerView.y0.add(holder);
                } else {
                    WeakHashMap viewMap = PagerHelper.viewMap;
                    holder.itemView.setImportantForAccessibility(saved);
                }
                holder.savedImportance = 0;
            }
        }
    }

    @Override
    public boolean isNavigationVisible() {
        return true;
// CalcReports, from line 1417:
    /**
     * Kind 4 builds TransportServices from three sources. Any other kind builds JobScheduleHelper.
     * Each source is resolved again on every call.
     */
    @Override
    public Object get() {
        switch (kind) {
            case 4: {
                CalcOutputs eventClock = new CalcOutputs(0);
                AppConfig uptimeClock = new AppConfig(0);
                EventScheduler scheduler = (EventScheduler) ((SchedulerSource) this.primary).get();
                EventUploader uploader = (EventUploader) ((UploaderSource) this.secondary).get();
                UploadWorkInitializer initializer = (UploadWorkInitializer) ((WorkInitializerSource) this.tertiary).get();
                return new TransportServices(eventClock, uptimeClock, scheduler, uploader, initializer);
            }
            default: {
                Context context = (Context) ((InstanceHolder) this.primary).instance;
                EventRepository repository = (EventRepository) ((EventStoreSource) this.secondary).get();
                ScheduleConfig config = (ScheduleConfig) ((AppConfig) this.tertiary).get();
                return new JobScheduleHelper(context, repository, config);
            }
        }
    }

    @Override
    public Drawable getUpIndicator() {
        return (Drawable) this.secondary;
    }

// CalcReports, from line 1477:
    }

    /**
     * Re-attaches a child at a visible position, or at the end when position is negative. The
     * holder must be temporarily detached or ignored, else IllegalArgumentException.
     */
    public void attachChild(View view, int position, ViewGroup.LayoutParams params, boolean hidden) {
        RecyclerView recyclerView = ((ChildCallback) this.primary).recyclerView;
        int index;
        if (position < 0) {
            index = recyclerView.getChildCount();
        } else {
            index = positionToChild(position);
        }
        ((ChildBucket) this.secondary).insert(index, hidden);
        if (hidden) {
            hideView(view);
        }
        ItemHolder holder = RecyclerView.J(view);
        if (holder != null) {
            if (!holder.isTmpDetached() && !holder.isIgnored()) {
                throw new IllegalArgumentException("Called attach on a child which is not detached: " + holder + recyclerView.z());
            }
            // Clears bit 0x100, the same bit (256) that detachChild sets.
            holder.flags &= ~0x100;
        }
        RecyclerView.a(recyclerView, view, index, params);
    }

    /**
     * Backend name and priority are required. All missing ones are listed together, e.g. "Missing
     * required properties: backendName priority". Extras are not checked.
     */
    public TransportTarget build() {
        String missing;
        if ((String) this.tertiary == null) {
            missing = " backendName";
        } else {
            missing = "";
        }
        if ((TransportPriority) this.secondary == null) {
            missing = missing.concat(" priority");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new TransportTarget((String) this.tertiary, (byte[]) this.primary, (TransportPriority) this.secondary);
// CalcReports, from line 1691:
     * Reverse of attachChild: drops the bucket entry, marks the holder with flag 256, then
     * detaches the child at the raw index. Detaching a child that is already marked and not
     * ignored throws.
    public void detachChild(int position) {
        int index = positionToChild(position);
        ((ChildBucket) this.secondary).remove(index);
        RecyclerView recyclerView = ((ChildCallback) this.primary).recyclerView;
        View childAt = recyclerView.getChildAt(index);
        if (childAt != null) {
            ItemHolder holder = RecyclerView.J(childAt);
            if (holder != null) {
                if (holder.isTmpDetached() && !holder.isIgnored()) {
                    throw new IllegalArgumentException("called detach on an already detached child " + holder + recyclerView.z());
                holder.addFlags(256);
        RecyclerView.b(recyclerView, index);
     * Order: stop the view's animation, end the parent's transition for it, then call d() on
     * tertiary.
    public void onCancel() {
        View view = (View) this.primary;
        view.clearAnimation();
        ((ViewGroup) this.secondary).endViewTransition(view);
        ((androidx.fragment.app.e) this.tertiary).d();
    public void ringPinionReport() {
// CalcReports, from line 1772:
    }

    /**
     * objectEncoders must map LogBatch.class; otherwise EncodingError is thrown before anything is
     * written to stream.
     */
    public void encode(LogBatch batch, ByteArrayOutputStream stream) throws IOException {
        Object descriptor = StreamEncoder.sharedDescriptor;
        HashMap valueEncoders = (HashMap) this.secondary;
        HashMap objectEncoders = (HashMap) this.primary;
        FallbackEncoder fallbackEncoder = (FallbackEncoder) this.tertiary;
        StreamEncoder streamEncoder = new StreamEncoder(stream, objectEncoders, valueEncoders, fallbackEncoder);
        ValueEncoder encoder = (ObjectValueEncoder) objectEncoders.get(LogBatch.class);
        if (encoder == null) {
            String message = "No encoder for " + String.valueOf(LogBatch.class);
            throw new EncodingError(message);
        }
        encoder.encode(batch, streamEncoder);
// CalcReports, from line 1869:
    @Override
    public String toString() {
        switch (kind) {
            case 12: {
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.tertiary);
                builder.append('{');
                // The walk starts at head.b; the head node itself holds no value.
                k_2 node = ((k_2) this.primary).b;
                String separator = "";
                while (node != null) {
                    Object value = node.a;
                    builder.append(separator);
                    // Array values are unwrapped: int[]{1, 2} gives "[[1, 2]]" from deepToString,
                    // and cutting the outer brackets leaves "[1, 2]".
                    if (value != null && value.getClass().isArray()) {
                        String text = Arrays.deepToString(new Object[]{value});
                        builder.append(text, 1, text.length() - 1);
                    } else {
                        builder.append(value);
                    }
                    node = node.b;
                    separator = ", ";
                }
                return builder.append('}').toString();
            }
            case 15:
                return ((ChildBucket) this.secondary).toString() + ", hidden list:" + ((ArrayList) this.tertiary).size();
            default:
                return super.toString();
        }
    }

    public p_2 findActiveFragment(String who) {
        K_2 stateManager = (K_2) ((HashMap) this.secondary).get(who);
        if (stateManager != null) {
            return stateManager.c;
        }
        return null;
    }

    /**
     * Matches each active fragment's own k first, otherwise searches deeper through z_3.c. The
     * first non-null hit wins.
     */
    public p_2 findFragment(String who) {
        for (K_2 stateManager : (Collection<K_2>) ((HashMap) this.secondary).values()) {
            if (stateManager != null) {
                p_2 fragment = stateManager.c;
                if (!who.equals(fragment.k)) {
                    fragment = fragment.z_3.c.findFragment(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

// CalcReports, from line 1998:
    public ArrayList getActiveFragments() {
        ArrayList arrayList = new ArrayList();
        for (K_2 stateManager : (Collection<K_2>) ((HashMap) this.secondary).values()) {
            if (stateManager != null) {
                arrayList.add(stateManager);
            }
        }
        return arrayList;
    }

    public View getViewAtPosition(int position) {
        int index = positionToChild(position);
        return ((ChildCallback) this.primary).recyclerView.getChildAt(index);
    }

    public int getVisibleCount() {
        // Hidden children are included in getChildCount but not in adapter positions, so they are
        // subtracted here.
        return ((ChildCallback) this.primary).recyclerView.getChildCount() - ((ArrayList) this.tertiary).size();
    }
