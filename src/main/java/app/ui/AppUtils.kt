/*
 * Gathers the app's lookup tables and shared helpers in the companion object of a class that is
 * never instantiated. The tables are comma-separated strings for calculators, input parameters,
 * graphs and tire sizes, which other classes split and index. Mutable process-wide state also
 * lives here: vehicle text slots that buildVehiclesReport reads after loading each vehicle file,
 * and dataDirPath, which getDataDirPath sets and which appendLog and printHtml depend on, so
 * getDataDirPath must run once before logging writes anything. A report goes from buildReport,
 * which renders numbered PNGs into the data directory through saveViewAsPng, to printHtml, whose
 * WebView resolves those images against the same directory. Favorites and recents are copied from
 * in-memory lists into numbered preference keys.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import app.calc.report.ReportClickListener
import app.core.AppConfig
import app.shape.EngineModel
import app.vehicle.VehicleFile

import com.zalvalor.pro.MainActivity
import com.zalvalor.pro.R
import com.google.android.material.snackbar.Snackbar

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Job

/** The calculator kind that buildReport takes: the same enum as CalcMode. */
typealias CalcType = CalcMode

abstract class AppUtils {
    /**
     * Everything below exists once per process and outlives any single Activity, so a value set on
     * one screen is still there when another screen reads it.
     */
    companion object {
        // Held from the load until the print starts, as nothing else refers to the WebView.
        private var printWebView: WebView? = null

        /**
         * One process-wide slot for a coroutine Job, null until a caller stores one; assigning a
         * new Job does not cancel the one it replaces, so whoever overwrites it must cancel the
         * old value if it should stop.
         */
        @JvmField
        var primaryCache: Job? = null

        /**
         * Independent of primaryCache: either one can be null while the other is set. The same
         * null handling applies.
         */
        @JvmField
        var secondaryCache: Job? = null

        /**
         * inputI through inputU, thirteen fields in all (engine and description stand in the L
         * and M slots), start as empty strings rather than null.
         * Reading one before any assignment gives "", so callers can concatenate or compare
         * without null checks. Each field is a single shared slot, so two screens writing the same
         * field overwrite each other.
         */
        @JvmField
        var inputI: String = ""

        /**
         * buildVehiclesReport prints this as the third descriptive word of a vehicle's row, after
         * description and inputI.
         */
        @JvmField
        var inputJ: String = ""

        /**
         * Printed as the fourth descriptive word in buildVehiclesReport, between inputJ and
         * engine.
         */
        @JvmField
        var inputK: String = ""

        /**
         * Printed last among the descriptive words in a buildVehiclesReport row, and only when
         * non-empty.
         */
        @JvmField
        var engine: String = ""

        /**
         * Printed first among the descriptive words in buildVehiclesReport; setDescription is the
         * one helper here that writes it.
         */
        @JvmField
        var description: String = ""

        @JvmField
        var inputN: String = ""

        /**
         * When non-empty, buildVehiclesReport puts it at the start of the vehicle's description
         * cell, and only in that case does it look at inputP.
         */
        @JvmField
        var inputO: String = ""

        /**
         * Shown after a "/ " separator, and only when inputO is also non-empty; with inputO empty
         * this value never reaches the report, whatever it holds.
         */
        @JvmField
        var inputP: String = ""

        @JvmField
        var inputQ: String = ""

        @JvmField
        var inputR: String = ""

        @JvmField
        var inputS: String = ""

        @JvmField
        var inputT: String = ""

        @JvmField
        var inputU: String = ""

        // Each entry: calculator id, title, group, input variables (";"-separated or null),
        // related calculators (";"-separated or null)
        @JvmField
        val calculatorDefinitions = arrayOf(
            "CALC_VEHICLE,                   Vehicle,                   General, null, null",
            "CALC_ENGINE,                    Engine,                    General, ENGINETYPE;ENGINELAYOUT;STROKETYPE;CYLINDERS;COMPRESSION;DISPLACEMENT;TURBOMAXBOOST;ASPSUPER;ASPTURBO;TURBOICTYPE, null",
            "CALC_TRANSMISSION,              Transmission,              General, TRANSTYPE;TCSTALL, null",
            "CALC_DIFFERENTIAL,              Differential,              General, DIFFTYPE;DIFFRATIO, null",
            "CALC_CHASSIS,                   Chassis,                   General, DRIVETYPE;TORQUESPLITREAR;FRONTSUSPENSIONTYPE;REARSUSPENSIONTYPE, null",
            "CALC_WHEEL_TIRE,                Wheel and tire,            General, TIREDIAMETERFRONT;TIREDIAMETERREAR;WHEELDIAMFRONT;WHEELDIAMREAR, null",
            "CALC_CONDITIONS,                Conditions,                General, AIRTEMP;AIRTEMPINTAKE;ALTITUDE;AIRPRESS;HUMIDITY, null",
            "CALC_FUEL,                      Fuel,                      General, FUELGASOLINE;FUELGASOLINEAFR;FUELISOOCTANE;FUELISOOCTANEAFR;FUELMETHANOL;FUELMETHANOLAFR;FUELETHANOL;FUELETHANOLAFR;FUELNITROMETHANE;FUELNITROMETHANEAFR;FUELDIESEL;FUELDIESELAFR;FUELACETONE;FUELBENZENE;FUELETHER;FUELHYDRAZINE;FUELNITROBENZENE;FUELTOLUENE;FUELXYLENE;NITROUSFLOW, null",
            "CALC_BRAKEPEDAL,                Brake pedal,               Brake, BRAKEPEDALLENGTH1;BRAKEPEDALLENGTH2, null",
            "CALC_BRAKEPISTONFRONT,          Brake piston front,        Brake, BRAKEPISTONDIAMF1;BRAKEPISTONDIAMF2;BRAKEPISTONDIAMF3, null",
            "CALC_BRAKEPISTONREAR,           Brake piston rear,         Brake, BRAKEPISTONDIAMR1;BRAKEPISTONDIAMR2;BRAKEPISTONDIAMR3, null",
            "CALC_BRAKES,                    Brakes,                    Brake, BRAKEPEDALRATIO;BRAKEPEDALPRESSURE;BRAKEBOOSTERVACUUM;BRAKEBOOSTERDIAMETER;BRAKEMCDIAMETERFRONT;BRAKEMCDIAMETERREAR;BRAKEMCPROPFRONT;BRAKEMCPROPREAR;BRAKEPISTONAREAFRONT;BRAKEPISTONAREAREAR;BRAKEPADCOEFFICIENT;BRAKEPADGAPFRONT;BRAKEPADGAPREAR;BRAKEROTORRADIUSFT;BRAKEROTORRADIUSRR;TIREDIAMETERFRONT;TIREDIAMETERREAR, null",
            "CALC_BRAKING,                   Braking,                   Brake, SPEED_B_FROM;SPEED_B_TO;BRAKINGRATE;REACTIME;ROADGRADE, null",
            "CALC_BRAKING_FORCE,             Braking force,             Brake, BRAKINGFORCEFRONT;BRAKINGFORCEREAR;WEIGHTFRONT;WEIGHTREAR;BRAKINGWEIGHTXFER;BRAKINGRATE, null",
            "CALC_BRAKING_WEIGHT_TRANSFER,   Braking weight transfer,   Brake, BRAKINGRATE;WEIGHT;CGHEIGHT;WHEELBASE, null",
            "CALC_BATTERY,                   Battery,                   Chassis, BATTERYVOLTAGE;BATTERYDENSITY;BATTERYTYPE;BATTERYCAPACITY;BATTERYPARASITIC;AIRTEMP, null",
            "CALC_CG,                        Center of gravity,         Chassis, WEIGHTLF;WEIGHTRF;WEIGHTLR;WEIGHTRR;TRACK;WHEELBASE;TIRERADIUS;LIFTHEIGHT;LIFTWEIGHT, null",
            "CALC_CLUTCHFORK,                Clutch fork,               Chassis, CLUTCHFORKLENGTH1;CLUTCHFORKLENGTH2, null",
            "CALC_CLUTCHHYDRAULICS,          Clutch hydraulics,         Chassis, CLUTCHMCDIAM;CLUTCHSCID;CLUTCHSCOD;CLUTCHMCSTROKE;CLUTCHFORKRATIO;CLUTCHBEARINGGAP;CLUTCHFORCE, CALC_CLUTCHFORK;CALC_CLUTCHPEDAL",
            "CALC_CLUTCHPEDAL,               Clutch pedal,              Chassis, CLUTCHPEDALLENGTH1;CLUTCHPEDALLENGTH2;CLUTCHPEDALTRAVEL, null",
            "CALC_COOLANT,                   Coolant,                   Chassis, CAPPRESSURE;COOLANT, null",
            "CALC_DIFFRATIO,                 Differential ratio,        Chassis, RINGGEARTEETH;PINIONTEETH, null",
            "CALC_DRAG,                      Drag,                      Chassis, SPEED;DRAGCOEFF;FRONTALAREA, CALC_CONDITIONS",
            "CALC_DRAGCOEFFICIENT,           Drag coefficient,          Chassis, COASTSPEEDFROMA;COASTSPEEDTOA;COASTTIMEA;COASTSPEEDFROMB;COASTSPEEDTOB;COASTTIMEB;WEIGHT;FRONTALAREA, null",
            "CALC_DRIVESHAFT_SPEED,          Driveshaft speed,          Chassis, DRIVESHAFTANGLE;DRIVESHAFTSPEED;STEPDRIVESHAFT, null",
            "CALC_FRONTALAREA,               Frontal area,              Chassis, FRONTALAREAHEIGHT;FRONTALAREAWIDTH;FRONTALAREAPERCENT, null",
            "CALC_GEARRATIOS,                Gear ratios,               Chassis, RPM;SPEED;TIREDIAMETER;TRANSTYPE;GEARRATIO;TRANSFERRATIO;DIFFRATIO, null",
            "CALC_OVERALL_GEARRATIO,         Overall gear ratio,        Chassis, GEARRATIO;TRANSFERRATIO;DIFFRATIO, null",
            "CALC_SHIFTPOINTS,               Shift points,              Chassis, TORQUERPM;MAXRPM;MINRPM;TIREDIAMETER;DIFFRATIO, CALC_POWERCURVE",
            "CALC_SPEEDOERROR,               Speedo error,              Chassis, SPEEDOERRORDISTANCE;SPEEDOERRORSPEED;SPEEDOERRORMINUTES;SPEEDOERRORSECONDS, null",
            "CALC_WING,                      Wing,                      Chassis, WINGANGLE;WINGAREA;WINGSPEED, CALC_CONDITIONS",
            "CALC_REFUELING,                 Refueling,                 Costs, null, null",
            "CALC_FUEL_CONSUMPTION,          Fuel consumption,          Costs, null, null",
            "CALC_FUEL_COST,                 Fuel cost,                 Costs, COSTDISTANCECOMMUTE;COSTPCTHWYCOMMUTE;COSTCOMMUTEFREQUENCY;COSTDISTANCEDAILY;COSTPCTHWYDAILY;COSTDISTANCEWEEKLY;COSTPCTHWYWEEKLY;COSTDISTANCEMONTHLY;COSTPCTHWYMONTHLY;COSTDISTANCEYEARLY;COSTPCTHWYYEARLY;FUELCONSUMPTIONCITY;FUELCONSUMPTIONHWY;COSTFUELPRICE, null",
            "CALC_RECHARGING,                Recharging,                Costs, null, null",
            "CALC_ELEC_CONSUMPTION,          Electricity consumption,   Costs, null, null",
            "CALC_ELEC_COST,                 Electricity cost,          Costs, COSTDISTANCECOMMUTE;COSTPCTHWYCOMMUTE;COSTCOMMUTEFREQUENCY;COSTDISTANCEDAILY;COSTPCTHWYDAILY;COSTDISTANCEWEEKLY;COSTPCTHWYWEEKLY;COSTDISTANCEMONTHLY;COSTPCTHWYMONTHLY;COSTDISTANCEYEARLY;COSTPCTHWYYEARLY;EVMPGCITY;EVMPGHIGHWAY;EVKWHCOST, null",
            "CALC_DRIVING_COST,              Driving cost,              Costs, COSTDISTANCE;COSTELEC;COSTFUEL;COSTINSURANCE;COSTTAX;COSTLICENSE;COSTMAINTENANCE;COSTREPAIRS;COSTPARKING;COSTTOLLS;COSTPURCHASE;COSTLEASE;COSTDEPRECIATION;COSTTIRESFRONT;COSTTIRESFRONTLIFE;COSTTIRESREAR;COSTTIRESREARLIFE;COSTOTHER, null",
            "CALC_LOAN_PAYMENTS,             Loan payments,             Costs, PAYMENTPRICE;PAYMENTTAX;PAYMENTDEALER;PAYMENTAPR;PAYMENTMONTHS;PAYMENTDISCOUNT;PAYMENTDOWN;PAYMENTTRADE, null",
            "CALC_CAM1,                      Camshaft 1,                Engine, CAMIO;CAMIC;CAMIL;CAMEO;CAMEC;CAMEL;CAMCH;CAMBC, null",
            "CALC_CAM2,                      Camshaft 2,                Engine, CAMINTAKEDURATION;CAMINTAKEANGLE;CAMIL;CAMEXHAUSTDURATION;CAMEXHAUSTANGLE;CAMEL;CAMCH;CAMBC, null",
            "CALC_CHAMBERVOL,                Chamber volume,            Engine, CYLINDERVOLUME;COMPRESSION, null",
            "CALC_CR,                        Compression ratio,         Engine, BORE;STROKE;RODLENGTH;CAMIC;HEADVOLUME;DECKHEIGHT;HEADGASKETBORE;HEADGASKET;DISHVOLUME, null",
            "CALC_COMPRESSIONTEST,           Compression test,          Engine, null, CALC_CONDITIONS;CALC_ENGINE",
            "CALC_CYLINDERVOL,               Cylinder volume,           Engine, CHAMBERVOLUME;COMPRESSION, null",
            "CALC_DISHVOLUME,                Dish / dome volume,        Engine, BORE;PISTONDEPTH;MEASUREDCYLVOL, null",
            "CALC_DISPLACEMENT,              Displacement,              Engine, BORE;STROKE;CYLINDERS, null",
            "CALC_EFFICIENCY,                Efficiency,                Engine, DISPLACEMENT;RPM;TURBOMAXBOOST;AIRFLOW;FUELFLOW;POWER;TORQUE;STROKETYPE, CALC_CONDITIONS;CALC_FUEL",
            "CALC_EFI,                       EFI,                       Engine, INJECTORS;DISPLACEMENT;EFFICIENCY;RPM;TURBOMAXBOOST;BSFC;INJECTORSIZE;REVSPERPULSE;TIMEONEGAMA;INJECTOROFFSET;ENRICHMENTS;MAPBAR, CALC_CONDITIONS",
            "CALC_FLOW,                      Flow,                      Engine, DISPLACEMENT;EFFICIENCY;TURBOMAXBOOST;RPM;CYLINDERS;STROKETYPE, CALC_CONDITIONS;CALC_ENGINE;CALC_FUEL",
            "CALC_HEADER1,                   Header 1,                  Engine, DISPLACEMENT;CYLINDERS;RPM;HEADERDIAMETER, null",
            "CALC_HEADER2,                   Header 2,                  Engine, DISPLACEMENT;CYLINDERS;RPM;CAMEO, null",
            "CALC_COLLECTOR,                 Header collector,          Engine, HEADERDIAMETER;HEADERLENGTH, null",
            "CALC_INJECTORS,                 Injectors,                 Engine, POWER;INJECTORS;FUELPRESSURE;BSFC;DUTYCYCLE;MAXRPM, null",
            "CALC_INTAKE,                    Intake manifold,           Engine, COMPRESSION;CYLINDERS;DISPLACEMENT;TDFRPM1;TDFCAMFACTOR, null",
            "CALC_MAXRPM,                    Maximum RPM,               Engine, STROKE;PISTONSPEED, null",
            "CALC_OCTANE,                    Octane requirement,        Engine, COMPRESSION;ADVANCE;AIRFUELRATIO;TURBOMAXBOOST;STROKETYPE, null",
            "CALC_PISTONMOTION,              Piston motion,             Engine, BORE;STROKE;RODLENGTH;STEPPISTONSPEED, null",
            "CALC_PISTONDYNAMICS,            Piston dynamics,           Engine, STROKE;RODLENGTH;RPM;PISTONWEIGHT;STEPPISTONSPEED, null",
            "CALC_PORTVELOCITY,              Port velocity,             Engine, PORTDIAMETER;BORE;STROKE;RPM, null",
            "CALC_POWER,                     Power,                     Engine, COMPRESSION;BORE;STROKE;EFFICIENCY;CYLINDERS;TURBOMAXBOOST;ASPSUPER;ASPTURBO;NITROUSFLOW;POWERRPM;TORQUERPM;STROKETYPE, CALC_CONDITIONS;CALC_FUEL",
            "CALC_POWERCURVE,                Power curve,               Engine, null, null",
            "CALC_VALVE,                     Valve,                     Engine, VALVESIZEIN1;VALVESIZEIN2;VALVESIZEIN3;VALVESIZEEX1;VALVESIZEEX2;VALVESIZEEX3;CAMIO;CAMIC;CAMIL;CAMEO;CAMEC;CAMEL;ROCKERRATIO;STEPVALVE, null",
            "CALC_ESINPUTGENERAL,            General,                   Engine sim, CYLINDERS;BORE;STROKE;RODLENGTH;COMPRESSION;EFFICIENCY;IDLERPM;MAXRPM;ESCALIBRATERPM;ESCALIBRATEPCT;ESCALIBRATEAMT, CALC_ENGINE",
            "CALC_ESINPUTINTAKE,             Intake,                    Engine sim, AIRFLOW;INTAKEPLENUMVOLUME;INTAKERUNNERLENGTH;INTAKEPORTLENGTH;INTAKEPORTDIAMETER, CALC_ENGINE",
            "CALC_ESINPUTEXHAUST,            Exhaust,                   Engine sim, EXHAUSTPORTDIAMETER;EXHAUSTPORTLENGTH;HEADERDIAMETER;HEADERLENGTH;COLLECTORDIAMETER;COLLECTORLENGTH;EXHAUSTDIAMETER;EXHAUSTLENGTH;EXHAUSTCOUNT;EXHAUSTMUFFLER;EXHAUSTRESTRICTION, CALC_ENGINE",
            "CALC_ESINPUTASPIRATION,         Aspiration,                Engine sim, ASPSUPER;ASPTURBO;TURBOMAXBOOST;TURBOMAXBOOSTRPM;NITROUSFLOW;NITROUSFROM;NITROUSTO, CALC_ENGINE",
            "CALC_ESOUTPUT,                  Simulator output,          Engine sim, STEPPOWERCURVE, CALC_ENGINE;CALC_FUEL;CALC_VALVE",
            "CALC_EV_LIST,                   EV list,                   EV, null, null",
            "CALC_EV_ACCELERATION,           EV acceleration,           EV, WEIGHTFRONT;WEIGHTREAR;DRAGCOEFF;FRONTALAREA;TIREPRESSURE;TIREDIAMETERFRONT;TIREDIAMETERREAR;CGHEIGHT;WHEELBASE;ACCELTRACTION;ALTITUDE;ROADGRADE;WINDSPEED;TIMEINTERVAL;TIMESPAN, CALC_CONDITIONS;CALC_EV_MOTORS;CALC_EV_TORQUECURVE",
            "CALC_EV_BATTERY,                EV battery,                EV, EVBATTERYCAPACITY;EVCHARGEPCTSTARTDISCHARGE;EVCHARGEPCTENDDISCHARGE;EVEFFICIENCY, CALC_CONDITIONS",
            "CALC_EV_CHARGING1,              EV charging 1,             EV, EVCHARGEVOLTAGE;EVCHARGECURRENT;EVBATTERYCAPACITY;EVCHARGEPCTSTARTCHARGE;EVCHARGEPCTENDCHARGE;EVEFFICIENCY;EVKWHCOST, CALC_CONDITIONS",
            "CALC_EV_CHARGING2,              EV charging 2,             EV, EVCHARGEVOLTAGE;EVCHARGECURRENT;EVBATTERYCAPACITY;EVCHARGEPCTSTARTCHARGE;EVCHARGETIMEHOURS;EVCHARGETIMEMINUTES;EVEFFICIENCY;EVKWHCOST, CALC_CONDITIONS",
            "CALC_EV_EFFICIENCY,             EV efficiency,             EV, EVBATTERYCAPACITY;EVRANGE;EVCHARGEPCTSTARTDISCHARGE;EVCHARGEPCTENDDISCHARGE, CALC_CONDITIONS",
            "CALC_EV_GOING,                  EV going,                  EV, WEIGHT;DRAGCOEFF;FRONTALAREA;TIREPRESSURE;TIREDIAMETERFRONT;TIREDIAMETERREAR;ALTITUDE;ROADGRADE;WINDSPEED;SPEED;EVBATTERYCAPACITY;EVCHARGEPCTSTARTDISCHARGE;EVCHARGEPCTENDDISCHARGE, CALC_CONDITIONS;CALC_EV_MOTORS",
            "CALC_EV_MOTORS,                 EV motors,                 EV, null, null",
            "CALC_EV_RANGE1,                 EV range 1,                EV, EVEFFICIENCY;EVBATTERYCAPACITY;EVCHARGEPCTSTARTDISCHARGE;EVCHARGEPCTENDDISCHARGE, CALC_CONDITIONS",
            "CALC_EV_RANGE2,                 EV range 2,                EV, EVEFFICIENCY;EVBATTERYCAPACITY;EVMPGAVERAGE;EVMPGCITY;EVMPGHIGHWAY;EVPCTHWY;EVCHARGEPCTSTARTDISCHARGE;EVCHARGEPCTENDDISCHARGE, CALC_CONDITIONS",
            "CALC_EV_SAVINGS1,               EV savings 1,              EV, COSTDISTANCE;EVEFFICIENCY;EVKWHCOST;FUELCONSUMPTION;FUELCOST, null",
            "CALC_EV_SAVINGS2,               EV savings 2,              EV, COSTDISTANCE;EVEFFICIENCY;EVKWHCOST;COSTFUEL, null",
            "CALC_EV_TOPSPEED,               EV top speed,              EV, WEIGHT;DRAGCOEFF;FRONTALAREA;TIREPRESSURE;TIREDIAMETERFRONT;TIREDIAMETERREAR;ALTITUDE;ROADGRADE;WINDSPEED;EVBATTERYCAPACITY;EVCHARGEPCTSTARTDISCHARGE;EVCHARGEPCTENDDISCHARGE, CALC_CONDITIONS;CALC_EV_MOTORS",
            "CALC_EV_TORQUECURVE,            EV torque curve,           EV, null, null",
            "CALC_MAINTENANCE,               Maintenance,               Maintenance, MFGDATE;ODOMETER;LABORRATE;MAINTDUESOONDISTANCE;MAINTDUESOONTIME, null",
            "CALC_MAINTENANCE_TASKS,         Maintenance tasks,         Maintenance, null, null",
            "CALC_MAINTENANCE_HISTORY,       Maintenance history,       Maintenance, null, null",
            "CALC_ACCELERATION,              Acceleration,              Performance, WEIGHT;WEIGHTREAR;DRAGCOEFF;FRONTALAREA;DRIVETRAINLOSS;DIFFRATIO;DIFFTYPE;TIREPRESSURE;TIREDIAMETER;LAUNCHRPM;MAXRPM;CGHEIGHT;WHEELBASE;ACCELTRACTION;DRIVETYPE;SHIFTTIME;ALTITUDE;ROADGRADE;WINDSPEED;TIMEINTERVAL;TIMESPAN, CALC_CONDITIONS;CALC_POWERCURVE;CALC_SHIFTPOINTS",
            "CALC_ACCEL_WEIGHT_TRANSFER,     Accel. weight transfer,    Performance, TORQUE;SPEED;DRIVETRAINLOSS;DIFFRATIO;TIREDIAMETER;WEIGHT;WEIGHTREAR;CGHEIGHT;WHEELBASE;ACCELTRACTION;ROADGRADE, CALC_SHIFTPOINTS",
            "CALC_CORNERING1,                Cornering 1,               Performance, CORNERRADIUS;BANKING;ROADGRADE;CORNERSPEED;WEIGHT;CGHEIGHT;TRACK;TRACTION, null",
            "CALC_CORNERING2,                Cornering 2,               Performance, CORNERRADIUS;BANKING;ROADGRADE;CORNERSPEED;WEIGHT;CGHEIGHT;CGPOSITION;ROLLCENTERHEIGHTFRONT;ROLLCENTERHEIGHTREAR;WHEELBASE;TRACKFRONT;TRACKREAR;ROLLSTIFFNESSFRONT;ROLLSTIFFNESSREAR;TRACTION, null",
            "CALC_CORNERING_WEIGHT_TRANSFER, Cornering weight transfer, Performance, WEIGHT;CGHEIGHT;CGPOSITION;ROLLCENTERHEIGHTFRONT;ROLLCENTERHEIGHTREAR;WHEELBASE;TRACKFRONT;TRACKREAR;ROLLSTIFFNESSFRONT;ROLLSTIFFNESSREAR;LATERALACCELERATION, null",
            "CALC_DRAGSTRIP,                 Dragstrip,                 Performance, POWER;WEIGHT, null",
            "CALC_GOING,                     Going,                     Performance, WEIGHT;DRAGCOEFF;FRONTALAREA;DRIVETRAINLOSS;PARASITIC;TIREPRESSURE;BSFC;ALTITUDE;ROADGRADE;WINDSPEED;SPEED, CALC_CONDITIONS;CALC_SHIFTPOINTS",
            "CALC_PERF_POWER1,               Power 1,                   Performance, QUARTERMILETIME;QUARTERMILESPEED;WEIGHT, null",
            "CALC_PERF_POWER2,               Power 2,                   Performance, WEIGHT;DRAGCOEFF;FRONTALAREA;DRIVETRAINLOSS;PARASITIC;TIREPRESSURE;TOPSPEED;ALTITUDE;ROADGRADE;WINDSPEED, CALC_CONDITIONS;CALC_ENGINE",
            "CALC_RANGE,                     Range,                     Performance, FUELVOLUMESTARTING;FUELVOLUMEENDING;EVPCTHWY;FUELCONSUMPTIONCITY;FUELCONSUMPTIONHWY, null",
            "CALC_SPEEDS,                    Speeds,                    Performance, GEARRATIO;DIFFRATIO;TRANSFERRATIO;TIREDIAMETER;RPM, null",
            "CALC_TOPSPEED,                  Top speed,                 Performance, WEIGHT;DRAGCOEFF;FRONTALAREA;DRIVETRAINLOSS;PARASITIC;TIREPRESSURE;BSFC;TOPGEARRATIO;DIFFRATIO;TIREDIAMETER;POWER;MAXRPM;ALTITUDE;ROADGRADE;WINDSPEED, CALC_CONDITIONS",
            "CALC_PERF_TORQUE,               Torque,                    Performance, WEIGHT;DRIVETRAINLOSS;TIREDIAMETER;GEARRATIO;DIFFRATIO;TORQUETESTFROM;TORQUETESTTO;TORQUETESTTIME, null",
            "CALC_REF_BOLTS,                 Bolts,                     Reference, null, null",
            "CALC_REF_DRILLS,                Drills,                    Reference, REFDRILLLIST, null",
            "CALC_REF_FLUIDS,                Fluids,                    Reference, REFFLUIDVOLUME;REFFLUIDUNITS;REFFLUID;COOLANT, CALC_CONDITIONS",
            "CALC_REF_FRACTIONS1,            Fractions 1,               Reference, STEPFRACTION;PRECISIONFRACTION, null",
            "CALC_REF_FRACTIONS2,            Fractions 2,               Reference, DECIMALVALUE, null",
            "CALC_REF_GAUGES,                Gauges,                    Reference, null, null",
            "CALC_REF_HOSE,                  Hose,                      Reference, null, null",
            "CALC_REF_STATISTICS,            Statistics,                Reference, null, null",
            "CALC_REF_TRIG,                  Trig,                      Reference, STEPTRIG, null",
            "CALC_REF_WEIGHTS,               Weights,                   Reference, REFWEIGHTDIM1;REFWEIGHTDIM2;REFWEIGHTDIMWALL;REFWEIGHTMATERIAL, null",
            "CALC_STRATEGYINPUT,             Strategy inputs,           Strategy, STRATLAPS;STRATRACETIME;STRATLAPSCOMPLETED;STRATLAPTIMEEMPTY;STRATLAPTIMEFULL;STRATLAPTIMEFIRST;STRATLAPTIMEIN;STRATLAPTIMEOUT;STRATLAPDISTANCE;STRATFUELCONSUMPTION;STRATFUELCAPACITY;STRATFUELSTARTING;STRATSTOPTIME;STRATREFUELRATE, null",
            "CALC_STRATEGYREQUIREDSTOPS,     Required stops,            Strategy, null, null",
            "CALC_STRATEGYALLSTOPS,          All stops,                 Strategy, null, null",
            "CALC_STRATEGYSTINTS,            Stints,                    Strategy, null, null",
            "CALC_STRATEGYSUMMARY,           Strategy summary,          Strategy, null, null",
            "CALC_STRATEGYDETAILS,           Strategy details,          Strategy, null, null",
            "CALC_ANTI,                      Anti-pitch,                Suspension, SGFICX;SGFICY;TIREDIAMETERFRONT;SGRICX;SGRICY;TIREDIAMETERREAR;BRAKINGFRONTPCT;WHEELBASE;CGHEIGHT;DRIVETYPE;TORQUESPLITREAR;ANTIFRONTSUSPTYPE;ANTIREARSUSPTYPE, null",
            "CALC_ANTIROLLBAR,               Anti-roll bar,             Suspension, BARLENGTH;BARARMLENGTH;BARDIAMETER;BARINSIDEDIAMETER;BARWALL, null",
            "CALC_COILSPRING,                Coil spring,               Suspension, WIREDIAMETER;COILDIAMETER;ACTIVECOILS, null",
            "CALC_FOURLINK,                  Four-link,                 Suspension, GROUNDCLEARANCE;WHEELBASE;CGHEIGHT;BUMPTRAVEL;DROOPTRAVEL, CALC_WHEEL_TIRE",
            "CALC_FOURLINKHOLES,             Four-link holes,           Suspension, null, null",
            "CALC_LEAFSPRING,                Leaf spring,               Suspension, LEAFCOUNT;LEAFLENGTH;LEAFWIDTH;LEAFTHICKNESS, null",
            "CALC_MOTIONRATIO,               Motion ratio,              Suspension, SGLCALENGTH;SGLCALENGTHSPRING;SGSPRINGUX;SGSPRINGUY;SGSPRINGLX;SGSPRINGLY, null",
            "CALC_RATES,                     Rates,                     Suspension, WTSPRUNGLF;WTSPRUNGRF;WTSPRUNGLR;WTSPRUNGRR;WTUNSPRUNGLF;WTUNSPRUNGRF;WTUNSPRUNGLR;WTUNSPRUNGRR;SPRINGRATELF;SPRINGRATERF;SPRINGRATELR;SPRINGRATERR;MOTIONRATIOLF;MOTIONRATIORF;MOTIONRATIOLR;MOTIONRATIORR;TIREFREQUENCYLF;TIREFREQUENCYRF;TIREFREQUENCYLR;TIREFREQUENCYRR;WHEELBASE, null",
            "CALC_SIDEVIEW,                  Side view,                 Suspension, GROUNDCLEARANCE;WHEELBASE;BUMPTRAVEL;DROOPTRAVEL;SVFUCAFX;SVFUCAFY;SVFUCARX;SVFUCARY;SVFLCAFX;SVFLCAFY;SVFLCARX;SVFLCARY;SVRUCAFX;SVRUCAFY;SVRUCARX;SVRUCARY;SVRLCAFX;SVRLCAFY;SVRLCARX;SVRLCARY, CALC_CHASSIS;CALC_WHEEL_TIRE;CALC_ANTI",
            "CALC_STEERING,                  Steering,                  Suspension, TIERODOX;TIERODIX;SGLCAOX;TIERODOY;TIERODIY;TRACK;WHEELBASE;WHEELWIDTH;WHEELOFFSET;TIREDIAMETER;TOEDISTANCE;TOERADIUS;TOEANGLE;RACKTOTALTRAVEL;RACKTRAVELRATIO, null",
            "CALC_STRUT,                     Strut,                     Suspension, GROUNDCLEARANCE;TIREDIAMETER;WHEELWIDTH;CAMBER;BUMPTRAVEL;DROOPTRAVEL;TRACK;SGSTRUTX;SGSTRUTY;SGLCAOX;SGLCAIX;SGLCAOY;SGLCAIY, null",
            "CALC_TORSIONBAR,                Torsion bar,               Suspension, TBARLENGTH;TBARARMLENGTH;TBARDIAMETER;TBARINSIDEDIAMETER;TBARWALL, null",
            "CALC_WISHBONE,                  Wishbone,                  Suspension, GROUNDCLEARANCE;TIREDIAMETER;WHEELWIDTH;CAMBER;BUMPTRAVEL;DROOPTRAVEL;TRACK;SGUCAOX;SGUCAIX;SGUCAOY;SGUCAIY;SGLCAOX;SGLCAIX;SGLCAOY;SGLCAIY, null",
            "CALC_TIRESELECT,                Tire selection,            Tire, TIREDIAMETER;WHEELDIAMETER, null",
            "CALC_TIRESIZE,                  Tire size,                 Tire, TIRESECTION;TIREASPECTRATIO;WHEELDIAMETER;TIREPRESSURE;SPEED;CORNERWEIGHT, null",
            "CALC_TIRESTAGGER,               Tire stagger,              Tire, TIREDIAMETERFRONT;TIREDIAMETERREAR;TRACKFRONT;TRACKREAR;CORNERRADIUS;BANKING, null",
            "CALC_TIRETEMPS,                 Tire temperatures,         Tire, TIRETEMPFLI;TIRETEMPFLC;TIRETEMPFLO;TIRETEMPFRI;TIRETEMPFRC;TIRETEMPFRO;TIRETEMPRLI;TIRETEMPRLC;TIRETEMPRLO;TIRETEMPRRI;TIRETEMPRRC;TIRETEMPRRO, null",
            "CALC_TIRETREAD,                 Tire tread depth,          Tire, TIRETREADFLC;TIRETREADFLI;TIRETREADFLO;TIRETREADFRC;TIRETREADFRI;TIRETREADFRO;TIRETREADRLC;TIRETREADRLI;TIRETREADRLO;TIRETREADRRC;TIRETREADRRI;TIRETREADRRO;TIRETREADNEW, null",
            "CALC_TURBO_COMPMAP,             Compressor map,            Turbo, DISPLACEMENT;EFFICIENCY;RPM;MAXRPM;TURBOBOOST;TURBOMAXBOOST;AIRTEMPINTAKE;TURBOICPRESSUREDROP;TURBOCOMPRESSORMAP, CALC_CONDITIONS;CALC_ENGINE",
            "CALC_TURBO_COMPMAPS,            Compressor maps,           Turbo, null, null",
            "CALC_TURBO_IC_EFF,              Intercooler efficiency,    Turbo, TURBOICTEMPIN;TURBOICTEMPOUT;TURBOICMEDIUMTEMP, null",
            "CALC_TURBO_BOOSTCURVE,          Boost curve,               Turbo, null, null",
            "CALC_TURBO_SIZE,                Size,                      Turbo, DISPLACEMENT;EFFICIENCY;MAXRPM;TURBOMAXBOOST;TURBOICTYPE;TURBOICEFF;TURBOICPRESSUREDROP;TURBOICMEDIUMTEMP;STROKETYPE, CALC_CONDITIONS",
            "CALC_TURBO_TEMP_FLOW,           Temperature and flow,      Turbo, DISPLACEMENT;EFFICIENCY;RPM;TURBOBOOST;AIRTEMPINTAKE;TURBOCOMPRESSOREFF;TURBOICTYPE;TURBOICEFF;TURBOICPRESSUREDROP;TURBOICMEDIUMTEMP;STROKETYPE, CALC_CONDITIONS;CALC_ENGINE",
            "CALC_OPTIMIZE_ACCELERATION,           Acceleration optimization,           Optimizations, null, null",
            "CALC_OPTIMIZE_AERO_DRAG,              Aerodynamic drag optimization,       Optimizations, null, null",
            "CALC_OPTIMIZE_APPEARANCE,             Appearance optimization,             Optimizations, null, null",
            "CALC_OPTIMIZE_BOOST_CURVE,            Boost curve optimization,            Optimizations, null, null",
            "CALC_OPTIMIZE_BRAKING,                Braking optimization,                Optimizations, null, null",
            "CALC_OPTIMIZE_CORNERING_BALANCE,      Cornering balance optimization,      Optimizations, null, null",
            "CALC_OPTIMIZE_CORNERING_SPEED,        Cornering speed optimization,        Optimizations, null, null",
            "CALC_OPTIMIZE_DIRECTIONAL_STABILITY,  Directional stability optimization,  Optimizations, null, null",
            "CALC_OPTIMIZE_DRIVING_SKILL,          Driving skill optimization,          Optimizations, null, null",
            "CALC_OPTIMIZE_EIGHTH_MILE,            Eighth-mile optimization,            Optimizations, null, null",
            "CALC_OPTIMIZE_ENGINE_EFFICIENCY,      Engine efficiency optimization,      Optimizations, null, null",
            "CALC_OPTIMIZE_ENGINE_FLOW,            Engine flow optimization,            Optimizations, null, null",
            "CALC_OPTIMIZE_ENGINE_POWER,           Engine power optimization,           Optimizations, null, null",
            "CALC_OPTIMIZE_ENGINE_REDLINE,         Engine redline optimization,         Optimizations, null, null",
            "CALC_OPTIMIZE_ENGINE_RELIABILITY,     Engine reliability optimization,     Optimizations, null, null",
            "CALC_OPTIMIZE_ENGINE_TORQUE,          Engine torque optimization,          Optimizations, null, null",
            "CALC_OPTIMIZE_EV_BATTERY_DEGRADATION, EV battery degradation optimization, Optimizations, null, null",
            "CALC_OPTIMIZE_EV_RANGE,               EV range optimization,               Optimizations, null, null",
            "CALC_OPTIMIZE_EXHAUST,                Exhaust system optimization,         Optimizations, null, null",
            "CALC_OPTIMIZE_FUN,                    Fun optimization,                    Optimizations, null, null",
            "CALC_OPTIMIZE_INERTIA,                Inertia optimization,                Optimizations, null, null",
            "CALC_OPTIMIZE_MILEAGE,                Mileage optimization,                Optimizations, null, null",
            "CALC_OPTIMIZE_QUARTER_MILE,           Quarter-mile optimization,           Optimizations, null, null",
            "CALC_OPTIMIZE_NOISE,                  Noise optimization,                  Optimizations, null, null",
            "CALC_OPTIMIZE_RANGE,                  Range optimization,                  Optimizations, null, null",
            "CALC_OPTIMIZE_RESALE_VALUE,           Resale value optimization,           Optimizations, null, null",
            "CALC_OPTIMIZE_RIDE_QUALITY,           Ride quality optimization,           Optimizations, null, null",
            "CALC_OPTIMIZE_SAFETY,                 Safety optimization,                 Optimizations, null, null",
            "CALC_OPTIMIZE_SOUND,                  Sound optimization,                  Optimizations, null, null",
            "CALC_OPTIMIZE_STANDING_START,         Standing start optimization,         Optimizations, null, null",
            "CALC_OPTIMIZE_TIRE_WEAR,              Tire wear optimization,              Optimizations, null, null",
            "CALC_OPTIMIZE_TOP_SPEED,              Top speed optimization,              Optimizations, null, null",
            "CALC_OPTIMIZE_TRACTION,               Traction optimization,               Optimizations, null, null",
            "CALC_OPTIMIZE_TURN_IN,                Turn-in optimization,                Optimizations, null, null",
            "CALC_OPTIMIZE_WEIGHT_REDUCTION,       Weight reduction optimization,       Optimizations, null, null",
        )

        /**
         * Each string is one parameter row of 11 comma-separated fields, in this order: key,
         * display label, calculator name, default, minimum, maximum, conversion factor, imperial
         * unit text, metric unit text, and two small trailing integers. CalcInput follows this
         * order; EngineModel reads the same array as inputKeys.
         */
        @JvmField
        val parameterRows: Array<String> = arrayOf(
    "ACCELTRACTION,             Accel. traction,                             ,        1.25,       0.2,       5.0, 1.0,          g,            ,            3,  0",
    "ACTIVECOILS,               Active coils,                                ,        8.0,        1.0,      20.0, 1.0,          coils,        ,            2,  0",
    "ADVANCE,                   Spark advance,                               ,       40.0,      -20.0,      60.0, 1.0,          °BTDC,        ,            0,  0",
    "AIRFLOW,                   Air flow,                           CALC_FLOW,      450.0,       50.0,    5000.0, CNV_CF_L,     cfm,          clm,         2,  1",
    "AIRFUELRATIO,              Air / fuel ratio,                            ,       13.0,        5.0,      30.0, 1.0,          :1,           ,            2,  0",
    "AIRPRESS,                  Barometric press,                            ,       29.9,       28.0,      31.0, CNV_INHG_KPA, in. Hg,       kPa,         2,  2",
    "AIRTEMP,                   Outside air temp,                            ,       59.0,      -50.0,     200.0, CNV_F_C,      °F,           °C,          0,  0",
    "AIRTEMPINTAKE,             Intake air temp,                             ,       80.0,      -50.0,     300.0, CNV_F_C,      °F,           °C,          0,  0",
    "ALTITUDE,                  Altitude,                                    ,     1000.0,     -500.0,   20000.0, CNV_F_M,      feet,         meters,      0,  0",
    "ANTIFRONTSUSPTYPE,         Front susp. type,                            ,        2.0,        0.0,       2.0, 1.0,          ,             ,            0,  0",
    "ANTIREARSUSPTYPE,          Rear susp. type,                             ,        2.0,        0.0,       2.0, 1.0,          ,             ,            0,  0",
    "ASPTURBO,                  Turbocharged,                                ,        1.0,        0.0,       1.0, 1.0,          ,             ,            0,  0",
    "ASPSUPER,                  Supercharged,                                ,        0.0,        0.0,       1.0, 1.0,          ,             ,            0,  0",
    "BANKING,                   Bank,                                        ,       10.0,      -45.0,      45.0, 1.0,          degrees,      ,            2,  0",
    "BARARMLENGTH,              Bar arm length,                              ,        8.0,        1.0,      30.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BARDIAMETER,               Bar diameter,                                ,        1.25,       0.1,       3.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BARINSIDEDIAMETER,         Bar I.D.,                                    ,        1.0,        0.0,       3.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BARLENGTH,                 Bar length,                                  ,       36.0,        1.0,      70.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BARWALL,                   Bar wall thickness,                          ,        0.125,      0.0,       1.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BATTERYCAPACITY,           Battery capacity,                            ,       50.0,        1.0,   10000.0, 1.0,          Ah,           ,            0,  0",
    "BATTERYDENSITY,            Battery density,                             ,        0.72,       0.65,      0.8, CNV_OZCI_GCC, oz/ci,        g/cc,        3,  3",
    "BATTERYPARASITIC,          Parasitic load,                              ,       20.0,        0.0,    1000.0, 1.0,          mA,           ,            1,  1",
    "BATTERYTYPE,               Battery type,                                ,        0.0,        0.0,       2.0, 1.0,          type,         ,            0,  0",
    "BATTERYVOLTAGE,            Battery voltage,                             ,       12.6,        0.0,      16.0, 1.0,          volts,        ,            3,  0",
    "BORE,                      Bore diameter,                               ,        4.0,        0.5,      15.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKEBOOSTERDIAMETER,      Booster diameter,                            ,        8.0,        0.0,      30.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKEBOOSTERVACUUM,        Booster vacuum,                              ,       20.0,        0.0,      30.0, CNV_INHG_KPA, in Hg,        kPa,         1,  1",
    "BRAKEMCDIAMETERFRONT,      Front MC diameter,                           ,        1.0,        0.125,     4.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKEMCDIAMETERREAR,       Rear MC diameter,                            ,        1.0,        0.125,     4.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKEMCPROPFRONT,          Front MC proportion,                         ,      100.0,        1.0,     100.0, 1.0,          %,            ,            2,  0",
    "BRAKEMCPROPREAR,           Rear MC proportion,                          ,      100.0,        1.0,     100.0, 1.0,          %,            ,            2,  0",
    "BRAKEPADCOEFFICIENT,       Pad coefficient,                             ,        0.5,        0.1,       1.0, 1.0,          ,             ,            3,  0",
    "BRAKEPADGAPFRONT,          Front pad gap,                               ,        0.02,       0.0,       1.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKEPADGAPREAR,           Rear pad gap,                                ,        0.02,       0.0,       1.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKEPEDALLENGTH1,         Length to pushrod,                           ,        3.0,        0.5,      20.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKEPEDALLENGTH2,         Overall length,                              ,       12.0,        2.0,      36.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKEPEDALPRESSURE,        Pedal pressure,                              ,      100.0,       10.0,     500.0, CNV_LBS_KG,   lb,           kg,          0,  0",
    "BRAKEPEDALRATIO,           Pedal ratio,                  CALC_BRAKEPEDAL,        4.0,        1.0,     100.0, 1.0,          :1,           ,            3,  0",
    "BRAKEPISTONAREAFRONT,      Front piston area,      CALC_BRAKEPISTONFRONT,        6.3,        0.3,      40.0, CNV_SI_SCM,   sq. in,       sq. cm,      3,  2",
    "BRAKEPISTONAREAREAR,       Rear piston area,        CALC_BRAKEPISTONREAR,        6.3,        0.3,      40.0, CNV_SI_SCM,   sq. in,       sq. cm,      3,  2",
    "BRAKEPISTONDIAMF1,         Piston 1 diameter,                           ,        2.0,        0.1,       6.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKEPISTONDIAMF2,         Piston 2 diameter,                           ,        0.0,        0.0,       6.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKEPISTONDIAMF3,         Piston 3 diameter,                           ,        0.0,        0.0,       6.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKEPISTONDIAMR1,         Piston 1 diameter,                           ,        2.0,        0.1,       6.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKEPISTONDIAMR2,         Piston 2 diameter,                           ,        0.0,        0.0,       6.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKEPISTONDIAMR3,         Piston 3 diameter,                           ,        0.0,        0.0,       6.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKEROTORRADIUSFT,        Front rotor radius,                          ,        5.0,        1.0,      15.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKEROTORRADIUSRR,        Rear rotor radius,                           ,        5.0,        1.0,      15.0, CNV_IN_MM,    in,           mm,          3,  2",
    "BRAKINGFORCEFRONT,         Braking force front,              CALC_BRAKES,     1600.0,       50.0,   32000.0, CNV_LBS_KG,   lb,           kg,          2,  2",
    "BRAKINGFORCEREAR,          Braking force rear,               CALC_BRAKES,     1400.0,       50.0,   32000.0, CNV_LBS_KG,   lb,           kg,          2,  2",
    "BRAKINGFRONTPCT,           Braking front prop.,                         ,       70.0,        0.0,     100.0, 1.0,          %,            ,            0,  0",
    "BRAKINGRATE,               Braking rate,                                ,        0.9,        0.2,       5.0, 1.0,          g,            ,            3,  0",
    "BRAKINGWEIGHTXFER,         Weight transfer, CALC_BRAKING_WEIGHT_TRANSFER,      500.0,        0.0,   32000.0, CNV_LBS_KG,   lb,           kg,          1,  1",
    "BSFC,                      Brake specific,               CALC_EFFICIENCY,        0.4,        0.2,       1.0, CNV_BSFC,     lb/hp-h,      g/kW-h,      3,  2",
    "BUMPTRAVEL,                Bump travel,                                 ,        3.0,        0.5,      24.0, CNV_IN_MM,    in,           mm,          3,  2",
    "CAMBER,                    Camber angle,                                ,       -1.0,       -6.0,       6.0, 1.0,          degrees,      ,            3,  0",
    "CAMBERLH,                  Camber angle Lh,                             ,       -1.0,       -6.0,       6.0, 1.0,          degrees,      ,            3,  0",
    "CAMBERRH,                  Camber angle Rh,                             ,       -1.0,       -6.0,       6.0, 1.0,          degrees,      ,            3,  0",
    "CAMBC,                     Cam base circle,                             ,        1.0,        0.5,       6.0, CNV_IN_MM,    in,           mm,          3,  2",
    "CAMIO,                     Intake valve opens,                          ,       25.0,      -10.0,      90.0, 1.0,          °BTDC,        ,            2,  0",
    "CAMEC,                     Exhaust valve closes,                        ,       30.0,      -10.0,      90.0, 1.0,          °ATDC,        ,            2,  0",
    "CAMEO,                     Exhaust valve opens,                         ,       50.0,      -10.0,      90.0, 1.0,          °BBDC,        ,            2,  0",
    "CAMIC,                     Intake valve closes,                         ,       65.0,      -10.0,      90.0, 1.0,          °ABDC,        ,            2,  0",
    "CAMCH,                     Cam check height,                            ,        0.05,       0.001,     0.5, CNV_IN_MM,    in,           mm,          3,  2",
    "CAMIL,                     Intake valve lift,                           ,        0.5,        0.2,        1.0, CNV_IN_MM,   in,           mm,          3,  2",
    "CAMEL,                     Exhaust valve lift,                          ,        0.485,      0.2,        1.0, CNV_IN_MM,   in,           mm,          3,  2",
    "CAMEXHAUSTANGLE,           Exhaust lobe angle,                          ,      100.0,        0.0,      180.0, 1.0,         °BTDC,        ,            2,  0",
    "CAMEXHAUSTDURATION,        Exhaust duration,                            ,      260.0,      160.0,      320.0, 1.0,         degrees,      ,            2,  0",
    "CAMINTAKEANGLE,            Intake lobe angle,                           ,      110.0,        0.0,      180.0, 1.0,         °ATDC,        ,            3,  0",
    "CAMINTAKEDURATION,         Intake duration,                             ,      270.0,      160.0,      320.0, 1.0,         degrees,      ,            2,  0",
    "CAPPRESSURE,               Rad. cap press,                              ,       14.0,        0.0,       40.0, CNV_PSI_BAR, psi,          bar,         2,  3",
    "CGHEIGHT,                  CG height,                            CALC_CG,       20.0,        1.0,      240.0, CNV_IN_MM,   in,           mm,          3,  2",
    "CGPOSITION,                CG position,                          CALC_CG,       50.0,     -100.0,      300.0, CNV_IN_MM,   in,           mm,          3,  2",
    "CHAMBERVOLUME,             Chamber volume,               CALC_CHAMBERVOL,        4.0,        0.01,     300.0, CNV_CI_CC,   ci,           cc,          3,  2",
    "CLUTCHBEARINGGAP,          Bearing gap,                                 ,        0.15,       0.0,        1.0, CNV_IN_MM,   in,           mm,          3,  2",
    "CLUTCHFORCE,               Release force,                               ,      300.0,        1.0,     2000.0, CNV_LBS_KG,  lb,           kg,          1,  1",
    "CLUTCHFORKLENGTH1,         Pushrod to pivot,                            ,        3.0,        0.0,       20.0, CNV_IN_MM,   in,           mm,          3,  2",
    "CLUTCHFORKLENGTH2,         Pushrod to bearing,                          ,        6.0,        0.0,       36.0, CNV_IN_MM,   in,           mm,          3,  2",
    "CLUTCHFORKRATIO,           Clutch motion ratio,          CALC_CLUTCHFORK,        1.0,        0.1,       10.0, 1.0,         :1,           ,            3,  0",
    "CLUTCHMCDIAM,              Master cyl. OD,                              ,        0.75,       0.1,        3.0, CNV_IN_MM,   in,           mm,          3,  2",
    "CLUTCHMCSTROKE,            Master cyl. stroke,          CALC_CLUTCHPEDAL,        1.0,        0.1,       10.0, CNV_IN_MM,   in,           mm,          3,  2",
    "CLUTCHPEDALLENGTH1,        Length to pushrod,                           ,        3.0,        0.5,       20.0, CNV_IN_MM,   in,           mm,          3,  2",
    "CLUTCHPEDALLENGTH2,        Overall length,                              ,       12.0,        2.0,       36.0, CNV_IN_MM,   in,           mm,          3,  2",
    "CLUTCHPEDALTRAVEL,         Travel,                                      ,        4.0,        0.5,       20.0, CNV_IN_MM,   in,           mm,          3,  2",
    "CLUTCHSCID,                Slave cyl. ID,                               ,        0.0,        0.0,       10.0, CNV_IN_MM,   in,           mm,          3,  2",
    "CLUTCHSCOD,                Slave cyl. OD,                               ,        0.75,       0.1,       10.0, CNV_IN_MM,   in,           mm,          3,  2",
    "COASTSPEEDFROMA,           Coast speed from A,                          ,       70.0,       20.0,      500.0, CNV_MI_KM,   mph,          km/h,        1,  0",
    "COASTSPEEDFROMB,           Coast speed from B,                          ,       20.0,        5.0,      500.0, CNV_MI_KM,   mph,          km/h,        1,  0",
    "COASTSPEEDTOA,             Coast speed to A,                            ,       60.0,        0.0,      500.0, CNV_MI_KM,   mph,          km/h,        1,  0",
    "COASTSPEEDTOB,             Coast speed to B,                            ,       10.0,        0.0,      500.0, CNV_MI_KM,   mph,          km/h,        1,  0",
    "COASTTIMEA,                Coast time A,                                ,       10.0,        1.0,      500.0, 1.0,         sec.,         ,            2,  0",
    "COASTTIMEB,                Coast time B,                                ,       30.0,        1.0,      500.0, 1.0,         sec.,         ,            2,  0",
    "COILDIAMETER,              Coil diameter,                               ,        2.75,       1.0,       30.0, CNV_IN_MM,   in,           mm,          3,  2",
    "COLLECTORDIAMETER,         Collector diameter,                          ,        3.0,        1.0,       10.0, CNV_IN_MM,   in,           mm,          3,  2",
    "COLLECTORLENGTH,           Collector length,                            ,        8.0,        1.0,       40.0, CNV_IN_MM,   in,           mm,          3,  2",
    "COMPRESSION,               Compression ratio,                    CALC_CR,        9.0,        2.0,       30.0, 1.0,         :1,           ,            3,  0",
    "COOLANT,                   Coolant,                                     ,       50.0,        0.0,       60.0, 1.0,         %,            ,            2,  0",
    "CORNERRADIUS,              Corner radius,                               ,      100.0,       10.0,     1000.0, CNV_F_M,     feet,         meters,      2,  0",
    "CORNERSPEED,               Corner speed,                                ,       40.0,        1.0,      300.0, CNV_MI_KM,   mph,          km/h,        1,  1",
    "CORNERWEIGHT,              Corner weight,                               ,      800.0,        1.0,     5000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "COSTCOMMUTEFREQUENCY,      Commute frequency,                           ,        5.0,        0.0,  1000000.0, 1.0,         days/weeek,   ,            0,  0",
    "COSTDEPRECIATION,          Depreciation cost,                           ,        0.0,        0.0,  1000000.0, 1.0,         per year,     ,            2,  0",
    "COSTDISTANCE,              Yearly distance,               CALC_FUEL_COST,    10000.0,        0.0,  1000000.0, CNV_MI_KM,   miles,        km,          0,  0",
    "COSTDISTANCECOMMUTE,       Commute distance,                            ,        0.0,        0.0,  1000000.0, CNV_MI_KM,   miles,        km,          2,  0",
    "COSTDISTANCEDAILY,         Daily distance,                              ,        0.0,        0.0,  1000000.0, CNV_MI_KM,   miles,        km,          2,  0",
    "COSTDISTANCEDRIVEN,        Distance driven,                             ,    12000.0,        0.0,  1000000.0, CNV_MI_KM,   miles/year,   km/year,     0,  0",
    "COSTDISTANCEMONTHLY,       Monthly distance,                            ,        0.0,        0.0,  1000000.0, CNV_MI_KM,   miles,        km,          2,  0",
    "COSTDISTANCEWEEKLY,        Weekly distance,                             ,        0.0,        0.0,  1000000.0, CNV_MI_KM,   miles,        km,          2,  0",
    "COSTDISTANCEYEARLY,        Yearly distance,                             ,        0.0,        0.0,  1000000.0, CNV_MI_KM,   miles,        km,          2,  0",
    "COSTELEC,                  Electricity cost,              CALC_ELEC_COST,      200.0,        0.0,  1000000.0, 1.0,         per year,     ,            2,  0",
    "COSTFUEL,                  Fuel cost,                     CALC_FUEL_COST,     1000.0,        0.0,  1000000.0, 1.0,         per year,     ,            2,  0",
    "COSTFUELPRICE,             Fuel price,                                  ,        5.0,        0.0,     1000.0, CNV_LTR_GAL, per gal,      per ltr,     2,  2",
    "COSTINSURANCE,             Insurance cost,                              ,        0.0,        0.0,  1000000.0, 1.0,         per year,     ,            2,  0",
    "COSTLEASE,                 Lease cost,                                  ,        0.0,        0.0,  1000000.0, 1.0,         per year,     ,            2,  0",
    "COSTLICENSE,               License cost,                                ,        0.0,        0.0,  1000000.0, 1.0,         per year,     ,            2,  0",
    "COSTMAINTENANCE,           Maintenance cost,                            ,        0.0,        0.0,  1000000.0, 1.0,         per year,     ,            2,  0",
    "COSTOTHER,                 Other cost,                                  ,        0.0,        0.0,  1000000.0, 1.0,         per year,     ,            2,  0",
    "COSTPARKING,               Parking cost,                                ,        0.0,        0.0,  1000000.0, 1.0,         per year,     ,            2,  0",
    "COSTPCTHWYYEARLY,          Yearly highway,                              ,       50.0,        0.0,      100.0, 1.0,         %,            ,            0,  0",
    "COSTPCTHWYCOMMUTE,         Commute highway,                             ,        0.0,        0.0,      100.0, 1.0,         %,            ,            0,  0",
    "COSTPCTHWYDAILY,           Daily highway,                               ,        0.0,        0.0,      100.0, 1.0,         %,            ,            0,  0",
    "COSTPCTHWYMONTHLY,         Monthly highway,                             ,        0.0,        0.0,      100.0, 1.0,         %,            ,            0,  0",
    "COSTPCTHWYWEEKLY,          Weekly highway,                              ,        0.0,        0.0,      100.0, 1.0,         %,            ,            0,  0",
    "COSTPURCHASE,              Purchase cost,                               ,        0.0,        0.0,  1000000.0, 1.0,         per year,     ,            2,  0",
    "COSTREPAIRS,               Repair cost,                                 ,        0.0,        0.0,  1000000.0, 1.0,         per year,     ,            2,  0",
    "COSTTAX,                   Tax cost,                                    ,        0.0,        0.0,  1000000.0, 1.0,         per year,     ,            2,  0",
    "COSTTIRESFRONT,            Front tires cost,                            ,      400.0,        0.0,  1000000.0, 1.0,         per pair,     ,            2,  0",
    "COSTTIRESFRONTLIFE,        Front tires life,                            ,    10000.0,        0.0,  1000000.0, CNV_MI_KM,   miles,        km,          0,  0",
    "COSTTIRESREAR,             Rear tires cost,                             ,      400.0,        0.0,  1000000.0, 1.0,         per pair,     ,            2,  0",
    "COSTTIRESREARLIFE,         Rear tires life,                             ,     8000.0,        0.0,  1000000.0, CNV_MI_KM,   miles,        km,          0,  0",
    "COSTTOLLS,                 Tolls cost,                                  ,        0.0,        0.0,  1000000.0, 1.0,         per year,     ,            2,  0",
    "CYLINDERS,                 Cylinders,                                   ,        8.0,        1.0,       16.0, 1.0,         cylinders,    ,            0,  0",
    "CYLINDERVOLUME,            Cylinder volume,             CALC_CYLINDERVOL,       32.0,        1.0,     5000.0, CNV_CI_CC,   ci,           cc,          3,  2",
    "DECIMALVALUE,              Decimal value,                               ,        1.5, -1000000.0,  1000000.0, 1.0,         ,             ,            5,  0",
    "DECKHEIGHT,                Deck height,                                 ,        0.0,       -2.0,        2.0, CNV_IN_MM,   in,           mm,          3,  2",
    "DIFFTYPE,                  Differential type,                           ,        0.0,        0.0,        5.0, 1.0,         diff,         ,            0,  0",
    "DIFFRATIO,                 Differential ratio,            CALC_DIFFRATIO,        3.55,       0.1,       10.0, 1.0,         :1,           ,            3,  0",
    "DISHVOLUME,                Piston dish volume,           CALC_DISHVOLUME,        0.995,    -20.0,       20.0, CNV_CI_CC,   ci,           cc,          3,  2",
    "DISPLACEMENT,              Displacement,               CALC_DISPLACEMENT,      350.0,        1.0,      999.0, CNV_CI_CC,   ci,           cc,          2,  1",
    "DRAGCOEFF,                 Drag coefficient,        CALC_DRAGCOEFFICIENT,        0.37,       0.1,        3.0, 1.0,         ,             ,            3,  0",
    "DRIVESHAFTANGLE,           Driveshaft angle,                            ,        5.0,        0.0,       45.0, 1.0,         degrees,      ,            3,  0",
    "DRIVESHAFTSPEED,           Driveshaft speed,                            ,     5000.0,        0.0,    20000.0, 1.0,         rpm,          ,            0,  0",
    "DRIVETRAINLOSS,            Drivetrain loss,                             ,       15.0,        0.0,       90.0, 1.0,         %,            ,            1,  0",
    "DRIVETYPE,                 Drive wheels,                                ,        1.0,        0.0,        2.0, 1.0,         drive,        ,            0,  0",
    "DROOPTRAVEL,               Droop travel,                                ,        3.0,        0.5,       24.0, CNV_IN_MM,   in,           mm,          3,  2",
    "DUTYCYCLE,                 Duty cycle,                                  ,       90.0,       50.0,      100.0, 1.0,         %,            ,            1,  0",
    "EFFICIENCY,                Efficiency,                   CALC_EFFICIENCY,       95.0,       50.0,      140.0, 1.0,         %,            ,            3,  0",
    "ENGINELAYOUT,              Engine layout,                               ,        0.0,        0.0,        4.0, 1.0,         ,             ,            0,  0",
    "ENGINETYPE,                Engine type,                                 ,        0.0,        0.0,        3.0, 1.0,         ,             ,            0,  0",
    "ENRICHMENTS,               Enrichments,                                 ,        0.0,       -5.0,        5.0, 1.0,         gama,         ,            3,  0",
    "ESCALIBRATEAMT,            Calibration,                                 ,        0.0,     -200.0,      200.0, CNV_HP_KW,   hp,           kw,          2,  0",
    "ESCALIBRATEPCT,            Calibration,                                 ,        0.0,      -50.0,       50.0, 1.0,         %,            ,            2,  0",
    "ESCALIBRATERPM,            Calibration,                                 ,        0.0,    -2000.0,     2000.0, 1.0,         rpm,          ,            0,  0",
    "EVBATTERYCAPACITY,         Battery capacity,                            ,      100.0,        1.0,     5000.0, 1.0,         kWh,          ,            0,  0",
    "EVCHARGECURRENT,           Charge current,                              ,       15.0,        1.0,     5000.0, 1.0,         amps,         ,            0,  0",
    "EVCHARGEPCTSTARTCHARGE,    Starting charge,                             ,       20.0,        0.0,      100.0, 1.0,         %,            ,            0,  0",
    "EVCHARGEPCTSTARTDISCHARGE, Starting charge,                             ,       80.0,        1.0,      100.0, 1.0,         %,            ,            0,  0",
    "EVCHARGEPCTENDCHARGE,      Ending charge,                               ,       80.0,        1.0,      100.0, 1.0,         %,            ,            0,  0",
    "EVCHARGEPCTENDDISCHARGE,   Ending charge,                               ,       20.0,        0.0,      100.0, 1.0,         %,            ,            0,  0",
    "EVCHARGETIMEHOURS,         Charging time,                               ,        1.0,        0.0,     5000.0, 1.0,         hours,        ,            0,  0",
    "EVCHARGETIMEMINUTES,       Charging time,                               ,        0.0,        0.0,     5000.0, 1.0,         minutes,      ,            0,  0",
    "EVCHARGEVOLTAGE,           Charge voltage,                              ,      120.0,        1.0,     5000.0, 1.0,         volts,        ,            0,  0",
    "EVEFFICIENCY,              Efficiency,                      CALC_EV_LIST,       25.0,        0.1,      300.0, CNV_KM_MI,   kWh/100 mi,   kWh/100 km,  1,  1",
    "EVKWHCOST,                 Electricity cost,                            ,        0.13,       0.01,     200.0, 1.0,         per kWh,      ,            3,  0",
    "EVMPGAVERAGE,              MPGe average,                                ,       50.0,        0.1,     1000.0, 1.0,         mpg,          ,            0,  0",
    "EVMPGCITY,                 MPGe city,                                   ,       50.0,        0.1,     1000.0, 1.0,         mpg,          ,            0,  0",
    "EVMPGHIGHWAY,              MPGe highway,                                ,       50.0,        0.1,     1000.0, 1.0,         mpg,          ,            0,  0",
    "EVPCTHWY,                  Highway driving,                             ,       50.0,        0.0,      100.0, 1.0,         %,            ,            0,  0",
    "EVRANGE,                   Range,                                       ,      300.0,        1.0,     1000.0, CNV_MI_KM,   mi,           km,          0,  0",
    "EXHAUSTCOUNT,              Exhaust tube count,                          ,        2.0,        1.0,        4.0, 1.0,         qty,          ,            0,  0",
    "EXHAUSTDIAMETER,           Exhaust tubing diameter,                     ,        2.5,        0.5,        8.0, CNV_IN_MM,   in,           mm,          3,  2",
    "EXHAUSTLENGTH,             Exhaust tubing length,                       ,      120.0,        0.0,      400.0, CNV_IN_MM,   in,           mm,          3,  2",
    "EXHAUSTMUFFLER,            Exhaust muffler,                             ,        2.0,        0.0,        6.0, 1.0,         type,         ,            0,  0",
    "EXHAUSTPORTDIAMETER,       Exhaust port diameter,                       ,        1.5,        0.1,       50.0, CNV_IN_MM,   in,           mm,          2,  1",
    "EXHAUSTPORTLENGTH,         Exhaust port length,                         ,        5.0,        0.1,       20.0, CNV_IN_MM,   in,           mm,          3,  2",
    "EXHAUSTRESTRICTION,        Exhaust restriction,                         ,        2.0,        0.0,        8.0, 1.0,         type,         ,            0,  0",
    "FRONTALAREA,               Frontal area,                CALC_FRONTALAREA,       20.0,        1.0,      100.0, CNV_SF_SM,   sq. ft,       sq. m,       3,  3",
    "FRONTALAREAHEIGHT,         Frontal height,                              ,       36.0,        0.0,      300.0, CNV_IN_MM,   in,           mm,          3,  2",
    "FRONTALAREAPERCENT,        Frontal percent,                             ,       75.0,        1.0,      100.0, 1.0,         %,            ,            1,  0",
    "FRONTALAREAWIDTH,          Frontal width,                               ,       60.0,        0.0,      300.0, CNV_IN_MM,   in,           mm,          3,  2",
    "FRONTSUSPENSIONTYPE,       Front suspension,                            ,        0.0,        0.0,        4.0, 1.0,         ,             ,            0,  0",
    "FUELACETONE,               Acetone,                                     ,        0.0,        0.0,     1000.0, 1.0,         parts,        ,            3,  0",
    "FUELBENZENE,               Benzene,                                     ,        0.0,        0.0,     1000.0, 1.0,         parts,        ,            3,  0",
    "FUELCONSUMPTION,           Fuel consumption,                  CALC_GOING,       20.0,        0.5,      500.0, CNV_MPG_KPL, mpg,          km/l,        2,  2",
    "FUELCONSUMPTIONCITY,       Fuel consumption city,             CALC_GOING,       20.0,        0.5,      500.0, CNV_MPG_KPL, mpg,          km/l,        2,  2",
    "FUELCONSUMPTIONHWY,        Fuel consumption hwy,              CALC_GOING,       30.0,        0.5,      500.0, CNV_MPG_KPL, mpg,          km/l,        2,  2",
    "FUELCOST,                  Fuel cost,                                   ,        5.0,        0.01,   10000.0, CNV_PG_PL,   per gal,      per ltr,     3,  3",
    "FUELDIESEL,                Diesel,                                      ,        0.0,        0.0,     1000.0, 1.0,         parts,        ,            3,  0",
    "FUELDIESELAFR,             Diesel AFR,                                  ,       14.5,        2.0,      100.0, 1.0,         :1,           ,            3,  0",
    "FUELETHANOL,               Ethanol,                                     ,        0.0,        0.0,     1000.0, 1.0,         %,            ,            3,  0",
    "FUELETHANOLAFR,            Ethanol AFR,                                 ,        8.0,        2.0,      100.0, 1.0,         :1,           ,            3,  0",
    "FUELETHER,                 Ether,                                       ,        0.0,        0.0,     1000.0, 1.0,         parts,        ,            3,  0",
    "FUELFLOW,                  Fuel flow,                          CALC_FLOW,       25.0,        1.0,     1000.0, CNV_GAL_L,   gph,          lph,         2,  2",
    "FUELGASOLINE,              Gasoline,                                    ,        1.0,        0.0,     1000.0, 1.0,         parts,        ,            3,  0",
    "FUELGASOLINEAFR,           Gasoline AFR,                                ,       12.5,        2.0,      100.0, 1.0,         :1,           ,            3,  0",
    "FUELHYDRAZINE,             Hydrazine,                                   ,        0.0,        0.0,     1000.0, 1.0,         parts,        ,            3,  0",
    "FUELISOOCTANE,             Isooctane,                                   ,        0.0,        0.0,     1000.0, 1.0,         parts,        ,            3,  0",
    "FUELISOOCTANEAFR,          Isooctane AFR,                               ,       13.0,        2.0,      100.0, 1.0,         :1,           ,            3,  0",
    "FUELMETHANOL,              Methanol,                                    ,        0.0,        0.0,     1000.0, 1.0,         parts,        ,            3,  0",
    "FUELMETHANOLAFR,           Mthanol AFR,                                 ,        5.5,        2.0,      100.0, 1.0,         :1,           ,            3,  0",
    "FUELNITROBENZENE,          Nitro-benzene,                               ,        0.0,        0.0,     1000.0, 1.0,         parts,        ,            3,  0",
    "FUELNITROMETHANE,          Nitromethane,                                ,        0.0,        0.0,     1000.0, 1.0,         parts,        ,            3,  0",
    "FUELNITROMETHANEAFR,       Nitromethane AFR,                            ,        1.7,        1.0,      100.0, 1.0,         :1,           ,            3,  0",
    "FUELPRESSURE,              Fuel pressure,                               ,       40.0,       10.0,      100.0, CNV_PSI_BAR, psi,          bar,         2,  3",
    "FUELTOLUENE,               Toluene,                                     ,        0.0,        0.0,     1000.0, 1.0,         parts,        ,            3,  0",
    "FUELVOLUMEENDING,          Ending fuel volume,                          ,        5.0,        0.0,     1000.0, CNV_GAL_L,   gallons,      liters,      1,  1",
    "FUELVOLUMESTARTING,        Starting fuel volume,                        ,       20.0,        1.0,     1000.0, CNV_GAL_L,   gallons,      liters,      1,  1",
    "FUELXYLENE,                Xylene,                                      ,        0.0,        0.0,     1000.0, 1.0,         parts,        ,            3,  0",
    "GEARRATIO,                 Transmission ratio,                          ,        2.0,        0.5,       10.0, 1.0,         :1,           ,            3,  0",
    "GROUNDCLEARANCE,           Ground clearance,                            ,        3.0,        0.1,       20.0, CNV_IN_MM,   in,           mm,          3,  2",
    "HEADVOLUME,                Cylinder head volume,                        ,        4.0,        0.0,      100.0, CNV_CI_CC,   ci,           cc,          3,  2",
    "HEADGASKETBORE,            Head gasket bore,                            ,        4.0,        0.5,       15.0, CNV_IN_MM,   in,           mm,          3,  2",
    "HEADGASKET,                Head gasket thickness,                       ,        0.04,       0.0,        2.0, CNV_IN_MM,   in,           mm,          3,  2",
    "HEADERDIAMETER,            Header tubing diameter,                      ,        1.75,       0.2,        2.0, CNV_IN_MM,   in,           mm,          3,  2",
    "HEADERLENGTH,              Header tubing length,                        ,       36.0,        5.0,      100.0, CNV_IN_MM,   in,           mm,          3,  2",
    "HUMIDITY,                  Humidity,                                    ,       40.0,        0.0,      100.0, 1.0,         %,            ,            0,  0",
    "IDLERPM,                   Idle RPM,                                    ,     1000.0,      100.0,    10000.0, 1.0,         rpm,          ,            0,  0",
    "INJECTOROFFSET,            Injector offset,                             ,        0.25,      -5.0,        5.0, 1.0,         ms,           ,            3,  0",
    "INJECTORS,                 Injectors,                                   ,        8.0,        1.0,       32.0, 1.0,         qty,          ,            0,  0",
    "INJECTORSIZE,              Injector size,                 CALC_INJECTORS,       39.0,        1.0,      200.0, CNV_PPH_CCM, lbs/hr,       cc/min,      2,  1",
    "INTAKEPLENUMVOLUME,        Intake plenum volume,                        ,       20.0,        0.0,      100.0, CNV_CI_CC,   ci,           cc,          3,  2",
    "INTAKEPORTDIAMETER,        Intake port diameter,                        ,        1.5,        0.1,       50.0, CNV_IN_MM,   in,           mm,          2,  1",
    "INTAKEPORTLENGTH,          Intake port length,                          ,        5.0,        0.1,       20.0, CNV_IN_MM,   in,           mm,          3,  2",
    "INTAKERUNNERLENGTH,        Intake runner length,                        ,        8.0,        0.1,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "LABORRATE,                 Labor rate,                                  ,      100.0,        0.0,    10000.0, 1.0,          ,            ,            2,  0",
    "LATERALACCELERATION,       Lateral acceleration,         CALC_CORNERING1,        0.9,        0.1,        5.0, 1.0,         g,            ,            3,  0",
    "LAUNCHRPM,                 Launch RPM,                                  ,     2000.0,       10.0,    20000.0, 1.0,         rpm,          ,            0,  0",
    "LEAFCOUNT,                 Leaf count,                                  ,        5.0,        1.0,       20.0, 1.0,         qty,          ,            0,  0",
    "LEAFLENGTH,                Leaf length,                                 ,       48.0,       10.0,       80.0, CNV_IN_MM,   in,           mm,          3,  2",
    "LEAFTHICKNESS,             Leaf thickness,                              ,        0.25,       0.01,       0.75,CNV_IN_MM,   in,           mm,          3,  2",
    "LEAFWIDTH,                 Leaf width,                                  ,        2.0,        1.0,       50.0, CNV_IN_MM,   in,           mm,          3,  2",
    "LIFTHEIGHT,                Lifted height,                               ,       24.0,        1.0,       50.0, CNV_IN_MM,   in,           mm,          3,  2",
    "LIFTWEIGHT,                Lifted weight,                               ,      100.0,        1.0,      300.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "MAINTDUESOONDISTANCE,      Due soon is within,                          ,     3000.0,        1.0,   100000.0, CNV_MI_KM,   miles,        km,          0,  0",
    "MAINTDUESOONTIME,          Due soon is within,                          ,        3.0,        1.0,       96.0, 1.0,         months,       ,            2,  2",
    "MAPBAR,                    Map bar range,                               ,        1.0,        1.0,        3.0, CNV_PSI_BAR, psi,          bar,         2,  3",
    "MAXRPM,                    Maximum RPM,                      CALC_MAXRPM,     8000.0,     1000.0,    20000.0, 1.0,         rpm,          ,            0,  0",
    "MEASUREDCYLVOL,            Measured cyl. vol.,                          ,       12.0,        0.0,    10000.0, CNV_CI_CC,   ci,           cc,          3,  2",
    "MFGDATE,                   Manufacture date,                            , 20200101.0, 19000101.0, 29990101.0, 1.0,         ,             ,            0,  0",
    "MINRPM,                    Minimum RPM,                                 ,     2000.0,      100.0,    20000.0, 1.0,         rpm,          ,            0,  0",
    "MOTIONRATIOLF,             Motion ratio LF,             CALC_MOTIONRATIO,       80.0,        1.0,      100.0, 1.0,         :1,           ,            2,  0",
    "MOTIONRATIOLR,             Motion ratio LR,             CALC_MOTIONRATIO,       60.0,        1.0,      100.0, 1.0,         :1,           ,            2,  0",
    "MOTIONRATIORF,             Motion ratio RF,             CALC_MOTIONRATIO,       80.0,        1.0,      100.0, 1.0,         :1,           ,            2,  0",
    "MOTIONRATIORR,             Motion ratio RR,             CALC_MOTIONRATIO,       60.0,        1.0,      100.0, 1.0,         :1,           ,            2,  0",
    "NITROUSFLOW,               Nitrous oxide flow,                          ,        0.0,        0.0,      100.0, CNV_LBS_KG,  lb/min,       kg/min,      3,  3",
    "NITROUSFROM,               Nitrous from,                                ,     2000.0,     1000.0,    20000.0, 1.0,         rpm,          ,            0,  0",
    "NITROUSTO,                 Nitrous to,                                  ,     8000.0,     1000.0,    20000.0, 1.0,         rpm,          ,            0,  0",
    "ODOMETER,                  Odometer,                                    ,    10000.0,        0.0,  5000000.0, CNV_MI_KM,   miles,        km,          1,  1",
    "PARASITIC,                 Parasitic loss,                              ,        3.0,        0.0,       80.0, 1.0,         %,            ,            1,  0",
    "PAYMENTPRICE,              Price,                                       ,    20000.0,        1.0,  1000000.0, 1.0,         ,             ,            0,  0",
    "PAYMENTTAX,                Tax,                                         ,     1000.0,        0.0,  1000000.0, 1.0,         ,             ,            0,  0",
    "PAYMENTDEALER,             Dealer charges,                              ,      500.0,        0.0,  1000000.0, 1.0,         ,             ,            0,  0",
    "PAYMENTAPR,                APR,                                         ,        5.0,        0.0,      100.0, 1.0,         %,            ,            0,  0",
    "PAYMENTMONTHS,             Period,                                      ,       36.0,        1.0,      360.0, 1.0,         months,       ,            0,  0",
    "PAYMENTDISCOUNT,           Discounts,                                   ,        0.0,        0.0,  1000000.0, 1.0,         ,             ,            0,  0",
    "PAYMENTDOWN,               Down payment,                                ,     2000.0,        0.0,  1000000.0, 1.0,         ,             ,            0,  0",
    "PAYMENTTRADE,              Trade-in value,                              ,     3000.0,        0.0,  1000000.0, 1.0,         ,             ,            0,  0",
    "PINIONTEETH,               Pinion teeth,                                ,       10.0,        1.0,      100.0, 1.0,         teeth,        ,            0,  0",
    "PISTONDEPTH,               Piston depth,                                ,        1.0,        1.0,    10000.0, CNV_IN_MM,   in,           mm,          3,  2",
    "PISTONSPEED,               Piston speed,             CALC_PISTONDYNAMICS,     3500.0,        1.0,    10000.0, CNV_F_M,     ft/sec,       m/sec,       0,  0",
    "PISTONWEIGHT,              Piston weight,                               ,       18.0,        1.0,    10000.0, CNV_OZ_GM,   ounces,       grams,       3,  3",
    "PORTDIAMETER,              Port diameter,                               ,        1.5,        0.1,        3.0, CNV_IN_MM,   in,           mm,          3,  2",
    "POWER,                     Power,                             CALC_POWER,      300.0,        1.0,    15000.0, CNV_HP_KW,   hp,           kW,          1,  1",
    "POWERRPM,                  Power RPM,                                   ,     6000.0,       50.0,    20000.0, 1.0,         rpm,          ,            0,  0",
    "PRECISIONFRACTION,         Precision fraction,                          ,        4.0,        0.0,       16.0, 1.0,         ,             ,            0,  0",
    "QUARTERMILESPEED,          Quarter-mile speed,            CALC_DRAGSTRIP,      114.0,       50.0,      500.0, CNV_MI_KM,   mph,          km/h,        3,  3",
    "QUARTERMILETIME,           Quarter-mile time,             CALC_DRAGSTRIP,       12.0,        4.0,       30.0, 1.0,         seconds,      ,            3,  0",
    "RACKTOTALTRAVEL,           Rack total travel,                           ,        4.0,        0.1,       30.0, CNV_IN_MM,   in,           mm,          3,  2",
    "RACKTRAVELRATIO,           Rack travel ratio,                           ,        2.0,        0.1,       30.0, CNV_IN_MM,   in,           mm,          3,  2",
    "REACTIME,                  Reaction time,                               ,        0.5,        0.0,        5.0, 1.0,         seconds,      ,            3,  0",
    "REARSUSPENSIONTYPE,        Rear suspension,                             ,        0.0,        0.0,       15.0, 1.0,         ,             ,            0,  0",
    "REFDRILLLIST,              List,                                        ,        0.0,        0.0,        6.0, 1.0,         ,             ,            0,  0",
    "REFFLUID,                  Fluid,                                       ,        0.0,        0.0,       10.0, 1.0,         ,             ,            0,  0",
    "REFFLUIDUNITS,             Units,                                       ,        0.0,        0.0,       19.0, 1.0,         ,             ,            0,  0",
    "REFFLUIDVOLUME,            Volume,                                      ,        1.0,        0.1,       12.0, 1.0,         ,             ,            3,  0",
    "REFWEIGHTDIM1,             Dimension 1,                                 ,        1.0,        0.1,       12.0, CNV_IN_MM,   in,           mm,          3,  2",
    "REFWEIGHTDIM2,             Dimension 2,                                 ,        2.0,        0.1,       12.0, CNV_IN_MM,   in,           mm,          3,  2",
    "REFWEIGHTDIMWALL,          Wall thickness,                              ,        0.120,      0.01,       1.0, CNV_IN_MM,   in,           mm,          3,  2",
    "REFWEIGHTMATERIAL,         Material,                                    ,        0.0,        0.0,       10.0, 1.0,         ,             ,            0,  0",
    "REVSPERPULSE,              Revs per pulse,                              ,        1.0,        0.1,       10.0, 1.0,         revs,         ,            3,  0",
    "RINGGEARTEETH,             Ring gear teeth,                             ,       37.0,        1.0,      200.0, 1.0,         teeth,        ,            0,  0",
    "ROADGRADE,                 Road grade,                                  ,        0.0,      -15.0,       15.0, 1.0,         %,            ,            2,  0",
    "ROCKERRATIO,               Rocker ratio,                                ,        1.5,        0.1,       10.0, 1.0,         :1,           ,            3,  0",
    "RODLENGTH,                 Rod length,                                  ,        5.5,        1.0,       10.0, CNV_IN_MM,   in,           mm,          3,  2",
    "ROLLCENTERHEIGHTFRONT,     Roll center ht front,                        ,        5.0,      -15.0,      120.0, CNV_IN_MM,   in,           mm,          3,  2",
    "ROLLCENTERHEIGHTREAR,      Roll center ht rear,                         ,        8.0,      -15.0,      120.0, CNV_IN_MM,   in,           mm,          3,  2",
    "ROLLINGRESISTANCE,         Rolling resist.,                             ,      150.0,        0.0,    10000.0, CNV_HP_KW,   hp,           kw,          1,  0",
    "ROLLSTIFFNESSFRONT,        Roll stiffness front,                        ,      500.0,        1.0,     5000.0, CNV_T2K,     ft-lb/deg,    kg-m/deg,    0,  0",
    "ROLLSTIFFNESSREAR,         Roll stiffness rear,                         ,      500.0,        1.0,     5000.0, CNV_T2K,     ft-lb/deg,    kg-m/deg,    0,  0",
    "RPM,                       Engine speed,                                ,     5000.0,        1.0,    20000.0, 1.0,         rpm,          ,            0,  0",
    "SGFICX,                    Front instant center X,         CALC_SIDEVIEW,       60.0,        1.0,     2000.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGFICY,                    Front instant center Y,         CALC_SIDEVIEW,       10.0,     -100.0,      200.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGRICX,                    Rear instant center X,          CALC_SIDEVIEW,       60.0,        1.0,     2000.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGRICY,                    Rear instant center Y,          CALC_SIDEVIEW,       10.0,     -100.0,      200.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SG4LUFX,                   Upper front X,                               ,       22.0,        1.0,      200.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SG4LUFY,                   Upper front Y,                               ,       15.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SG4LURX,                   Upper rear X,                                ,        0.0,      -10.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SG4LURY,                   Upper rear Y,                                ,       19.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SG4LLFX,                   Lower front X,                               ,       26.0,        1.0,      200.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SG4LLFY,                   Lower front Y,                               ,       10.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SG4LLRX,                   Lower rear X,                                ,        0.0,      -10.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SG4LLRY,                   Lower rear Y,                                ,        9.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGLCAIX,                   Lower arm inner X,                           ,       18.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGLCAIY,                   Lower arm inner Y,                           ,        6.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGLCAOX,                   Lower arm outer X,                           ,       31.0,        1.0,      100.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGLCAOY,                   Lower arm outer Y,                           ,        5.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGUCAIX,                   Upper arm inner X,                           ,       20.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGUCAIY,                   Upper arm inner Y,                           ,       19.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGUCAOX,                   Upper arm outer X,                           ,       29.0,        1.0,      100.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGUCAOY,                   Upper arm outer Y,                           ,       21.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGLCALENGTH,               Lower arm length,                            ,       15.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGLCALENGTHSPRING,         Lower arm length to spring,                  ,       12.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGSPRINGLX,                Spring lower X,                              ,       30.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGSPRINGLY,                Spring lower Y,                              ,       10.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGSPRINGUX,                Spring upper X,                              ,       28.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGSPRINGUY,                Spring upper Y,                              ,       24.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGSTRUTX,                  Strut top X,                                 ,       24.0,        1.0,      100.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SGSTRUTY,                  Strut top Y,                                 ,       28.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVFUCAFX,                  Front upper arm front X,                     ,       10.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVFUCAFY,                  Front upper arm front Y,                     ,       21.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVFUCARX,                  Front upper arm rear X,                      ,       10.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVFUCARY,                  Front upper arm rear Y,                      ,       19.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVFLCAFX,                  Front lower arm front X,                     ,       10.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVFLCAFY,                  Front lower arm front Y,                     ,       10.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVFLCARX,                  Front lower arm rear X,                      ,       10.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVFLCARY,                  Front lower arm rear Y,                      ,       11.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVFSTRUTLX,                Front strut lower X,                         ,        0.0,     -100.0,      100.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVFSTRUTLY,                Front strut lower Y,                         ,       10.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVFSTRUTUX,                Front strut upper X,                         ,        3.0,     -100.0,      100.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVFSTRUTUY,                Front strut upper Y,                         ,       28.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVRUCAFX,                  Rear upper arm front X,                      ,       10.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVRUCAFY,                  Rear upper arm front Y,                      ,       18.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVRUCARX,                  Rear upper arm rear X,                       ,       10.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVRUCARY,                  Rear upper arm rear Y,                       ,       19.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVRLCAFX,                  Rear lower arm front X,                      ,       10.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVRLCAFY,                  Rear lower arm front Y,                      ,       11.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVRLCARX,                  Rear lower arm rear X,                       ,       10.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVRLCARY,                  Rear lower arm rear Y,                       ,       10.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVRSTRUTLX,                Rear strut lower X,                          ,        0.0,     -100.0,      100.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVRSTRUTLY,                Rear strut lower Y,                          ,       10.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVRSTRUTUX,                Rear strut upper X,                          ,       -2.0,     -100.0,      100.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SVRSTRUTUY,                Rear strut upper Y,                          ,       28.0,        1.0,       60.0, CNV_IN_MM,   in,           mm,          3,  2",
    "SHIFTTIME,                 Shift time,                                  ,        0.4,        0.0,        1.0, 1.0,         seconds,      ,            3,  0",
    "SPEED,                     Speed,                                       ,       50.0,        1.0,      500.0, CNV_MI_KM,   mph,          km/h,        0,  0",
    "SPEED_A_FROM,              Speed acc. from,                             ,        0.0,        0.0,      250.0, CNV_MI_KM,   mph,          km/h,        0,  0",
    "SPEED_A_TO,                Speed acc. to,                               ,       60.0,        1.0,      300.0, CNV_MI_KM,   mph,          km/h,        0,  0",
    "SPEED_B_FROM,              Speed brake from,                            ,       60.0,        1.0,      300.0, CNV_MI_KM,   mph,          km/h,        0,  0",
    "SPEED_B_TO,                Speed brake to,                              ,        0.0,        0.0,      250.0, CNV_MI_KM,   mph,          km/h,        0,  0",
    "SPEEDOERRORDISTANCE,       Distance,                                    ,        2.0,        0.0,    10000.0, CNV_MI_KM,   miles,        kilometers,  2,  2",
    "SPEEDOERRORMINUTES,        Time,                                        ,        2.0,        0.0,    10000.0, 1.0,         minutes,      ,            2,  0",
    "SPEEDOERRORSECONDS,        Time,                                        ,        0.0,        0.0,    10000.0, 1.0,         seconds,      ,            2,  0",
    "SPEEDOERRORSPEED,          Indicated speed,                             ,       60.0,        0.0,      250.0, CNV_MI_KM,   mph,          km/h,        2,  2",
    "SPRINGRATELF,              Spring rate LF,                              ,      400.0,        1.0,    10000.0, CNV_LBS_KGM, lb,           kg,          0,  0",
    "SPRINGRATELR,              Spring rate LR,                              ,      300.0,        1.0,    10000.0, CNV_LBS_KGM, lb,           kg,          0,  0",
    "SPRINGRATERF,              Spring rate RF,                              ,      400.0,        1.0,    10000.0, CNV_LBS_KGM, lb,           kg,          0,  0",
    "SPRINGRATERR,              Spring rate RR,                              ,      300.0,        1.0,    10000.0, CNV_LBS_KGM, lb,           kg,          0,  0",
    "STEPFRACTION,              Denominator,                                 ,       64.0,        1.0,     1024.0, 1.0,         ,             ,            0,  0",
    "STEPDRIVESHAFT,            Step size,                                   ,       45.0,        1.0,       90.0, 1.0,         degrees,      ,            0,  0",
    "STEPPISTONSPEED,           Step size,                                   ,       45.0,        1.0,       90.0, 1.0,         degrees,      ,            0,  0",
    "STEPPOWERCURVE,            Step size,                                   ,      500.0,       50.0,     1000.0, 1.0,         rpm,          ,            0,  0",
    "STEPTRIG,                  Step size,                                   ,       15.0,        1.0,       90.0, 1.0,         degrees,      ,            2,  0",
    "STEPVALVE,                 Step size,                                   ,       45.0,        5.0,       90.0, 1.0,         degrees,      ,            0,  0",
    "STRATREFUELRATE,           Refuel rate,                                 ,        5.0,        0.01,    1000.0, CNV_GAL_L,   gal/sec,      l/sec,       2,  2",
    "STRATFUELCAPACITY,         Fuel capacity,                               ,       40.0,        0.5,      500.0, CNV_GAL_L,   gallons,      liters,      2,  2",
    "STRATFUELCONSUMPTION,      Fuel consumption,                  CALC_GOING,        5.0,        0.5,      500.0, CNV_MPG_KPL, mpg,          km/l,        2,  2",
    "STRATFUELSTARTING,         Starting fuel,                               ,       10.0,        0.1,     1000.0, CNV_GAL_L,   gallons,      liters,      2,  2",
    "STRATLAPDISTANCE,          Lap distance,                                ,        2.5,        0.01,     100.0, CNV_MI_KM,   miles,        km,          2,  2",
    "STRATLAPS,                 Laps,                                        ,      100.0,        0.0,     1000.0, 1.0,         laps,         ,            0,  0",
    "STRATLAPSCOMPLETED,        Laps completed,                              ,        0.0,        0.0,     1000.0, 1.0,         laps,         ,            0,  0",
    "STRATLAPTIMEEMPTY,         Lap time empty,                              ,       60.0,        1.0,    20000.0, 1.0,         seconds,      ,            2,  2",
    "STRATLAPTIMEFULL,          Lap time full,                               ,       62.0,        1.0,    20000.0, 1.0,         seconds,      ,            2,  2",
    "STRATLAPTIMEIN,            In lap time,                                 ,       70.0,        1.0,    20000.0, 1.0,         seconds,      ,            2,  2",
    "STRATLAPTIMEOUT,           Out lap time,                                ,       75.0,        1.0,    20000.0, 1.0,         seconds,      ,            2,  2",
    "STRATLAPTIMEFIRST,         First lap time,                              ,       65.0,        1.0,    20000.0, 1.0,         seconds,      ,            2,  2",
    "STRATRACETIME,             Race time,                                   ,        0.0,        0.0,     1000.0, 1.0,         hours,        ,            2,  0",
    "STRATSTOPTIME,             Stop time,                                   ,        5.0,        0.0,     1000.0, 1.0,         seconds,      ,            2,  2",
    "STROKE,                    Stroke length,                               ,        3.5,        0.25,      20.0, CNV_IN_MM,   in,           mm,          3,  2",
    "STROKETYPE,                Stroke type,                                 ,        1.0,        0.0,        1.0, 1.0,         stroke,       ,            0,  0",
    "TBARARMLENGTH,             Bar arm length,                              ,       10.0,        1.0,       30.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TBARDIAMETER,              Bar outside diameter,                        ,        1.5,        0.1,        3.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TBARINSIDEDIAMETER,        Bar inside diameter,                         ,        1.0,        0.0,        3.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TBARLENGTH,                Bar length,                                  ,       32.0,        1.0,       70.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TBARWALL,                  Bar wall,                                    ,        0.25,       0.0,        1.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TCSTALL,                   T. C. stall speed,                           ,     2000.0,      500.0,    10000.0, 1.0,         rpm,          ,            0,  0",
    "TDFCAMFACTOR,              Cam timing factor,                           ,        1.8,        1.0,        2.5, 1.0,         ,             ,            2,  0",
    "TDFRPM1,                   Tuned engine speed,                          ,     3500.0,     2000.0,    10000.0, 1.0,         rpm,          ,            0,  0",
    "TIERODIX,                  Tie rod inner X,                             ,       14.0,        1.0,      100.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TIERODIY,                  Tie rod inner Y,                             ,        5.0,      -50.0,       50.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TIERODOX,                  Tie rod outer X,                             ,       32.4,        1.0,      110.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TIERODOY,                  Tie rod outer Y,                             ,        5.0,      -50.0,       50.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TIMEINTERVAL,              Time interval,                               ,        0.5,        0.1,        5.0, 1.0,         seconds,      ,            2,  0",
    "TIMEONEGAMA,               Time / one Gama,                             ,        5.5,        1.0,       40.0, 1.0,         ms,           ,            3,  0",
    "TIMESPAN,                  Time span,                                   ,       20.0,        5.0,       30.0, 1.0,         seconds,      ,            0,  0",
    "TIREASPECTRATIO,           Tire aspect ratio,                           ,       50.0,       10.0,      100.0, 1.0,         %,            ,            0,  0",
    "TIREDIAMETER,              Tire diameter,                  CALC_TIRESIZE,       27.0,        5.0,      100.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TIREDIAMETERFRONT,         Front tire diameter,            CALC_TIRESIZE,       26.0,        5.0,      100.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TIREDIAMETERREAR,          Rear tire diameter,             CALC_TIRESIZE,       27.0,        5.0,      100.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TIREFREQUENCYLF,           Tire frequency LF,                           ,      900.0,        1.0,   250000.0, 1.0,         Hz,           ,            0,  0",
    "TIREFREQUENCYLR,           Tire frequency LR,                           ,      900.0,        1.0,   250000.0, 1.0,         Hz,           ,            0,  0",
    "TIREFREQUENCYRF,           Tire frequency RF,                           ,      900.0,        1.0,   250000.0, 1.0,         Hz,           ,            0,  0",
    "TIREFREQUENCYRR,           Tire frequency RR,                           ,      900.0,        1.0,   250000.0, 1.0,         Hz,           ,            0,  0",
    "TIREPRESSURE,              Tire pressure,                               ,       36.0,        5.0,       60.0, CNV_PSI_BAR, psi,          bar,         2,  3",
    "TIRERADIUS,                Tire radius,                                 ,       13.0,        1.0,       80.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TIRESECTION,               Tire section,                                ,        9.0,        1.0,       40.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TIRETEMPFLC,               Front left center,                           ,      210.0,        1.0,     1000.0, CNV_F_C,     °F,           °C,          2,  2",
    "TIRETEMPFLI,               Front left inside,                           ,      205.0,        1.0,     1000.0, CNV_F_C,     °F,           °C,          2,  2",
    "TIRETEMPFLO,               Front left outside,                          ,      200.0,        1.0,     1000.0, CNV_F_C,     °F,           °C,          2,  2",
    "TIRETEMPRLC,               Rear left center,                            ,      220.0,        1.0,     1000.0, CNV_F_C,     °F,           °C,          2,  2",
    "TIRETEMPRLI,               Rear left inside,                            ,      215.0,        1.0,     1000.0, CNV_F_C,     °F,           °C,          2,  2",
    "TIRETEMPRLO,               Rear left outside,                           ,      210.0,        1.0,     1000.0, CNV_F_C,     °F,           °C,          2,  2",
    "TIRETEMPFRC,               Front right center,                          ,      210.0,        1.0,     1000.0, CNV_F_C,     °F,           °C,          2,  2",
    "TIRETEMPFRI,               Front right inside,                          ,      205.0,        1.0,     1000.0, CNV_F_C,     °F,           °C,          2,  2",
    "TIRETEMPFRO,               Front right outside,                         ,      200.0,        1.0,     1000.0, CNV_F_C,     °F,           °C,          2,  2",
    "TIRETEMPRRC,               Rear right center,                           ,      220.0,        1.0,     1000.0, CNV_F_C,     °F,           °C,          2,  2",
    "TIRETEMPRRI,               Rear right inside,                           ,      215.0,        1.0,     1000.0, CNV_F_C,     °F,           °C,          2,  2",
    "TIRETEMPRRO,               Rear right outside,                          ,      210.0,        1.0,     1000.0, CNV_F_C,     °F,           °C,          2,  2",
    "TIRETREADNEW,              New tire tread,                              ,       0.30,        0.0,     5.0, CNV_IN_MM,      in,           mm,          3,  2",
    "TIRETREADFLC,              Front left center,                           ,       0.25,        0.0,     5.0, CNV_IN_MM,      in,           mm,          3,  2",
    "TIRETREADFLI,              Front left inside,                           ,       0.19,        0.0,     5.0, CNV_IN_MM,      in,           mm,          3,  2",
    "TIRETREADFLO,              Front left outside,                          ,       0.20,        0.0,     5.0, CNV_IN_MM,      in,           mm,          3,  2",
    "TIRETREADRLC,              Rear left center,                            ,       0.22,        0.0,     5.0, CNV_IN_MM,      in,           mm,          3,  2",
    "TIRETREADRLI,              Rear left inside,                            ,       0.20,        0.0,     5.0, CNV_IN_MM,      in,           mm,          3,  2",
    "TIRETREADRLO,              Rear left outside,                           ,       0.20,        0.0,     5.0, CNV_IN_MM,      in,           mm,          3,  2",
    "TIRETREADFRC,              Front right center,                          ,       0.22,        0.0,     5.0, CNV_IN_MM,      in,           mm,          3,  2",
    "TIRETREADFRI,              Front right inside,                          ,       0.18,        0.0,     5.0, CNV_IN_MM,      in,           mm,          3,  2",
    "TIRETREADFRO,              Front right outside,                         ,       0.27,        0.0,     5.0, CNV_IN_MM,      in,           mm,          3,  2",
    "TIRETREADRRC,              Rear right center,                           ,       0.20,        0.0,     5.0, CNV_IN_MM,      in,           mm,          3,  2",
    "TIRETREADRRI,              Rear right inside,                           ,       0.21,        0.0,     5.0, CNV_IN_MM,      in,           mm,          3,  2",
    "TIRETREADRRO,              Rear right outside,                          ,       0.20,        0.0,     5.0, CNV_IN_MM,      in,           mm,          3,  2",
    "TOEANGLE,                  Toe-in angle,                                ,        0.11,      -2.2,        2.2, 1.0,         degrees,      ,            4,  0",
    "TOEDISTANCE,               Toe-in distance,                             ,        0.05,      -1.0,        1.0, CNV_IN_MM,   in,           mm,          4,  3",
    "TOERADIUS,                 Toe radius,                                  ,       13.0,        1.0,       50.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TOPGEARRATIO,              Top gear ratio,                              ,        0.85,       0.25,      10.0, 1.0,         :1,           ,            3,  0",
    "TOPSPEED,                  Top speed,                      CALC_TOPSPEED,        150,       50.0,      800.0, CNV_MI_KM,   mph,          km/h,        0,  0",
    "TORQUE,                    Torque,                            CALC_POWER,      300.0,        1.0,     4000.0, CNV_T2K,     lb-ft,        kg-m,        1,  1",
    "TORQUERPM,                 Torque RPM,                                  ,     4500.0,       50.0,    20000.0, 1.0,         rpm,          ,            0,  0",
    "TORQUESPLITREAR,           Torque split rear,                           ,       50.0,        0.0,      100.0, 1.0,         %,            ,            0,  0",
    "TORQUETESTFROM,            Torque test from,                            ,       40.0,        0.0,      100.0, CNV_MI_KM,   mph,          km/h,        0,  0",
    "TORQUETESTTIME,            Torque test time,                            ,        1.0,        0.1,       60.0, 1.0,         seconds,      ,            2,  0",
    "TORQUETESTTO,              Torque test to,                              ,       60.0,       10.0,      200.0, CNV_MI_KM,   mph,          km/h,        0,  0",
    "TRACK,                     Track width,                                 ,       70.0,       10.0,      100.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TRACKFRONT,                Front track width,                           ,       70.0,       10.0,      100.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TRACKREAR,                 Rear track width,                            ,       72.0,       10.0,      100.0, CNV_IN_MM,   in,           mm,          3,  2",
    "TRACTION,                  Traction,                                    ,        0.85,       0.01,       5.0, 1.0,         g,            ,            3,  0",
    "TRANSFERRATIO,             Transfer case ratio,                         ,        1.0,        0.1,       10.0, 1.0,         :1,           ,            3,  0",
    "TRANSTYPE,                 Transmission type,                           ,        0.0,        0.0,        2.0, 1.0,         transmission, ,            0,  0",
    "TURBOBOOST,                Boost pressure,                              ,       15.0,        0.0,      100.0, CNV_PSI_BAR, psi,          bar,         1,  2",
    "TURBOCOMPRESSOREFF,        Compressor efficiency,                       ,       70.0,       40.0,       99.0, 1.0,         %,            ,            1,  0",
    "TURBOCOMPRESSORMAP,        Compressor map,           CALC_TURBO_COMPMAPS,        0.0,        0.0,      500.0, 1.0,         ,             ,            0,  0",
    "TURBOICEFF,                I/C efficiency,             CALC_TURBO_IC_EFF,       70.0,       40.0,       99.0, 1.0,         %,            ,            1,  0",
    "TURBOICMEDIUMTEMP,         I/C medium temp.,                            ,       80.0,        0.0,      300.0, CNV_F_C,     °F,           °C,          1,  1",
    "TURBOICPRESSUREDROP,       I/C press. drop,                             ,        1.0,        0.0,      100.0, CNV_PSI_BAR, psi,          bar,         1,  2",
    "TURBOICTYPE,               Intercooler type,                            ,        0.0,        0.0,        2.0, 1.0,         type,         ,            0,  0",
    "TURBOICTEMPIN,             I/C temp. in,                                ,      220.0,        0.0,      400.0, CNV_F_C,     °F,           °C,          1,  1",
    "TURBOICTEMPOUT,            I/C temp. out,                               ,      150.0,        0.0,      400.0, CNV_F_C,     °F,           °C,          1,  1",
    "TURBOMAXBOOST,             Max. boost,                                  ,       15.0,        0.0,      200.0, CNV_PSI_BAR, psi,          bar,         1,  2",
    "TURBOMAXBOOSTRPM,          Max. boost at,                               ,     5000.0,     1000.0,    20000.0, 1.0,         rpm,          ,            0,  0",
    "VALVESIZEEX1,              Exhaust valve 1 size,                        ,        1.75,       0.3,        3.0, CNV_IN_MM,   in,           mm,          3,  2",
    "VALVESIZEEX2,              Exhaust valve 2 size,                        ,        0.0,        0.0,        3.0, CNV_IN_MM,   in,           mm,          3,  2",
    "VALVESIZEEX3,              Exhaust valve 3 size,                        ,        0.0,        0.0,        3.0, CNV_IN_MM,   in,           mm,          3,  2",
    "VALVESIZEIN1,              Intake valve 1 size,                         ,        2.0,        0.3,        3.0, CNV_IN_MM,   in,           mm,          3,  2",
    "VALVESIZEIN2,              Intake valve 2 size,                         ,        0.0,        0.0,        3.0, CNV_IN_MM,   in,           mm,          3,  2",
    "VALVESIZEIN3,              Intake valve 3 size,                         ,        0.0,        0.0,        3.0, CNV_IN_MM,   in,           mm,          3,  2",
    "WEIGHT,                    Weight,                                      ,     3000.0,       50.0,    32000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "WEIGHTFRONT,               Weight front,                         CALC_CG,     1600.0,       50.0,    32000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "WEIGHTREAR,                Weight rear,                          CALC_CG,     1400.0,       50.0,    32000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "WEIGHTLF,                  Weight LF,                                   ,      700.0,        1.0,    32000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "WEIGHTLR,                  Weight LR,                                   ,      800.0,        1.0,    32000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "WEIGHTRF,                  Weight RF,                                   ,      700.0,        1.0,    32000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "WEIGHTRR,                  Weight RR,                                   ,      800.0,        1.0,    32000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "WHEELOFFSET,               Wheel offset,                                ,        0.0,      -10.0,       10.0, CNV_IN_MM,   in,           mm,          3,  2",
    "WHEELWIDTH,                Wheel width,                                 ,        8.0,        3.0,       24.0, CNV_IN_MM,   in,           mm,          3,  2",
    "WTSPRUNGLF,                Weight sprung LF,                            ,      500.0,        1.0,    32000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "WTSPRUNGLR,                Weight sprung LR,                            ,      400.0,        1.0,    32000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "WTSPRUNGRF,                Weight sprung RF,                            ,      500.0,        1.0,    32000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "WTSPRUNGRR,                Weight sprung RR,                            ,      400.0,        1.0,    32000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "WTUNSPRUNGLF,              Weight unsprg. LF,                           ,       60.0,        1.0,    32000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "WTUNSPRUNGLR,              Weight unsprg. LR,                           ,       50.0,        1.0,    32000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "WTUNSPRUNGRF,              Weight unsprg. RF,                           ,       60.0,        1.0,    32000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "WTUNSPRUNGRR,              Weight unsprg. RR,                           ,       50.0,        1.0,    32000.0, CNV_LBS_KG,  lb,           kg,          2,  2",
    "WHEELBASE,                 Wheelbase,                                   ,      110.0,       10.0,      500.0, CNV_IN_MM,   in,           mm,          2,  1",
    "WHEELDIAMETER,             Wheel diameter,                              ,       18.0,        4.0,       30.0, CNV_IN_MM,   in,           mm,          3,  2",
    "WHEELDIAMFRONT,            Front wheel diameter,                        ,       17.0,        4.0,       30.0, CNV_IN_MM,   in,           mm,          3,  2",
    "WHEELDIAMREAR,             Rear wheel diameter,                         ,       18.0,        4.0,       30.0, CNV_IN_MM,   in,           mm,          3,  2",
    "WINDSPEED,                 Wind speed,                                  ,        0.0,      -50.0,       50.0, CNV_MI_KM,   mph,          km/h,        0,  0",
    "WINGANGLE,                 Wing angle,                                  ,       10.0,        0.0,       22.0, 1.0,         degrees,      ,            3,  0",
    "WINGAREA,                  Wing area,                                   ,        8.0,        1.0,     3000.0, CNV_SF_SM,   sq. ft.,      sq. m,       3,  3",
    "WINGSPEED,                 Wing speed,                                  ,      100.0,        0.0,      300.0, CNV_MI_KM,   mph,          km/h,        3,  3",
    "WIREDIAMETER,              Wire diameter,                               ,        0.375,      0.2,       20.0, CNV_IN_MM,   in,           mm,          3,  2"
        )

        /**
         * The same array instance as parameterRows, not a copy, so an element written through
         * either name is seen through the other, and both always have the same length and order.
         */
        @JvmField
        val inputKeys: Array<String> = parameterRows

        // One entry per graph: key, title and calculator.
        @JvmField
        val graphEntries = arrayOf(
            "GRAPH_CONDITIONS_AIR_DENSITY,    Air density,                  CALC_CONDITIONS",
            "GRAPH_CONDITIONS_DENSITY_ALT,    Density altitude,             CALC_CONDITIONS",
            "GRAPH_FUEL_ENERGY,               Fuel energy,                  CALC_FUEL",
            "GRAPH_FUEL_MIX,                  Fuel mixture,                 CALC_FUEL",
            "GRAPH_FUEL_STOICH,               Stoichiometric mixture,       CALC_FUEL",
            "GRAPH_BRAKES,                    Brakes,                       CALC_BRAKES",
            "GRAPH_BRAKING,                   Braking,                      CALC_BRAKING",
            "GRAPH_BRAKING_FORCE,             Braking force,                CALC_BRAKING_FORCE",
            "GRAPH_BRAKING_WEIGHT_TRANSFER,   Braking weight transfer,      CALC_BRAKING_WEIGHT_TRANSFER",
            "GRAPH_BATTERY,                   Battery,                      CALC_BATTERY",
            "GRAPH_BATTERY_DISCHARGE,         Battery discharge,            CALC_BATTERY",
            "GRAPH_CGWEIGHT,                  CG by lift weight,            CALC_CG",
            "GRAPH_CGWHEELBASE,               CG by wheelbase,              CALC_CG",
            "GRAPH_COOLANT_PERCENT,           Coolant by percent,           CALC_COOLANT",
            "GRAPH_COOLANT_CAP_PRESSURE,      Coolant by cap pressure,      CALC_COOLANT",
            "GRAPH_DISH_DOME,                 Piston dish / dome,           CALC_DISHVOLUME",
            "GRAPH_DRAG_COEFFICIENT1,         Drag coefficient 1,           CALC_DRAGCOEFFICIENT",
            "GRAPH_DRAG_COEFFICIENT2,         Drag coefficient 2,           CALC_DRAGCOEFFICIENT",
            "GRAPH_DRAG_FORCE,                Drag force,                   CALC_DRAG",
            "GRAPH_DRAG_LOSS,                 Drag loss,                    CALC_DRAG",
            "GRAPH_DRIVESHAFT_SPEED,          Driveshaft speed,             CALC_DRIVESHAFT_SPEED",
            "GRAPH_DRIVESHAFT_ACCELERATION,   Driveshaft acceleration,      CALC_DRIVESHAFT_SPEED",
            "GRAPH_DRIVESHAFT_ANGULAR1,       Driveshaft angular velocity,  CALC_DRIVESHAFT_SPEED",
            "GRAPH_DRIVESHAFT_ANGULAR2,       Driveshaft angular velocity,  CALC_DRIVESHAFT_SPEED",
            "GRAPH_FRONTAL_AREA,              Frontal area,                 CALC_FRONTALAREA",
            "GRAPH_GEAR_RATIOS1,              Gear ratios,                  CALC_TRANSMISSION",
            "GRAPH_GEAR_RATIOS2,              Gear ratio differences,       CALC_TRANSMISSION",
            "GRAPH_GEARRATIO_RPM,             Gear ratio by RPM,            CALC_GEARRATIOS",
            "GRAPH_GEARRATIO_SPEED,           Gear ratio by speed,          CALC_GEARRATIOS",
            "GRAPH_OVERALL_GEARRATIO_DIFF,    Overall gear ratio by diff,   CALC_OVERALL_GEARRATIO",
            "GRAPH_OVERALL_GEARRATIO_TRANS,   Overall gear ratio by trans,  CALC_OVERALL_GEARRATIO",
            "GRAPH_SHIFTPOINTS1,              Shift points 1,               CALC_SHIFTPOINTS",
            "GRAPH_SHIFTPOINTS2,              Shift points 2,               CALC_SHIFTPOINTS",
            "GRAPH_SHIFTPOINTSSKIP,           Skip shift points,            CALC_SHIFTPOINTS",
            "GRAPH_SPEEDO_ERROR_DISTANCE,     Speedometer by distance,      CALC_SPEEDOERROR",
            "GRAPH_SPEEDO_ERROR_SPEED,        Speedometer by speed,         CALC_SPEEDOERROR",
            "GRAPH_SPEEDO_ERROR_TIME,         Speedometer by time,          CALC_SPEEDOERROR",
            "GRAPH_SPEEDS_IN_GEARS,           Speeds in gears,              CALC_SHIFTPOINTS",
            "GRAPH_WING_ANGLE,                Wing by angle,                CALC_WING",
            "GRAPH_WING_AREA,                 Wing by area,                 CALC_WING",
            "GRAPH_WING_SPEED,                Wing by speed,                CALC_WING",
            "GRAPH_FUEL_CONSUMPTION_LINE,     Fuel consumption 1,           CALC_FUEL_CONSUMPTION",
            "GRAPH_FUEL_CONSUMPTION_BAR,      Fuel consumption 2,           CALC_FUEL_CONSUMPTION",
            "GRAPH_LOAN_PAYMENTS1,            Loan payments 1,              CALC_LOAN_PAYMENTS",
            "GRAPH_LOAN_PAYMENTS2,            Loan payments 2,              CALC_LOAN_PAYMENTS",
            "GRAPH_CAM1,                      Camshaft 1,                   CALC_CAM1",
            "GRAPH_CAM1,                      Camshaft 1,                   CALC_CAM2",
            "GRAPH_CAM2,                      Camshaft 2,                   CALC_CAM1",
            "GRAPH_CAM2,                      Camshaft 2,                   CALC_CAM2",
            "GRAPH_CHAMBER_VOLUME,            Chamber volume,               CALC_CHAMBERVOL",
            "GRAPH_CLUTCH_FORCE,              Clutch force,                 CALC_CLUTCHHYDRAULICS",
            "GRAPH_CLUTCH_HYDRAULICS,         Clutch hydraulics,            CALC_CLUTCHHYDRAULICS",
            "GRAPH_CR_DISH_DOME,              CR by dish/dome volume,       CALC_CR",
            "GRAPH_CR_THICKNESS,              CR by head gasket,            CALC_CR",
            "GRAPH_COMPRESSION_TEST1,         Compression test 1,           CALC_COMPRESSIONTEST",
            "GRAPH_COMPRESSION_TEST2,         Compression test 2,           CALC_COMPRESSIONTEST",
            "GRAPH_COLLECTOR_DIAMETER,        Collector diameter,           CALC_COLLECTOR",
            "GRAPH_COLLECTOR_LENGTH,          Collector length,             CALC_COLLECTOR",
            "GRAPH_CYLINDER_VOLUME,           Cylinder volume,              CALC_CYLINDERVOL",
            "GRAPH_DISPLACEMENT_BORE,         Displacement by bore,         CALC_DISPLACEMENT",
            "GRAPH_DISPLACEMENT_STROKE,       Displacement by stroke,       CALC_DISPLACEMENT",
            "GRAPH_EFFICIENCY,                Efficiency,                   CALC_EFFICIENCY",
            "GRAPH_FLOW,                      Flow,                         CALC_FLOW",
            "GRAPH_HEADER1,                   Header 1,                     CALC_HEADER1",
            "GRAPH_HEADER2,                   Header 2,                     CALC_HEADER2",
            "GRAPH_INJECTORS,                 Injectors,                    CALC_INJECTORS",
            "GRAPH_INTAKE_CAMFACTOR,          Intake by cam factor,         CALC_INTAKE",
            "GRAPH_INTAKE_ENGINESPEED,        Intake by engine speed,       CALC_INTAKE",
            "GRAPH_MAX_RPM,                   Maximum RPM,                  CALC_MAXRPM",
            "GRAPH_OCTANE_ADVANCE,            Octane by advance,            CALC_OCTANE",
            "GRAPH_OCTANE_CR,                 Octane by CR,                 CALC_OCTANE",
            "GRAPH_PISTON_MOTION,             Piston motion,                CALC_PISTONMOTION",
            "GRAPH_PISTON_DYNAMICS,           Piston dynamics,              CALC_PISTONDYNAMICS",
            "GRAPH_PORT_VELOCITY,             Port velocity,                CALC_PORTVELOCITY",
            "GRAPH_POWER_CR,                  Power by CR,                  CALC_POWER",
            "GRAPH_POWER_BOOST,               Power by boost,               CALC_POWER",
            "GRAPH_POWER_NITROUS,             Power by nitrous oxide,       CALC_POWER",
            "GRAPH_VALVE,                     Valves,                       CALC_VALVE",
            "GRAPH_ES_INTAKE,                 Intake,                       CALC_ESINPUTINTAKE",
            "GRAPH_ES_EXHAUST,                Exhaust,                      CALC_ESINPUTEXHAUST",
            "GRAPH_POWER_CURVE,               Power curve,                  CALC_ESOUTPUT",
            "GRAPH_EV_ACCELERATION_TIME,      Acceleration,                 CALC_EV_ACCELERATION",
            "GRAPH_EV_ACCELERATION_SPEED,     Acceleration,                 CALC_EV_ACCELERATION",
            "GRAPH_EV_ACCELERATION_DISTANCE,  Acceleration,                 CALC_EV_ACCELERATION",
            "GRAPH_EV_BATTERY1,               Self-discharge,               CALC_EV_BATTERY",
            "GRAPH_EV_BATTERY2,               Self-discharge,               CALC_EV_BATTERY",
            "GRAPH_EV_BATTERY3,               Self-discharge,               CALC_EV_BATTERY",
            "GRAPH_EV_CHARGING,               Charging,                     CALC_EV_CHARGING1",
            "GRAPH_EV_CHARGING_CURRENT,       Charging by current,          CALC_EV_CHARGING1",
            "GRAPH_EV_CHARGING_VOLTAGE,       Charging by voltage,          CALC_EV_CHARGING1",
            "GRAPH_EV_CHARGING,               Charging,                     CALC_EV_CHARGING2",
            "GRAPH_EV_CHARGING_CURRENT,       Charging by current,          CALC_EV_CHARGING2",
            "GRAPH_EV_CHARGING_VOLTAGE,       Charging by voltage,          CALC_EV_CHARGING2",
            "GRAPH_EV_EFFICIENCY_TEMPERATURE, Efficiency by temperature,    CALC_EV_EFFICIENCY",
            "GRAPH_EV_RANGE_CAPACITY,         Range by capacity,            CALC_EV_GOING",
            "GRAPH_EV_RANGE_REMAINING,        Range by remaining charge,    CALC_EV_GOING",
            "GRAPH_EV_RANGE_EFFICIENCY,       Range by efficiency,          CALC_EV_GOING",
            "GRAPH_EV_RANGE_CAPACITY,         Range by capacity,            CALC_EV_GOING",
            "GRAPH_EV_RANGE_REMAINING,        Range by remaining charge,    CALC_EV_RANGE1",
            "GRAPH_EV_RANGE_EFFICIENCY,       Range by efficiency,          CALC_EV_RANGE1",
            "GRAPH_EV_RANGE_CITY,             Range by MPGe city,           CALC_EV_RANGE2",
            "GRAPH_EV_RANGE_HIGHWAY,          Range by MPGe highway,        CALC_EV_RANGE2",
            "GRAPH_EV_SAVINGS_ELEC_PRICE,     Savings by elec. price,       CALC_EV_SAVINGS1",
            "GRAPH_EV_SAVINGS_EFFICIENCY,     Savings by efficiency,        CALC_EV_SAVINGS1",
            "GRAPH_EV_SAVINGS_ELEC_PRICE,     Savings by elec. price,       CALC_EV_SAVINGS2",
            "GRAPH_EV_SAVINGS_EFFICIENCY,     Savings by efficiency,        CALC_EV_SAVINGS2",
            "GRAPH_EV_TOPSPEED,               Top speed,                    CALC_EV_TOPSPEED",
            "GRAPH_EV_TORQUE_CURVE,           Torque curve,                 CALC_EV_TORQUECURVE",
            "GRAPH_ACCELERATION_TIME,         Acceleration,                 CALC_ACCELERATION",
            "GRAPH_ACCELERATION_SPEED,        Acceleration,                 CALC_ACCELERATION",
            "GRAPH_ACCELERATION_DISTANCE,     Acceleration,                 CALC_ACCELERATION",
            "GRAPH_ACCELERATION_TIME,         Acceleration,                 CALC_ACCEL_WEIGHT_TRANSFER",
            "GRAPH_ACCELERATION_SPEED,        Acceleration,                 CALC_ACCEL_WEIGHT_TRANSFER",
            "GRAPH_ACCELERATION_DISTANCE,     Acceleration,                 CALC_ACCEL_WEIGHT_TRANSFER",
            "GRAPH_CORNERING,                 Cornering,                    CALC_CORNERING1",
            "GRAPH_CORNERING,                 Cornering,                    CALC_CORNERING2",
            "GRAPH_CORNERING_WEIGHT_TRANSFER, Cornering weight transfer,    CALC_CORNERING_WEIGHT_TRANSFER",
            "GRAPH_DRAGSTRIP_POWER,           Dragstrip by power,           CALC_DRAGSTRIP",
            "GRAPH_DRAGSTRIP_WEIGHT,          Dragstrip by weight,          CALC_DRAGSTRIP",
            "GRAPH_GOING,                     Going,                        CALC_GOING",
            "GRAPH_POWER_CURVE,               Power curve,                  CALC_POWERCURVE",
            "GRAPH_POWER_TIME,                Power by elapsed time,        CALC_PERF_POWER1",
            "GRAPH_POWER_SPEED,               Power by trap speed,          CALC_PERF_POWER1",
            "GRAPH_RANGE_CITY,                Range by MPG city,            CALC_RANGE",
            "GRAPH_RANGE_HIGHWAY,             Range by MPG highway,         CALC_RANGE",
            "GRAPH_RANGE_REMAINING,           Range by remaining fuel,      CALC_RANGE",
            "GRAPH_TOPSPEED,                  Top speed,                    CALC_PERF_POWER2",
            "GRAPH_SPEEDS,                    Speeds,                       CALC_SPEEDS",
            "GRAPH_TOPSPEED,                  Top speed,                    CALC_TOPSPEED",
            "GRAPH_TORQUE,                    Torque,                       CALC_PERF_TORQUE",
            "GRAPH_WHEEL_THRUST,              Wheel thrust,                 CALC_PERF_TORQUE",
            "GRAPH_TRIG,                      Trig,                         CALC_REF_TRIG",
            "GRAPH_TRIG_TANGENT,              Tangent,                      CALC_REF_TRIG",
            "GRAPH_STATISTICS_BAR,            Statistics,                   CALC_REF_STATISTICS",
            "GRAPH_STATISTICS_LINE,           Statistics,                   CALC_REF_STATISTICS",
            "GRAPH_STRATEGY,                  Strategy,                     CALC_STRATEGYINPUT",
            "GRAPH_STRATEGY,                  Strategy,                     CALC_STRATEGYREQUIREDSTOPS",
            "GRAPH_STRATEGY_STINTS,           Strategy,                     CALC_STRATEGYREQUIREDSTOPS",
            "GRAPH_STRATEGY_STOPS_TIME,       Strategy stop time,           CALC_STRATEGYALLSTOPS",
            "GRAPH_STRATEGY_STOPS_FUEL,       Strategy stop fuel,           CALC_STRATEGYALLSTOPS",
            "GRAPH_STRATEGY_STINTS,           Strategy stints,              CALC_STRATEGYSTINTS",
            "GRAPH_ANTI_CG,                   Anti-pitch by CG,             CALC_ANTI",
            "GRAPH_ANTI_ICX,                  Anti-pitch by inst. center X, CALC_ANTI",
            "GRAPH_ANTI_ICY,                  Anti-pitch by inst. center Y, CALC_ANTI",
            "GRAPH_ANTIROLLBAR,               Anti-roll bar,                CALC_ANTIROLLBAR",
            "GRAPH_COIL_SPRING_COILS,         Coil spring by coil count,    CALC_COILSPRING",
            "GRAPH_COIL_SPRING_DIAMETER,      Coil spring by diameter,      CALC_COILSPRING",
            "GRAPH_COIL_SPRING_WIRE,          Coil spring by wire,          CALC_COILSPRING",
            "GRAPH_FOURLINK_RAKE,             Four-link rake,               CALC_FOURLINK",
            "GRAPH_FOURLINK_TRAVEL,           Four-link travel,             CALC_FOURLINK",
            "GRAPH_FOURLINK_CENTERS,          Four-link centers,            CALC_FOURLINK",
            "GRAPH_FOURLINK_HOLES,            Four-link holes,              CALC_FOURLINKHOLES",
            "GRAPH_LEAF_SPRING_COUNT,         Leaf spring by leaf count,    CALC_LEAFSPRING",
            "GRAPH_LEAF_SPRING_LENGTH,        Leaf spring by length,        CALC_LEAFSPRING",
            "GRAPH_LEAF_SPRING_THICKNESS,     Leaf spring by thickness,     CALC_LEAFSPRING",
            "GRAPH_LEAF_SPRING_WIDTH,         Leaf spring by width,         CALC_LEAFSPRING",
            "GRAPH_MOTION_RATIO,              Motion ratio,                 CALC_MOTIONRATIO",
            "GRAPH_MOTION_RATIO_ANGLE,        Motion ratio by spring angle, CALC_MOTIONRATIO",
            "GRAPH_MOTION_RATIO_LENGTH,       Motion ratio by length,       CALC_MOTIONRATIO",
            "GRAPH_SIDE_VIEW_RAKE_IC,         Side view rake,               CALC_SIDEVIEW",
            "GRAPH_SIDE_VIEW_TRAVEL_IC,       Side view travel,             CALC_SIDEVIEW",
            "GRAPH_SIDE_VIEW_RAKE_ANTI,       Side view rake,               CALC_SIDEVIEW",
            "GRAPH_SIDE_VIEW_TRAVEL_ANTI,     Side view travel,             CALC_SIDEVIEW",
            "GRAPH_SIDE_VIEW_RAKE_PITCH,      Side view rake,               CALC_SIDEVIEW",
            "GRAPH_SIDE_VIEW_TRAVEL_PITCH,    Side view travel,             CALC_SIDEVIEW",
            "GRAPH_STRUT_ROLL,                Strut roll,                   CALC_STRUT",
            "GRAPH_STRUT_TRAVEL,              Strut travel,                 CALC_STRUT",
            "GRAPH_WISHBONE_ROLL,             Wishbone roll,                CALC_WISHBONE",
            "GRAPH_WISHBONE_TRAVEL,           Wishbone travel,              CALC_WISHBONE",
            "GRAPH_STEERING,                  Steering,                     CALC_STEERING",
            "GRAPH_STEERING_ACKERMANN,        Steering Ackermann,           CALC_STEERING",
            "GRAPH_STEERING_RATIO,            Steering ratio,               CALC_STEERING",
            "GRAPH_TORSIONBAR,                Torsion bar,                  CALC_TORSIONBAR",
            "GRAPH_TIRESIZE_PRESSURE,         Tire size by pressure,        CALC_TIRESIZE",
            "GRAPH_TIRESIZE_SPEED,            Tire size by speed,           CALC_TIRESIZE",
            "GRAPH_TIRESTAGGER_BANK,          Tire stagger by banking,      CALC_TIRESTAGGER",
            "GRAPH_TIRESTAGGER_RADIUS,        Tire stagger by radius,       CALC_TIRESTAGGER",
            "GRAPH_TIRETEMPS_BAR1,            Tire temps bar 1,             CALC_TIRETEMPS",
            "GRAPH_TIRETEMPS_BAR2,            Tire temps bar 2,             CALC_TIRETEMPS",
            "GRAPH_TIRETEMPS_LINE1,           Tire temps line 1,            CALC_TIRETEMPS",
            "GRAPH_TIRETEMPS_LINE2,           Tire temps line 2,            CALC_TIRETEMPS",
            "GRAPH_TIRETREAD_BAR1,            Tire tread bar 1,             CALC_TIRETREAD",
            "GRAPH_TIRETREAD_BAR2,            Tire tread bar 2,             CALC_TIRETREAD",
            "GRAPH_TIRETREAD_LINE1,           Tire tread line 1,            CALC_TIRETREAD",
            "GRAPH_TIRETREAD_LINE2,           Tire tread line 2,            CALC_TIRETREAD",
            "GRAPH_TURBO_BOOSTCURVE1,         Boost curve 1,                CALC_TURBO_BOOSTCURVE",
            "GRAPH_TURBO_BOOSTCURVE2,         Boost curve 2,                CALC_TURBO_BOOSTCURVE",
            "GRAPH_TURBO_IC_EFF_MEDIUM_TEMP,  IC efficiency by medium,      CALC_TURBO_IC_EFF",
            "GRAPH_TURBO_IC_EFF_OUTLET_TEMP,  IC efficiency by outlet,      CALC_TURBO_IC_EFF",
            "GRAPH_TURBO_FLOW,                Turbocharger flow,            CALC_TURBO_TEMP_FLOW",
            "GRAPH_TURBO_TEMP_PRESS,          Temperature and pressure,     CALC_TURBO_TEMP_FLOW",
            "GRAPH_ACCELERATION_TIME,         Acceleration,                 CALC_OPTIMIZE_ACCELERATION",
            "GRAPH_ACCELERATION_SPEED,        Acceleration,                 CALC_OPTIMIZE_ACCELERATION",
            "GRAPH_ACCELERATION_DISTANCE,     Acceleration,                 CALC_OPTIMIZE_ACCELERATION",
            "GRAPH_DRAG_COEFFICIENT2,         Drag,                         CALC_OPTIMIZE_AERO_DRAG",
            "GRAPH_TURBO_BOOSTCURVE1,         Boost curve 1,                CALC_OPTIMIZE_BOOST_CURVE",
            "GRAPH_TURBO_BOOSTCURVE2,         Boost curve 2,                CALC_OPTIMIZE_BOOST_CURVE",
            "GRAPH_BRAKES,                    Brakes,                       CALC_OPTIMIZE_BRAKING",
            "GRAPH_BRAKING,                   Braking,                      CALC_OPTIMIZE_BRAKING",
            "GRAPH_BRAKING_FORCE,             Braking force,                CALC_OPTIMIZE_BRAKING",
            "GRAPH_BRAKING_WEIGHT_TRANSFER,   Braking weight transfer,      CALC_OPTIMIZE_BRAKING",
            "GRAPH_CORNERING,                 Cornering,                    CALC_OPTIMIZE_CORNERING_BALANCE",
            "GRAPH_CORNERING_WEIGHT_TRANSFER, Cornering weight transfer,    CALC_OPTIMIZE_CORNERING_BALANCE",
            "GRAPH_CORNERING,                 Cornering,                    CALC_OPTIMIZE_CORNERING_SPEED",
            "GRAPH_CORNERING_WEIGHT_TRANSFER, Cornering weight transfer,    CALC_OPTIMIZE_CORNERING_SPEED",
            "GRAPH_TOPSPEED,                  Top speed,                    CALC_OPTIMIZE_DIRECTIONAL_STABILITY",
            "GRAPH_DRAGSTRIP_POWER,           Dragstrip by power,           CALC_OPTIMIZE_EIGHTH_MILE",
            "GRAPH_DRAGSTRIP_WEIGHT,          Dragstrip by weight,          CALC_OPTIMIZE_EIGHTH_MILE",
            "GRAPH_EFFICIENCY,                Efficiency,                   CALC_OPTIMIZE_ENGINE_EFFICIENCY",
            "GRAPH_FLOW,                      Flow,                         CALC_OPTIMIZE_ENGINE_FLOW",
            "GRAPH_POWER_CR,                  Power by CR,                  CALC_OPTIMIZE_ENGINE_POWER",
            "GRAPH_POWER_BOOST,               Power by boost,               CALC_OPTIMIZE_ENGINE_POWER",
            "GRAPH_MAX_RPM,                   Maximum RPM,                  CALC_OPTIMIZE_ENGINE_REDLINE",
            "GRAPH_MAX_RPM,                   Maximum RPM,                  CALC_OPTIMIZE_ENGINE_RELIABILITY",
            "GRAPH_TORQUE,                    Torque,                       CALC_OPTIMIZE_ENGINE_TORQUE",
            "GRAPH_EV_BATTERY1,               Self-discharge,               CALC_OPTIMIZE_EV_BATTERY_DEGRADATION",
            "GRAPH_EV_BATTERY2,               Self-discharge,               CALC_OPTIMIZE_EV_BATTERY_DEGRADATION",
            "GRAPH_EV_BATTERY3,               Self-discharge,               CALC_OPTIMIZE_EV_BATTERY_DEGRADATION",
            "GRAPH_EV_BATTERY1,               Self-discharge,               CALC_OPTIMIZE_EV_RANGE",
            "GRAPH_EV_BATTERY2,               Self-discharge,               CALC_OPTIMIZE_EV_RANGE",
            "GRAPH_EV_BATTERY3,               Self-discharge,               CALC_OPTIMIZE_EV_RANGE",
            "GRAPH_GOING,                     Going,                        CALC_OPTIMIZE_MILEAGE",
            "GRAPH_DRAGSTRIP_POWER,           Dragstrip by power,           CALC_OPTIMIZE_QUARTER_MILE",
            "GRAPH_DRAGSTRIP_WEIGHT,          Dragstrip by weight,          CALC_OPTIMIZE_QUARTER_MILE",
            "GRAPH_GOING,                     Going,                        CALC_OPTIMIZE_RANGE",
            "GRAPH_RANGE_CITY,                Range by MPG city,            CALC_OPTIMIZE_RANGE",
            "GRAPH_RANGE_HIGHWAY,             Range by MPG highway,         CALC_OPTIMIZE_RANGE",
            "GRAPH_EV_RANGE_CAPACITY,         Range by capacity,            CALC_OPTIMIZE_RANGE",
            "GRAPH_EV_RANGE_EFFICIENCY,       Range by efficiency,          CALC_OPTIMIZE_RANGE",
            "GRAPH_EV_RANGE_CITY,             Range by MPGe city,           CALC_OPTIMIZE_RANGE",
            "GRAPH_EV_RANGE_HIGHWAY,          Range by MPGe highway,        CALC_OPTIMIZE_RANGE",
            "GRAPH_ACCELERATION_TIME,         Acceleration,                 CALC_OPTIMIZE_STANDING_START",
            "GRAPH_ACCELERATION_SPEED,        Acceleration,                 CALC_OPTIMIZE_STANDING_START",
            "GRAPH_ACCELERATION_DISTANCE,     Acceleration,                 CALC_OPTIMIZE_STANDING_START",
            "GRAPH_TIRETREAD_BAR1,            Tire tread bar 1,             CALC_OPTIMIZE_TIRE_WEAR",
            "GRAPH_TIRETREAD_BAR2,            Tire tread bar 2,             CALC_OPTIMIZE_TIRE_WEAR",
            "GRAPH_TIRETREAD_LINE1,           Tire tread line 1,            CALC_OPTIMIZE_TIRE_WEAR",
            "GRAPH_TIRETREAD_LINE2,           Tire tread line 2,            CALC_OPTIMIZE_TIRE_WEAR",
            "GRAPH_TOPSPEED,                  Top speed,                    CALC_OPTIMIZE_TOP_SPEED",
            "GRAPH_ACCELERATION_TIME,         Acceleration,                 CALC_OPTIMIZE_TRACTION",
            "GRAPH_ACCELERATION_SPEED,        Acceleration,                 CALC_OPTIMIZE_TRACTION",
            "GRAPH_ACCELERATION_DISTANCE,     Acceleration,                 CALC_OPTIMIZE_TRACTION",
            "GRAPH_CORNERING,                 Cornering,                    CALC_OPTIMIZE_TURN_IN",
            "GRAPH_CORNERING_WEIGHT_TRANSFER, Cornering weight transfer,    CALC_OPTIMIZE_TURN_IN",
            "GRAPH_DRAGSTRIP_WEIGHT,          Dragstrip by weight,          CALC_OPTIMIZE_WEIGHT_REDUCTION"
        )

        // App-wide helpers: ordinal and icon lookups, calendar and vehicle-file helpers,
        // preference reads, a rotating log writer and HTML printing.

        @JvmField
        var dataDirPath = ""

        /**
         * Appends an English ordinal suffix to the number: 1 gives "1st", 22 gives "22nd", 103
         * gives "103rd" and 112 gives "112th".
         */
        @JvmStatic
        fun ordinalSuffix(i: Int): String {
            // Indexed by the last digit: 1, 2 and 3 get their own suffix, and the other seven
            // digits, 0 included, get "th".
            val sufArray = arrayOf("th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th")
            // The last two digits are checked first, so 11, 12 and 13 (and 111, 212 and so on) get
            // "th" even though their last digit would pick "st", "nd" or "rd".
            val suf = when (i % 100) {
                11, 12, 13 -> "th"
                else -> sufArray[i % 10]
            }
            // The digits of i are kept as they are and only the suffix is chosen, so 0 gives
            // "0th".
            return "$i" + suf
        }

        /**
         * Reads a Serializable extra from the intent that started the activity, returning null
         * when no extra of that name is present; the branch only chooses which platform overload
         * performs the read.
         */
        @JvmStatic
        fun <T : Serializable> getSerializableExtraCompat(
            withContext: Activity,
            extraName: String,
            clazz: Class<T>
        ): T? {
            // TIRAMISU is API 33, the first level that offers the overload taking the expected
            // class; older levels have only the untyped call.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The class argument lets the platform match the stored value against clazz.
                withContext.intent.getSerializableExtra(
                    extraName,
                    clazz
                )
            } else {
                // The untyped call returns Serializable?, and since T is erased at run time the
                // cast checks nothing beyond that, so a value of another class surfaces only where
                // the caller uses it as T.
                @Suppress("DEPRECATION", "UNCHECKED_CAST")
                withContext.intent.getSerializableExtra(extraName) as T?
            }
        }

