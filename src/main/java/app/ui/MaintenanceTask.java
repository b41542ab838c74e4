package app.ui;

/**
 * One scheduled maintenance task: what to do (category, description), when it was last done (date
 * as yyyymmdd and odometer reading), how often it is due (intervalDistance in miles, intervalTime
 * in months) and what it costs (labor hours, labor, parts and other cost). selected marks the list
 * row picked (shown expanded).
 */
public final class MaintenanceTask {
    public String category;
    public String description;
    public int date;
    public double odometer;
    public double hours;
    public double intervalDistance;
    public double intervalTime;
    public double laborCost;
    public double partsCost;
    public double otherCost;
    public String note;
    public boolean selected;

    public MaintenanceTask(String category, String description, int date, double odometer,
                           double hours, double intervalDistance, double intervalTime,
                           double laborCost, double partsCost, double otherCost, String note) {
        this.category = category;
        this.description = description;
        this.date = date;
        this.odometer = odometer;
        this.hours = hours;
        this.intervalDistance = intervalDistance;
        this.intervalTime = intervalTime;
        this.laborCost = laborCost;
        this.partsCost = partsCost;
        this.otherCost = otherCost;
        this.note = note;
    }
}
