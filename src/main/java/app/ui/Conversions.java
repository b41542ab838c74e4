/*
 * Holds one list that, depending on the constructor used, contains tire sizes, help search terms
 * or unit-conversion categories, and offers lookups over it. The int constructor builds either the
 * tire size table (type 2) or the search terms. The Context constructor builds the conversion
 * categories, then restores each category's saved value and offset and each unit's graph flag from
 * the app's default SharedPreferences file. The methods cast list elements to the kind they
 * expect: getConversion and addCategoryNames need a category list, translate needs a term list,
 * and printTireSizes needs a tire size list.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvalor.pro.OutputLayout;

import kotlin.jvm.internal.Intrinsics;
import app.shape.EngineModel;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

/**
 * Keeps a single untyped list in the final conversions field, so the constructor used decides
 * which of the lookup methods can be called without a ClassCastException.
 */
public final class Conversions {
   public static Conversions instance;
   /**
    * Elements are TireSize, Term or UnitCategory objects depending on the constructor, never a
    * mix. Each branch of every constructor assigns it exactly once, as a final field requires.
    */
   public final ArrayList conversions;

   // Type 2 loads the tire size table, any other type loads the help search terms
   public Conversions(int type) {
      // Each case ends with return, so exactly one table is loaded. Any type other than 2,
      // including 0 or negative values, falls to the search terms.
      switch (type) {
         case 2: {
            this.conversions = new ArrayList();
            // The list was created on the line above, so this clear has no effect.
            this.conversions.clear();
            // Each row is expected to be a comma-separated text with at least four fields: three
            // integers followed by one decimal number.
            String[] sizes = AppUtils.tireSizes;
            int i = 0;

            // Reads the first 264 rows of AppUtils.tireSizes by index, so that array must hold at
            // least that many rows, or the loop throws ArrayIndexOutOfBoundsException.
            while(i < 264) {
               String line = sizes[i];
               ++i;
               // Splits on every comma with no limit (limit 0) and without ignoring case. A row
               // with fewer than four fields makes the parts lookups below throw an index
               // exception.
               String[] parts = (String[])StringsKt.split(line, new String[]{","}, false, 0).toArray(new String[0]);
               // Fields are trimmed before parsing, so "205, 55" parses the same as "205,55". A
               // non-numeric field throws NumberFormatException and stops the whole constructor.
               int firstNumber = Integer.parseInt(StringsKt.trim(parts[0]).toString());
               int secondNumber = Integer.parseInt(StringsKt.trim(parts[1]).toString());
               int thirdNumber = Integer.parseInt(StringsKt.trim(parts[2]).toString());
               // The fourth field is parsed as a double, so it may carry a fraction, for example
               // "25.9".
               double fourthNumber = Double.parseDouble(StringsKt.trim(parts[3]).toString());
               TireSize tireSize = new TireSize(firstNumber, secondNumber, thirdNumber, fourthNumber);
               // Rows are added in table order. printTireSizes relies on this order when two sizes
               // fall into the same difference band.
               this.conversions.add(tireSize);
            }
            return;
         }
         default: {
            this.conversions = new ArrayList();
            // Each entry holds three fields separated by "|". Some texts appear more than once,
            // for example "Wheel thrust" with both "Accel. weight transfer" and "Torque", so for a
            // repeated label the earlier entry is the one translate finds first.
            String[] terms = {"Tutorial|Getting started|Getting started", "Online help|Help|Help",
                  "User manual|Help|Help", "Version|About|About", "Build date|About|About",
                  "Copyright|About|About", "Contact|Feedback|Feedback", "Message|Feedback|Feedback",
                  "Buy|Modules|Modules", "Categories|Modules|Modules", "Preferences|Settings|Settings",
                  "Measure|Settings|Settings", "Units of measure|Settings|Settings",
                  "Metric|Settings|Settings", "Imperial|Settings|Settings", "Info bars|Settings|Settings",
                  "Starting page|Settings|Settings", "Data|Vehicles|Vehicles", "Files|Vehicles|Vehicles",
                  "Cylinders|General category|Engine", "Engine aspiration|General category|Engine",
                  "Engine type|General category|Engine", "Engine layout|General category|Engine",
                  "Engine stroke type|General category|Engine", "Boost|General category|Engine",
                  "Maximum boost|General category|Engine", "Torque converter|General category|Transmission",
                  "Stall speed|General category|Transmission", "Gears|General category|Transmission",
                  "Final drive|General category|Differential", "Drive wheels|General category|Chassis",
                  "Torque split|General category|Chassis", "Front suspension type|General category|Chassis",
                  "Rear suspension type|General category|Chassis", "Suspension type|General category|Chassis",
                  "Wheel diameter|General category|Wheel and tire",
                  "Tire diameter|General category|Wheel and tire",
                  "Air temperature|General category|Conditions",
                  "Intake air temperature|General category|Conditions",
                  "Altitude|General category|Conditions", "Humidity|General category|Conditions",
                  "Barometric pressure|General category|Conditions",
                  "Air pressure|General category|Conditions", "Air density|General category|Conditions",
                  "Density altitude|General category|Conditions", "Dewpoint|General category|Conditions",
                  "Standard testing conditions|General category|Conditions",
                  "Additives|General category|Fuel", "Alcohol|General category|Fuel",
                  "Methanol|General category|Fuel", "Ethanol|General category|Fuel",
                  "E85|General category|Fuel", "Flex fuel|General category|Fuel",
                  "Nitrous oxide|General category|Fuel", "Voltage|Chassis category|Battery",
                  "Charge level|Chassis category|Battery", "Discharge rate|Chassis category|Battery",
                  "Weight distribution|Chassis category|Center of gravity",
                  "Diagonal weights|Chassis category|Center of gravity",
                  "Boiling point|Chassis category|Coolant", "Freezing point|Chassis category|Coolant",
                  "Hunting|Chassis category|Differential ratio",
                  "Rolling resistance|Chassis category|Drag coefficient",
                  "Aerodynamic drag|Chassis category|Drag coefficient",
                  "Aerodynamic drag force|Chassis category|Drag",
                  "Transfer case|Chassis category|Gear ratios", "Actual speed|Chassis category|Speedo error",
                  "Downforce|Chassis category|Wing", "MPG|Costs category|Fuel consumption",
                  "Miles per gallon|Costs category|Fuel consumption", "KPL|Costs category|Fuel consumption",
                  "Kilometers per liter|Costs category|Fuel consumption",
                  "Liters per 100 km|Costs category|Fuel consumption",
                  "Payments|Costs category|Loan payments", "Interest|Costs category|Loan payments",
                  "Combustion chamber volume|Engine category|Chamber volume",
                  "Cylinder bore area|Engine category|Compression ratio",
                  "Cylinder circumference|Engine category|Compression ratio",
                  "Dome volume|Engine category|Dish / dome volume",
                  "Piston dish volume|Engine category|Dish / dome volume",
                  "Piston dome volume|Engine category|Dish / dome volume",
                  "Cylinder displacement|Engine category|Displacement", "VE|Engine category|Efficiency",
                  "Volumetric efficiency|Engine category|Efficiency", "BMEP|Engine category|Efficiency",
                  "Brake mean effective pressure|Engine category|Efficiency",
                  "BSFC|Engine category|Efficiency",
                  "Brake specific fuel consumption|Engine category|Efficiency",
                  "Fuel injector pulse width|Engine category|EFI",
                  "Fuel injector duty cycle|Engine category|EFI", "Air flow|Engine category|Flow",
                  "Fuel flow|Engine category|Flow", "Redline|Engine category|Maximum RPM",
                  "Fuel octane|Engine category|Octane requirement",
                  "Piston position|Engine category|Piston motion",
                  "Piston acceleration|Engine category|Piston dynamics",
                  "Piston force|Engine category|Piston dynamics",
                  "Piston speed|Engine category|Piston dynamics",
                  "Crankshaft angular velocity|Engine category|Piston dynamics",
                  "Intake port velocity|Engine category|Port velocity",
                  "Exhaust port velocity|Engine category|Port velocity",
                  "Torque curve|Engine category|Power curve",
                  "Engine simulation General|Engine sim category|General",
                  "Engine simulation Calibration|Engine sim category|General",
                  "Engine simulation Intake|Engine sim category|Intake",
                  "Engine simulation Exhaust|Engine sim category|Exhaust",
                  "Exhaust system|Engine sim category|Exhaust",
                  "Engine simulation Aspiration|Engine sim category|Aspiration",
                  "Engine simulation Output|Engine sim category|Simulator output",
                  "EV lookup|EV category|EV list", "Acceleration, EV|EV category|EV acceleration",
                  "Battery capacity, EV|EV category|EV battery", "kWh, EV|EV category|EV battery",
                  "Charging cost, EV|EV category|EV charging 1",
                  "Charging time, EV|EV category|EV charging 1", "Efficiency, EV|EV category|EV efficiency",
                  "MPGe|EV category|EV efficiency", "Motors, EV|EV category|EV motors",
                  "Electric motors, EV|EV category|EV motors", "Range, EV|EV category|EV range 1",
                  "Driving range, EV|EV category|EV range 1", "Driving distance, EV|EV category|EV range 1",
                  "Fuel savings, EV|EV category|EV savings 1", "Savings, EV|EV category|EV savings 1",
                  "Top speed, EV|EV category|EV top speed", "Torque curve, EV|EV category|EV torque curve",
                  "Wheel thrust|Performance category|Accel. weight transfer",
                  "Acceleration force|Performance category|Accel. weight transfer",
                  "Lateral acceleration|Performance category|Cornering 1",
                  "Cornering capacity|Performance category|Cornering 1",
                  "Rollover conditions|Performance category|Cornering 1",
                  "Lateral weight transfer|Performance category|Cornering weight transfer",
                  "Quarter-mile performance|Performance category|Dragstrip",
                  "Eighth-mile performance|Performance category|Dragstrip",
                  "Zero-to-sixty time|Performance category|Dragstrip",
                  "0 - 60 time|Performance category|Dragstrip",
                  "Power requirements|Performance category|Going", "Power loss|Performance category|Going",
                  "Steady state|Performance category|Going", "Fuel consumed|Performance category|Going",
                  "Horsepower|Performance category|Power 1", "Kilowatts|Performance category|Power 1",
                  "Engine power|Performance category|Power 1", "Gear speeds|Performance category|Speeds",
                  "Maximum speed|Performance category|Top speed", "Engine torque|Performance category|Torque",
                  "Wheel thrust|Performance category|Torque", "Wheel torque|Performance category|Torque",
                  "Drive wheel torque|Performance category|Torque", "Metal gauges|Reference category|Gauges",
                  "Metal weights|Reference category|Weights", "Material weights|Reference category|Weights",
                  "Pit stops|Strategy category|Required stops",
                  "Race Strategy category|Strategy category|Strategy summary",
                  "Anti-dive|Suspension category|Anti-pitch", "Anti-lift|Suspension category|Anti-pitch",
                  "Anti-squat|Suspension category|Anti-pitch",
                  "Roll stiffness|Suspension category|Anti-roll bar",
                  "Sway bar|Suspension category|Anti-roll bar", "Spring|Suspension category|Coil spring",
                  "4-link|Suspension category|Four-link", "Frequencies|Suspension category|Rates",
                  "Suspension category frequencies|Suspension category|Rates",
                  "Pitch center|Suspension category|Side view", "Ackermann|Suspension category|Steering",
                  "Turning circle|Suspension category|Steering", "A-arm|Suspension category|Wishbone",
                  "Tyres|Tire category|Tire category", "Stagger|Tire category|Tire stagger",
                  "Tread depth|Tire category|Tire tread depth", "Tire wear|Tire category|Tire tread depth",
                  "Surge limit|Turbo category|Compressor map",
                  "Unit conversions|Conversions category|Conversions category",
                  "Improvements|Optimizations category|Optimizations category",
                  "Charts|Graphs category|Graphs category", "Heart|Favorites category|Favorites",
                  "Love|Favorites category|Favorites", "Shortcuts|Favorites category|Favorites",
                  "History|Recent category|Recent"};
            // Uses a fixed bound of 179 instead of terms.length, so it reads indexes 0 to 178 of
            // the array above.
            for (int i = 0; i < 179; i++) {
               String term = terms[i];
               // Term receives the whole "a|b|c" text and is responsible for taking it apart. The
               // order here is the order translate searches.
               this.conversions.add(new Term(term));
            }
            return;
         }
      }
   }

