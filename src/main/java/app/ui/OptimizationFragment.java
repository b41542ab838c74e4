/*
 * Builds optimization advice for one calculation as an HTML string, shows it in a scrolling page,
 * and hands the same text to the print and report screens. onCreate picks the calculation mode
 * from the "name" argument and seeds the text with a heading. onCreateView resets the text and
 * calls addOutputs, which dispatches on the mode's ordinal to a writer; each writer appends
 * paragraphs filled with values from engineModel and, for the acceleration writers, from the
 * shared AccelDataStore records. onCreateView then lays out the header rows, the text and the
 * graphs. rebuildOutputLayout refills the header rows on view creation and on every resume, and
 * the menu handler strips links before printing or reporting.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import app.shape.EngineModel;
import kotlin.text.StringsKt;
import app.text.Interpolator;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.ReportActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * calc, graphLayout and outputLayout are filled during the lifecycle rather than at construction,
 * so calls must follow the Fragment order onAttach, onCreate, onCreateView. On a fresh instance
 * addGraphs throws UninitializedPropertyAccessException. buildReportHtml and rebuildOutputLayout
 * also throw once they reach calc with an activity attached.
 */
public final class OptimizationFragment extends Fragment {
    /**
     * Calculation mode resolved in onCreate from the name argument. addOutputs switches on its
     * ordinal, addGraphs matches settings against it, and buildReportHtml passes it to
     * AppUtils.buildReport. Every read goes through a null check that throws
     * UninitializedPropertyAccessException naming "calc", so onCreate must run first.
     */
    public CalcMode calc;
    /**
     * Vertical container for GraphState views. onCreateView creates it and addGraphs fills it, so
     * addGraphs must not run before the view is built.
     */
    public LinearLayout graphLayout;
    /**
     * Vertical container holding a spacer followed by the advice TextView. onCreateView creates it
     * and places it in the page after the header rows and before the graphs.
     */
    public LinearLayout outputLayout;
    /**
     * Source of every vehicle figure quoted in the advice, read through getValue and getIntValue.
     * onCreateView also asks it to export into entries.
     */
    public final EngineModel engineModel = new EngineModel(0);
    /**
     * List handed to engineModel.exportValues in onCreateView. The export runs only while the list
     * is empty, so once it holds items, later view creations on the same instance skip the export.
     */
    public final ArrayList entries = new ArrayList();
    /**
     * HTML built up by the writers. Each Interpolator.append result is stored back here, so
     * paragraphs appear in call order. It starts as the heading, and buildReportHtml reads it for
     * printing and the report screen.
     */
    public String outputHtml = "";
    /**
     * Heading paragraph built in onCreate. onCreateView copies it back into outputHtml before each
     * addOutputs run, so the advice is regenerated from a clean start instead of being appended
     * again.
     */
    private String headingHtml = "";
    /**
     * Left padding of the advice text, in pixels. onAttach replaces the default 10 with the value
     * AppUtils.dpToPx returns for the context, and onAttach runs before onCreateView reads this
     * field.
     */
    public int paddingPx = 10;
    /**
     * Default locale captured once when the fragment is constructed and passed to every
     * String.format call, so decimal separators follow it. With a German default, %.3f on 3.73
     * prints "3,730" instead of "3.730".
     */
    public final Locale locale = Locale.getDefault();

    /**
     * Fills the header rows as soon as the view exists. onResume repeats the same rebuild, and the
     * removeAllViews step inside keeps the two calls from stacking duplicate rows.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        rebuildOutputLayout();
    }

    /**
     * Refills the header container that onCreateView created, found through the id set there, with
     * a category row, the vehicle header and calculator links for calc. It does nothing while the
     * fragment has no activity or no view, so calling it at those points is harmless.
     */
    public final void rebuildOutputLayout() {
        // The host must be a MainActivity; any other activity type makes this cast throw
        // ClassCastException. A null activity passes through the cast and is caught by the check
        // below.
        MainActivity activity = (MainActivity) getActivity();
        View view = getView();
        if (activity != null && view != null) {
            // This id is the one onCreateView assigns to rootLayout. The two numbers must stay
            // equal, or findViewById returns null and the next call throws NullPointerException.
            LinearLayout ll = (LinearLayout) view.findViewById(2131296516);
            // Clearing first makes the method repeatable. It runs from onViewCreated and from
            // every onResume, and without this the category, header and links would be added again
            // on each resume.
            ll.removeAllViews();
            // The order of these three calls is the order of the rows on screen: category title,
            // vehicle header, then calculator links.
            AppUtils.addCategoryView(activity, ll, "Optimizations");
            AppUtils.addVehicleHeader(activity, ll);
            CalcMode calcMode = this.calc;
            // onCreate sets calc on both of its paths, so this branch only triggers if the method
            // runs on an instance that never went through onCreate.
            if (calcMode == null) {
                Intrinsics.throwUninitializedPropertyAccessException("calc");
                throw null;
            } else {
                AppUtils.addCalculatorLinks(activity, calcMode, ll);
            }
        }
    }