        // String-array resource with the dropdown choices for an input, keyed by its position in
        // CalcInput
        @JvmStatic
        fun iconResIdFor(input: CalcInput) =
            when (input.ordinal) {
                // Matching is on the enum's ordinal, so adding, removing or reordering CalcInput
                // entries changes which input each arm picks up; the ordinals here must be kept in
                // step by hand.
                9 -> 2130903040
                10 -> 2130903041
                22 -> 2130903042
                135 -> 2130903044
                // Ordinal 143 yields the same value as the else arm, so its result does not differ
                // from any unlisted input.
                143 -> 2130903046
                172 -> 2130903051
                175 -> 2130903052
                180 -> 2130903055
                278 -> 2130903058
                // The arms are not in ordinal order; when takes the single arm whose ordinal
                // matches, and each ordinal appears only once, so the order has no effect.
                377 -> 2130903048
                445 -> 2130903068
                452 -> 2130903057
                147 -> 2130903047
                148 -> 2130903049
                270 -> 2130903065
                271 -> 2130903045
                272 -> 2130903054
                273 -> 2130903053
                else -> 2130903046
            }

        /**
         * Category names in display order. getIconForName walks this array in order and appends "
         * category" to each name, and every entry has an exact arm there; addCategoryView treats
         * "System" as always enabled. "System", "Conversions" and "Graphs" are not groups in
         * calculatorDefinitions, while every group used there appears here.
         */
        @JvmField
        val categories = arrayOf(
            "System",
            "General",
            "Brake",
            "Chassis",
            "Costs",
            "Engine",
            "Engine sim",
            "EV",
            "Maintenance",
            "Performance",
            "Reference",
            "Strategy",
            "Suspension",
            "Tire",
            "Turbo",
            "Conversions",
            "Optimizations",
            "Graphs"
        )

