package com.zalvalor.pro;

import F.c_2;
import F.d_2;

import Q1.m_2;

import a0.z_2;

import app.calc.CalcReports;

import app.core.AppConfig;

import app.dispatch.ColumnSeries;

import app.shape.EngineModel;

import app.maintenance.MaintenanceData;

import app.calc.output.CalcOutputs;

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
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.H_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.play_billing.E_2;
import com.google.android.material.navigation.NavigationView;

import d.b;
import d.i_2;

import j2.j_2;

import k2.S_2;
import k2.o_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import o0.a_2;
import o0.t_2;
import o0.v_2;

import ui.AppUtils;
import app.ui.CalcInput;
import app.ui.CalcSetting;
import app.ui.CategoryItem;
import app.ui.CompressorMapFile;
import app.ui.Conversions;
import app.ui.EvlistLoader;
import ui.FavoritesStore;
import app.ui.GearboxSpec;
import app.ui.HelpLinkMovementMethod;
import app.ui.InputRow;
import ui.MenuHelper;
import ui.ModuleList;
import app.ui.PurchaseListener;
import app.ui.SelectionStore;
import ui.SettingsList;
import app.ui.SharedLists2;
import app.ui.SharedState;
import app.ui.TabPagerAdapter;
import app.ui.UnitRegistry;
import app.ui.VehicleTable;

