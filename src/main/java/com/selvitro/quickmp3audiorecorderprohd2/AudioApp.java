/*
 * Stores the application context in a static field when the application is created. It also checks
 * whether MainService is running by scanning the services that ActivityManager reports.
 */
package com.selvitro.quickmp3audiorecorderprohd2;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

/**
 * The application named in the manifest. It holds the application context that the fragments,
 * services and storage helpers read before they have one of their own.
 */
public class AudioApp extends Application {

    /**
     * This is null until onCreate runs, so readers that run earlier, isServiceRunning included,
     * get no context.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * Matches MainService by class name among the services ActivityManager reports.
     */
    public static boolean isServiceRunning() {
        // Integer.MAX_VALUE asks for every running service, so no size limit can cut off the
        // class-name match.
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (MainService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
