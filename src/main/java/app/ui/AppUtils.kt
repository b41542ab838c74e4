package app.ui

import calc.CalcResult

/**
 * Holds only companion members, so it is used through the class name, e.g. AppUtils.inputI, and
 * never through an instance. Being abstract, it cannot be instantiated directly.
 */
abstract class AppUtils {
    companion object {
        /**
         * Starts as null and stays null until something assigns it, so every reader has to handle
         * null. Assigning a new result replaces the old one for all readers.
         */
        @JvmField
        var primaryResult: CalcResult? = null

        /**
         * Independent of primaryResult: either one can be null while the other is set. The same
         * null handling applies.
         */
        @JvmField
        var secondaryResult: CalcResult? = null

        /**
         * inputI through inputU, thirteen fields in all, start as empty strings rather than null.
         * Reading one before any assignment gives "", so callers can concatenate or compare
         * without null checks. Each field is a single shared slot, so two screens writing the same
         * field overwrite each other.
         */
        @JvmField
        var inputI: String = ""

        @JvmField
        var inputJ: String = ""

        @JvmField
        var inputK: String = ""

        @JvmField
        var inputL: String = ""

        @JvmField
        var inputM: String = ""

        @JvmField
        var inputN: String = ""

        @JvmField
        var inputO: String = ""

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
    }
}