public final class MainActivity extends i_2 {
    public a_2 billingClient;
    public b drawerToggle;
    public DrawerLayout drawerLayout;
    public Handler handler;
    public Toolbar toolbar;
    public ViewPager2 pager;
    public TabPagerAdapter pagerAdapter;
    public int currentPosition;
    public final LogoClickResetTask logoClickResetTask = new LogoClickResetTask(13, this);
    public final PurchaseListener purchaseListener = new PurchaseListener(this);
    public final PurchaseListener navigationListener = new PurchaseListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        (Build.VERSION.SDK_INT >= 31 ? new c_2(this) : new d_2(this)).a();
        final CalcReports updateVehicleList = new CalcReports(this);
        SharedLists2.items.clear();
        String[] calculatorDefinitions = AppUtils.calculatorDefinitions;
        for (int index = 0; index < 173; index++) {
            String definition = calculatorDefinitions[index];
            SharedLists2.items.add(new GearboxSpec(definition));
        }
        SettingsList.items.clear();
        String[] settingDefinitions = AppUtils.settingDefinitions;
        for (int index = 0; index < 245; index++) {
            String definition = settingDefinitions[index];
            SettingsList.items.add(new CalcSetting(definition));
        }
        SharedState.inputRows.clear();
        String[] inputDefinitions = AppUtils.inputDefinitions;
        for (int index = 0; index < 489; index++) {
            String definition = inputDefinitions[index];
            SharedState.inputRows.add(new InputRow(definition));
        }
        MainActivity mainActivity = (MainActivity) updateVehicleList.primary;
        ModuleList.items.clear();
        String[] categories = AppUtils.categories;
        for (int index = 0; index < 18; index++) {
            String category = categories[index];
            ModuleList.items.add(new CategoryItem(category));
        }
        String purchased = mainActivity.getSharedPreferences(z_2.b(mainActivity), 0).getString("preference_7", "");
        for (String str3 : (String[]) j_2.k0(AppUtils.invertChars(purchased == null ? "" : purchased), new char[]{'|'}).toArray(new String[0])) {
            if (str3.length() > 0) {
                AppConfig.setProductPurchased(str3, "");
            }
        }
        // Installed companion apps unlock the matching modules
        for (String str4 : new String[]{"brake", "chassis", "engine", "fourlink", "performance", "strategy", "suspension", "tire", "turbo"}) {
            PackageManager packageManager = mainActivity.getPackageManager();
            try {
                if (Build.VERSION.SDK_INT >= 33) {
                    packageManager.getPackageInfo("com.speed_wiz." + str4, PackageManager.PackageInfoFlags.of(0));
                } else {
                    packageManager.getPackageInfo("com.speed_wiz." + str4, 0);
                }
                String strReplace2 = str4;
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
            AppUtils.make = "Ducati";
            AppUtils.model = "Monster";
            AppUtils.trim = "";
            AppUtils.engine = "Motorcycle";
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
            new VehicleFile((Context) mainActivity).write();
            AppUtils.setSelectedVehicle(mainActivity, "Ford GT40");
            EngineModel.resetAll();
            AppUtils.make = "Ford";
            AppUtils.model = "GT40";
            AppUtils.trim = "MkI";
            AppUtils.engine = "Coupe";
            AppUtils.description = "1965";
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
            EngineModel.setValue(CalcInput.WEIGHT, 2400.0d);
            EngineModel.setValue(CalcInput.WEIGHTLF, 550.0d);
            EngineModel.setValue(CalcInput.WEIGHTRF, 550.0d);
            EngineModel.setValue(CalcInput.WEIGHTLR, 650.0d);
            EngineModel.setValue(CalcInput.WEIGHTRR, 650.0d);
            EngineModel.setValue(CalcInput.WEIGHTREAR, 1300.0d);
            EngineModel.setValue(CalcInput.WHEELBASE, 95.0d);
            EngineModel.setValue(CalcInput.WHEELWIDTH, 12.0d);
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
            AppUtils.setSelectedVehicle(mainActivity, "IndyCar");
            EngineModel.resetAll();
            AppUtils.make = "Dallara";
            AppUtils.model = "DW12";
            AppUtils.trim = "";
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
            AppUtils.setSelectedVehicle(mainActivity, "Le Mans Prototype");
            EngineModel.resetAll();
            AppUtils.make = "Porsche";
            AppUtils.model = "919";
            AppUtils.trim = "Hybrid";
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
            AppUtils.make = "Mazda";
            AppUtils.model = "Miata";
            AppUtils.trim = "";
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
            AppUtils.make = "Ford";
            AppUtils.model = "Mustang";
            AppUtils.trim = "";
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
            AppUtils.make = "Porsche";
            AppUtils.model = "911";
            AppUtils.trim = "GT3";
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
            regenMotor.setGearRatio(3.75d, 0);
            regenMotor.setGearRatio(2.38d, 0);
            regenMotor.setGearRatio(1.72d, 0);
            regenMotor.setGearRatio(1.34d, 0);
            regenMotor.setGearRatio(1.11d, 0);
            regenMotor.setGearRatio(0.96d, 0);
            regenMotor.setGearRatio(0.84d, 0);
            new VehicleFile((Context) mainActivity).write();
            AppUtils.setSelectedVehicle(mainActivity, "Tesla Model 3");
            EngineModel.resetAll();
            AppUtils.make = "Tesla";
            AppUtils.model = "Model 3";
            AppUtils.trim = "Performance";
            AppUtils.engine = "Sedan";
            AppUtils.description = (String) updateVehicleList.tertiary;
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
            regenMotor.clear();
            regenMotor.addGear(1.0d, 0);
            VehicleTable motorTwo = SharedState.motorTwo;
            ((List) motorTwo.items).clear();
            motorTwo.addTorquePoint(0, 480);
            motorTwo.addTorquePoint(50, 480);
            motorTwo.addTorquePoint(55, 478);
            motorTwo.addTorquePoint(200, 350);
            VehicleTable motorOne = SharedState.motorOne;
            motorOne.clear();
            motorOne.addMotor(4, 200.0d, 18700, 9.0d, 95, 95, 95, 95);
            motorOne.addMotor(5, 300.0d, 18700, 9.0d, 95, 95, 95, 95);
            new VehicleFile((Context) mainActivity).write();
            AppUtils.setSelectedVehicle(mainActivity, "Top Fuel Dragster");
            EngineModel.resetAll();
            AppUtils.make = "McKinney";
            AppUtils.model = "Top Fuel";
            AppUtils.trim = "";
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
            AppUtils.setSelectedVehicle(mainActivity, "Chevrolet Corvette");
            EngineModel.resetAll();
            AppUtils.make = "Chevrolet";
            AppUtils.model = "Corvette";
            AppUtils.trim = "Z06";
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
        new VehicleFile((Context) mainActivity).read(H_2.a(mainActivity));
        File file = new File(AppUtils.getMapsDirPath(mainActivity));
        if (file.mkdirs()) {
            String[] strArrList = file.list();
            if (strArrList == null || strArrList.length == 0) {
                String[] stringArray = mainActivity.getResources().getStringArray(2130903043);
                for (String str5 : stringArray) {
                    new CompressorMapFile(str5).write(mainActivity);
                }
            }
        }
        S_2 job = (S_2) updateVehicleList.secondary;
        if (job != null) {
            o_2.b(job);
        }
        updateVehicleList.secondary = o_2.h(H_2.a(mainActivity), null, new EvlistLoader(updateVehicleList, null), 3);
        super.onCreate(savedInstanceState);
        setContentView(2131492894);
        View viewFindViewById = findViewById(2131296896);
        v(toolbar = (Toolbar) viewFindViewById);
        View viewFindViewById2 = findViewById(2131296424);
        drawerLayout = (DrawerLayout) viewFindViewById2;
        b toggle = new b(this, drawerLayout, toolbar);
        this.drawerToggle = toggle;
        drawerLayout.a(toggle);
        drawerToggle.e();
        NavigationView navigationView = (NavigationView) findViewById(2131296650);
        navigationView.setNavigationItemSelectedListener(this.navigationListener);
        navigationView.setItemIconTintList(null);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this);
        this.pagerAdapter = tabPagerAdapter;
        Resources resources = getResources();
        String[] stringArray2 = resources.getStringArray(2130903067);
        String[] stringArray3 = resources.getStringArray(2130903060);
        tabPagerAdapter.tabLimit = stringArray2.length;
        ArrayList categoryStarts = tabPagerAdapter.fragmentIds;
        ArrayList pageNames = tabPagerAdapter.names;
        for (int index = 0; index < 18; index++) {
            String category = categories[index];
            categoryStarts.add(Integer.valueOf(pageNames.size()));
            pageNames.add(category + " category");
            switch (category) {
                case "System":
                    m_2.B0(pageNames, stringArray2);
                    break;
                case "Conversions":
                    new Conversions(tabPagerAdapter.activity).addNames(pageNames);
                    break;
                case "Optimizations":
                    m_2.B0(pageNames, stringArray3);
                    break;
                case "Graphs":
                    pageNames.add("Graph vehicles");
                    pageNames.add("Graph values");
                    pageNames.add("Graph");
                    break;
                default:
                    for (GearboxSpec gearboxSpec : (ArrayList<GearboxSpec>) SharedLists2.items) {
                        if (category.equals(gearboxSpec.category)) {
                            pageNames.add(gearboxSpec.name);
                        }
                    }
                    break;
            }
        }
        categoryStarts.add(Integer.valueOf(pageNames.size()));
        pageNames.add("Favorites");
        categoryStarts.add(Integer.valueOf(pageNames.size()));
        pageNames.add("Recent");
        View pagerView = findViewById(2131296684);
        ViewPager2 viewPager2 = (ViewPager2) pagerView;
        this.pager = viewPager2;
        viewPager2.setOffscreenPageLimit(1);
        pager.setAdapter(this.pagerAdapter);
        androidx.viewpager2.adapter.b pageCallback = new androidx.viewpager2.adapter.b(2, this);
        ((ArrayList) pager.i.b).add(pageCallback);
        h().a(this, new androidx.fragment.app.y_2(this, 2));
        HelpLinkMovementMethod.INSTANCE.getClass();
        HelpLinkMovementMethod.mainActivity = this;
        Looper mainLooper = Looper.getMainLooper();
        Handler mainHandler = new Handler(mainLooper);
        this.handler = mainHandler;
        mainHandler.post(this.logoClickResetTask);
        CalcOutputs pendingPurchasesParams = new CalcOutputs(0);
        androidx.emoji2.text.f_2 purchasesUpdatedListener = new androidx.emoji2.text.f_2(this);
        purchasesUpdatedListener.c = this.purchaseListener;
        purchasesUpdatedListener.a = pendingPurchasesParams;
        if (((PurchaseListener) purchasesUpdatedListener.c) == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (((CalcOutputs) purchasesUpdatedListener.a) == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        ((CalcOutputs) purchasesUpdatedListener.a).getClass();
        a_2 client;
        if (((PurchaseListener) purchasesUpdatedListener.c) != null) {
            CalcOutputs params = (CalcOutputs) purchasesUpdatedListener.a;
            PurchaseListener listener = (PurchaseListener) purchasesUpdatedListener.c;
            client = purchasesUpdatedListener.a() ? new t_2(params, this, listener) : new a_2(params, this, listener);
        } else {
            CalcOutputs params = (CalcOutputs) purchasesUpdatedListener.a;
            client = purchasesUpdatedListener.a() ? new t_2(params, this) : new a_2(params, this);
        }
        this.billingClient = client;
        client.f(new d_2(this));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        b toggle = this.drawerToggle;
        toggle.a.h();
        toggle.e();
    }

    @Override
    public final void onPause() {
        this.handler.removeCallbacks(this.logoClickResetTask);
        new VehicleFile((Context) this).write();
        super.onPause();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        b toggle = this.drawerToggle;
        String latest = null;
        toggle.e();
        UnitRegistry.recentUnits.clear();
        int favoriteIndex = 0;
        while (favoriteIndex < 50) {
            SharedPreferences shared = getSharedPreferences(z_2.b(this), 0);
            favoriteIndex++;
            String string = shared.getString("Favorite " + favoriteIndex, null);
            if (string != null) {
                UnitRegistry.recentUnits.add(string);
            }
        }
        SharedPreferences shared2 = getSharedPreferences(z_2.b(this), 0);
        SelectionStore.graphNames.clear();
        int recentIndex = 0;
        while (recentIndex < 20) {
            recentIndex++;
            String string2 = shared2.getString("Recent " + recentIndex, null);
            if (string2 != null) {
                SelectionStore.graphNames.add(string2);
            }
        }
        SharedPreferences shared3 = getSharedPreferences(z_2.b(this), 0);
        String string3 = shared3.getString("pref_start_page", "Recent");
        if (string3 == null) {
            string3 = "Recent";
        }
        if (!string3.equals("Recent") && !string3.equals("Search")) {
            string3.equals("Favorites");
        }
        if (shared3.getBoolean("first_run", true)) {
            shared3.edit().putBoolean("first_run", false).apply();
            AppUtils.addFavorite(this, "Search");
            AppUtils.addFavorite(this, "Vehicles");
            AppUtils.addFavorite(this, "Conditions");
        }
        if (string3.equals("Recent")) {
            ArrayList recent = SelectionStore.graphNames;
            if (recent.size() > 0) {
                latest = (String) recent.get(recent.size() - 1);
            }
            showPage(latest == null ? "Getting started" : latest);
        } else {
            showPage(string3);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        getSharedPreferences(z_2.b(this), 0).edit().putInt("logo_clicks", 0).apply();
        this.handler.postDelayed(this.logoClickResetTask, 60000L);
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.toolbar.setTitle(j_2.i0(title.toString(), " category", ""));
    }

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

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        TabPagerAdapter tabPagerAdapter = this.pagerAdapter;
        Object item = tabPagerAdapter.names.get(this.currentPosition);
        String name = (String) item;
        Iterator it = UnitRegistry.recentUnits.iterator();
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
        MenuHelper.setMenuItemsVisible(menu, 2131296323, true, 2131296331, true);
        MenuHelper.setMenuItemsVisible(menu, 2131296334, true, 2131296335, true);
        MenuHelper.setMenuItemsVisible(menu, 2131296319, true, 2131296330, false);
        MenuHelper.setMenuItemsVisible(menu, 2131296322, false, 2131296318, false);
        MenuHelper.setMenuItemsVisible(menu, 2131296333, false, 2131296320, false);
        MenuHelper.setMenuItemsVisible(menu, 2131296313, false, 2131296337, false);
        MenuHelper.setMenuItemsVisible(menu, 2131296314, false, 2131296315, false);
        if (name.equals("Getting started")) {
            MenuHelper.setMenuItemsVisible(menu, 2131296335, false, 2131296319, false);
        }
        if (name.equals("Help")) {
            MenuHelper.setMenuItemsVisible(menu, 2131296334, false, 2131296335, false);
            menu.findItem(2131296319).setVisible(false);
        }
        if (name.equals("Modules")) {
            int logoClicks = getSharedPreferences(z_2.b(this), 0).getInt("logo_clicks", 0);
            menu.findItem(2131296314).setVisible(logoClicks > 7);
            menu.findItem(2131296315).setVisible(logoClicks > 20);
            menu.findItem(2131296335).setVisible(false);
            menu.findItem(2131296319).setVisible(false);
        }
        if (name.equals("Vehicles")) {
            MenuHelper.setMenuItemsVisible(menu, 2131296330, true, 2131296318, true);
            MenuHelper.setMenuItemsVisible(menu, 2131296333, true, 2131296320, true);
            MenuHelper.setMenuItemsVisible(menu, 2131296335, false, 2131296319, false);
        }
        if (name.equals("Feedback")) {
            MenuHelper.setMenuItemsVisible(menu, 2131296331, false, 2131296334, false);
            MenuHelper.setMenuItemsVisible(menu, 2131296335, false, 2131296319, false);
            menu.findItem(2131296337).setVisible(true);
        }
        if (name.equals("Search")) {
            MenuHelper.setMenuItemsVisible(menu, 2131296331, false, 2131296334, false);
            MenuHelper.setMenuItemsVisible(menu, 2131296335, false, 2131296319, false);
        }
        if (name.equals("Settings")) {
            MenuHelper.setMenuItemsVisible(menu, 2131296335, false, 2131296319, false);
        }
        if (name.equals("About") || name.equals("Reports") || name.equals("Fuel consumption") || name.equals("EV list") || name.equals("Bolts") || name.equals("Gauges") || name.equals("Hose") || name.equals("All stops") || name.equals("Strategy summary") || name.equals("Strategy details") || name.equals("Compressor maps") || j_2.X(name, " category") || j_2.X(name, " optimization")) {
            MenuHelper.setMenuItemsVisible(menu, 2131296335, false, 2131296319, false);
        }
        if (name.equals("Favorites")) {
            MenuHelper.setMenuItemsVisible(menu, 2131296304, false, 2131296332, false);
            menu.findItem(2131296313).setVisible(true);
        }
        if (name.equals("Recent")) {
            menu.findItem(2131296313).setVisible(true);
        }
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
                MenuHelper.setMenuItemsVisible(menu, 2131296330, true, 2131296320, true);
                MenuHelper.setMenuItemsVisible(menu, 2131296313, true, 2131296322, true);
                break;
            default:
                break;
        }
        if (name.equals("Compressor maps")) {
            MenuHelper.setMenuItemsVisible(menu, 2131296330, true, 2131296322, true);
            menu.findItem(2131296320).setVisible(true);
        }
        if (name.equals("Statistics")) {
            MenuHelper.setMenuItemsVisible(menu, 2131296330, true, 2131296320, true);
            menu.findItem(2131296313).setVisible(true);
        }
        if (name.equals("Graph vehicles")) {
            menu.findItem(2131296313).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        b toggle = this.drawerToggle;
        String latest = null;
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            toggle.f();
        } else {
            int itemId = item.getItemId();
            if (itemId == 2131296304) {
                ArrayList recent = SelectionStore.graphNames;
                if (recent.size() > 0) {
                    latest = (String) recent.get(recent.size() - 1);
                }
                if (latest != null) {
                    AppUtils.addFavorite(this, latest);
                }
            } else if (itemId == 2131296332) {
                ArrayList recent = SelectionStore.graphNames;
                if (recent.size() > 0) {
                    latest = (String) recent.get(recent.size() - 1);
                }
                if (latest != null) {
                    AppUtils.removeFavorite(this, latest);
                }
            } else {
                handled = super.onOptionsItemSelected(item);
            }
        }
        return handled;
    }

    public final void showPage(String name) {
        TabPagerAdapter tabPagerAdapter = this.pagerAdapter;
        setPage(tabPagerAdapter.indexOfName(name));
    }

    public final void setPage(int position) {
        ViewPager2 viewPager2 = this.pager;
        Object ignored = viewPager2.t.h;
        viewPager2.b(position, false);
    }

    public final void openHelp(String name) {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(findViewById(android.R.id.content), "No Internet connection");
            return;
        }
        getSharedPreferences(z_2.b(this), 0).edit().putString("Help context", "https://app.example/help/".concat(name)).apply();
        showPage("Help");
    }

