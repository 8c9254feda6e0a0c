/*
 * Shared constants: short identifier strings, a few Chinese message texts mixed among them, and
 * one integer. Interface fields are implicitly public static final, so each is a compile-time
 * constant.
 */
package com.example.egobus.egobusdriver.utils;

/**
 * 常量设置
 */

public interface ConstantUtil {

    String Username = "username";
    String Password = "password";
    String EditUsername = "edit_username";
    String BindState = "bindState";
    String DriverId = "driverid";
    /**
     * Unlike the identifier strings around it, this and ReLogin and ReSelectCar hold Chinese
     * message text.
     */
    String NoDriverId = "司机信息不存在";
    String IsFirstLogin = "isFirstLogin";
    String Token = "token";
    String ReLogin = "请重新登录";
    String IsSelectCar = "isSelectCar";
    String ReSelectCar = "请重新选择车辆";
    String IsChangePwd = "isChangePwd";
    String OldPwd = "old_pwd";
    String VehicleId = "vehicleId";
    String IsNextStation = "isNextStation";
    String NextStation = "nextStation";
    String RefreshTodayTask = "refreshTodayTask";
    String IsRefreshTaskDetail = "isRefreshTaskDetail";
    String Longitude = "longitude";
    String Latitude = "latitude";
    String ShowStandBtn = "show_stand_btn";
    String NoShowStandBtn = "no_show_stand_btn";
    String IsAlreadySelectcar = "is_already_selectcar";
    /**
     * The only int constant. As a compile-time constant it is inlined into code that uses it, so
     * changing it requires recompiling those classes.
     */
    int RefreshGPS = 110;
}