        /**
         * Each entry is section width in mm, aspect ratio in percent, rim diameter in inches and
         * overall diameter in inches, separated by a comma and a space. The fourth field equals
         * rim + 2 × width × ratio / 25.4: for 155, 80, 13 the sidewall is 155 × 0.80 = 124 mm =
         * 4.882 in, and 13 + 2 × 4.882 = 22.764. Entries are grouped by rim size, smallest first,
         * then by width.
         */
        @JvmField
        val tireSizes = arrayOf(
            "155, 80, 13, 22.764",
            "165, 65, 13, 21.445",
            "165, 80, 13, 23.394",
            "175, 70, 13, 22.646",
            "175, 80, 13, 24.024",
            "185, 70, 13, 23.197",
            "165, 65, 14, 22.445",
            "175, 65, 14, 22.957",
            "175, 70, 14, 23.646",
            "185, 60, 14, 22.740",
            "185, 65, 14, 23.469",
            "185, 70, 14, 24.197",
            "185, 75, 14, 24.925",
            "195, 60, 14, 23.213",
            "195, 65, 14, 23.980",
            "195, 70, 14, 24.748",
            "195, 75, 14, 25.516",
            "205, 60, 14, 23.685",
            "205, 70, 14, 25.299",
            "205, 75, 14, 26.106",
            "215, 60, 14, 24.157",
            "215, 70, 14, 25.850",
            "215, 75, 14, 26.697",
            "225, 60, 14, 24.630",
            "225, 70, 14, 26.402",
            "235, 60, 14, 25.102",
            "245, 60, 14, 25.575",
            "155, 60, 15, 22.323",
            "175, 55, 15, 22.579",
            "175, 65, 15, 23.957",
            "185, 55, 15, 23.012",
            "185, 60, 15, 23.740",
            "185, 65, 15, 24.469",
            "195, 50, 15, 22.677",
            "195, 55, 15, 23.445",
            "195, 60, 15, 24.213",
            "195, 65, 15, 24.980",
            "205, 50, 15, 23.071",
            "205, 55, 15, 23.878",
            "205, 60, 15, 24.685",
            "205, 65, 15, 25.492",
            "205, 70, 15, 26.299",
            "205, 75, 15, 27.106",
            "215, 60, 15, 25.157",
            "215, 65, 15, 26.004",
            "215, 70, 15, 26.850",
            "215, 75, 15, 27.697",
            "225, 60, 15, 25.630",
            "225, 70, 15, 27.402",
            "225, 75, 15, 28.287",
            "235, 60, 15, 26.102",
            "235, 70, 15, 27.953",
            "235, 75, 15, 28.878",
            "245, 60, 15, 26.575",
            "255, 60, 15, 27.047",
            "255, 65, 15, 28.051",
            "255, 70, 15, 29.055",
            "265, 50, 15, 25.433",
            "265, 70, 15, 29.606",
            "265, 75, 15, 30.650",
            "275, 60, 15, 27.992",
            "295, 50, 15, 26.614",
            "185, 55, 16, 24.012",
            "195, 50, 16, 23.677",
            "195, 55, 16, 24.445",
            "195, 60, 16, 25.213",
            "205, 40, 16, 22.457",
            "205, 45, 16, 23.264",
            "205, 50, 16, 24.071",
            "205, 55, 16, 24.878",
            "205, 60, 16, 25.685",
            "205, 65, 16, 26.492",
            "205, 70, 16, 27.299",
            "215, 50, 16, 24.465",
            "215, 55, 16, 25.311",
            "215, 60, 16, 26.157",
            "215, 65, 16, 27.004",
            "215, 70, 16, 27.850",
            "215, 75, 16, 28.697",
            "215, 85, 16, 30.390",
            "225, 50, 16, 24.858",
            "225, 55, 16, 25.744",
            "225, 60, 16, 26.630",
            "225, 65, 16, 27.516",
            "225, 70, 16, 28.402",
            "225, 75, 16, 29.287",
            "235, 55, 16, 26.177",
            "235, 60, 16, 27.102",
            "235, 65, 16, 28.028",
            "235, 70, 16, 28.953",
            "235, 75, 16, 29.878",
            "235, 85, 16, 31.728",
            "245, 50, 16, 25.646",
            "245, 70, 16, 29.504",
            "245, 75, 16, 30.469",
            "255, 50, 16, 26.039",
            "255, 65, 16, 29.051",
            "255, 70, 16, 30.055",
            "265, 70, 16, 30.606",
            "265, 75, 16, 31.650",
            "275, 70, 16, 31.157",
            "285, 60, 16, 29.465",
            "285, 75, 16, 32.831",
            "295, 75, 16, 33.421",
            "305, 70, 16, 32.811",
            "315, 75, 16, 34.602",
            "205, 40, 17, 23.457",
            "205, 45, 17, 24.264",
            "205, 50, 17, 25.071",
            "215, 35, 17, 22.925",
            "215, 40, 17, 23.772",
            "215, 45, 17, 24.618",
            "215, 50, 17, 25.465",
            "215, 55, 17, 26.311",
            "215, 60, 17, 27.157",
            "215, 65, 17, 28.004",
            "225, 45, 17, 24.972",
            "225, 50, 17, 25.858",
            "225, 55, 17, 26.744",
            "225, 60, 17, 27.630",
            "225, 65, 17, 28.516",
            "225, 75, 17, 30.287",
            "235, 40, 17, 24.402",
            "235, 45, 17, 25.327",
            "235, 50, 17, 26.252",
            "235, 55, 17, 27.177",
            "235, 60, 17, 28.102",
            "235, 65, 17, 29.028",
            "235, 70, 17, 29.953",
            "235, 75, 17, 30.878",
            "235, 80, 17, 31.803",
            "245, 40, 17, 24.717",
            "245, 45, 17, 25.681",
            "245, 50, 17, 26.646",
            "245, 55, 17, 27.610",
            "245, 60, 17, 28.575",
            "245, 65, 17, 29.539",
            "245, 70, 17, 30.504",
            "245, 75, 17, 31.469",
            "255, 40, 17, 25.031",
            "255, 45, 17, 26.035",
            "255, 50, 17, 27.039",
            "255, 55, 17, 28.043",
            "255, 60, 17, 29.047",
            "255, 65, 17, 30.051",
            "255, 70, 17, 31.055",
            "255, 75, 17, 32.059",
            "265, 55, 17, 28.476",
            "265, 65, 17, 30.563",
            "265, 70, 17, 31.606",
            "275, 40, 17, 25.661",
            "275, 55, 17, 28.909",
            "275, 60, 17, 29.992",
            "275, 70, 17, 32.157",
            "285, 40, 17, 25.976",
            "285, 70, 17, 32.709",
            "315, 70, 17, 34.362",
            "215, 35, 18, 23.925",
            "215, 40, 18, 24.772",
            "215, 45, 18, 25.618",
            "215, 55, 18, 27.311",
            "225, 40, 18, 25.087",
            "225, 45, 18, 25.972",
            "225, 50, 18, 26.858",
            "225, 55, 18, 27.744",
            "225, 60, 18, 28.630",
            "235, 40, 18, 25.402",
            "235, 45, 18, 26.327",
            "235, 50, 18, 27.252",
            "235, 55, 18, 28.177",
            "235, 60, 18, 29.102",
            "235, 65, 18, 30.028",
            "245, 40, 18, 25.717",
            "245, 45, 18, 26.681",
            "245, 50, 18, 27.646",
            "245, 55, 18, 28.610",
            "245, 60, 18, 29.575",
            "255, 35, 18, 25.028",
            "255, 40, 18, 26.031",
            "255, 45, 18, 27.035",
            "255, 55, 18, 29.043",
            "255, 60, 18, 30.047",
            "255, 65, 18, 31.051",
            "255, 70, 18, 32.055",
            "265, 35, 18, 25.303",
            "265, 60, 18, 30.520",
            "265, 65, 18, 31.563",
            "265, 70, 18, 32.606",
            "275, 35, 18, 25.579",
            "275, 40, 18, 26.661",
            "275, 55, 18, 29.909",
            "275, 60, 18, 30.992",
            "275, 65, 18, 32.075",
            "275, 70, 18, 33.157",
            "285, 30, 18, 24.732",
            "285, 35, 18, 25.854",
            "285, 60, 18, 31.465",
            "285, 65, 18, 32.587",
            "295, 30, 18, 24.969",
            "295, 45, 18, 28.453",
            "305, 65, 18, 33.610",
            "325, 60, 18, 33.354",
            "325, 65, 18, 34.634",
            "225, 35, 19, 25.201",
            "225, 40, 19, 26.087",
            "225, 45, 19, 26.972",
            "235, 35, 19, 25.476",
            "235, 55, 19, 29.177",
            "245, 35, 19, 25.752",
            "245, 40, 19, 26.717",
            "245, 45, 19, 27.681",
            "245, 55, 19, 29.610",
            "255, 35, 19, 26.028",
            "255, 40, 19, 27.031",
            "255, 45, 19, 28.035",
            "255, 50, 19, 29.039",
            "255, 55, 19, 30.043",
            "255, 60, 19, 31.047",
            "265, 30, 19, 25.260",
            "265, 50, 19, 29.433",
            "275, 30, 19, 25.496",
            "275, 35, 19, 26.579",
            "275, 40, 19, 27.661",
            "275, 45, 19, 28.744",
            "275, 55, 19, 30.909",
            "285, 35, 19, 26.854",
            "285, 45, 19, 29.098",
            "295, 30, 19, 25.969",
            "225, 30, 20, 25.315",
            "245, 35, 20, 26.752",
            "245, 45, 20, 28.681",
            "245, 50, 20, 29.646",
            "255, 35, 20, 27.028",
            "255, 45, 20, 29.035",
            "255, 50, 20, 30.039",
            "265, 45, 20, 29.390",
            "265, 50, 20, 30.433",
            "275, 30, 20, 26.496",
            "275, 40, 20, 28.661",
            "275, 45, 20, 29.744",
            "275, 50, 20, 30.827",
            "275, 55, 20, 31.909",
            "275, 60, 20, 32.992",
            "275, 65, 20, 34.075",
            "285, 30, 20, 26.732",
            "285, 40, 20, 28.976",
            "285, 50, 20, 31.220",
            "285, 55, 20, 32.343",
            "285, 65, 20, 34.587",
            "295, 40, 20, 29.291",
            "295, 45, 20, 30.453",
            "305, 50, 20, 32.008",
            "325, 60, 20, 35.354",
            "295, 40, 21, 30.291",
            "245, 30, 22, 27.787",
            "255, 30, 22, 28.024",
            "255, 35, 22, 29.028",
            "265, 35, 22, 29.303",
            "265, 40, 22, 30.346",
            "275, 45, 22, 31.744",
            "305, 40, 22, 31.606",
            "305, 45, 22, 32.807",
            "275, 25, 24, 29.413",
            "305, 35, 24, 32.406"
        )