   /**
    * Builds every unit category in a fixed order, then restores each category's saved value and
    * offset, and stores a graph-visibility flag for every unit. Reading and writing preferences
    * here means it touches storage on the calling thread.
    */
   public Conversions(Context context) {
      this.conversions = new ArrayList();
      // The list was created on the line above, so this check is always true and the category
      // block always runs.
      if (this.conversions.isEmpty()) {
         // Within this category, Meters per second² carries 1.0 and the other factors are given in
         // that unit. For example, G force is 9.80665 and Feet per second² is 0.3048.
         UnitCategory category = new UnitCategory("Acceleration");
         category.items.add(new UnitValue(1000.0D, "Kilometers per second²"));
         category.items.add(new UnitValue(1.0D, "Meters per second²"));
         category.items.add(new UnitValue(0.0010D, "Millimeters per second²"));
         category.items.add(new UnitValue(1609.344D, "Miles per second²"));
         category.items.add(new UnitValue(0.9144D, "Yards per second²"));
         category.items.add(new UnitValue(0.3048D, "Feet per second²"));
         category.items.add(new UnitValue(0.0254D, "Inches per second²"));
         category.items.add(new UnitValue(9.80665D, "G force"));
         // Each chained call is passed the category just filled along with the next title, and it
         // returns the category to fill next. The order of these calls is the order categories
         // appear in the list and in addCategoryNames.
         category = FormulaUtil.addNewEntry(this, category, "Angle");
         // Degrees carries 1.0 here. Radians is 57.2957795785523, the number of degrees in one
         // radian, and Turns is 360.
         category.items.add(new UnitValue(1.0D, "Degrees"));
         category.items.add(new UnitValue(57.2957795785523D, "Radians"));
         category.items.add(new UnitValue(0.0572957795785523D, "Milliradians"));
         category.items.add(new UnitValue(0.9D, "Gradians"));
         category.items.add(new UnitValue(360.0D, "Turns"));
         category.items.add(new UnitValue(0.01666666666667D, "Minutes"));
         category.items.add(new UnitValue(0.00027777777778D, "Seconds"));
         // Square meters carries 1.0. A square mile is 2589988.110336 square meters and an acre is
         // 4046.8564224.
         category = FormulaUtil.addNewEntry(this, category, "Area");
         category.items.add(new UnitValue(1000000.0D, "Square kilometers"));
         category.items.add(new UnitValue(1.0D, "Square meters"));
         category.items.add(new UnitValue(0.01D, "Square decimeters"));
         category.addItem(new UnitValue(1.0E-4D, "Square centimeters"));
         category.addItem(new UnitValue(1.0E-6D, "Square millimeters"));
         category.addItem(new UnitValue(2589988.110336D, "Square miles"));
         category.addItem(new UnitValue(4046.8564224D, "Acres"));
         category.addItem(new UnitValue(0.8361273574140521D, "Square yards"));
         category.addItem(new UnitValue(0.0929030401442212D, "Square feet"));
         // addUnit takes the factor first, then the unit name, then the category, unlike the
         // UnitValue constructor. In every category it adds the last unit before the next chained
         // call.
         FormulaUtil.addUnit(0.00064516D, "Square inches", category);
         // Kilograms per cubic meter carries 1.0, so Grams per cubic centimeter is 1000 of them.
         category = FormulaUtil.addNewEntry(this, category, "Density");
         category.addItem(new UnitValue(1.0D, "Kilograms per cubic meter"));
         category.addItem(new UnitValue(1000.0D, "Grams per cubic centimeter"));
         category.addItem(new UnitValue(1730.103806228374D, "Ounces per cubic inch"));
         category.addItem(new UnitValue(6.234413965087282D, "Ounces per imperial gallon"));
         category.addItem(new UnitValue(7.49063670411985D, "Ounces per US gallon"));
         category.addItem(new UnitValue(16.01794009290405D, "Pounds per cubic foot"));
         category.addItem(new UnitValue(27677.83005812344D, "Pounds per cubic inch"));
         category.addItem(new UnitValue(0.5931198102016607D, "Pounds per cubic yard"));
         category.addItem(new UnitValue(99.8003992015968D, "Pounds per imperial gallon"));
         category.addItem(new UnitValue(119.8322348711803D, "Pounds per US gallon"));
         FormulaUtil.addUnit(1186.553501104088D, "Tons per cubic yard", category);
         // Joule carries 1.0. A kilowatt hour is 1000 W × 3600 s = 3600000 J.
         category = FormulaUtil.addNewEntry(this, category, "Energy");
         category.addItem(new UnitValue(1.0D, "Joule"));
         category.addItem(new UnitValue(1000.0D, "Kilojoule"));
         category.addItem(new UnitValue(1000000.0D, "Megajoule"));
         category.addItem(new UnitValue(4.184D, "Gram calorie"));
         category.addItem(new UnitValue(4184.0D, "Kilocalorie"));
         category.addItem(new UnitValue(3600.0D, "Watt hour"));
         category.addItem(new UnitValue(3600000.0D, "Kilowatt hour"));
         category.addItem(new UnitValue(1.6022E-19D, "Electronvolt"));
         category.addItem(new UnitValue(1055.06D, "British Thermal Unit"));
         category.addItem(new UnitValue(105500000.0D, "US Therm"));
         FormulaUtil.addUnit(1.35582D, "Foot-pound", category);
         // kWh per 100 miles carries 1.0, so kWh per mile is 100. Each per-kilometer factor is the
         // matching per-mile factor times 1.609344, for example kWh per 100 kilometers = 1.609344.
         category = FormulaUtil.addNewEntry(this, category, "Energy consumption");
         category.addItem(new UnitValue(100.0D, "kWh per mile"));
         category.addItem(new UnitValue(10.0D, "kWh per 10 miles"));
         category.addItem(new UnitValue(1.0D, "kWh per 100 miles"));
         category.addItem(new UnitValue(0.1D, "kWh per 1000 miles"));
         category.addItem(new UnitValue(0.1D, "Wh per mile"));
         category.addItem(new UnitValue(0.01D, "Wh per 10 miles"));
         category.addItem(new UnitValue(0.0010D, "Wh per 100 miles"));
         category.addItem(new UnitValue(1.0E-4D, "Wh per 1000 miles"));
         category.addItem(new UnitValue(160.9344D, "kWh per kilometer"));
         category.addItem(new UnitValue(16.09344D, "kWh per 10 kilometers"));
         category.addItem(new UnitValue(1.609344D, "kWh per 100 kilometers"));
         category.addItem(new UnitValue(0.1609344D, "kWh per 1000 kilometers"));
         category.addItem(new UnitValue(0.1609344D, "Wh per kilometer"));
         category.addItem(new UnitValue(0.01609344D, "Wh per 10 kilometers"));
         category.addItem(new UnitValue(0.001609344D, "Wh per 100 kilometers"));
         FormulaUtil.addUnit(1.6093440E-4D, "Wh per 1000 kilometers", category);
         // Pounds per hour carries 1.0. Kilograms per hour is 2.20462262 because one kilogram is
         // that many pounds, and the per-minute and per-second rows multiply by 60 and 3600.
         category = FormulaUtil.addNewEntry(this, category, "Flow by mass");
         category.addItem(new UnitValue(2.20462262D, "Kilograms per hour"));
         category.addItem(new UnitValue(132.2773572D, "Kilograms per minute"));
         category.addItem(new UnitValue(7936.641432D, "Kilograms per second"));
         category.addItem(new UnitValue(0.00220462262D, "Grams per hour"));
         category.addItem(new UnitValue(0.1322773572D, "Grams per minute"));
         category.addItem(new UnitValue(7.936641432D, "Grams per second"));
         category.addItem(new UnitValue(1.0D, "Pounds per hour"));
         category.addItem(new UnitValue(60.0D, "Pounds per minute"));
         category.addItem(new UnitValue(3600.0D, "Pounds per second"));
         category.addItem(new UnitValue(0.0625D, "Ounces per hour"));
         category.addItem(new UnitValue(3.75D, "Ounces per minute"));
         FormulaUtil.addUnit(225.0D, "Ounces per second", category);
         // Gallons per hour carries 1.0. Liters per hour is 0.26417205263729593, one liter
         // expressed in gallons, and per-minute and per-second rows scale by 60 and 3600.
         category = FormulaUtil.addNewEntry(this, category, "Flow by volume");
         category.addItem(new UnitValue(264.1720526372959D, "Cubic meters per hour"));
         category.addItem(new UnitValue(15850.32316661218D, "Cubic meters per minute"));
         category.addItem(new UnitValue(951019.0025959966D, "Cubic meters per second"));
         category.addItem(new UnitValue(0.26417205263729593D, "Liters per hour"));
         category.addItem(new UnitValue(15.85032316661218D, "Liters per minute"));
         category.addItem(new UnitValue(951.018984507254D, "Liters per second"));
         category.addItem(new UnitValue(2.641720582202459E-4D, "Cubic centimeters per hour"));
         category.addItem(new UnitValue(0.01585032316661218D, "Cubic centimeters per minute"));
         category.addItem(new UnitValue(0.951018984507254D, "Cubic centimeters per second"));
         category.addItem(new UnitValue(2.641720582202459E-7D, "Cubic millimeters per hour"));
         category.addItem(new UnitValue(1.585032316661218E-5D, "Cubic millimeters per minute"));
         category.addItem(new UnitValue(9.510189845072540E-4D, "Cubic millimeters per second"));
         category.addItem(new UnitValue(1.0D, "Gallons per hour"));
         category.addItem(new UnitValue(60.0D, "Gallons per minute"));
         category.addItem(new UnitValue(3600.0D, "Gallons per second"));
         category.addItem(new UnitValue(7.480519455649182D, "Cubic feet per hour"));
         category.addItem(new UnitValue(448.83116666745286D, "Cubic feet per minute"));
         category.addItem(new UnitValue(26929.9453020495D, "Cubic feet per second"));
         category.addItem(new UnitValue(0.004329004329004329D, "Cubic inches per hour"));
         category.addItem(new UnitValue(0.2597402597402597D, "Cubic inches per minute"));
         FormulaUtil.addUnit(15.584415584415584D, "Cubic inches per second", category);
         // Newton carries 1.0. Pound-force is 4.448398576512456 N, and Dyne is 1.0E-5 N.
         category = FormulaUtil.addNewEntry(this, category, "Force");
         category.addItem(new UnitValue(1000000.0D, "Meganewton"));
         category.addItem(new UnitValue(1000.0D, "Kilonewton"));
         category.addItem(new UnitValue(1.0D, "Newton"));
         category.addItem(new UnitValue(0.0010D, "Millinewton"));
         category.addItem(new UnitValue(1.0E-6D, "Micronewton"));
         category.addItem(new UnitValue(9803.921568627451D, "Tonne-force"));
         category.addItem(new UnitValue(9.803921568627452D, "Kilopond"));
         category.addItem(new UnitValue(9.803921568627452D, "Kilogram-force"));
         category.addItem(new UnitValue(9.803921568627452D, "Grave-force"));
         category.addItem(new UnitValue(0.0098039215686275D, "Gram-force"));
         category.addItem(new UnitValue(0.0098039215686275D, "Milligrave-force"));
         category.addItem(new UnitValue(0.0098039215686275D, "Gravet-force"));
         category.addItem(new UnitValue(9.803921568627451E-6D, "Milligram-force"));
         category.addItem(new UnitValue(1.0E-5D, "Dyne"));
         category.addItem(new UnitValue(8896.79715302491D, "Ton-force"));
         category.addItem(new UnitValue(4.448398576512456D, "Pound-force"));
         category.addItem(new UnitValue(0.2780094523213789D, "Ounce-force"));
         category.addItem(new UnitValue(0.1382552191345223D, "Poundal"));
         category.addItem(new UnitValue(1000.0D, "Sthene"));
         FormulaUtil.addUnit(8.2372322899506E-8D, "Atomic unit of force", category);
         // Hertz carries 1.0, with each larger prefix a further factor of 1000.
         category = FormulaUtil.addNewEntry(this, category, "Frequency");
         category.addItem(new UnitValue(1.0D, "Hertz"));
         category.addItem(new UnitValue(1000.0D, "Kilohertz"));
         category.addItem(new UnitValue(1000000.0D, "Megahertz"));
         FormulaUtil.addUnit(1.0E9D, "Gigahertz", category);
         // Every unit here carries 1.0, so these factors alone do not distinguish the units.
         // Figures like liters per 100 kilometers are reciprocal to kilometers per liter, so no
         // single ratio could link them.
         category = FormulaUtil.addNewEntry(this, category, "Fuel consumption");
         category.addItem(new UnitValue(1.0D, "Kilometers per liter"));
         category.addItem(new UnitValue(1.0D, "Liters per kilometer"));
         category.addItem(new UnitValue(1.0D, "Liters per 100 kilometers"));
         category.addItem(new UnitValue(1.0D, "Miles per gallon"));
         category.addItem(new UnitValue(1.0D, "Gallons per mile"));
         category.addItem(new UnitValue(1.0D, "Gallons per 100 miles"));
         category.addItem(new UnitValue(1.0D, "Kilometers per gallon"));
         FormulaUtil.addUnit(1.0D, "Miles per liter", category);
         // Millimeters carries 1.0. Feet is 304.8 and Yards is 914.4, that is 3 × 304.8.
         category = FormulaUtil.addNewEntry(this, category, "Length / distance");
         category.addItem(new UnitValue(1000000.0D, "Kilometers"));
         category.addItem(new UnitValue(1000.0D, "Meters"));
         category.addItem(new UnitValue(100.0D, "Decimeters"));
         category.addItem(new UnitValue(10.0D, "Centimeters"));
         category.addItem(new UnitValue(1.0D, "Millimeters"));
         category.addItem(new UnitValue(0.0010D, "Micrometers"));
         category.addItem(new UnitValue(1609344.0D, "Miles"));
         category.addItem(new UnitValue(914.4D, "Yards"));
         category.addItem(new UnitValue(304.8D, "Feet"));
         FormulaUtil.addUnit(25.4D, "Inches", category);
         // Every base carries 1.0, so the factor does not separate them. This category is also
         // skipped when saved values are restored below.
         category = FormulaUtil.addNewEntry(this, category, "Number");
         category.addItem(new UnitValue(1.0D, "Base 2 (Binary)"));
         category.addItem(new UnitValue(1.0D, "Base 3 (Ternary)"));
         category.addItem(new UnitValue(1.0D, "Base 4 (Quaternary)"));
         category.addItem(new UnitValue(1.0D, "Base 5 (Quinary)"));
         category.addItem(new UnitValue(1.0D, "Base 6 (Senary)"));
         category.addItem(new UnitValue(1.0D, "Base 7 (Septenary)"));
         category.addItem(new UnitValue(1.0D, "Base 8 (Octal)"));
         category.addItem(new UnitValue(1.0D, "Base 9 (Nonary)"));
         category.addItem(new UnitValue(1.0D, "Base 10 (Decimal)"));
         category.addItem(new UnitValue(1.0D, "Base 11 (Undecimal)"));
         category.addItem(new UnitValue(1.0D, "Base 12 (Duodecimal)"));
         category.addItem(new UnitValue(1.0D, "Base 13 (Tridecimal)"));
         category.addItem(new UnitValue(1.0D, "Base 14 (Tetradecimal)"));
         category.addItem(new UnitValue(1.0D, "Base 15 (Pentadecimal)"));
         category.addItem(new UnitValue(1.0D, "Base 16 (Hexadecimal)"));
         category.addItem(new UnitValue(1.0D, "Base 17"));
         category.addItem(new UnitValue(1.0D, "Base 18 (Octodecimal)"));
         category.addItem(new UnitValue(1.0D, "Base 19"));
         category.addItem(new UnitValue(1.0D, "Base 20 (Vigesimal)"));
         category.addItem(new UnitValue(1.0D, "Base 21"));
         category.addItem(new UnitValue(1.0D, "Base 22"));
         category.addItem(new UnitValue(1.0D, "Base 23"));
         category.addItem(new UnitValue(1.0D, "Base 24 (Tetravigesimal)"));
         category.addItem(new UnitValue(1.0D, "Base 25"));
         category.addItem(new UnitValue(1.0D, "Base 26 (Hexavigesimal)"));
         category.addItem(new UnitValue(1.0D, "Base 27 (Septemvigesimal)"));
         category.addItem(new UnitValue(1.0D, "Base 28"));
         category.addItem(new UnitValue(1.0D, "Base 29"));
         category.addItem(new UnitValue(1.0D, "Base 30 (Trigesimal)"));
         category.addItem(new UnitValue(1.0D, "Base 31"));
         category.addItem(new UnitValue(1.0D, "Base 32 (Duotrigesimal)"));
         category.addItem(new UnitValue(1.0D, "Base 33"));
         category.addItem(new UnitValue(1.0D, "Base 34"));
         category.addItem(new UnitValue(1.0D, "Base 35"));
         FormulaUtil.addUnit(1.0D, "Base 36 (Hexatridecimal)", category);
         // Imperial horsepower carries 1.0. Kilowatt is 1.341022088843808 because one kilowatt is
         // about 1.341 horsepower, and Watt is that value divided by 1000.
         category = FormulaUtil.addNewEntry(this, category, "Power");
         category.addItem(new UnitValue(0.9861932938856016D, "Metric horsepower"));
         category.addItem(new UnitValue(0.0013410220888438D, "Newton-meter"));
         category.addItem(new UnitValue(0.013150934274931709D, "Kilogram-meter"));
         category.addItem(new UnitValue(1.0D, "Imperial horsepower"));
         category.addItem(new UnitValue(0.0018181818181818D, "Foot-pound per second"));
         category.addItem(new UnitValue(1.341022088843808D, "Kilowatt"));
         FormulaUtil.addUnit(0.0013410220888438D, "Watt", category);
         // Every unit carries 1.0, like Fuel consumption above, so the factors do not separate
         // these units.
         category = FormulaUtil.addNewEntry(this, category, "Power-to-weight ratio");
         category.addItem(new UnitValue(1.0D, "Horsepower per pound"));
         category.addItem(new UnitValue(1.0D, "Horsepower per kilogram"));
         category.addItem(new UnitValue(1.0D, "Horsepower per imperial ton"));
         category.addItem(new UnitValue(1.0D, "Horsepower per metric ton"));
         category.addItem(new UnitValue(1.0D, "Watts per pound"));
         category.addItem(new UnitValue(1.0D, "Watts per kilogram"));
         category.addItem(new UnitValue(1.0D, "Watts per imperial ton"));
         category.addItem(new UnitValue(1.0D, "Watts per metric ton"));
         category.addItem(new UnitValue(1.0D, "Kilowatts per pound"));
         category.addItem(new UnitValue(1.0D, "Kilowatts per kilogram"));
         category.addItem(new UnitValue(1.0D, "Kilowatts per imperial ton"));
         category.addItem(new UnitValue(1.0D, "Kilowatts per metric ton"));
         category.addItem(new UnitValue(1.0D, "Pounds per horsepower"));
         category.addItem(new UnitValue(1.0D, "Kilograms per horsepower"));
         category.addItem(new UnitValue(1.0D, "Imperial tons per horsepower"));
         category.addItem(new UnitValue(1.0D, "Metric tons per horsepower"));
         category.addItem(new UnitValue(1.0D, "Pounds per watt"));
         category.addItem(new UnitValue(1.0D, "Kilograms per watt"));
         category.addItem(new UnitValue(1.0D, "Imperial tons per watt"));
         category.addItem(new UnitValue(1.0D, "Metric tons per watt"));
         category.addItem(new UnitValue(1.0D, "Pounds per kilowatt"));
         category.addItem(new UnitValue(1.0D, "Kilograms per kilowatt"));
         category.addItem(new UnitValue(1.0D, "Imperial tons per kilowatt"));
         FormulaUtil.addUnit(1.0D, "Metric tons per kilowatt", category);
         // Bar carries 1.0. Pascal is 1.0E-5 bar, and Pounds per square inch is 0.0689475728034313
         // bar.
         category = FormulaUtil.addNewEntry(this, category, "Pressure");
         category.addItem(new UnitValue(9.80392156862745E-5D, "Kilogram per square meter"));
         category.addItem(new UnitValue(1.0D, "Bar"));
         category.addItem(new UnitValue(0.0010D, "Millibar"));
         category.addItem(new UnitValue(1.0E-5D, "Pascal"));
         category.addItem(new UnitValue(0.01D, "Kilopascal"));
         category.addItem(new UnitValue(0.033863886667D, "InHg"));
         category.addItem(new UnitValue(0.0689475728034313D, "Pounds per square inch"));
         category.addItem(new UnitValue(4.788025905633315E-4D, "Pounds per square foot"));
         category.addItem(new UnitValue(137.8951456068627D, "Tons per square inch"));
         FormulaUtil.addUnit(0.9576051811266629D, "Tons per square foot", category);
         // Kilometers per hour carries 1.0. Miles per hour is 1.609344, Meters per second is 3.6
         // (3600 s / 1000 m), and Knots is 1.852.
         category = FormulaUtil.addNewEntry(this, category, "Speed / velocity");
         category.addItem(new UnitValue(1.0D, "Kilometers per hour"));
         category.addItem(new UnitValue(60.0D, "Kilometers per minute"));
         category.addItem(new UnitValue(3600.0D, "Kilometers per second"));
         category.addItem(new UnitValue(0.0010D, "Meters per hour"));
         category.addItem(new UnitValue(0.06D, "Meters per minute"));
         category.addItem(new UnitValue(3.6D, "Meters per second"));
         category.addItem(new UnitValue(1.0E-5D, "Cm per hour"));
         category.addItem(new UnitValue(6.0E-4D, "Cm per minute"));
         category.addItem(new UnitValue(0.036D, "Cm per second"));
         category.addItem(new UnitValue(1.0E-6D, "Mm per hour"));
         category.addItem(new UnitValue(6.0E-5D, "Mm per minute"));
         category.addItem(new UnitValue(0.0036D, "Mm per second"));
         category.addItem(new UnitValue(1224.0D, "Mach"));
         category.addItem(new UnitValue(1.609344D, "Miles per hour"));
         category.addItem(new UnitValue(96.5606399225D, "Miles per minute"));
         category.addItem(new UnitValue(5793.6384D, "Miles per second"));
         category.addItem(new UnitValue(9.144E-4D, "Yards per hour"));
         category.addItem(new UnitValue(0.054864D, "Yards per minute"));
         category.addItem(new UnitValue(3.29184D, "Yards per second"));
         category.addItem(new UnitValue(3.048E-4D, "Feet per hour"));
         category.addItem(new UnitValue(0.018288D, "Feet per minute"));
         category.addItem(new UnitValue(1.09728D, "Feet per second"));
         category.addItem(new UnitValue(2.54E-5D, "Inches per hour"));
         category.addItem(new UnitValue(0.001524D, "Inches per minute"));
         category.addItem(new UnitValue(0.09144D, "Inches per second"));
         FormulaUtil.addUnit(1.852D, "Knots", category);
         // Newtons per meter carries 1.0. Kilograms per millimeter is 9806.65, that is 9.80665 N
         // per kg times 1000 mm per meter.
         category = FormulaUtil.addNewEntry(this, category, "Spring rate");
         category.addItem(new UnitValue(1.0D, "Newtons per meter"));
         category.addItem(new UnitValue(1000.0D, "Newtons per millimeter"));
         category.addItem(new UnitValue(9.80665D, "Kilograms per meter"));
         category.addItem(new UnitValue(9806.65D, "Kilograms per millimeter"));
         category.addItem(new UnitValue(14.59389779513933D, "Pounds per foot"));
         FormulaUtil.addUnit(175.1267479838533D, "Pounds per inch", category);
         // Every scale carries 1.0. Temperature scales differ by offsets as well as by size, so
         // these factors do not relate them.
         category = FormulaUtil.addNewEntry(this, category, "Temperature");
         category.addItem(new UnitValue(1.0D, "°Celsius"));
         category.addItem(new UnitValue(1.0D, "°Fahrenheit"));
         category.addItem(new UnitValue(1.0D, "Kelvin"));
         FormulaUtil.addUnit(1.0D, "°Rankine", category);
         // Seconds carries 1.0. Years is 3.15576E7 = 365.25 × 86400, and Months is one twelfth of
         // that, 2629800.
         category = FormulaUtil.addNewEntry(this, category, "Time");
         category.addItem(new UnitValue(3.15576E9D, "Centuries"));
         category.addItem(new UnitValue(6.31152E8D, "Score"));
         category.addItem(new UnitValue(3.15576E8D, "Decades"));
         category.addItem(new UnitValue(3.15576E7D, "Years"));
         category.addItem(new UnitValue(2629800.0D, "Months"));
         category.addItem(new UnitValue(604800.0D, "Weeks"));
         category.addItem(new UnitValue(86400.0D, "Days"));
         category.addItem(new UnitValue(3600.0D, "Hours"));
         category.addItem(new UnitValue(60.0D, "Minutes"));
         category.addItem(new UnitValue(1.0D, "Seconds"));
         category.addItem(new UnitValue(0.001D, "Milliseconds"));
         FormulaUtil.addUnit(1.0E-6D, "Microseconds", category);
         // Pound foot carries 1.0. Newton meter is 0.7374631268436578 pound feet, and Pound inch
         // is one twelfth.
         category = FormulaUtil.addNewEntry(this, category, "Torque");
         category.addItem(new UnitValue(0.7374631268436578D, "Newton meter"));
         category.addItem(new UnitValue(0.007374631268436578D, "Newton centimeter"));
         category.addItem(new UnitValue(7.374631268436578E-6D, "Dyne meter"));
         category.addItem(new UnitValue(7.374631268436579E-8D, "Dyne centimeter"));
         category.addItem(new UnitValue(7.230657989877079D, "Kilogram meter"));
         category.addItem(new UnitValue(0.0723065798987708D, "Kilogram centimeter"));
         category.addItem(new UnitValue(0.0072306579898771D, "Gram meter"));
         category.addItem(new UnitValue(7.230657989877079E-5D, "Gram centimeter"));
         category.addItem(new UnitValue(2240.143369175627D, "Long ton foot"));
         category.addItem(new UnitValue(2000.0D, "Short ton foot"));
         category.addItem(new UnitValue(1.0D, "Pound foot"));
         category.addItem(new UnitValue(0.0833333333333333D, "Pound inch"));
         FormulaUtil.addUnit(0.0052083333333333D, "Ounce inch", category);
         // Liters and Cubic decimeters both carry 1.0, since they are the same volume. Gallons is
         // 3.7854118 liters.
         category = FormulaUtil.addNewEntry(this, category, "Volume / capacity");
         category.addItem(new UnitValue(1000.0D, "Cubic meters"));
         category.addItem(new UnitValue(1.0D, "Cubic decimeters"));
         category.addItem(new UnitValue(0.0010D, "Cubic centimeters"));
         category.addItem(new UnitValue(1.0E-6D, "Cubic millimeters"));
         category.addItem(new UnitValue(100.0D, "Hectoliters"));
         category.addItem(new UnitValue(10.0D, "Decaliters"));
         category.addItem(new UnitValue(1.0D, "Liters"));
         category.addItem(new UnitValue(0.1D, "Deciliters"));
         category.addItem(new UnitValue(0.01D, "Centiliters"));
         category.addItem(new UnitValue(0.0010D, "Milliliters"));
         category.addItem(new UnitValue(1.0E-6D, "Microliters"));
         category.addItem(new UnitValue(764.554858D, "Cubic yards"));
         category.addItem(new UnitValue(28.31685D, "Cubic feet"));
         category.addItem(new UnitValue(0.016387064D, "Cubic inches"));
         category.addItem(new UnitValue(3.7854118D, "Gallons"));
         category.addItem(new UnitValue(0.94635295D, "Quarts"));
         category.addItem(new UnitValue(0.473176475D, "Pints"));
         category.addItem(new UnitValue(0.2365882375D, "Cups"));
         FormulaUtil.addUnit(0.02957D, "Fluid ounces", category);
         // Grams carries 1.0. Pounds is 453.59237 and Kilograms is 1000.
         category = FormulaUtil.addNewEntry(this, category, "Weight / mass");
         category.addItem(new UnitValue(1000000.0D, "Metric tons"));
         category.addItem(new UnitValue(1000.0D, "Kilograms"));
         category.addItem(new UnitValue(1.0D, "Grams"));
         category.addItem(new UnitValue(0.01D, "Centigrams"));
         category.addItem(new UnitValue(0.001D, "Milligrams"));
         category.addItem(new UnitValue(1.0E-6D, "Micrograms"));
         category.addItem(new UnitValue(907184.74D, "Tons"));
         category.addItem(new UnitValue(453.59237D, "Pounds"));
         FormulaUtil.addUnit(28.3495231D, "Ounces", category);
         // No chained call follows the last category, so it is added here directly. Without this
         // line Weight / mass would be missing from the list.
         this.addConversion(category);
      }

      // Restores each category's saved state. This runs only after every category is built, so
      // each one is in the list.
      Iterator iterator = this.conversions.iterator();

      while(iterator.hasNext()) {
         UnitCategory category = (UnitCategory)iterator.next();
         // Number is left with whatever state its own construction gave it.
         if (!category.title.equals("Number")) {
            // Opens the app's default preferences file, the package name plus "_preferences", in
            // private mode (0).
            String fileName = context.getPackageName() + "_preferences";
            SharedPreferences preferences = context.getSharedPreferences(fileName, 0);
            String ccat = category.title;
            // Keys are built from the category title. For "Angle" they are "Conversion Angle
            // value", which defaults to "1", and "Conversion Angle offset", which defaults to 0.
            String valueString = preferences.getString("Conversion ".concat(ccat).concat(" value"), "1");
            int base = preferences.getInt("Conversion ".concat(ccat).concat(" offset"), 0);
            // getString returns null only if null is stored under the key. It is turned into an
            // empty string so the parse below receives text.
            if (valueString == null) {
               valueString = "";
            }

            // Hands the parsed value and the stored offset to the category, in that order.
            category.convert(AppUtils.parseDoubleSafe(valueString), base);
         }
      }

      // Second pass over all categories, Number included, to make sure every unit has a graph flag
      // stored.
      String fileName = context.getPackageName() + "_preferences";
      SharedPreferences preferences = context.getSharedPreferences(fileName, 0);
      Iterator graphIterator = this.conversions.iterator();

      while(graphIterator.hasNext()) {
         UnitCategory category = (UnitCategory)graphIterator.next();
         // Uses the category's own unit count, so categories of any size are covered. For example,
         // Number has 35 units and Frequency has 4.
         int count = category.items.size();

         for(int j = 0; j < count; ++j) {
            String unit = category.getItem(j).unit;
            String title = category.title;
            // The first eight units of each category are shown in the graph by default
            boolean shown = preferences.getBoolean("Conversion " + title + " " + unit + " graph", j < 8);
            // Writes the value back even when it was already stored, so every key exists after the
            // first run. For "Length / distance", Kilometers through Yards (indexes 0 to 7)
            // default to true and Feet and Inches to false. Each unit is committed with its own
            // apply call.
            preferences.edit().putBoolean("Conversion " + title + " " + category.getItem(j).unit + " graph", shown).apply();
         }
      }

   }

