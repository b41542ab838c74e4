/*
 * Process-wide static tables and lists shared by fragments and calculations; each is created once
 * when the class is first used. AccelerationState and AccelerationSimulation read motorOne for
 * gear items, ratios and max rpm, and read motorTwo as the rpm and torque curve. The references
 * are final, but the contents can change.
 */
package app.ui;

import app.calc.CalcReports;
import app.dispatch.ColumnSeries;
import java.util.ArrayList;
import app.maintenance.MaintenanceData;
import app.calc.output.CalcOutputs;

public abstract class SharedState {
    public static final ArrayList<InputRow> history = new ArrayList<>();
    public static final ColumnSeries weightTable = new ColumnSeries(28);
    public static final CalcReports gearRatios = new CalcReports(17);
    public static final VehicleTable motorOne = new VehicleTable(0);
    public static final VehicleTable motorTwo = new VehicleTable(1);
    public static final ColumnSeries dataTable = new ColumnSeries(29);
    public static final VehicleTable tractionMotor = new VehicleTable(4);
    public static final VehicleTable auxMotor = new VehicleTable(3);
    public static final MaintenanceData engineCurve = new MaintenanceData(8);
    public static final MaintenanceData torqueCurve = new MaintenanceData(7);
    public static final MaintenanceData brakeCurve = new MaintenanceData(10);
    public static final VehicleTable regenMotor = new VehicleTable(6);
    public static final VehicleTable reverseMotor = new VehicleTable(7);
    public static final VehicleTable hybridMotor = new VehicleTable(8);
    public static final CalcOutputs tireSpec = new CalcOutputs(0);
    /**
     * Starts false; nothing in this class sets it.
     */
    public static boolean initialized = false;
}