    /**
     * Returns "" when no activity is attached, so callers get empty content rather than an
     * exception. Otherwise the result is the cleaned advice text followed by whatever
     * AppUtils.buildReport produces for calc, in that order. outputHtml itself is not modified, so
     * the screen keeps its links.
     */
    public final String buildReportHtml() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return "";
        }
        // Strip links and escape tabs and bullets for the report
        String html = outputHtml;
        // The lazy .*? stops each opening-tag match at the first '>', so only the tag is removed
        // and the link text stays. "<a href=Drag>Drag coefficient</a>" becomes "Drag coefficient".
        Pattern pat = Pattern.compile("<a.*?>|</a>");
        Intrinsics.checkNotNullExpressionValue(pat, "compile(...)");
        Intrinsics.checkNotNullParameter(html, "input");
        // replaceAll returns a new string, so the result has to be reassigned to the local; the
        // field outputHtml is left untouched.
        html = pat.matcher(html).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(html, "replaceAll(...)");

        // A raw tab is ordinary whitespace in HTML and collapses when the report renders.
        // Replacing each tab that indents a bullet line with the en space entity keeps a visible
        // indent in print and report output.
        String html2 = StringsKt.replace(html, "\t", "&ensp;", false);
        // The bullet character becomes its numeric character reference, which renders as the same
        // glyph regardless of the character encoding the report HTML is read with.
        String html3 = StringsKt.replace(html2, "•", "&#8226;", false);
        CalcMode calcMode = this.calc;
        if (calcMode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calc");
            throw null;
        }
        // The calculation report follows the advice, so the advice comes first in both print and
        // report output. If calc is unset, the check just above throws before any report is built.
        return html3.concat(AppUtils.buildReport(activity, calcMode));
    }

    /**
     * Creates one GraphState for each setting in SelectionHolder.items whose matches(calc) returns
     * true and attaches it to graphLayout. Only the first match starts visible. Both graphLayout
     * and calc must already be set; onCreateView meets this by calling the method after both
     * layouts exist.
     */
    public final void addGraphs() {
        // True only until the first matching setting is handled; every later graph is created with
        // visible false. With three matches the flags come out true, false, false; with no match,
        // no graph is created and the flag is never read.
        boolean z = true;
        LinearLayout linearLayout = this.graphLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("graphLayout");
            throw null;
        }
        CalcMode calcMode = this.calc;
        if (calcMode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calc");
            throw null;
        }
        Iterator it = SelectionHolder.items.iterator();
        while (it.hasNext()) {
            CalcSetting setting = (CalcSetting) it.next();
            if (setting.matches(calcMode)) {
                // Each graph receives this fragment, and its layout, type and visibility are all
                // assigned before restart() is called.
                GraphState graph = new GraphState(this);
                graph.layout = linearLayout;
                graph.setGraphType(setting.kind);
                graph.visible = z;
                graph.restart();
                z = false;
            }
        }
    }

    /**
     * Writes the 1/8-mile dragstrip advice in this order: weight and differential ratio, a
     * traction or torque paragraph chosen by the stopped record, an extra traction paragraph when
     * a moving record exists, and a gearing hint from the simulation points. If no stored point
     * reaches the target distance, the method logs an error and returns before the closing
     * dragstrip link is added.
     */
    public final void outputAccelEighth() {
        // The pound value is printed as read. The kilogram figure comes from
        // FormulaUtil.scaledValue given WEIGHT and 0.4535924, the pound-to-kilogram factor; the
        // same pairing is used for weight in every writer below.
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Vehicle weight is now %.0f pounds (%.0f kg). Weight reduction will improve dragstrip performance. See the <a href=Weight_reduction_optimization>weight reduction optimization</a> for details on reducing weight.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.WEIGHT)), FormulaUtil.scaledValue(CalcInput.WEIGHT, 0.4535924d)}));
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Differential ratio is now %.3f:1. A shorter ratio (higher numerically) will improve low-speed acceleration if traction is sufficient.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.DIFFRATIO))}));
        // The shared store is created on first use, so hasStoppedRecord never runs on null. The
        // same guard is repeated before each later read of sharedInstance in this method.
        if (AccelDataStore.sharedInstance == null) {
            AccelDataStore.sharedInstance = new AccelDataStore(0);
        }
        AccelDataStore accelStore = AccelDataStore.sharedInstance;
        // A stopped record selects the traction paragraph. Otherwise the method writes the torque
        // paragraph and a bullet list of ways to get torque to the wheels, with entries chosen by
        // DRIVETYPE and TRANSTYPE.
        if (accelStore.hasStoppedRecord()) {
            outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Due to wheelspin at launch, standing starts are limited by traction. Acceleration traction is now %.2f g. See the <a href=Traction_optimization>traction optimization</a> for details on improving traction.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.ACCELTRACTION))}));
        } else {
            outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>No wheelspin is occurring at launch. Engine torque is now %.0f pounds-feet (%.0f Kg-meters). More torque will improve low-speed acceleration. See the <a href=Engine_torque_optimization>torque optimization</a> for details on improving torque.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.TORQUE)), FormulaUtil.scaledValue(CalcInput.TORQUE, 0.138255d)}));
            outputHtml = Interpolator.append(outputHtml, "<p>Other ways to get more torque to the drive wheels include:</p><p>");
            // The anti-squat bullet is added for any DRIVETYPE value other than 0.
            if (engineModel.getIntValue(CalcInput.DRIVETYPE) != 0) {
                outputHtml = Interpolator.append(outputHtml, "\t• <a href=Anti-pitch>anti-squat suspension geometry</a><br>");
            }
            // TRANSTYPE 1 adds the torque-converter bullets and 0 adds the clutch and flywheel
            // bullets. Any other value adds neither, so with DRIVETYPE 0 as well the list under
            // its heading is empty.
            if (engineModel.getIntValue(CalcInput.TRANSTYPE) == 1) {
                outputHtml = Interpolator.append(outputHtml, "\t• locking torque converter<br>\t• higher stall speed torque converter<br>");
            }
            if (engineModel.getIntValue(CalcInput.TRANSTYPE) == 0) {
                outputHtml = Interpolator.append(outputHtml, "\t• stronger clutch pressure plate<br>\t• solid-hub clutch disc<br>\t• heavier flywheel");
            }
            // Closes the paragraph opened with the list heading, whichever bullets were added.
            outputHtml = Interpolator.append(outputHtml, "</p>");
        }
        if (AccelDataStore.sharedInstance == null) {
            AccelDataStore.sharedInstance = new AccelDataStore(0);
        }
        AccelDataStore accelStore2 = AccelDataStore.sharedInstance;
        // Checked independently of the stopped record, so both traction paragraphs can appear on
        // one page.
        if (accelStore2.hasMovingRecord()) {
            outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Wheelspin at speed is limiting acceleration. Acceleration traction is now %.2f g. Increasing traction will reduce wheelspin. See the <a href=Traction_optimization>traction optimization</a> for details on improving traction.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.ACCELTRACTION))}));
        }
        if (AccelDataStore.sharedInstance == null) {
            AccelDataStore.sharedInstance = new AccelDataStore(0);
        }
        AccelDataStore accelStore3 = AccelDataStore.sharedInstance;
        // First simulation point at or past 1/8 mile (660 feet)
        Iterator it = accelStore3.items.iterator();
        // Stays null only when the iterator runs out before any point has a distance of at least
        // 660. Otherwise the loop exits on the first point that reaches it: stored distances 640,
        // 655, 662, 700 stop at the 662 point.
        AccelDataPoint item;
        do {
            if (!it.hasNext()) {
                item = null;
                break;
            }
            item = (AccelDataPoint) it.next();
        } while (!(item.distance >= 660));
        // None of the stored points reaches 660 feet, or the store holds no points. The method
        // logs and returns, so neither the gearing text nor the closing dragstrip link is written.
        if (item == null) {
            AppUtils.appendLog("OptimizationFragment.outputAccelEighth", "Acceleration simulation error");
            return;
        }
        // A gear of -1 selects the shifting message instead of the rpm comparison, so getShiftRpm
        // is never called with -1.
        if (item.gear == -1) {
            outputHtml = Interpolator.append(outputHtml, "<p>Shifting gears at 1/8 mile. Try changing gearing to shift later.");
        } else {
            // The shift rpm for the point's gear comes from the shared regenMotor. Saturation is
            // the point's rpm as a percentage of it; it stays at 100 when the shift rpm is 0,
            // which skips the division and suppresses the hint below.
            double maxRpmGear = SharedState.regenMotor.getShiftRpm(item.gear);
            double shiftPointSaturation = 100.0d;
            if (maxRpmGear != 0.0d) {
                shiftPointSaturation = 100.0d * (item.rpm / maxRpmGear);
            }
            // The gearing hint is written only below 80 percent. 4200 rpm against a 6000 rpm shift
            // gives 70, printed as "4200 rpm or 70% of next shift at 6000 rpm"; 5000 against 6000
            // gives 83.3 and nothing is added.
            if (shiftPointSaturation < 80.0d) {
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Engine rpm at 1/8 mile is %d rpm or %.0f%% of next shift at %.0f rpm. Try changing gearing to be closer to the shift point at 1/8 mile.</p>", new Object[]{Integer.valueOf(item.rpm), Double.valueOf(shiftPointSaturation), Double.valueOf(maxRpmGear)}));
            }
        }
        // Reached only when a qualifying point was found, so a failed search leaves the page
        // without this link.
        outputHtml = Interpolator.append(outputHtml, "<p><a href=Dragstrip>Go to the dragstrip calculation</a></p>");
    }

    /**
     * Writes general acceleration advice as paragraphs in a fixed order: torque, power,
     * differential ratio, drag coefficient, frontal area, rolling resistance and tire pressure. A
     * single traction paragraph follows when either acceleration record exists, and the
     * calculation link comes last.
     */
    public final void outputAcceleration() {
        // Torque in pound-feet is paired with a kilogram-meter figure from scaledValue and
        // 0.138255, the pound-foot to kilogram-meter factor. The next line pairs horsepower with
        // kilowatts through 0.7456999, and the same factor pairs recur in the later writers.
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Power>Engine torque</a> is now %.0f pounds-feet (%.0f Kg-meters). More torque will improve low to medium-speed <a href=Acceleration>acceleration</a>. See the <a href=Engine_torque_optimization>torque optimization</a> for details on improving torque.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.TORQUE)), FormulaUtil.scaledValue(CalcInput.TORQUE, 0.138255d)}));
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Power>Engine power</a> is now %.0f hp (%.0f kw). More power will improve medium to high-speed acceleration. See the <a href=Engine_power_optimization>power optimization</a> for details on improving power.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.POWER)), FormulaUtil.scaledValue(CalcInput.POWER, 0.7456999d)}));
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Differential ratio is now %.3f:1. A shorter ratio (higher numerically) will improve low to medium-speed acceleration if traction is sufficient.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.DIFFRATIO))}));
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Drag>Drag coefficient</a> is now %.2f. Lowering the drag coefficient will decrease aerodynamic drag and improve high-speed acceleration.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.DRAGCOEFF))}));
        // Frontal area is printed in square feet with two decimals, beside a square-meter figure
        // from scaledValue and 0.092903, the square-foot to square-meter factor.
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Frontal_area>Frontal area</a> is now %.2f square feet (%.2f square meters). Reducing the frontal area will decrease aerodynamic drag and improve high-speed acceleration.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.FRONTALAREA)), FormulaUtil.scaledValue(CalcInput.FRONTALAREA, 0.092903d)}));
        // The rolling-resistance percentage comes from FormulaUtil.ratioOverConstant with WEIGHT,
        // the ROLLINGRESISTANCE value and 100. The %.0f format rounds it to a whole percent.
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Drag_coefficient>Rolling resistance</a> is now %.0f%% of weight. Reducing rolling resistance will decrease overall drag and increase top speed.</p>", new Object[]{FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, engineModel.getValue(CalcInput.ROLLINGRESISTANCE), 100.0d)}));
        // Tire pressure in psi is paired with bar through 0.0689476, the psi-to-bar factor, and
        // both are printed with two decimals.
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Tire pressure is now %.2f psi (%.2f bar). Increasing tire pressure will reduce rolling resistance.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.TIREPRESSURE)), FormulaUtil.scaledValue(CalcInput.TIREPRESSURE, 0.0689476d)}));
        if (AccelDataStore.sharedInstance == null) {
            AccelDataStore.sharedInstance = new AccelDataStore(0);
        }
        AccelDataStore accelStore = AccelDataStore.sharedInstance;
        // Either record is enough, and the paragraph is written once even when both records exist.
        if (accelStore.hasStoppedRecord() || accelStore.hasMovingRecord()) {
            outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Wheelspin during acceleration. Acceleration traction is now %.3f. Increasing traction will reduce wheelspin. See the <a href=Traction_optimization>traction optimization</a> for details on improving traction.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.ACCELTRACTION))}));
        }
        outputHtml = Interpolator.append(outputHtml, "<p><a href=Acceleration>Go to the acceleration calculation</a></p>");
    }

    /**
     * Aero-drag advice that is mostly fixed text. The live values are the drag coefficient at
     * three decimals and the frontal area at one decimal, with square meters at two. It ends with
     * links to the drag coefficient calculation and the drag calculation.
     */
    public final void outputAeroDrag() {
        outputHtml = Interpolator.append(outputHtml, "<p><a href=Drag>Aerodynamic drag</a> comes from both <a href=Drag_coefficient>drag coefficient</a> and <a href=Frontal_area>frontal area</a>. Both are equally important to reduce in order to minimize aero drag.</p>");
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Drag coefficient is now %.3f. A lower drag coefficient will reduce drag. Here are some ways to reduce drag coefficient:</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.DRAGCOEFF))}));
        outputHtml = Interpolator.append(outputHtml, "<p>\t• Make the body as smooth as possible<br>\t• Smooth the underside of the car too<br>\t• Reduce size and angle of <a href=Wing>wings</a><br>\t• Remove unneeded items like luggage racks<br>\t• Reduce the air flowing under the car (front and sides)<br>\t• Reduce air flow into radiators<br>\t• Increase air flow out of radiators<br>\t• Use flow visualization paint<br>\t• Use tuft tests<br>\t• Use a diffuser<br>\t• Use smoother wheels<br>\t• Use narrower tires<br>\t• Keep windows closed</p>");
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Frontal area is now %.1f square feet (%.2f square meters). Smaller frontal area will reduce drag. Here are some ways to reduce frontal area:</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.FRONTALAREA)), FormulaUtil.scaledValue(CalcInput.FRONTALAREA, 0.092903d)}));
        outputHtml = Interpolator.append(outputHtml, "<p>\t• Narrower body<br>\t• Shorter height body<br>\t• Lower ride height<br>\t• Fewer and smaller protrusions (front view)</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><a href=Drag_coefficient>Go to the drag coefficient calculation</a></p>");
        outputHtml = Interpolator.append(outputHtml, "<p><a href=Drag>Calculate aero drag force and power loss due to aero drag</a></p>");
    }

    /**
     * Static appearance advice in four bold-headed sections: interior, exterior, wheels and tires,
     * and other. It reads no vehicle values and adds no calculation link.
     */
    public final void outputAppearance() {
        outputHtml = Interpolator.append(outputHtml, "<p>Car aesthetics ia a very personal matter. What looks good to one person looks bad to another. What's most important is that your car looks good to you! Most people prefer the clean and simple approach, with minimal unnecessary items like stripes, decals, and so forth. But again, it's an individual choice. No matter what condition your car is in, regular and thorough cleaning and detailing will help to make it look its best and is enjoyable too. Here are some additional ideas. Which ones appeal to you?</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><b>Interior</b></p>");
        outputHtml = Interpolator.append(outputHtml, "<p>The interior is where you spend your time while driving and many people consider it the most important area to improve and maintain.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>\t• Clean seats, door panels, dash, console, etc.<br>\t• Keep any leather surfaces cleaned and conditioned<br>\t• Clean seats, door panels, dash, console, etc.<br>\t• Shampoo the carpets<br>\t• Keep plastic and vinyl surfaces clean<br>\t• Use conditioning products on plastic and rubber<br>\t• Keep the glass clean inside and out<br>\t• Clean and organize your car's contents<br>\t• Get new seat covers<br>\t• Replace your floor mats<br>\t• Change your shifter or shift knob<br>\t• Install a nice steering wheel<br>\t• Add a steering wheel cover<br>\t• Add a dashboard cover<br>\t• Change your pedals or pedal pads</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><b>Exterior</b></p>");
        outputHtml = Interpolator.append(outputHtml, "<p>The exterior is the place that most people will notice and appreciate. If your paint is in good condition, you may only need to buff, wax, and polish. Small dents can be fixed with paintless dent removal. If your paint isn't in good condition it may be necessary to fix it, which can be done by repainting or a vinyl wrap. You can do a wrap by yourself with some online research and some practice, giving you a valuable skill for the future. You may not be able to paint your car yourself, but you can certainly learn to do much of the preparation, resulting in a better job for a lower cost and another valuable skill.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>\t• Wash and detail<br>\t• Repair dents and dings<br>\t• Touch up paint flaws and scratches<br>\t• Use a swirl remover<br>\t• Use conditioning products on rubber seals<br>\t• Replace faded or damaged trim<br>\t• Repaint<br>\t• Apply a vinyl wrap<br>\t• Learn and practice strategic parking<br>\t• Tint windows<br>\t• Update your grille<br>\t• Add a spoiler<br>\t• Add a splitter or air dam<br>\t• Add side skirts<br>\t• Add stripes</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><b>Wheels and tires</b></p>");
        outputHtml = Interpolator.append(outputHtml, "<p>Wheels and tires are part of the exterior but we're discussing them separately here. If you have steel wheels you may be able to replace them with used aluminum wheels for a very low cost, giving you both an aesthetic and a performance advantage. Consider larger diameter wheels with lower-profile tires if you are replacing both wheels and tires. Also consider wider wheels and tires or wheel spacers.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>\t• Replace your wheels<br>\t• Powder coat, paint, polish, or wrap your wheels<br>\t• Replace or paint your wheel covers<br>\t• Replace your center caps<br>\t• Replace your valve stem caps<br>\t• Upgrade your lug nuts<br>\t• Keep your wheels and tires clean<br>\t• Use brake pads that don't create a lot of dust<br>\t• Replace old or worn tires<br>\t• Install more aggressive tires<br>\t• Condition and shine your tires</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><b>Other</b></p>");
        outputHtml = Interpolator.append(outputHtml, "<p>Here are a few other ideas that can make your car look better that don't necessarily fit in the other categories and that can help you get the most enjoyment once you've made some improvements.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>\t• Clean engine compartment<br>\t• Organize and simplify engine compartment<br>\t• Clean door jambs and inside the fuel fill door<br>\t• Clean the underside of hood and trunk lids, etc.<br>\t• Add exhaust tips<br>\t• Install a nice exhaust system<br>\t• Lower the ride height<br>\t• Set up a little bit of rake<br>\t• Learn and practice car photography skills<br>\t• Drive your car so other people can appreciate it</p>");
    }

    /**
     * Static boost-curve advice in three groups: changes that keep maximum power, changes that
     * heat the exhaust reaching the turbo, and changes that trade power for response. The
     * calculation link comes last. No engine value is read, so the text is the same for every
     * vehicle.
     */
    public final void outputBoostCurve() {
        outputHtml = Interpolator.append(outputHtml, "<p>Boost curve improvements fall into two categories. The first category raises the curve without significantly reducing maximum power. The second category improves the boost curve and responsiveness at the expense of efficiency and maximum power.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>These changes improve the boost curve without performance compromise.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>\t• reduced exhaust restriction<br>\t• improved <a href=Flow>engine air flow</a> (see the <a href=Engine_flow_optimization>engine flow optimization</a>)<br>\t• more efficient <a href=Intercooler_efficiency>intercooler</a><br>\t• exhaust manifold with equal-length tubes<br>\t• lighter weight turbocharger rotating assembly<br>\t• reduced friction turbocharger rotating assembly<br>\t• hotter exhaust entering the turbo (see below)<br>\t• better boost controller<br>\t• better wastegate<br>\t• dual port wastegate actuator</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>These changes increase the heat of the exhaust entering the turbo.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>\t• leaner mixture<br>\t• more advanced spark timing<br>\t• longer <a href=Camshaft_1>camshaft</a> exhaust duration<br>\t• increased exhaust <a href=Valve>valve</a> lift<br>\t• increased <a href=Compression_ratio>compression ratio</a><br>\t• thermal coating on exhaust manifold<br>\t• thermal coating on turbine housing<br>\t• higher-energy <a href=Fuel>fuel or fuel mixture</a></p>");
        outputHtml = Interpolator.append(outputHtml, "<p>These changes improve the boost curve but compromise ultimate power.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>\t• smaller turbine wheel<br>\t• smaller turbine housing<br>\t• smaller compressor wheel and housing</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><a href=Boost_curve>Go to the boost curve calculation</a></p>");
    }

    /**
     * Braking advice whose only live values are weight and braking rate, followed by fixed lists
     * on brake upgrades, front-to-rear balance, and raising or lowering braking weight transfer.
     */
    public final void outputBraking() {
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Vehicle weight is now %.0f pounds (%.0f kg). Weight reduction will reduce momentum and improve braking. See the <a href=Weight_reduction_optimization>weight reduction optimization</a> for details on reducing weight.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.WEIGHT)), FormulaUtil.scaledValue(CalcInput.WEIGHT, 0.4535924d)}));
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Braking rate is now %.2f g. Increase braking rate with one or more of the following changes.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.BRAKINGRATE))}));
        outputHtml = Interpolator.append(outputHtml, "<p>\t• larger brakes<br>\t• better brake pads<br>\t• larger tires<br>\t• softer tires<br>\t• more downforce<br>\t• balance brakes as described below</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>If the front or rear wheels are locking up, adjust balance braking with one or more of the following changes.</p><p>\t• dual master cylinders with balance bar<br>\t• changing sizes of master cylinders<br>\t• changing sizes of wheel/brake/slave cylinders<br>\t• adjust tire size, compound, or pressure<br>\t• adjust springs, shocks, or <a href=Anti-pitch>anti-pitch suspension geometry</a><br>\t• inline hydraulic brake balance adjuster<br>\t• change front to rear weight distribution<br>\t• increase front downforce if front wheels are locking<br>\t• increase rear downforce if rear wheels are locking<br>\t• reduce <a href=Braking_weight_transfer>braking weight transfer</a> if front wheels are locking<br>\t• increase braking weight transfer if rear wheels are locking</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>If you want to increase braking weight transfer, use one or more of the following changes.</p><p>\t• raise center of gravity<br>\t• increase weight<br>\t• reduce wheelbase</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>If you want to reduce braking weight transfer, use one or more of the following changes.</p><p>\t• lower center of gravity<br>\t• reduce weight<br>\t• increase wheelbase</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>Before adjusting brake balance and weight transfer, check that these items are optimized.</p><p>\t• lowest possible <a href=Center_of_gravity>center of gravity</a><br>\t• minimum possible weight<br>\t• best possible weight distribution<br>\t• best possible aerodynamic balance<br>\t• longest possible wheelbase</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><a href=Braking>Go to the braking calculation</a></p>");
    }

    /**
     * Writes cornering-balance advice. The weight paragraph appears only when the front and rear
     * corner sums differ; the two lists for understeer and oversteer and the calculation link are
     * always written.
     */
    public final void outputCorneringBalance() {
        // Front is the sum of the two front corner weights and rear the sum of the two rear ones.
        // The percentages come from FormulaUtil.ratioOverConstant against WEIGHT rather than
        // against front plus rear.
        double frontWeight = engineModel.getValue(CalcInput.WEIGHTLF) + engineModel.getValue(CalcInput.WEIGHTRF);
        double rearWeight = engineModel.getValue(CalcInput.WEIGHTLR) + engineModel.getValue(CalcInput.WEIGHTRR);
        // This is an exact double comparison. 1600 front and 1400 rear print the paragraph, while
        // equal sums such as 1500 and 1500 skip it. Sums of 1500 and 1500.4 also print it, even
        // though both show as 1500 pounds after %.0f rounding.
        if (frontWeight != rearWeight) {
            outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Front weight is now %.0f pounds (%.0f kg) or %.1f%%. Rear weight is now %.0f pounds (%.0f kg) or %.1f%%. Balancing the front and rear weights will improve cornering balance.</p>", new Object[]{Double.valueOf(frontWeight), Double.valueOf(frontWeight * 0.4535924d), FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, frontWeight, 100.0d), Double.valueOf(rearWeight), Double.valueOf(0.4535924d * rearWeight), FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, rearWeight, 100.0d)}));
        }
        outputHtml = Interpolator.append(outputHtml, "<p>Reduce understeer or increase oversteer with any of the following changes.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>\t• increase front <a href=Traction_optimization>traction</a><br>\t• decrease rear traction<br>\t• move weight towards rear<br>\t• softer front springs<br>\t• stiffer rear springs<br>\t• softer front <a href=Anti-roll_bar>anti-roll bar</a><br>\t• stiffer rear anti-roll bar<br>\t• stiffer front shocks<br>\t• softer rear shocks<br>\t• more front toe-out (less toe-in)<br>\t• more rear toe-in (less toe-out)<br>\t• increase front downforce<br>\t• decrease rear downforce<br>\t• driving style</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>Reduce oversteer or increase understeer with any of the following changes.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>\t• decrease front traction<br>\t• increase rear traction<br>\t• move weight towards front<br>\t• stiffer front springs<br>\t• softer rear springs<br>\t• stiffer front anti-roll bar<br>\t• softer rear anti-roll bar<br>\t• softer front shocks<br>\t• stiffer rear shocks<br>\t• more front toe-in (less toe-out)<br>\t• more rear toe-out (less toe-in)<br>\t• decrease front downforce<br>\t• increase rear downforce<br>\t• driving style</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><a href=Cornering_1>Go to the cornering calculation</a></p>");
    }

    /**
     * Cornering advice: a pointer to the balance optimization, then weight, CG height, track width
     * and cornering traction, then a fixed list of traction changes and the calculation link.
     */
    public final void outputCornering() {
        outputHtml = Interpolator.append(outputHtml, "<p>Maximum cornering speed depends on <a href=Cornering_balance_optimization>cornering balance</a>.</p>");
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Vehicle weight is now %.0f pounds (%.0f kg). Weight reduction will improve cornering. See the <a href=Weight_reduction_optimization>weight reduction optimization</a> for details on reducing weight.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.WEIGHT)), FormulaUtil.scaledValue(CalcInput.WEIGHT, 0.4535924d)}));
        // CG height in inches is printed with two decimals. The millimeter figure uses 25.4, the
        // inch-to-millimeter factor, and %.0f rounds it to whole millimeters; track width on the
        // next line follows the same pattern.
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Center_of_gravity>Center of gravity</a> height is now %.2f inches (%.0f mm). Lowering the CG will improve cornering.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.CGHEIGHT)), FormulaUtil.scaledValue(CalcInput.CGHEIGHT, 25.4d)}));
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Track width is now %.2f inches (%.0f mm). Increasing track width will improve cornering.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.TRACK)), FormulaUtil.scaledValue(CalcInput.TRACK, 25.4d)}));
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Cornering <a href=Traction_optimization>traction</a> is now %.2f g. Increasing cornering traction will improve cornering. This can be done with any of the following changes.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.TRACTION))}));
        outputHtml = Interpolator.append(outputHtml, "<p>\t• better anti-roll bar rates<br>\t• stickier tires<br>\t• tire pressure adjustment<br>\t• camber adjustment<br>\t• reduced polar moment of inertia<br>\t• spring rates<br>\t• shock absorbers</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><a href=Cornering_1>Go to the cornering calculation</a></p>");
    }

    /**
     * Static driving-skill text in nine bold-headed sections, from safety to reaction time. No
     * vehicle values are read and no calculation link is added.
     */
    public final void outputDrivingSkill() {
        outputHtml = Interpolator.append(outputHtml, "<p><b>Safety</b></p>");
        outputHtml = Interpolator.append(outputHtml, "<p>Safety is the most important aspect of driving skill. Without safety, nothing else matters. Safety involves many different aspects, but among the most important is mental concentration. Paying full attention 100% of the time is essential. Also important for safety is driving well within your limits and the limits of your car. This gives you not only a greater safety margin but also confidence, which in turn makes you a better driver. Also, awareness is important. Be aware of other cars and be aware of conditions. As you register other cars, use your imagination regarding what they might do and how you would react. Never be impatient or rushed for street driving. Learn correct lane-changing technique using both inside and outside mirrors.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>Ensure the <a href=Safety_optimization>safety</a> of any car you drive.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><b>Efficiency</b></p>");
        outputHtml = Interpolator.append(outputHtml, "<p>Efficiency is another important aspect of driving skill and one that can be continuously improved with practice. Being efficient means traveling the longest distance at the highest speed while using the least energy and causing the least wear possible. Energy would primarily mean fuel or electrical power, and the main wear items would be tires, brakes, and clutch. Just being aware of efficiency while driving is the first step in improving your skill through practice.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><b>Smoothness</b></p>");
        outputHtml = Interpolator.append(outputHtml, "<p>Smoothness is inherent to both efficiency and mechanical sympathy. Your inputs to the car include the steering wheel, two or three pedals, and a gear shifter. Always operate all of them as smoothly as you can so the car maintains a calm and steady attitude. Smoothness is a skill that can be improved more and more with lots of practice. It's an essential, effective skill and a hallmark of all great drivers.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><b>Shifting and rev matching</b></p>");
        outputHtml = Interpolator.append(outputHtml, "<p>Shifting and rev matching are important skills that are fun to develop. Rev matching is different for different cars, of course, so it takes practice to get it just right. Rev matching is used for both upshifts and downshifts. Once you can perfectly match revs you can shift a manual transmission without need to disengage the clutch and still get a smooth and silent shift. Clutch slip is only needed for a standing start.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><b>Standing start and launching</b></p>");
        outputHtml = Interpolator.append(outputHtml, "<p>Optimal technique for an efficient standing start launch should also be developed. Clutch slip should be kept to a minimum without wheelspin or unnecessary shock. You want to use a lower engine speed for street driving and a higher engine speed for racing. The specific speed would relate to the power band of the engine, gear ratios, traction, and so forth.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><b>Gear selection</b></p>");
        outputHtml = Interpolator.append(outputHtml, "<p>Gear selection technique means being in the right gear at the right time. This is dependent upon driving conditions and vehicle characteristics. Driving conditions include the desired speed and acceleration rate, traction, road grade, and your priorities, for example, whether you are in a hurry, you just want to enjoy the drive, you need to conserve fuel, or you want to be cautious. Vehicle characteristics include engine power and torque curve, maximum engine speed, gear ratios, and other factors that affect the ratio of engine speed to road speed.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><b>Car control</b></p>");
        outputHtml = Interpolator.append(outputHtml, "<p>You must master car control if you want to be a skilled driver. It's easy to control a car at low speeds, but as you near the limits of your car's adhesion, car control becomes more difficult. To achieve the maximum speed without exceeding the limits of your car, you need to keep both the front and the rear near their limits. This means keeping the car balanced using your inputs for vehicle speed, acceleration, and steering angle and involves sensing the slip angles of the front and rear tires in order to maximize the use of both. Practicing on a skip pad in a variety of cars will give you the greatest skill and versatility.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><b>Mechanical sympathy</b></p>");
        outputHtml = Interpolator.append(outputHtml, "<p>Mechanical sympathy seems to come very naturally to some drivers while others need to actively work on it. Either way, skilled drivers are able to minimize wear and stress on mechanical components with minimal impact to speed and efficiency. The keys to good mechanical sympathy are adopting a smooth driving style and being sensitive to feedback you can sense from the car.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p><b>Reaction time</b></p>");
        outputHtml = Interpolator.append(outputHtml, "<p>Reaction time continually plays a major role in driving. There are many situations and occurrences that require a precise reaction, and a faster reaction time generally affects how smoothly you can make your reaction if not whether you can react satisfactorily at all.</p>");
    }

    /**
     * Builds the engine-efficiency list as one paragraph. The first string opens it,
     * forced-induction bullets are inserted according to the flags, and the last string closes it
     * before the calculation link.
     */
    public final void outputEngineEfficiency() {
        outputHtml = Interpolator.append(outputHtml, "<p>Ways to increase engine efficiency include:</p><p>\t• maintain low engine speeds<br>\t• minimize idling<br>\t• increase <a href=Flow>flow</a> (see the <a href=Engine_flow_optimization>engine flow optimization</a>)<br>\t• optimum fuel mixture at all engine speeds and loads<br>\t• optimum spark timing at all engine speeds and loads<br>\t• optimum valve timing and lift<br>\t• reduced valve overlap<br>\t• increased <a href=Compression_ratio>compression ratio</a><br>\t• reduced friction (rings, bearings, valve springs, etc.)<br>\t• reduced momentum (lighten moving parts, flywheel, clutch, etc.)<br>\t• reduced parasitic load<br>\t• cooler air intake<br>\t• clean air and fuel filters<br>\t• clean spark plugs with the correct gap<br>\t• reduced oil viscosity<br>\t• optimum oil quality<br>");
        // ASPTURBO and ASPSUPER are compared with exactly 1.0, so any other value, including 0.5,
        // adds neither group.
        if (engineModel.getValue(CalcInput.ASPTURBO) == 1.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• optimized sizing for turbine and compressor<br>\t• low-friction turbocharger<br>\t• lightweight turbocharger rotating assembly<br>");
        }
        if (engineModel.getValue(CalcInput.ASPSUPER) == 1.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• higher supercharger pulley ratio<br>\t• larger supercharger<br>");
        }
        // The intercooler bullet is added once even when both flags are 1. It has no trailing <br>
        // because the closing </p> follows it directly.
        if (engineModel.getValue(CalcInput.ASPTURBO) == 1.0d || engineModel.getValue(CalcInput.ASPSUPER) == 1.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• more efficient <a href=Intercooler_efficiency>intercooler</a>");
        }
        // Closes the list paragraph on every path, whichever conditional bullets were inserted
        // before it.
        outputHtml = Interpolator.append(outputHtml, "</p><p><a href=Efficiency>Go to the efficiency calculation</a></p>");
    }

    /**
     * Engine-flow list with the same open, insert, close paragraph shape as
     * outputEngineEfficiency. A turbo flag adds turbine and compressor bullets, a supercharger
     * flag adds supercharger bullets, and either flag adds the boost and intercooler bullets once.
     */
    public final void outputEngineFlow() {
        outputHtml = Interpolator.append(outputHtml, "<p>Ways to increase engine air flow include:</p><p>\t• raise <a href=Compression_ratio>compression ratio</a><br>\t• larger or lower-restriction air cleaner or air filter(s)<br>\t• cooler intake air<br>\t• larger intake and/or throttle body size<br>\t• larger or less restrictive intake manifold<br>\t• intake and exhaust port size and shape<br>\t• intake and exhaust port polishing<br>\t• larger valves<br>\t• optimized valve seats<br>\t• increased valve lift<br>\t• longer valve duration<br>\t• larger, less restrictive headers<br>\t• equal-length header tubes<br>\t• larger header collector<br>\t• larger, less restrictive exhaust system<br>\t• balance tube for dual exhaust systems<br>\t• lower-restriction mufflers<br>");
        if (engineModel.getValue(CalcInput.ASPTURBO) == 1.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• larger turbine<br>\t• larger compressor<br>\t• low-friction turbocharger<br>");
        }
        if (engineModel.getValue(CalcInput.ASPSUPER) == 1.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• higher supercharger pulley ratio<br>\t• larger supercharger<br>");
        }
        if (engineModel.getValue(CalcInput.ASPTURBO) == 1.0d || engineModel.getValue(CalcInput.ASPSUPER) == 1.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• more boost<br>");
            outputHtml = Interpolator.append(outputHtml, "\t• more efficient <a href=Intercooler_efficiency>intercooler</a>");
        }
        outputHtml = Interpolator.append(outputHtml, "</p><p><a href=Flow>Go to the flow calculation</a></p>");
    }

    /**
     * Engine-power list: base bullets, forced-induction bullets chosen by flag, then suggestions
     * for what the vehicle lacks (forced induction, nitrous, alternative fuels, additives). Each
     * suggestion appears only when its related values are exactly zero.
     */
    public final void outputEnginePower() {
        outputHtml = Interpolator.append(outputHtml, "<p>Ways to increase engine power include:</p><p>\t• increase <a href=Flow>flow</a> (see the <a href=Engine_flow_optimization>engine flow optimization</a>)<br>\t• increase <a href=Efficiency>efficiency</a> (see the <a href=Engine_efficiency_optimization>engine efficiency optimization</a>)<br>\t• larger diameter header tubes<br>\t• shorter length header tubes<br>\t• match collector dimensions to header dimensions<br>\t• larger diameter intake manifold runners<br>\t• shorter length intake manifold runners<br>\t• optimized spark timing<br>\t• more valve lift<br>\t• longer valve duration<br>");
        if (engineModel.getValue(CalcInput.ASPTURBO) == 1.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• larger turbine<br>\t• larger compressor<br>");
        }
        if (engineModel.getValue(CalcInput.ASPSUPER) == 1.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• higher supercharger pulley ratio<br>\t• larger supercharger<br>");
        }
        if (engineModel.getValue(CalcInput.ASPTURBO) == 1.0d || engineModel.getValue(CalcInput.ASPSUPER) == 1.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• more boost<br>");
            outputHtml = Interpolator.append(outputHtml, "\t• more efficient <a href=Intercooler_efficiency>intercooler</a><br>");
        }
        // Requires both flags to be exactly 0. A car with either flag at 1 got the boost bullets
        // above instead, and a flag value such as 0.5 gets neither.
        if (engineModel.getValue(CalcInput.ASPTURBO) == 0.0d && engineModel.getValue(CalcInput.ASPSUPER) == 0.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• consider turbocharging or supercharging<br>");
        }
        // Any nonzero NITROUSFLOW, even 0.1, suppresses this bullet.
        if (engineModel.getValue(CalcInput.NITROUSFLOW) == 0.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• consider nitrous oxide injection<br>");
        }
        // Sum of four fuel fractions. With ethanol at 10 and the rest at 0 the sum is 10 and the
        // suggestion is skipped; only a sum of exactly 0 shows it.
        double alternativeFuels = engineModel.getValue(CalcInput.FUELETHANOL) + engineModel.getValue(CalcInput.FUELISOOCTANE) + engineModel.getValue(CalcInput.FUELMETHANOL) + engineModel.getValue(CalcInput.FUELNITROMETHANE);
        if (alternativeFuels == 0.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• consider alternative <a href=Fuel>fuels</a><br>");
        }
        // Same test over seven additive values. This is the last bullet, so it carries no <br>
        // before the closing </p>.
        double fuelAdditives = engineModel.getValue(CalcInput.FUELACETONE) + engineModel.getValue(CalcInput.FUELBENZENE) + engineModel.getValue(CalcInput.FUELETHER) + engineModel.getValue(CalcInput.FUELHYDRAZINE) + engineModel.getValue(CalcInput.FUELNITROBENZENE) + engineModel.getValue(CalcInput.FUELTOLUENE) + engineModel.getValue(CalcInput.FUELXYLENE);
        if (fuelAdditives == 0.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• consider <a href=Fuel>fuel additives</a>");
        }
        outputHtml = Interpolator.append(outputHtml, "</p><p><a href=Power>Go to the power calculation</a></p>");
    }

    /**
     * Engine-reliability advice: a compression bullet when the ratio exceeds 9, fixed maintenance
     * bullets, a clutch bullet for TRANSTYPE 0, and turbo bullets. Then come boost bullets, or a
     * note when neither forced-induction flag is 1, followed by the inertia and driving-style
     * paragraphs.
     */
    public final void outputEngineReliability() {
        outputHtml = Interpolator.append(outputHtml, "<p>Ways to increase engine reliability include:</p><p>");
        // Strictly greater than 9.0, so a ratio of 9.0 adds nothing, while 10.5 adds a bullet
        // reading "Compression ratio is 10.50:1".
        if (engineModel.getValue(CalcInput.COMPRESSION) > 9.0d) {
            outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "\t• <a href=Compression_ratio>Compression ratio</a> is %.2f:1. Lower the compression ratio to improve reliability.<br>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.COMPRESSION))}));
        }
        outputHtml = Interpolator.append(outputHtml, "\t• make sure your air / fuel ratio is correct at all engine speeds and loads<br>\t• make sure your spark timing is correct at all engine speeds and loads<br>\t• install a knock sensor<br>\t• use higher-octane fuel<br>\t• use a cold-air system or protect air intake from engine heat<br>\t• use stainless braided aircraft hoses<br>\t• use threaded metal hose ends and fittings<br>\t• reduce the maximum rpm (redline)<br>\t• change your oil and oil filter regularly<br>\t• maintain correct oil level<br>\t• make sure your oiling system works under all operating conditions<br>\t• use high quality oil<br>\t• use the correct viscosity oil<br>\t• clean or change your air filter regularly<br>\t• clean or change your fuel filter regularly<br>\t• use clean spark plugs with the correct gap<br>\t• ensure your cooling system has adequate capacity and keep it well maintained<br>");
        // Only TRANSTYPE 0 adds the clutch-disc bullet; every other value leaves it out.
        if (engineModel.getIntValue(CalcInput.TRANSTYPE) == 0) {
            outputHtml = Interpolator.append(outputHtml, "\t• use a clutch disc with Marcel springs or hub springs<br>");
        }
        outputHtml = Interpolator.append(outputHtml, "\t• always follow a sensible warm-up procedure<br>\t• always perform a cool-down procedure<br>\t• consider water injection<br>");
        if (engineModel.getValue(CalcInput.ASPTURBO) == 1.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• optimized sizing for turbine and compressor<br>\t• low-friction turbocharger<br>\t• water-cooled turbocharger<br>\t• lightweight turbocharger rotating assembly<br>");
        }
        // This branch also decides how the open list paragraph closes: after the "less boost"
        // bullet, or just before the note paragraph. Both paths leave the paragraph closed before
        // the inertia text.
        if (engineModel.getValue(CalcInput.ASPTURBO) == 1.0d || engineModel.getValue(CalcInput.ASPSUPER) == 1.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• more efficient <a href=Intercooler_efficiency>intercooler</a><br>");
            outputHtml = Interpolator.append(outputHtml, "\t• less boost</p>");
        } else {
            outputHtml = Interpolator.append(outputHtml, "</p><p>Note that turbocharging or supercharging can provide more power with less stress compared to other methods</p>");
        }
        outputHtml = Interpolator.append(outputHtml, "<p>Reducing rotating weight and inertia will reduce stress and improve reliability. See the <a href=Inertia_optimization>inertia optimization</a> for details on reducing inertial weight.</p>");
        outputHtml = Interpolator.append(outputHtml, "<p>Driving style has a great effect on engine reliability. Consider the following:</p><p>\t• When starting the engine, minimize revs until oil pressure is established<br>\t• Avoid loading the engine before it reaches operating temperature<br>\t• Use the highest gear that provides smooth running at the current speed and load<br>\t• Don't lug the engine by accelerating in too high a gear<br>\t• Shift gears as smoothly as possible<br>\t• Accelerate as smoothly as possible<br>\t• Decelerate as early, smoothly, and gradually as possible<br>\t• Decelerate using brakes instead of the engine<br>\t• Keep your foot off the clutch except while shifting</p>");
    }

    /**
     * Engine-torque list mirroring outputEnginePower, with header and intake bullets favoring
     * smaller diameters and longer runners. The forced-induction suggestion here is the else
     * branch of the either-flag test, so it appears whenever neither flag equals 1.
     * outputEnginePower instead requires both flags to be exactly 0.
     */
    public final void outputEngineTorque() {
        outputHtml = Interpolator.append(outputHtml, "<p>Ways to increase engine torque include:</p><p>\t• increase <a href=Flow>flow</a> (see the <a href=Engine_flow_optimization>engine flow optimization</a>)<br>\t• increase <a href=Efficiency>efficiency</a> (see the <a href=Engine_efficiency_optimization>engine efficiency optimization</a>)<br>\t• smaller diameter <a href=Header_1>header</a> tubes<br>\t• longer length header tubes<br>\t• match <a href=Header_collector>collector</a> dimensions to header dimensions<br>\t• smaller diameter <a href=Intake_manifold>intake manifold</a> runners<br>\t• longer length intake manifold runners<br>\t• optimized spark timing<br>\t• optimized <a href=Valve>valve</a> lift<br>\t• optimized valve timing<br>");
        if (engineModel.getValue(CalcInput.ASPTURBO) == 1.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• larger turbine<br>\t• larger compressor<br>");
        }
        if (engineModel.getValue(CalcInput.ASPSUPER) == 1.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• higher supercharger pulley ratio<br>\t• larger supercharger<br>");
        }
        if (engineModel.getValue(CalcInput.ASPTURBO) == 1.0d || engineModel.getValue(CalcInput.ASPSUPER) == 1.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• more boost<br>");
            outputHtml = Interpolator.append(outputHtml, "\t• more efficient <a href=Intercooler_efficiency>intercooler</a><br>");
        } else {
            outputHtml = Interpolator.append(outputHtml, "\t• consider turbocharging or supercharging<br>");
        }
        if (engineModel.getValue(CalcInput.NITROUSFLOW) == 0.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• consider nitrous oxide injection<br>");
        }
        double alternativeFuels = engineModel.getValue(CalcInput.FUELETHANOL) + engineModel.getValue(CalcInput.FUELISOOCTANE) + engineModel.getValue(CalcInput.FUELMETHANOL) + engineModel.getValue(CalcInput.FUELNITROMETHANE);
        if (alternativeFuels == 0.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• consider alternative <a href=Fuel>fuels</a><br>");
        }
        double fuelAdditives = engineModel.getValue(CalcInput.FUELACETONE) + engineModel.getValue(CalcInput.FUELBENZENE) + engineModel.getValue(CalcInput.FUELETHER) + engineModel.getValue(CalcInput.FUELHYDRAZINE) + engineModel.getValue(CalcInput.FUELNITROBENZENE) + engineModel.getValue(CalcInput.FUELTOLUENE) + engineModel.getValue(CalcInput.FUELXYLENE);
        if (fuelAdditives == 0.0d) {
            outputHtml = Interpolator.append(outputHtml, "\t• consider <a href=Fuel>fuel additives</a>");
        }
        outputHtml = Interpolator.append(outputHtml, "</p><p><a href=Power>Go to the power calculation</a></p>");
    }

    /**
     * Directional-stability advice: weight and CG height, the front and rear weight paragraph, and
     * a fixed list of alignment and tire changes. It uses the same corner sums and percentage
     * helper as outputCorneringBalance, but writes the weight paragraph with no equality test.
     */
    public final void addDirectionalStabilityOutputs() {
        double frontWeight = engineModel.getValue(CalcInput.WEIGHTLF) + engineModel.getValue(CalcInput.WEIGHTRF);
        double rearWeight = engineModel.getValue(CalcInput.WEIGHTLR) + engineModel.getValue(CalcInput.WEIGHTRR);
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Vehicle weight is now %.0f pounds (%.0f kg). Weight increase will improve directional stability.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.WEIGHT)), FormulaUtil.scaledValue(CalcInput.WEIGHT, 0.4535924d)}));
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Center_of_gravity>Center of gravity</a> height is now %.2f inches (%.0f mm). Lowering the CG will improve directional stability.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.CGHEIGHT)), FormulaUtil.scaledValue(CalcInput.CGHEIGHT, 25.4d)}));
        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Front weight is now %.0f pounds (%.0f kg) or %.1f%%. Rear weight is now %.0f pounds (%.0f kg) or %.1f%%. Increasing the front weight percentage will improve directional stability.</p>", new Object[]{Double.valueOf(frontWeight), Double.valueOf(frontWeight * 0.4535924d), FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, frontWeight, 100.0d), Double.valueOf(rearWeight), Double.valueOf(0.4535924d * rearWeight), FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, rearWeight, 100.0d)}));
        outputHtml = Interpolator.append(outputHtml, "<p>Other ways to improve directional stability include:</p><p>\t• more negative caster angle<br>\t• more front toe-in<br>\t• more rear toe-in<br>\t• longer wheelbase<br>\t• less front tire pressure<br>\t• more rear tire pressure<br>\t• stickier tires<br>\t• wider tires<br>\t• lower profile tires<br>\t• shorter or stiffer sidewall</p>");
    }

    /**
     * Dispatches on calcMode.ordinal(), so each case number is tied to the position of a constant
     * in CalcMode. Inserting or reordering constants before these positions would send modes to
     * the wrong text. Short advice sets are written inline; longer ones call the output methods
     * above. Ordinals outside 138 to 172 reach default, which only logs.
     */
    public void addOutputs(CalcMode calcMode) {
        // Clutch and flywheel bullets shared by the quarter-mile and standing-start branches. The
        // string has no trailing <br> because each use is followed directly by a paragraph close.
        String clutchItems = "\t• stronger clutch pressure plate<br>\t• solid-hub clutch disc<br>\t• heavier flywheel";
        switch (calcMode.ordinal()) {
            case 138:
                outputAcceleration();
                break;
            case 139:
                outputAeroDrag();
                break;
            case 140:
                outputAppearance();
                break;
            case 141:
                outputBoostCurve();
                break;
            case 142:
                outputBraking();
                break;
            case 143:
                outputCorneringBalance();
                break;
            case 144:
                outputCornering();
                break;
            case 145:
                addDirectionalStabilityOutputs();
                break;
            case 146:
                outputDrivingSkill();
                break;
            case 147:
                outputAccelEighth();
                break;
            case 148:
                outputEngineEfficiency();
                break;
            case 149:
                outputEngineFlow();
                break;
            case 150:
                outputEnginePower();
                break;
            // Redline advice written inline: a fixed list of rotating-assembly and valve-train
            // changes, then the calculation link.
            case 151:
                outputHtml = Interpolator.append(outputHtml, "<p>Ways to increase maximum engine speed include:</p><p>\t• shorter stroke length<br>\t• lighter weight pistons and pins<br>\t• lighter weight connecting rods<br>\t• lighter weight crankshaft<br>\t• stronger pistons<br>\t• stronger connecting rods<br>\t• stronger crankshaft<br>\t• better engine balancing<br>\t• stronger valve springs<br>\t• lighter weight valve springs<br>\t• slower <a href=Camshaft_1>camshaft</a> opening / closing rates</p>");
                outputHtml = Interpolator.append(outputHtml, "<p><a href=Maximum_RPM>Go to the redline calculation</a></p>");
                break;
            case 152:
                outputEngineReliability();
                break;
            case 153:
                outputEngineTorque();
                break;
            // EV battery guidelines, one sentence per paragraph, followed by the battery
            // calculation link. No vehicle values are read.
            case 154:
                outputHtml = Interpolator.append(outputHtml, "<p>These guidelines will help reduce battery degradation over time.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Keep the state of charge (SoC) as low as possible at all times.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Charge as frequently as possible.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Charge only to the SoC needed until the next charging opportunity.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Charge slowly, using the lowest possible power.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Avoid heat and cold while charging. Pre-heat the battery if needed.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Charge just before departing to reduce time spent charged.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Store the car in a temperature-controlled location.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p><a href=EV_battery>Go to the EV battery calculation</a></p>");
                break;
            // EV range advice: fixed driving and climate sections, then vehicle values for weight,
            // drag coefficient, frontal area, rolling resistance and tire pressure. It ends with
            // links to the EV range calculation and to the range optimization.
            case 155:
                outputHtml = Interpolator.append(outputHtml, "<p>The following suggestions can help improve efficiency and increase range. Not all of them are applicable to all cars and all situations.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p><b>Driving techniques and practices</b></p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Accelerate as smoothly and gradually as possible. Accelerate while going downhill rather than uphill when possible.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Use cruise control when applicable.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Drive at a steady speed.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Prefer lower speeds.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Brake as smoothly and gradually as possible.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Use the maximum amount of regeneration for braking. Configure settings for maximum regeneration and use the mechanical brakes as little as possible.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Plan ahead. Don't make unnecessary trips. Make sure to use the best route.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Minimize use of the heater. Here are some helpful ideas.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>\t• dress in warm clothes<br>\t• wear hat and gloves<br>\t• use seat heaters<br>\t• use a steering wheel heater<br>\t• set the lowest comfortable temperature<br>\t• avoid driving in the coldest weather<br>\t• pre-heat the seats and steering wheel before driving<br>\t• store the car in a warm place</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Minimize use of air conditioning. Here are some helpful ideas.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>\t• dress in cool clothes<br>\t• set the highest comfortable temperature<br>\t• avoid driving in the hottest weather<br>\t• use window shades or window tint<br>\t• use the fan without the compressor<br>\t• store the car in a cool place</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Opening the windows creates drag and may be worse than using air conditioning.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>If you open the front windows, open the back windows too if applicable.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p><b>Other techniques and practices</b></p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Warm the battery before driving in cold weather.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Use remote apps to wake up the car as infrequently as possible.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Turn off as many options as possible, such as security cameras. For those you do use, customize their settings to reduce energy usage.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Store your car in a location that is dry and not too hot or too cold.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p><b>Vehicle modifications</b></p>");
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Vehicle weight is now %.0f pounds (%.0f kg). Weight reduction will improve efficiency and range. See the <a href=Weight_reduction_optimization>weight reduction optimization</a> for details on reducing weight.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.WEIGHT)), FormulaUtil.scaledValue(CalcInput.WEIGHT, 0.4535924d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Drag>Drag coefficient</a> is now %.2f. Lowering the drag coefficient will decrease aerodynamic drag and improve range. See the <a href=Aerodynamic_drag_optimization>aerodynamic drag optimization</a> for details on reducing drag.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.DRAGCOEFF))}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Frontal_area>Frontal area</a> is now %.2f square feet (%.2f square meters) Reducing the frontal area will decrease aerodynamic drag and improve range.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.FRONTALAREA)), FormulaUtil.scaledValue(CalcInput.FRONTALAREA, 0.092903d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Drag>Rolling resistance</a> is now %.0f%% of weight. Reducing rolling resistance will decrease overall drag and increase range. The most likely way to do this is with higher tire pressures or a harder tire compound.</p>", new Object[]{FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, engineModel.getValue(CalcInput.ROLLINGRESISTANCE), 100.0d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Tire pressure is now %.2f psi (%.2f bar). Increasing tire pressure will reduce rolling resistance.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.TIREPRESSURE)), FormulaUtil.scaledValue(CalcInput.TIREPRESSURE, 0.0689476d)}));
                outputHtml = Interpolator.append(outputHtml, "<p><a href=EV_range_1>Go to the EV range calculation</a></p>");
                outputHtml = Interpolator.append(outputHtml, "<p><a href=Range_optimization>Go to the range optimization</a></p>");
                break;
            // Exhaust advice in fixed text, with no vehicle values and no calculation link.
            case 156:
                outputHtml = Interpolator.append(outputHtml, "<p>Improved exhaust flow and reduced exhaust restriction are especially important for turbocharged engines. These changes will improve exhaust flow and reduce exhaust restriction.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>\t• equal-length header tubes<br>\t• largest possible inside diameter<br>\t• shortest possible overall length<br>\t• smallest possible number of bends<br>\t• smallest possible angle for each bend<br>\t• largest possible radius for each bend<br>\t• constant inside diameter (including mandrel bends)<br>\t• fewest number of welds<br>\t• smooth surfaces inside of tubes<br>\t• welds that don't penetrate inside of tubes<br>\t• eliminate mufflers, resonators, and catalytic converters<br>\t• lower-restriction mufflers, resonators, and converters<br>\t• crossover pipe for dual exhaust systems<br>\t• consider crossover headers for non-inline engines<br>\t• consider tri-Y type headers for inline engines<br>\t• thermal barrier coatings</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>In addition to improved flow, there are other ways to improve your exhaust system.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>\t• reduced weight<br>\t• increased ground clearance<br>\t• better sound<br>\t• reduced aerodynamic drag</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>These are some ways to reduce exhaust system weight.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>\t• lighter-weight material<br>\t• thinner-walled tubing<br>\t• shorter overall system length<br>\t• eliminate mufflers, resonators, and catalytic converters<br>\t• fewer, smaller, lighter, or no mufflers, resonators, and converters<br>\t• combined resonator/converter or resonator/muffler</p>");
                break;
            // Fun-to-drive advice. Only the weight value, TRANSTYPE and DIFFTYPE change the text;
            // everything else is fixed.
            case 157:
                outputHtml = Interpolator.append(outputHtml, "<p>Making a street car fun to drive is not always the same as making it as fast as possible.</p>");
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Probably the best way to make a car more fun to drive is to reduce its weight, which is %.0f pounds (%.0f kg). See the <a href=Weight_reduction_optimization>weight reduction optimization</a> for details on reducing weight.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.WEIGHT)), FormulaUtil.scaledValue(CalcInput.WEIGHT, 0.4535924d)}));
                // TRANSTYPE 1 gets the manual-transmission suggestion; every other value gets the
                // shifter and gear-ratio suggestions.
                if (engineModel.getIntValue(CalcInput.TRANSTYPE) == 1) {
                    outputHtml = Interpolator.append(outputHtml, "<p>Switch to a manual transmission.</p>");
                } else {
                    outputHtml = Interpolator.append(outputHtml, "<p>Consider a shorter shifter.</p>");
                    outputHtml = Interpolator.append(outputHtml, "<p>Consider closer gear ratios.</p>");
                }
                outputHtml = Interpolator.append(outputHtml, "<p>Improve your car's acceleration. See the <a href=Acceleration_optimization>acceleration optimization</a> for details on improving acceleration.</p>");
                // The limited-slip suggestion is added only for DIFFTYPE 0.
                if (engineModel.getIntValue(CalcInput.DIFFTYPE) == 0) {
                    outputHtml = Interpolator.append(outputHtml, "<p>Install a limited-slip differential.</p>");
                }
                outputHtml = Interpolator.append(outputHtml, "<p>Lower the center of gravity. This can be done by lowering the entire car and by eliminating, lowering, or lightening items high within the car.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Install low-profile, wide, sticky tires with lightweight wheels. Sticky tires help the car to corner like it's “on rails”. But less sticky tires allow the car to slide at lower speeds. Which is more fun for you?</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Use winter tires in case of snow or ice.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Make sure you have effective braking and steering systems in good working condition.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Optimize your suspension settings for a balance of performance that is comfortable for you:</p><p>\t• Spring stiffness<br>\t• Shock / damper stiffness<br>\t• Anti-roll stiffness<br>\t• Anti-pitch geometry<br>\t• Tire sidewall stiffness</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Consider more negative camber, especially in the front.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Consider more front caster.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Consider a quicker steering ratio.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Consider a smaller-diameter steering wheel.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>More fun at low speeds isn't always the same as more fun at high speeds. Your power curve and gearing should be selected to fit your use case.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Throttle response is important for lower-speed driving.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Keep your tires fully inflated.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Reduce front roll stiffness or increase rear roll stiffness to reduce understeer and increase oversteer.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Reduce the polar moment of inertia. This can be done by reducing weight at the ends of the car or moving weight towards the center.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Increase rear weight bias by moving items rearward or removing or lightening items from the front to reduce understeer and increase oversteer.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Your exhaust system should sound good without being too loud.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Consider running a catalytic converter so you can have more fun with less guilt.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Keeping your car well-maintained and looking good can make it more fun to drive. See the <a href=Appearance_optimization>appearance optimization</a>.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Fix rattles and other annoying noises.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Don't settle for a sub-par audio system. If you play music, it should sound good.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Make a driving playlist and use it on special occasions. Ideas:</p><p>\t• “Highway Star” by Deep Purple<br>\t• “Privacy” by Sammy Hagar<br>\t• “Breaking the Law” by Judas Priest<br>\t• “Danger Zone” by Kenny Loggins<br>\t• “I'm in Love with My Car” by Queen<br>\t• “Panama” by Van Halen<br>\t• “Kick it Out” by Heart<br>\t• “Manic Mechanic” by ZZ Top<br>\t• “Built for Speed” by Stray Cats<br>\t• “Drive My Car” by The Beatles<br>\t• “Red Barchetta” by Rush<br>\t• “Trampled Under Foot” by Led Zeppelin<br>\t• “Driving South” by Jimi Hendrix</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Always work on improving your driving skill.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>The right passengers can make a big difference.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Drive in new places. Take more and longer trips. Seek out great roads. Drive more often.</p>");
                break;
            // Inertia advice in fixed text, ending with a pointer to the weight-reduction
            // optimization.
            case 158:
                outputHtml = Interpolator.append(outputHtml, "<p>Reduced inertia improves acceleration and braking and can improve reliability and efficiency.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>These are key items for reducing rotating or reciprocating weight:</p><p>\t• crankshaft<br>\t• connecting rods<br>\t• pistons and piston pins<br>\t• flywheel<br>\t• clutch<br>\t• driveshaft and driveline<br>\t• axles<br>\t• pulleys<br>\t• wheels<br>\t• wheel nuts<br>\t• tires<br>\t• brake rotors and drums</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Reducing the weight of wheels, tires, and brake rotors and axles also reduces unsprung weight, an important benefit.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>For rotating parts such as flywheels and road wheels, weight distribution is important. When the weight is located closer to the center, inertia is reduced. This can be accomplished with smaller diameters or more centrally-concentrated weight.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Remember that general weight reduction is an essential component of vehicle inertia reduction. See the <a href=Weight_reduction_optimization>weight reduction optimization</a> for details on reducing weight.</p>");
                break;
            // Mileage advice. The computed final drive is printed next to the top-gear and
            // differential ratios it came from.
            case 159: {
                // Product of the differential and top-gear ratios, floored at 1.0. 3.73 times 0.70
                // is 2.611 and prints as 2.61; a ratio of 0 gives 1.00 instead of 0. Products
                // below 1 are raised as well, so 3.0 times 0.3 is shown as 1.00 while the two
                // ratios print unchanged.
                double finalDrive = Math.max(engineModel.getValue(CalcInput.DIFFRATIO) * engineModel.getValue(CalcInput.TOPGEARRATIO), 1.0d);
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Vehicle weight is now %.0f pounds (%.0f kg). Weight reduction will improve mileage. See the <a href=Weight_reduction_optimization>weight reduction optimization</a> for details on reducing weight.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.WEIGHT)), FormulaUtil.scaledValue(CalcInput.WEIGHT, 0.4535924d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Drag>Drag coefficient</a> is now %.2f. Lowering the drag coefficient will decrease aerodynamic drag and improve mileage. See the <a href=Aerodynamic_drag_optimization>aerodynamic drag optimization</a> for details on reducing drag.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.DRAGCOEFF))}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Frontal_area>Frontal area</a> is now %.2f square feet (%.2f square meters) Reducing the frontal area will decrease aerodynamic drag and improve mileage.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.FRONTALAREA)), FormulaUtil.scaledValue(CalcInput.FRONTALAREA, 0.092903d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Drag>Rolling resistance</a> is now %.0f%% of weight. Reducing rolling resistance will decrease overall drag and increase mileage. The most likely way to do this is with higher tire pressures or a harder tire compound.</p>", new Object[]{FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, engineModel.getValue(CalcInput.ROLLINGRESISTANCE), 100.0d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Tire pressure is now %.2f psi (%.2f bar). Increasing tire pressure will reduce rolling resistance.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.TIREPRESSURE)), FormulaUtil.scaledValue(CalcInput.TIREPRESSURE, 0.0689476d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Final drive ratio of %.2f:1 (top gear ratio of %.2f:1 and differential ratio of %.2f:1). Raising the gear ratio (lower number) will improve highway mileage.</p>", new Object[]{Double.valueOf(finalDrive), Double.valueOf(engineModel.getValue(CalcInput.TOPGEARRATIO)), Double.valueOf(engineModel.getValue(CalcInput.DIFFRATIO))}));
                outputHtml = Interpolator.append(outputHtml, "<p>If you have a restrictive intake and/or exhaust system, consider replacing them.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Don't use higher-octane fuel than your car needs.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Keeping the engine properly maintained and tuned for best mileage includes the following:</p><p>\t• correct fuel mixture in all conditions<br>\t• correct ignition timing in all conditions<br>\t• good ignition coil(s)<br>\t• fastest possible warm-up<br>\t• clean air filter<br>\t• clean fuel filter<br>\t• clean spark plugs with the correct gap<br>\t• correct oil viscosity</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Driving style has a great effect on mileage. Consider the following:</p><p>\t• Warm up your car for the shortest possible time before driving. Time for the engine to get oil pressure is often adequate.<br>\t• Accelerate as smoothly as possible.<br>\t• Accelerate while going downhill rather than uphill when possible.<br>\t• Drive at a steady speed.<br>\t• Prefer lower speeds.<br>\t• Decelerate as early, smoothly, and gradually as possible.<br>");
                // The two gear and engine-braking bullets are added only for TRANSTYPE 0, inside
                // the list that the next string closes.
                if (engineModel.getIntValue(CalcInput.TRANSTYPE) == 0) {
                    outputHtml = Interpolator.append(outputHtml, "\t• Always use the highest gear that provides smooth running at the current speed and load<br>\t• Don't use the engine for braking.<br>");
                }
                outputHtml = Interpolator.append(outputHtml, "\t• Don't idle the engine for long periods.<br>\t• Drive at lower speeds.<br>\t• Minimize the use of air conditioning.<br>\t• Plan ahead. Don't make unnecessary trips. Make sure to use the best route.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p><a href=Fuel_consumption>Go to the mileage calculation</a></p>");
                break;
            }
            // Quarter-mile dragstrip advice. It follows the flow of outputAccelEighth with a
            // 1320-foot target, adds torque and power paragraphs, and links the shift terms.
            // Because this is a switch case, a missing point exits with break instead of return;
            // the remaining text of the case, including the closing link, is skipped just the
            // same.
            case 160: {
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Vehicle weight is now %.0f pounds (%.0f kg). Weight reduction will improve dragstrip performance. See the <a href=Weight_reduction_optimization>weight reduction optimization</a> for details on reducing weight.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.WEIGHT)), FormulaUtil.scaledValue(CalcInput.WEIGHT, 0.4535924d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Power>Torque</a> is now %.0f pounds-feet (%.0f Kg-meters). More torque will improve low to medium-speed acceleration. See the <a href=Engine_torque_optimization>torque optimization</a> for details on improving torque.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.TORQUE)), FormulaUtil.scaledValue(CalcInput.TORQUE, 0.138255d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Power>Power</a> is now %.0f hp (%.0f kw). More Power will improve medium to high-speed acceleration. See the <a href=Engine_power_optimization>power optimization</a> for details on improving power.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.POWER)), FormulaUtil.scaledValue(CalcInput.POWER, 0.7456999d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Differential_ratio>Differential ratio</a> is now %.3f:1. A shorter ratio (higher numerically) will improve low-speed acceleration if traction is sufficient.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.DIFFRATIO))}));
                if (AccelDataStore.sharedInstance == null) {
                    AccelDataStore.sharedInstance = new AccelDataStore(0);
                }
                AccelDataStore accelStore = AccelDataStore.sharedInstance;
                if (accelStore.hasStoppedRecord()) {
                    outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Due to wheelspin at launch, standing starts are limited by traction. Acceleration traction is now %.2f g. See the <a href=Traction_optimization>traction optimization</a> for details on improving traction.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.ACCELTRACTION))}));
                } else {
                    outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>No wheelspin is occurring at launch. Engine torque is now %.0f pounds-feet (%.0f Kg-meters). More torque will improve low-speed acceleration. See the <a href=Engine_torque_optimization>torque optimization</a> for details on improving torque.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.TORQUE)), FormulaUtil.scaledValue(CalcInput.TORQUE, 0.138255d)}));
                    outputHtml = Interpolator.append(outputHtml, "<p>Other ways to get more torque to the drive wheels include:</p><p>");
                    if (engineModel.getIntValue(CalcInput.DRIVETYPE) != 0) {
                        outputHtml = Interpolator.append(outputHtml, "\t• <a href=Anti-pitch>anti-squat suspension geometry</a><br>");
                    }
                    // Any TRANSTYPE other than 1 gets the clutch bullets here. In
                    // outputAccelEighth only 0 does, so a value of 2 shows the clutch list on this
                    // page but no transmission bullets on the 1/8-mile page.
                    outputHtml = Interpolator.append(outputHtml, engineModel.getIntValue(CalcInput.TRANSTYPE) == 1 ? "\t• locking torque converter<br>\t• higher stall speed torque converter<br>" : clutchItems);
                    outputHtml = Interpolator.append(outputHtml, "</p>");
                }
                if (AccelDataStore.sharedInstance == null) {
                    AccelDataStore.sharedInstance = new AccelDataStore(0);
                }
                AccelDataStore accelStore2 = AccelDataStore.sharedInstance;
                if (accelStore2.hasMovingRecord()) {
                    outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Wheelspin at speed is limiting acceleration. Acceleration traction is now %.3f. Increasing traction will reduce wheelspin. See the <a href=Traction_optimization>traction optimization</a> for details on improving traction.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.ACCELTRACTION))}));
                }
                if (AccelDataStore.sharedInstance == null) {
                    AccelDataStore.sharedInstance = new AccelDataStore(0);
                }
                AccelDataStore accelStore3 = AccelDataStore.sharedInstance;
                // First simulation point at or past 1/4 mile (1320 feet)
                Iterator it = accelStore3.items.iterator();
                AccelDataPoint item;
                // Same first-match search as outputAccelEighth. Distances 1300, 1315, 1322 stop at
                // the 1322 point; a store whose points never reach 1320 leaves item null.
                do {
                    if (!it.hasNext()) {
                        item = null;
                        break;
                    }
                    item = (AccelDataPoint) it.next();
                } while (!(item.distance >= 1320));
                if (item == null) {
                    AppUtils.appendLog("OptimizationFragment.outputAccelQuarter", "Acceleration simulation error");
                    // Leaves the switch, so nothing after this line in the case runs.
                    break;
                }
                if (item.gear == -1) {
                    outputHtml = Interpolator.append(outputHtml, "<p><a href=Shift_points>Shifting gears</a> at 1/4 mile. Try changing gearing to shift later.");
                } else {
                    double maxRpmGear = SharedState.regenMotor.getShiftRpm(item.gear);
                    double shiftPointSaturation;
                    // A shift rpm of zero counts as 100 percent, so no division happens and the
                    // hint is skipped.
                    if (maxRpmGear == 0.0d) {
                        shiftPointSaturation = 100.0d;
                    } else {
                        shiftPointSaturation = item.rpm / maxRpmGear * 100.0d;
                    }
                    // Same 80 percent threshold: 4000 of 5500 rpm is 72.7 percent, printed rounded
                    // as 73%.
                    if (shiftPointSaturation < 80.0d) {
                        outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Engine rpm at 1/4 mile is %d rpm or %.0f%% of <a href=Shift_points>next shift</a> at %.0f rpm. Try changing gearing to be closer to the shift point at 1/4 mile.</p>", new Object[]{Integer.valueOf(item.rpm), Double.valueOf(shiftPointSaturation), Double.valueOf(maxRpmGear)}));
                    }
                }
                outputHtml = Interpolator.append(outputHtml, "<p><a href=Dragstrip>Go to the dragstrip calculation</a></p>");
                break;
            }
            // Noise-reduction advice in fixed text, linking to the aerodynamic drag optimization.
            case 161:
                outputHtml = Interpolator.append(outputHtml, "<p>Reducing noise to make your car quieter increases your enjoyment. Some of these changes involve compromise such as added weight or reduced suspension performance, so use your judgment based on your priorities.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>The best way to reduce noise is by insulating your car's interior. insulate all panels from floor to roof and pay special attention to the firewall or bulkhead between the passenger compartment and the engine. Insulation inside the doors is also very helpful. Consider multiple layers of insulation such as matting covered with carpet.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>These are some additional ideas for reducing noise:</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>\t• use softer tires<br>\t• use tires with a taller sidewall (higher profile)<br>\t• use tires with a sidewall that is less stiff<br>\t• use correct tire pressure<br>\t• make sure your alignment is accurate<br>\t• make sure your wheels and tires are well-balanced<br>\t• seal any holes in firewalls and bulkheads<br>\t• make sure your engine and exhaust system are relatively quiet<br>\t• fix rattles and other annoying noises<br>\t• reduce drag &mdash; see the <a href=Aerodynamic_drag_optimization>aerodynamic drag optimization</a><br>\t• use softer suspension bushings<br>\t• use quality transmission and differential lubricants<br>\t• use softer engine and transmission mounts<br>\t• use softer subframe isolation mounts etc.<br>\t• avoid solid rod ends in the suspension and steering<br>\t• use a soft rubber steering coupler<br>\t• soften or eliminate anti-roll bars</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>You can also reduce perceived noise by playing music or with interesting conversation or other distractions. Earplugs or headphones are a last resort.</p>");
                break;
            // Fuel-range advice whose shape depends on isSpecialEngineType. When it is true, the
            // engine maintenance paragraphs and the warm-up, gear and idle bullets are left out,
            // and bullets on regenerative braking and accessory use are added. The same
            // final-drive floor as the mileage branch applies.
            case 162: {
                double finalDrive2 = Math.max(engineModel.getValue(CalcInput.DIFFRATIO) * engineModel.getValue(CalcInput.TOPGEARRATIO), 1.0d);
                // Read once, so every later test in this case uses the same answer.
                boolean isSpecialEngineType = engineModel.isSpecialEngineType();
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Vehicle weight is now %.0f pounds (%.0f kg). Weight reduction will improve range. See the <a href=Weight_reduction_optimization>weight reduction optimization</a> for details on reducing weight.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.WEIGHT)), FormulaUtil.scaledValue(CalcInput.WEIGHT, 0.4535924d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Drag>Drag coefficient</a> is now %.2f. Lowering the drag coefficient will decrease aerodynamic drag and improve range.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.DRAGCOEFF))}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Frontal_area>Frontal area</a> is now %.2f square feet (%.2f square meters) Reducing the frontal area will decrease aerodynamic drag and improve range.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.FRONTALAREA)), FormulaUtil.scaledValue(CalcInput.FRONTALAREA, 0.092903d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Drag>Rolling resistance</a> is now %.0f%% of weight. Reducing rolling resistance will decrease overall drag and increase range. The most likely way to do this is with higher tire pressures, a harder tire compound, or narrower tires.</p>", new Object[]{FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, engineModel.getValue(CalcInput.ROLLINGRESISTANCE), 100.0d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Tire pressure is now %.2f psi (%.2f bar). Increasing tire pressure will reduce rolling resistance.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.TIREPRESSURE)), FormulaUtil.scaledValue(CalcInput.TIREPRESSURE, 0.0689476d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Final drive ratio of %.2f:1 (top gear ratio of %.2f:1 and differential ratio of %.2f:1). Raising the gear ratio (lower number) will improve highway range.</p>", new Object[]{Double.valueOf(finalDrive2), Double.valueOf(engineModel.getValue(CalcInput.TOPGEARRATIO)), Double.valueOf(engineModel.getValue(CalcInput.DIFFRATIO))}));
                if (!isSpecialEngineType) {
                    outputHtml = Interpolator.append(outputHtml, "<p>If you have a restrictive intake and/or exhaust system, consider replacing them.</p>");
                    outputHtml = Interpolator.append(outputHtml, "<p>Don't use higher-octane fuel than your car needs.</p>");
                    outputHtml = Interpolator.append(outputHtml, "<p>Keeping the engine properly maintained and tuned for best mileage includes the following:</p><p>\t• correct fuel mixture in all conditions<br>\t• correct ignition timing in all conditions<br>\t• good ignition coil(s)<br>\t• fastest possible warm-up<br>\t• clean air filter<br>\t• clean fuel filter<br>\t• clean spark plugs with the correct gap<br>\t• correct oil viscosity</p>");
                }
                outputHtml = Interpolator.append(outputHtml, "<p>Driving style has a great effect on mileage. Consider the following:</p>");
                if (!isSpecialEngineType) {
                    outputHtml = Interpolator.append(outputHtml, "\t• Warm up your car for the shortest possible time before driving. Time for the engine to get oil pressure is often adequate.<br><p>");
                }
                outputHtml = Interpolator.append(outputHtml, "\t• Accelerate as smoothly as possible.<br>\t• Decelerate as early, smoothly, and gradually as possible.<br>");
                // The gear bullets need both a false isSpecialEngineType and TRANSTYPE 0.
                if (!isSpecialEngineType && engineModel.getIntValue(CalcInput.TRANSTYPE) == 0) {
                    outputHtml = Interpolator.append(outputHtml, "\t• Always use the highest gear that provides smooth running at the current speed and load<br>\t• Don't use the engine for braking. ");
                }
                if (isSpecialEngineType) {
                    outputHtml = Interpolator.append(outputHtml, "\t• For electric vehicles with regenerative braking, use the brakes as little as possible.<br>");
                }
                if (!isSpecialEngineType) {
                    outputHtml = Interpolator.append(outputHtml, "\t• Don't idle the engine for long periods.<br>");
                }
                outputHtml = Interpolator.append(outputHtml, "\t• Drive at lower speeds.<br>");
                if (isSpecialEngineType) {
                    outputHtml = Interpolator.append(outputHtml, "\t• Minimize the use of accessories, especially heat.<br>");
                }
                outputHtml = Interpolator.append(outputHtml, "\t• Minimize the use of air conditioning.<br>\t• Plan ahead. Don't make unnecessary trips. Make sure to use the best route.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p><a href=Range>Go to the range calculation</a></p>");
                outputHtml = Interpolator.append(outputHtml, "<p><a href=EV_range_optimization>Go to the EV range optimization</a></p>");
                break;
            }
            // Resale-value advice: one long fixed string of paragraphs, then a list of selling
            // tips.
            case 163:
                outputHtml = Interpolator.append(outputHtml, "<p>Choose a vehicle that appeals to the greatest amount of people. Cars that are known to be reliable and durable are usually the most desirable. The first or last year of production, limited-production vehicles, special editions, and so forth can have higher demand in the future.</p><p>Sometimes popular colors make sense and sometimes rare colors bring good value if you can find the right buyer.</p><p>When buying used, try to find a car in the best condition and with the fewest possible previous owners.</p><p>Keep all documentation and accessories that come with the car.</p><p>Maintain your car according to the manufacturer's recommendations or better.</p><p>Document all maintenance and take photos, especially if you're doing it yourself.</p><p>Store the car in a garage when you can and use a car cover otherwise.</p><p>Use a windshield shade any time you park in the sun.</p><p>Keep your paint in good condition with regular stain removal, washing, and waxing.</p><p>Consider paint protection film, mud flaps, and the like.</p><p>Install all-weather floor mats to minimize wear on the carpets and the factory floor mats.</p><p>Consider seat covers to keep the seats in good condition, especially with pets or children.</p><p>Use rubber protectant, leather conditioner, and so forth regularly.</p><p>Avoid eating, drinking, and smoking in the car if possible.</p><p>Keep modifications to a minimum. Some modifications can make a car more valuable but they can also make it harder to find the right buyer. Prefer reversible modifications and save the original parts.</p><p>If tinting the windows, use a light tint with UV protection.</p><p>Minimize mileage where possible.</p><p>Be careful what you post online about your car.</p><p>Consider trading your car for another car instead of selling it.</p><p>When it comes time to sell your car, consider these tips:</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>\t• sell to the end buyer instead of to a dealer<br>\t• if selling to a dealer, get several offers<br>\t• make sure your car is as clean as possible inside and out<br>\t• polish and wax the paint as needed<br>\t• you may want to use a professional detailer<br>\t• consider fixing anything that's not working<br>\t• consider replacing any worn or damaged parts<br>\t• if tires are very worn they should probably be replaced<br>\t• also consider paintless dent removal where applicable<br>\t• devote enough time to make a great ad<br>\t• take many quality photos in good lighting<br>\t• take overview and detail photos<br>\t• photograph outside, inside, under hood, inside trunk, etc.<br>\t• consider using a professional photographer<br>\t• include a current vehicle history report in your ad<br>\t• document all problems, issues, and imperfections<br>\t• use a popular website or auction house<br>\t• consider a reserve price when using an auction<br>\t• communicate effectively and honestly with potential buyers<br>\t• have a realistic idea of your car's market value<br>\t• consider a professional appraisal<br>\t• be patient and wait for the right buyer</p>");
                break;
            // Ride-quality advice in fixed text, ending with a pointer to the noise optimization.
            case 164:
                outputHtml = Interpolator.append(outputHtml, "<p>Many (but certainly not all) of the modifications that improve ride quality can be detrimental to performance, so choose carefully.</p><p>These are some ideas for improving ride quality:</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>\t• reduce unsprung weight<br>\t• make sure all suspension components are in good condition<br>\t• use softer springs<br>\t• use progressive springs<br>\t• use progressive springs<br>\t• use softer shock absorbers<br>\t• use higher-quality shock absorbers<br>\t• use tires with a taller sidewall (higher profile)<br>\t• install better and softer seats<br>\t• use tires with a sidewall that is less stiff<br>\t• reduce tire pressure<br>\t• make sure your wheels and tires are well-balanced<br>\t• use softer suspension bushings<br>\t• use softer engine and transmission mounts<br>\t• use softer subframe isolation mounts etc.<br>\t• avoid solid rod ends in the suspension and steering<br>\t• use a soft rubber steering coupler<br>\t• soften or eliminate anti-roll bars<br>\t• lower the center of gravity<br>\t• reduce polar moment of inertia<br>\t• reduce caster<br>\t• reduce anti-pitch geometry<br>\t• drive smoothly<br>\t• avoid bumps<br>\t• increase vehicle weight</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>You can also improve perceived ride quality by driving more smoothly and more slowly, by avoiding bumps and rough surfaces, and by reducing noise. See the <a href=Noise_optimization>noise optimization</a>.</p>");
                break;
            // Safety advice as short fixed paragraphs and two lists, with a link to the
            // driving-skill optimization.
            case 165:
                outputHtml = Interpolator.append(outputHtml, "<p>Always pay full attention and avoid distractions.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Obey all rules of the road without exception.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Maintain your car with such items as:</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>\t• keep all glass clean inside and out<br>\t• all lights, signals, and reflectors should be clean<br>\t• all lights and signals should be in good working order<br>\t• headlights should be correctly aimed<br>\t• keep inside and outside mirrors clean and properly adjusted<br>\t• bleed brakes regularly<br>\t• check brake pads regularly<br>\t• replace wiper blades regularly<br>\t• seating position should afford good visibility and control<br>\t• horn should be reliable and loud enough to be heard clearly<br>\t• overall good operating condition</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Tires require:</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>\t• sufficient tread depth<br>\t• not old, hard, or cracked<br>\t• proper inflation<br>\t• correct and accurate alignment<br>\t• any repairs done safely and properly</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Generally, newer cars have more and better safety features than old cars.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Seat belts should be in good condition and maintained as required. Never drive without them.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Air bags should be maintained according to manufacturer's instructions.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Immediately fix any issues with suspension, steering, brakes, etc.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Lighter and brighter colors are more visible than dark colors.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Music volume, and your exhaust system, should be quiet enough to allow you to hear outside sounds.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Avoid dark or reflective window tint.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Use your day/night mirror as intended.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Use child safety seats as instructed.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Tassels and other ornaments hanging from the rear view mirror can distract you and reduce your natural motion-detection reflexes.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Always strive to improve your <a href=Driving_skill_optimization>driving skills</a>.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Never, never, never drive while intoxicated.</p>");
                break;
            // Sound advice as fixed prose paragraphs, with no vehicle values and no links.
            case 166:
                outputHtml = Interpolator.append(outputHtml, "<p>For race cars, sound is not normally a consideration. The car is built for maximum performance with no regard to the resulting sound. Even if a track has a sound limit, usually the goal is to stay below the limit with the least possible weight, back pressure, or performance compromise. Street cars are a different story. You want your street car to sound good.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Making your car sound good is very subjective. What sounds good to you may not sound good to others. You may want your car to sound powerful or you may just want it to sound different from other cars.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>There are two primary aspects to car sounds &mdash; interior and exterior. Exterior sound can be further divided into intake and exhaust sound. There are also mechanical sounds such as those from a supercharger or a gearbox.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Also, there are different operating conditions with their own associated sounds, such as idling, low-speed and high-speed cruising, acceleration, and deceleration.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>In addition to loudness, there is the consideration of how aggressiveand powerful your engine sounds. Basically, modifications that you do to increase engine power also make the engine sound better. For example, highercompression ratio, increased camshaft duration and lift, more aggressive tuning, and so forth.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Turbochargers completely change the sound of an engine. They make the exhaust significantly quieter. And they add a sound of their own which comes from the extremely high-revving turbine and compressor spinning in the intake and exhaust streams. Additional components such as blow-off or recirculating valves and wastegates add unique sounds of their own. This is especially true if they vent to the atmosphere rather than into the exhaust.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Turbocharged or not, the exhaust system has a direct effect on the engine's sound. In general, anything that increases flow will increase sound as well.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Consider crossover headers for non-inline engines. Consider tri-Y type headers for inline engines.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Of course, various combinations of resonators and mufflers have a major effect on a car's sound quality. Sometimes a muffler has the exact sound you want and this may be worth it even though it's not the most efficient choice. Pay attention to what other people are using and how you like the sounds they produce.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>A good high-flow catalytic converter usually only makes the exhaust slightly quieter (and adds little if any back pressure).</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>In addition to your exhaust system, the air intake affects the engine's sound. Like the exhaust, low restriction in the intake equates to improved (or at least louder) sound. A cold air system, which takes air from outside of the engine compartment, also makes the intake more audible.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Your driving style has a lot to do with how your car sounds. Liberal use of full throttle and high revs are important. A nice throttle blip during downshifts helps a lot too.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Engine types affect the sound produced. In general, more cylinders sound better. But some people think a V10 sounds better than a V12, for example. Many people think a V engine sounds better than an inline or opposed layout. The bank angle of a V engine matters, too. A 60-degree V6 sounds quite different from a 90-degree V6, for instance. Listen to various cars and decide for yourself what you like best.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Rotary engines have a unique sound of their own. Some people love them and others don't. In general, all the rules for improving the sound of piston engines also apply to rotary engines, but the quality of the sound that rotaryengines produce is substantially different.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Tires can also have a noticeable effect on a car's sound. For example, aggressive off-road tires give a car an intimidating roar.</p>");
                break;
            // Standing-start advice: weight first, then the traction paragraph when a stopped
            // record exists. Otherwise it writes the torque paragraph and a bullet list whose
            // converter or clutch items depend on TRANSTYPE.
            case 167: {
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Vehicle weight is now %.0f pounds (%.0f kg). Weight reduction will improve standing starts. See the <a href=Weight_reduction_optimization>weight reduction optimization</a> for details on reducing weight.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.WEIGHT)), FormulaUtil.scaledValue(CalcInput.WEIGHT, 0.4535924d)}));
                if (AccelDataStore.sharedInstance == null) {
                    AccelDataStore.sharedInstance = new AccelDataStore(0);
                }
                AccelDataStore accelStore = AccelDataStore.sharedInstance;
                if (accelStore.hasStoppedRecord()) {
                    outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Due to wheelspin at launch, standing starts are limited by traction. Acceleration traction is now %.2f g. See the <a href=Traction_optimization>traction optimization</a> for details on improving traction.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.ACCELTRACTION))}));
                } else {
                    outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>No wheelspin is occurring at launch. Engine torque is now %.0f pounds-feet (%.0f Kg-meters). More torque will improve low-speed acceleration. See the <a href=Engine_torque_optimization>torque optimization</a> for details on improving torque.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.TORQUE)), FormulaUtil.scaledValue(CalcInput.TORQUE, 0.138255d)}));
                    outputHtml = Interpolator.append(outputHtml, "<p>Other ways to get more torque to the drive wheels include:</p><p>\t• <a href=Accel._weight_transfer>weight transfer</a><br>\t• <a href=Anti-pitch>anti-pitch suspension geometry</a><br>");
                    if (engineModel.getIntValue(CalcInput.TRANSTYPE) == 1) {
                        outputHtml = Interpolator.append(outputHtml, "\t• locking torque converter<br>\t• higher stall speed torque converter");
                    } else {
                        outputHtml = Interpolator.append(outputHtml, clutchItems);
                    }
                }
                // Appended on both paths. After the else path it closes the bullet paragraph
                // opened there, then adds the acceleration calculation link.
                outputHtml = Interpolator.append(outputHtml, "</p><p><a href=Acceleration>Go to the acceleration calculation</a></p>");
                break;
            }
            // Tire-wear advice: weight and rear-weight percentage, then fixed driving-style and
            // setup lists, and links to the tire temperature and tread depth calculations.
            case 168:
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Vehicle weight is now %.0f pounds (%.0f kg). Weight reduction will improve tire wear. See the <a href=Weight_reduction_optimization>weight reduction optimization</a> for details on reducing weight.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.WEIGHT)), FormulaUtil.scaledValue(CalcInput.WEIGHT, 0.4535924d)}));
                // The rear percentage comes from FormulaUtil.ratioTimesConstant with WEIGHT, the
                // WEIGHTREAR value and 100, rounded to a whole percent by %.0f.
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Rear weight is now %.0f%% of total weight. Better front to rear balance can improve tire wear.</p>", new Object[]{Double.valueOf(FormulaUtil.ratioTimesConstant(CalcInput.WEIGHT, engineModel.getValue(CalcInput.WEIGHTREAR), 100.0d))}));
                outputHtml = Interpolator.append(outputHtml, "<p>These changes to driving style will improve tire life:</p><p>\t• avoid wheelspin on acceleration<br>\t• avoid wheelspin when shifting<br>\t• avoid locking while braking<br>\t• reduce slip angles during cornering<br>\t• do everything smoothly<br>\t• reduce top speeds (for street)<br>\t• don't drive aggressively on cold tires<br>\t• cut back on the donuts</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Other ways to improve tire wear include:</p><p>\t• maintain correct tire pressures<br>\t• more vertical camber adjustment<br>\t• closer to zero toe<br>\t• closer to 100% <a href=Steering>Ackermann steering geometry</a> (for street)<br>\t• rotate tires if possible<br>\t• avoid worn or damaged suspension components</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>All adjustments should strive for even tire temperatures and even wear.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>The <a href=Tire_temperatures>tire temperature</a> and <a href=Tire_tread_depth>tire tread depth</a> calculations will provide specific recommendations.</p>");
                break;
            // Top-speed advice. It estimates the power needed to hold redline in top gear and
            // compares it with POWER, then writes either a shortfall paragraph with drag and tire
            // values or a note that gearing or redline limits top speed.
            case 169: {
                double finalDrive3 = Math.max(engineModel.getValue(CalcInput.DIFFRATIO) * engineModel.getValue(CalcInput.TOPGEARRATIO), 1.0d);
                // Speed comes from MAXRPM times TIREDIAMETER, divided by the floored final drive
                // times 336. With 6000 rpm, 26 and a final drive of 3.0 this is 156000 / 1008,
                // about 154.8. The 1.0 floor keeps the divisor nonzero.
                double topSpeed = engineModel.getValue(CalcInput.MAXRPM) * engineModel.getValue(CalcInput.TIREDIAMETER) / (finalDrive3 * 336.0d);
                // Aero and rolling losses at that speed come from two separate VehicleTable(2)
                // instances and are summed with the grade term below.
                double aeroLoss = new VehicleTable(2).aeroDragForce(topSpeed);
                double rollingLoss = new VehicleTable(2).rollingLoss(topSpeed);
                // Converted to feet per second with 1.46666667, the mph to ft/s factor. When the
                // estimate is zero or negative, the SPEED input is used instead. Example: 154.8
                // gives about 227.0.
                double speedFtS = (topSpeed <= 0.0d ? engineModel.getValue(CalcInput.SPEED) : topSpeed) * 1.46666667d;
                // Sine of ROADGRADE after scaling by 0.9 and converting degrees to radians with
                // 0.0174532925. A grade of 0 gives 0, which removes the climbing term.
                double gradeSin = Math.sin(engineModel.getValue(CalcInput.ROADGRADE) * 0.9d * 0.0174532925d);
                // Climbing power is weight times the sine times the speed in ft/s, divided by 550,
                // the foot-pounds per second in one horsepower. The total is clamped at zero, so a
                // downhill grade can lower the requirement but never make it negative.
                double powerRequiredAtRedline = Math.max(aeroLoss + rollingLoss + engineModel.getValue(CalcInput.WEIGHT) * gradeSin * speedFtS / 550.0d, 0.0d);
                // Raises the requirement by ALTITUDE divided by 100000. At 5000 the factor is
                // 1.05, so 200 becomes 210.
                double powerNeeded = engineModel.getValue(CalcInput.ALTITUDE) / 100000.0d * powerRequiredAtRedline + powerRequiredAtRedline;
                // A difference of exactly 0 counts as sufficient and takes the else branch.
                double moreNeeded = powerNeeded - engineModel.getValue(CalcInput.POWER);
                if (moreNeeded > 0.0d) {
                    // Example: needed 300 and POWER 250 give 50 hp, 50 times 0.7456999 prints as
                    // 37 kW, and 100 minus 250/300 times 100 prints as 16.7%.
                    outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Power>Power</a> is not sufficient to reach redline in top gear. Additional %.0f hp, %.0f kW, %.1f%% needed. See the <a href=Engine_power_optimization>power optimization</a> for details on improving power.</p>", new Object[]{Double.valueOf(moreNeeded), Double.valueOf(moreNeeded * 0.7456999d), Double.valueOf(100.0d - engineModel.getValue(CalcInput.POWER) / powerNeeded * 100.0d)}));
                    outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Drag>Drag coefficient</a> is now %.2f. Lowering the drag coefficient will decrease aerodynamic drag and increase top speed.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.DRAGCOEFF))}));
                    outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Frontal_area>Frontal area</a> is now %.2f square feet (%.2f square meters) Reducing the frontal area will decrease aerodynamic drag and increase top speed.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.FRONTALAREA)), FormulaUtil.scaledValue(CalcInput.FRONTALAREA, 0.092903d)}));
                    outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Drag>Rolling resistance</a> is now %.0f%% of weight. Reducing rolling resistance will decrease overall drag and increase top speed.</p>", new Object[]{FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, engineModel.getValue(CalcInput.ROLLINGRESISTANCE), 100.0d)}));
                    outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Tire pressure is now %.2f psi (%.2f bar). Increasing tire pressure will reduce rolling resistance.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.TIREPRESSURE)), FormulaUtil.scaledValue(CalcInput.TIREPRESSURE, 0.0689476d)}));
                } else {
                    // Written when the estimated need does not exceed POWER; no drag or tire
                    // values are shown then.
                    outputHtml = Interpolator.append(outputHtml, "<p>Power is sufficient to reach redline in top gear. Change gearing or raise redline to increase top speed.</p>");
                }
                outputHtml = Interpolator.append(outputHtml, "<p><a href=Top_speed>Go to the top speed calculation</a></p>");
                break;
            }
            // Acceleration-traction advice. DRIVETYPE 0, 1 and 2 each add their own weight
            // paragraph, and any other value adds none before the closing list.
            case 170: {
                double frontWeight = engineModel.getValue(CalcInput.WEIGHTLF) + engineModel.getValue(CalcInput.WEIGHTRF);
                double rearWeight = engineModel.getValue(CalcInput.WEIGHTLR) + engineModel.getValue(CalcInput.WEIGHTRR);
                // Total weight used as the divisor for the percentages below. With a front sum of
                // 1800 and WEIGHT 3000, the front paragraph prints 60.0%.
                double weight0 = engineModel.getValue(CalcInput.WEIGHT);
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Acceleration traction is now %.2f g. Increasing acceleration traction can be done with any of the following changes.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.ACCELTRACTION))}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Tire pressure is now %.2f psi (%.2f bar). Reducing tire pressure will improve acceleration traction.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.TIREPRESSURE)), FormulaUtil.scaledValue(CalcInput.TIREPRESSURE, 0.0689476d)}));
                if (engineModel.getIntValue(CalcInput.DRIVETYPE) == 0) {
                    outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Front weight is now %.0f pounds (%.0f kg) or %.1f%%. Increasing front weight will improve acceleration traction. Reducing <a href=Accel._weight_transfer>weight transfer</a> will improve acceleration traction.</p>", new Object[]{Double.valueOf(frontWeight), Double.valueOf(frontWeight * 0.4535924d), Double.valueOf(frontWeight / weight0 * 100.0d)}));
                }
                if (engineModel.getIntValue(CalcInput.DRIVETYPE) == 1) {
                    outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Rear weight is now %.0f pounds (%.0f kg) or %.1f%%. Increasing rear weight will improve acceleration traction. Increasing <a href=Accel._weight_transfer>weight transfer</a> will improve acceleration traction.</p>", new Object[]{Double.valueOf(rearWeight), Double.valueOf(0.4535924d * rearWeight), Double.valueOf(rearWeight / weight0 * 100.0d)}));
                }
                // For DRIVETYPE 2 the paragraph shows the rear percentage beside TORQUESPLITREAR,
                // which is printed as read with one decimal.
                if (engineModel.getIntValue(CalcInput.DRIVETYPE) == 2) {
                    outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Rear weight is now %.1f%% plus weight transfer amount. Rear torque split is %.1f%%. Balancing torque split and weight distribution can improve acceleration traction.</p>", new Object[]{Double.valueOf(rearWeight / weight0 * 100.0d), Double.valueOf(engineModel.getValue(CalcInput.TORQUESPLITREAR))}));
                }
                outputHtml = Interpolator.append(outputHtml, "<p>Other ways to improve acceleration traction include:</p><p>\t• stickier tires<br>\t• wider tires<br>\t• larger tire diameter<br>\t• tire warmers or tire-warming techniques<br>\t• camber adjustment<br>\t• spring rates<br>\t• shock absorbers<br>\t• <a href=Anti-pitch>anti-squat suspension geometry</a><br>\t• reduced unsprung weight</p>");
                break;
            }
            // Turn-in advice: weight, CG height, the front and rear weight paragraph, and a fixed
            // list of tire, alignment and chassis changes.
            case 171: {
                double frontWeight2 = engineModel.getValue(CalcInput.WEIGHTLF) + engineModel.getValue(CalcInput.WEIGHTRF);
                double rearWeight2 = engineModel.getValue(CalcInput.WEIGHTLR) + engineModel.getValue(CalcInput.WEIGHTRR);
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Vehicle weight is now %.0f pounds (%.0f kg). Weight reduction will improve turn-in. See the <a href=Weight_reduction_optimization>weight reduction optimization</a> for details on reducing weight.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.WEIGHT)), FormulaUtil.scaledValue(CalcInput.WEIGHT, 0.4535924d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p><a href=Center_of_gravity>Center of gravity</a> height is now %.2f inches (%.0f mm). Lowering the CG will improve turn-in.</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.CGHEIGHT)), FormulaUtil.scaledValue(CalcInput.CGHEIGHT, 25.4d)}));
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Front weight is now %.0f pounds (%.0f kg) or %.1f%%. Rear weight is now %.0f pounds (%.0f kg) or %.1f%%. More rear weight or less front weight will improve turn-in.</p>", new Object[]{Double.valueOf(frontWeight2), Double.valueOf(frontWeight2 * 0.4535924d), FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, frontWeight2, 100.0d), Double.valueOf(rearWeight2), Double.valueOf(0.4535924d * rearWeight2), FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, rearWeight2, 100.0d)}));
                outputHtml = Interpolator.append(outputHtml, "<p>Other ways to improve turn-in include:</p><p>\t• stickier tires<br>\t• wider tires<br>\t• more front tire pressure<br>\t• more rear tire pressure<br>\t• lower profile tires<br>\t• shorter or stiffer tire sidewalls<br>\t• larger tire diameter<br>\t• more negative camber<br>\t• stiffer suspension bushings<br>\t• stiffer chassis<br>\t• more negative caster angle<br>\t• more front toe-out (less front toe-in)<br>\t• less rear toe-in<br>\t• reduced polar moment of inertia<br>\t• stiffer spring rates<br>\t• stiffer shock absorbers<br>\t• reduced <a href=Steering>Ackermann steering geometry</a><br>\t• zero or reverse Ackermann steering geometry<br>\t• shorter wheelbase</p>");
                break;
            }
            // Weight-reduction advice: the current weight, then fixed lists grouped as rotating,
            // unsprung and static weight.
            case 172:
                outputHtml = Interpolator.append(outputHtml, String.format(this.locale, "<p>Vehicle weight is now %.0f pounds (%.0f kg).</p>", new Object[]{Double.valueOf(engineModel.getValue(CalcInput.WEIGHT)), FormulaUtil.scaledValue(CalcInput.WEIGHT, 0.4535924d)}));
                outputHtml = Interpolator.append(outputHtml, "<p>Weight reduction improves acceleration, braking, cornering, efficiency, maneuverability, range, responsiveness, tire wear, and more.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Reducing rotating weight also reduces inertia. See the <a href=Inertia_optimization>inertia optimization</a> for details on reducing inertial weight.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Reducing unsprung weight improves suspension function and ride quality.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Weight reduction is most useful when located far from the vehicle's <a href=Center_of_gravity>center of gravity</a>, i.e. front, rear, and top.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Concentrate on these areas first for maximum benefits.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Reducing rotating or reciprocating weight:</p><p>\t• crankshaft<br>\t• connecting rods<br>\t• pistons and piston pins<br>\t• flywheel<br>\t• clutch<br>\t• driveshaft and driveline<br>\t• axles<br>\t• pulleys<br>\t• wheels and wheel nuts<br>\t• tires<br>\t• brake rotors and drums</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Reducing unsprung weight:</p><p>\t• wheels and wheel nuts<br>\t• tires<br>\t• independent suspension instead of solid axles<br>\t• suspension arms / struts / uprights<br>\t• springs<br>\t• shock absorbers / dampers<br>\t• axles<br>\t• brakes</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Reducing static weight:</p><p>\t• body parts<br>\t• lighter weight glass or glass substitutes<br>\t• lighter weight engine<br>\t• lighter engine components such as water pump, alternator, starter<br>\t• lighter weight transmission<br>\t• lighter exhaust system<br>\t• less fuel and other liquids<br>\t• lighter weight battery<br>\t• smaller / lighter fuel tank / cell<br>\t• lighter weight spare tire or spare tire substitute<br>\t• fewer and/or lighter seats<br>\t• remove air conditioning, sound system, carpet, insulation, etc.<br>\t• remove power steering, brake booster<br>\t• reduce driver and passenger weight where possible<br>\t• anything that can be eliminated, lightened, or replaced</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>If possible, start with the lightest possible vehicle.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Also choose a vehicle with minimum options like sunroof.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Weight reduction can be accomplished using better design, lighter materials, or both.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Use your creativity and don't overlook any opportunity no matter how seemingly minor. Small reductions can add up to big savings.</p>");
                outputHtml = Interpolator.append(outputHtml, "<p>Always consider your car's use and never compromise on safety.</p>");
                break;
            // Reached for ordinals that have no case. Nothing is appended, so the page shows only
            // the heading, and the log line names this.calc rather than the argument.
            default:
                CalcMode calcMode2 = this.calc;
                if (calcMode2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("calc");
                    throw null;
                } else {
                    AppUtils.appendLog("OptimizationFragment.addOutputs", "Unexpected calculation " + calcMode2);
                }
        }
    }

    /**
     * Runs before onCreate and onCreateView, so paddingPx holds its final value by the time the
     * text view is padded.
     */
    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.paddingPx = AppUtils.dpToPx(context, 10);
    }

    /**
     * Resolves calc from the "name" argument and seeds the heading before any view exists.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String name;
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing bundle and a missing key both fall back to "Acceleration".
            name = args.getString("name", "Acceleration");
        } else {
            name = "Acceleration";
        }
        // The heading is built by FormulaUtil.concat3 from markup around the name. It is kept in
        // its own field so onCreateView can reset outputHtml to it.
        this.headingHtml = FormulaUtil.concat3("<p><b><big><font color=\"#0080ff\">", name, " optimization</font></big></b></p>");
        this.outputHtml = this.headingHtml;
        // The lookup key is the name plus " optimization", compared with areEqual, so matching is
        // exact and case-sensitive: "Braking" looks for "Braking optimization".
        name = name + " optimization";
        Intrinsics.checkNotNullParameter(name, "name");
        // Takes the type of the first GearboxSpec in SharedLists2.items whose name matches; later
        // entries with the same name are ignored.
        Iterator it = SharedLists2.items.iterator();
        while (true) {
            if (it.hasNext()) {
                GearboxSpec item = (GearboxSpec) it.next();
                if (Intrinsics.areEqual(item.name, name)) {
                    this.calc = item.type;
                    break;
                }
            } else {
                // With no match, the missing name is logged and calc falls back to
                // CalcMode.CALC_VEHICLE, whose ordinal then decides what addOutputs writes.
                AppUtils.appendLog("Calcs.getCalc", "Cannot get ".concat(name));
                this.calc = CalcMode.CALC_VEHICLE;
                break;
            }
        }
        // Turns on options-menu callbacks so the help, print and report selections reach
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    /**
     * Builds the whole page: a ScrollView around a vertical page that holds the header container,
     * the advice container and the graph container, in that order. The advice text is regenerated
     * from headingHtml on every call.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The export runs only into an empty list, so recreating the view does not call it again
        // once entries has items.
        if (this.entries.isEmpty()) {
            this.engineModel.exportValues(this.entries);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Asks the activity to rebuild its options menu for this fragment.
            activity.invalidateOptionsMenu();
        }
        MainActivity mainActivity = (MainActivity) getActivity();
        LinearLayout rootLayout = new LinearLayout(mainActivity);
        // rebuildOutputLayout finds this container by the same id. It starts empty here and is
        // filled when onViewCreated runs.
        rootLayout.setId(2131296516);
        outputLayout = new LinearLayout(mainActivity);
        graphLayout = new LinearLayout(mainActivity);
        LinearLayout pageLayout = new LinearLayout(mainActivity);
        // Orientation 1 is LinearLayout.VERTICAL, the value used for all four containers.
        rootLayout.setOrientation(1);
        LinearLayout linearLayout = outputLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("outputLayout");
            throw null;
        } else {
            linearLayout.setOrientation(1);
            pageLayout.setOrientation(1);
            linearLayout = graphLayout;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("graphLayout");
                throw null;
            } else {
                linearLayout.setOrientation(1);
                linearLayout = graphLayout;
                if (linearLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("graphLayout");
                    throw null;
                } else {
                    // Graph padding is 10 raw pixels on each side, while the text uses the
                    // converted paddingPx.
                    linearLayout.setPadding(10, 0, 10, 0);
                    pageLayout.addView(rootLayout);
                    CalcMode calcMode = this.calc;
                    if (calcMode == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("calc");
                        throw null;
                    } else {
                        // Reset before addOutputs. Without it, a second onCreateView on the same
                        // instance would append the advice after the previous copy.
                        this.outputHtml = this.headingHtml;
                        addOutputs(calcMode);
                        TextView outputView = new TextView(getActivity());
                        // The text view shows all lines; the page scrolls to reach them. The
                        // print and report output carry the same full HTML.
                        outputView.setMaxLines(Integer.MAX_VALUE);
                        // HelpLinkMovementMethod handles taps on the anchor tags that remain in
                        // the on-screen text.
                        outputView.setMovementMethod(HelpLinkMovementMethod.INSTANCE);
                        // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY.
                        Spanned spanned = HtmlCompat.fromHtml(this.outputHtml, 0);
                        Intrinsics.checkNotNullExpressionValue(spanned, "fromHtml(...)");
                        // Paragraph ends become trailing newlines in the Spanned; trimming them
                        // keeps blank lines off the bottom of the text.
                        outputView.setText(StringsKt.trimEnd(spanned, '\n'));
                        outputView.setTextSize(14.0f);
                        // Left padding is paddingPx, top and right keep their current values, and
                        // bottom is 30 pixels.
                        outputView.setPadding(this.paddingPx, outputView.getPaddingTop(), outputView.getPaddingRight(), 30);
                        FragmentActivity activity2 = getActivity();
                        if (activity2 != null) {
                            LinearLayout ll = outputLayout;
                            if (ll == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("outputLayout");
                                throw null;
                            }
                            // The spacer is added before the text view, so it sits above the
                            // advice.
                            AppUtils.addSpacer(activity2, ll);
                        }
                        ViewGroup vg = outputLayout;
                        if (vg == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outputLayout");
                            throw null;
                        }
                        vg.addView(outputView);
                        // Graphs are added after the text view and before graphLayout is placed in
                        // the page; calc and graphLayout, which addGraphs needs, are both set by
                        // now.
                        addGraphs();
                        linearLayout = outputLayout;
                        if (linearLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("outputLayout");
                            throw null;
                        }
                        // Adding the advice container before the graph container puts the graphs
                        // below the text in the scroll.
                        pageLayout.addView(linearLayout);
                        linearLayout = graphLayout;
                        if (linearLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("graphLayout");
                            throw null;
                        }
                        pageLayout.addView(linearLayout);
                        // The ScrollView is returned as the fragment's view; the header container
                        // inside it is what rebuildOutputLayout later finds.
                        ScrollView scroll = new ScrollView(mainActivity);
                        scroll.addView(pageLayout);
                        return scroll;
                    }
                }
            }
        }
    }

    /**
     * Handles three menu items: one opens the optimization help page, one prints and one opens the
     * report screen. All three return true even when the activity is gone; any other id returns
     * false so the rest of the menu chain can handle it.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        if (itemId == 2131296323) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.openHelp("calculations/Optimizations_category.html");
            }
            return true;
        } else if (itemId != 2131296331) {
            if (itemId != 2131296334) {
                return false;
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The report HTML and a fixed title travel to ReportActivity as Intent extras
                // under "html" and "title".
                activity.startActivity(new Intent(getActivity(), ReportActivity.class).putExtra("html", buildReportHtml()).putExtra("title", "Optimization report"));
            }
            return true;
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                AppUtils.printHtml(activity, buildReportHtml());
            }
            return true;
        }
    }

    /**
     * Rebuilds the header rows before the superclass call, so the rows are refreshed each time the
     * fragment resumes, not only when the view is first created.
     */
    @Override
    public final void onResume() {
        rebuildOutputLayout();
        // Fragment requires this flag to be true once onResume returns and throws otherwise. It is
        // set by super.onResume().
        super.onResume();
    }
}
