/*
 * Builds the input form for one calculator, chosen from the fragment arguments, and keeps its
 * fields, the stored input values, the outputs and the graphs in step. onCreate resolves the
 * calculation and whether its module is enabled; onCreateView inflates the layout, attaches any
 * calculator-specific drawing view and calls layoutRows; onViewCreated fills the header panel and
 * the field values. Each input row is found again later by view id, using offsets from its
 * position (200 primary field, 300 secondary-unit field, 400 checkbox, 500 date field), so rows
 * must be built before updateValues or colorInputs run. Values live in inputStore, while
 * baselines, defaults and backups hold snapshots that the revert, reset and undo actions compare
 * against or import. Each updateValues pass rewrites the fields, recolors them, rebuilds the
 * outputs and, in most cases, adds graphs.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.calc.output.CalcOutputs;
import app.core.AppConfig;
import app.shape.EngineModel;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.OutputLayout;
import com.zalvalor.pro.R;
import com.zalvalor.pro.ReportActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import textfield.ClickHandler;
import textfield.MapTouchHandler;

import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import app.shape.LoanCalculator;

// Base fragment for all calculators
public class CalcFragment extends Fragment implements View.OnFocusChangeListener {

    /**
     * Taken from the calculation's notes field in onCreate. It is used to check whether the module
     * is enabled and to build the category header, and every read checks it for null first.
     */
    public String moduleName;
    /**
     * Read in onCreate and read again in onResume, so a module enabled elsewhere takes effect when
     * the fragment returns. It drives the enabled state of fields and spinners, the 0.5 alpha on
     * locked checkboxes and spinners, and the gray text in colorInputs.
     */
    public boolean unlocked;   // inputs are editable only when the module is enabled
    /**
     * Starts as CALC_VEHICLE from the constructor and is replaced in onCreate from the "calc"
     * argument; every loop over inputs, layouts and reports reads its inputs through this value.
     */
    public CalcMode calc;       // enum calc
    /**
     * Supplies the calculation descriptors: the input count, the input at each position, the
     * module check and the used-calculation list.
     */
    public final AppConfig calcStore;

    /**
     * Holds the current value of every input, plus per-input metadata through findInput: label,
     * units, conversion factor, range, base value and digit counts.
     */
    public final LoanCalculator inputStore;

    /**
     * Filled by refreshDefaults through exportValues and read in colorInputs by input ordinal, so
     * it has to cover every ordinal that is colored; applyBaselines imports it back into the
     * store.
     */
    public final ArrayList<Double> baselines = new ArrayList<>();    // values when the calculator was opened
    /**
     * Holds one baseValue per row of SharedState.history; resetInputs compares the whole store
     * against it to decide whether there is anything to reset.
     */
    public final ArrayList<Double> defaults = new ArrayList<>();
    /**
     * Written just before a reset or a revert and imported by undoChanges. An undo imports
     * whatever the list holds at that moment, and nothing else here refreshes it.
     */
    public final ArrayList<Double> backups = new ArrayList<>();      // restored when changes are undone
    /**
     * Measured once in layoutRows and then used as minimum widths so the columns line up. After
     * measuring, labelWidth has one padding added and valueWidth two.
     */
    public int labelWidth;       // text widths for each column
    public int valueWidth;
    /**
     * Starts at 100 pixels; layoutRows overwrites it with 80dp in pixels and doubles it for each
     * DECIMALVALUE input, and that one width is then shared by every field.
     */
    public int fieldWidth = 100;

    /**
     * Cleared and refilled by each layoutRows call; read through getInputLayout, which throws if
     * onCreateView has not set it yet.
     */
    public LinearLayout inputLayout;   // when a calc is selected matching fields are loaded in here
    /**
     * Reset before each new CalcOutputs is built, and its HTML is placed in the report.
     */
    public OutputLayout outputLayout;
    /**
     * Passed to each GraphState that addGraphs creates.
     */
    public LinearLayout graphLayout;    // contains optional graphs

    /**
     * The three spinner lists run in parallel: the same index selects a spinner, its adapter and
     * the list that backs that adapter. layoutRows clears all three together so their indexes stay
     * aligned, and loadSpinnerItems refills the backing list and then notifies the adapter.
     */
    public final ArrayList<Spinner> spinners = new ArrayList<>();
    public final ArrayList<ArrayAdapter<String>> spinnerAdapters = new ArrayList<>();
    public final ArrayList<List<String>> spinnerItems = new ArrayList<>();

    /**
     * Holds one entry per input position, in calculation order; inputs without a conversion always
     * get true. Nothing here clears it, so width measurement runs only once per fragment instance
     * and later layoutRows calls reuse the stored results.
     */
    public final ArrayList<Boolean> rowVisibility = new ArrayList<>();  // true if the secondary unit fits on the same row

    /**
     * Maps an input position to the index of its spinner. It is indexed directly by position, so
     * positions must stay below 25.
     */
    public final int[] listIndexes = new int[25];  // spinner index for each input

    /**
     * Sets the calculation and both stores before onCreate runs; onCreate may then replace calc
     * from the arguments.
     */
    public CalcFragment() {
        calc = CalcMode.CALC_VEHICLE;
        inputStore = new LoanCalculator(0);
        calcStore = new AppConfig(0);
    }

    /**
     * TextView.setTextSize(float) treats this as sp. Input fields use textSize + 4, which is 18sp.
     */
    public final float textSize = 14f;
    /**
     * The three status colors start as a fixed blue and are replaced from resources in onCreate
     * only when an activity is present. labelColor has no initializer, so until then it is 0,
     * which is a fully transparent color.
     */
    public int labelColor;
    public int okColor = Color.rgb(0, 0, 192);
    public int warnColor = Color.rgb(0, 0, 192);
    public int altColor = Color.rgb(0, 0, 192);
    /**
     * Used by colorInputs for a value outside the input's min/max range, and not affected by the
     * locked state because the gray check comes first.
     */
    public final int errorColor = Color.rgb(255, 0, 0);

    /**
     * Set false at the start of updateValues and true once every field has been rewritten; it
     * stays false if updateValues returns early because the fragment has no view.
     */
    public boolean ready;  // false while the fields are being filled in

    /**
     * Runs after onCreate, so calc, moduleName and the colors are already set. refreshDefaults
     * comes first so that baselines captures the values as they stand when the view is built. The
     * side-view input swap has to happen before layoutRows, because layoutRows reads the inputs at
     * each position.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup viewGroup, Bundle savedInstanceState) {
        // initialize fields
        final MainActivity activity = (MainActivity) getActivity();

        // save defaults before we reload values
        refreshDefaults();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_view_base, viewGroup, false);
        // This box is hidden below when the calculation has no inputs; INVISIBLE keeps its space
        // in the layout, whereas GONE would not.
        final View graphs = v.findViewById(R.id.tableExtraGraphs);
        inputLayout = v.findViewById(R.id.tableInputsLayout);
        outputLayout = v.findViewById(R.id.tableOutput);
        graphLayout = v.findViewById(R.id.conversion_graphs);

        // Receives whichever calculator-specific drawing view addExtraViews creates; most
        // calculators add nothing here.
        LinearLayout testLayout = v.findViewById(R.id.tableExtraViews);

        addExtraViews(testLayout);

        if (calcStore.getInputCount(calc) == 0) {
            graphs.setVisibility(View.INVISIBLE);
        }

        // the side view inputs depend on the suspension types
        GearboxSpec testc = calcStore.getCalculation(calc);
        // Only the side-view calculation does this. Positions 4 to 7 (front) and 12 to 15 (rear)
        // of the descriptor's inputs array are overwritten in place: a suspension type of 0
        // selects one set of four named inputs, and any other value selects the other set. Enum
        // valueOf throws IllegalArgumentException if a name has no matching constant.
        if (testc.type == CalcMode.CALC_SIDEVIEW) {
            if (inputStore.getValue(CalcInput.FRONTSUSPENSIONTYPE) == 0) {
                testc.inputs[4] = CalcInput.valueOf("SVFUCAFX");
                testc.inputs[5] = CalcInput.valueOf("SVFUCAFY");
                testc.inputs[6] = CalcInput.valueOf("SVFUCARX");
                testc.inputs[7] = CalcInput.valueOf("SVFUCARY");
            }
            else {
                testc.inputs[4] = CalcInput.valueOf("SVFSTRUTUX");
                testc.inputs[5] = CalcInput.valueOf("SVFSTRUTUY");
                testc.inputs[6] = CalcInput.valueOf("SVFSTRUTLX");
                testc.inputs[7] = CalcInput.valueOf("SVFSTRUTLY");
            }

            // The rear block follows the same rule as the front block; the two suspension types
            // are read independently, so front and rear can use different input sets.
            if (inputStore.getValue(CalcInput.REARSUSPENSIONTYPE) == 0) {
                testc.inputs[12] = CalcInput.valueOf("SVRUCAFX");
                testc.inputs[13] = CalcInput.valueOf("SVRUCAFY");
                testc.inputs[14] = CalcInput.valueOf("SVRUCARX");
                testc.inputs[15] = CalcInput.valueOf("SVRUCARY");
            }
            else {
                testc.inputs[12] = CalcInput.valueOf("SVRSTRUTUX");
                testc.inputs[13] = CalcInput.valueOf("SVRSTRUTUY");
                testc.inputs[14] = CalcInput.valueOf("SVRSTRUTLX");
                testc.inputs[15] = CalcInput.valueOf("SVRSTRUTLY");
            }
        }

        // The activity can be null while the fragment is detached. Invalidating the menu makes the
        // activity rebuild the options menu for this fragment.
        if (activity != null)
            activity.invalidateOptionsMenu();

        // On the first call this also measures the label widths and row fit; on every call it
        // rebuilds all input rows.
        layoutRows();

        return v;
    }

    /**
     * Stamps lastUpdate so that an onResume shortly after creation skips a second layout.
     * rebuildInputs needs getView(), so it can only run once onCreateView has returned.
     * updateValues(false) then fills the fields, colors them and builds the outputs and graphs.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        lastUpdate = System.currentTimeMillis();
        rebuildInputs();
        updateValues(false);
    }

    // creation time, onResume recalculates when it is older than a second
    public long lastUpdate = System.currentTimeMillis();

    // when exiting the calculator we call this
    @Override
    public void onPause() {
        // Hiding the undo bar here means an undo offered after a reset or revert is not shown
        // again when the fragment resumes.
        hideOutputHint();
        super.onPause();
    }

    /**
     * Runs before onCreateView, so the calculation, module name, unlocked flag and colors are
     * ready when the layout is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The argument is optional; when the fragment has no arguments, the constructor's values
        // stay in place.
        final Bundle args = getArguments();
        if (args != null) {
            // The "calc" argument is an index into SharedLists2.items. An out of range
            // index is logged and falls back to CALC_VEHICLE. Without arguments, the constructor's
            // CALC_VEHICLE stays.
            int calcIndex = args.getInt("calc", 0);
            ArrayList<GearboxSpec> calculations = SharedLists2.items;
            if (calcIndex >= 0 && calcIndex < calculations.size()) {
                calc = calculations.get(calcIndex).type;
            } else {
                AppUtils.logError("Calcs.getCalc", "Cannot get " + calcIndex);
                calc = CalcMode.CALC_VEHICLE;
            }
        }

        // The descriptor's notes field is used as the module name. A null value throws Kotlin's
        // UninitializedPropertyAccessException instead of failing later.
        GearboxSpec testc = calcStore.getCalculation(calc);
        moduleName = testc.notes;
        if (moduleName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("module");
        }
        // Read once here; onResume reads it again.
        unlocked = calcStore.isModuleEnabled(moduleName);
        // Without this call onOptionsItemSelected would not receive the help, print, report,
        // revert and defaults items.
        setHasOptionsMenu(true);

        // Colors are loaded only when an activity is present; otherwise the defaults set on the
        // fields remain.
        Context context = getActivity();
        if (context != null) {
            labelColor = ContextCompat.getColor(context, R.color.app_dim_text);
            okColor = ContextCompat.getColor(context, R.color.app_ok_status);
            warnColor = ContextCompat.getColor(context, R.color.app_warn_status);
            altColor = ContextCompat.getColor(context, R.color.app_alt_status);
        }
    }

    /**
     * Chooses a drawing view from the ordinal of calc, so reordering the CalcMode constants
     * changes which calculator gets which view; ordinals without a case add nothing. Most views
     * live in static fields and are reused across fragment instances, which is why each one is
     * detached from any previous parent before it is added to v.
     */
    public void addExtraViews(LinearLayout v) {
        final Activity activity = getActivity();
        if (activity != null) {
            switch (calc.ordinal()) {
                case 39: {
                    CamTimingRenderer montion = CamDiagramView.camera;
                    // The two cases differ only in the boolean passed to getPrimaryInstance;
                    // attachTo places the returned view in v.
                    CamDiagramView view = AppUtils.getPrimaryInstance(activity, false);
                    view.attachTo(activity, v);
                    break;
                }
                case 40: {
                    CamTimingRenderer montion2 = CamDiagramView.camera;
                    CamDiagramView view2 = AppUtils.getPrimaryInstance(activity, true);
                    view2.attachTo(activity, v);
                    break;
                }
                case 132: {
                    // compressor map
                    CompressorMapView test = CompressorMapView.current;
                    // The map view stores the scope it was created with; comparing it against this
                    // fragment's scope decides whether the stored view can be reused.
                    LifecycleCoroutineScope test2 = LifecycleOwnerKt.getLifecycleScope(this);

                    // A recreated fragment has a new scope and context, so it gets a new view.
                    if (CompressorMapView.current == null || CompressorMapView.current.coroutineScope != test2) {
                        CompressorMapView.current = new CompressorMapView(test2, activity);
                    }

                    CompressorMapView mapView = CompressorMapView.current;
                    // A View can have only one parent, and addView throws IllegalStateException
                    // for a child that still has one, so the reused view is removed from its old
                    // parent first.
                    ViewGroup parent = (ViewGroup) mapView.getParent();
                    if (parent != null) {
                        parent.removeView(mapView);
                    }

                    // The graph box is hidden only if it is found under v; if it is not there,
                    // nothing is hidden.
                    View boxView = v.findViewById(R.id.tableExtraGraphs);
                    if (boxView != null) {
                        boxView.setVisibility(View.INVISIBLE);
                    }

                    v.addView(mapView);

                    // The paints are set every time the view is attached, so a reused map view
                    // ends up styled the same way as a new one.
                    mapView.operatingPointPaint.setColor(Color.RED);
                    mapView.operatingPointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    mapView.operatingLinePaint.setStrokeWidth(1F);
                    // DashPathEffect reads the array as alternating on/off lengths: 15 drawn, then
                    // 10 skipped. The touch line below uses 5 and 5.
                    mapView.operatingLinePaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
                    mapView.operatingLinePaint.setStyle(Paint.Style.STROKE);
                    mapView.touchPointPaint.setColor(Color.rgb(140, 70, 20));
                    mapView.touchPointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    mapView.touchLinePaint.setStrokeWidth(1F);
                    mapView.touchLinePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
                    mapView.touchLinePaint.setStyle(Paint.Style.STROKE);

                    mapView.isoLinePaint.setStrokeWidth(2);
                    mapView.isoLinePaint.setColor(Color.rgb(0, 128, 0));
                    mapView.isoLinePaint.setStyle(Paint.Style.STROKE);

                    mapView.labelPaint.setStrokeWidth(1F);
                    mapView.labelPaint.setColor(Color.rgb(0, 128, 0));
                    mapView.labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    mapView.labelPaint.setTextSize(28);
                    mapView.labelPaint.setTextAlign(Paint.Align.RIGHT);

                    mapView.boostLinePaint.setStrokeWidth(5);
                    mapView.boostLinePaint.setColor(Color.rgb(0, 0, 192));
                    mapView.boostLinePaint.setStyle(Paint.Style.STROKE);

                    mapView.pointPaint.setStrokeWidth(5);
                    mapView.pointPaint.setColor(Color.MAGENTA);
                    mapView.pointPaint.setStyle(Paint.Style.STROKE);

                    // Maps are loaded only after the view is in v and all paints are configured.
                    mapView.loadMaps(v);
                    break;
                }
                case 123: {
                    // steering
                    if (SteeringView.currentView == null) {
                        // The view is created once and kept, while the geometry below is rebuilt
                        // on each attach, so geometry state starts fresh each time but the view
                        // object survives.
                        SteeringView.currentView = new SteeringView(activity);
                    }

                    SteeringView localView = SteeringView.currentView;
                    localView.calcFragment = this;
                    // The scale is half of the track view scale; with a scale of 4 the result is
                    // 2.0 pixels per unit. defaultScale keeps this starting value.
                    localView.pixelsPerUnit = (float) (0.5 * AppUtils.getTrackViewScale(activity));
                    localView.defaultScale = localView.pixelsPerUnit;

                    // The new geometry gets the same scale as the view, so the two draw in
                    // matching units.
                    SteeringView.sharedSteering = new SteeringGeometry(activity);
                    SteeringView.sharedSteering.scale = localView.pixelsPerUnit;

                    Resources resources = localView.getResources();
                    // The bitmap is decoded only to read its width. Half the width is stored as a
                    // double, so a 301-pixel image gives 150.5 rather than 150.
                    Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.steering_wheel);
                    localView.tieRodCacheU = (double) (bitmap.getWidth()) / 2;

                    // set image view
                    localView.steeringWheelImage = new ImageView(activity);

                    ViewGroup parent = (ViewGroup) localView.getParent();
                    if (parent != null) {
                        parent.removeView(localView);
                    }

                    // wrap steering wheel image in layout
                    LinearLayout frame = new LinearLayout(activity);
                    // The wheel image is wrapped in its own horizontal frame, centered, with the
                    // view's accent color behind it.
                    LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    frame.setGravity(Gravity.CENTER_HORIZONTAL);

                    frame.setBackgroundColor(localView.accentColor);
                    frame.addView(localView.steeringWheelImage, frameParams);

                    // The touch handler on the frame receives the steering view. The frame is
                    // added to v first and the steering view second, so they appear in that order.
                    frame.setOnTouchListener(new MapTouchHandler(2, localView));
                    v.addView(frame);
                    v.addView(localView);

                    // Both calls run only after the frame and the view are in the layout.
                    localView.resetSteering(true);
                    localView.updateSteeringWheel();
                    break;
                }
                case 122: {
                    // Like the steering view, the suspension view is kept in a static field and
                    // reused, while its model is rebuilt each time.
                    if (SuspensionView.instance == null) {
                        SuspensionView.instance = new SuspensionView(activity);
                    }

                    SuspensionView frameview = SuspensionView.instance;
                    frameview.fragment = this;

                    SuspensionView.model = new SuspensionGeometry(activity);

                    // fragment was just set to this, so this is the current fragment's context.
                    // Without a context, initialScale keeps whatever value it already had.
                    Context frameContext = frameview.fragment.getContext();
                    if (frameContext != null) {
                        frameview.initialScale = AppUtils.getWheelbaseViewScale(frameContext);
                    }
                    // The view's scale and the model's scale both start from initialScale.
                    frameview.scale = frameview.initialScale;

                    SuspensionGeometry newModel = SuspensionView.model;
                    if (newModel != null) {
                        newModel.scale = frameview.scale;
                    }

                    ViewGroup parent = (ViewGroup) frameview.getParent();
                    if (parent != null) {
                        parent.removeView(frameview);
                    }

                    v.addView(frameview);
                    break;
                }
                case 124: {
                    SuspensionView2 current = SuspensionView2.sharedView;
                    // Both cases hand the shared alternate view this fragment and v; the only
                    // difference is the boolean passed to getAltInstance and to attach.
                    AppUtils.getAltInstance(activity, true).attach(activity, v, this, true);
                    break;
                }
                case 126: {
                    SuspensionView2 current2 = SuspensionView2.sharedViewAlt;
                    AppUtils.getAltInstance(activity, false).attach(activity, v, this, false);
                    break;
                }
                case 117: {
                    // see if we need to create a new model instance
                    if (FourLinkView.instance == null) {
                        // The four-link view is reused from its static field; its fragment and
                        // container are updated here to this fragment and v.
                        FourLinkView.instance = new FourLinkView(activity);
                    }

                    FourLinkView parentView = FourLinkView.instance;
                    parentView.fragment = this;
                    parentView.container = v;
                    // The model is rebuilt on each attach and given the view's starting scale,
                    // which comes from the wheelbase scale when a context exists.
                    FourLinkView.model = new SteeringGeometry2(activity);

                    Context linkContext = parentView.fragment.getContext();
                    if (linkContext != null) {
                        parentView.defaultScale = AppUtils.getWheelbaseViewScale(linkContext);
                    }
                    parentView.scaleX = parentView.defaultScale;

                    SteeringGeometry2 linkModel = FourLinkView.model;
                    linkModel.scale = parentView.scaleX;

                    ViewGroup parent = (ViewGroup) parentView.getParent();
                    if (parent != null) {
                        parent.removeView(parentView);
                    }

                    v.addView(parentView);
                    // Controls are rebuilt only after the view is attached, then a divider is
                    // added below it.
                    parentView.rebuildControls(activity);

                    AppUtils.addDivider(activity, v);

                    // Input is enabled last, once the view, its controls and the divider are all
                    // in place.
                    parentView.inputEnabled = true;
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Called after every value change; getOutputLayout throws if onCreateView has not set the
     * output layout yet.
     */
    public void startTracking() {
        OutputLayout dataLayout = getOutputLayout();
        // The output is cleared before a new CalcOutputs is built for this fragment. The instance is
        // not kept.
        dataLayout.reset();

        new CalcOutputs(this);
    }

    // a date input was picked: store it as yyyyMMdd and recalculate (EngineSpeedUpdater refers here)
    public final void dateChanged(int index, int date) {
        // Writes through EngineModel.setValue with the input at position index, then rebuilds
        // outputs and graphs. The input fields themselves are not rewritten or recolored here.
        EngineModel.setValue(AppConfig.getInput(calc, index), date);
        startTracking();
        addGraphs();
    }

    /**
     * Each input position becomes one of four row types: a checkbox for aspirated inputs, a date
     * field for MFGDATE, a spinner for drivetrain inputs, or numeric fields. The measuring phase
     * runs only while rowVisibility is empty; the rebuild phase runs on every call.
     */
    public final void layoutRows() {
        int widthPixels;

        // The empty check limits measuring to the first call. Later calls reuse the widths and
        // rowVisibility even if the screen width has changed since.
        if (rowVisibility.isEmpty()) {
            final Context context = getActivity();
            if (context != null) {
                int labelWidth;
                widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                // padding is 10dp converted to pixels; both padding and fieldWidth scale with
                // screen density.
                int padding = AppUtils.dpToPx(context, 10);
                fieldWidth = AppUtils.dpToPx(context, 80);

                this.labelWidth = 0;
                valueWidth = 0;
                fieldWidth = AppUtils.dpToPx(context, 80);

                // measure the labels to find the widest one
                int maxInputs = calcStore.getInputCount(calc);
                for (int i = 0; i < maxInputs; i++) {
                    TextView randomField = new TextView(context);
                    CalcInput input = calcStore.getInput(calc, i);
                    String desc2 = inputStore.findInput(input).label;
                    String desc3 = FormulaUtil.withSuffix(desc2, ": ");

                    // Each DECIMALVALUE input doubles the shared field width. At a density where
                    // 80dp is 160 pixels, one such input makes every field 320 pixels wide, and
                    // two make them 640.
                    if (input == CalcInput.DECIMALVALUE) {
                        fieldWidth *= 2;
                    }

                    randomField.setText(desc3);
                    randomField.setTextSize(textSize);

                    // set these flags so we can retrieve text width
                    randomField.measure(0, 0);
                    // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both dimensions, so the
                    // measured width is the label's natural width including its ": " suffix, the
                    // same text addLabel shows.
                    labelWidth = randomField.getMeasuredWidth();

                    if (labelWidth > this.labelWidth)
                        this.labelWidth = labelWidth;
                }

                // Converted inputs fit on one row when the label, two fields, both unit texts and
                // four paddings are narrower than the screen. For example, with a screen of 1080,
                // label 300, field 160, unit 120, secondary unit 100 and padding 20, the total is
                // 920 and fits; a label of 500 gives 1120, so the secondary unit goes on its own
                // row.
                for (int i = 0; i < maxInputs; i++) {
                    final boolean isConverted;
                    boolean isVisible = true;
                    CalcInput input = calcStore.getInput(calc, i);

                    isConverted = inputStore.findInput(input).conversionFactor != 1.0;
                    if (isConverted) {
                        // the secondary unit goes on the same row only if both fields and units fit
                        TextView tester2 = new TextView(context);
                        tester2.setText(inputStore.findInput(input).description);
                        tester2.setTextSize(textSize);

                        // set these flags so we can retrieve text width
                        tester2.measure(0, 0);

                        int descLabelWidth = tester2.getMeasuredWidth();

                        TextView tester3 = new TextView(context);
                        tester3.setText(inputStore.findInput(input).note);
                        tester3.setTextSize(textSize);

                        // set these flags so we can retrieve text width
                        tester3.measure(0, 0);

                        int secondaryLabelWidth = tester3.getMeasuredWidth();
                        // labelWidth does not yet include its padding here, because the padding is
                        // added after this loop.
                        int totalWidth = this.labelWidth + fieldWidth + descLabelWidth + fieldWidth + secondaryLabelWidth + padding * 4;

                        // A total equal to the screen width also counts as not fitting.
                        if (totalWidth >= widthPixels)
                            isVisible = false;

                        if (isVisible) {
                            if (descLabelWidth > valueWidth)
                                valueWidth = descLabelWidth;
                        }
                    }

                    // An entry is added for every position, including inputs without a conversion,
                    // so rowVisibility.get(i) lines up with input position i.
                    rowVisibility.add(isVisible);
                }

                // With a 20-pixel padding, labels grow by 20 pixels and unit columns by 40.
                // valueWidth only grows from unit texts on rows that fit.
                this.labelWidth += padding;
                valueWidth += padding + padding;
            }
        }

        // All rows and spinner lists are cleared together, so spinner indexes are assigned again
        // from zero in the order of drivetrain inputs.
        LinearLayout newLayout = getInputLayout();
        newLayout.removeAllViews();
        spinners.clear();
        spinnerAdapters.clear();
        spinnerItems.clear();

        // recreate layout with new information
        int maxInputs = calcStore.getInputCount(calc);
        for (int i = 0; i < maxInputs; i++) {
            final boolean isConverted;
            CalcInput input = calcStore.getInput(calc, i);

            // The checkbox text and its checked state are decided separately, one through getValue
            // and one through getIntValue, both compared with 1; updateValues sets the enabled
            // state later.
            if (inputStore.isAspirated(input)) {
                final Activity activity = getActivity();
                if (activity != null) {
                    LinearLayout row = new LinearLayout(activity);

                    // boolean helpers
                    CalcInput input2 = calcStore.getInput(calc, i);
                    CheckBox isForcedInduction = new CheckBox(activity);

                    addLabel(row, input2, false);

                    // The id of 400 + i lets updateValues find this checkbox again.
                    isForcedInduction.setId(400 + i);
                    isForcedInduction.setAlpha(unlocked ? 1f : 0.5f);
                    isForcedInduction.setTextSize(textSize);
                    isForcedInduction.setText(inputStore.getValue(input2) == 1 ? "Yes" : "No");
                    isForcedInduction.setChecked(inputStore.getIntValue(input2) == 1);

                    // The listener receives this fragment, the input and the checkbox itself.
                    isForcedInduction.setOnCheckedChangeListener(new ToggleCheckListener(this, input2, isForcedInduction));
                    row.addView(isForcedInduction);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);

                    newLayout.addView(row);
                }
            } else if (input == CalcInput.MFGDATE) {
                // Double.toString switches to scientific notation from ten million upward, so an
                // eight-digit value prints as text like 1.2345678E7. BigDecimal parses that form,
                // and intValue gives 12345678.
                String str = String.valueOf(inputStore.getValue(calcStore.getInput(calc, i)));
                int dateCode = new BigDecimal(str).intValue();
                Context context2 = getOutputLayout().getContext();

                ContentLayout contentLayout = new ContentLayout(context2);
                int labelWidth2 = labelWidth;
                int fieldWidth2 = fieldWidth;
                int calcTable = calc.ordinal();
                boolean unlocked2 = unlocked;

                // The method name and signature passed here must keep matching dateChanged(int,
                // int), because that is how the picker result reaches the fragment.
                EngineSpeedUpdater update = new EngineSpeedUpdater(2, this, CalcFragment.class, "dateChanged", "dateChanged(II)V");

                // Looking CalcMode up by its own ordinal gives calc back, so input3 is the same
                // input as the one at position i.
                CalcInput input3 = calcStore.getInput(CalcMode.entries.get(calcTable), i);
                String value2 = String.valueOf(dateCode);

                // the date is stored as yyyyMMdd
                int dateYear = 2020;
                // The picker's year, month and day come from the digits only when the code has
                // exactly eight digits; otherwise they keep their starting values, with month
                // index 0 and day 1.
                if (value2.length() == 8) {
                    dateYear = Integer.parseInt(value2.substring(0, 4));
                }

                int dateMonth = 0;
                if (value2.length() == 8) {
                    dateMonth = Integer.parseInt(value2.substring(4, 6)) - 1; // month starts at zero
                }

                int dateDay = 1;
                if (value2.length() == 8) {
                    dateDay = Integer.parseInt(value2.substring(6, 8));
                }

                Context context3 = contentLayout.getContext();

                TextView tDate = new TextView(context3);
                tDate.setText(inputStore.findInput(input3).label + ": ");
                tDate.setTextSize(textSize);

                tDate.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                tDate.setPadding(0, 5, 0, 10);
                tDate.setMinWidth(labelWidth2);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.TOP;
                contentLayout.addView(tDate, params);

                Context ctx2 = contentLayout.getContext();
                EditText tMfgDate = new EditText(ctx2);
                tMfgDate.setSingleLine();
                // The date field is not focusable, so no keyboard opens and a tap goes to the
                // click listener instead; when the module is locked the field is disabled and
                // ignores taps.
                tMfgDate.setFocusable(View.NOT_FOCUSABLE);
                tMfgDate.setEnabled(unlocked2);
                tMfgDate.setId(500 + i);
                tMfgDate.setBackgroundResource(R.drawable.rounded_blue_with_white);
                tMfgDate.setPadding(10, 5, 10, 5);
                tMfgDate.setTextSize(textSize + 4f);
                tMfgDate.setWidth(fieldWidth2);

                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params2.bottomMargin = 10;

                // The picker listener gets the same short locale format that is used for the
                // field's initial text.
                java.text.DateFormat defFormat = android.text.format.DateFormat.getDateFormat(contentLayout.getContext());
                tMfgDate.setText(defFormat.format(AppUtils.intToDate(dateCode)));
                tMfgDate.setTextColor(unlocked2 ? ContextCompat.getColor(contentLayout.getContext(), R.color.app_ok_status) : Color.GRAY);

                contentLayout.addView(tMfgDate, params2);
                // The listener receives the picker's starting date, the field to update, the
                // display format, the updater that calls dateChanged, and position i.
                tMfgDate.setOnClickListener(new DatePickerClickListener(contentLayout, dateYear, dateMonth, dateDay, tMfgDate, defFormat, update, i));
                getInputLayout().addView(contentLayout);
            }
            else if (inputStore.isDrivetrainInput(input)) {
                // Each spinner row takes the next free spinner index and records it in listIndexes
                // under position i. Its item list starts empty and is filled by loadSpinnerItems
                // after the row is added.
                final Activity activity = getActivity();
                if (activity != null) {
                    LinearLayout row = new LinearLayout(activity);
                    CalcInput input4 = calcStore.getInput(calc, i);

                    int listIndex = spinners.size();
                    listIndexes[i] = listIndex;

                    // The list added here is the same object the adapter is built on, which is why
                    // refilling it later and notifying the adapter updates the dropdown.
                    spinnerItems.add(new ArrayList<>());
                    List<String> spinnerData = spinnerItems.get(listIndex);
                    spinnerAdapters.add(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, spinnerData));
                    spinnerAdapters.get(listIndex).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    spinners.add(new Spinner(activity));
                    Spinner newSpinner = spinners.get(listIndex);
                    newSpinner.setAdapter(spinnerAdapters.get(listIndex));

                    ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    spinners.get(listIndex).setLayoutParams(params1);
                    spinners.get(listIndex).setDropDownWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

                    spinners.get(listIndex).setOnItemSelectedListener(new SpinnerSelectionListener2(this, input4, 0));

                    addLabel(row, input4, false);
                    row.addView(spinners.get(listIndex));
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setPadding(0, 0, 0, 20);
                    getInputLayout().addView(row);
                    loadSpinnerItems(input4);
                }
            }
            // draw both fields side by side
            else {
                // Numeric rows get a label, a primary field with id 200 + i and its unit. A
                // converted input also gets a secondary field with id 300 + i and a secondary
                // unit, placed on the same row or on an extra row according to rowVisibility.
                final Activity activity = getActivity();
                if (activity != null) {
                    LinearLayout row = new LinearLayout(activity);
                    CalcInput input5 = calcStore.getInput(calc, i);

                    addLabel(row, input5, false);
                    addInputField(row, i, input5, false);
                    addUnit(row, input5, false);
                    getInputLayout().addView(row);

                    // show a secondary measurement unit here if it exists
                    isConverted = inputStore.findInput(input5).conversionFactor != 1.0;
                    if (isConverted) {
                        // make sure they can fit side by side
                        boolean isWide = rowVisibility.get(i);

                        if (isWide) {
                            addInputField(row, i, input5, true);
                            addUnit(row, input5, true);
                        }
                        else {
                            // create a new layout
                            LinearLayout newRow = new LinearLayout(activity);

                            // The extra row starts with an empty label of labelWidth so that the
                            // secondary field lines up under the primary field.
                            addLabel(newRow, input5, true);
                            addInputField(newRow, i, input5, true);
                            addUnit(newRow, input5, true);

                            // now we can add it
                            getInputLayout().addView(newRow);
                        }
                    }
                }
            }
        }
    }

    // add the label in front of an input, an empty one for the secondary unit row
    public final void addLabel(LinearLayout groupPanel, final CalcInput input, final boolean isConverted) {
        // Does nothing without an activity; the cast requires the host activity to be a
        // MainActivity.
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null)
            return;

        TextView tLabel = new TextView(activity);

        // Only the primary label gets text and styling. The secondary-row label stays empty but
        // still takes labelWidth, which keeps the columns aligned.
        if (!isConverted) {
            CalcMode unit = inputStore.findInput(input).unit;

            tLabel.setText(inputStore.findInput(input).label + ": ");

            // Labels of inputs that have a unit calculation are tinted and become clickable,
            // opening that calculation through the click listener; labels without one keep the
            // default text color.
            if (unit != null) {
                tLabel.setTextColor(labelColor);
            }

            tLabel.setTextSize(textSize);

            if (unit != null) {
                tLabel.setOnClickListener(new ActionClickListener7(activity, this, unit, 0));
            }

            tLabel.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            tLabel.setPadding(0, 5, 0, 10);
        }

        tLabel.setMinWidth(labelWidth);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        // The label fills the row height and sits at the top of it.
        params.gravity = Gravity.TOP;

        groupPanel.addView(tLabel, params);
    }

    /**
     * useAuto selects the secondary field: it shows the converted value and gets id 300 + i
     * instead of 200 + i.
     */
    public final void addInputField(LinearLayout groupPanel, final int i, final CalcInput input, boolean useAuto) {
        Activity activity = getActivity();
        if (activity == null)
            return;

        EditText editField = new EditText(activity);

        boolean autoSelect = useAuto;
        editField.setText(formatValue(input, autoSelect));

        editField.setSingleLine();
        editField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editField.setOnFocusChangeListener(this);

        int baseId = 200;
        if (autoSelect) {
            baseId = 300;
        }

        int newId = baseId + i;
        editField.setId(newId);

        // only set navigation to conversion field if we actually have one
        boolean isConverted = inputStore.findInput(input).conversionFactor != 1.0;
        // Focus moves from a primary field to its own secondary field when one exists; otherwise
        // it moves to the next primary field. For example, at i = 2 with a conversion, 202 goes to
        // 302 and 302 goes to 203; the last input gets no next id.
        if (!autoSelect && isConverted) {
            editField.setNextFocusDownId(i + 300);
        }
        else {
            // keyboard navigation
            int j = i + 1;
            if (j < calcStore.getInputCount(calc)) {
                editField.setNextFocusDownId(i + 201);
            }
        }

        editField.setPadding(10, 5, 10, 5);
        // Each field gets its own text watcher. setFilters replaces the whole filter array, and
        // because it runs after setText, the initial formatted text does not go through the digit
        // filter.
        editField.addTextChangedListener(new InputWatcher(this, editField, 0));
        editField.setTextSize(textSize + 4f);
        editField.setWidth(fieldWidth);
        editField.setBackgroundResource(R.drawable.rounded_blue_with_white);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 10;
        groupPanel.addView(editField, params);

        InputFilter[] filters = new InputFilter[1];
        filters[0] = new DigitInputFilter();
        editField.setFilters(filters);
    }

    /**
     * The primary unit shows the description plus a space and takes at least valueWidth so the
     * secondary fields line up; the secondary unit shows the note and has no right padding.
     */
    public final void addUnit(LinearLayout groupPanel, CalcInput input, boolean isConverted) {
        final Activity activity = getActivity();
        if (activity == null)
            return;

        TextView tUnit = new TextView(activity);

        // if it's secondary just show # unit adjacent to input field
        if (isConverted) {
            tUnit.setText(inputStore.findInput(input).note);
        }
        else {
            tUnit.setText(inputStore.findInput(input).description + " ");
            tUnit.setMinWidth(valueWidth);
        }

        int rightPadding = 10;
        if (isConverted)
            rightPadding = 0;

        tUnit.setPadding(10, 10, rightPadding, 10);
        tUnit.setTextSize(textSize);

        groupPanel.addView(tUnit);
    }

    // set all inputs back to their default values
    public void resetInputs() {
        // if all values match don't do anything
        if (inputStore.matchesAllValues(defaults)) {
            // The check compares the whole store against defaults, while the loop below resets
            // only this calculation's inputs. When nothing differs, a toast is shown and no backup
            // is taken.
            View v = getView();
            AppUtils.showToastFromResource(v, R.string.app_msg_no_calculations_found);
            return;
        }

        // set values so we can restore if user decides to do so
        inputStore.exportValues(backups);

        // Each input gets its base value, then updateValues(true) rewrites the fields and
        // updateStatus(true) shows the undo bar with the reset message.
        for (int i = 0; i < calcStore.getInputCount(calc); i++) {
            CalcInput input = calcStore.getInput(calc, i);
            inputStore.setValue(input, inputStore.findInput(input).baseValue);
        }

        updateValues(true);
        updateStatus(true);
    }

    /**
     * getConverted picks the secondary unit: the stored primary value goes through convertUnit
     * with the input's conversion factor.
     */
    public final String formatValue(CalcInput input, boolean getConverted) {
        double fieldValue = inputStore.getValue(input); // value we're editing
        // values are stored in the primary unit, the secondary field shows them converted
        if (getConverted) {
            fieldValue = AppUtils.convertUnit(inputStore.getValue(input), inputStore.findInput(input).conversionFactor, true);
        }

        // The secondary field's digit count comes from colIndex and the primary field's from
        // rowIndex.
        int digits = getConverted ? inputStore.findInput(input).colIndex : inputStore.findInput(input).rowIndex;
        // The format string is built in two steps: with 2 digits, "%%.%df" gives "%.2f", and
        // 3.14159 then formats as "3.14", using the default locale's decimal separator.
        String format = String.format(Locale.getDefault(), "%%.%df", digits);
        return String.format(Locale.getDefault(), format, fieldValue);
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException if called before onCreateView has set
     * the layout.
     */
    public final LinearLayout getInputLayout() {
        LinearLayout linearLayout = inputLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputLayout");
        }
        return linearLayout;
    }

    /**
     * Throws the same way as getInputLayout if the output layout has not been set.
     */
    public final OutputLayout getOutputLayout() {
        OutputLayout outputLayout2 = outputLayout;
        if (outputLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("outputLayout");
        }
        return outputLayout2;
    }

    /**
     * Builds a "Using A and B" paragraph from the calculation's clutches, then one line per input
     * with its label and value in the form that matches its row type. The input lines are added
     * only while an activity is attached, and a rule follows them when there is at least one
     * input.
     */
    public final String getUsedCalcsHtml() {
        String clutches;
        GearboxSpec calculation = calcStore.getCalculation(calc);
        StringBuilder title = new StringBuilder();

        final CalcMode[] usedCalcs;
        usedCalcs = calculation.clutches;
        // The clutches array must have at least one element, and the loop stops at the first null,
        // so any non-empty list has to end with a null.
        if (usedCalcs[0] != null) {
            clutches = "<p>Using ";
            title.append(clutches);

            // For [A, B, null] the paragraph reads "Using " followed by the name of A, " and ",
            // and the name of B.
            for (int i = 0; usedCalcs[i] != null; i++) {
                if (i > 0) {
                    title.append(" and ");
                }

                if (usedCalcs[i] != null) {
                    GearboxSpec part = calcStore.getCalculation(usedCalcs[i]);
                    String c2 = part.name;
                    title.append(c2);
                }
            }

            title.append("</p>");
        }

        final String clutches2 = title.toString();
        title = new StringBuilder(clutches2);

        if (getActivity() != null) {
            for (int i = 0; i < calcStore.getInputCount(calc); i++) {
                CalcInput input = calcStore.getInput(calc, i);
                double value = inputStore.getValue(input);
                title.append(inputStore.findInput(input).label);
                title.append(": ");

                // A value of exactly 1 shows "Yes" and anything else "No"; dates use the default
                // locale's long date format.
                if (inputStore.isAspirated(input)) {
                    boolean booleanValue;
                    booleanValue = value == 1;
                    title.append(booleanValue ? "Yes" : "No");
                } else if (input == CalcInput.MFGDATE) {
                    java.text.DateFormat longFormat = DateFormat.getDateInstance(DateFormat.LONG);
                    title.append(longFormat.format(AppUtils.intToDate((int) value)));
                } else if (inputStore.isDrivetrainInput(input)) {
                    // name of the selected item
                    int index1 = listIndexes[i];

                    // The spinner index in listIndexes comes from the last layoutRows call. The
                    // item name is added only when the stored value is a valid index; otherwise
                    // the line shows only the label.
                    if ((int) value > -1 && (int) value < spinnerItems.get(index1).size()) {
                        title.append(spinnerItems.get(index1).get((int) value));
                    }
                } else {
                    title.append(formatValue(input, false));
                    title.append(" ");
                    title.append(inputStore.findInput(input).description);

                    // show the secondary unit too if there is one
                    if (inputStore.findInput(input).conversionFactor != 1) {
                        // Converted inputs list the primary value and unit, then the secondary
                        // value and note.
                        title.append(" ");
                        title.append(formatValue(input, true));
                        title.append(" ");
                        title.append(inputStore.findInput(input).note);
                    }
                }

                title.append("<br>");
            }

            // The rule is added only when there is at least one input; it is skipped while the
            // fragment has no activity.
            if (calcStore.getInputCount(calc) > 0)
                title.append("<hr>");
        }

        return title.toString();
    }

    /**
     * Combines the title, used calculations, output HTML and any special calculator report, and
     * requires the output layout to exist.
     */
    public String getReportHtml() {
        GearboxSpec calculation;
        calculation = calcStore.getCalculation(calc);
        StringBuilder title = new StringBuilder("<html><body><b>" + calculation.name + " report</b><hr>");
        final String used = getUsedCalcsHtml();
        title.append(used);
        final String output = getOutputLayout().getHtml();
        title.append(output);

        // add special calculator report if we have it
        final Activity activity = getActivity();
        if (activity != null)
            title.append(AppUtils.buildReport(activity, calc));

        title.append("</body></html>");
        final String title2 = title.toString();

        // Newlines become line breaks, and the degree sign and superscript two become HTML
        // entities, so "12°\n" ends up as "12&deg;<br>".
        final String text1 = title2.replace("\n", "<br>");
        final String text2 = text1.replace("°", "&deg;");
        final String text3 = text2.replace("²", "&sup2;");

        return text3;
    }

    /**
     * Runs in onCreateView and again in onResume, so baselines always hold the values as they were
     * when the calculator was last shown.
     */
    public final void refreshDefaults() {
        // save the current values before we reload
        inputStore.exportValues(baselines);

        // defaults is rebuilt from scratch each time, so repeated calls do not add entries again.
        defaults.clear();

        // defaults follows the order of SharedState.history, which is the input ordinal order that
        // baselines is read by in colorInputs.
        for (InputRow setting : SharedState.history) {
            defaults.add(setting.baseValue);
        }
    }

    /**
     * Without a view the method returns at once and ready stays false. Otherwise it rewrites each
     * field found by its id offset, colors all inputs, rebuilds the outputs and then decides about
     * graphs.
     */
    public final void updateValues(boolean resetGraphs) {
        ready = false;
        final View v2 = this.getView();
        if (v2 == null)
            return;

        // Every lookup assumes layoutRows built views for these positions with the same id
        // offsets.
        for (int i = 0; i < calcStore.getInputCount(calc); i++) {
            final CalcInput input = calcStore.getInput(calc, i);
            if (inputStore.isAspirated(input)) {
                CheckBox checkBox = v2.findViewById(i + 400);
                boolean isChecked = inputStore.getIntValue(input) == 1;
                checkBox.setChecked(isChecked);
                checkBox.setEnabled(unlocked);
            }
            else if (input == CalcInput.MFGDATE) {
                String str = String.valueOf(inputStore.getValue(input));
                int dateCode = new BigDecimal(str).intValue();

                // A date code that does not have exactly eight digits leaves the field's text as
                // it was.
                if (String.valueOf(dateCode).length() == 8) {
                    java.text.DateFormat defFormat = android.text.format.DateFormat.getDateFormat(getContext());
                    EditText tMfgDate = v2.findViewById(i + 500);
                    tMfgDate.setText(defFormat.format(AppUtils.intToDate(dateCode)));
                }
            } else if (inputStore.isDrivetrainInput(input)) {
                loadSpinnerItems(input);
            } else {
                // Writing the primary and secondary text here fires the fields' text watchers
                // while ready is false.
                EditText editField = v2.findViewById(i + 200);
                editField.setText(formatValue(input, false));
                editField.setEnabled(unlocked);

                final boolean isConverted;
                isConverted = inputStore.findInput(input).conversionFactor != 1;
                if (isConverted) {
                    EditText editText2 = v2.findViewById(i + 300);
                    editText2.setText(formatValue(input, true));
                    editText2.setEnabled(unlocked);
                }
            }
        }

        ready = true;

        colorInputs(-1);

        startTracking();
        // With resetGraphs true, graphs are always added. With false, the two acceleration
        // calculations are skipped, so their graphs are rebuilt only by reset, revert or undo.
        if (!resetGraphs && calc != CalcMode.CALC_ACCELERATION && calc != CalcMode.CALC_EV_ACCELERATION) {
            addGraphs();
        } else if (resetGraphs) {
            addGraphs();
        }

        // hide additional information
        hideOutputHint();
    }

    // restore all values that were set when switching to the calculator
    public void applyBaselines() {
        // When the store already matches the baselines, a toast is shown and the backups are left
        // untouched.
        if (inputStore.matchesAllValues(baselines)) {
            View v = getView();
            AppUtils.showToastFromResource(v, R.string.app_msg_no_calculations_found);
            return;
        }

        // The current values are saved first, so undoChanges can go back to them after the revert.
        inputStore.exportValues(backups);

        inputStore.importValues(baselines);
        updateValues(true);
        updateStatus(false);
    }

    // restore or undo previous batch change
    public void undoChanges() {
        // The backups are not refreshed here, so a second undo imports the same values again.
        inputStore.importValues(backups);

        updateValues(true);

        // hide additional information
        hideOutputHint();
    }

    /**
     * Creates one GraphState for each selection item that matches the calculation; only the first
     * one starts visible. Each call creates new GraphState objects.
     */
    public final void addGraphs() {
        LinearLayout gLayout = graphLayout;
        if (gLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("graphLayout");
        }
        CalcMode calc2 = calc;

        boolean first = true;
        // The items are cast to CalcSetting without a check, so any other element type fails when
        // the loop reads it.
        for (CalcSetting item : (ArrayList<CalcSetting>) SelectionHolder.items) {
            if (item.matches(calc2)) {
                GraphState newView = new GraphState(this);

                newView.layout = gLayout;
                newView.setGraphType(item.kind);
                newView.visible = first;
                newView.restart();

                first = false;
            }
        }
    }

    // color the input fields by range and by whether they differ from the default and baseline values, -1 colors all
    public final void colorInputs(int i) {
        // Only plain numeric inputs are colored; checkboxes, dates and spinners are skipped.
        final View v = getView();
        if (v == null)
            return;

        for (int j = 0; j < calcStore.getInputCount(calc); j++) {
            if (i <= -1 || j == i) {
                final CalcInput input3 = calcStore.getInput(calc, j);
                boolean isDropdown = inputStore.isDrivetrainInput(input3);

                // A missing field or an ordinal beyond the baselines list ends the whole loop, not
                // just this input.
                if (!inputStore.isAspirated(input3) && input3 != CalcInput.MFGDATE && !isDropdown) {
                    EditText editField = v.findViewById(j + 200);
                    if (editField == null)
                        return;

                    double conversionFactor = inputStore.findInput(input3).conversionFactor;
                    // The value comes from the typed text, not the store, and readInput also turns
                    // the field's background red or blue as a side effect.
                    double fieldValue = readInput(editField);
                    double pilotValue = inputStore.findInput(input3).baseValue;

                    int ordinal = input3.ordinal();
                    if (ordinal >= baselines.size())
                        return;
                    double baselineValue = baselines.get(ordinal);

                    final int newColor;
                    boolean illegalInput = fieldValue < inputStore.findInput(input3).minValue || fieldValue > inputStore.findInput(input3).maxValue;

                    // The color rules are checked in order: locked, out of range, equal to the
                    // default, equal to the baseline. With range 0 to 100, default 50 and baseline
                    // 60, typing 60 gives warnColor, 50 gives okColor even if the baseline is also
                    // 50, and 120 gives errorColor. The comparisons use exact double equality.
                    if (!unlocked)
                        newColor = Color.GRAY;
                    else if (illegalInput)
                        newColor = errorColor;
                    else if (fieldValue == pilotValue)
                        newColor = okColor;
                    else if (fieldValue == baselineValue)
                        newColor = warnColor;
                    else
                        newColor = altColor;

                    editField.setTextColor(newColor);

                    // the secondary unit field gets the same color
                    boolean isConverted = conversionFactor != 1;
                    // The secondary field takes the primary field's color and is not checked
                    // separately.
                    if (isConverted) {
                        editField = v.findViewById(j + 300);
                        editField.setTextColor(newColor);
                    }
                }
            }
        }
    }

    // show the hint text with its button
    public final void updateStatus(boolean reset) {
        // Each step looks the view up again and tolerates a missing view or missing children.
        View view;
        view = getView();
        View container = view != null ? view.findViewById(R.id.undo_bar) : null;
        if (container != null)
            container.setVisibility(View.VISIBLE);

        final View v;

        v = getView();

        if (v != null) {
            TextView statusText = v.findViewById(R.id.undo_text);
            if (statusText != null)
                statusText.setText(reset ? R.string.app_msg_reset_baseline : R.string.app_msg_initial_baseline);
        }

        view = getView();
        if (view != null) {
            // reset true shows the reset message and false shows the baseline message; the button
            // gets a click handler tied to this fragment.
            final View statusButton = view.findViewById(R.id.undo_button);
            if (statusButton != null)
                statusButton.setOnClickListener(new ClickHandler(4, this));
        }
    }

    // refresh when returning to the calculator
    @Override
    public void onResume() {
        // The unlocked state and both snapshots are refreshed on every resume, before the fields
        // are redrawn.
        String moduleName2 = this.moduleName;
        if (moduleName2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("module");
        }
        unlocked = calcStore.isModuleEnabled(moduleName2);
        refreshDefaults();

        rebuildInputs();

        // lastUpdate is set only in onViewCreated. A resume 300ms after creation skips this block,
        // while any resume more than a second later rebuilds the rows and values, reusing the
        // widths measured earlier.
        if (lastUpdate + 1000L < System.currentTimeMillis()) {
            layoutRows();
            updateValues(false);
        }

        super.onResume();
    }

    /**
     * GONE removes the bar from the layout so it takes up no space.
     */
    public final void hideOutputHint() {
        final View v = getView();
        final View v2 = v != null ? v.findViewById(R.id.undo_bar) : null;
        if (v2 != null)
            v2.setVisibility(View.GONE);
    }

    /**
     * Needs both an activity and a view. It clears the standard inputs panel and adds the category
     * view, the vehicle header and the calculator links in that order.
     */
    public final void rebuildInputs() {
        final MainActivity activity = (MainActivity) getActivity();
        if (activity == null)
            return;

        final View view = getView();
        if (view == null)
            return;

        LinearLayout inputPanel = view.findViewById(R.id.fragment_view_baseStandardInputs);
        inputPanel.removeAllViews();

        String moduleName2 = this.moduleName;
        if (moduleName2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("module");
        }
        AppUtils.addCategoryView(activity, inputPanel, moduleName2);
        AppUtils.addVehicleHeader(activity, inputPanel);
        AppUtils.addCalculatorLinks(activity, calc, inputPanel);
    }

    // move the cursor to the end of a text field when it gets focus
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Only EditText views are handled; placing the selection at the text length puts the
        // cursor after the last character.
        boolean isTextEdit = v instanceof EditText;

        if (hasFocus && isTextEdit) {
            ((EditText) v).setSelection(((EditText) v).length());
        }
    }

    // reads a number, a fraction "a/b" or a mixed number "n a/b", the background turns red when the text can't be read
    public static double readInput(EditText editText) {
        // The text is trimmed first, so leading and trailing spaces do not count toward the
        // single-space limit.
        String inputText = StringsKt.trim((CharSequence) editText.getText().toString()).toString();
        double value = 0;
        boolean isInvalid = true;

        int stringIndex = inputText.indexOf('-');
        int fractionFlag = inputText.indexOf('/');
        int flag4 = inputText.indexOf(' ');

        // A lone "-", "." or "/" is rejected outright. Each of minus, dot, space and slash may
        // appear at most once, a slash may not be first or last, and a minus may only be first.
        if (!inputText.equals("-") && !inputText.equals(".") && !inputText.equals("/")) {
            int k;
            int countFlag = 0;
            int countFlag2 = 0;

            // check number of minus signs
            for (k = 0; k < inputText.length(); k++) {
                char charAt = inputText.charAt(k);
                if (charAt == '-') {
                    countFlag++;
                }
            }

            // check number of decimal separators
            for (k = 0; k < inputText.length(); k++) {
                char charAt2 = inputText.charAt(k);
                if (charAt2 == '.') {
                    countFlag2++;
                }
            }

            int countFlag3 = 0;

            // check spaces
            for (k = 0; k < inputText.length(); k++) {
                char charAt3;
                charAt3 = inputText.charAt(k);
                if (charAt3 == ' ') {
                    countFlag3++;
                }
            }

            int countFlag4 = 0;

            // check slashes
            for (k = 0; k < inputText.length(); k++) {
                char c = inputText.charAt(k);
                if (c == '/') {
                    countFlag4++;
                }
            }

            if (countFlag <= 1) {
                if (countFlag2 <= 1) {
                    if (countFlag3 <= 1) {
                        // no slash at either end and a minus sign only in front
                        if (countFlag4 <= 1
                                && (inputText.length() <= 0 || inputText.charAt(0) != '/')
                                && (inputText.length() <= 0 || inputText.charAt(inputText.length() - 1) != '/')
                                && stringIndex <= 0) {
                            // With a space, the text counts only when the slash is in the second
                            // part. For "-1 1/2", the whole part is -1 and the fraction 0.5 takes
                            // the leading minus, giving -1.5; "1 2" stays invalid and returns 0.
                            if (flag4 > -1) {
                                String str = inputText.substring(0, flag4);
                                String inputText3 = inputText.substring(flag4 + 1, inputText.length());

                                if (str.indexOf('/') < 0 && inputText3.indexOf('/') >= 0) {
                                    value = AppUtils.parseDoubleSafe(str) + (stringIndex == 0 ? -1 : 1) * parseFraction(inputText3);
                                    isInvalid = false;
                                }
                            } else {
                                // Without a space, "3/4" gives 0.75 and other text goes to
                                // parseDoubleSafe. Empty text passes all the checks, counts as
                                // valid and is handed to parseDoubleSafe.
                                if (fractionFlag > -1) {
                                    value = parseFraction(inputText);
                                } else {
                                    value = AppUtils.parseDoubleSafe(inputText);
                                }
                                isInvalid = false;
                            }
                        }
                    }
                }
            }
        }

        // Invalid text returns 0 and turns the field red; valid text turns it back to the normal
        // blue background.
        editText.setBackgroundResource(isInvalid ? R.drawable.rounded_red_with_white : R.drawable.rounded_blue_with_white);
        return value;
    }

    /**
     * The text must contain a slash: without one, substring(0, -1) throws
     * StringIndexOutOfBoundsException. Both sides are parsed separately and divided through
     * safeDivide, so "-3/4" gives -0.75.
     */
    public static double parseFraction(String str) {
        int fractionFlag = str.indexOf('/');
        String numeratorText = str.substring(0, fractionFlag);

        int hackLength = str.length();
        String denominatorText = str.substring(fractionFlag + 1, hackLength);

        final double numerator = AppUtils.parseDoubleSafe(numeratorText);
        final double denominator = AppUtils.parseDoubleSafe(denominatorText);

        double fraction = AppUtils.safeDivide(numerator, denominator);
        return fraction;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        boolean isMenuFlag = false;

        // Help opens a page under "calculations/" named after the calculation; print and report
        // both build the same HTML through getReportHtml.
        if (id == R.id.menu_help) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null)
                activity.openHelp("calculations/" + calcStore.getCalculation(calc).name + ".html");
            isMenuFlag = true;
        } else if (id == R.id.menu_print) {
            Activity activity = getActivity();
            if (activity != null)
                AppUtils.printHtml(activity, getReportHtml());
            isMenuFlag = true;
        } else if (id == R.id.menu_report) {
            Context context = getActivity();

            if (context != null) {
                GearboxSpec calculation = calcStore.getCalculation(calc);

                String reportTitle = calculation.name;
                String reportText = getReportHtml();

                // The report screen receives the HTML and the calculation name as extras.
                Intent intent = new Intent(context, ReportActivity.class)
                        .putExtra("html", reportText)
                        .putExtra("title", reportTitle);

                context.startActivity(intent);
            }

            isMenuFlag = true;
        } else if (id == R.id.menu_revert) {
            applyBaselines();
            isMenuFlag = true;
        } else if (id == R.id.menu_defaults) {
            resetInputs();
            isMenuFlag = true;
        }

        // Only the five ids handled above return true; any other item returns false without
        // calling the superclass.
        return isMenuFlag;
    }

    /**
     * Finds the input's position in the calculation, maps it through listIndexes to a spinner,
     * refills that spinner's items, brings the stored index back in range, then sets the
     * selection, enabled state and alpha.
     */
    public final void loadSpinnerItems(CalcInput input) {
        final Activity activity = getActivity();
        if (activity == null)
            return;

        GearboxSpec testc = calcStore.getCalculation(calc);
        int checkValue = testc.gearCount;

        // position of the input in the calculation, the first one if it isn't found
        int value = 0;
        int finalValue;
        int k;

        // When the calculation reports no gears, or the input is not found, position 0 is used, so
        // the first spinner's list is the one refilled.
        if (checkValue != 0) {
            int totalLength = testc.inputs.length;
            for (int j = 0; j < totalLength; j++) {
                if (testc.inputs[j] == input) {
                    value = j;
                    break;
                }
            }
        } else {
            AppUtils.logError("Calcs.getInput", "no inputs in calc: " + calc);
        }

        int selectionId = listIndexes[value];

        spinnerItems.get(selectionId).clear();

        // compressor maps are read from the maps folder, everything else from a string array
        if (input == CalcInput.TURBOCOMPRESSORMAP) {
            // Compressor maps are listed from the maps directory; only names ending in ".json" are
            // kept, with the extension removed, and the result is sorted.
            String mapsDirectory = AppUtils.getMapsDirPath(activity);

            File dir;
            dir = new File(mapsDirectory);

            String[] files;
            files = dir.list();

            // File.list returns null when the path is not a readable directory, which leaves the
            // list empty.
            if (files != null) {
                for (k = 0, finalValue = files.length; k < finalValue; k++) {
                    String fname = files[k];
                    boolean json = fname.endsWith(".json");

                    if (json) {
                        String mapText = StringsKt.removeSuffix(fname, ".json");
                        spinnerItems.get(selectionId).add(mapText);
                    }
                }
            }

            Collections.sort(spinnerItems.get(selectionId));
        } else {
            int itemCount = 0;

            String[] selectionNames;
            // Other dropdowns read a string array from the resource that iconResIdFor returns for
            // the input.
            int resourceId = AppUtils.iconResIdFor(input);
            selectionNames = getResources().getStringArray(resourceId);

            for (k = 0, finalValue = selectionNames.length; k < finalValue; k++) {
                int length = selectionNames[k].length();
                itemCount = Math.max(length, itemCount);
            }

            // pad with spaces so all items are as wide as the longest one
            List<String> input2;

            input2 = new ArrayList<>();
            for (String needPadding : selectionNames) {
                int k2;

                // Each missing character adds a non-breaking space plus a space, which is two
                // characters. With a longest item of 6, a 4-character item gets two pairs
                // appended.
                int defaultCount = itemCount - needPadding.length();

                for (k2 = 0; k2 < defaultCount; k2++) {
                    needPadding = needPadding + "\u00A0 ";
                }
                input2.add(needPadding);
            }
            spinnerItems.get(selectionId).addAll(input2);
        }

        int startValue;
        startValue = inputStore.getIntValue(input);
        int finalValue2 = spinnerItems.get(selectionId).size();

        // Only stored values at or past the end are reset to 0; with 3 items, a stored 5 becomes
        // 0. An empty list also resets the value to 0.
        if (startValue >= finalValue2) {
            inputStore.setValue(input, 0);
        }

        int defaultId = inputStore.getIntValue(input);

        // The selection is read back from the store after any reset, so the spinner and the stored
        // value agree.
        spinners.get(selectionId).setSelection(defaultId);
        spinners.get(selectionId).setEnabled(unlocked);
        spinners.get(selectionId).setAlpha(unlocked ? 1f : 0.5f);
        spinnerAdapters.get(selectionId).notifyDataSetChanged();
    }
}
