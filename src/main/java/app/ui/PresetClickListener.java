/*
 * Click handler that loads one of two fixed weather presets into the engine model and then
 * refreshes the CalcFragment held by the CalcReports owner. Kind 0 sets both air temperatures to
 * 68, pressure to 29.91 and humidity to 50; any other kind sets 77, 29.2347 and 0.
 */
package app.ui;

import android.view.View;

import app.calc.CalcReports;
import app.shape.EngineModel;

import kotlin.jvm.internal.Intrinsics;

public final class PresetClickListener implements View.OnClickListener {

    public final int kind;
    public final CalcReports owner;

    public PresetClickListener(CalcReports calcReports, int kind) {
        this.kind = kind;
        this.owner = calcReports;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalcReports reports = this.owner;
                Intrinsics.checkNotNullParameter(reports, "this$0");
                // All four values are written before the single refresh, so the screen is updated
                // once with the complete preset.
                EngineModel.setValue(CalcInput.AIRTEMP, 68.0d);
                EngineModel.setValue(CalcInput.AIRTEMPINTAKE, 68.0d);
                EngineModel.setValue(CalcInput.AIRPRESS, 29.91d);
                EngineModel.setValue(CalcInput.HUMIDITY, 50.0d);
                ((CalcFragment) reports.primary).updateValues(true);
                return;
            default:
                CalcReports reports2 = this.owner;
                Intrinsics.checkNotNullParameter(reports2, "this$0");
                EngineModel.setValue(CalcInput.AIRTEMP, 77.0d);
                EngineModel.setValue(CalcInput.AIRTEMPINTAKE, 77.0d);
                EngineModel.setValue(CalcInput.AIRPRESS, 29.2347d);
                EngineModel.setValue(CalcInput.HUMIDITY, 0.0d);
                ((CalcFragment) reports2.primary).updateValues(true);
        }
    }
}