        /**
         * Packs today's date as a decimal yyyyMMdd number in an Int: year × 10000 + month × 100 +
         * day, so month 3, day 5 contributes 305 after the year part.
         */
        @JvmStatic
        fun currentDateAsInt(): Int {
            // Calendar.getInstance uses the default time zone and locale, so the date is the
            // device's local day, which can differ from the UTC day near midnight.
            val cal = Calendar.getInstance()
            // Calendar.MONTH counts from 0, hence the +1. The packed value sorts in date order as
            // a plain Int and is the form intToDate parses back and toDateInt produces.
            return ((cal.get(Calendar.YEAR) * 10000) +
                    ((cal.get(Calendar.MONTH) + 1) * 100) +
                    cal.get(Calendar.DAY_OF_MONTH))
        }

        /**
         * The selected vehicle's name as stored by setSelectedVehicle, or "" when nothing has been
         * stored yet.
         */
        @JvmStatic
        fun getVehicleFileName(context: Context): String {
            // Default shared preferences, the same store setSelectedVehicle writes to, so a name
            // set there is read back here.
            val pref =
                PreferenceManager.getDefaultSharedPreferences(context)
            // getString is declared nullable; the elvis turns a null result into "" so callers
            // never get null.
            return (pref.getString(
                "VehicleFile",
                ""
            ) ?: "")
        }