   /**
    * Appends to the end of the list, so categories keep the order they were added in.
    */
   public void addConversion(UnitCategory item) {
      this.conversions.add(item);
   }

   /**
    * Linear search for the first category whose title equals the argument exactly, with case
    * counting. "Torque" finds the torque category, but "torque" does not match. Needs a list built
    * by the Context constructor.
    */
   public final UnitCategory getConversion(String category) {
      ArrayList list = this.conversions;
      int size = list.size();

      for(int index = 0; index < size; ++index) {
         if (((UnitCategory)list.get(index)).title.equals(category)) {
            return (UnitCategory)list.get(index);
         }
      }

      // When nothing matches, the miss is logged and the first category is returned instead of
      // null, so callers always receive a category. With the Context constructor that is
      // Acceleration. An empty list would throw at get(0).
      AppUtils.appendLog("Conversions.getConversion", "Cannot find ".concat(category));
      return (UnitCategory)list.get(0);
   }

   /**
    * Returns the link of the first term whose label equals the argument, or the argument itself
    * when none does. A missing entry therefore passes the input through unchanged. Needs a list
    * built by the int constructor with a type other than 2.
    */
   public final String translate(String term) {
      Iterator iterator = this.conversions.iterator();

      Term cvt;
      do {
         if (!iterator.hasNext()) {
            return term;
         }

         // Every element is cast to Term, so a category or tire size list throws
         // ClassCastException on the first element.
         cvt = (Term)iterator.next();
      } while(!Intrinsics.areEqual(cvt.label, term));

      // Intrinsics.areEqual treats two nulls as equal, so a null term matches a term whose label
      // is null.
      return cvt.link;
   }

