/*
 * Coroutine body that fills a string table of piston position and swept volume against crank
 * angle. Row 0 gets column headers. Each later row gets one crank step, from the bore and step
 * values read through EngineModel. graph.element moves from 0 to 8 as the header row is written.
 * Filling stops early if the scope stops being active, leaving the remaining rows unchanged.
 */
package app.ui;

import app.engine.EngineCalculator;
import kotlin.ResultKt;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;
import app.shape.EngineModel;

import java.util.Arrays;
import java.util.Locale;

public final class RodStrokeData extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public Object result;
   public final EngineCalculator this$0;
   public final Ref.IntRef $graph;
   public final String[][] $data;
   public final int $rpm__iterator;

   /**
    * rowCount is the number of table rows, header included. data must have that many rows, each
    * with at least eight cells.
    */
   public RodStrokeData(EngineCalculator calculator, Ref.IntRef graph, String[][] data, int rowCount, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.this$0 = calculator;
      this.$graph = graph;
      this.$data = data;
      this.$rpm__iterator = rowCount;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      RodStrokeData task = new RodStrokeData(this.this$0, this.$graph, this.$data, this.$rpm__iterator, completion);
      task.result = value;
      return task;
   }

   @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
      CoroutineScope scope = (CoroutineScope) coroutineScope;
      RodStrokeData task = (RodStrokeData) this.create(scope, (kotlin.coroutines.Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      ResultKt.throwOnFailure(outcome);
      CoroutineScope gamerealm = (CoroutineScope) this.result;
      EngineModel gameObjects = new EngineModel();
      EngineCalculator calculator = this.this$0;
      Object viewMatrix = calculator.viewMatrix;
      // Half the bore is the radius, so strideAngle is the bore's circle area. Example: bore 4
      // gives 2 × 2 × π ≈ 12.566.
      double length = EngineModel.getValue(CalcInput.BORE) / 2.0;
      double strideAngle = Math.PI * length * length;
      double step = EngineModel.getValue(CalcInput.STEPPISTONSPEED);
      Ref.IntRef graph = this.$graph;
      graph.element = 0;
      String[][] data = this.$data;
      String[] header = data[0];
      graph.element = 1;
      header[0] = "Crank\nPos.";
      String[] labels = data[0];
      graph.element = 2;
      labels[1] = " ";
      graph.element = 3;
      labels[2] = "Pos.\nin";
      graph.element = 4;
      labels[3] = "Pos.\nmm";
      graph.element = 5;
      labels[4] = "Volume\nci";
      graph.element = 6;
      labels[5] = "Volume\ncc";
      graph.element = 7;
      labels[6] = "Rod /\nbore";
      graph.element = 8;
      labels[7] = "Rod /\ncrank";
      double crankAngle = 0.0;

      // one table row per crank step while the scope stays active
      for (int row = 1; row < this.$rpm__iterator && CoroutineScopeKt.isActive(gamerealm); row++) {
         // The model is queried at the exact angle shown in column 0; the label in column 1 names
         // the whole degree.
         int degrees = (int) crankAngle;
         double travel = gameObjects.pistonTravel(crankAngle);
         // Swept volume is the area times the travel. Example: area 12.566 with travel 1 gives
         // 12.566 ci, which is about 205.9 cc after the 16.387064 factor.
         double pos = strideAngle * travel;
         double rodAngle = gameObjects.rodAngle(crankAngle);
         // Example: crank 90 with rod angle 15 gives |180 − 90 − 15| = 75.
         double rodCrankAngle = Math.abs(180.0 - crankAngle - gameObjects.rodAngle(crankAngle));
         String[] cells = data[row];
         Locale locale = (Locale) calculator.locale;
         cells[0] = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{crankAngle}, 1));
         data[row][1] = EngineModel.angleLabel(degrees);
         data[row][2] = String.format(locale, "%.3f", Arrays.copyOf(new Object[]{travel}, 1));
         data[row][3] = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{travel * 25.4}, 1));
         data[row][4] = String.format(locale, "%.3f", Arrays.copyOf(new Object[]{pos}, 1));
         data[row][5] = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{pos * 16.387064}, 1));
         data[row][6] = String.format(locale, "%.1f°", Arrays.copyOf(new Object[]{rodAngle}, 1));
         data[row][7] = String.format(locale, "%.1f°", Arrays.copyOf(new Object[]{rodCrankAngle}, 1));
         // Angles grow by a fixed step. Example: a step of 0.5 gives 0.00, 0.50, 1.00 and so on.
         crankAngle += step;
      }

      return Unit.INSTANCE;
   }
}
