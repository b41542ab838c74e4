/*
 * Holds the inputs and output buffers of one acceleration run and starts it. The constructor reads
 * tire diameters and time settings from EngineModel, and gear ratios and max rpm from
 * SharedState.motorOne. From these it derives the top speed at which drive stops and allocates the
 * text table. AccelerationSimulation reads these fields and writes errorMessage, cache and table,
 * and startSimulation launches a PrintResultsCoroutine on the lifecycle scope, cancelling any job
 * launched before.
 */
package app.ui;

import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleCoroutineScope;
import app.shape.EngineModel;

public final class AccelerationState {
    /**
     * A single shared store, so every instance writes into the same one and a new run clears the
     * points of the previous one.
     */
    public final AccelDataStore cache;
    public final VehicleTable motor;
    /**
     * Empty means no error; the simulation stops stepping once it is non-empty.
     */
    public String errorMessage;
    public final double frontTireDiameter;
    public final double rearTireDiameter;
    public final double frontRatio;
    public final double rearRatio;
    public final double minRatio;
    public final EngineModel vehicle;
    public ChartBuilder tasks;
    public final int timeSteps;
    public final int columnCount;
    public final String[][] table;
    public Job simulationJob;
    public CalcReport dataLoader;
    public CalcFragment host;
    public final LifecycleCoroutineScope coroutineScope;

    public AccelerationState(LifecycleCoroutineScope coroutineScope) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.vehicle = new EngineModel(0);
        this.motor = new VehicleTable(2);
        if (AccelDataStore.sharedInstance == null) {
            AccelDataStore.sharedInstance = new AccelDataStore(0);
        }
        AccelDataStore accelDataStore = AccelDataStore.sharedInstance;
        accelDataStore.getClass();
        this.cache = accelDataStore;
        // E.g. span 10 and interval 0.5 give 21 rows: row 0 is the header and rows 1 to 20 cover
        // 0.5 to 10 s.
        this.timeSteps = (int) (EngineModel.getValue(CalcInput.TIMESPAN) / EngineModel.getValue(CalcInput.TIMEINTERVAL) + 1);
        // Matches the most columns the table code writes, which is when both axles are driven.
        this.columnCount = 12;
        String[][] strArr = new String[this.timeSteps][];
        for (int i = 0; i < this.timeSteps; i++) {
            strArr[i] = new String[this.columnCount];
        }
        this.table = strArr;
        this.frontTireDiameter = EngineModel.getValue(CalcInput.TIREDIAMETERFRONT);
        this.rearTireDiameter = EngineModel.getValue(CalcInput.TIREDIAMETERREAR);
        VehicleTable vehicleTable = SharedState.motorOne;
        this.frontRatio = vehicleTable.primaryGearRatio();
        this.rearRatio = vehicleTable.secondaryGearRatio();
        int maxRpm = vehicleTable.getFrontMaxRpm();
        int rearMaxRpm = vehicleTable.getRearMaxRpm();
        // Inverts the simulation's rpm formula to get each axle's speed at its max rpm.
        double frontMaxSpeed = (this.frontTireDiameter * maxRpm) / (this.frontRatio * 336.0d);
        double rearMaxSpeed = (this.rearTireDiameter * rearMaxRpm) / (this.rearRatio * 336.0d);
        // Use the lower of the two axle top speeds, ignoring an axle whose top speed is zero.
        this.minRatio = frontMaxSpeed == 0.0d ? rearMaxSpeed : rearMaxSpeed == 0.0d ? frontMaxSpeed : Math.min(frontMaxSpeed, rearMaxSpeed);
        this.errorMessage = "";
    }

    public final Job startSimulation() {
        Job job = this.simulationJob;
        // Any earlier job is cancelled before a new one replaces it in simulationJob.
        if (job != null) {
            job.cancel(null);
        }
        PrintResultsCoroutine printResultsCoroutine = new PrintResultsCoroutine(this, null);
        // Launched in the lifecycle scope, so the job is cancelled together with that lifecycle.
        this.simulationJob = BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, printResultsCoroutine);
        return this.simulationJob;
    }
}
