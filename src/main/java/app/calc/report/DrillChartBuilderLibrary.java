// Library code that the first commit merged into DrillChartBuilder (the numbered part files):
// it calls internals that the public libraries don't expose, so it can't compile; kept here as
// it stood and left out of the build (build-excluded.txt).
package app.calc.report;

import formula.FormulaUtil;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import androidx.emoji2.text.l_2;
import androidx.emoji2.text.p_2;
import actionmode.ActionModeWrapper;
import actionmode.CompatActionMode;
import callback.ActionCallback;
import check.Assertions;
import collection.IndexedMap;
import collection.LongKeyMap;
import collection.SimpleMap;
import format.Formatter;
import menu.CompatMenu;
import menu.MenuItemWrapper;
import menu.MenuWrapper;
import metadata.MetadataTable;
import pool.ObjectPool;
import support.CompatMenuItem;
import java.nio.ByteBuffer;
import java.util.HashSet;
import api.Listener;
import util.Formatter;
import android.os.Message;
import androidx.lifecycle.H_2;
import androidx.viewpager2.widget.ViewPager2;
import app.access.PageAction;
import app.callback.ActionCallback;
import app.command.PageCommand;
import app.jobs.Builders;
import app.jobs.CalcResult;
import app.pager.PagerHelper;
import app.shape.ParamStore;
import app.ui.TrigTableReport;
import ui.AppUtils;
import app.calc.CalcReports;
import app.chart.Catalog;
import app.chart.ChartDataSource;
import app.collection.DependencyMap;
import app.inject.Provider;
import app.prefs.Preferences;
import app.store.PersistenceStore;
import java.util.concurrent.Executor;
import actions.ActionCallback;
import model.ReferenceChart;
import util.Enums;
import callback.Callback;
import entries.EntryType;
import entries.TypedEntry;
import params.Param;
import store.ParamStore;
import text.TextUtils2;

// DrillChartBuilder.java:
public final class DrillChartBuilder implements ActionCallback {

    /**
     * The fields are untyped, so each kind fills them with different objects and any method that
     * casts them relies on the matching kind. Kind 5 builds four keyed maps. Kind 11 builds a pool
     * of capacity 10, a map, a list and a set. Every other kind gets a plain lock object and a
     * main-looper Handler whose callback is bound to this instance.
     */
    public DrillChartBuilder(int kind) {
        switch (kind) {
            case 5:
                drillModel = new IndexedMap();
                drillReportLayout = new SparseArray<>();
                drillLocale = new LongKeyMap();
                drillExtra = new IndexedMap();
                return;
            case 11:
                drillModel = new ObjectPool(10);
                drillReportLayout = new SimpleMap();
                drillLocale = new ArrayList<>();
                drillExtra = new HashSet<>();
                return;
            default:
                // A bare Object serves only as the monitor that pauseCallback synchronizes on, and
                // the Handler stored next to it is the one pauseCallback cancels messages on.
                drillModel = new Object();
                drillReportLayout = new Handler(Looper.getMainLooper(), new HandlerCallback(0, this));
                return;
        }
    }