        /**
         * True only when the night bits of the current configuration equal UI_MODE_NIGHT_YES;
         * UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both give false.
         */
        @JvmStatic
        fun isNightMode(resources: Resources): Boolean {
            // The mask removes the other uiMode bits (the UI type) before comparing, so a car or
            // TV mode value does not disturb the test.
            return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        }

        /**
         * Reads the boolean preference "pref_measure_switch"; a null context or a preference that
         * was never set gives false.
         */
        @JvmStatic
        fun isMeasureSwitchOn(context: Context?): Boolean {
            // The null test short-circuits, so no preferences are opened when there is no context.
            return context != null && PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_measure_switch", false)
        }

        /**
         * Adds one line "yyyy-MM-dd HH:mm:ss tag: text" to log.txt in the data directory by
         * rewriting the whole file, keeping at most the 50 newest earlier lines, so the file never
         * holds more than 51 lines.
         */
        @JvmStatic
        fun appendLog(tag: String, text: String) {
            // dataDirPath stays empty until getDataDirPath has run once; until then every call
            // returns here and the entry is dropped without any sign.
            if (dataDirPath.isNotEmpty()) {
                // dataDirPath already ends with a separator (getDataDirPath adds one), so plain
                // concatenation gives ".../data/log.txt".
                val fullPath = "${dataDirPath}log.txt"
                val logFile = File(fullPath)
                // A first call creates the empty file so the read below has something to open.
                if (logFile.exists().not()) {
                    try {
                        // createNewFile throws IOException when the data directory itself does not
                        // exist yet; that is only printed, and the exists() check below then skips
                        // writing.
                        logFile.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // Checked again because the creation above may have failed.
                if (logFile.exists()) {
                    // The whole file is read into memory before the writer is opened, because
                    // opening a FileWriter with append = false truncates the file at once and the
                    // old lines would already be gone.
                    val br = BufferedReader(FileReader(logFile))
                    // use closes the reader once the lines are collected, before the same file is
                    // opened for writing.
                    val list = br.use { it.lineSequence().toList() }
                    // append = false truncates the file to zero length; the kept lines and the new
                    // entry are then written from scratch.
                    val bw = BufferedWriter(FileWriter(logFile, false))
                    // The pattern fixes the field order; Locale.getDefault only affects how the
                    // digits are written.
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val currentDate = sdf.format(Date())
                    // keep only the last 50 lines before appending the new entry
                    val quantity = 50
                    val lastLines = list.takeLast(quantity)
                    // Lines are written back in their original order, so the file stays oldest
                    // first.
                    for (line in lastLines) {
                        bw.append(line)
                        bw.newLine()
                    }
                    // The new entry goes after the kept lines, making it the last line of the
                    // file.
                    bw.append("$currentDate $tag: $text")
                    bw.newLine()
                    // flush then close; close would also flush, so the explicit flush changes
                    // nothing in the result.
                    bw.flush()
                    bw.close()
                }
            }
        }

        /**
         * Loads htmlString into an off-screen WebView and, once the page has finished loading,
         * hands it to the system print dialog as a job named after the app.
         */
        @JvmStatic
        fun printHtml(context: Context, htmlString: String) {
            // The WebView is never attached to a window; it exists only to lay out the page for
            // the print adapter.
            val myWebView = WebView(context)
            myWebView.settings.allowFileAccess = true
            val url = "file://${dataDirPath}"
            // The client waits for onPageFinished because printing before the load completes would
            // capture a blank or partial page.
            myWebView.webViewClient = object : WebViewClient() {
                // onPageFinished runs on the main thread, where PrintManager.print has to be
                // called.
                override fun onPageFinished(view: WebView?, loadedUrl: String?) {
                    val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                    // The job name is the app name plus " Document", also used as the adapter's
                    // document name.
                    val jobName = "${context.resources.getString(R.string.app_name)} Document"
                    // The adapter is created from the loaded WebView and keeps rendering from it
                    // while the print dialog is open.
                    val printAdapter = myWebView.createPrintDocumentAdapter(jobName)
                    // Default attributes; paper size, orientation and printer are chosen by the
                    // user in the system dialog.
                    printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
                    // Releases the static reference once the job has been handed to the print
                    // framework.
                    printWebView = null
                }
            }
            // Set before the load starts so the view stays referenced for the whole asynchronous
            // load; a second call before the first page finishes replaces it, and whichever page
            // finishes first clears it.
            printWebView = myWebView
            // The markup is passed as a string with "text/HTML" as its type and UTF-8 as its
            // encoding; the null history URL leaves no back-navigation entry.
            myWebView.loadDataWithBaseURL(url, htmlString, "text/HTML", "UTF-8", null)
        }

        // Clamp a value between min and max
        @JvmStatic
        fun clamp(value: Double, min: Double, max: Double): Double {
            // maxOf first raises value to at least min, then minOf lowers it to at most max:
            // clamp(5, 0, 3) gives 3, clamp(-1, 0, 3) gives 0. If min > max the result is always
            // max, e.g. clamp(5, 10, 3) gives 3, and a NaN value passes through both calls
            // unchanged.
            return minOf(maxOf(value, min), max)
        }

        /**
         * Removes the first entry equal to vehicleFile from UnitRegistry.favorites, then rewrites
         * all favorite preferences; a name that is not in the list still causes a full rewrite.
         */
        @JvmStatic
        fun removeFavorite(context: Context, vehicleFile: String) {
            // Equality is by string content, and the list keeps names unique through addFavorite,
            // so at most one entry matches.
            for (item in UnitRegistry.favorites) {
                if (item == vehicleFile) {
                    // remove(item) drops the element by value, not by index.
                    UnitRegistry.favorites.remove(item)
                    // Leaving the loop straight after the removal is required: advancing an
                    // ArrayList iterator after a structural change made outside it throws
                    // ConcurrentModificationException.
                    break
                }
            }
            // Persisted after every removal, so the preferences match the list even if the app
            // stops right after.
            saveFavorites(context)
        }

        /**
         * Returns a new bitmap turned by angle degrees; createBitmap sizes the result to the
         * bounding box of the turned source, so 90 or 270 degrees swap width and height and 45
         * degrees gives a larger bitmap with transparent corners.
         */
        @JvmStatic
        fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
            val matrix = Matrix()
            // setRotate replaces any earlier transform and turns about the origin; createBitmap
            // moves the result back so it starts at (0, 0). On screen coordinates with y pointing
            // down, a positive angle turns clockwise.
            matrix.setRotate(angle)
            // filter = true asks for bilinear filtering when the transform is not a plain
            // translation, which smooths the edges of non-right-angle turns.
            return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        }

        /**
         * Division that returns 0.0 in place of Infinity or NaN when the divisor is zero:
         * safeDivide(6.0, 0.0) and safeDivide(0.0, 0.0) both give 0.0.
         */
        @JvmStatic
        fun safeDivide(a: Double, b: Double): Double {
            // The comparison follows IEEE rules, so -0.0 also counts as zero; a NaN divisor is not
            // equal to 0.0 and still produces NaN.
            return if (b != 0.0) a / b else 0.0
        }

        @JvmStatic
        fun parseDoubleSafe(string: String): Double {
            val strTrimmed = string.replace("\n", "").replace("\r", "")
            if (strTrimmed.isEmpty() || strTrimmed == "-" || strTrimmed == "." || strTrimmed == "," || strTrimmed == "-." || strTrimmed == "-,") return 0.0
            // The starting value is what any failed parse returns.
            var value = 0.0
            try {
                // Accepts the full Java syntax, so "1e3" gives 1000.0 and "NaN" or "Infinity" give
                // those special values rather than 0.0.
                value = strTrimmed.toDouble()
            } catch (e: NullPointerException) {
                appendLog("safeParseDouble", "NullPointerException ${e}")
            } catch (e: NumberFormatException) {
                // Logged through appendLog, so nothing is recorded while dataDirPath is still
                // empty; the result stays 0.0 either way.
                appendLog("safeParseDouble", "NumberFormatException ${e}")
            }
            // 0.0 is returned both for a real zero and for every rejected input, so callers cannot
            // tell them apart.
            return value
        }

        /**
         * The Int counterpart of parseDoubleSafe: "" and "-" give 0 silently, while decimals such
         * as "2.5" and values beyond the Int range are logged and give 0.
         */
        @JvmStatic
        fun parseIntSafe(str: String): Int {
            // Line breaks are removed as in parseDoubleSafe; other whitespace is left for toInt,
            // which rejects it.
            val strTrimmed = str.replace("\n", "").replace("\r", "")
            // A lone "-" is what a user leaves while starting a negative number.
            if (strTrimmed.isEmpty() || strTrimmed == "-") return 0
            var value = 0
            try {
                // toInt accepts an optional leading sign, so "+7" gives 7 and "-12" gives -12.
                value = strTrimmed.toInt()
            } catch (e: NullPointerException) {
                appendLog("safeParseInt", "NullPointerException ${e}")
            } catch (e: NumberFormatException) {
                // Includes overflow: "3000000000" is beyond Int.MAX_VALUE and lands here.
                appendLog("safeParseInt", "NumberFormatException ${e}")
            }
            // As with the Double version, 0 covers both a real zero and any rejected text.
            return value
        }

        /**
         * Copies UnitRegistry.favorites into preference keys "Favorite 1" to "Favorite n" in list
         * order, so the oldest entry is "Favorite 1".
         */
        @JvmStatic
        fun saveFavorites(context: Context) {
            // All 50 slots are cleared first so a shorter list leaves no stale keys behind; 50
            // matches the cap addFavorite keeps on the list.
            for (i in 1..50) {
                // Each apply updates the in-memory preferences at once, in call order, and writes
                // to disk in the background, so the puts that follow win over these removals.
                PreferenceManager.getDefaultSharedPreferences(context).edit().remove("Favorite $i").apply()
            }
            (UnitRegistry.favorites as ArrayList<String>).forEachIndexed { i: Int, s: String ->
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Favorite ${i+1}", s).apply()
            }
        }

        /**
         * Same scheme as saveFavorites for SelectionStore.graphNames under keys "Recent 1",
         * "Recent 2" and so on.
         */
        @JvmStatic
        fun saveRecents(context: Context) {
            // Fetched once and reused for every edit below.
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // Only 20 slots are cleared; a key beyond "Recent 20" written by a longer list is
            // overwritten by the next save but never removed.
            for (i in 1..20) {
                sharedPreferences.edit().remove("Recent $i").apply()
            }
            (SelectionStore.graphNames as ArrayList<String>).forEachIndexed { i: Int, s: String ->
                sharedPreferences.edit().putString("Recent ${i+1}", s).apply()
            }
        }

        /**
         * Sets a ListView's height to the sum of its rows and dividers so it can sit inside a
         * scrolling parent showing every row, without scrolling on its own.
         */
        @JvmStatic
        fun fitListViewHeight(listView: ListView) {
            // Without an adapter there is nothing to measure and the layout is left unchanged.
            val listAdapter = listView.adapter ?: return
            // Sum of the measured row heights in pixels.
            var totalHeight = 0
            val count = listAdapter.count
            // n rows have n - 1 dividers; maxOf keeps the total at 0 for an empty adapter instead
            // of -dividerHeight. With 4 rows and a 2 px divider this is 6 px.
            val totalDividerHeight = maxOf((count - 1) * listView.dividerHeight, 0)
            for (i in 0 until count) {
                // Each row view is built fresh with no convertView to recycle, so the cost grows
                // with the number of rows.
                val listItem = listAdapter.getView(i, null, listView)
                // measure(0, 0) passes UNSPECIFIED for both axes (a MeasureSpec of 0 means
                // UNSPECIFIED with size 0), so each row reports its natural height without regard
                // to the list's width.
                listItem.measure(0, 0)
                totalHeight += listItem.measuredHeight
            }
            // layoutParams is non-null only once the view has a parent, which the assignment below
            // assumes.
            val layoutParams = listView.layoutParams
            // Rows plus dividers; list padding is not added.
            layoutParams.height = totalHeight + totalDividerHeight
            // Writing the params back and requesting layout makes the new height take effect on
            // the next layout pass.
            listView.layoutParams = layoutParams
            listView.requestLayout()
        }

        /**
         * Stores name under "VehicleFile", the key getVehicleFileName reads.
         */
        @JvmStatic
        fun setSelectedVehicle(context: Context, name: String) {
            // apply writes to disk in the background but updates the in-memory value at once, so
            // buildVehiclesReport's read straight after this call sees the new name.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("VehicleFile", name).apply()
        }

        /**
         * Setter for the shared description field, for callers that use a method rather than the
         * field.
         */
        @JvmStatic
        fun setDescription(text: String) {
            // A single shared slot: the last value set is the one buildVehiclesReport prints first
            // among the descriptive words.
            description = text
        }

        /**
         * Resolves the string resource through the view's resources and shows it with showToast; a
         * null view shows nothing.
         */
        @JvmStatic
        fun showToastFromResource(view: View?, resourceId: Int) {
            // A null view means no screen to anchor the message to, so the call is ignored.
            if (view == null) return
            // getString throws Resources.NotFoundException for an id with no string resource.
            val text = view.resources.getString(resourceId)
            showToast(view, text)
        }

        /**
         * Despite the name, shows a Snackbar for LENGTH_LONG anchored to view, not a Toast.
         */
        @JvmStatic
        fun showToast(view: View?, charSequence: String) {
            // Snackbar.make needs a non-null view to find its parent, so null returns quietly.
            if (view == null) return
            // Snackbar.make walks up from view to a suitable parent layout; the text is shown as
            // given.
            Snackbar.make(view, charSequence, Snackbar.LENGTH_LONG).show()
        }

        /**
         * Shows a snackbar naming the locked module, with a "Buy Now" action handled by
         * ReportClickListener given code 5 and the module name.
         */
        @JvmStatic
        fun showModuleLockSnackbar(activity: MainActivity, view: View?, module: CharSequence) {
            // Without a view there is nowhere to show the message.
            if (view == null) return
            // The duration is a custom 5000 milliseconds rather than one of the LENGTH_ constants.
            val snackbar = Snackbar.make(view, "Buy the $module module to enable.", 5000)
            // The listener receives the activity, the code 5 and the module name; what it does
            // with them is decided inside ReportClickListener.
            val goToProVersion = ReportClickListener(activity, 5, module)
            val actionTextString = "Buy Now"
            // The action text is fixed English, not a string resource.
            snackbar.setAction(actionTextString, goToProVersion)
            snackbar.show()
        }

        /**
         * Replaces the layout's background with a top-to-bottom gradient from color bk1 to bk2;
         * any previous background is discarded.
         */
        @JvmStatic
        fun applyGradientBackground(layout: LinearLayout) {
            // Colors are resolved through the layout's own context, so a night-mode or themed
            // context gets its own variant of each color.
            layout.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(ContextCompat.getColor(layout.context, R.color.bk1), ContextCompat.getColor(layout.context, R.color.bk2))
            )
        }

