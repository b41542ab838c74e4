/*
 * Sets up the app's main screen. On create it fills shared static tables from AppUtils definition
 * arrays, marks modules as bought from a stored purchase string or from installed companion
 * packages, and writes sample vehicle files the first time the data folder is made. It then loads
 * vehicle and compressor-map data and builds a toolbar, a navigation drawer and a ViewPager2 whose
 * page list comes from 18 categories plus Favorites and Recent. Every page change passes through
 * onPageShown, which keeps the title, the recent-pages list, a back stack of positions and the
 * options menu in step, and onPrepareOptionsMenu chooses menu items by the current page's name.
 * Back, drawer and menu actions all move through showPage and setPage. A billing client connected
 * at the end of onCreate serves launchPurchase, and onPause writes the current vehicle file.
 */
package com.zalvalor.pro;

import app.calc.CalcReports;

import app.core.AppConfig;

import app.shape.EngineModel;

import app.maintenance.MaintenanceData;

import tasks.LogoClickResetTask;

import app.vehicle.VehicleFile;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.google.android.material.navigation.NavigationView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.ui.AppUtils;
import app.ui.CalcInput;
import app.ui.CalcSetting;
import app.ui.CategoryItem;
import app.ui.CompressorMapFile;
import app.ui.Conversions;
import app.ui.EvlistLoaderKt;
import app.ui.FavoritesStore;
import app.ui.Filters;
import app.ui.GearboxSpec;
import app.ui.HelpLinkMovementMethod;
import app.ui.InputRow;
import app.ui.FormulaUtil;
import app.ui.PurchaseListener;
import app.ui.PurchaseQuerier;
import app.ui.SelectionHolder;
import app.ui.SelectionStore;
import app.ui.SharedLists2;
import app.ui.SharedState;
import app.ui.TabPagerAdapter;
import app.ui.UnitRegistry;
import app.ui.VehicleTable;

/**
 * Much of the state this activity fills lives in static lists of other classes (SharedLists2,
 * SelectionHolder, SharedState, Filters, UnitRegistry, SelectionStore). Each list is cleared
 * before it is refilled, so a recreated activity does not append a second copy of every entry.
 */
public final class MainActivity extends AppCompatActivity {
    /**
     * Built only at the end of onCreate, so launchPurchase must not run before onCreate has
     * finished.
     */
    public BillingClient billingClient;
    /**
     * Created in onCreate. It needs syncState after creation and in onPostCreate, and
     * onConfigurationChanged must forward changes to it, or the toolbar's drawer icon falls out of
     * step with the drawer.
     */
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    /**
     * A main-looper handler that exists only to post and remove logoClickResetTask.
     */
    public Handler handler;
    public Toolbar toolbar;
    public ViewPager2 pager;
    public TabPagerAdapter pagerAdapter;
    /**
     * Position of the page last reported by onPageShown. The menu code uses it to index
     * pagerAdapter.names. It stays 0 until the first page callback.
     */
    public int currentPosition;
    /**
     * Posted at once from onCreate and again 60 seconds after each onResume. onPause removes any
     * pending posts.
     */
    public final LogoClickResetTask logoClickResetTask = new LogoClickResetTask(this);
    public final PurchaseListener purchaseListener = new PurchaseListener(this);
    /**
     * Method reference so the drawer's callbacks run onNavigationItemSelected on this instance.
     */
    public final NavigationView.OnNavigationItemSelectedListener navigationListener = this::onNavigationItemSelected;
    /** Positions of the pages shown, the current one last; Back walks it backwards. */
    public final ArrayList<Integer> backStack = new ArrayList<>();