    public final void launchPurchase(String module) {
        Locale locale = Locale.US;
        CategoryItem item = AppConfig.findModule("module.".concat(j_2.i0(MenuHelper.lowerCase(locale, "US", module, locale, "toLowerCase(...)"), " ", "_")));
        if (item == null) {
            return;
        }
        o0.f_2 productDetails = item.productDetails;
        if (productDetails == null) {
            return;
        }
        ColumnSeries params = new ColumnSeries(24, false);
        params.productDetails = productDetails;
        if (productDetails.a() != null) {
            productDetails.a().getClass();
            String token = productDetails.a().b;
            if (token != null) {
                params.offerToken = token;
            }
        }
        o0.f_2 details = (o0.f_2) params.productDetails;
        if (details == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        if (details.h != null && ((String) params.offerToken) == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        List productParamsList = p0.a_2.O(new o0.b(params));
        ArrayList arrayList = new ArrayList<>(productParamsList);
        boolean isEmpty = arrayList.isEmpty();
        if (isEmpty) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        arrayList.forEach(new v_2());
        o0.c_2 billingFlowParams = new o0.c_2();
        billingFlowParams.a = !isEmpty && !((o0.b) arrayList.get(0)).a.d().isEmpty();
        int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
        boolean noExternalTransaction = TextUtils.isEmpty(null);
        if (hasOldPurchase != 0 && !noExternalTransaction) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        billingFlowParams.b = new AppConfig(0);
        billingFlowParams.d = new ArrayList<>();
        billingFlowParams.c = E_2.k(arrayList);
        a_2 client = this.billingClient;
        o0.d_2 billingResult = client.d(this, billingFlowParams);
        if (billingResult.a != 0) {
            AppUtils.appendLog("purchaseRequest", billingResult.b);
        }
    }
}
