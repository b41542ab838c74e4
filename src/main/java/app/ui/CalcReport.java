/*
 * Builds the text reports of a vehicle calculator. Each report method reads inputs from the shared
 * LoanCalculator value store keyed by CalcInput, derives physical, electrical or cost figures, and
 * appends formatted lines, tables and page links to the fragment's OutputLayout. Road-load power,
 * thrust and gear speed come from this instance's own VehicleTable. The EV motor reports instead
 * read gear ratios, rpm limits and per-motor configs from the static SharedState.motorOne. Several
 * reports write results back into the store (lateral acceleration, quarter-mile time and speed,
 * fuel consumption), so a later report can read what an earlier one stored. restartSimulation
 * cancels the previous background job, pre-fills the layout and launches a new coroutine-based
 * calculator whose Job is kept in a static AppUtils slot.
 */
package app.ui;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.Job;
import app.text.Interpolator;
import app.ui.FormulaUtil;
import app.shape.LoanCalculator;
import com.zalvalor.pro.OutputLayout;

import java.util.ArrayList;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import app.series.TimelineSeries;

/**
 * One instance is bound to a single fragment and the output layout taken from it at construction.
 * Every report method appends to that same layout, so the caller decides what is already on it
 * when a report runs.
 */
public final class CalcReport {
    /**
     * Supplies the lifecycle scope for the simulations and is handed to them as their host in
     * restartSimulation.
     */
    public final CalcFragment fragment;
    /**
     * Per-instance VehicleTable used for thrust, road-load power, gear speed and loss ratios. It
     * is a separate object from SharedState.motorOne, which the EV top-speed and power-breakdown
     * reports consult for motor data.
     */
    public final VehicleTable model;
    /**
     * Taken once from the fragment in the constructor, so every report writes into the layout that
     * existed at that moment.
     */
    public final OutputLayout output;
    /**
     * Captured once from Locale.getDefault() and passed to every format call, so decimal
     * separators follow that locale, for example 1,5 instead of 1.5 where a comma is used. A later
     * change of the default locale is not picked up by an existing instance.
     */
    public final Locale locale;
    /**
     * Only read by restartSimulation: 0 runs AccelerationState through AppUtils.primaryCache, and
     * any other value runs TimelineCalculator through AppUtils.secondaryCache.
     */
    public final int mode;

    /**
     * Both branches assign the same four fields. A null fragment fails fast in
     * Intrinsics.checkNotNull with an exception naming calcFragment, before fragment, model,
     * output and locale are set.
     */
    public CalcReport(CalcFragment calcFragment, int mode) {
        this.mode = mode;
        if (mode == 0) {
            Intrinsics.checkNotNull(calcFragment, "calcFragment");
            this.fragment = calcFragment;
            this.model = new VehicleTable(2);
            this.output = calcFragment.getOutputLayout();
            this.locale = Locale.getDefault();
            // Returning here keeps every final field assigned exactly once on each path, which
            // Java requires of final fields; without it the assignments below would assign them a
            // second time.
            return;
        }

        Intrinsics.checkNotNull(calcFragment, "calcFragment");
        this.fragment = calcFragment;
        this.model = new VehicleTable(2);
        this.output = calcFragment.getOutputLayout();
        this.locale = Locale.getDefault();
    }

    /**
     * Compares the acceleration that wheel thrust at SPEED can produce with the limit traction
     * allows after longitudinal weight transfer, and prints a warning when traction is the lower
     * of the two.
     */
    public void reportAcceleration() {
        // ROADGRADE is scaled by 0.9 and converted to radians (0.0174532925 per degree) before the
        // sine is taken. A zero grade gives exactly 1.0, and a positive grade gives a smaller
        // factor, which lowers the acceleration passed through productOverInput.
        double gradeFactor = 1.0 - Math.sin(LoanCalculator.getValue(CalcInput.ROADGRADE) * 0.9 * 0.0174532925);
        double speed = LoanCalculator.getValue(CalcInput.SPEED);
        double thrust = model.accelerationAt(speed);
        double accel = FormulaUtil.productOverInput(CalcInput.WEIGHT, thrust, gradeFactor);
        double currentSpeed = LoanCalculator.getValue(CalcInput.SPEED);
        double weightTransfer = 0.0;
        double transferThrust;
        // When the model reports no positive thrust at SPEED, it is asked again at the value read
        // from the same SPEED key. Unless the store changed in between, this yields the same
        // non-positive value, and the transfer below stays 0.
        if (thrust <= 0.0) {
            transferThrust = model.accelerationAt(currentSpeed);
        } else {
            transferThrust = thrust;
        }
        LoanCalculator.getValue(CalcInput.WEIGHT);
        // Weight transfer is only computed for positive thrust and positive WEIGHT; otherwise it
        // stays 0.0 and accelWeightTransfer is asked for the limit with no transfer.
        if (!(transferThrust <= 0.0) && !(LoanCalculator.getValue(CalcInput.WEIGHT) <= 0.0)) {
            double weight = LoanCalculator.getValue(CalcInput.WEIGHT);
            // The third argument is CGHEIGHT × WEIGHT / WHEELBASE; for example, a 20 in centre of
            // gravity, 3000 lb and a 100 in wheelbase give 600 before productOverInput combines it
            // with the thrust.
            weightTransfer = FormulaUtil.productOverInput(CalcInput.WEIGHT, transferThrust,
                    LoanCalculator.getValue(CalcInput.CGHEIGHT) * weight
                            / LoanCalculator.getValue(CalcInput.WHEELBASE));
        }
        double maxAccel = model.accelWeightTransfer(weightTransfer);

        OutputLayout layout = output;
        // Thrust is printed in pounds and in kilograms at 0.4535924 kg per lb, so 1000 lb shows as
        // 453.6 kg.
        layout.appendHtml(String.format(locale,
                "Wheel thrust: %.1f lb, %.1f kg",
                thrust, thrust * 0.4535924));
        // The integer passed with each argument array is its element count; every call in this
        // class keeps the two equal, so a value added to an array needs its count raised too.
        Interpolator.appendFormatted(new Object[]{accel}, 1, locale,
                "Acceleration force produced: %.3f g", layout);
        Interpolator.appendFormatted(new Object[]{weightTransfer, weightTransfer * 0.4535924}, 2, locale,
                "Weight transfer: %.1f lb, %.1f kg", layout);
        Interpolator.appendFormatted(new Object[]{maxAccel}, 1, locale,
                "Maximum acceleration force: %.3f g", layout);

        // Equal values count as enough traction; the warning appears only when the traction limit
        // is strictly below the produced acceleration.
        if (maxAccel < accel) {
            layout.appendHtml("Not enough traction for available power");
        }
    }

    /**
     * Starts a fresh background simulation of the kind chosen by mode. The previous job in the
     * same static slot is cancelled first, and the new Job is stored back into that slot, which is
     * what lets the next call cancel it.
     */
    public final void restartSimulation() {
        // Non-zero mode uses the secondary slot and a TimelineCalculator; mode 0 falls through to
        // the primary slot and an AccelerationState below, with the same sequence of steps.
        if (this.mode != 0) {
            Job job = AppUtils.secondaryCache;
            if (job != null) {
                job.cancel(null);
            }

            OutputLayout layout = this.output;
            layout.showProgress();
            // One empty HTML line is appended per time step. Because the int counter is compared
            // with a double, the loop runs ceil(steps) times for positive values: 10 / 3 = 3.33
            // gives 4 lines, while 10 / 2 = 5 gives 5.
            double steps = LoanCalculator.getValue(CalcInput.TIMESPAN)
                    / LoanCalculator.getValue(CalcInput.TIMEINTERVAL);
            for (int i = 0; i < steps; i++) {
                layout.appendHtml("");
            }

            // The calculator runs in the fragment's lifecycle scope, so its coroutine is tied to
            // that lifecycle. Both back-references are assigned before computeTimeline starts the
            // job.
            TimelineCalculator calculator = new TimelineCalculator(LifecycleOwnerKt.getLifecycleScope(this.fragment));
            calculator.parentActivity = this.fragment;
            calculator.reportView = this;
            AppUtils.secondaryCache = calculator.computeTimeline();
            return;
        }

        // Same sequence as the branch above: cancel the old job, show progress, pre-fill one line
        // per step, then launch AccelerationState and keep its Job for the next cancellation.
        Job job = AppUtils.primaryCache;
        if (job != null) {
            job.cancel(null);
        }

        OutputLayout layout = this.output;
        layout.showProgress();
        double steps = LoanCalculator.getValue(CalcInput.TIMESPAN)
                / LoanCalculator.getValue(CalcInput.TIMEINTERVAL);
        for (int i = 0; i < steps; i++) {
            layout.appendHtml("");
        }

        // AccelerationState receives the fragment as host and this report as dataLoader before
        // startSimulation is called.
        AccelerationState calculator = new AccelerationState(LifecycleOwnerKt.getLifecycleScope(this.fragment));
        calculator.host = this.fragment;
        calculator.dataLoader = this;
        AppUtils.primaryCache = calculator.startSimulation();
    }

    /**
     * Works out lateral acceleration, lateral force and weight transfer for the entered corner,
     * then the speeds at which the tires would slide and the vehicle would roll over, in US units
     * with metric copies.
     */
    public void reportCornering() {
        // Corner speed in feet per second
        double speedFeet = LoanCalculator.getValue(CalcInput.CORNERSPEED) * 1.46666667;
        // BANKING is converted to radians before the tangent is taken, so a flat corner gives 0
        // and a 10 degree bank gives about 0.1763.
        double bankTan = Math.tan(LoanCalculator.getValue(CalcInput.BANKING) * 0.0174532925);
        // Unlike reportAcceleration, the sine term is added here, so an uphill grade gives a
        // factor above 1 and a zero grade gives exactly 1.0.
        double gradeFactor = Math.sin(LoanCalculator.getValue(CalcInput.ROADGRADE) * 0.9 * 0.0174532925) + 1.0;
        double radius = LoanCalculator.getValue(CalcInput.CORNERRADIUS);
        // The effective radius is radius × (1 + tan bank) × gradeFactor. A 500 ft corner stays 500
        // ft when flat and unbanked, and becomes about 588 ft with a 10 degree bank.
        double effectiveRadius = (LoanCalculator.getValue(CalcInput.CORNERRADIUS) * bankTan + radius) * gradeFactor;
        // Lateral acceleration is v²/r in ft/s²: 60 mph is 88 ft/s, and 88² / 500 = 15.49 ft/s².
        double lateralAccel = speedFeet * speedFeet / effectiveRadius;
        double weight = LoanCalculator.getValue(CalcInput.WEIGHT);
        // The result is stored in g, using 32.17404855643 ft/s² per g, so 15.49 ft/s² becomes
        // 0.481 g. The lateral force below and reportWeightTransfer read this stored value, so the
        // store must come first.
        LoanCalculator.setValue(CalcInput.LATERALACCELERATION, lateralAccel / 32.17404855643);
        // The lateral force is g × weight × (2 − gradeFactor). On a flat road the last factor is
        // 1, so 0.481 g on 3000 lb gives 1444 lb.
        double lateralForce = LoanCalculator.getValue(CalcInput.LATERALACCELERATION) * weight * (2.0 - gradeFactor);
        double cgHeight = LoanCalculator.getValue(CalcInput.CGHEIGHT);
        double transfer = FormulaUtil.productOverInput(CalcInput.TRACK, cgHeight, lateralForce);
        double halfWeight = weight / 2.0;
        // The transfer is capped at half the weight, because no more than one side's share can
        // move across the track.
        double weightTransfer = Math.min(transfer, halfWeight);
        // TRACTION is used as a g value, as the spin acceleration line below prints it, so 1.0 on
        // 3000 lb needs 3000 lb of lateral force to spin.
        double spinForce = LoanCalculator.getValue(CalcInput.TRACTION) * weight;
        double spinAccel = LoanCalculator.getValue(CalcInput.TRACTION) * 32.17404855643;
        // The slide speed is the square root of a·r, converted back to mph. With traction 1.0 and
        // a 500 ft radius, √16087 ≈ 126.8 ft/s, which is about 86.5 mph.
        double spinSpeed = Math.sqrt(spinAccel * effectiveRadius) / 1.46666667;
        // The roll force is halfWeight × TRACK / CGHEIGHT: with a 60 in track, a 20 in centre of
        // gravity and 3000 lb, this gives 4500 lb, so the roll acceleration is 1.5 g and the roll
        // speed is √(32.174 × 1.5 × 500) ≈ 155.3 ft/s, about 105.9 mph.
        double rollForce = halfWeight
                / (LoanCalculator.getValue(CalcInput.CGHEIGHT) / LoanCalculator.getValue(CalcInput.TRACK));
        double rollAccel = rollForce / weight;
        double rollSpeed = Math.sqrt(32.17404855643 * rollAccel * effectiveRadius) / 1.46666667;

        OutputLayout layout = output;
        // Breaks are switched off only for the bold heading and back on for the detail lines;
        // several EV reports use the same off/on pairing.
        layout.setBreaks(false);
        layout.appendHtml(String.format(locale,
                "<b>At %.2f mph, %.2f km/h:</b>",
                LoanCalculator.getValue(CalcInput.CORNERSPEED),
                FormulaUtil.inputTimes(CalcInput.CORNERSPEED, 1.609344)));
        layout.setBreaks(true);
        Interpolator.appendFormatted(new Object[]{lateralAccel, LoanCalculator.getValue(CalcInput.LATERALACCELERATION)},
                2, locale, "Lateral acceleration: %.2f feet/s\u00b2, %.2f g", layout);
        Interpolator.appendFormatted(new Object[]{lateralForce, lateralForce * 0.4535924}, 2, locale,
                "Lateral force: %.2f lb, %.2f kg", layout);
        // The rollover suffix appears exactly when Math.min picked halfWeight, that is when the
        // computed transfer is at least half the weight.
        Interpolator.appendFormatted(new Object[]{weightTransfer, weightTransfer * 0.4535924,
                weightTransfer == halfWeight ? " (rollover)" : ""}, 3, locale,
                "Weight transfer: %.2f lb, %.2f kg%s", layout);
        layout.appendBlankLine(10);
        layout.appendHtml("<b>Cornering capacity based on traction:</b>");
        Interpolator.appendFormatted(new Object[]{spinForce, spinForce * 0.4535924}, 2, locale,
                "Lateral force required to spin: %.2f lb, %.2f kg", layout);
        Interpolator.appendFormatted(new Object[]{LoanCalculator.getValue(CalcInput.TRACTION), spinAccel}, 2, locale,
                "Lateral acceleration required to spin: %.2f g, %.1f ft/s\u00b2", layout);
        Interpolator.appendFormatted(new Object[]{spinSpeed, spinSpeed * 1.609344}, 2, locale,
                "Speed required to spin: %.1f mph, %.1f km/h", layout);
        layout.appendBlankLine(10);
        layout.appendHtml("<b>Rollover conditions:</b>");
        Interpolator.appendFormatted(new Object[]{rollForce, rollForce * 0.4535924}, 2, locale,
                "Lateral force required to roll over: %.2f lb, %.2f kg", layout);
        Interpolator.appendFormatted(new Object[]{rollAccel}, 1, locale,
                "Lateral acceleration required to roll over: %.2f g", layout);
        Interpolator.appendFormatted(new Object[]{rollSpeed, rollSpeed * 1.609344}, 2, locale,
                "Speed required to roll over: %.1f mph, %.1f km/h", layout);
        layout.appendBlankLine(10);
        // The href values are page names. This one leads to the roll-centre variant, which links
        // back with Cornering_1.
        layout.appendHtml("<a href=Cornering_2>Calculate with roll center height</a>");
        layout.appendBlankLine(10);
        layout.appendHtml("See the <a href=Cornering_balance_optimization>cornering balance optimization</a>");
        layout.appendBlankLine(10);
        layout.appendHtml("See the <a href=Cornering_speed_optimization>cornering speed optimization</a>");
        layout.appendBlankLine(10);
        layout.appendHtml("See the <a href=Turn-in_optimization>turn-in optimization</a>");
    }