    // Reads the codepoints of every metadata entry into a char array and indexes the entries
    public DrillChartBuilder(Typeface typeface, MetadataTable metadataTable) {
        drillExtra = typeface;
        drillModel = metadataTable;
        drillLocale = new p_2(1024);
        // A field offset of 0 means the table lacks field 6, so the count falls to 0. Otherwise
        // the int at the field is a relative offset to the vector, and the vector's first int is
        // its length. Example: position 100 and offset 8 read an int at 108; a value of 20 puts
        // the vector at 128, and its length is read there.
        int listOffset = metadataTable.fieldOffset(6);
        int entryCount;
        if (listOffset != 0) {
            int vectorPosition = listOffset + metadataTable.position;
            int vectorStart = ((ByteBuffer) metadataTable.buffer).getInt(vectorPosition) + vectorPosition;
            entryCount = ((ByteBuffer) metadataTable.buffer).getInt(vectorStart);
        } else {
            entryCount = 0;
        }
        // Two chars per entry let a codepoint above U+FFFF fit as a surrogate pair, so entry i
        // owns slots 2i and 2i+1. For a codepoint below U+FFFF only slot 2i is written and 2i+1
        // stays zero.
        drillReportLayout = new char[entryCount * 2];
        // The same lookup runs again and yields the same count, which bounds the loop below.
        int listOffset2 = metadataTable.fieldOffset(6);
        int entryCount2;
        if (listOffset2 != 0) {
            int vectorPosition = listOffset2 + metadataTable.position;
            int vectorStart = ((ByteBuffer) metadataTable.buffer).getInt(vectorPosition) + vectorPosition;
            entryCount2 = ((ByteBuffer) metadataTable.buffer).getInt(vectorStart);
        } else {
            entryCount2 = 0;
        }
        for (int index = 0; index < entryCount2; index++) {
            l_2 metadata = new l_2(this, index);
            FormulaUtil entry = metadata.c();
            int codepointOffset = entry.fieldOffset(4);
            // A missing codepoint field gives codepoint 0, which still takes slot 2i.
            int codepoint = codepointOffset != 0 ? ((ByteBuffer) entry.buffer).getInt(codepointOffset + entry.position) : 0;
            int charIndex = index * 2;
            Character.toChars(codepoint, (char[]) drillReportLayout, charIndex);
            // The check rejects a non-positive value before it is reduced by one to an end index,
            // so lastIndex is never negative.
            Assertions.require("invalid metadata codepoint length", metadata.b() > 0);
            int lastIndex = metadata.b() - 1;
            ((p_2) drillLocale).a(metadata, 0, lastIndex);
        }
    }

    /**
     * The first call builds the instance with kind 0, which takes the default branch and so has
     * the lock object and main-looper Handler. Every later call returns that same object.
     */
    public static DrillChartBuilder getInstance() {
        if (instance == null) {
            instance = new DrillChartBuilder(0);
        }
        return instance;
    }

    /**
     * This is true only when a record is stored, the argument is non-null, and the record still
     * refers to this exact callback; the check compares identity, not equals.
     */
    public boolean isCurrent(ManagedCallback callback) {
        CallbackRecord record = (CallbackRecord) drillLocale;
        return record != null && callback != null && record.callback.get() == callback;
    }

    /**
     * The compat mode and item are wrapped with the Context held in drillReportLayout, and the
     * click is forwarded to the framework callback held in drillModel.
     */
    public boolean onActionItemClicked(CompatActionMode actionMode, MenuItem item) {
        ActionModeWrapper wrapper = getActionModeWrapper(actionMode);
        MenuItemWrapper itemWrapper = new MenuItemWrapper((Context) drillReportLayout, (CompatMenuItem) item);
        return ((ActionMode.Callback) drillModel).onActionItemClicked(wrapper, itemWrapper);
    }

    /**
     * Menu wrappers are cached in drillExtra keyed by the compat menu, so repeated calls for the
     * same menu reuse one wrapper instead of building a new one each time.
     */
    public boolean onCreateActionMode(CompatActionMode actionMode, CompatMenu menu) {
        ActionModeWrapper wrapper = getActionModeWrapper(actionMode);
        SimpleMap menus = (SimpleMap) drillExtra;
        Menu wrappedMenu = (Menu) menus.getOrDefault(menu, null);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapper((Context) drillReportLayout, menu);
            menus.put(menu, wrappedMenu);
        }
        return ((ActionMode.Callback) drillModel).onCreateActionMode(wrapper, wrappedMenu);
    }

    /**
     * Under the drillModel lock this acts only for the current callback. It marks the record
     * paused and removes any pending message whose token is that record, so a scheduled timeout
     * cannot fire while paused.
     */
    public void pauseCallback(ManagedCallback callback) {
        synchronized (drillModel) {
            if (isCurrent(callback)) {
                CallbackRecord record = (CallbackRecord) drillLocale;
                // Only the first pause cancels messages; pausing an already paused record does
                // nothing.
                if (!record.paused) {
                    record.paused = true;
                    ((Handler) drillReportLayout).removeCallbacksAndMessages(record);
                }
            }
        }
    }
}

