/*
 * Prepares a time-series table and runs its summary in a coroutine. The constructor sizes the
 * table from the timespan and interval inputs. computeTimeline appends a combined ratio and a
 * derived value for each gear in the shared regen motor table, then starts
 * SummarizeResultsCoroutine on the lifecycle scope. Only the latest job is kept, and an earlier
 * one is cancelled first.
 */
package app.ui;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.LifecycleCoroutineScope;
import app.shape.LoanCalculator;

import java.util.ArrayList;

public final class TimelineCalculator {
   public CalcFragment parentActivity;
   public ChartBuilder graphView;
   public CalcReport reportView;
   public Job calculationJob;
   public final LifecycleCoroutineScope coroutineScope;
   public final VehicleTable driveMotor;
   public final AccelDataStore cache;
   public final int pointCount;
   public final int rowCount;
   public final String[][] table;
   public final ArrayList values = new ArrayList<>();
   public final ArrayList sums = new ArrayList<>();

   public TimelineCalculator(LifecycleCoroutineScope coroutineScope) {
      this.coroutineScope = coroutineScope;
      this.driveMotor = new VehicleTable(2);
      // The shared store is created on first use and reused by later calculators.
      if (AccelDataStore.sharedInstance == null) {
         AccelDataStore.sharedInstance = new AccelDataStore(0);
      }

      AccelDataStore store = AccelDataStore.sharedInstance;
      this.cache = store;
      // Example: a timespan of 10 with an interval of 0.5 gives 21 points, each a row of 9
      // strings. The cast truncates any fraction.
      this.pointCount = (int)(LoanCalculator.getValue(CalcInput.TIMESPAN) / LoanCalculator.getValue(CalcInput.TIMEINTERVAL) + 1);
      this.rowCount = 9;
      String[][] table = new String[this.pointCount][];

      for(int i = 0; i < this.pointCount; i++) {
         table[i] = new String[this.rowCount];
      }

      this.table = table;
   }

   public final Job computeTimeline() {
      double diffRatio = LoanCalculator.getValue(CalcInput.DIFFRATIO);
      double tireDiameter = LoanCalculator.getValue(CalcInput.TIREDIAMETER);
      int size = ((ArrayList) SharedState.regenMotor.items).size();

      for(int i = 0; i < size; ++i) {
         VehicleTable gearbox = SharedState.regenMotor;
         double ratio = gearbox.getRatio(i) * diffRatio;
         this.values.add(Double.valueOf(ratio));
         // Example: a gear ratio of 1.0 with a diff ratio of 4.0 gives 4.0. At a shift rpm of 6000
         // and a tire diameter of 26, the stored value is 6000 × 26 / (4 × 336) ≈ 116.07.
         this.sums.add(Double.valueOf(gearbox.getShiftRpm(i) * tireDiameter / (ratio * 336.0D)));
      }

      Job job = this.calculationJob;
      if (job != null) {
         // Cancels any running job before the new one is launched and stored.
         job.cancel(null);
      }

      SummarizeResultsCoroutine task = new SummarizeResultsCoroutine(this, null);
      return this.calculationJob = BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
   }
}