    /**
     * Uses the same speed, radius, spin and rollover checks as reportCornering, but splits weight
     * transfer into front and rear parts built from roll-centre heights, roll stiffness and
     * separate front and rear track widths.
     */
    public void reportCorneringWithRollCenter() {
        double speedFeet = LoanCalculator.getValue(CalcInput.CORNERSPEED) * 1.46666667;
        double bankTan = Math.tan(LoanCalculator.getValue(CalcInput.BANKING) * 0.0174532925);
        double gradeFactor = Math.sin(LoanCalculator.getValue(CalcInput.ROADGRADE) * 0.9 * 0.0174532925) + 1.0;
        // This is the same 2 − gradeFactor that reportCornering applies inline to the lateral
        // force; on a flat road it is 1.
        double inverseGrade = 2.0 - gradeFactor;
        double radius = LoanCalculator.getValue(CalcInput.CORNERRADIUS);
        double effectiveRadius = (LoanCalculator.getValue(CalcInput.CORNERRADIUS) * bankTan + radius) * gradeFactor;
        double lateralAccel = speedFeet * speedFeet / effectiveRadius;
        double weight = LoanCalculator.getValue(CalcInput.WEIGHT);
        // Stored before it is read back as lateralG and before the helper calls keyed on
        // LATERALACCELERATION, so those calls see the value computed for this corner rather than
        // an older one.
        LoanCalculator.setValue(CalcInput.LATERALACCELERATION, lateralAccel / 32.17404855643);
        double cgPosition = LoanCalculator.getValue(CalcInput.CGPOSITION);
        // The ratio places the centre of gravity along the wheelbase: 0 selects the front values
        // and 1 selects the rear values. For example, CGPOSITION 40 on a 100 in wheelbase gives
        // 0.4, so roll centres of 2 and 4 in give 2.8 in.
        double cgRatio = cgPosition / LoanCalculator.getValue(CalcInput.WHEELBASE);
        double rollCenterRear = LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTREAR);
        // Roll center height interpolated at the center of gravity
        double rollCenterHeight = (rollCenterRear - LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTFRONT)) * cgRatio
                + LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTFRONT);
        // The roll arm is the height of the centre of gravity above that interpolated roll centre,
        // for example 20 − 2.8 = 17.2 in.
        double rollArm = LoanCalculator.getValue(CalcInput.CGHEIGHT) - rollCenterHeight;
        double stiffnessFront = LoanCalculator.getValue(CalcInput.ROLLSTIFFNESSFRONT);
        // The summed stiffness is passed to each interpolate call together with the roll arm and
        // one axle's stiffness key.
        double totalStiffness = LoanCalculator.getValue(CalcInput.ROLLSTIFFNESSREAR) + stiffnessFront;
        double rearDistance = LoanCalculator.getValue(CalcInput.WHEELBASE) - LoanCalculator.getValue(CalcInput.CGPOSITION);
        double frontWeightPerTrack = weight / LoanCalculator.getValue(CalcInput.TRACKFRONT);
        double frontElastic = Interpolator.interpolate(CalcInput.ROLLSTIFFNESSFRONT, rollArm, totalStiffness);
        // The front share is the rear distance over the wheelbase, and the rear share below is
        // CGPOSITION over the wheelbase, so the two always add up to 1; CGPOSITION 40 on a 100 in
        // wheelbase gives 0.6 front and 0.4 rear.
        double frontShare = rearDistance / LoanCalculator.getValue(CalcInput.WHEELBASE);
        // The front transfer per g is (front roll-centre height × front share + front elastic
        // term) × weight / front track; reportWeightTransfer builds the same term and multiplies
        // it by the stored lateral g.
        double frontTransferRate = (LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTFRONT) * frontShare + frontElastic)
                * frontWeightPerTrack;
        double lateralG = LoanCalculator.getValue(CalcInput.LATERALACCELERATION);
        double rearWeightPerTrack = weight / LoanCalculator.getValue(CalcInput.TRACKREAR);
        double rearElastic = Interpolator.interpolate(CalcInput.ROLLSTIFFNESSREAR, rollArm, totalStiffness);
        double rearShare = LoanCalculator.getValue(CalcInput.CGPOSITION) / LoanCalculator.getValue(CalcInput.WHEELBASE);
        // The rear term is built inline in the same form as the front one and passed with lateralG
        // × frontTransferRate to productPlus.
        double weightTransfer = Interpolator.productPlus(CalcInput.LATERALACCELERATION,
                (LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTREAR) * rearShare + rearElastic) * rearWeightPerTrack,
                lateralG * frontTransferRate);
        double lateralForce = FormulaUtil.inputProduct(CalcInput.LATERALACCELERATION, weight, inverseGrade);
        double spinForce = LoanCalculator.getValue(CalcInput.TRACTION) * weight;
        double spinAccel = LoanCalculator.getValue(CalcInput.TRACTION) * 32.17404855643;
        double spinSpeed = Math.sqrt(spinAccel * effectiveRadius) / 1.46666667;
        // The track is interpolated at the centre of gravity in the same way as the roll centre:
        // 60 in front, 62 in rear and a ratio of 0.4 give 60.8 in.
        double track = (LoanCalculator.getValue(CalcInput.TRACKREAR) - LoanCalculator.getValue(CalcInput.TRACKFRONT)) * cgRatio
                + LoanCalculator.getValue(CalcInput.TRACKFRONT);
        double halfWeight = weight / 2.0;
        // The rollover force uses that interpolated track: 1500 / (20 / 60.8) = 4560 lb for a 3000
        // lb vehicle, which is 1.52 g.
        double rollForce = halfWeight / (LoanCalculator.getValue(CalcInput.CGHEIGHT) / track);
        double rollAccel = rollForce / weight;
        double rollSpeed = Math.sqrt(32.17404855643 * rollAccel * effectiveRadius) / 1.46666667;

        OutputLayout layout = output;
        layout.setBreaks(false);
        layout.appendHtml(String.format(locale,
                "<b>At %.2f mph, %.2f km/h:</b>",
                LoanCalculator.getValue(CalcInput.CORNERSPEED),
                FormulaUtil.inputTimes(CalcInput.CORNERSPEED, 1.609344)));
        layout.setBreaks(true);
        Interpolator.appendFormatted(new Object[]{lateralAccel, LoanCalculator.getValue(CalcInput.LATERALACCELERATION)},
                2, locale, "Lateral acceleration: %.2f feet/s\u00b2, %.2f g", layout);
        Interpolator.appendFormatted(new Object[]{lateralForce, lateralForce * 0.4535924}, 2, locale,
                "Lateral force: %.2f lb, %.2f kg", layout);
        Interpolator.appendFormatted(new Object[]{weightTransfer, weightTransfer * 0.4535924,
                weightTransfer == halfWeight ? " (rollover)" : ""}, 3, locale,
                "Weight transfer: %.2f lb, %.2f kg%s", layout);
        layout.appendBlankLine(10);
        layout.appendHtml("<b>Cornering capacity based on traction:</b>");
        Interpolator.appendFormatted(new Object[]{spinForce, spinForce * 0.4535924}, 2, locale,
                "Lateral force required to spin: %.2f lb, %.2f kg", layout);
        Interpolator.appendFormatted(new Object[]{LoanCalculator.getValue(CalcInput.TRACTION), spinAccel}, 2, locale,
                "Lateral acceleration required to spin: %.2f g, %.1f ft/s\u00b2", layout);
        Interpolator.appendFormatted(new Object[]{spinSpeed, spinSpeed * 1.609344}, 2, locale,
                "Speed required to spin: %.1f mph, %.1f km/h", layout);
        layout.appendBlankLine(10);
        layout.appendHtml("<b>Rollover conditions:</b>");
        Interpolator.appendFormatted(new Object[]{rollForce, rollForce * 0.4535924}, 2, locale,
                "Lateral force required to roll over: %.2f lb, %.2f kg", layout);
        Interpolator.appendFormatted(new Object[]{rollAccel}, 1, locale,
                "Lateral acceleration required to roll over: %.2f g", layout);
        Interpolator.appendFormatted(new Object[]{rollSpeed, rollSpeed * 1.609344}, 2, locale,
                "Speed required to roll over: %.1f mph, %.1f km/h", layout);
        layout.appendBlankLine(10);
        // Links back to the simpler report without roll-centre height.
        layout.appendHtml("<a href=Cornering_1>Calculate without roll center height</a>");
        layout.appendBlankLine(10);
        layout.appendHtml("See the <a href=Cornering_balance_optimization>cornering balance optimization</a>");
        layout.appendBlankLine(10);
        layout.appendHtml("See the <a href=Cornering_speed_optimization>cornering speed optimization</a>");
        layout.appendBlankLine(10);
        layout.appendHtml("See the <a href=Turn-in_optimization>turn-in optimization</a>");
    }

    /**
     * Splits the lateral weight transfer into front and rear shares. It does not compute a lateral
     * acceleration of its own; it reads the stored LATERALACCELERATION, which the cornering
     * reports write, so its figures follow the most recent stored value.
     */
    public void reportWeightTransfer() {
        double cgPosition = LoanCalculator.getValue(CalcInput.CGPOSITION);
        double cgRatio = cgPosition / LoanCalculator.getValue(CalcInput.WHEELBASE);
        double rollCenterRear = LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTREAR);
        double rollCenterHeight = (rollCenterRear - LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTFRONT)) * cgRatio
                + LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTFRONT);
        double rollArm = LoanCalculator.getValue(CalcInput.CGHEIGHT) - rollCenterHeight;
        double stiffnessFront = LoanCalculator.getValue(CalcInput.ROLLSTIFFNESSFRONT);
        double totalStiffness = LoanCalculator.getValue(CalcInput.ROLLSTIFFNESSREAR) + stiffnessFront;
        double rearDistance = LoanCalculator.getValue(CalcInput.WHEELBASE) - LoanCalculator.getValue(CalcInput.CGPOSITION);
        // Weight per inch of front track, the last factor of the front rate.
        double frontWeightPerTrack = LoanCalculator.getValue(CalcInput.WEIGHT) / LoanCalculator.getValue(CalcInput.TRACKFRONT);
        double frontElastic = Interpolator.interpolate(CalcInput.ROLLSTIFFNESSFRONT, rollArm, totalStiffness);
        double frontShare = rearDistance / LoanCalculator.getValue(CalcInput.WHEELBASE);
        double frontRate = (LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTFRONT) * frontShare + frontElastic)
                * frontWeightPerTrack;
        // The front transfer is lateral g × front rate, so 0.5 g with a rate of 1000 lb per g
        // gives 500 lb.
        double frontTransfer = LoanCalculator.getValue(CalcInput.LATERALACCELERATION) * frontRate;
        double rearWeightPerTrack = LoanCalculator.getValue(CalcInput.WEIGHT) / LoanCalculator.getValue(CalcInput.TRACKREAR);
        double rearElastic = Interpolator.interpolate(CalcInput.ROLLSTIFFNESSREAR, rollArm, totalStiffness);
        double rearShare = LoanCalculator.getValue(CalcInput.CGPOSITION) / LoanCalculator.getValue(CalcInput.WHEELBASE);
        double rearRate = (LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTREAR) * rearShare + rearElastic)
                * rearWeightPerTrack;
        double rearTransfer = LoanCalculator.getValue(CalcInput.LATERALACCELERATION) * rearRate;
        // Both percentages are taken against this total; when both parts are zero, the division is
        // 0/0, which gives NaN in double arithmetic.
        double totalTransfer = frontTransfer + rearTransfer;

        OutputLayout layout = output;
        // %% in the format prints a literal percent sign after the share.
        layout.appendHtml(String.format(locale,
                "Front weight transfer: %.1f lb, %.1f kg, %.2f%%",
                frontTransfer, frontTransfer * 0.4535924, frontTransfer / totalTransfer * 100.0));
        Interpolator.appendFormatted(new Object[]{rearTransfer, rearTransfer * 0.4535924,
                rearTransfer / totalTransfer * 100.0}, 3, locale,
                "Rear weight transfer: %.1f lb, %.1f kg, %.2f%%", layout);
        Interpolator.appendFormatted(new Object[]{totalTransfer, totalTransfer * 0.4535924}, 2, locale,
                "Total weight transfer: %.1f lb, %.1f kg", layout);
    }

    /**
     * Estimates drag-strip times and speeds from WEIGHT and POWER alone with fixed power-law
     * formulas. The quarter-mile results are stored, and reportPowerFromTimes reads them back to
     * estimate power.
     */
    public void reportAccelerationTimes() {
        double weight = LoanCalculator.getValue(CalcInput.WEIGHT);
        // The quarter-mile time is the cube root of weight/power × 4.99 + 1.05: 3000 lb and 300 hp
        // give ∛10 ≈ 2.154, so about 11.80 s.
        LoanCalculator.setValue(CalcInput.QUARTERMILETIME,
                Math.pow(weight / LoanCalculator.getValue(CalcInput.POWER), 0.3333333333333333) * 4.99 + 1.05);
        // The trap speed uses the inverse ratio: ∛0.1 ≈ 0.4642 × 221 + 10 ≈ 112.6 mph for the same
        // car.
        LoanCalculator.setValue(CalcInput.QUARTERMILESPEED,
                Math.pow(LoanCalculator.getValue(CalcInput.POWER) / LoanCalculator.getValue(CalcInput.WEIGHT),
                        0.3333333333333333) * 221.0 + 10.0);

        // The eighth-mile figures use the same cube roots without offsets: 2.154 × 3.783 ≈ 8.15 s
        // and 0.4642 × 191.88 ≈ 89.1 mph.
        double eighthMileTime = Math.pow(LoanCalculator.getValue(CalcInput.WEIGHT)
                / LoanCalculator.getValue(CalcInput.POWER), 0.3333333333333333) * 3.783;
        double eighthMileSpeed = Math.pow(LoanCalculator.getValue(CalcInput.POWER)
                / LoanCalculator.getValue(CalcInput.WEIGHT), 0.3333333333333333) * 191.88;
        // Zero to sixty is (2 × weight / power)^0.6, so 20^0.6 ≈ 6.03 s for 3000 lb and 300 hp.
        double zeroToSixty = Math.pow(LoanCalculator.getValue(CalcInput.WEIGHT) * 2.0
                / LoanCalculator.getValue(CalcInput.POWER), 0.6);

        // The time is read back from the store rather than from a local, so it shows exactly what
        // the earlier setValue stored.
        output.appendHtml(String.format(locale,
                "Quarter-mile elapsed time: %.1f seconds",
                LoanCalculator.getValue(CalcInput.QUARTERMILETIME)));
        Interpolator.appendFormatted(new Object[]{LoanCalculator.getValue(CalcInput.QUARTERMILESPEED),
                FormulaUtil.inputTimes(CalcInput.QUARTERMILESPEED, 1.609344)}, 2, locale,
                "Quarter-mile speed: %.1f mph, %.1f km/h", output);
        Interpolator.appendFormatted(new Object[]{eighthMileTime}, 1, locale,
                "Eighth-mile elapsed time: %.1f seconds", output);
        Interpolator.appendFormatted(new Object[]{eighthMileSpeed, eighthMileSpeed * 1.609344}, 2, locale,
                "Eighth-mile speed: %.1f mph, %.1f km/h", output);
        Interpolator.appendFormatted(new Object[]{zeroToSixty}, 1, locale,
                "Zero-to-sixty mph elapsed time: %.1f seconds", output);
        // The ratios convert with 0.4535924 kg per lb and 0.7456999 kW per hp: 10 lb/hp becomes
        // 1360.8 kg / 223.7 kW ≈ 6.08 kg/kW.
        Interpolator.appendFormatted(new Object[]{
                LoanCalculator.getValue(CalcInput.WEIGHT) / LoanCalculator.getValue(CalcInput.POWER),
                LoanCalculator.getValue(CalcInput.WEIGHT) * 0.4535924
                        / (LoanCalculator.getValue(CalcInput.POWER) * 0.7456999)}, 2, locale,
                "Weight/power ratio: %.1f lb/hp, %.1f kg/kW", output);
        Interpolator.appendFormatted(new Object[]{
                LoanCalculator.getValue(CalcInput.POWER) / LoanCalculator.getValue(CalcInput.WEIGHT),
                LoanCalculator.getValue(CalcInput.POWER) * 0.7456999
                        / (LoanCalculator.getValue(CalcInput.WEIGHT) * 0.4535924)}, 2, locale,
                "Power/weight ratio: %.3f hp/lb, %.3f kW/kg", output);
        output.appendBlankLine(10);
        output.appendHtml("See <a href=Acceleration>acceleration</a> for a more detailed and accurate analysis.");
        output.appendBlankLine(10);
        output.appendHtml("See the <a href=Eighth-mile_optimization>eighth-mile optimization</a>");
        output.appendBlankLine(10);
        output.appendHtml("See the <a href=Quarter-mile_optimization>quarter-mile optimization</a>");
    }

    /**
     * Shows the usable battery energy and distance for a discharge window, and the self-discharge
     * rate at the entered air temperature.
     */
    public void reportEvSelfDischarge() {
        double batteryCapacity = LoanCalculator.getValue(CalcInput.EVBATTERYCAPACITY);
        new TimelineSeries();
        // The battery capacity is scaled by the temperature factor that VehicleTable.tempFactor
        // returns for the converted AIRTEMP.
        double effectiveCapacity = VehicleTable.tempFactor(AppUtils.convertTemperature(
                LoanCalculator.getValue(CalcInput.AIRTEMP), 510.0, true)) * batteryCapacity;
        double startDischargePct = LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        double endDischargePct = LoanCalculator.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE);
        double efficiency = LoanCalculator.getValue(CalcInput.EVEFFICIENCY);
        // The used energy is the percentage window times the scaled capacity: 90% down to 10% of
        // 75 kWh with a factor of 1 gives 60 kWh.
        double usedCapacity = (startDischargePct - endDischargePct) / 100.0 * effectiveCapacity;
        // Dividing kWh by EVEFFICIENCY and multiplying by 100 treats the efficiency as energy per
        // 100 miles: 60 / 30 × 100 = 200 miles.
        double range = usedCapacity / efficiency * 100.0;

        // A start percentage not above the end leaves the report to OutputLayout.resetWith and
        // prints none of the lines below.
        if (startDischargePct <= endDischargePct) {
            OutputLayout.resetWith(output);
            return;
        }
        new TimelineSeries();
        // The starting percentage and the converted temperature feed powerCorrection, whose result
        // is printed as percent per month.
        double dischargeRate = VehicleTable.powerCorrection(startDischargePct,
                AppUtils.convertTemperature(LoanCalculator.getValue(CalcInput.AIRTEMP), 510.0, true));
        output.setBreaks(false);
        output.appendHtml(String.format(locale,
                "Net battery capacity: %.0f kWh",
                usedCapacity));
        Interpolator.appendFormatted(new Object[]{range, range * 1.609344}, 2, locale,
                "Distance: %.0f miles, %.0f kilometers", output);
        // The daily figure divides the monthly one by 30.43685 days per month (365.2422 / 12), so
        // 3% per month shows as 0.10% per day.
        Interpolator.appendFormatted(new Object[]{dischargeRate, dischargeRate / 30.43685}, 2, locale,
                "Self-discharge rate: %.1f%% per month, %.2f%% per day", output);
        output.setBreaks(true);
    }

    /**
     * From start and end charge percentages and the charger's current and voltage, derives the
     * charging time, the energy added, the range gained and the cost.
     */
    public void reportEvChargeTime() {
        double batteryCapacity = LoanCalculator.getValue(CalcInput.EVBATTERYCAPACITY);
        // Only the product of these two values is used, as load power in watts, so their order
        // does not affect any result.
        double batteryVoltage = LoanCalculator.getValue(CalcInput.EVCHARGECURRENT);
        double charger = LoanCalculator.getValue(CalcInput.EVCHARGEVOLTAGE);
        double startPct = LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTCHARGE);
        double endPct = LoanCalculator.getValue(CalcInput.EVCHARGEPCTENDCHARGE);
        double efficiency = LoanCalculator.getValue(CalcInput.EVEFFICIENCY);
        double utility = LoanCalculator.getValue(CalcInput.EVKWHCOST);

        // The end must exceed the start. Equal values are rejected as well, which keeps the charge
        // hours used as a divisor below from being zero.
        if (startPct >= endPct) {
            OutputLayout.resetWith(output);
            return;
        }

        double deltaPct = endPct - startPct;
        double pctDelta = deltaPct / 100.0;
        // Watts times one thousandth gives kW: 240 V × 32 A = 7680 W, which is 7.68 kW.
        double power = batteryVoltage * charger;
        double load = power / 1000.0;
        new TimelineSeries();
        double chargeCost = utility * batteryCapacity * pctDelta;
        double airTemp = LoanCalculator.getValue(CalcInput.AIRTEMP);
        // The charge time is capacity / kW × fraction / tempFactor: 75 / 7.68 × 0.6 ≈ 5.86 h at a
        // factor of 1; a factor below 1 lengthens it.
        double chargeHours = batteryCapacity / load * pctDelta
                / VehicleTable.tempFactor(AppUtils.convertTemperature(airTemp, 510.0, true));
        new TimelineSeries();
        double currentAirTemp = LoanCalculator.getValue(CalcInput.AIRTEMP);
        // The % operator binds after the multiplication, so this is the minutes past the whole
        // hour: 60 × 5.859 = 351.6, and 351.6 % 60 = 51.6, truncated to 51. Together with the cast
        // below, this reads 5 hours 51 minutes.
        int chargeMinutes = (int) (60.0 * chargeHours % 60);
        int chargeWholeHours = (int) chargeHours;
        // The load rate is the miles added per hour of charging: 7.68 / 30 × 100 = 25.6 at a
        // factor of 1, so the added range is 25.6 × 5.86 ≈ 150 miles.
        double loadRate = load / efficiency * 100.0
                * VehicleTable.tempFactor(AppUtils.convertTemperature(currentAirTemp, 510.0, true));
        double chargeRate = loadRate * chargeHours;

        // The ending energy is the end percentage of the full capacity, so 80% of 75 kWh is 60
        // kWh.
        double finalCharge = endPct * batteryCapacity / 100.0;
        double energyDelta = batteryCapacity * pctDelta;
        // The per-hour rates divide by the charge time: 45 kWh / 5.86 h ≈ 7.68 kWh and 60 points /
        // 5.86 h ≈ 10.2% per hour.
        double energyPerHour = energyDelta / chargeHours;
        double pctPerCharge = deltaPct / chargeHours;
        double rangeFinal = finalCharge / efficiency * 100.0;

        // Each plural suffix is empty only when its count is exactly 1.
        output.appendHtml(String.format(locale,
                "Charge time: %.2f hours, %d hour%s %d minute%s",
                chargeHours,
                chargeWholeHours,
                chargeWholeHours == 1 ? "" : "s",
                chargeMinutes,
                chargeMinutes == 1 ? "" : "s"));
        Interpolator.appendFormatted(new Object[]{endPct, finalCharge}, 2, locale,
                "Ending charge: %.0f%%, %.0f kWh", output);
        Interpolator.appendFormatted(new Object[]{deltaPct, energyDelta}, 2, locale,
                "Charge amount: %.0f%%, %.0f kWh", output);
        // logAndDivide prints the per-hour line and returns the value printed next as the C rate,
        // receiving pctDelta and chargeHours for that.
        double batteryChargeRate = FormulaUtil.logAndDivide(new Object[]{pctPerCharge, energyPerHour}, 2, locale,
                "Charge amount per hour: %.1f%%, %.1f kWh", output, pctDelta, chargeHours);
        Interpolator.appendFormatted(new Object[]{batteryChargeRate}, 1, locale,
                "Battery charge rate: %.2fC", output);
        Interpolator.appendFormatted(new Object[]{rangeFinal, rangeFinal * 1.609344}, 2, locale,
                "Range after charging: %.0f miles, %.0f kilometers", output);
        Interpolator.appendFormatted(new Object[]{deltaPct, chargeRate, chargeRate * 1.609344}, 3, locale,
                "Added range: %.0f%%, %.0f miles, %.0f kilometers", output);
        Interpolator.appendFormatted(new Object[]{pctPerCharge, loadRate, loadRate * 1.609344}, 3, locale,
                "Added range per hour: %.1f%%, %.0f miles, %.0f kilometers", output);
        Interpolator.appendFormatted(new Object[]{power, load}, 2, locale,
                "Load power: %.0f W, %.2f kW", output);
        Interpolator.appendFormatted(new Object[]{energyDelta}, 1, locale,
                "Load: %.1f kWh", output);
        // The cost is EVKWHCOST × capacity × fraction, so 0.15 × 75 × 0.6 = 6.75, formatted as
        // currency by AppUtils.
        output.appendHtml("Cost: ".concat(AppUtils.formatCurrency(chargeCost)));
    }

    /**
     * Works from a given charging duration instead of a target percentage: it derives how much
     * energy goes in and what charge results, capped at a full battery, then prints the same kinds
     * of lines as reportEvChargeTime.
     */
    public void reportEvChargeTimeFromHours() {
        double batteryCapacity = LoanCalculator.getValue(CalcInput.EVBATTERYCAPACITY);
        double batteryVoltage = LoanCalculator.getValue(CalcInput.EVCHARGECURRENT);
        double charger = LoanCalculator.getValue(CalcInput.EVCHARGEVOLTAGE);
        double startPct = LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTCHARGE);
        double hours = LoanCalculator.getValue(CalcInput.EVCHARGETIMEHOURS);
        double minutes = LoanCalculator.getValue(CalcInput.EVCHARGETIMEMINUTES);
        double efficiency = LoanCalculator.getValue(CalcInput.EVEFFICIENCY);
        double utility = LoanCalculator.getValue(CalcInput.EVKWHCOST);

        // Only the exact sum of zero is rejected; any non-zero duration continues into the
        // calculation.
        if (hours + minutes == 0.0) {
            OutputLayout.resetWith(output);
            return;
        }

        // Minutes become fractional hours, so 1 h 30 min gives 1.5 h.
        double chargeHours = hours + minutes / 60.0;
        double power = batteryVoltage * charger;
        double load = power / 1000.0;
        int chargeHoursWhole = (int) chargeHours;
        new TimelineSeries();
        double airTemp = LoanCalculator.getValue(CalcInput.AIRTEMP);
        // The fractional hour times 60 gives the minutes, for example 30 for 1.5 h. The %.0f
        // format then rounds this value rather than truncating it.
        double chargeMinutes = (chargeHours - chargeHoursWhole) * 60.0;
        // The energy delivered is kW × hours × tempFactor: 7.68 kW for 10 h at a factor of 1 gives
        // 76.8 kWh.
        double loadRate = load * chargeHours
                * VehicleTable.tempFactor(AppUtils.convertTemperature(airTemp, 510.0, true));
        double chargeRate = loadRate / chargeHours;
        double currentCharge = batteryCapacity * startPct / 100.0;
        // The ending energy adds the delivered energy to the starting charge: 20% of 75 kWh is 15,
        // so 15 + 76.8 = 91.8 kWh, which is 122.4%.
        double finalCharge = currentCharge + loadRate;
        double chargeRange = finalCharge / batteryCapacity * 100.0;
        double rangeDelta = (chargeRange - startPct) / 100.0;
        double chargeCost = utility * batteryCapacity * rangeDelta;
        // Charging stops at a full battery
        if (chargeRange > 100.0) {
            // Continuing the example, the charge becomes 75 kWh, the delivered energy becomes 60
            // kWh and the charge becomes 100%, so rangeDelta is 0.8 and the cost is recomputed for
            // that 80%.
            finalCharge = batteryCapacity;
            loadRate = batteryCapacity - currentCharge;
            chargeRange = 100.0;
            rangeDelta = (chargeRange - startPct) / 100.0;
            chargeCost = utility * batteryCapacity * rangeDelta;
        }

        // The miles gained per hour of charging depend only on load and efficiency, and this total
        // multiplies them by the full charge time.
        double rangeMiles = load / efficiency * 100.0;
        double rangeTotal = rangeMiles * chargeHours;
        double rangeFinal = finalCharge / efficiency * 100.0;
        // Percentage points gained after any clamp: 80 points over 10 h gives 8% per hour.
        double rangeDeltaPct = chargeRange - startPct;
        double rangePerHour = rangeDeltaPct / chargeHours;

        output.appendHtml(String.format(locale,
                "Charge time: %.2f hours, %d hour%s %.0f minute%s",
                chargeHours,
                chargeHoursWhole,
                chargeHoursWhole == 1 ? "" : "s",
                chargeMinutes,
                chargeMinutes == 1.0 ? "" : "s"));
        Interpolator.appendFormatted(new Object[]{chargeRange, finalCharge}, 2, locale,
                "Ending charge: %.0f%%, %.0f kWh", output);
        Interpolator.appendFormatted(new Object[]{rangeDeltaPct, loadRate}, 2, locale,
                "Charge amount: %.0f%%, %.0f kWh", output);
        double batteryChargeRate = FormulaUtil.logAndDivide(new Object[]{rangePerHour, chargeRate}, 2, locale,
                "Charge amount per hour: %.1f%%, %.1f kWh", output, rangeDelta, chargeHours);
        Interpolator.appendFormatted(new Object[]{batteryChargeRate}, 1, locale,
                "Battery charge rate: %.2fC", output);
        Interpolator.appendFormatted(new Object[]{rangeFinal, rangeFinal * 1.609344}, 2, locale,
                "Range after charging: %.0f miles, %.0f kilometers", output);
        Interpolator.appendFormatted(new Object[]{rangeDeltaPct, rangeTotal, rangeTotal * 1.609344}, 3, locale,
                "Added range: %.0f%%, %.0f miles, %.0f kilometers", output);
        Interpolator.appendFormatted(new Object[]{rangePerHour, rangeMiles, rangeMiles * 1.609344}, 3, locale,
                "Added range per hour: %.1f%%, %.0f miles, %.0f kilometers", output);
        // logAndMultiply prints the load power line and returns the value printed next as the load
        // in kWh, receiving batteryCapacity and rangeDelta for that.
        double loadEnergy = FormulaUtil.logAndMultiply(new Object[]{power, load}, 2, locale,
                "Load power: %.0f W, %.2f kW", output, batteryCapacity, rangeDelta);
        Interpolator.appendFormatted(new Object[]{loadEnergy}, 1, locale,
                "Load: %.1f kWh", output);
        output.appendHtml("Cost: ".concat(AppUtils.formatCurrency(chargeCost)));
    }

    /**
     * Converts an EV's range over a discharge window into a miles-per-gallon equivalent, scaled by
     * the temperature factor.
     */
    public void reportFuelEfficiency() {
        double startPct = LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        double endPct = LoanCalculator.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE);

        // A start percentage not above the end goes to resetWith, which also keeps the used energy
        // below from being zero or negative.
        if (startPct <= endPct) {
            OutputLayout.resetWith(output);
            return;
        }

        double used = (startPct - endPct) / 100.0 * LoanCalculator.getValue(CalcInput.EVBATTERYCAPACITY);
        // 33.7 kWh is the energy equivalent of one gallon of gasoline
        double efficiency = LoanCalculator.getValue(CalcInput.EVRANGE) / (used / 33.7);
        new TimelineSeries();
        // With 60 kWh used, 60 / 33.7 ≈ 1.78 gallon equivalents, so a 200 mile range gives about
        // 112.3 mpg before the factor; × 0.4251437 shows this as about 47.7 km per liter.
        double adjustedEfficiency = VehicleTable.tempFactor(AppUtils.convertTemperature(
                LoanCalculator.getValue(CalcInput.AIRTEMP), 510.0, true)) * efficiency;

        output.setBreaks(false);
        output.appendHtml(String.format(locale,
                "Efficiency: %.0f miles per gallon, %.0f km per liter",
                adjustedEfficiency, adjustedEfficiency * 0.4251437));
        output.setBreaks(true);
    }

    /**
     * For an EV at SPEED, checks the gearing and the available motor power, then splits the
     * required power into road-load parts, drivetrain losses and battery draw, and estimates run
     * time and distance from the battery window.
     */
    public void reportPowerBreakdown() {
        double optimalSpeed = LoanCalculator.getValue(CalcInput.SPEED);
        double frontTireDiameter = LoanCalculator.getValue(CalcInput.TIREDIAMETERFRONT);
        double rearTireDiameter = LoanCalculator.getValue(CalcInput.TIREDIAMETERREAR);

        // Motor data comes from the static SharedState.motorOne, while road-load power below comes
        // from this instance's model.
        VehicleTable motor = SharedState.motorOne;
        double frontGearRatio = motor.primaryGearRatio();
        double rearGearRatio = motor.secondaryGearRatio();
        int frontMaxRpm = motor.getFrontMaxRpm();
        int rearMaxRpm = motor.getRearMaxRpm();

        // Speed in mph reached at each axle's maximum motor rpm
        double frontSpeedLimit = frontTireDiameter * frontMaxRpm / (frontGearRatio * 336.0);
        // For example, a 26 in tire at 10000 rpm through 9:1 gives 260000 / 3024 ≈ 86.0 mph.
        double rearSpeedLimit = rearTireDiameter * rearMaxRpm / (rearGearRatio * 336.0);
        // A zero limit is treated as an axle without a motor: if front is 0 the rear value is
        // used, if rear is 0 the front value is used, otherwise the smaller; with both 0 the limit
        // is 0.
        double speedLimit = frontSpeedLimit == 0.0
                ? rearSpeedLimit
                : (rearSpeedLimit == 0.0 ? frontSpeedLimit : Math.min(frontSpeedLimit, rearSpeedLimit));

        double frontPower = motor.sumPowerFront();
        double availablePower = motor.sumPowerRear() + frontPower;
        double airDrag = model.aeroDragForce(optimalSpeed);
        double gravity = model.gradeHorsepower(optimalSpeed);
        double rollingLoss = model.rollingLoss(optimalSpeed);
        // The clamp keeps a downhill (negative) gravity term from making the road power negative.
        double roadPower = Math.max(airDrag + gravity + rollingLoss, 0.0);
        double altitudePower = FormulaUtil.constantOverTimes(CalcInput.ALTITUDE, 100000.0, roadPower);
        double netPower = Math.max(roadPower + altitudePower, 0.0);

        // Four scans each take the first config whose term falls in the front set {0, 1, 4, 6} or
        // the rear set {2, 3, 5, 6}; term 6 belongs to both sets. Efficiency comes from rankA and
        // loss from rankB, with 100 kept when nothing matches.
        int efficiencySum = 100;
        for (LoanConfig config : (ArrayList<LoanConfig>) motor.items) {
            int type = config.term;
            if (type == 0 || type == 1 || type == 4 || type == 6) {
                efficiencySum = config.rankA;
                break;
            }
        }

        int rearEfficiency = 100;
        for (LoanConfig config : (ArrayList<LoanConfig>) SharedState.motorOne.items) {
            int type = config.term;
            if (type == 2 || type == 3 || type == 5 || type == 6) {
                rearEfficiency = config.rankA;
                break;
            }
        }

        int frontLoss = 100;
        for (LoanConfig config : (ArrayList<LoanConfig>) SharedState.motorOne.items) {
            int type = config.term;
            if (type == 0 || type == 1 || type == 4 || type == 6) {
                frontLoss = config.rankB;
                break;
            }
        }

        int rearLoss = 100;
        for (LoanConfig config : (ArrayList<LoanConfig>) SharedState.motorOne.items) {
            int type = config.term;
            if (type == 2 || type == 3 || type == 5 || type == 6) {
                rearLoss = config.rankB;
                break;
            }
        }

        // This reads the same static SharedState.motorOne as motor above.
        VehicleTable vehicle = SharedState.motorOne;
        double brakePower;
        int motorCount;
        if (vehicle.hasFrontMotor()) {
            // With a front motor, the loss stage starts from netPower. Without one, brakePower
            // starts at netPower and efficiencySum is zeroed, so the rankA picked by the front
            // scan drops out of the average.
            brakePower = FormulaUtil.accumulateLoss(netPower, 100 - frontLoss, 0.01, netPower);
            motorCount = 1;
        } else {
            brakePower = netPower;
            motorCount = 0;
            efficiencySum = 0;
        }
        if (vehicle.hasRearMotor()) {
            // The rear stage accumulates onto whatever the front stage left in brakePower.
            brakePower = FormulaUtil.accumulateLoss(netPower, 100 - rearLoss, 0.01, brakePower);
            efficiencySum += rearEfficiency;
            motorCount++;
        }
        // Integer division averages the picked efficiencies: 90 and 85 give 175 / 2 = 87. With no
        // motor flags, the average stays 100.
        int averageEfficiency = motorCount > 0 ? efficiencySum / motorCount : 100;

        // Motor rpm inverts the speed formula: 9 × 60 mph × 336 / 26 in ≈ 6978 rpm.
        double frontMotorRpm = vehicle.primaryGearRatio() * optimalSpeed * 336.0
                / frontTireDiameter;
        double rearMotorRpm = vehicle.secondaryGearRatio() * optimalSpeed * 336.0
                / rearTireDiameter;

        // The first config with term 6 supplies the ratio from its interestRate, and this rpm uses
        // TIREDIAMETER rather than the front or rear diameter.
        double singleMotorRatio = 1.0;
        for (LoanConfig config : (ArrayList<LoanConfig>) vehicle.items) {
            if (config.term == 6) {
                singleMotorRatio = config.interestRate;
                break;
            }
        }
        double singleMotorRpm = singleMotorRatio * optimalSpeed * 336.0
                / LoanCalculator.getValue(CalcInput.TIREDIAMETER);

        double batteryCapacity = LoanCalculator.getValue(CalcInput.EVBATTERYCAPACITY);
        new TimelineSeries();
        double effectiveCapacity = VehicleTable.tempFactor(AppUtils.convertTemperature(
                LoanCalculator.getValue(CalcInput.AIRTEMP), 510.0, true)) * batteryCapacity;
        double dischargeFraction = (LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE)
                - LoanCalculator.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE)) / 100.0;
        double usableEnergy = effectiveCapacity * dischargeFraction;
        // The battery power is the brake power divided by the average efficiency: 20 hp at 87% is
        // about 22.99 hp, which is about 17.14 kW.
        double batteryPower = brakePower / (averageEfficiency * 0.01);
        double batteryPowerKw = batteryPower * 0.7456999;
        // kW over the usable kWh gives the percent of the window used per hour and the run time:
        // 17.14 kW from 60 kWh is about 28.6% per hour and 3.5 h, so 210 miles at 60 mph.
        double consumptionPct = batteryPowerKw / usableEnergy * 100.0;
        double runTimeHours = usableEnergy / batteryPowerKw;
        double maxDistance = runTimeHours * optimalSpeed;

        VehicleTable motors = SharedState.motorOne;
        OutputLayout layout = output;
        // Everything above is computed even with an empty motor list; the list size alone decides
        // whether anything beyond this message is printed.
        if (((ArrayList) motors.items).size() == 0) {
            layout.appendHtml("No <a href=EV_motors>motors</a> are defined.");
            return;
        }

        // Gearing that cannot reach SPEED stops the report after naming the axles. When both
        // limits are 0, speedLimit is 0, frontTooShort is false, and the label falls back to
        // "Rear".
        if (speedLimit < optimalSpeed) {
            boolean frontTooShort = frontSpeedLimit > 0.0 && frontSpeedLimit < optimalSpeed;
            String axles = frontTooShort && rearSpeedLimit > 0.0 && rearSpeedLimit < optimalSpeed
                    ? "Front and rear"
                    : frontTooShort ? "Front" : "Rear";
            Interpolator.appendFormatted(new Object[]{axles}, 1, locale,
                    "%s gearing too short to reach desired speed", layout);
            Interpolator.appendFormatted(new Object[]{speedLimit, speedLimit * 1.609344}, 2, locale,
                    "Maximum speed: %.0f mph, %.0f km/h", layout);
            return;
        }

        Interpolator.appendFormatted(new Object[]{airDrag, airDrag * 0.7456999}, 2, locale,
                "Power to overcome <a href=Drag_coefficient>aerodynamic drag</a>: %.1f hp, %.1f kW", layout);
        Interpolator.appendFormatted(new Object[]{rollingLoss, rollingLoss * 0.7456999}, 2, locale,
                "Power to overcome rolling resistance: %.1f hp, %.1f kW", layout);
        if (gravity >= 0.0) {
            Interpolator.appendFormatted(new Object[]{gravity, gravity * 0.7456999}, 2, locale,
                    "Power to overcome gravity: %.1f hp, %.1f kW", layout);
        } else {
            double gravityGain = -gravity;
            Interpolator.appendFormatted(new Object[]{gravityGain, gravityGain * 0.7456999}, 2, locale,
                    "Power created by gravity: %.1f hp, %.1f kW", layout);
        }
        Interpolator.appendFormatted(new Object[]{altitudePower, altitudePower * 0.7456999}, 2, locale,
                "Power to overcome altitude: %.1f hp, %.1f kW", layout);
        Interpolator.appendFormatted(new Object[]{netPower, netPower * 0.7456999}, 2, locale,
                "Net power required: %.1f hp, %.1f kW", layout);
        Interpolator.appendFormatted(new Object[]{brakePower, brakePower * 0.7456999}, 2, locale,
                "Brake power required: %.1f hp, %.1f kW", layout);
        Interpolator.appendFormatted(new Object[]{batteryPower, batteryPowerKw}, 2, locale,
                "Battery power required: %.1f hp, %.1f kW", layout);
        // A power shortfall stops the report before the rpm and energy lines.
        if (brakePower > availablePower) {
            double shortfall = brakePower - availablePower;
            layout.appendHtml("Insufficient power to reach desired speed");
            Interpolator.appendFormatted(new Object[]{shortfall, shortfall * 0.7456999}, 2, locale,
                    "Power is short by: %.1f hp, %.1f kW", layout);
            return;
        }
        if (motors.hasFrontMotor()) {
            Interpolator.appendFormatted(new Object[]{frontMotorRpm}, 1, locale,
                    "Front motor speed: %.0f rpm", layout);
        }
        if (motors.hasRearMotor()) {
            Interpolator.appendFormatted(new Object[]{rearMotorRpm}, 1, locale,
                    "Rear motor speed: %.0f rpm", layout);
        }
        // The single-motor speed is printed at most once, even when several configs have term 6.
        for (LoanConfig config : (ArrayList<LoanConfig>) motors.items) {
            if (config.term == 6) {
                Interpolator.appendFormatted(new Object[]{singleMotorRpm}, 1, locale,
                        "Motor speed: %.0f rpm", layout);
                break;
            }
        }
        // The per-minute figures divide the hourly ones by 60.
        Interpolator.appendFormatted(new Object[]{batteryPowerKw, batteryPowerKw / 60.0, consumptionPct,
                usableEnergy, consumptionPct / 60.0}, 5, locale,
                "Energy consumption rate: %.2f kW per hour, %.2f kW per minute, %.1f%% of %.0f kWh net <a href=EV_battery>battery capacity</a> per hour, %.1f%% of battery capacity per minute",
                layout);
        // formatDuration receives the run time converted to minutes.
        layout.appendHtml("Maximum run time: " + AppUtils.formatDuration(60 * runTimeHours, 0));
        // The inner logAndDivide prints the distance line, and its return value is printed as the
        // discharge C rate.
        Interpolator.appendFormatted(new Object[]{FormulaUtil.logAndDivide(
                new Object[]{maxDistance, maxDistance * 1.609344}, 2, locale,
                "Maximum distance: %.0f mi, %.0f km", layout, dischargeFraction, runTimeHours)}, 1, locale,
                "Battery discharge rate: %.2fC", layout);
        layout.appendBlankLine(10);
    }

    /**
     * Gives the distance for a discharge window from EVEFFICIENCY alone, with the same formula as
     * the distance in reportEvSelfDischarge.
     */
    public void reportEvRange() {
        double rangeEstimate = LoanCalculator.getValue(CalcInput.EVEFFICIENCY);
        double startPct = LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        double endPct = LoanCalculator.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE);

        if (startPct <= endPct) {
            OutputLayout.resetWith(output);
            return;
        }

        double capacity = LoanCalculator.getValue(CalcInput.EVBATTERYCAPACITY);
        new TimelineSeries();
        // 90% down to 10% of 75 kWh at a factor of 1 and an efficiency of 30 gives 60 / 30 × 100 =
        // 200 miles.
        double rangeMiles = (startPct - endPct) / 100.0
                * (VehicleTable.tempFactor(AppUtils.convertTemperature(
                        LoanCalculator.getValue(CalcInput.AIRTEMP), 510.0, true)) * capacity)
                / rangeEstimate * 100.0;

        output.appendHtml(String.format(locale,
                "Range: %.0f miles, %.0f kilometers",
                rangeMiles, rangeMiles * 1.609344));
    }

    /**
     * Like reportEvRange, but adjusts EVEFFICIENCY separately for city and highway driving and
     * mixes the two by the highway percentage.
     */
    public void reportEvRangeFromMpg() {
        double desiredMpg = LoanCalculator.getValue(CalcInput.EVEFFICIENCY);
        double peakBatteryPower = LoanCalculator.getValue(CalcInput.EVMPGAVERAGE);
        double maxBatteryDischarge = LoanCalculator.getValue(CalcInput.EVMPGCITY);
        double temperatureLimit = LoanCalculator.getValue(CalcInput.EVMPGHIGHWAY);
        // Each adjusted figure is efficiency × EVMPGAVERAGE / the city or highway figure. With 30,
        // 100, 110 and 90 this gives 27.27 and 33.33.
        double speedLimitKph = desiredMpg / (maxBatteryDischarge / peakBatteryPower);
        double hybridPower = desiredMpg / (temperatureLimit / peakBatteryPower);
        double temperatureBound = LoanCalculator.getValue(CalcInput.EVPCTHWY);
        // The city weight is the complement of the EVPCTHWY percentage, so 40% highway leaves 60%
        // city.
        double cadenceHz = 100.0 - temperatureBound;
        double startPct = LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        double endPct = LoanCalculator.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE);

        if (startPct <= endPct) {
            OutputLayout.resetWith(output);
            return;
        }

        double capacity = LoanCalculator.getValue(CalcInput.EVBATTERYCAPACITY);
        new TimelineSeries();
        // The divisor is the weighted mix: 0.6 × 27.27 + 0.4 × 33.33 ≈ 29.70, so 60 kWh gives
        // about 202 miles.
        double rangeMiles = (startPct - endPct) / 100.0
                * (VehicleTable.tempFactor(AppUtils.convertTemperature(
                        LoanCalculator.getValue(CalcInput.AIRTEMP), 510.0, true)) * capacity)
                / (cadenceHz * speedLimitKph / 100.0 + temperatureBound * hybridPower / 100.0) * 100.0;

        output.appendHtml(String.format(locale,
                "Range: %.0f miles, %.0f kilometers",
                rangeMiles, rangeMiles * 1.609344));
    }

    /**
     * Compares yearly electricity cost with fuel cost and prints a table by year, month, week,
     * day, mile and kilometer, plus the percent saved.
     */
    public void reportEvCostElectric() {
        double efficiency = LoanCalculator.getValue(CalcInput.EVEFFICIENCY);
        // Price per kWh times EVEFFICIENCY gives the cost per 100 miles: 0.15 × 30 = 4.50, so
        // 12000 miles cost 540 a year.
        double kwhCost = LoanCalculator.getValue(CalcInput.EVKWHCOST) * efficiency;
        double distanceMiles = LoanCalculator.getValue(CalcInput.COSTDISTANCE);
        double yearlyElectricCost = kwhCost * distanceMiles / 100.0;

        // A zero or negative electricity cost prints one line and no table. Passing this check
        // also means COSTDISTANCE is non-zero, so the per-mile divisions below are defined.
        if (yearlyElectricCost <= 0.0) {
            output.appendHtml("Total cost: 0.0");
            return;
        }

        double fuelEfficiency = LoanCalculator.getValue(CalcInput.FUELCONSUMPTION);
        // The yearly fuel cost comes from the FUELCOST input combined with the consumption and
        // distance by constantOverTimes.
        double yearlyFuelCost = FormulaUtil.constantOverTimes(
                CalcInput.FUELCOST, fuelEfficiency, distanceMiles);
        double yearlySavings = yearlyFuelCost - yearlyElectricCost;
        double electricPerMile = yearlyElectricCost / LoanCalculator.getValue(CalcInput.COSTDISTANCE);
        double electricPerKm = electricPerMile / 1.609344;
        double fuelPerMile = yearlyFuelCost / LoanCalculator.getValue(CalcInput.COSTDISTANCE);
        double fuelPerKm = fuelPerMile / 1.609344;

        // The header and every row test yearlyFuelCost > 0 the same way, so each row has the same
        // number of cells as the header: one "Cost" column, or electricity, fuel and savings.
        output.startTable();
        output.appendAligned("");
        output.appendRight(yearlyFuelCost > 0.0 ? "Electricity" : "Cost");
        if (yearlyFuelCost > 0.0) {
            output.appendRight("Fuel");
            output.appendRight("Savings");
        }

        output.startRow();
        output.appendAligned("Yearly");
        output.appendRight(AppUtils.formatCurrency(yearlyElectricCost));
        if (yearlyFuelCost > 0.0) {
            output.appendRight(AppUtils.formatCurrency(yearlyFuelCost));
            output.appendRight(AppUtils.formatCurrency(yearlySavings));
        }

        output.startRow();
        output.appendAligned("Monthly");
        output.appendRight(AppUtils.formatCurrency(yearlyElectricCost / 12.0));
        if (yearlyFuelCost > 0.0) {
            output.appendRight(AppUtils.formatCurrency(yearlyFuelCost / 12.0));
            output.appendRight(AppUtils.formatCurrency(yearlySavings / 12.0));
        }

        output.startRow();
        output.appendAligned("Weekly");
        // Yearly values are divided by 52.14 weeks per year here and by 365.2422 days per year for
        // the daily row.
        output.appendRight(AppUtils.formatCurrency(yearlyElectricCost / 52.14));
        if (yearlyFuelCost > 0.0) {
            output.appendRight(AppUtils.formatCurrency(yearlyFuelCost / 52.14));
            output.appendRight(AppUtils.formatCurrency(yearlySavings / 52.14));
        }

        output.startRow();
        output.appendAligned("Daily");
        output.appendRight(AppUtils.formatCurrency(yearlyElectricCost / 365.2422));
        if (yearlyFuelCost > 0.0) {
            output.appendRight(AppUtils.formatCurrency(yearlyFuelCost / 365.2422));
            output.appendRight(AppUtils.formatCurrency(yearlySavings / 365.2422));
        }

        output.startRow();
        output.appendAligned("Per mi");
        output.appendRight(AppUtils.formatCurrency(electricPerMile));
        if (yearlyFuelCost > 0.0) {
            output.appendRight(AppUtils.formatCurrency(fuelPerMile));
            output.appendRight(AppUtils.formatCurrency(fuelPerMile - electricPerMile));
        }

        output.startRow();
        output.appendAligned("Per km");
        output.appendRight(AppUtils.formatCurrency(electricPerKm));
        if (yearlyFuelCost > 0.0) {
            output.appendRight(AppUtils.formatCurrency(fuelPerKm));
            output.appendRight(AppUtils.formatCurrency(fuelPerKm - electricPerKm));
        }

        output.finishTable();
        // The percent saved is 100 minus electricity as a share of fuel, so 540 against 1800 shows
        // 70.0%.
        if (yearlyFuelCost > 0.0) {
            output.appendBlankLine(10);
            output.appendHtml(String.format(locale,
                    "Cost savings with EV is %.1f%%",
                    100.0 - yearlyElectricCost / yearlyFuelCost * 100.0));
        }
    }

    /**
     * Prints the same cost table as reportEvCostElectric, but takes the yearly fuel cost directly
     * from COSTFUEL and computes the electricity cost through Interpolator, then links to the fuel
     * cost page.
     */
    public void reportCostComparisonFuel() {
        double efficiency = LoanCalculator.getValue(CalcInput.EVEFFICIENCY);
        double costPerKwh = LoanCalculator.getValue(CalcInput.EVKWHCOST) * efficiency;
        // The electricity cost comes from interpolate with the COSTDISTANCE key, the cost per 100
        // miles and 100.0.
        double yearlyElectricCost = Interpolator.interpolate(
                CalcInput.COSTDISTANCE, costPerKwh, 100.0);

        if (yearlyElectricCost <= 0.0) {
            output.appendHtml("Total cost: 0.0");
            return;
        }

        // COSTFUEL is used as a yearly amount; zero or less switches the table to the single
        // "Cost" column.
        double yearlyFuelCost = LoanCalculator.getValue(CalcInput.COSTFUEL);
        double yearlySavings = yearlyFuelCost - yearlyElectricCost;
        double electricPerMile = yearlyElectricCost / LoanCalculator.getValue(CalcInput.COSTDISTANCE);
        double electricPerKm = electricPerMile / 1.609344;
        double fuelPerMile = yearlyFuelCost / LoanCalculator.getValue(CalcInput.COSTDISTANCE);
        double fuelPerKm = fuelPerMile / 1.609344;

        output.startTable();
        output.appendAligned("");
        output.appendRight(yearlyFuelCost > 0.0 ? "Electricity" : "Cost");
        if (yearlyFuelCost > 0.0) {
            output.appendRight("Fuel");
            output.appendRight("Savings");
        }

        output.startRow();
        output.appendAligned("Yearly");
        output.appendRight(AppUtils.formatCurrency(yearlyElectricCost));
        if (yearlyFuelCost > 0.0) {
            output.appendRight(AppUtils.formatCurrency(yearlyFuelCost));
            output.appendRight(AppUtils.formatCurrency(yearlySavings));
        }

        output.startRow();
        output.appendAligned("Monthly");
        output.appendRight(AppUtils.formatCurrency(yearlyElectricCost / 12.0));
        if (yearlyFuelCost > 0.0) {
            output.appendRight(AppUtils.formatCurrency(yearlyFuelCost / 12.0));
            output.appendRight(AppUtils.formatCurrency(yearlySavings / 12.0));
        }

        output.startRow();
        output.appendAligned("Weekly");
        output.appendRight(AppUtils.formatCurrency(yearlyElectricCost / 52.14));
        if (yearlyFuelCost > 0.0) {
            output.appendRight(AppUtils.formatCurrency(yearlyFuelCost / 52.14));
            output.appendRight(AppUtils.formatCurrency(yearlySavings / 52.14));
        }

        output.startRow();
        output.appendAligned("Daily");
        output.appendRight(AppUtils.formatCurrency(yearlyElectricCost / 365.2422));
        if (yearlyFuelCost > 0.0) {
            output.appendRight(AppUtils.formatCurrency(yearlyFuelCost / 365.2422));
            output.appendRight(AppUtils.formatCurrency(yearlySavings / 365.2422));
        }

        output.startRow();
        output.appendAligned("Per mi");
        output.appendRight(AppUtils.formatCurrency(electricPerMile));
        if (yearlyFuelCost > 0.0) {
            output.appendRight(AppUtils.formatCurrency(fuelPerMile));
            output.appendRight(AppUtils.formatCurrency(fuelPerMile - electricPerMile));
        }

        output.startRow();
        output.appendAligned("Per km");
        output.appendRight(AppUtils.formatCurrency(electricPerKm));
        if (yearlyFuelCost > 0.0) {
            output.appendRight(AppUtils.formatCurrency(fuelPerKm));
            output.appendRight(AppUtils.formatCurrency(fuelPerKm - electricPerKm));
        }

        output.finishTable();
        if (yearlyFuelCost > 0.0) {
            output.appendBlankLine(10);
            output.appendHtml(String.format(locale,
                    "Cost savings with EV is %.1f%%",
                    100.0 - yearlyElectricCost / yearlyFuelCost * 100.0));
        }
        output.appendBlankLine(5);
        output.appendHtml("See the <a href=Fuel_cost>fuel cost calculation</a>.");
    }

    /**
     * EV top speed: finds the speed reached at the redline of the slower axle, checks whether the
     * motors supply the power it needs, lowers the speed in 1 mph steps when they do not, and
     * reports ratios and battery run time at that speed.
     */
    public void reportTopSpeed() {
        double tireDiameterFront = LoanCalculator.getValue(CalcInput.TIREDIAMETERFRONT);
        double tireDiameterRear = LoanCalculator.getValue(CalcInput.TIREDIAMETERREAR);
        VehicleTable motor = SharedState.motorOne;
        double gearRatioFront = motor.primaryGearRatio();
        double gearRatioRear = motor.secondaryGearRatio();
        int rpmFront = motor.getFrontMaxRpm();
        int rpmRear = motor.getRearMaxRpm();
        // Speed in mph reached at each axle's maximum motor rpm
        double speedLimitFront = tireDiameterFront * rpmFront / (gearRatioFront * 336.0);
        double speedLimitRear = tireDiameterRear * rpmRear / (gearRatioRear * 336.0);
        double speedLimitLowest = speedLimitFront == 0.0
                ? speedLimitRear
                : (speedLimitRear == 0.0 ? speedLimitFront : Math.min(speedLimitFront, speedLimitRear));
        double litres = motor.sumPowerFront();
        double availablePower = motor.sumPowerRear() + litres;
        // The loss factor works as a percentage. With scalar g / (100 − g), the required power is
        // net × 100 / (100 − g), so g = 10 turns 45 hp into 50 hp.
        double geometryWeight = motor.sumLossFactor();
        double nonLinearScalar = geometryWeight / (100.0 - geometryWeight);
        // Road load at the redline speed is clamped at zero, and the altitude term adds ALTITUDE /
        // 100000 of it, so ALTITUDE 5000 adds 5%.
        double roadPower = Math.max(model.aeroDragForce(speedLimitLowest)
                + model.gradeHorsepower(speedLimitLowest)
                + model.rollingLoss(speedLimitLowest), 0.0);
        double netPower = Math.max(roadPower
                + LoanCalculator.getValue(CalcInput.ALTITUDE) / 100000.0 * roadPower, 0.0);
        double requiredPower = netPower * nonLinearScalar + netPower;
        double weight = LoanCalculator.getValue(CalcInput.WEIGHT);

        // All the figures above are computed before the motor list is checked; an empty list
        // prints only this message.
        if (((ArrayList) motor.items).size() == 0) {
            output.appendHtml("No <a href=EV_motors>motors</a> are defined.");
            return;
        }

        output.appendHtml(String.format(locale,
                "Speed at redline: %.1f mph, %.0f km/h",
                speedLimitLowest, speedLimitLowest * 1.609344));

        // The limiting-motor lines appear only when both axles have a positive limit and the two
        // differ.
        if (speedLimitFront > 0.0 && speedLimitRear > 0.0 && speedLimitFront != speedLimitRear) {
            if (speedLimitFront < speedLimitRear) {
                output.appendHtml("Top speed is limited by front motor.");
                Interpolator.appendFormatted(new Object[]{speedLimitRear, speedLimitRear * 1.609344}, 2, locale,
                        "Rear motor capability: %.1f mph, %.1f km/h", output);
            } else {
                output.appendHtml("Top speed is limited by rear motor.");
                Interpolator.appendFormatted(new Object[]{speedLimitFront, speedLimitFront * 1.609344}, 2, locale,
                        "Front motor capability: %.1f mph, %.1f km/h", output);
            }
        }

        double requiredPowerKw = requiredPower * 0.7456999;
        Interpolator.appendFormatted(new Object[]{requiredPower, requiredPowerKw}, 2, locale,
                "Total power required: %.1f hp, %.1f kW", output);
        // Equal required and available power counts as sufficient.
        if (requiredPower <= availablePower) {
            output.appendHtml("Power is sufficient to reach redline");
        } else {
            double shortfall = requiredPower - availablePower;
            Interpolator.appendFormatted(new Object[]{shortfall, shortfall * 0.7456999,
                    100.0 - availablePower / requiredPower * 100.0}, 3, locale,
                    "Power is short by: %.0f hp, %.0f kW, %.1f%%", output);

            // Step the speed down until the available power suffices
            double loopPower = requiredPower;
            // Each pass evaluates power at the current speed and then lowers the speed by 1 mph,
            // so the loop ends one step below the first speed whose power fits. For example, if 80
            // mph fits and 82 does not, starting at 82 ends at 79. The loop also stops once the
            // speed is no longer positive.
            while (loopPower > availablePower && speedLimitLowest > 0.0) {
                double loopRoadPower = Math.max(model.aeroDragForce(speedLimitLowest)
                        + model.gradeHorsepower(speedLimitLowest)
                        + model.rollingLoss(speedLimitLowest), 0.0);
                double loopNetPower = Math.max(loopRoadPower
                        + LoanCalculator.getValue(CalcInput.ALTITUDE) / 100000.0 * loopRoadPower, 0.0);
                loopPower = loopNetPower * nonLinearScalar + loopNetPower;
                speedLimitLowest -= 1.0;
            }

            // The model's gearSpeed value for the speed left by the loop is printed as rpm.
            double engineRpm = model.gearSpeed(speedLimitLowest);
            Interpolator.appendFormatted(new Object[]{speedLimitLowest, speedLimitLowest * 1.609344, engineRpm}, 3,
                    locale, "Actual top speed: %.0f mph, %.0f km/h %.0f rpm", output);
        }

        // The required ratios are printed only for positive required power, which keeps the
        // divisions by it defined.
        if (requiredPower > 0.0) {
            Object[] requiredRatios = new Object[2];
            requiredRatios[0] = weight / requiredPower;
            double weightKg = weight * 0.4535924;
            requiredRatios[1] = weightKg / requiredPowerKw;
            // logAndDivide prints the weight/power line and returns the value printed next as hp
            // per lb, receiving requiredPower and weight for that.
            double powerWeight = FormulaUtil.logAndDivide(requiredRatios, 2, locale,
                    "Required weight/power ratio: %.1f lb/hp, %.1f kg/kW", output, requiredPower, weight);
            Interpolator.appendFormatted(new Object[]{powerWeight, requiredPowerKw / weightKg}, 2, locale,
                    "Required power/weight ratio: %.3f hp/lb, %.3f kW/kg", output);
        }

        Object[] actualRatios = new Object[2];
        actualRatios[0] = weight / availablePower;
        double weightKg = 0.4535924 * weight;
        double availablePowerKw = 0.7456999 * availablePower;
        actualRatios[1] = weightKg / availablePowerKw;
        double actualPowerWeight = FormulaUtil.logAndDivide(actualRatios, 2, locale,
                "Actual weight/power ratio: %.1f lb/hp, %.1f kg/kW", output, availablePower, weight);
        Interpolator.appendFormatted(new Object[]{actualPowerWeight, availablePowerKw / weightKg}, 2, locale,
                "Actual power/weight ratio: %.3f hp/lb, %.3f kW/kg", output);

        double batteryCapacity = LoanCalculator.getValue(CalcInput.EVBATTERYCAPACITY);
        new TimelineSeries();
        double effectiveCapacity = VehicleTable.tempFactor(AppUtils.convertTemperature(
                LoanCalculator.getValue(CalcInput.AIRTEMP), 510.0, true)) * batteryCapacity;
        double dischargeFraction = (LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE)
                - LoanCalculator.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE)) / 100.0;
        // The battery window uses the same temperature-scaled capacity as reportPowerBreakdown,
        // and maxDistance multiplies the run time by the speed as the loop above left it.
        double usableEnergy = effectiveCapacity * dischargeFraction;
        double consumptionPct = requiredPowerKw / usableEnergy * 100.0;
        double runTimeHours = usableEnergy / requiredPowerKw;
        double maxDistance = speedLimitLowest * runTimeHours;
        Interpolator.appendFormatted(new Object[]{requiredPowerKw, requiredPowerKw / 60.0, consumptionPct,
                usableEnergy, consumptionPct / 60.0}, 5, locale,
                "Energy consumption rate: %.2f kW per hour, %.2f kW per minute, %.1f%% of %.0f kWh <a href=EV_battery>battery capacity</a> per hour, %.1f%% of battery capacity per minute",
                output);
        output.appendHtml("Maximum run time at top speed: " + AppUtils.formatDuration(60 * runTimeHours, 0));
        // logAndDivide prints the distance line and returns the value printed as the discharge C
        // rate.
        double dischargeRate = FormulaUtil.logAndDivide(new Object[]{maxDistance, maxDistance * 1.609344}, 2,
                locale, "Maximum distance at top speed: %.0f mi, %.0f km", output, dischargeFraction, runTimeHours);
        Interpolator.appendFormatted(new Object[]{dischargeRate}, 1, locale,
                "Battery discharge rate: %.2fC", output);
        output.appendBlankLine(10);
        output.appendHtml("See the <a href=Top_speed_optimization>top speed optimization</a>");
        output.appendBlankLine(10);
        output.appendHtml("See the <a href=Directional_stability_optimization>directional stability optimization</a>");
    }

    /**
     * For a fuel vehicle at SPEED, adds road load, altitude, drivetrain and parasitic losses into
     * brake power, reads engine rpm from the model, and turns the interpolated fuel flow into a
     * block of consumption figures.
     */
    public void reportPowerFuelConsumption() {
        double speed = LoanCalculator.getValue(CalcInput.SPEED);
        // speedLimitLowest holds the aerodynamic power at SPEED here and maxPowerGen holds the
        // rolling-resistance power, as the printed labels below show.
        double speedLimitLowest = model.aeroDragForce(speed);
        double gravity = model.gradeHorsepower(LoanCalculator.getValue(CalcInput.SPEED));
        double maxPowerGen = model.rollingLoss(LoanCalculator.getValue(CalcInput.SPEED));
        double speedPower = Math.max(speedLimitLowest + gravity + maxPowerGen, 0.0);
        double altitudePower = FormulaUtil.constantOverTimes(CalcInput.ALTITUDE, 100000.0, speedPower);
        double distanceToMax = Math.max(speedPower + altitudePower, 0.0);
        // Both losses are ratios times the net power, so brake power is net × (1 + drivetrain +
        // parasitic): 20 hp with 0.15 and 0.05 gives 24 hp.
        double powerLossCoeff = model.drivetrainLossRatio() * distanceToMax;
        double powerLoss = model.parasiticRatio() * distanceToMax;
        double fullPower = distanceToMax + powerLossCoeff + powerLoss;

        double horsepower = model.gearSpeed(LoanCalculator.getValue(CalcInput.SPEED));
        // The interpolated value is printed as gallons per hour in the block below.
        double brakeSpecificFuel = Interpolator.interpolate(
                CalcInput.BSFC, fullPower, 6.2601);
        double fuelConsumedPkm;
        // Only a positive fuel flow is divided into; speed over gallons per hour gives miles per
        // gallon, so 60 mph at 2 gph gives 30.
        if (brakeSpecificFuel > 0.0) {
            fuelConsumedPkm = LoanCalculator.getValue(CalcInput.SPEED) / brakeSpecificFuel;
        } else {
            fuelConsumedPkm = 0.0;
        }
        // Dividing by 0.832674 gives the figure printed as miles per imperial gallon, for example
        // 30 / 0.832674 ≈ 36.0.
        double fuelConsumedMilesKWh = fuelConsumedPkm / 0.832674;

        // The mpg figure is written back to the store under STRATFUELCONSUMPTION for other code to
        // read.
        LoanCalculator.setValue(CalcInput.STRATFUELCONSUMPTION, fuelConsumedPkm);

        OutputLayout layout = output;
        layout.appendHtml(String.format(locale,
                "Power to overcome <a href=Drag_coefficient>aerodynamic drag</a>: %.1f hp, %.1f kW",
                speedLimitLowest, speedLimitLowest * 0.7456999));
        Interpolator.appendFormatted(new Object[]{maxPowerGen, maxPowerGen * 0.7456999}, 2, locale,
                "Power to overcome rolling resistance: %.1f hp, %.1f kW", layout);

        if (gravity >= 0.0) {
            Interpolator.appendFormatted(new Object[]{gravity, gravity * 0.7456999}, 2, locale,
                    "Power to overcome gravity: %.1f hp, %.1f kW", layout);
        } else {
            double gravityGain = -gravity;
            Interpolator.appendFormatted(new Object[]{gravityGain, gravityGain * 0.7456999}, 2, locale,
                    "Power created by gravity: %.1f hp, %.1f kW", layout);
        }

        Interpolator.appendFormatted(new Object[]{altitudePower, altitudePower * 0.7456999}, 2, locale,
                "Power to overcome altitude: %.1f hp, %.1f kW", layout);
        Interpolator.appendFormatted(new Object[]{distanceToMax, distanceToMax * 0.7456999}, 2, locale,
                "Net power required: %.1f hp, %.1f kW", layout);
        Interpolator.appendFormatted(new Object[]{powerLossCoeff, powerLossCoeff * 0.7456999}, 2, locale,
                "Drivetrain power loss: %.1f hp, %.1f kW", layout);
        Interpolator.appendFormatted(new Object[]{powerLoss, powerLoss * 0.7456999}, 2, locale,
                "Parasitic power loss: %.1f hp, %.1f kW", layout);
        double fullPowerKw = 0.7456999 * fullPower;
        Interpolator.appendFormatted(new Object[]{fullPower, fullPowerKw}, 2, locale,
                "Brake power required: %.1f hp, %.1f kW", layout);
        Interpolator.appendFormatted(new Object[]{horsepower}, 1, locale,
                "Engine speed: %.0f rpm", layout);

        // The ratio lines are skipped when brake power is not positive.
        if (fullPower > 0.0) {
            Interpolator.appendFormatted(new Object[]{
                    LoanCalculator.getValue(CalcInput.WEIGHT) / fullPower,
                    LoanCalculator.getValue(CalcInput.WEIGHT) * 0.4535924 / fullPowerKw}, 2, locale,
                    "Weight/power ratio: %.1f lb/hp, %.1f kg/kW", layout);
            Interpolator.appendFormatted(new Object[]{
                    fullPower / LoanCalculator.getValue(CalcInput.WEIGHT),
                    fullPowerKw / (LoanCalculator.getValue(CalcInput.WEIGHT) * 0.4535924)}, 2, locale,
                    "Power/weight ratio: %.3f hp/lb, %.3f kW/kg", layout);
        }

        // Indentation is turned on only for the consumption block and turned off again before the
        // altitude line.
        layout.appendHtml("Fuel consumption:");
        layout.setIndent(true);
        // Each call prints one line and returns the value shown on the next line
        double poundsPerHour = FormulaUtil.logAndMultiply(new Object[]{brakeSpecificFuel}, 1, locale,
                "%.2f gal per hr", layout, brakeSpecificFuel, 6.2601);
        double litersPerHour = FormulaUtil.logAndMultiply(new Object[]{poundsPerHour}, 1, locale,
                "%.2f lb per hr", layout, brakeSpecificFuel, 3.7854118);
        double gallonsPerMinute = FormulaUtil.logAndDivide(new Object[]{litersPerHour}, 1, locale,
                "%.2f liters per hr", layout, brakeSpecificFuel, 60.0);
        double poundsPerMinute = FormulaUtil.logAndMultiply(new Object[]{gallonsPerMinute}, 1, locale,
                "%.2f gal per min", layout, gallonsPerMinute, 6.2601);
        double litersPerMinute = FormulaUtil.logAndMultiply(new Object[]{poundsPerMinute}, 1, locale,
                "%.2f lb per min", layout, gallonsPerMinute, 3.7854118);
        Interpolator.appendFormatted(new Object[]{litersPerMinute}, 1, locale,
                "%.2f liters per min", layout);
        Interpolator.appendFormatted(new Object[]{fuelConsumedPkm}, 1, locale,
                "%.2f miles per US gal", layout);
        double kmPerLiter = FormulaUtil.logAndMultiply(new Object[]{fuelConsumedMilesKWh}, 1, locale,
                "%.2f miles per imp gal", layout, fuelConsumedPkm, 0.4251437);
        Interpolator.appendFormatted(new Object[]{kmPerLiter}, 1, locale,
                "%.2f km per liter", layout);
        // Per-100 figures are guarded by the zero mpg case and print 0 there: 30 mpg gives 3.33
        // gallons per 100 miles.
        Interpolator.appendFormatted(new Object[]{fuelConsumedPkm == 0.0 ? 0.0 : 100.0 / fuelConsumedPkm}, 1, locale,
                "%.2f gal per 100 mi", layout);
        Interpolator.appendFormatted(new Object[]{fuelConsumedPkm == 0.0 ? 0.0 : 100.0 / kmPerLiter}, 1, locale,
                "%.2f liters per 100 km", layout);
        layout.setIndent(false);
        // ALTITUDE / 1000 is printed as a percent, matching the ALTITUDE / 100000 fraction used
        // inline in the top-speed reports: 5000 shows as 5%.
        Interpolator.appendFormatted(new Object[]{LoanCalculator.getValue(CalcInput.ALTITUDE) / 1000.0}, 1, locale,
                "Power loss due to altitude: %.0f%%", layout);
        layout.appendBlankLine(10);
        layout.appendHtml("See the <a href=Directional_stability_optimization>directional stability optimization</a>");
    }

    /**
     * Estimates power from the stored quarter-mile time and trap speed with fixed cube-law
     * formulas, reversing the estimates of reportAccelerationTimes.
     */
    public void reportPowerFromTimes() {
        double speedReading = LoanCalculator.getValue(CalcInput.QUARTERMILETIME) / 5.825;
        double gradeSlope = LoanCalculator.getValue(CalcInput.QUARTERMILESPEED) / 234.0;
        // Weight over the cube of time / 5.825: 3000 lb at 11.8 s gives 3000 / 2.0258³ ≈ 361 hp.
        double airDrag = LoanCalculator.getValue(CalcInput.WEIGHT) / (speedReading * speedReading * speedReading);
        // The trap-speed estimate is weight times the cube of speed / 234: 112.6 mph gives 0.4812³
        // × 3000 ≈ 334 hp.
        double milePerHrRpm = gradeSlope * gradeSlope * gradeSlope
                * LoanCalculator.getValue(CalcInput.WEIGHT);

        output.appendHtml(String.format(locale,
                "Power based on elapsed time: %.0f hp, %.1f kW",
                airDrag, airDrag * 0.7456999));
        Interpolator.appendFormatted(new Object[]{milePerHrRpm, milePerHrRpm * 0.7456999}, 2, locale,
                "Power based on trap speed: %.0f hp, %.1f kW", output);
        output.appendBlankLine(10);
        // Links to reportDrivePower's page, which works from top speed instead.
        output.appendHtml("<a href=Power_2>Calculate using top speed</a>");
    }

    /**
     * Finds the wheel and brake power needed to hold TOPSPEED, listing the drag, rolling,
     * drivetrain, parasitic, gravity and altitude parts.
     */
    public void reportDrivePower() {
        double drivetrainLoss = model.drivetrainLossRatio();
        double topSpeed = LoanCalculator.getValue(CalcInput.TOPSPEED);
        double airDrag = model.aeroDragForce(topSpeed);
        double gravity = model.gradeHorsepower(topSpeed);
        double rollingLoss = model.rollingLoss(topSpeed);
        double roadPower = Math.max(airDrag + gravity + rollingLoss, 0.0);
        double altitudeLoss = FormulaUtil.constantOverTimes(CalcInput.ALTITUDE, 100000.0, roadPower);
        // The altitude term is reduced by the PARASITIC percentage, so PARASITIC 20 keeps 80% of
        // it.
        double altitudePower = (1.0 - LoanCalculator.getValue(CalcInput.PARASITIC) * 0.01) * altitudeLoss;
        // The drive wheel power is road load plus the reduced altitude term, clamped at zero.
        double speedMax = Math.max(roadPower + altitudePower, 0.0);
        double drivetrainPower = drivetrainLoss * speedMax;
        double parasiticPower = model.parasiticRatio() * speedMax;
        // Brake power is the wheel power plus both loss terms, which are ratios of the wheel
        // power.
        double brakePower = speedMax + drivetrainPower + parasiticPower;

        OutputLayout layout = output;
        layout.appendHtml(String.format(locale,
                "Drive wheel power: %.0f hp, %.0f kW",
                speedMax, speedMax * 0.7456999));
        double brakePowerKw = brakePower * 0.7456999;
        Interpolator.appendFormatted(new Object[]{brakePower, brakePowerKw}, 2, locale,
                "Brake power: %.1f hp, %.1f kW", layout);
        Interpolator.appendFormatted(new Object[]{airDrag, airDrag * 0.7456999}, 2, locale,
                "Power to overcome <a href=Drag_coefficient>aerodynamic drag</a>: %.1f hp, %.1f kW", layout);
        Interpolator.appendFormatted(new Object[]{rollingLoss, rollingLoss * 0.7456999}, 2, locale,
                "Power to overcome rolling resistance: %.1f hp, %.1f kW", layout);
        Interpolator.appendFormatted(new Object[]{drivetrainPower, drivetrainPower * 0.7456999}, 2, locale,
                "Drivetrain power loss: %.1f hp, %.1f kW", layout);
        Interpolator.appendFormatted(new Object[]{parasiticPower, parasiticPower * 0.7456999}, 2, locale,
                "Parasitic power loss: %.1f hp, %.1f kW", layout);

        if (gravity >= 0.0) {
            Interpolator.appendFormatted(new Object[]{gravity, gravity * 0.7456999}, 2, locale,
                    "Power to overcome gravity: %.1f hp, %.1f kW", layout);
        } else {
            double gravityGain = -gravity;
            Interpolator.appendFormatted(new Object[]{gravityGain, gravityGain * 0.7456999}, 2, locale,
                    "Power created by gravity: %.1f hp, %.1f kW", layout);
        }

        Interpolator.appendFormatted(new Object[]{altitudePower, altitudePower * 0.7456999}, 2, locale,
                "Power to overcome altitude: %.1f hp, %.1f kW", layout);

        // The ratio lines are printed only for positive brake power, so the divisions by it are
        // defined.
        if (brakePower > 0.0) {
            Interpolator.appendFormatted(new Object[]{
                    LoanCalculator.getValue(CalcInput.WEIGHT) / brakePower,
                    LoanCalculator.getValue(CalcInput.WEIGHT) * 0.4535924 / brakePowerKw}, 2, locale,
                    "Weight/power ratio: %.1f lb/hp, %.1f kg/kW", layout);
            Interpolator.appendFormatted(new Object[]{
                    brakePower / LoanCalculator.getValue(CalcInput.WEIGHT),
                    brakePowerKw / (LoanCalculator.getValue(CalcInput.WEIGHT) * 0.4535924)}, 2, locale,
                    "Power/weight ratio: %.3f hp/lb, %.3f kW/kg", layout);
        }

        layout.appendBlankLine(10);
        layout.appendHtml("<a href=Power_1>Calculate using quarter-mile performance</a>");
    }

    /**
     * Derives wheel thrust, wheel torque and engine torque from a timed speed change, using
     * WEIGHT, TIREDIAMETER, the gear ratios and the model's drivetrain efficiency.
     */
    public void reportTorque() {
        double time = LoanCalculator.getValue(CalcInput.TORQUETESTTIME);
        double gearRatioFirst = LoanCalculator.getValue(CalcInput.GEARRATIO);
        double gearRatioSecond = LoanCalculator.getValue(CalcInput.DIFFRATIO);
        double speedDelta = LoanCalculator.getValue(CalcInput.TORQUETESTTO)
                - LoanCalculator.getValue(CalcInput.TORQUETESTFROM);

        // A speed span below 5 mph prints only the message and stops.
        if (speedDelta < 5.0) {
            output.appendLeft("Invalid speeds");
            return;
        }

        // 0 to 60 mph in 6 s is 88 / 6 ≈ 14.67 ft/s², or 0.456 g, so 3000 lb gives about 1368 lb
        // of wheel thrust.
        double accelerationFtPerSec2 = speedDelta * 1.46666667 / time;
        double accelerationG = accelerationFtPerSec2 / 32.17404855643;
        double wheelThrust = LoanCalculator.getValue(CalcInput.WEIGHT) * accelerationG;
        double wheelTorqueLbFt = FormulaUtil.constantOverTimes(
                CalcInput.TIREDIAMETER, 24.0, wheelThrust);

        // Engine torque is wheel torque divided by drivetrain efficiency times the product of the
        // differential and gear ratios.
        double engineTorque = wheelTorqueLbFt
                / (model.drivetrainEfficiency() * (gearRatioSecond * gearRatioFirst));

        output.appendHtml(String.format(locale,
                "Acceleration: %.1f ft/s\u00b2, %.1f m/s\u00b2, %.2f g",
                accelerationFtPerSec2, accelerationFtPerSec2 * 0.3048, accelerationG));
        Interpolator.appendFormatted(new Object[]{wheelThrust, wheelThrust * 0.4535924}, 2, locale,
                "Wheel thrust: %.1f lb, %.1f kg", output);
        // Torque is also shown at 0.138255 kg-m per lb-ft, so 100 lb-ft is 13.8 kg-m.
        Interpolator.appendFormatted(new Object[]{wheelTorqueLbFt, wheelTorqueLbFt * 0.138255,
                wheelTorqueLbFt * 0.0003766}, 3, locale,
                "Wheel torque: %.1f lb-feet, %.1f kilogram-meters, %.2f watt-hours", output);
        Interpolator.appendFormatted(new Object[]{engineTorque, 0.138255 * engineTorque,
                engineTorque * 0.0003766}, 3, locale,
                "Engine torque: %.1f lb-feet, %.1f kilogram-meters, %.2f watt-hours", output);
    }

    /**
     * Gives the distance covered on the fuel between a starting and an ending volume, weighting
     * two per-gallon figures by a percentage.
     */
    public void reportFuelRange() {
        double startingVolume = LoanCalculator.getValue(CalcInput.FUELVOLUMESTARTING);
        double endingVolume = LoanCalculator.getValue(CalcInput.FUELVOLUMEENDING);
        // EVPCTHWY weights the value read from FUELCONSUMPTIONHWY, and its complement weights the
        // value read from FUELCONSUMPTIONCITY.
        double city = LoanCalculator.getValue(CalcInput.EVPCTHWY);
        double hwy = LoanCalculator.getValue(CalcInput.FUELCONSUMPTIONCITY);
        double mpg = LoanCalculator.getValue(CalcInput.FUELCONSUMPTIONHWY);
        double delta = startingVolume - endingVolume;

        // A difference under one volume unit prints only the message and stops.
        if (delta < 1.0) {
            output.appendLeft("Invalid fuel volumes");
            return;
        }

        // With 40%, a highway figure of 30, a city figure of 20 and 10 gallons, the range is (30 ×
        // 0.4 + 20 × 0.6) × 10 = 240 miles.
        double gallonsUsed = (mpg * (city / 100.0) + hwy * ((100.0 - city) / 100.0)) * delta;

        // For the special engine type, a coloured pointer to the EV range page is added, but the
        // range is still printed.
        if (LoanCalculator.isSpecialEngineType()) {
            output.appendColored("Use the <a href=EV_range_1>EV range calculation</a> for electric vehicles.");
        }

        output.appendHtml(String.format(locale,
                "Range: %.0f miles, %.0f km",
                gallonsUsed, gallonsUsed * 1.609344));
    }

    /**
     * Converts engine rpm into road speed through the gear, transfer and differential ratios and
     * the tire diameter.
     */
    public void reportGearRatio() {
        double gearRatio = LoanCalculator.getValue(CalcInput.GEARRATIO);
        double gearCombinedRatio = LoanCalculator.getValue(CalcInput.TRANSFERRATIO) * gearRatio;
        // The overall ratio is floored at 1.0, so a zero ratio input still leaves a non-zero
        // divisor below.
        double totalGearRatio = Math.max(LoanCalculator.getValue(CalcInput.DIFFRATIO) * gearCombinedRatio, 1.0);
        double wheelDiameter = LoanCalculator.getValue(CalcInput.TIREDIAMETER);
        // 3000 rpm on a 26 in tire through 3.73:1 gives 78000 / 1253.3 ≈ 62.2 mph.
        double currentWheelRotation = LoanCalculator.getValue(CalcInput.RPM) * wheelDiameter / (336.0 * totalGearRatio);

        output.appendHtml(String.format(locale,
                "Speed: %.0f mph, %.0f km/h",
                currentWheelRotation, currentWheelRotation * 1.609344));
        Interpolator.appendFormatted(new Object[]{totalGearRatio}, 1, locale,
                "Overall gear ratio: %.2f:1", output);
    }

    /**
     * For a fuel vehicle, finds the speed at MAXRPM in top gear, compares the power it needs with
     * POWER, lowers the speed in 1 mph steps when short, and prints ratios and fuel use.
     */
    public void reportTopSpeedPower() {
        double navigationTimeFactor = LoanCalculator.getValue(CalcInput.POWER);
        double gearRatio = LoanCalculator.getValue(CalcInput.TOPGEARRATIO);
        double gearCombinedRatio = LoanCalculator.getValue(CalcInput.DIFFRATIO) * gearRatio;
        double drivePowerEfficiency = model.drivetrainLossRatio();
        double wheelDiameter = LoanCalculator.getValue(CalcInput.TIREDIAMETER);
        // The redline speed uses top gear times the differential ratio, with the same mph formula
        // as reportGearRatio but no floor on the ratio.
        double currentWheelRotation = LoanCalculator.getValue(CalcInput.MAXRPM) * wheelDiameter
                / (336.0 * gearCombinedRatio);

        double speedMax = Math.max(model.aeroDragForce(currentWheelRotation)
                + model.gradeHorsepower(currentWheelRotation)
                + model.rollingLoss(currentWheelRotation), 0.0);
        double netPower = Math.max(speedMax
                + LoanCalculator.getValue(CalcInput.ALTITUDE) / 100000.0 * speedMax, 0.0);
        double maxRpmPower = model.parasiticRatio() * netPower;
        // Total power is the net power plus the drivetrain loss ratio times it, plus the parasitic
        // term.
        double totalPower = netPower + netPower * drivePowerEfficiency + maxRpmPower;

        OutputLayout layout = output;
        // For the special engine type, a coloured pointer to the EV top speed page is added before
        // the normal output.
        if (LoanCalculator.isSpecialEngineType()) {
            layout.appendColored("Use the <a href=EV_top_speed>EV top speed calculation</a> for electric vehicles.");
        }

        layout.appendHtml(String.format(locale,
                "Speed at redline: %.0f mph, %.0f km/h",
                currentWheelRotation, currentWheelRotation * 1.609344));
        double totalPowerKw = totalPower * 0.7456999;
        Interpolator.appendFormatted(new Object[]{totalPower, totalPowerKw}, 2, locale,
                "Total power required: %.1f hp, %.1f kW", layout);

        double fuelPower;
        // When power suffices, fuel figures are based on the full requirement at redline.
        if (totalPower <= navigationTimeFactor) {
            layout.appendHtml("Power is sufficient to reach redline");
            fuelPower = totalPower;
        } else {
            double shortfall = totalPower - navigationTimeFactor;
            Interpolator.appendFormatted(new Object[]{shortfall, shortfall * 0.7456999,
                    100.0 - navigationTimeFactor / totalPower * 100.0}, 3, locale,
                    "Power is short by: %.0f hp, %.0f kW, %.1f%%", layout);

            // Step the speed down until the available power suffices
            fuelPower = totalPower;
            // Each pass evaluates power at the current speed and then lowers the speed by 1 mph;
            // fuelPower keeps the last evaluated power, and that value drives the fuel block
            // below.
            while (fuelPower > navigationTimeFactor && currentWheelRotation > 0.0) {
                double roadPower = Math.max(model.aeroDragForce(currentWheelRotation)
                        + model.gradeHorsepower(currentWheelRotation)
                        + model.rollingLoss(currentWheelRotation), 0.0);
                double loopNetPower = Math.max(LoanCalculator.getValue(CalcInput.ALTITUDE) / 100000.0 * roadPower
                        + roadPower, 0.0);
                maxRpmPower = model.parasiticRatio() * loopNetPower;
                fuelPower = loopNetPower + loopNetPower * drivePowerEfficiency + maxRpmPower;
                currentWheelRotation -= 1.0;
            }

            double engineRpm = model.gearSpeed(currentWheelRotation);
            Interpolator.appendFormatted(new Object[]{currentWheelRotation, currentWheelRotation * 1.609344,
                    engineRpm}, 3, locale, "Actual top speed: %.0f mph, %.0f km/h %.0f rpm", layout);
        }

        if (totalPower > 0.0) {
            Interpolator.appendFormatted(new Object[]{
                    LoanCalculator.getValue(CalcInput.WEIGHT) / totalPower,
                    LoanCalculator.getValue(CalcInput.WEIGHT) * 0.4535924 / totalPowerKw}, 2, locale,
                    "Required weight/power ratio: %.1f lb/hp, %.1f kg/kW", layout);
            Interpolator.appendFormatted(new Object[]{
                    totalPower / LoanCalculator.getValue(CalcInput.WEIGHT),
                    totalPowerKw / (LoanCalculator.getValue(CalcInput.WEIGHT) * 0.4535924)}, 2, locale,
                    "Required power/weight ratio: %.3f hp/lb, %.3f kW/kg", layout);
        }

        double actualWeightPower = LoanCalculator.getValue(CalcInput.WEIGHT) / navigationTimeFactor;
        double weightKg = LoanCalculator.getValue(CalcInput.WEIGHT) * 0.4535924;
        double availablePowerKw = navigationTimeFactor * 0.7456999;
        Interpolator.appendFormatted(new Object[]{actualWeightPower, weightKg / availablePowerKw}, 2, locale,
                "Actual weight/power ratio: %.1f lb/hp, %.1f kg/kW", layout);
        Interpolator.appendFormatted(new Object[]{
                navigationTimeFactor / LoanCalculator.getValue(CalcInput.WEIGHT),
                availablePowerKw / (LoanCalculator.getValue(CalcInput.WEIGHT) * 0.4535924)}, 2, locale,
                "Actual power/weight ratio: %.3f hp/lb, %.3f kW/kg", layout);

        double brakeSpecificFuelKwh = Interpolator.interpolate(
                CalcInput.BSFC, fuelPower, 6.2601);
        double milesPerKwh;
        if (brakeSpecificFuelKwh > 0.0) {
            // Miles per gallon here divide the SPEED input, not the computed top speed, by the
            // fuel flow.
            milesPerKwh = LoanCalculator.getValue(CalcInput.SPEED) / brakeSpecificFuelKwh;
        } else {
            milesPerKwh = 0.0;
        }

        layout.appendHtml("Fuel consumption:");
        layout.setIndent(true);
        // Each call prints one line and returns the value shown on the next line
        double poundsPerHour = FormulaUtil.logAndMultiply(new Object[]{brakeSpecificFuelKwh}, 1, locale,
                "%.2f gallons per hour", layout, brakeSpecificFuelKwh, 6.2601);
        double litersPerHour = FormulaUtil.logAndMultiply(new Object[]{poundsPerHour}, 1, locale,
                "%.2f pounds per hour", layout, brakeSpecificFuelKwh, 3.7854118);
        double gallonsPerMinute = FormulaUtil.logAndDivide(new Object[]{litersPerHour}, 1, locale,
                "%.2f liters per hour", layout, brakeSpecificFuelKwh, 60.0);
        double poundsPerMinute = FormulaUtil.logAndMultiply(new Object[]{gallonsPerMinute}, 1, locale,
                "%.2f gallons per minute", layout, gallonsPerMinute, 6.2601);
        double litersPerMinute = FormulaUtil.logAndMultiply(new Object[]{poundsPerMinute}, 1, locale,
                "%.2f pounds per minute", layout, gallonsPerMinute, 3.7854118);
        Interpolator.appendFormatted(new Object[]{litersPerMinute}, 1, locale,
                "%.2f liters per minute", layout);
        double kmPerLiter = FormulaUtil.logAndMultiply(new Object[]{milesPerKwh}, 1, locale,
                "%.2f miles per gallon", layout, milesPerKwh, 0.4251437);
        Interpolator.appendFormatted(new Object[]{kmPerLiter}, 1, locale,
                "%.2f kilometers per liter", layout);
        Interpolator.appendFormatted(new Object[]{milesPerKwh == 0.0 ? 0.0 : 100.0 / milesPerKwh}, 1, locale,
                "%.2f gallons per 100 miles", layout);
        Interpolator.appendFormatted(new Object[]{milesPerKwh == 0.0 ? 0.0 : 100.0 / kmPerLiter}, 1, locale,
                "%.2f liters per 100 kilometers", layout);
        layout.setIndent(false);
        // The printed final drive is top gear times the differential ratio, the same product used
        // for the redline speed.
        Interpolator.appendFormatted(new Object[]{gearCombinedRatio}, 1, locale,
                "Final drive ratio: %.3f:1", layout);
        layout.appendBlankLine(10);
        layout.appendHtml("See the <a href=Top_speed_optimization>top speed optimization</a>");
        layout.appendBlankLine(10);
        layout.appendHtml("See the <a href=Directional_stability_optimization>directional stability optimization</a>");
    }
}
