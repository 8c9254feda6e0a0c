/*
 * Hands navigation to an installed map app. isInstallByRead asks the package manager whether a
 * package exists. goToNaviActivity builds the app's navi URI from its arguments and sends it only
 * to the package named in MAP_PACKAGE.
 */
package com.example.egobus.egobusdriver.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.example.egobus.egobusdriver.utils.EgoBusDriverApp;

/**
 * 调起手机上的地图应用进行导航
 */
public class AMapUtil {

    private static final String MAP_PACKAGE = "com.autonavi.minimap";

    /**
     * 手机上是否装有该包名的应用
     */
    public static boolean isInstallByRead(String packageName) {
        try {
            // Flag 0 asks for no extra package data; only whether the lookup throws matters.
            EgoBusDriverApp.sContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开地图应用，导航到 lat/lon
     */
    public static void goToNaviActivity(Context context, String sourceApplication, String poiname,
                                        String lat, String lon, String dev, String style) {
        String uri = "androidamap://navi?sourceApplication=" + sourceApplication + "&poiname=" + poiname
                + "&lat=" + lat + "&lon=" + lon + "&dev=" + dev + "&style=" + style;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package means only that app can handle the intent. If the app is missing,
        // startActivity throws ActivityNotFoundException, so checking isInstallByRead first avoids
        // that.
        intent.setPackage(MAP_PACKAGE);
        context.startActivity(intent);
    }
}