        /**
         * Extracts each entry of "evlist.zip" in the data directory into that same directory,
         * overwriting files of the same name; a missing archive is logged and otherwise ignored.
         */
        @JvmStatic
        fun unzipVehicles(context: Context) {
            // Also sets dataDirPath as a side effect, so the log calls below can write.
            val dir = getDataDirPath(context)
            // dir ends with a separator, so this is ".../data/evlist.zip".
            val _zipFile = dir + "evlist.zip"

            // Both catch clauses below cover the whole extraction, so one failure stops the
            // remaining entries.
            try {
                val fin = FileInputStream(_zipFile)
                val buffer = BufferedInputStream(fin)
                // The streams are layered file, then buffer, then zip; closing the zip stream in
                // the finally below also closes the layers beneath it.
                val zis = ZipInputStream(buffer)
                var ze: ZipEntry?

                try {
                    // Loops once per entry until nextEntry reports the end.
                    while (true) {
                        // nextEntry also positions reads at the start of that entry's data.
                        ze = zis.nextEntry
                        // null marks the end of the archive.
                        if (ze == null) break
                        // canonicalPath resolves ".." parts and symbolic links, so an entry named
                        // "../x" resolves outside dir and fails the check below.
                        val path = File(dir, ze.name).canonicalPath
                        // Only extract entries that resolve inside the data directory
                        if (path.startsWith(File(dir).canonicalPath + File.separator)) {
                            // 2048-byte copy buffer, allocated per entry.
                            val file = ByteArray(2048)
                            // No parent folders are created here; if one is missing,
                            // FileOutputStream throws FileNotFoundException, the outer handler
                            // logs it, and later entries are not extracted.
                            val path = dir + ze.name
                            val fos = FileOutputStream(path)
                            // The 2048-byte output buffer matches the read size below.
                            val destination = BufferedOutputStream(fos, 2048)
                            try {
                                var count: Int
                                while (true) {
                                    // read returns -1 at the end of the current entry, not of the
                                    // archive, so this loop copies exactly one entry.
                                    count = zis.read(file, 0, 2048)
                                    if (count == -1) break
                                    destination.write(file, 0, count)
                                }
                                // Pushes the last buffered bytes into the file before close.
                                destination.flush()
                            } finally {
                                // Closing the buffered stream also closes the FileOutputStream
                                // under it, even if the copy threw.
                                destination.close()
                            }
                        }
                    }
                } finally {
                    // Closes the buffer and fin as well, since each layer closes the stream it
                    // wraps.
                    zis.close()
                    // fin is already closed by the line above, and a second close on a
                    // FileInputStream does nothing further.
                    fin.close()
                }
            } catch (localFileNotFoundException: FileNotFoundException) {
                // Reached when the archive is absent, for example before it has ever been
                // downloaded or copied into the data directory.
                appendLog("unzip", "File not found while reading $_zipFile: $localFileNotFoundException")
                localFileNotFoundException.printStackTrace()
            } catch (localIOException: IOException) {
                // Damaged archive data (ZipException is an IOException) lands here; entries
                // already written stay on disk.
                appendLog("unzip", "I/O exception while reading $_zipFile: $localIOException")
                localIOException.printStackTrace()
            }
        }