// DrillChartBuilder.2.java:
public final class DrillChartBuilder implements Listener {

    /**
     * This undoes pauseCallback under the same lock. A current, paused record is unpaused and its
     * timeout message is scheduled again from the full duration.
     */
    public void handleRequest(ResultHolder resultHolder) {
        synchronized (this.lock) {
            if (this.isCurrent(resultHolder)) {
                CallbackRef callbackRef = (CallbackRef)this.value;
                if (callbackRef.paused) {
                    callbackRef.paused = false;
                    this.scheduleMessage(callbackRef);
                }
            }
        }
    }

    // A duration of -2 never times out; other non-positive durations use a default delay.
    public void scheduleMessage(CallbackRef callbackRef) {
        int delay = callbackRef.duration;
        if (delay == -2) {
            return;
        }
        if (delay <= 0) {
            // A duration of -1 waits 1500 ms, and 0 or any other negative value except -2 waits
            // 2750 ms. A positive duration is used as milliseconds unchanged.
            delay = delay == -1 ? 1500 : 2750;
        }
        Handler handler = (Handler)this.target;
        // Removing earlier messages for the record first leaves at most one pending timeout per
        // record, even when resume follows several schedules.
        handler.removeCallbacksAndMessages(callbackRef);
        handler.sendMessageDelayed(Message.obtain(handler, 0, callbackRef), delay);
    }
}

// DrillChartBuilder.3.java:
public final class DrillChartBuilder implements ActionCallback {

    /**
     * The pending callback becomes the target and the pending slot is cleared. A message with what
     * 0 carrying the owner record's value is then sent. If the owner record is already gone, the
     * target is cleared again so nothing stays current.
     */
    public void notifyHandler() {
        PendingCallback next = (PendingCallback) state;
        if (next != null) {
            target = next;
            state = null;
            CallbackRecord record = (CallbackRecord) next.owner.get();
            if (record != null) {
                Handler handler = CallbackDispatcher.handler;
                handler.sendMessage(handler.obtainMessage(0, record.value));
            } else {
                target = null;
            }
        }
    }

    /**
     * All four page actions are cleared before anything is added, so actions from an earlier page
     * or orientation never linger. Nothing is re-added when there is no adapter, the adapter
     * reports zero items, or the flag x is false.
     */
    public void updatePagerActions() {
        ViewPager2 viewPager2 = (ViewPager2) state;
        PagerHelper.clearAction(viewPager2, android.R.id.accessibilityActionPageLeft);
        PagerHelper.setActionMode(viewPager2, 0);
        PagerHelper.clearAction(viewPager2, android.R.id.accessibilityActionPageRight);
        PagerHelper.setActionMode(viewPager2, 0);
        PagerHelper.clearAction(viewPager2, android.R.id.accessibilityActionPageUp);
        PagerHelper.setActionMode(viewPager2, 0);
        PagerHelper.clearAction(viewPager2, android.R.id.accessibilityActionPageDown);
        PagerHelper.setActionMode(viewPager2, 0);
        if (viewPager2.getAdapter() == null) {
            return;
        }
        int itemCount = viewPager2.getAdapter().a();
        if (itemCount == 0) {
            return;
        }
        if (!viewPager2.x) {
            return;
        }
        int orientation = viewPager2.getOrientation();
        PageCommand backwardCommand = (PageCommand) secondary;
        PageCommand forwardCommand = (PageCommand) primary;
        if (orientation == 0) {
            // Horizontal paging swaps left and right when the layout is reversed
            boolean reversed = viewPager2.m.C() == 1;
            int forwardAction = reversed ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
            int backwardAction = reversed ? android.R.id.accessibilityActionPageRight : android.R.id.accessibilityActionPageLeft;
            // Forward is offered only below the last index: with 5 items, j_3 = 4 gets no forward
            // action, while j_3 = 0 gets forward but no backward.
            if (viewPager2.j_3 < itemCount - 1) {
                PagerHelper.addAction(viewPager2, new PageAction(forwardAction), forwardCommand);
            }
            if (viewPager2.j_3 > 0) {
                PagerHelper.addAction(viewPager2, new PageAction(backwardAction), backwardCommand);
            }
        } else {
            // Vertical paging maps forward to page-down and backward to page-up, with the same
            // index bounds as the horizontal case.
            if (viewPager2.j_3 < itemCount - 1) {
                PagerHelper.addAction(viewPager2, new PageAction(android.R.id.accessibilityActionPageDown), forwardCommand);
            }
            if (viewPager2.j_3 > 0) {
                PagerHelper.addAction(viewPager2, new PageAction(android.R.id.accessibilityActionPageUp), backwardCommand);
            }
        }
    }
}

