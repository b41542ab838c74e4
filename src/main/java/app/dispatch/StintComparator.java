package app.dispatch;

import app.ui.AxisPoint;
import app.ui.BoostPoint;
import app.ui.HorsepowerCalc;
import app.ui.LoanConfig;
import app.ui.MaintenanceRecord;
import app.ui.MaintenanceTask;
import app.ui.ParamPair;
import app.ui.PaymentPeriod;
import app.ui.Range;
import app.ui.RecordItem;
import app.ui.SavedValue;

import java.util.Comparator;

/**
 * The sort order of each shared table, picked by kind: 2 compression readings by cylinder, 3 by
 * pressure; 5 EV motors by location; 6 EV torque curve by rpm; 7 four-link holes by type, then x,
 * then y; 8 refueling entries by odometer; 9 maintenance history by date, then category and
 * description; 10 maintenance tasks by category, then description; 11 power curve by rpm; 12 gears
 * by ratio, highest (first gear) first; 13 statistic values ascending; 14 required stops by lap.
 */
public final class StintComparator implements Comparator<Object> {
    public final int kind;

    public StintComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 2:
                return Integer.compare(((PaymentPeriod) a).period, ((PaymentPeriod) b).period);
            case 3:
                return Double.compare(((PaymentPeriod) a).amount, ((PaymentPeriod) b).amount);
            case 5:
                return Integer.compare(((LoanConfig) a).term, ((LoanConfig) b).term);
            case 6:
                return Integer.compare(((Range) a).start, ((Range) b).start);
            case 7: {
                AxisPoint p = (AxisPoint) a;
                AxisPoint q = (AxisPoint) b;
                if (p.type != q.type) return Integer.compare(p.type, q.type);
                if (p.x != q.x) return Double.compare(p.x, q.x);
                return Double.compare(p.y, q.y);
            }
            case 8:
                return Double.compare(((BoostPoint) a).rpm, ((BoostPoint) b).rpm);
            case 9: {
                MaintenanceRecord p = (MaintenanceRecord) a;
                MaintenanceRecord q = (MaintenanceRecord) b;
                if (p.date != q.date) return Integer.compare(p.date, q.date);
                int byCategory = p.category.compareTo(q.category);
                return byCategory != 0 ? byCategory : p.description.compareTo(q.description);
            }
            case 10: {
                MaintenanceTask p = (MaintenanceTask) a;
                MaintenanceTask q = (MaintenanceTask) b;
                int byCategory = p.category.compareTo(q.category);
                return byCategory != 0 ? byCategory : p.description.compareTo(q.description);
            }
            case 11:
                return Double.compare(((HorsepowerCalc) a).rpm, ((HorsepowerCalc) b).rpm);
            case 12:
                return Double.compare(((ParamPair) b).ratio, ((ParamPair) a).ratio);
            case 13:
                return Double.compare(((SavedValue) a).value, ((SavedValue) b).value);
            default:
                return Integer.compare(((RecordItem) a).lap, ((RecordItem) b).lap);
        }
    }
}