        /**
         * Decides whether url serves an image by sending an HTTP HEAD request and checking that
         * Content-Type starts with "image/". It does network I/O, so it must not run on the main
         * thread, where Android throws NetworkOnMainThreadException.
         */
        @JvmStatic
        fun isImageUrl(url: String): Boolean {
            // Strings under 16 characters are rejected before any pattern match or network
            // traffic.
            if (url.length < 16) return false
            // Patterns.WEB_URL also matches text with no scheme, such as a bare host name; URL()
            // below then throws MalformedURLException, an IOException, and the result is false.
            if (!Patterns.WEB_URL.matcher(url).matches()) return false
            try {
                // setFollowRedirects is static: it changes the default for every HttpURLConnection
                // created afterwards in the process, not only this one. Here it means a redirect
                // response is not followed, and the redirect's own Content-Type is the one
                // checked.
                HttpURLConnection.setFollowRedirects(false)
                // openConnection only prepares the request; nothing is sent until the header read
                // below.
                val urlConnection = URL(url).openConnection() as HttpURLConnection
                // HEAD asks for the headers without the body, so no image data is downloaded.
                urlConnection.requestMethod = "HEAD"
                // Reading the header sends the request; a missing header gives null, which the
                // safe call and == true turn into false.
                return urlConnection.getHeaderField("Content-Type")?.startsWith("image/") == true
            } catch (e: IOException) {
                // Timeouts, unknown hosts and refused connections all arrive here, are logged with
                // their message, and count as not an image.
                appendLog("IO exception", e.message ?: "")
                return false
            }
        }

        /**
         * Moves vehicleFile to the end of UnitRegistry.favorites (adding it if absent), keeps the
         * list at no more than 50 entries, then persists it.
         */
        @JvmStatic
        fun addFavorite(context: Context, vehicleFile: String) {
            // Removing an existing copy first keeps the names unique and moves a re-added name to
            // the newest position at the end.
            for (item in UnitRegistry.favorites) {
                if (item == vehicleFile) {
                    UnitRegistry.favorites.remove(item)
                    // Stops iterating straight after the removal, since an ArrayList iterator
                    // throws ConcurrentModificationException when advanced after a change made
                    // outside it.
                    break
                }
            }
            // At 50 or more entries the oldest, at index 0, is dropped before the add: with 50
            // entries, one is dropped to 49 and the add makes 50 again, matching the 50 slots
            // saveFavorites clears.
            if (UnitRegistry.favorites.size > 49) {
                UnitRegistry.favorites.removeAt(0)
            }
            // Appended, so the end of the list holds the newest favorite.
            UnitRegistry.favorites.add(vehicleFile)

            // Rewrites every favorite key so the preferences follow the new order.
            saveFavorites(context)
        }