// DrillChartBuilder.4.java:
public final class DrillChartBuilder implements ActionCallback {

    /**
     * This returns false without side effects when the referenced holder is gone. Otherwise it
     * cancels the ref's pending messages on the source handler and posts what 1 with arg1 = i and
     * the holder's value.
     */
    public boolean postResult(CallbackRef ref, int i) {
        ResultHolder resultHolder = ref.ref.get();
        if (resultHolder == null) {
            return false;
        }
        ((Handler) this.source).removeCallbacksAndMessages(ref);
        android.os.Handler handler = MainHandlerHolder.mainHandler;
        handler.sendMessage(handler.obtainMessage(1, i, 0, resultHolder.value));
        return true;
    }
}

// DrillChartBuilder.5.java:
public final class DrillChartBuilder implements ActionCallback {

    @Override
    public Object get() {
        // Each call resolves all four providers anew and builds a new data source, so callers do
        // not share one instance through this method.
        return new ChartDataSource(
                (Executor) ((Provider) this.aeroModel).get(),
                (PersistenceStore) ((Provider) this.host).get(),
                (Catalog) ((CalcReports) this.output).get(),
                (Preferences) ((Provider) this.locale).get());
    }

    // Depth-first visit for a topological sort; a node seen again while still open means a cycle
    public void visitDependency(Object group, ArrayList<Object> sorted, HashSet<Object> temp) {
        // A node already in sorted is skipped, so a dependency shared by several nodes is emitted
        // once. temp holds the nodes on the current path: for A→B→A, visiting A puts A in temp, B
        // then reaches A while A is still open, and the call throws.
        if (sorted.contains(group)) {
            return;
        }
        if (temp.contains(group)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        temp.add(group);
        ArrayList<Object> parents = (ArrayList) ((DependencyMap) this.host).getOrDefault(group, null);
        if (parents != null) {
            int size = parents.size();
            for (int i = 0; i < size; i++) {
                visitDependency(parents.get(i), sorted, temp);
            }
        }
        // Leaving the path before appending puts every node after all of its parents. For A→B,
        // A→C, B→D and C→D, the output starts with D, then B and C, then A.
        temp.remove(group);
        sorted.add(group);
    }
}

// DrillChartBuilder.6.java:
public final class DrillChartBuilder implements ActionCallback {
}

// DrillChartBuilder.7.java:
public final class DrillChartBuilder implements Callback {
}

// DrillChartBuilder.8.java:
public final class DrillChartBuilder implements ActionCallback {

    /**
     * The list is scanned in order and the first non-null entry whose type is the same object is
     * returned. Only when none matches is a new entry built with the Context in host and appended.
     */
    public TypedEntry getOrCreateEntry(EntryType type) {
        ArrayList list = (ArrayList) target;
        int size = list.size();
        for (int index = 0; index < size; index++) {
            TypedEntry entry = (TypedEntry) list.get(index);
            if (entry != null && entry.type == type) {
                return entry;
            }
        }
        TypedEntry entry = new TypedEntry((Context) host, type);
        list.add(entry);
        return entry;
    }

    /**
     * All fields keep their defaults, so a method that casts them would meet null until they are
     * assigned.
     */
    public DrillChartBuilder() {}
}
