/*
 * Holds one synchronized list whose entries are read as LapRecord by the lap methods and as
 * AccelDataPoint by the time and slip queries, plus two static slots for shared instances. The lap
 * methods split a run into stints with pitOut and pitIn flags: they find a stint's first and last
 * lap, count stops, and find which stint contains a lap. Lookups by index return null past the end
 * of the list rather than throwing.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.shape.LoanCalculator;
import kotlin.jvm.internal.Intrinsics;

public final class AccelDataStore {
  public static AccelDataStore secondaryInstance;
  public static AccelDataStore sharedInstance;
  public final List items;

  /**
   * Every value of count creates the same empty synchronized list. The argument sets no capacity.
   */
  public AccelDataStore(int count) {
    switch (count) {
      case 1:
        this.items = Collections.synchronizedList(new ArrayList());
        break;
      default:
        this.items = Collections.synchronizedList(new ArrayList());
        break;
    }
  }

  /**
   * Uses a zero-based index and returns null when the index is at or past the end. For example,
   * size 3 with index 3 gives null.
   */
  public final LapRecord getLap(int index) {
      List list = this.items;
      int size = list.size();
      if (size > index) {
          return (LapRecord) list.get(index);
      }

      return null;
  }

  public final AccelDataPoint getAt(double time) {
    try {
      // addAll copies the synchronized list while holding its lock, so the scan below runs on a
      // stable copy. The scan returns the first point whose time is at or after the requested
      // time, for example times 0.0, 0.5 and 1.0 with 0.7 give the 1.0 point, and returns null
      // when every point is earlier or the list is empty.
      ArrayList arrayList = new ArrayList<>();
      List snapshotItems = this.items;
      Intrinsics.checkNotNullExpressionValue(snapshotItems, "accelDataList");
      arrayList.addAll(snapshotItems);
      for (Object obj : arrayList) {
        AccelDataPoint accelDataPoint = (AccelDataPoint) obj;
        if (accelDataPoint.time >= time) {
          return accelDataPoint;
        }
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
      AppUtils.appendLog("AccelData.getAccelDataItem", "NullPointerException " + e);
    }
    return null;
  }

  /**
   * Uses a one-based lap number. With 5 entries, lap 5 reads index 4 and lap 6 returns null.
   */
  public final LapRecord getLapByNumber(int lapNumber) {
      List list = this.items;
      int size = list.size();
      if (size >= lapNumber) {
          return (LapRecord) list.get(lapNumber - 1);
      }

      return null;
  }

  public final boolean hasStoppedRecord() {
    // Iterating a synchronized list needs its own lock held, otherwise a concurrent add can throw
    // ConcurrentModificationException.
    synchronized (this.items) {
    for (AccelDataPoint point : (List<AccelDataPoint>) this.items) {
      if ((point.slip || point.slipFront || point.slipRear) && point.speed == 0) {
        return true;
      }
    }
    }
    return false;
  }

  public final boolean hasMovingRecord() {
    synchronized (this.items) {
    for (AccelDataPoint point : (List<AccelDataPoint>) this.items) {
      if ((point.slip || point.slipFront || point.slipRear) && point.speed > 0) {
        return true;
      }
    }
    }
    return false;
  }

  /**
   * Walks backward from the given lap's own index down to index 1. It returns the one-based lap of
   * the first record flagged pitOut, or stops at the completed-laps count. With lapsCompleted 2,
   * lap 6 and no pitOut, indices 5, 4 and 3 pass and index 2 returns 3. A pitOut at index 4
   * returns 5 instead.
   */
  public final int getStartingLap(int lap) {
      int lapsCompleted = LoanCalculator.getIntValue(CalcInput.STRATLAPSCOMPLETED);
      for (int index = lap - 1; index > 0; index--) {
          if (((LapRecord) items.get(index)).pitOut || index <= lapsCompleted)
                return index + 1; // startLap
      }

      return lapsCompleted + 1; // startLap
  }

  /**
   * Scans forward from the given lap's index and returns the one-based lap of the first pitIn
   * record. When there is none it returns the last lap, the list size. For example, lap 3 with
   * pitIn at index 5 gives 6.
   */
  public final int getEndingLap(int lap) {
      List list = this.items;
      int size = list.size();
      for (int index = lap - 1; index < size; index++) {
          if (((LapRecord) list.get(index)).pitIn)
              return index + 1; // endLap
      }

      return list.size(); // endLap
  }

  /**
   * Finds the first record at or after the lap that is marked pitIn and counts the laps from the
   * given lap up to it. Lap 3 with that record at index 6 gives 6 - 3 + 1 = 4. Without a stop it
   * returns size minus lap.
   */
  public final int getMarkedRecordCountInRange(int lap) {
      List list = this.items;
      int size = list.size();
      for (int index = 0; index < size; index++) {
          LapRecord lapRecord = (LapRecord) list.get(index);
          if (lapRecord.lap >= lap && lapRecord.pitIn) {
              return index - lap + 1;
          }
      }

      return list.size() - lap;
  }

  public final int getMarkedRecordCount() {
      List list = this.items;
      int size = list.size();
      // Starting at 1 makes the result the number of stints, which is pit-ins plus one. No pit-ins
      // gives 1.
      int marked = 1;
      for (int index = 0; index < size; index++) {
          if (((LapRecord) list.get(index)).pitIn) {
              marked++;
          }
      }

      return marked;
  }

  public final int getRecordCountInLap(int lap) {
      List list = this.items;
      int size = list.size();
      int count = 1;
      // Stops at the first record whose lap is not below the target, so it counts only the stops
      // before that lap. The result is the one-based stint number holding the lap. This assumes
      // the records are in lap order.
      for (int index = 0; index < size && ((LapRecord) list.get(index)).lap < lap; index++) {
          if (((LapRecord) list.get(index)).pitIn) {
              count++;
          }
      }

      return count;
  }

  /**
   * One-based lap lookup under the name the strategy code uses.
   */
  public final LapRecord getOneBased(int lapNumber) {
      return getLapByNumber(lapNumber);
  }

  /**
   * Laps from the given lap until the next stop, under the name the strategy code uses.
   */
  public final int countFrom(int lap) {
      return getMarkedRecordCountInRange(lap);
  }
}