    /**
     * Loads every shared table and the stored purchases, then seeds data if needed, and only after
     * that calls super.onCreate and builds the views. Anything created during super.onCreate
     * therefore finds the tables already filled.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The splash screen library requires installSplashScreen before super.onCreate and
        // setContentView, which is why it comes first.
        SplashScreen.installSplashScreen(this);
        // Helper whose fields are read below: primary supplies the context for startup work,
        // tertiary supplies most sample descriptions, and secondary holds the list-update job.
        final CalcReports updateVehicleList = new CalcReports(this);
        // Each loop runs a fixed count (173, 245, 489 and 18), so the matching AppUtils array must
        // hold at least that many entries or indexing throws ArrayIndexOutOfBoundsException.
        SharedLists2.items.clear();
        String[] calculatorDefinitions = AppUtils.calculatorDefinitions;
        // Each definition string becomes one GearboxSpec. Later, the page builder matches a spec's
        // notes against category names to decide which page it belongs under.
        for (int index = 0; index < 173; index++) {
            String definition = calculatorDefinitions[index];
            SharedLists2.items.add(new GearboxSpec(definition));
        }
        // Same pattern as above: 245 graph entries become CalcSetting objects in SelectionHolder.
        SelectionHolder.items.clear();
        String[] settingDefinitions = AppUtils.graphEntries;
        for (int index = 0; index < 245; index++) {
            String definition = settingDefinitions[index];
            SelectionHolder.items.add(new CalcSetting(definition));
        }
        // 489 parameter rows become InputRow objects in SharedState.history.
        SharedState.history.clear();
        String[] inputDefinitions = AppUtils.parameterRows;
        for (int index = 0; index < 489; index++) {
            String definition = inputDefinitions[index];
            SharedState.history.add(new InputRow(definition));
        }
        // Used as the Context for the preferences, package manager, file and resource calls in the
        // rest of the startup work.
        MainActivity mainActivity = (MainActivity) updateVehicleList.primary;
        // The categories array is kept in a local because the page-list loop near the end of this
        // method walks the same 18 names.
        Filters.filterList.clear();
        String[] categories = AppUtils.categories;
        for (int index = 0; index < 18; index++) {
            String category = categories[index];
            Filters.filterList.add(new CategoryItem(category));
        }
        // A null stored string becomes empty. The string goes through invertChars and is split on
        // '|' with limit 0, meaning no limit. Empty pieces are skipped, so if the inverted text
        // were "a||b" the pieces "a", "" and "b" would mark only two products as purchased, each
        // with an empty second argument.
        String purchased = PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("preference_7", "");
        for (String str3 : (String[]) StringsKt.split(AppUtils.invertChars(purchased == null ? "" : purchased), new char[]{'|'}, false, 0).toArray(new String[0])) {
            if (str3.length() > 0) {
                AppConfig.setProductPurchased(str3, "");
            }
        }
        // Installed companion apps unlock the matching modules
        for (String str4 : new String[]{"brake", "chassis", "engine", "fourlink", "performance", "strategy", "suspension", "tire", "turbo"}) {
            // One lookup per name, nine in all. A missing package throws NameNotFoundException,
            // which the empty catch absorbs, so an absent package simply leaves its module alone.
            PackageManager packageManager = mainActivity.getPackageManager();
            try {
                // From API 33 the flags are passed as PackageInfoFlags because the int overload is
                // deprecated there. Older devices use the int form.
                if (Build.VERSION.SDK_INT >= 33) {
                    packageManager.getPackageInfo("com.speed_wiz." + str4, PackageManager.PackageInfoFlags.of(0));
                } else {
                    packageManager.getPackageInfo("com.speed_wiz." + str4, 0);
                }
                String strReplace2 = str4;
                // The four-link package unlocks the "suspension" product rather than a product of
                // its own name. Purchases are saved again after every package that is found.
                if (str4.equals("fourlink")) {
                    strReplace2 = "suspension";
                }
                AppConfig.setProductPurchased(strReplace2, "");
                AppConfig.savePurchases(mainActivity.getBaseContext());
            } catch (PackageManager.NameNotFoundException e2) {
            }
        }
        // Seed the sample vehicles the first time the data folder is created
        if (new File(AppUtils.getDataDirPath(mainActivity)).mkdirs()) {
            AppUtils.setSelectedVehicle(mainActivity, "Ducati Monster");
            EngineModel.resetAll();
            AppUtils.inputI = "Ducati";
            AppUtils.inputJ = "Monster";
            AppUtils.inputK = "";
            AppUtils.engine = "Motorcycle";
            // This sample's description comes from the helper's tertiary field through a setter.
            // Two later samples assign a fixed year string directly.
            AppUtils.setDescription((String) updateVehicleList.tertiary);
            EngineModel.setValue(CalcInput.ASPTURBO, 0.0d);
            EngineModel.setValue(CalcInput.BORE, 3.7d);
            EngineModel.setValue(CalcInput.COMPRESSION, 13.3d);
            EngineModel.setValue(CalcInput.CYLINDERS, 2.0d);
            EngineModel.setValue(CalcInput.DIFFRATIO, 4.89d);
            EngineModel.setValue(CalcInput.DIFFTYPE, 5.0d);
            EngineModel.setValue(CalcInput.DISPLACEMENT, 57.1792d);
            EngineModel.setValue(CalcInput.ENGINELAYOUT, 1.0d);
            EngineModel.setValue(CalcInput.MAXRPM, 9000.0d);
            EngineModel.setValue(CalcInput.POWER, 111.0d);
            EngineModel.setValue(CalcInput.STROKE, 2.65748d);
            EngineModel.setValue(CalcInput.TORQUE, 69.0d);
            EngineModel.setValue(CalcInput.TURBOMAXBOOST, 0.0d);
            EngineModel.setValue(CalcInput.WEIGHT, 414.0d);
            EngineModel.setValue(CalcInput.WHEELBASE, 58.0d);
            // Written while this sample is the selected vehicle. The next block selects a new name
            // before touching the model.
            new VehicleFile((Context) mainActivity).write();
            AppUtils.setSelectedVehicle(mainActivity, "Ford GT40");
            EngineModel.resetAll();
            AppUtils.inputI = "Ford";
            AppUtils.inputJ = "GT40";
            AppUtils.inputK = "MkI";
            AppUtils.engine = "Coupe";
            AppUtils.description = "1965";
            // The most detailed combustion sample: engine, cam, aerodynamic, steering and
            // suspension geometry values, plus shared tables below.
            EngineModel.setValue(CalcInput.CYLINDERS, 8.0d);
            EngineModel.setValue(CalcInput.AIRFLOW, 608.0d);
            EngineModel.setValue(CalcInput.ASPTURBO, 0.0d);
            EngineModel.setValue(CalcInput.BORE, 4.125d);
            EngineModel.setValue(CalcInput.BSFC, 0.39d);
            EngineModel.setValue(CalcInput.CAMIO, 0.0d);
            EngineModel.setValue(CalcInput.CAMEO, 40.0d);
            EngineModel.setValue(CalcInput.CAMIC, 40.0d);
            EngineModel.setValue(CalcInput.CAMEC, 0.0d);
            EngineModel.setValue(CalcInput.CAMEL, 0.311d);
            EngineModel.setValue(CalcInput.CAMIL, 0.311d);
            EngineModel.setValue(CalcInput.COMPRESSION, 10.0d);
            EngineModel.setValue(CalcInput.DIFFTYPE, 2.0d);
            EngineModel.setValue(CalcInput.DIFFRATIO, 3.78d);
            EngineModel.setValue(CalcInput.DISPLACEMENT, 347.0d);
            EngineModel.setValue(CalcInput.DRAGCOEFF, 0.35d);
            EngineModel.setValue(CalcInput.ENGINELAYOUT, 1.0d);
            EngineModel.setValue(CalcInput.FRONTALAREAHEIGHT, 40.0d);
            EngineModel.setValue(CalcInput.FRONTALAREAWIDTH, 66.0d);
            // The frontal numbers agree: 40 × 66 = 2640 square inches, ÷ 144 = 18.33 square feet,
            // × 0.862 ≈ 15.8, the FRONTALAREA value.
            EngineModel.setValue(CalcInput.FRONTALAREAPERCENT, 86.2d);
            EngineModel.setValue(CalcInput.FRONTALAREA, 15.8d);
            EngineModel.setValue(CalcInput.HEADVOLUME, 3.325d);
            EngineModel.setValue(CalcInput.LAUNCHRPM, 3000.0d);
            EngineModel.setValue(CalcInput.MAXRPM, 6250.0d);
            EngineModel.setValue(CalcInput.POWER, 469.0d);
            EngineModel.setValue(CalcInput.RACKTOTALTRAVEL, 3.75d);
            EngineModel.setValue(CalcInput.RACKTRAVELRATIO, 1.5d);
            EngineModel.setValue(CalcInput.ROCKERRATIO, 1.6d);
            EngineModel.setValue(CalcInput.RODLENGTH, 5.4d);
            EngineModel.setValue(CalcInput.STROKE, 3.25d);
            EngineModel.setValue(CalcInput.SGLCAIX, 17.0d);
            EngineModel.setValue(CalcInput.SGLCAIY, 17.25d);
            EngineModel.setValue(CalcInput.SGLCAOX, 22.0d);
            EngineModel.setValue(CalcInput.SGLCAOY, 19.0d);
            EngineModel.setValue(CalcInput.SGUCAIX, 15.0d);
            EngineModel.setValue(CalcInput.SGUCAIY, 6.5d);
            EngineModel.setValue(CalcInput.SGUCAOX, 22.0d);
            EngineModel.setValue(CalcInput.SGUCAOY, 19.0d);
            EngineModel.setValue(CalcInput.SGLCAIX, 7.25d);
            EngineModel.setValue(CalcInput.SGLCAIY, 11.875d);
            EngineModel.setValue(CalcInput.SGLCAOX, 21.375d);
            EngineModel.setValue(CalcInput.SGLCAOY, 10.25d);
            EngineModel.setValue(CalcInput.SGUCAIX, 11.1875d);
            EngineModel.setValue(CalcInput.SGUCAIY, 22.5625d);
            EngineModel.setValue(CalcInput.SGUCAOX, 21.0d);
            EngineModel.setValue(CalcInput.SGUCAOY, 22.125d);
            EngineModel.setValue(CalcInput.SG4LUFX, 36.0d);
            EngineModel.setValue(CalcInput.SG4LUFY, 21.75d);
            EngineModel.setValue(CalcInput.SG4LURX, 4.125d);
            EngineModel.setValue(CalcInput.SG4LURY, 22.375d);
            EngineModel.setValue(CalcInput.SG4LLFX, 38.125d);
            EngineModel.setValue(CalcInput.SG4LLFY, 15.5d);
            EngineModel.setValue(CalcInput.SG4LLRX, 7.625d);
            EngineModel.setValue(CalcInput.SG4LLRY, 11.125d);
            EngineModel.setValue(CalcInput.SVRUCAFX, 36.0d);
            EngineModel.setValue(CalcInput.SVRUCAFY, 21.75d);
            EngineModel.setValue(CalcInput.SVRUCARX, 4.125d);
            EngineModel.setValue(CalcInput.SVRUCARY, 22.375d);
            EngineModel.setValue(CalcInput.SVRLCAFX, 38.125d);
            EngineModel.setValue(CalcInput.SVRLCAFY, 15.5d);
            EngineModel.setValue(CalcInput.SVRLCARX, 7.625d);
            EngineModel.setValue(CalcInput.SVRLCARY, 11.125d);
            EngineModel.setValue(CalcInput.TIERODIX, 12.0d);
            EngineModel.setValue(CalcInput.TIERODIY, 7.0d);
            EngineModel.setValue(CalcInput.TIERODOX, 23.0d);
            EngineModel.setValue(CalcInput.TIERODOY, 4.0d);
            // The four points repeat the SG4L pairs set just above: point 0 matches the upper rear
            // pair (4.125, 22.375), point 1 the upper front, point 2 the lower rear and point 3
            // the lower front.
            VehicleTable auxMotor = SharedState.auxMotor;
            auxMotor.clear();
            auxMotor.setPoint(0, 4.125d, 22.375d);
            auxMotor.setPoint(1, 36.0d, 21.75d);
            auxMotor.setPoint(2, 7.625d, 11.125d);
            auxMotor.setPoint(3, 38.125d, 15.5d);
            EngineModel.setValue(CalcInput.TIREDIAMETERFRONT, 25.0d);
            EngineModel.setValue(CalcInput.TIREDIAMETERREAR, 27.0d);
            EngineModel.setValue(CalcInput.TOPGEARRATIO, 0.742d);
            EngineModel.setValue(CalcInput.TORQUE, 454.0d);
            EngineModel.setValue(CalcInput.TRACK, 66.0d);
            EngineModel.setValue(CalcInput.TRACKREAR, 66.0d);
            EngineModel.setValue(CalcInput.TRACKFRONT, 66.0d);
            EngineModel.setValue(CalcInput.TURBOMAXBOOST, 0.0d);
            EngineModel.setValue(CalcInput.VALVESIZEEX1, 1.6d);
            EngineModel.setValue(CalcInput.VALVESIZEIN1, 2.02d);
            // The corner weights add up to the total: 550 + 550 + 650 + 650 = 2400 = WEIGHT, and
            // the two rear corners give WEIGHTREAR 1300.
            EngineModel.setValue(CalcInput.WEIGHT, 2400.0d);
            EngineModel.setValue(CalcInput.WEIGHTLF, 550.0d);
            EngineModel.setValue(CalcInput.WEIGHTRF, 550.0d);
            EngineModel.setValue(CalcInput.WEIGHTLR, 650.0d);
            EngineModel.setValue(CalcInput.WEIGHTRR, 650.0d);
            EngineModel.setValue(CalcInput.WEIGHTREAR, 1300.0d);
            EngineModel.setValue(CalcInput.WHEELBASE, 95.0d);
            EngineModel.setValue(CalcInput.WHEELWIDTH, 12.0d);
            // The argument order differs between calls: setGearRatio takes (ratio, index) while
            // setShiftRpm takes (index, rpm). Five ratios sit in indices 0–4, and four shift
            // points cover the four upshifts between them.
            VehicleTable regenMotor = SharedState.regenMotor;
            regenMotor.setGearRatio(2.42d, 0);
            regenMotor.setGearRatio(1.61d, 1);
            regenMotor.setGearRatio(1.14d, 2);
            regenMotor.setGearRatio(0.846d, 3);
            regenMotor.setGearRatio(0.642d, 4);
            regenMotor.setShiftRpm(0, 6000);
            regenMotor.setShiftRpm(1, 5800);
            regenMotor.setShiftRpm(2, 5800);
            regenMotor.setShiftRpm(3, 5500);
            SharedState.brakeCurve.getClass();
            FavoritesStore.items.clear();
            // Eighteen curve points from 4500 to 6200 in steps of 100. The second value climbs to
            // 469.5, close to the POWER of 469 set above.
            MaintenanceData.putCurvePoint(4500.0d, 385.0d);
            MaintenanceData.putCurvePoint(4600.0d, 396.0d);
            MaintenanceData.putCurvePoint(4700.0d, 405.1d);
            MaintenanceData.putCurvePoint(4800.0d, 413.7d);
            MaintenanceData.putCurvePoint(4900.0d, 422.2d);
            MaintenanceData.putCurvePoint(5000.0d, 430.2d);
            MaintenanceData.putCurvePoint(5100.0d, 437.7d);
            MaintenanceData.putCurvePoint(5200.0d, 444.4d);
            MaintenanceData.putCurvePoint(5300.0d, 450.2d);
            MaintenanceData.putCurvePoint(5400.0d, 455.4d);
            MaintenanceData.putCurvePoint(5500.0d, 459.8d);
            MaintenanceData.putCurvePoint(5600.0d, 463.1d);
            MaintenanceData.putCurvePoint(5700.0d, 465.8d);
            MaintenanceData.putCurvePoint(5800.0d, 467.3d);
            MaintenanceData.putCurvePoint(5900.0d, 468.3d);
            MaintenanceData.putCurvePoint(6000.0d, 469.1d);
            MaintenanceData.putCurvePoint(6100.0d, 469.4d);
            MaintenanceData.putCurvePoint(6200.0d, 469.5d);
            new VehicleFile((Context) mainActivity).write();
            // A sparse sample that sets only seven values after the reset.
            AppUtils.setSelectedVehicle(mainActivity, "IndyCar");
            EngineModel.resetAll();
            AppUtils.inputI = "Dallara";
            AppUtils.inputJ = "DW12";
            AppUtils.inputK = "";
            AppUtils.engine = "Open Wheel";
            AppUtils.description = (String) updateVehicleList.tertiary;
            EngineModel.setValue(CalcInput.CYLINDERS, 6.0d);
            EngineModel.setValue(CalcInput.DISPLACEMENT, 134.25d);
            EngineModel.setValue(CalcInput.ENGINELAYOUT, 1.0d);
            EngineModel.setValue(CalcInput.POWER, 710.0d);
            EngineModel.setValue(CalcInput.TURBOMAXBOOST, 21.76d);
            EngineModel.setValue(CalcInput.WEIGHT, 1650.0d);
            EngineModel.setValue(CalcInput.WHEELBASE, 119.5d);
            new VehicleFile((Context) mainActivity).write();
            // Another sparse sample, with bore, cylinders, displacement, layout, power and weight
            // only.
            AppUtils.setSelectedVehicle(mainActivity, "Le Mans Prototype");
            EngineModel.resetAll();
            AppUtils.inputI = "Porsche";
            AppUtils.inputJ = "919";
            AppUtils.inputK = "Hybrid";
            AppUtils.engine = "Sports";
            AppUtils.description = (String) updateVehicleList.tertiary;
            EngineModel.setValue(CalcInput.BORE, 4.0d);
            EngineModel.setValue(CalcInput.CYLINDERS, 4.0d);
            EngineModel.setValue(CalcInput.DISPLACEMENT, 122.0d);
            EngineModel.setValue(CalcInput.ENGINELAYOUT, 1.0d);
            EngineModel.setValue(CalcInput.POWER, 1160.0d);
            EngineModel.setValue(CalcInput.WEIGHT, 1929.0d);
            new VehicleFile((Context) mainActivity).write();
            AppUtils.setSelectedVehicle(mainActivity, "Mazda Miata");
            EngineModel.resetAll();
            AppUtils.inputI = "Mazda";
            AppUtils.inputJ = "Miata";
            AppUtils.inputK = "";
            AppUtils.engine = "Convertible";
            AppUtils.description = "2005";
            EngineModel.setValue(CalcInput.ASPTURBO, 0.0d);
            EngineModel.setValue(CalcInput.BORE, 3.07d);
            EngineModel.setValue(CalcInput.CYLINDERS, 4.0d);
            EngineModel.setValue(CalcInput.DISPLACEMENT, 110.0d);
            EngineModel.setValue(CalcInput.DRAGCOEFF, 0.38d);
            EngineModel.setValue(CalcInput.MAXRPM, 7000.0d);
            EngineModel.setValue(CalcInput.POWER, 142.0d);
            EngineModel.setValue(CalcInput.STROKE, 3.29d);
            EngineModel.setValue(CalcInput.TORQUE, 125.0d);
            EngineModel.setValue(CalcInput.TURBOMAXBOOST, 0.0d);
            EngineModel.setValue(CalcInput.WEIGHT, 2450.0d);
            EngineModel.setValue(CalcInput.WHEELBASE, 89.2d);
            new VehicleFile((Context) mainActivity).write();
            AppUtils.setSelectedVehicle(mainActivity, "NASCAR");
            EngineModel.resetAll();
            AppUtils.inputI = "Ford";
            AppUtils.inputJ = "Mustang";
            AppUtils.inputK = "";
            AppUtils.engine = "Coupe";
            AppUtils.description = (String) updateVehicleList.tertiary;
            EngineModel.setValue(CalcInput.ASPTURBO, 0.0d);
            EngineModel.setValue(CalcInput.BORE, 4.185d);
            EngineModel.setValue(CalcInput.COMPRESSION, 12.0d);
            EngineModel.setValue(CalcInput.CYLINDERS, 8.0d);
            EngineModel.setValue(CalcInput.DISPLACEMENT, 358.0d);
            EngineModel.setValue(CalcInput.ENGINELAYOUT, 1.0d);
            EngineModel.setValue(CalcInput.MAXRPM, 9000.0d);
            EngineModel.setValue(CalcInput.POWER, 670.0d);
            EngineModel.setValue(CalcInput.STROKE, 3.25d);
            EngineModel.setValue(CalcInput.TORQUE, 530.0d);
            EngineModel.setValue(CalcInput.TURBOMAXBOOST, 0.0d);
            EngineModel.setValue(CalcInput.WEIGHT, 3400.0d);
            EngineModel.setValue(CalcInput.WHEELBASE, 110.0d);
            new VehicleFile((Context) mainActivity).write();
            AppUtils.setSelectedVehicle(mainActivity, "Porsche 911");
            EngineModel.resetAll();
            AppUtils.inputI = "Porsche";
            AppUtils.inputJ = "911";
            AppUtils.inputK = "GT3";
            AppUtils.engine = "Coupe";
            AppUtils.description = (String) updateVehicleList.tertiary;
            EngineModel.setValue(CalcInput.BORE, 3.0d);
            EngineModel.setValue(CalcInput.CYLINDERS, 6.0d);
            EngineModel.setValue(CalcInput.DISPLACEMENT, 195.3d);
            EngineModel.setValue(CalcInput.DRAGCOEFF, 0.34d);
            EngineModel.setValue(CalcInput.ENGINELAYOUT, 3.0d);
            EngineModel.setValue(CalcInput.MAXRPM, 9000.0d);
            EngineModel.setValue(CalcInput.POWER, 502.0d);
            EngineModel.setValue(CalcInput.STROKE, 4.0d);
            EngineModel.setValue(CalcInput.TRACKFRONT, 63.0d);
            EngineModel.setValue(CalcInput.TRACKREAR, 61.1d);
            EngineModel.setValue(CalcInput.TRACK, 61.1d);
            EngineModel.setValue(CalcInput.WEIGHT, 3164.0d);
            EngineModel.setValue(CalcInput.WHEELBASE, 96.7d);
            // Indices 0–4 are overwritten with new ratios. The two addGear calls append further
            // entries, each with 5000 as the second argument.
            regenMotor.setGearRatio(3.75d, 0);
            regenMotor.setGearRatio(2.38d, 1);
            regenMotor.setGearRatio(1.72d, 2);
            regenMotor.setGearRatio(1.34d, 3);
            regenMotor.setGearRatio(1.11d, 4);
            regenMotor.addGear(0.96d, 5000);
            regenMotor.addGear(0.84d, 5000);
            new VehicleFile((Context) mainActivity).write();
            AppUtils.setSelectedVehicle(mainActivity, "Tesla Model 3");
            EngineModel.resetAll();
            AppUtils.inputI = "Tesla";
            AppUtils.inputJ = "Model 3";
            AppUtils.inputK = "Performance";
            AppUtils.engine = "Sedan";
            AppUtils.description = (String) updateVehicleList.tertiary;
            // The electric sample. It sets EV-specific inputs (battery, efficiency, range,
            // consumption) and replaces the gear table with a single ratio.
            EngineModel.setValue(CalcInput.ACCELTRACTION, 0.85d);
            EngineModel.setValue(CalcInput.ASPTURBO, 0.0d);
            EngineModel.setValue(CalcInput.CGHEIGHT, 18.5d);
            EngineModel.setValue(CalcInput.CORNERWEIGHT, 1000.0d);
            EngineModel.setValue(CalcInput.DIFFTYPE, 5.0d);
            EngineModel.setValue(CalcInput.DIFFRATIO, 9.0d);
            EngineModel.setValue(CalcInput.DRIVETYPE, 2.0d);
            EngineModel.setValue(CalcInput.DRAGCOEFF, 0.23d);
            EngineModel.setValue(CalcInput.DRIVETRAINLOSS, 5.0d);
            EngineModel.setValue(CalcInput.ENGINETYPE, 3.0d);
            EngineModel.setValue(CalcInput.EVBATTERYCAPACITY, 82.0d);
            EngineModel.setValue(CalcInput.EVEFFICIENCY, 30.0d);
            EngineModel.setValue(CalcInput.EVMPGAVERAGE, 113.0d);
            EngineModel.setValue(CalcInput.EVMPGCITY, 118.0d);
            EngineModel.setValue(CalcInput.EVMPGHIGHWAY, 107.0d);
            EngineModel.setValue(CalcInput.EVRANGE, 310.0d);
            EngineModel.setValue(CalcInput.FRONTALAREAHEIGHT, 56.8d);
            EngineModel.setValue(CalcInput.FRONTALAREAWIDTH, 72.8d);
            EngineModel.setValue(CalcInput.FRONTALAREAPERCENT, 63.0d);
            EngineModel.setValue(CalcInput.FRONTALAREA, 25.9d);
            EngineModel.setValue(CalcInput.GEARRATIO, 1.0d);
            EngineModel.setValue(CalcInput.GROUNDCLEARANCE, 5.5d);
            EngineModel.setValue(CalcInput.LAUNCHRPM, 1000.0d);
            EngineModel.setValue(CalcInput.MAXRPM, 18700.0d);
            EngineModel.setValue(CalcInput.POWER, 480.0d);
            EngineModel.setValue(CalcInput.QUARTERMILESPEED, 114.4d);
            EngineModel.setValue(CalcInput.QUARTERMILETIME, 11.6d);
            EngineModel.setValue(CalcInput.RACKTOTALTRAVEL, 6.0d);
            EngineModel.setValue(CalcInput.RACKTRAVELRATIO, 3.0d);
            EngineModel.setValue(CalcInput.TIREASPECTRATIO, 35.0d);
            EngineModel.setValue(CalcInput.TIREDIAMETER, 26.5d);
            EngineModel.setValue(CalcInput.TIREDIAMETERFRONT, 26.5d);
            EngineModel.setValue(CalcInput.TIREDIAMETERREAR, 26.5d);
            EngineModel.setValue(CalcInput.TIREPRESSURE, 42.0d);
            // The radius is half the diameter: 26.5 / 2 = 13.25.
            EngineModel.setValue(CalcInput.TIRERADIUS, 13.25d);
            EngineModel.setValue(CalcInput.TIRESECTION, 9.252d);
            EngineModel.setValue(CalcInput.TOPGEARRATIO, 1.0d);
            EngineModel.setValue(CalcInput.TOPSPEED, 162.0d);
            EngineModel.setValue(CalcInput.TORQUE, 471.0d);
            EngineModel.setValue(CalcInput.TORQUESPLITREAR, 66.67d);
            EngineModel.setValue(CalcInput.TRACK, 62.2d);
            EngineModel.setValue(CalcInput.TRACKFRONT, 72.7d);
            EngineModel.setValue(CalcInput.TRACKREAR, 73.3d);
            EngineModel.setValue(CalcInput.TRANSTYPE, 2.0d);
            EngineModel.setValue(CalcInput.TURBOMAXBOOST, 0.0d);
            // The corners add up to the total: 990 + 990 + 1060 + 1060 = 4100. The front and rear
            // pairs give 1980 and 2120.
            EngineModel.setValue(CalcInput.WEIGHT, 4100.0d);
            EngineModel.setValue(CalcInput.WEIGHTLF, 990.0d);
            EngineModel.setValue(CalcInput.WEIGHTRF, 990.0d);
            EngineModel.setValue(CalcInput.WEIGHTLR, 1060.0d);
            EngineModel.setValue(CalcInput.WEIGHTRR, 1060.0d);
            EngineModel.setValue(CalcInput.WEIGHTFRONT, 1980.0d);
            EngineModel.setValue(CalcInput.WEIGHTREAR, 2120.0d);
            EngineModel.setValue(CalcInput.WHEELBASE, 113.2d);
            EngineModel.setValue(CalcInput.WHEELDIAMETER, 20.0d);
            EngineModel.setValue(CalcInput.WHEELDIAMFRONT, 20.0d);
            EngineModel.setValue(CalcInput.WHEELDIAMREAR, 20.0d);
            EngineModel.setValue(CalcInput.WHEELWIDTH, 9.0d);
            // Cleared first so none of the earlier ratios remain, then a single 1.0 ratio at 0 is
            // added, matching GEARRATIO and TOPGEARRATIO of 1.0.
            regenMotor.clear();
            regenMotor.addGear(1.0d, 0);
            // items is cast to List so it can be cleared. The torque points stay flat at 480 up to
            // 50, dip to 478 at 55 and fall to 350 at 200.
            VehicleTable motorTwo = SharedState.motorTwo;
            ((List) motorTwo.items).clear();
            motorTwo.addTorquePoint(0, 480);
            motorTwo.addTorquePoint(50, 480);
            motorTwo.addTorquePoint(55, 478);
            motorTwo.addTorquePoint(200, 350);
            VehicleTable motorOne = SharedState.motorOne;
            motorOne.clear();
            // Two motor entries that differ only in their first two arguments (4 with 200.0, 5
            // with 300.0).
            motorOne.addMotor(4, 200.0d, 18700, 9.0d, 95, 95, 95, 95);
            motorOne.addMotor(5, 300.0d, 18700, 9.0d, 95, 95, 95, 95);
            new VehicleFile((Context) mainActivity).write();
            AppUtils.setSelectedVehicle(mainActivity, "Top Fuel Dragster");
            EngineModel.resetAll();
            AppUtils.inputI = "McKinney";
            AppUtils.inputJ = "Top Fuel";
            AppUtils.inputK = "";
            AppUtils.engine = "Dragster";
            AppUtils.description = (String) updateVehicleList.tertiary;
            EngineModel.setValue(CalcInput.ASPSUPER, 1.0d);
            EngineModel.setValue(CalcInput.ASPTURBO, 0.0d);
            EngineModel.setValue(CalcInput.BORE, 4.1875d);
            EngineModel.setValue(CalcInput.COMPRESSION, 6.5d);
            EngineModel.setValue(CalcInput.CYLINDERS, 8.0d);
            EngineModel.setValue(CalcInput.DISPLACEMENT, 500.0d);
            EngineModel.setValue(CalcInput.ENGINELAYOUT, 1.0d);
            EngineModel.setValue(CalcInput.FUELGASOLINE, 0.0d);
            EngineModel.setValue(CalcInput.FUELNITROMETHANE, 90.0d);
            EngineModel.setValue(CalcInput.FUELMETHANOL, 10.0d);
            EngineModel.setValue(CalcInput.MAXRPM, 7900.0d);
            EngineModel.setValue(CalcInput.POWER, 10000.0d);
            EngineModel.setValue(CalcInput.RODLENGTH, 6.86d);
            EngineModel.setValue(CalcInput.STROKE, 4.5d);
            EngineModel.setValue(CalcInput.TURBOMAXBOOST, 60.0d);
            EngineModel.setValue(CalcInput.WEIGHT, 2350.0d);
            EngineModel.setValue(CalcInput.WHEELBASE, 300.0d);
            new VehicleFile((Context) mainActivity).write();
            // The final sample. Five ratios are overwritten and three more are appended with
            // addGear.
            AppUtils.setSelectedVehicle(mainActivity, "Chevrolet Corvette");
            EngineModel.resetAll();
            AppUtils.inputI = "Chevrolet";
            AppUtils.inputJ = "Corvette";
            AppUtils.inputK = "Z06";
            AppUtils.engine = "Coupe";
            AppUtils.description = (String) updateVehicleList.tertiary;
            EngineModel.setValue(CalcInput.ASPTURBO, 0.0d);
            EngineModel.setValue(CalcInput.BORE, 4.06d);
            EngineModel.setValue(CalcInput.COMPRESSION, 11.5d);
            EngineModel.setValue(CalcInput.CYLINDERS, 8.0d);
            EngineModel.setValue(CalcInput.DISPLACEMENT, 378.347d);
            EngineModel.setValue(CalcInput.DRAGCOEFF, 0.29d);
            EngineModel.setValue(CalcInput.ENGINELAYOUT, 1.0d);
            EngineModel.setValue(CalcInput.MAXRPM, 8600.0d);
            EngineModel.setValue(CalcInput.POWER, 495.0d);
            EngineModel.setValue(CalcInput.TCSTALL, 2100.0d);
            EngineModel.setValue(CalcInput.STROKE, 3.62d);
            EngineModel.setValue(CalcInput.TORQUE, 470.0d);
            EngineModel.setValue(CalcInput.TRANSTYPE, 1.0d);
            EngineModel.setValue(CalcInput.TURBOMAXBOOST, 0.0d);
            EngineModel.setValue(CalcInput.WEIGHT, 3535.0d);
            EngineModel.setValue(CalcInput.WHEELBASE, 107.2d);
            regenMotor.setGearRatio(2.91d, 0);
            regenMotor.setGearRatio(1.76d, 1);
            regenMotor.setGearRatio(1.22d, 2);
            regenMotor.setGearRatio(0.88d, 3);
            regenMotor.setGearRatio(0.65d, 4);
            regenMotor.addGear(0.51d, 5000);
            regenMotor.addGear(0.4d, 5000);
            regenMotor.addGear(0.33d, 5000);
            new VehicleFile((Context) mainActivity).write();
        }
        // Runs on every start, after any seeding. It receives the activity's lifecycle scope, so
        // coroutine work started from it is cancelled when the activity is destroyed.
        new VehicleFile((Context) mainActivity).read(LifecycleOwnerKt.getLifecycleScope(mainActivity));
        File file = new File(AppUtils.getMapsDirPath(mainActivity));
        // Bundled maps are copied only when the maps folder is created by this call and is still
        // empty. One CompressorMapFile is written per string in the resource array.
        if (file.mkdirs()) {
            String[] strArrList = file.list();
            if (strArrList == null || strArrList.length == 0) {
                String[] stringArray = mainActivity.getResources().getStringArray(2130903043);
                for (String str5 : stringArray) {
                    new CompressorMapFile(str5).write(mainActivity);
                }
            }
        }
        // A job already held by the helper is cancelled before a new one is stored, so at most one
        // update job started this way is tracked at a time.
        Job job = (Job) updateVehicleList.secondary;
        if (job != null) {
            job.cancel(null);
        }
        // CoroutineStart.DEFAULT schedules the task at once on the lifecycle scope. The returned
        // Job is kept in secondary so it can be cancelled as above.
        updateVehicleList.secondary = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, EvlistLoaderKt.evlistUpdateTask(updateVehicleList));
        // Called only after all shared data is ready, and before setContentView, as the activity
        // lifecycle requires.
        super.onCreate(savedInstanceState);
        setContentView(2131492894);
        View viewFindViewById = findViewById(2131296896);
        // The toolbar becomes the action bar before the drawer toggle is built, because the toggle
        // drives the toolbar's navigation icon.
        setSupportActionBar(toolbar = (Toolbar) viewFindViewById);
        View viewFindViewById2 = findViewById(2131296424);
        drawerLayout = (DrawerLayout) viewFindViewById2;
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.drawerToggle = toggle;
        drawerLayout.addDrawerListener(toggle);
        drawerToggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(2131296650);
        navigationView.setNavigationItemSelectedListener(this.navigationListener);
        // A null tint list makes the drawer show item icons in their own colours instead of a
        // single tint.
        navigationView.setItemIconTintList(null);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this);
        this.pagerAdapter = tabPagerAdapter;
        Resources resources = getResources();
        String[] stringArray2 = resources.getStringArray(2130903067);
        String[] stringArray3 = resources.getStringArray(2130903060);
        // tabLimit is the number of System entries in the first resource array. The loop below
        // adds those same entries under "System".
        tabPagerAdapter.tabLimit = stringArray2.length;
        ArrayList<Integer> categoryStarts = tabPagerAdapter.fragmentIds;
        ArrayList<String> pageNames = tabPagerAdapter.names;
        // For each category, the index where its block starts goes into fragmentIds, then a
        // "<name> category" heading, then its pages. For example, if the first category had three
        // pages, it would start at 0 and fill names 0–3, and the next category would start at 4.
        for (int index = 0; index < 18; index++) {
            String category = categories[index];
            categoryStarts.add(Integer.valueOf(pageNames.size()));
            pageNames.add(category + " category");
            switch (category) {
                case "System":
                    Collections.addAll(pageNames, stringArray2);
                    break;
                case "Conversions":
                    new Conversions(tabPagerAdapter.activity).addCategoryNames(pageNames);
                    break;
                case "Optimizations":
                    Collections.addAll(pageNames, stringArray3);
                    break;
                case "Graphs":
                    pageNames.add("Graph vehicles");
                    pageNames.add("Graph values");
                    pageNames.add("Graph");
                    break;
                default:
                    // Ordinary categories list the name of every GearboxSpec whose notes equal the
                    // category name, in the order those specs were loaded.
                    for (GearboxSpec gearboxSpec : (ArrayList<GearboxSpec>) SharedLists2.items) {
                        if (category.equals(gearboxSpec.notes)) {
                            pageNames.add(gearboxSpec.name);
                        }
                    }
                    break;
            }
        }
        // Favorites and Recent each get a start index of their own at the end, so they behave like
        // single-page categories.
        categoryStarts.add(Integer.valueOf(pageNames.size()));
        pageNames.add("Favorites");
        categoryStarts.add(Integer.valueOf(pageNames.size()));
        pageNames.add("Recent");
        View pagerView = findViewById(2131296684);
        ViewPager2 viewPager2 = (ViewPager2) pagerView;
        this.pager = viewPager2;
        // Keeps one page on each side of the current one alive while swiping.
        viewPager2.setOffscreenPageLimit(1);
        pager.setAdapter(this.pagerAdapter);
        // Every page selection, whether from a swipe or from setPage, reaches onPageShown.
        ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        };
        pager.registerOnPageChangeCallback(pageCallback);
        // Registered with this activity as lifecycle owner, so the dispatcher removes the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBack(this);
            }
        });
        HelpLinkMovementMethod.INSTANCE.getClass();
        // A static back-reference for the help link handler. onDestroy clears it only if it still
        // points to this instance.
        HelpLinkMovementMethod.mainActivity = this;
        Looper mainLooper = Looper.getMainLooper();
        Handler mainHandler = new Handler(mainLooper);
        this.handler = mainHandler;
        // Runs the reset task once as soon as the main looper is free. onResume posts it again
        // with a delay.
        mainHandler.post(this.logoClickResetTask);
        // Pending purchases must be enabled for one-time products when the client is built.
        // startConnection is asynchronous, and PurchaseQuerier is called when the connection
        // finishes.
        this.billingClient = BillingClient.newBuilder(this).setListener(this.purchaseListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        billingClient.startConnection(new PurchaseQuerier(this));
    }

    /**
     * Forwards configuration changes to the drawer toggle so its state stays in step with the
     * drawer.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Clears the static reference only when it still names this instance. A newer instance may
     * already have replaced it, and clearing that would break help links there.
     */
    @Override
    public final void onDestroy() {
        if (HelpLinkMovementMethod.mainActivity == this) {
            HelpLinkMovementMethod.mainActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Removes pending reset posts before pausing, then writes the current vehicle so edits survive
     * the activity being stopped or killed.
     */
    @Override
    public final void onPause() {
        this.handler.removeCallbacks(this.logoClickResetTask);
        new VehicleFile((Context) this).write();
        super.onPause();
    }

    /**
     * Runs after onCreate, once the views exist. It loads the favorites and recent pages from
     * preferences, adds the default favorites on the first run, then opens the start page.
     */
    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBarDrawerToggle toggle = this.drawerToggle;
        String latest = null;
        // A second syncState after restoration, so the drawer icon matches a drawer state restored
        // from the saved bundle.
        toggle.syncState();
        UnitRegistry.favorites.clear();
        int favoriteIndex = 0;
        // The counter is raised before the key is built, so the keys read are "Favorite 1" through
        // "Favorite 50". Missing keys are skipped, so gaps in the numbering leave no null entries.
        while (favoriteIndex < 50) {
            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
            favoriteIndex++;
            String string = shared.getString("Favorite " + favoriteIndex, null);
            if (string != null) {
                UnitRegistry.favorites.add(string);
            }
        }
        SharedPreferences shared2 = PreferenceManager.getDefaultSharedPreferences(this);
        SelectionStore.graphNames.clear();
        int recentIndex = 0;
        // Reads "Recent 1" through "Recent 20" the same way. The list order follows the key
        // numbers, and onPageShown treats the last entry as the newest.
        while (recentIndex < 20) {
            recentIndex++;
            String string2 = shared2.getString("Recent " + recentIndex, null);
            if (string2 != null) {
                SelectionStore.graphNames.add(string2);
            }
        }
        SharedPreferences shared3 = PreferenceManager.getDefaultSharedPreferences(this);
        // The start page defaults to "Recent", and a null stored value is treated the same way.
        String string3 = shared3.getString("pref_start_page", "Recent");
        if (string3 == null) {
            string3 = "Recent";
        }
        if (!string3.equals("Recent") && !string3.equals("Search")) {
            string3.equals("Favorites");
        }
        // The flag is cleared before the three default favorites are added, so they are added only
        // on the first run.
        if (shared3.getBoolean("first_run", true)) {
            shared3.edit().putBoolean("first_run", false).apply();
            AppUtils.addFavorite(this, "Search");
            AppUtils.addFavorite(this, "Vehicles");
            AppUtils.addFavorite(this, "Conditions");
        }
        // With "Recent" as the start page, the newest recent page opens, or "Getting started" when
        // the list is empty. Any other setting opens the page of that name.
        if (string3.equals("Recent")) {
            ArrayList<String> recent = SelectionStore.graphNames;
            if (recent.size() > 0) {
                latest = (String) recent.get(recent.size() - 1);
            }
            showPage(latest == null ? "Getting started" : latest);
        } else {
            showPage(string3);
        }
    }

    /**
     * Each resume resets the stored logo click count to 0 and schedules the reset task 60 000 ms
     * later. onPause cancels it.
     */
    @Override
    public final void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("logo_clicks", 0).apply();
        this.handler.postDelayed(this.logoClickResetTask, 60000L);
    }

