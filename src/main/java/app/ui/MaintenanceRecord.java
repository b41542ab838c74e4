package app.ui;

/**
 * One entry of the maintenance history: the task done (category, description), its date as
 * yyyymmdd, the odometer reading, labor as hours at laborRate plus an extra laborCost, and the
 * parts and other costs. selected marks the list row picked (shown expanded).
 */
public final class MaintenanceRecord {
    public String category;
    public String description;
    public int date;
    public double odometer;
    public double hours;
    public double laborRate;
    public double laborCost;
    public double partsCost;
    public double otherCost;
    public String note;
    public boolean selected;

    public MaintenanceRecord(String category, String description, int date, double odometer,
                             double hours, double laborRate, double laborCost, double partsCost,
                             double otherCost, String note) {
        this.category = category;
        this.description = description;
        this.date = date;
        this.odometer = odometer;
        this.hours = hours;
        this.laborRate = laborRate;
        this.laborCost = laborCost;
        this.partsCost = partsCost;
        this.otherCost = otherCost;
        this.note = note;
    }
}