   /**
    * Appends one "<title> conversions" string per category in list order, for example "Angle
    * conversions", to the caller's list. Existing contents of strings are kept.
    */
   public final void addCategoryNames(ArrayList strings) {
      Iterator iterator = this.conversions.iterator();

      while(iterator.hasNext()) {
         UnitCategory category = (UnitCategory)iterator.next();
         strings.add(category.title.concat(" conversions"));
      }

   }

   /**
    * Lists tire sizes whose diameter is near the current tire diameter, closest first in 0.01-inch
    * bands. A rim of 0 accepts every rim, while any other value keeps only sizes with exactly that
    * rim. Needs a list built with type 2.
    */
   public final void printTireSizes(OutputLayout outputLayout, double rim) {
      // The target diameter is read from the shared engine model, not passed in. It is compared
      // with ts.diameter, which the headers below give in inches.
      double tiresize = EngineModel.getValue(CalcInput.TIREDIAMETER);
      Locale locale = Locale.getDefault();
      int count = 0;

      // Widens the allowed diameter difference in 0.01 steps until about 20 sizes are listed
      for(double diameter = 0.01D; diameter < 1.0D && count < 20; diameter += 0.01D) {
         // Each band pass scans the whole list and keeps differences in the range diameter − 0.01
         // up to, but not including, diameter. The count limit of 20 is checked only between
         // bands, so the last band can push the total past 20. Differences of 1.0 or more are
         // never listed.
         Iterator iterator = this.conversions.iterator();

         while(iterator.hasNext()) {
            TireSize ts = (TireSize)iterator.next();
            double diff = Math.abs(tiresize - ts.diameter);
            // With a target of 26.00 and a size of 26.005, diff is 0.005, which falls in the first
            // band (0.00 to 0.01). A size at 26.015 waits for the second band.
            if ((rim == 0.0D || rim == ts.rim) && diff >= diameter - 0.01D && diff < diameter) {
               // The header is written only when the first match is found, so an empty result
               // produces no table.
               if (count == 0) {
                  outputLayout.startTable();
                  outputLayout.appendLeft("Tire\nsize");
                  outputLayout.appendRight("Diameter\nin");
                  outputLayout.appendRight("Diameter\nmm");
                  outputLayout.appendRight("Difference\nin");
                  outputLayout.appendRight("Difference\nmm");
                  outputLayout.startRow();
               }

               ++count;
               outputLayout.appendLeft(ts.toString());
               Object[] mmValues = new Object[1];
               Object[] inchValues = new Object[1];
               double tireDiameter = ts.diameter;
               // The inch diameter goes in the first numeric column with two decimals, formatted
               // in the device's default locale, so the decimal separator may be a comma.
               inchValues[0] = tireDiameter;
               outputLayout.appendRight(String.format(locale, "%.2f", Arrays.copyOf(inchValues, 1)));
               // Converts inches to millimeters with 25.4 mm per inch. For example, 25.5 in
               // becomes 647.7 mm.
               mmValues[0] = tireDiameter * 25.4D;
               // Receives the millimeter value and the %.1f pattern at the point where the
               // Diameter mm column is written.
               FormulaUtil.logFormatted(mmValues, 1, locale, "%.1f", outputLayout);
               // The difference columns repeat the same pattern: inches with two decimals, then
               // millimeters (diff × 25.4) with one decimal.
               outputLayout.appendRight(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(diff)}, 1)));
               outputLayout.appendRight(String.format(locale, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(diff * 25.4D)}, 1)));
               outputLayout.startRow();
            }
         }
      }

      // A table is closed only if it was opened, which happens at the first match. Otherwise a
      // plain message replaces it.
      if (count > 0) {
         outputLayout.finishTable();
      } else {
         outputLayout.appendHtml("No matching tire sizes found");
      }

   }
}