    /**
     * Page headings are stored as "<name> category", so the suffix is stripped before display.
     * "Engine category" would show as "Engine".
     */
    @Override
    public final void setTitle(CharSequence title) {
        this.toolbar.setTitle(title.toString().replace(" category", ""));
    }

    /**
     * The value 0 passed to setShowAsAction means SHOW_AS_ACTION_NEVER, which puts the item in the
     * overflow menu. The value 1 means SHOW_AS_ACTION_IF_ROOM, which puts it in the toolbar when
     * it fits.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623940, menu);
        menu.findItem(2131296304).setShowAsAction(0);
        menu.findItem(2131296332).setShowAsAction(0);
        menu.findItem(2131296323).setShowAsAction(0);
        menu.findItem(2131296331).setShowAsAction(0);
        menu.findItem(2131296334).setShowAsAction(0);
        menu.findItem(2131296335).setShowAsAction(0);
        menu.findItem(2131296319).setShowAsAction(0);
        menu.findItem(2131296330).setShowAsAction(1);
        menu.findItem(2131296318).setShowAsAction(1);
        menu.findItem(2131296322).setShowAsAction(1);
        menu.findItem(2131296333).setShowAsAction(1);
        menu.findItem(2131296320).setShowAsAction(1);
        menu.findItem(2131296313).setShowAsAction(1);
        menu.findItem(2131296337).setShowAsAction(1);
        menu.findItem(2131296314).setShowAsAction(0);
        menu.findItem(2131296315).setShowAsAction(0);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Rebuilt through invalidateOptionsMenu on every page change. Visibility is first set to a
     * base state, then adjusted by page name. The blocks run in order, so a later block can undo
     * an earlier one for the same item.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        TabPagerAdapter tabPagerAdapter = this.pagerAdapter;
        // The current page's name from the adapter list, indexed by currentPosition.
        Object item = tabPagerAdapter.names.get(this.currentPosition);
        String name = (String) item;
        // A linear search of the favorites for an exact match. The result decides which one of the
        // add and remove favourite items is visible.
        Iterator it = UnitRegistry.favorites.iterator();
        boolean isFavorite;
        while (true) {
            if (!it.hasNext()) {
                isFavorite = false;
                break;
            }
            if (name.equals((String) it.next())) {
                isFavorite = true;
                break;
            }
        }
        menu.findItem(2131296304).setVisible(!isFavorite);
        menu.findItem(2131296332).setVisible(isFavorite);
        // Each call passes two item ids, each paired with a visibility value. These lines set the
        // base state before the page-specific blocks below.
        FormulaUtil.setMenuItemsVisible(menu, 2131296323, true, 2131296331, true);
        FormulaUtil.setMenuItemsVisible(menu, 2131296334, true, 2131296335, true);
        FormulaUtil.setMenuItemsVisible(menu, 2131296319, true, 2131296330, false);
        FormulaUtil.setMenuItemsVisible(menu, 2131296322, false, 2131296318, false);
        FormulaUtil.setMenuItemsVisible(menu, 2131296333, false, 2131296320, false);
        FormulaUtil.setMenuItemsVisible(menu, 2131296313, false, 2131296337, false);
        FormulaUtil.setMenuItemsVisible(menu, 2131296314, false, 2131296315, false);
        if (name.equals("Getting started")) {
            FormulaUtil.setMenuItemsVisible(menu, 2131296335, false, 2131296319, false);
        }
        if (name.equals("Help")) {
            FormulaUtil.setMenuItemsVisible(menu, 2131296334, false, 2131296335, false);
            menu.findItem(2131296319).setVisible(false);
        }
        if (name.equals("Modules")) {
            // The stored click count unlocks two items at different thresholds. For example, 10
            // clicks shows the first item but not the second, and 21 or more shows both.
            int logoClicks = PreferenceManager.getDefaultSharedPreferences(this).getInt("logo_clicks", 0);
            menu.findItem(2131296314).setVisible(logoClicks > 7);
            menu.findItem(2131296315).setVisible(logoClicks > 20);
            menu.findItem(2131296335).setVisible(false);
            menu.findItem(2131296319).setVisible(false);
        }
        if (name.equals("Vehicles")) {
            FormulaUtil.setMenuItemsVisible(menu, 2131296330, true, 2131296318, true);
            FormulaUtil.setMenuItemsVisible(menu, 2131296333, true, 2131296320, true);
            FormulaUtil.setMenuItemsVisible(menu, 2131296335, false, 2131296319, false);
        }
        if (name.equals("Feedback")) {
            FormulaUtil.setMenuItemsVisible(menu, 2131296331, false, 2131296334, false);
            FormulaUtil.setMenuItemsVisible(menu, 2131296335, false, 2131296319, false);
            menu.findItem(2131296337).setVisible(true);
        }
        if (name.equals("Search")) {
            FormulaUtil.setMenuItemsVisible(menu, 2131296331, false, 2131296334, false);
            FormulaUtil.setMenuItemsVisible(menu, 2131296335, false, 2131296319, false);
        }
        if (name.equals("Settings")) {
            FormulaUtil.setMenuItemsVisible(menu, 2131296335, false, 2131296319, false);
        }
        // Pages that are reports, viewers or category headings hide the same pair of items that
        // several pages above also hide.
        if (name.equals("About") || name.equals("Reports") || name.equals("Fuel consumption") || name.equals("EV list") || name.equals("Bolts") || name.equals("Gauges") || name.equals("Hose") || name.equals("All stops") || name.equals("Strategy summary") || name.equals("Strategy details") || name.equals("Compressor maps") || name.endsWith(" category") || name.endsWith(" optimization")) {
            FormulaUtil.setMenuItemsVisible(menu, 2131296335, false, 2131296319, false);
        }
        // The Favorites page hides both favourite toggles, since adding the list itself to
        // favourites has no use.
        if (name.equals("Favorites")) {
            FormulaUtil.setMenuItemsVisible(menu, 2131296304, false, 2131296332, false);
            menu.findItem(2131296313).setVisible(true);
        }
        if (name.equals("Recent")) {
            menu.findItem(2131296313).setVisible(true);
        }
        // Table-style pages, such as curves, histories and stop lists, share one set of visible
        // items.
        switch (name) {
            case "Shift points":
            case "Maintenance history":
            case "EV torque curve":
            case "Four-link holes":
            case "Required stops":
            case "Transmission":
            case "Recharging":
            case "Power curve":
            case "EV motors":
            case "Maintenance tasks":
            case "Compression test":
            case "Refueling":
            case "Boost curve":
                FormulaUtil.setMenuItemsVisible(menu, 2131296330, true, 2131296320, true);
                FormulaUtil.setMenuItemsVisible(menu, 2131296313, true, 2131296322, true);
                break;
            default:
                break;
        }
        // Compressor maps reach this block as well as the long block above. This block runs later,
        // so it turns some items back on.
        if (name.equals("Compressor maps")) {
            FormulaUtil.setMenuItemsVisible(menu, 2131296330, true, 2131296322, true);
            menu.findItem(2131296320).setVisible(true);
        }
        if (name.equals("Statistics")) {
            FormulaUtil.setMenuItemsVisible(menu, 2131296330, true, 2131296320, true);
            menu.findItem(2131296313).setVisible(true);
        }
        if (name.equals("Graph vehicles")) {
            menu.findItem(2131296313).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The home button goes to the drawer toggle. Two item ids add or remove the current page name
     * as a favourite. Anything else is passed to the superclass, whose result is returned.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        ActionBarDrawerToggle toggle = this.drawerToggle;
        String latest = null;
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            toggle.onOptionsItemSelected(item);
        } else {
            int itemId = item.getItemId();
            // The name comes from the adapter at currentPosition, the same lookup
            // onPrepareOptionsMenu uses for its visibility choice.
            if (itemId == 2131296304) {
                latest = this.pagerAdapter.names.get(this.currentPosition);
                if (latest != null) {
                    AppUtils.addFavorite(this, latest);
                }
            } else if (itemId == 2131296332) {
                latest = this.pagerAdapter.names.get(this.currentPosition);
                if (latest != null) {
                    AppUtils.removeFavorite(this, latest);
                }
            } else {
                handled = super.onOptionsItemSelected(item);
            }
        }
        return handled;
    }

    /**
     * Looks up the page's position by name in the adapter and switches to it without animation.
     */
    public final void showPage(String name) {
        TabPagerAdapter tabPagerAdapter = this.pagerAdapter;
        setPage(tabPagerAdapter.indexOfName(name));
    }