        /**
         * Parses a yyyyMMdd Int, the form currentDateAsInt and toDateInt produce, into a Date at
         * local midnight; if parsing fails it returns the current moment instead.
         */
        @JvmStatic
        fun intToDate(value: Int): Date {
            // Parsed from the decimal digits, so the value must carry all eight of them.
            val str = value.toString()
            val start = str.startsWith("20")
            // Starts as now, the result left in place when parsing fails or gives null.
            var finalDate = Date()
            // Locale.US keeps digit parsing the same on every device. The format is lenient by
            // default, so out-of-range parts roll over instead of failing: month 13 is read as
            // month 1 of the following year.
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)
            try {
                // parse reads from the start of the string and interprets the time in the default
                // time zone, giving midnight local time.
                val encodedDate = sdf.parse(str)
                if (encodedDate != null) {
                    // Only a non-null result replaces the fallback.
                    finalDate = encodedDate
                }
            } catch (e: ParseException) {
                e.printStackTrace()
                // The unparsed string is logged so the offending value can be found in log.txt.
                appendLog("valueToDate", "string $str ParseException $e")
            }
            // Callers such as daysBetween cannot tell a parsed date from the fallback of now.
            return finalDate
        }

        /**
         * Renders each setting in SelectionHolder.items that matches calc to a numbered PNG in the
         * data directory and returns an HTML fragment of <p> blocks that refer to them as "1.png",
         * "2.png" and so on, in list order.
         */
        @JvmStatic
        fun buildReport(activity: Context, calc: CalcType): String {
            // Holds only the fragment; printHtml or the caller supplies the surrounding page.
            var report = StringBuilder()
            // Numbering restarts at 1 on each call, so each report overwrites the PNGs of the one
            // before.
            var counter = 1
            // The list is walked in its stored order, which fixes both the image numbers and their
            // order in the HTML.
            for (item in SelectionHolder.items as ArrayList<CalcSetting>) {
                // matches decides whether the setting belongs to this calculator.
                if (item.matches(calc)) {
                    // A new chart is built for each match from the activity and the setting's
                    // kind.
                    val graph = ChartBuilder2(activity, item.kind)
                    // The chart is filled before it is drawn off screen by saveViewAsPng.
                    graph.updateChart()
                    // More data sets get a taller image: 650 px plus 60 px each, so 3 sets give
                    // 650 + 180 = 830 px.
                    val height = 650 + graph.dataSetCount * 60
                    // The relative src resolves against the base URL printHtml sets to the data
                    // directory, where saveViewAsPng writes the same name; width 100% scales the
                    // 800 px image to the page.
                    report.append("<p>${item.name}<br><img src=\"$counter.png\" width=\"100%\"></p>")
                    // The file name is the counter value, matching the src written on the line
                    // above.
                    saveViewAsPng(activity, graph.view, counter.toString(), height)
                    // Increased only for matching settings, so image numbers have no gaps.
                    counter++
                }
            }
            // An empty string when no setting matches calc.
            return report.toString()
        }

        /**
         * Builds a full HTML page listing every ".json" vehicle file in the data directory,
         * loading each file in turn to fill its description cell; the selected vehicle is marked,
         * then selected and loaded again at the end.
         */
        @JvmStatic
        fun buildVehiclesReport(context: Context): String {
            // Saved first because the loop below selects every vehicle in turn, overwriting the
            // stored name.
            val currentVehicle = getVehicleFileName(context)

            // Also sets dataDirPath as a side effect.
            val dir = getDataDirPath(context)
            // list() returns null when the directory is missing or unreadable; the table then has
            // only its header and the count is 0.
            val list = File(dir).list()
            val html = StringBuilder()
            // Opening of the page; the table and the count paragraph follow.
            html.append("<html><body><b>Vehicles report</b><hr>")
            html.append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">")
            // The same color shades the header row and every second vehicle row.
            val color = getThemeColorHex(context)
            html.append("<tr bgcolor=\"$color\">")
            // Two columns: the vehicle name and a cell of descriptive words.
            html.append("<td>Name</td><td>Description</td></tr>")
            // Counts vehicles, not files, which keeps the shading alternating among vehicles only.
            var vehicleCount = 0
            if (list != null) {
                // The current vehicle is written out (only once SharedState reports it is
                // initialized) before the loop reads other files into the shared fields.
                if (SharedState.initialized) VehicleFile(context).write()
                // Sorted by String natural order, so uppercase names come before lowercase ones; a
                // single entry needs no sort.
                if (list.size > 1) list.sort()
                for (i in list.indices) {
                    // Only names ending in ".json" count; other files in the directory such as
                    // log.txt or PNGs are skipped without affecting the shading.
                    if (list[i].endsWith(".json")) {
                        // Removes the five characters of ".json", so "Truck.json" becomes "Truck",
                        // the form setSelectedVehicle stores and getVehicleFileName returns.
                        list[i] = list[i].substring(0, list[i].length - 5)
                        // Tested before the increment, so the second, fourth and later
                        // even-numbered vehicles get the shaded row.
                        if (vehicleCount % 2 == 1) {
                            html.append("<tr bgcolor=\"$color\">")
                        } else {
                            html.append("<tr>")
                        }
                        // Counted here, before the row content, so the total below includes every
                        // ".json" file.
                        vehicleCount++
                        setSelectedVehicle(context, list[i])
                        // Reads the file just selected, after which the row takes its text from
                        // the shared fields.
                        VehicleFile(context).read(null)
                        // Name cell, then the description cell, which stays open until the
                        // optional selected mark is added.
                        html.append("<td>${list[i]}</td><td>")
                        // Order of the descriptive words: description, inputI, inputJ, inputK,
                        // engine; empty ones are skipped.
                        val list2 = arrayOf(description, inputI, inputJ, inputK, engine)
                        // With inputO set, the cell starts with it, then "/ " and inputP if that
                        // is set, then the words: inputO "A", inputP "B" and description "C" give
                        // "A / B C ".
                        if (inputO.isNotEmpty()) {
                            // htmlEncode escapes <, >, & and quotes, so the text is shown
                            // literally rather than read as markup.
                            html.append(TextUtils.htmlEncode(inputO)).append(" ")
                            // inputP is considered only inside this branch, so it never appears
                            // without inputO.
                            if (inputP.isNotEmpty()) {
                                html.append("/ ").append(TextUtils.htmlEncode(inputP)).append(" ")
                            }
                            for (desc in list2) {
                                // Empty fields add nothing, so no double spaces appear.
                                if (desc.isNotEmpty()) {
                                    html.append(TextUtils.htmlEncode(desc)).append(" ")
                                }
                            }
                        } else {
                            // Without inputO the cell holds only the descriptive words.
                            for (desc in list2) {
                                if (desc.isNotEmpty()) {
                                    html.append(TextUtils.htmlEncode(desc)).append(" ")
                                }
                            }
                        }
                        // Compared with the name saved before the loop, since the stored
                        // preference now holds whichever vehicle was read last.
                        if (currentVehicle == list[i]) html.append(" <i>(selected)</i>")
                        // Closes the description cell and the row.
                        html.append("</td></tr>")
                    }
                }
            }
            // Plural unless the count is exactly 1: "0 vehicles", "1 vehicle", "2 vehicles".
            html.append("</table><p>$vehicleCount vehicle${if (vehicleCount == 1) "" else "s"}</p></body></html>")
            // Runs even when the list was null, putting the preference back to its value on entry.
            setSelectedVehicle(context, currentVehicle) // Reloads the current vehicle
            // Reading it again refills the shared fields with the selected vehicle, replacing the
            // last vehicle loaded in the loop.
            VehicleFile(context).read(null)

            // A complete HTML document, ready for printHtml.
            return html.toString()
        }

        /**
         * Inflates one category row into listView: enabled categories show their name and open the
         * category on tap, locked ones show a purchase hint; Favorites and Recent rows get no
         * click handler here.
         */
        @JvmStatic
        fun addCategoryView(activity: MainActivity, listView: LinearLayout, category: String) {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without a parent, so the root's layout_ attributes from XML are ignored and
            // addView later assigns default layout params.
            val item = inflater.inflate(R.layout.container_list_item, null) as LinearLayout
            // The explicit casts after the typed findViewById are redundant; the views must exist
            // in the layout or the call fails.
            val textView = item.findViewById<TextView>(R.id.title) as TextView
            val imageView = item.findViewById<ImageView>(R.id.thumb) as ImageView
            // Text shown in place of the name when the category is locked.
            val desc2 = "Buy the $category module to enable"

            // "System", "Favorites" and "Recent" are always enabled; any other name depends on
            // AppConfig.isModuleEnabled.
            val isEnabled = (category.equals("System")
                    || category.equals("Favorites")
                    || category.equals("Recent")
                    || AppConfig.isModuleEnabled(category))

            // pref_bars is a multi-select string set; null when the preference is absent.
            val barSet = PreferenceManager.getDefaultSharedPreferences(activity).getStringSet("pref_bars", null)
            // When the set exists but lacks "module", enabled categories are not added at all,
            // while locked ones still are, so their purchase hint stays visible.
            if (isEnabled && barSet != null && !barSet.contains("module")) return
            // Locked rows show the purchase text instead of the category name.
            textView.text = if (isEnabled) category else desc2
            // Looks up "<category> category"; getIconForName has an arm for every entry in
            // categories as well as Favorites and Recent.
            imageView.setImageResource(getIconForName("$category category"))
            // Favorites and Recent rows are added without a click listener by this method.
            if (!category.equals("Favorites") && !category.equals("Recent")) {
                // The listener receives isEnabled, so a tap can react differently to a locked
                // category.
                item.setOnClickListener(CategoryClickListener(isEnabled, activity, category))
            }
            // Each row gets the same gradient as the other bars.
            applyGradientBackground(item)
            // Appended at the end, so rows appear in the order the caller adds them.
            listView.addView(item)
        }

        /**
         * Lays view out off screen at 800 × height px, draws it into an ARGB_8888 bitmap and
         * writes it as "<data dir><name>.png"; write errors are only printed.
         */
        @JvmStatic
        fun saveViewAsPng(activity: Context, view: View, name: String, height: Int) {
            // Also sets dataDirPath as a side effect.
            val path = getDataDirPath(activity) + name + ".png"
            // Fixed width; buildReport scales the image to the page width, so the height chosen
            // there decides the aspect ratio.
            val width = 800
            // ARGB_8888 uses 4 bytes per pixel: 800 × 830 px takes 800 × 830 × 4 = 2,656,000
            // bytes, about 2.66 MB.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // EXACTLY specs force the view to the bitmap's size whatever its own layout params
            // say; measure has to come before layout and draw for a view that was never attached.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            // Places the view at the bitmap's origin so drawing fills it from the top-left corner.
            view.layout(0, 0, width, height)
            // Draws synchronously into the bitmap; nothing is shown on screen.
            view.draw(canvas)
            var fos: FileOutputStream? = null
            try {
                // Overwrites any existing file of that name.
                fos = FileOutputStream(path)
                // The quality value 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            } catch (e: Exception) {
                // A missing data directory or a full disk ends up here and is only printed; the
                // caller is not told.
                e.printStackTrace()
            } finally {
                try {
                    // The safe call covers the case where opening the stream failed and fos stayed
                    // null.
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        // Helpers for building layouts, formatting numbers and durations, resolving icons and
        // directories, and picking singleton instances.
        @JvmStatic
        fun addDivider(hostContext: Context, layout: LinearLayout) {
            // A plain View 1 dp tall acts as a horizontal rule.
            val divider = View(hostContext)
            // TableRow.LayoutParams extends LinearLayout.LayoutParams, so the LinearLayout accepts
            // it; MATCH_PARENT spans the full width.
            val layoutParams = TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                dpToPx(hostContext, 1)
            )
            // 20 px above and below, in pixels not dp, so the gap looks smaller on denser screens.
            layoutParams.setMargins(0, 20, 0, 20)
            // Opaque mid grey.
            divider.setBackgroundColor(Color.rgb(128, 128, 128))
            // Every divider gets the same fixed id, so findViewById on the layout returns only the
            // first one.
            divider.id = 2131296770
            // Added with the params built above, so the margins and height apply.
            layout.addView(divider, layoutParams)
        }

        /**
         * Darkens web content only while the app is in night mode; in day mode neither setting is
         * touched, so a WebView reused after a theme switch keeps what was set on it before.
         */
        @JvmStatic
        fun applyForceDark(webView: WebView) {
            // Night mode is read from the WebView's own context, which can differ from the
            // application's.
            val isDark = isNightMode(webView.context.resources)
            // Below API 33, the FORCE_DARK setting is used. It throws when neither the framework nor
            // the WebView APK supports it.
            if (isDark && Build.VERSION.SDK_INT < 33 && WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                // Settings are changed on the WebView passed in, before or after content loads.
                val webSettings = webView.settings
                @Suppress("DEPRECATION")
                WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_ON)
            }
            // Both blocks can run: on API 29 to 32 with both features available, force dark and
            // algorithmic darkening are set together.
            if (isDark && Build.VERSION.SDK_INT >= 29 && WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                val webSettings2 = webView.settings
                // Allows the WebView to darken pages that provide no dark styling of their own.
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(webSettings2, true)
            }
        }

        /**
         * Adds an empty View with a 20 px minimum height as vertical space.
         */
        @JvmStatic
        fun addSpacer(hostContext: Context, layout: LinearLayout) {
            val spacer = View(hostContext)
            // In pixels, not dp; with no layout params given, LinearLayout's defaults apply.
            spacer.minimumHeight = 20
            layout.addView(spacer)
        }

        /**
         * Adds a bar of tappable calculator names for the calculators listed in
         * AppConfig.getCalculation(calc).clutches, unless pref_bars exists and lacks "using".
         */
        @JvmStatic
        fun addCalculatorLinks(activity: MainActivity, calc: CalcMode, layout: LinearLayout) {
            val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
            val preferenceBars = sharedPreferences.getStringSet("pref_bars", null)
            // A missing preference counts as showing the bar.
            if (preferenceBars == null || "using" in preferenceBars) {
                // arr is read as a null-terminated list: entries are used up to the first null.
                val arr = AppConfig.getCalculation(calc).clutches
                // A null first entry means no links, so no container is inflated or added.
                if (arr[0] != null) {
                    val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
                    // The container is inflated from a fixed layout id without a parent.
                    val spacer = inflater.inflate(2131492898, null) as LinearLayout
                    var i3 = 0
                    while (true) {
                        // The first null ends the list.
                        if (arr[i3] == null) {
                            break
                        }
                        // A new TextView per linked calculator.
                        val textView = TextView(activity)
                        // The same element that passed the null test just above.
                        var calcMode3 = arr[i3]
                        if (calcMode3 == null) {
                            calcMode3 = CalcMode.CALC_CONDITIONS
                        }
                        // The calculator's name, used both as the visible text and as the
                        // listener's argument.
                        val nameResId = AppConfig.getCalculation(calcMode3).name
                        textView.text = nameResId
                        // Text color from a fixed color resource id, resolved through the
                        // activity's theme.
                        textView.setTextColor(ContextCompat.getColor(activity, 2131099673))
                        // A color value of 0 is fully transparent, so the container's gradient
                        // shows through behind the text.
                        textView.setBackgroundColor(0)
                        // Assigning textSize uses setTextSize(float), whose unit is sp.
                        textView.textSize = 14.0f
                        // 25 px left indent, no other padding.
                        textView.setPadding(25, 0, 0, 0)
                        // A tap runs ReportClickListener with code 4 and the calculator's name.
                        textView.setOnClickListener(ReportClickListener(activity, 4, nameResId))
                        spacer.addView(textView)
                        // Moves to the next entry; the loop ends only at a null.
                        i3++
                    }
                    // Gradient applied once all links are added.
                    applyGradientBackground(spacer)
                    // One bar per call, appended after whatever the layout already holds.
                    layout.addView(spacer)
                }
            }
        }

        /**
         * Adds a tappable card showing the selected vehicle's name, unless pref_bars exists and
         * lacks "vehicle".
         */
        @JvmStatic
        fun addVehicleHeader(activity: MainActivity, layout: LinearLayout) {
            val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
            val preferenceBars = sharedPreferences.getStringSet("pref_bars", null)
            // A missing preference counts as showing the card.
            if (preferenceBars == null || "vehicle" in preferenceBars) {
                val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
                // The card is inflated from a fixed layout id without a parent.
                val vehicleCard = inflater.inflate(2131492899, null) as LinearLayout
                // !! throws NullPointerException if the inflated card has no view with that id.
                val titleText = vehicleCard.findViewById<TextView>(2131296866)!!
                // Shows an empty title when no vehicle has been selected.
                titleText.text = getVehicleFileName(activity)
                // A tap runs MenuClickListener with code 1.
                vehicleCard.setOnClickListener(MenuClickListener(activity, 1))
                applyGradientBackground(vehicleCard)
                // Appended after whatever the layout already holds.
                layout.addView(vehicleCard)
            }
        }

        /**
         * Scale in pixels per unit of the input values, chosen so track plus one wheel width spans
         * the screen width, less 2.
         */
        @JvmStatic
        fun getTrackViewScale(activity: Activity): Float {
            // Values come from EngineModel in whatever unit it stores them.
            val trackWidth = EngineModel.getValue(CalcInput.TRACK)
            val wheelWidth = EngineModel.getValue(CalcInput.WHEELWIDTH)
            // Width of the whole display, not of the view being drawn.
            val metrics = activity.resources.displayMetrics
            // The 2 comes off the scale, not off the pixel width: 1080 px with track 70 and wheel
            // width 8 gives 1080 / 78 - 2 ≈ 11.85.
            return (metrics.widthPixels / (trackWidth + wheelWidth)).toFloat() - 2.0f
        }

        /**
         * Same scheme with wheelbase plus rear tire diameter: 1080 px with 110 and 27 gives 1080 /
         * 137 - 2 ≈ 5.88.
         */
        @JvmStatic
        fun getWheelbaseViewScale(context: Context): Float {
            // Both values are read from EngineModel at call time, so the scale follows the current
            // vehicle.
            val wheelBase = EngineModel.getValue(CalcInput.WHEELBASE)
            val tireDiameter = EngineModel.getValue(CalcInput.TIREDIAMETERREAR)
            val metrics = context.resources.displayMetrics
            return (metrics.widthPixels / (wheelBase + tireDiameter)).toFloat() - 2.0f
        }

        /**
         * The same yyyyMMdd packing as currentDateAsInt for any Calendar, so the date is taken in
         * that Calendar's own time zone.
         */
        @JvmStatic
        fun toDateInt(calendar: Calendar): Int =
            calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)

        /**
         * True when the active network has a cellular, Wi-Fi or Ethernet transport; it does not
         * test whether that network actually reaches the internet.
         */
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; the nullable cast
            // covers a missing service.
            val connectivityManager =
                context.getSystemService("connectivity") as ConnectivityManager?
            return if (connectivityManager == null) {
                false
            } else {
                // activeNetwork is the default network the app would use, or null when there is
                // none.
                val activeNetwork = connectivityManager.activeNetwork
                // No default network counts as offline.
                if (activeNetwork == null) {
                    false
                } else {
                    // Capabilities can be null if the network disconnected between the two calls.
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                    if (networkCapabilities == null) {
                        false
                    } else {
                        // The transport constants are TRANSPORT_WIFI (1), TRANSPORT_CELLULAR (0)
                        // and TRANSPORT_ETHERNET (3); a network with only Bluetooth or VPN
                        // transport gives false.
                        networkCapabilities.hasTransport(1)
                                || networkCapabilities.hasTransport(0)
                                || networkCapabilities.hasTransport(3)
                    }
                }
            }
        }

        /**
         * Converts between unit systems: factor 510.0 selects a temperature formula, factor
         * 235.214583 a reciprocal conversion, and any other factor a plain multiply when toSystem
         * is true or a divide when it is false.
         */
        @JvmStatic
        fun convertUnit(input: Double, conversionFactor: Double, toSystem: Boolean): Double =
            if (conversionFactor == 510.0) {
                // toSystem true applies (x - 32) / 1.8, so 212 gives 100 and 32 gives 0.
                if (toSystem) {
                    (input - 32.0) / 1.8
                } else {
                    // The reverse, x × 1.8 + 32: 100 gives 212.
                    input * 1.8 + 32.0
                }
            } else if (conversionFactor.compareTo(235.214583) == 0) {
                // Its own inverse, so toSystem is ignored: 20 gives 11.76 and 11.76 gives 20; an
                // input of 0 gives 0.0 instead of Infinity. compareTo tests exact equality, which
                // for ordinary values agrees with ==.
                if (input != 0.0) 235.214583 / input else 0.0
            } else if (toSystem) {
                // Multiply direction: a factor of 25.4 turns 2 into 50.8.
                input * conversionFactor
            } else if (conversionFactor != 0.0) {
                // Divide direction, guarded so a zero factor cannot give Infinity or NaN.
                input / conversionFactor
            } else {
                // A zero factor gives 0.0 here, the same as the multiply direction gives for it.
                0.0
            }

        /**
         * Converts density-independent pixels to pixels, rounding half up: 1 dp at density 2.625
         * gives 2.625 + 0.5 = 3.125, truncated to 3 px.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Int): Int {
            // displayMetrics.density is the scale factor, 1.0 at the 160 dpi baseline.
            val density = context.resources.displayMetrics.density
            // Adding 0.5 before toInt rounds to nearest for positive values, since toInt truncates
            // toward zero.
            return (dp * density + 0.5f).toInt()
        }

        /**
         * Draws a plus sign centered on (x, y) with the given Paint.
         */
        @JvmStatic
        fun drawCrosshair(x: Float, y: Float, arm: Float, canvas: Canvas, paint: Paint) {
            // Runs from arm before the center to arm + 1 after it, spanning 2 × arm + 1: arm 5 at
            // x 100 covers 95 to 106.
            canvas.drawLine(x - arm, y, x + arm + 1.0f, y, paint)
            // The vertical stroke uses the same extent along y.
            canvas.drawLine(x, y - arm, x, y + arm + 1.0f, paint)
        }

        /**
         * Flips every bit of each UTF-16 code unit, giving a string of the same length; applying
         * it twice restores the input, since ~~c = c.
         */
        @JvmStatic
        fun invertChars(str: String): String {
            // Built one character at a time, in the input's order.
            val sb = StringBuilder()
            for (index in str.indices) {
                // code gives the unit as an Int; inv flips all 32 bits and toChar keeps the low
                // 16, so 'A' (0x0041) becomes 0xFFBE. Results can include unpaired surrogate code
                // units.
                val value = str[index].code.inv().toChar()
                sb.append(value)
            }
            // Empty input gives an empty string.
            return sb.toString()
        }

        /**
         * Formats value as money in the default locale's currency and conventions, for example
         * symbol placement, grouping and the usual number of decimals.
         */
        @JvmStatic
        fun formatCurrency(value: Double): String {
            // A new instance on every call, so a locale change while the app runs shows up in the
            // next result.
            val formatter = NumberFormat.getCurrencyInstance()
            // Rounds to the currency's usual decimals using the formatter's default HALF_EVEN
            // rounding.
            return formatter.format(value)
        }

        /**
         * Formats a number for display: NaN gives "Not a number", values of 10000 or more (or any
         * value with allowLargeValues) get locale grouping through String.format, and the rest are
         * rounded to maxDecimals and printed with Double.toString.
         */
        @JvmStatic
        fun formatNumber(value: Double, maxDecimals: Int, allowLargeValues: Boolean): String {
            // NaN is handled first because BigDecimal cannot represent it.
            if (value.isNaN()) {
                return "Not a number"
            }
            // maxDecimals of -1 or less skips rounding entirely.
            val roundedValue = if (maxDecimals > -1) {
                try {
                    // value.toString() gives the shortest decimal that reads back as the same
                    // double, so 2.675 rounds HALF_UP to 2.68; BigDecimal(2.675) would hold
                    // 2.67499… and give 2.67. Small negatives keep their sign: -0.004 with 2
                    // decimals prints "-0.0", while 0.004 prints "0.0".
                    val rounded = BigDecimal(value.toString()).setScale(maxDecimals, RoundingMode.HALF_UP).toDouble()
                    // Multiplying by zero keeps the sign of a value that rounded to zero
                    if (rounded == 0.0) value * 0.0 else rounded
                } catch (e: NumberFormatException) {
                    // BigDecimal rejects "Infinity" and "-Infinity", which pass through unchanged.
                    if (!value.isInfinite()) Double.NaN else value
                }
            } else {
                // No rounding asked for, so the value is used as it is.
                value
            }
            // This branch formats the unrounded value; %f rounds HALF_UP to maxDecimals itself, so
            // the digits match the rounding above.
            if (value >= 10000.0 || allowLargeValues) {
                // With maxDecimals below 0, "%,f" uses the default of six decimals: 12345.0 gives
                // "12,345.000000".
                val pattern = if (maxDecimals > -1) {
                    "%,.${maxDecimals}f"
                } else {
                    "%,f"
                }
                val locale = Locale.getDefault()
                // Grouping and decimal marks follow the default locale: 12345.678 with 2 decimals
                // is "12,345.68" in the US and "12.345,68" in Germany.
                return String.format(locale, pattern, value)
            }
            // Double.toString always shows at least one decimal ("3.0") and switches to scientific
            // form below 0.001, so 0.0001 gives "1.0E-4".
            return roundedValue.toString()
        }

        /**
         * Turns a minute count into whole hours and minutes, dropping any fraction: 125.9 gives "2
         * hours 5 minutes", 61 gives "1 hour 1 minute", 45 gives "45 minutes".
         */
        @JvmStatic
        fun formatHoursMinutes(totalMinutes: Double): String {
            // toInt truncates toward zero, so 119.9 minutes is 1 hour.
            val hours = (totalMinutes / 60).toInt()
            // Remaining minutes after the whole hours, truncated as well.
            val minutes = (totalMinutes - hours * 60.0).toInt()
            // Minutes always appear, even at zero: 120 gives "2 hours 0 minutes".
            val minutesLabel = "$minutes minute${if (minutes == 1) "" else "s"}"
            // Hours are left out below 60 minutes; the trailing space separates them from the
            // minutes.
            val hoursLabel = if (hours > 0) {
                "$hours hour${if (hours == 1) "" else "s"} "
            } else {
                ""
            }
            // Hours first, then minutes.
            return hoursLabel + minutesLabel
        }

        /**
         * Formats seconds as m:ss or h:mm:ss with the given decimals on the seconds: 3725.5 with 1
         * decimal gives "1:02:05.5", 65 with 0 decimals gives "1:05".
         */
        @JvmStatic
        fun formatDuration(value: Double, decimals: Int): String {
            // Rounded as shown before the split, so 599.7 seconds with 0 decimals gives "10:00", not "9:60".
            val shown = String.format(Locale.US, "%.${decimals}f", value).toDouble()
            // Whole hours from the rounded total.
            val hours = (shown / 3600).toInt()
            // Whole minutes left after the hours, always 0 to 59.
            val minutes = ((shown - hours * 3600.0) / 60.0).toInt()
            // What remains, including the fraction kept by the rounding above.
            val seconds = (shown - hours * 3600.0) - minutes * 60.0
            // Width decimals + 3 fits two digits, the point and the decimals, padded with zeros: 2
            // decimals give "05.2f", so 5.25 prints "05.25"; 0 decimals use a plain two-digit
            // width.
            val formatSpec = if (decimals == 0) {
                "02.0f"
            } else {
                // Locale.US here only builds the format spec, so its digits stay ASCII.
                String.format(Locale.US, "0%d.%df", decimals + 3, decimals)
            }
            return if (hours > 0) {
                // Uses the default locale, so the decimal mark in the seconds follows it, giving
                // "05,5" where a comma is the decimal mark.
                String.format("%d:%02d:%$formatSpec", hours, minutes, seconds)
            } else {
                // Under an hour the minutes lead unpadded: 600 gives "10:00" and 59 gives "0:59".
                String.format("%d:%$formatSpec", minutes, seconds)
            }
        }

        /**
         * "<filesDir>/maps/" with a trailing separator, so callers append file names directly; the
         * folder is not created here.
         */
        @JvmStatic
        fun getMapsDirPath(context: Context): String {
            // filesDir is the app's private internal storage.
            val folderName = context.filesDir.absolutePath + File.separator + "maps" + File.separator
            return folderName
        }

        /**
         * Returns "<filesDir>/data/" with a trailing separator and stores it in dataDirPath; the
         * folder itself is not created here.
         */
        @JvmStatic
        fun getDataDirPath(context: Context): String {
            // Built with a StringBuilder; the result is the same string each time for a given app
            // install.
            val dataPath = StringBuilder()
            dataPath.append(context.filesDir.absolutePath)
                .append(File.separator)
                .append("data")
                .append(File.separator)
            // The assignment is what lets appendLog write and gives printHtml its base URL, which
            // is why the report and unzip helpers call this method rather than reading the field.
            dataDirPath = dataPath.toString()
            // The same text as just stored in dataDirPath.
            return dataPath.toString()
        }

        /**
         * Whole days from date1 to date2, both yyyyMMdd Ints; negative when date2 is earlier.
         */
        @JvmStatic
        fun daysBetween(date1: Int, date2: Int): Long {
            // A date that fails to parse becomes the current moment, so the result is then
            // measured against now.
            val firstDate = intToDate(date1)
            val secondDate = intToDate(date2)
            // The default zone, the same one intToDate parsed the dates in.
            val timeZone = TimeZone.getDefault()
            // Adding each instant's own zone offset cancels daylight saving shifts: two local
            // midnights across a one-hour clock change are 23 h apart, and the offset difference
            // adds the missing hour back, so the result is 1 day rather than 0.
            val diffMillis = (secondDate.time + timeZone.getOffset(secondDate.time)) -
                (firstDate.time + timeZone.getOffset(firstDate.time))
            val timeUnit = TimeUnit.DAYS
            // convert truncates toward zero, so any remaining fraction of a day is dropped.
            return timeUnit.convert(diffMillis, TimeUnit.MILLISECONDS)
        }

        /**
         * "#RRGGBB" text of a fixed color resource with alpha removed, or grey "#808080" when
         * there is no context.
         */
        @JvmStatic
        fun getThemeColorHex(context: Context?): String =
            if (context == null) {
                "#808080"
            } else {
                // Resolved through the context, so a night-mode context gets its own variant of
                // the color.
                val color = ContextCompat.getColor(context, 2131099760)
                // The mask drops alpha: 0xFF336699 gives "#336699"; %06X pads with zeros, so
                // 0xFF0000FF gives "#0000FF".
                String.format("#%06X", color and 0xFFFFFF)
            }

        /**
         * Maps a menu, category or calculator name to a drawable id: substring tests first, then
         * exact names, then the category whose items contain the name, and finally a fallback id
         * with a log line.
         */
        @JvmStatic
        fun getIconForName(name: String): Int {
            // Locale.US keeps lowercasing the same on every device; a Turkish default locale would
            // turn "I" into a dotless "ı".
            val normalized = name.lowercase(Locale.US)
            // Substring match in any case, so "Conversions category" and every name containing
            // "conversions" return here before the exact arms.
            if (normalized.contains("conversions")) {
                return 2131230894
            }

            // The singular also matches "Optimizations category" and every calculator title ending
            // in "optimization".
            if (name.lowercase(Locale.US).contains("optimization")) {
                return 2131230903
            }

            // Matches any name containing "graph" in any case, including "Graphs category".
            if (name.lowercase(Locale.US).contains("graph")) {
                return 2131230901
            }

            // Exact, case-sensitive names; "Favorites" and "Recent" map to the same ids with or
            // without " category".
            return when (name) {
                "About" -> 2131230937
                "Brake category" -> 2131230892
                "Chassis category" -> 2131230893
                "Conversions category" -> 2131230894
                "Costs category" -> 2131230895
                "EV category" -> 2131230898
                "Engine category" -> 2131230896
                "Engine sim category" -> 2131230897
                "Favorites", "Favorites category" -> 2131230899
                "Feedback" -> 2131230938
                "General category" -> 2131230900
                "Getting started" -> 2131230939
                "Graphs category" -> 2131230901
                "Help" -> 2131230940
                "Maintenance category" -> 2131230902
                "Modules" -> 2131230941
                "Optimizations category" -> 2131230903
                "Performance category" -> 2131230904
                "Recent", "Recent category" -> 2131230905
                "Reference category" -> 2131230906
                "Reports" -> 2131230942
                "Search" -> 2131230943
                "Settings" -> 2131230944
                "Strategy category" -> 2131230907
                "Suspension category" -> 2131230908
                "System category" -> 2131230909
                "Tire category" -> 2131230910
                "Turbo category" -> 2131230911
                "Vehicles" -> 2131230936
                else -> {
                    // list is not cleared between categories, so it gathers the names of every
                    // category visited so far; since the test runs after each category in order,
                    // the first category whose items contain name still wins.
                    val list = ArrayList<String>()
                    for (category in categories) {
                        // Items are grouped by comparing their notes field with the category name.
                        for (spec in SharedLists2.items as ArrayList<GearboxSpec>) {
                            if (spec.notes == category) {
                                list.add(spec.name)
                            }
                        }
                        if (list.contains(name)) {
                            // Recursion with "<category> category" lands on one of the exact or
                            // substring arms above, so it ends after one more call.
                            return getIconForName("$category category")
                        }
                    }
                    // Unknown names are logged, which helps find a missing icon mapping.
                    appendLog("getIconResourceForName", "Cannot find icon for name $name")
                    // Fallback id returned for any name that matches nothing.
                    2131689472
                }
            }
        }

        /**
         * Ten more shared string slots, each starting empty and existing once per process like the
         * input fields above.
         */
        @JvmField
        var savedInput = ""
        @JvmField
        var pendingInput = ""
        @JvmField
        var lastInput = ""
        @JvmField
        var currentInput = ""
        @JvmField
        var previousInput = ""
        @JvmField
        var storedInput = ""
        @JvmField
        var cachedInput = ""
        @JvmField
        var bufferedInput = ""
        @JvmField
        var heldInput = ""
        @JvmField
        var retainedInput = ""

        /**
         * Lazily creates and caches one CamDiagramView per flag in static fields of
         * CamDiagramView: true uses intakeView, false uses exhaustView. Later calls return the
         * cached view and ignore context, so a view keeps the context it was first built with.
         */
        @JvmStatic
        fun getPrimaryInstance(context: Context, primary: Boolean): CamDiagramView {
            if (primary) {
                // Built only on the first request for this flag.
                if (CamDiagramView.intakeView == null) {
                    CamDiagramView.intakeView = CamDiagramView(context)
                }

                // Non-null here, since it was filled just above if it was empty.
                return CamDiagramView.intakeView!!
            }

            // The second slot, independent of the first.
            if (CamDiagramView.exhaustView == null) {
                CamDiagramView.exhaustView = CamDiagramView(context)
            }

            // The same instance on every call with false.
            return CamDiagramView.exhaustView!!
        }

        /**
         * The same lazy scheme for SuspensionView2: true uses sharedView, false uses
         * sharedViewAlt, and context matters only on the first call for each flag.
         */
        @JvmStatic
        fun getAltInstance(context: Context, primary: Boolean): SuspensionView2 {
            if (primary) {
                // Built only on the first request for this flag.
                if (SuspensionView2.sharedView == null) {
                    SuspensionView2.sharedView = SuspensionView2(context)
                }

                // Non-null here, since it was filled just above if it was empty.
                return SuspensionView2.sharedView!!
            }

            // The second slot, independent of the first.
            if (SuspensionView2.sharedViewAlt == null) {
                SuspensionView2.sharedViewAlt = SuspensionView2(context)
            }

            // The same instance on every call with false.
            return SuspensionView2.sharedViewAlt!!
        }

        // Names several callers use for members above.
        @JvmStatic
        fun convertTemperature(input: Double, conversionFactor: Double, toSystem: Boolean): Double = convertUnit(input, conversionFactor, toSystem)

        /**
         * Same output as formatCurrency: the default locale's currency format.
         */
        @JvmStatic
        fun formatMoney(value: Double): String = formatCurrency(value)

        /**
         * Another name for formatCurrency; the result is identical to formatMoney.
         */
        @JvmStatic
        fun formatCost(value: Double): String = formatCurrency(value)

        /**
         * safeDivide under another name: 0.0 for a zero divisor, a / b otherwise.
         */
        @JvmStatic
        fun ratio(a: Double, b: Double): Double = safeDivide(a, b)

        /**
         * Writes an ordinary appendLog line; nothing marks it as an error, and nothing is written
         * while dataDirPath is empty.
         */
        @JvmStatic
        fun logError(tag: String, text: String) = appendLog(tag, text)

        /**
         * Returns the value of "pref_measure_switch", false with a null context.
         */
        @JvmStatic
        fun isMetric(context: Context?): Boolean = isMeasureSwitchOn(context)

        /**
         * Blank or half-typed input gives 0.0, as in parseDoubleSafe.
         */
        @JvmStatic
        fun parseNumber(string: String): Double = parseDoubleSafe(string)

        /**
         * The same color buildVehiclesReport uses for its header and shaded rows.
         */
        @JvmStatic
        fun getRowColorHex(context: Context?): String = getThemeColorHex(context)

        /**
         * Shows the same 5000 ms "Buy Now" snackbar as showModuleLockSnackbar.
         */
        @JvmStatic
        fun showModuleDisabled(activity: MainActivity, view: View?, module: CharSequence) = showModuleLockSnackbar(activity, view, module)

        // The divider that ends an input panel or opens the output lines.
        @JvmStatic
        fun addFooterViews(hostContext: Context, layout: LinearLayout) = addDivider(hostContext, layout)

        /**
         * Adds the same grey divider as addDivider; it adds no heading of its own.
         */
        @JvmStatic
        fun addOutputHeader(hostContext: Context, layout: LinearLayout) = addDivider(hostContext, layout)

        /**
         * Adds the same grey divider as addDivider; no text is appended.
         */
        @JvmStatic
        fun appendNotes(hostContext: Context, layout: LinearLayout) = addDivider(hostContext, layout)

        /**
         * Adds the same grey divider as addDivider; the layout is not otherwise changed.
         */
        @JvmStatic
        fun prepareOutput(hostContext: Context, layout: LinearLayout) = addDivider(hostContext, layout)

        // The print menu item (0x7f09004b) of the compression test page.
        @JvmStatic
        fun emailHtml(context: Context, htmlString: String) = printHtml(context, htmlString)

    }
}