    /**
     * smoothScroll is false, so the page jumps directly. A change of position fires onPageSelected
     * and therefore onPageShown.
     */
    public final void setPage(int position) {
        ViewPager2 viewPager2 = this.pager;
        viewPager2.setCurrentItem(position, false);
    }

    /**
     * Needs a network connection. Without one it shows a toast and leaves both the preference and
     * the page unchanged.
     */
    public final void openHelp(String name) {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(findViewById(android.R.id.content), "No Internet connection");
            return;
        }
        // The help context is the stored server_url preference followed by "/help/" and the name.
        // It is saved before the Help page opens, so that page can read it.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("Help context", PreferenceManager.getDefaultSharedPreferences(this).getString("server_url", "https://app-server.example") + "/help/".concat(name)).apply();
        showPage("Help");
    }

    /**
     * Maps a display name to a product key. Lowercasing uses Locale.US so the device language
     * cannot change the result, and spaces become underscores. For example, "Four Link" looks up
     * "module.four_link". The method returns quietly if no module or no product details are found.
     */
    public final void launchPurchase(String module) {
        Locale locale = Locale.US;
        CategoryItem item = AppConfig.findModule("module.".concat(module.toLowerCase(locale).replace(" ", "_")));
        if (item == null) {
            return;
        }
        ProductDetails productDetails = item.productDetails;
        if (productDetails == null) {
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder();
        params.setProductDetails(productDetails);
        // An offer token is added only when the product has one-time purchase offer details with a
        // non-null token.
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            String token = productDetails.getOneTimePurchaseOfferDetails().getOfferToken();
            if (token != null) {
                params.setOfferToken(token);
            }
        }
        List productParamsList = Collections.singletonList(params.build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productParamsList).build();
        BillingClient client = this.billingClient;
        BillingResult billingResult = client.launchBillingFlow(this, billingFlowParams);
        // A response code of 0 is BillingResponseCode.OK. Any other code is logged with the
        // client's debug message. The purchase result itself arrives later through
        // purchaseListener.
        if (billingResult.getResponseCode() != 0) {
            AppUtils.appendLog("purchaseRequest", billingResult.getDebugMessage());
        }
    }

    /**
     * The page callback: remembers the position, shows the page name as the title, records the
     * page as the most recent one (at most 20) and rebuilds the menu for it.
     */
    public final void onPageShown(int position) {
        // A position is pushed only when it differs from the top of the stack. With [3, 7, 12],
        // Back removes 12 and calls setPage(7). The callback then sees 7 on top and does not push
        // it again.
        this.currentPosition = position;
        if (backStack.isEmpty() || backStack.get(backStack.size() - 1) != position) {
            backStack.add(position);
        }
        // The same page name is used for the title, the recent list and the menu rebuild.
        String name = this.pagerAdapter.names.get(position);
        setTitle(name);
        // The Recent page is never recorded in the list it displays.
        if (!name.equals("Recent")) {
            // remove then add moves an existing name to the end, so a page never appears twice.
            // Trimming from the front drops the oldest: a 21st distinct page removes entry 0.
            ArrayList<String> recent = SelectionStore.graphNames;
            recent.remove(name);
            recent.add(name);
            while (recent.size() > 20) {
                recent.remove(0);
            }
            AppUtils.saveRecents(this);
        }
        // Makes the framework call onPrepareOptionsMenu again, so the items match the new page
        // name.
        invalidateOptionsMenu();
    }

    /** Back closes an open drawer, else returns to the page shown before, else leaves the app. */
    public final void onBack(OnBackPressedCallback callback) {
        // An open drawer takes priority over page history.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (backStack.size() > 1) {
            backStack.remove(backStack.size() - 1);
            setPage(backStack.get(backStack.size() - 1));
        } else {
            // The callback is disabled around the dispatcher call so the next handler, by default
            // finishing the activity, runs instead of this one. It is re-enabled afterwards in
            // case the activity stays open.
            callback.setEnabled(false);
            getOnBackPressedDispatcher().onBackPressed();
            callback.setEnabled(true);
        }
    }

    /** A drawer item names a module (its category page), or the Favorites or Recent page. */
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Module titles map to their "<title> category" heading. For example, "Engine" opens
        // "Engine category", while "Favorites" and "Recent" are page names as they stand. The
        // drawer is closed after the page switch, and returning true marks the item as selected.
        String title = String.valueOf(item.getTitle());
        showPage(title.equals("Favorites") || title.equals("Recent") ? title : title + " category");
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
