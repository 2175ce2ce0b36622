package it.syberel.veladivertite;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import app.catalog.ResourceIds;
import app.catalog.NavigationState;

import java.util.List;

public class MyApplication extends Application {

    /////////////////////////////////////////////////////////////
    // APPLICATION ONCREATE
    /////////////////////////////////////////////////////////////

    @Override
    public void onCreate() {

        super.onCreate();

        NavigationState.googleApiKey = getResources().getString(R.string.google_api_key);
        Context appContext = getApplicationContext();                                  // We store the application context for later usage

        // Disabled on Android versions before Lollipop
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NavigationState.circleMenuEnabled = false;
        }

        // Retrieving the name of the first running process
        if ( appContext != null) {
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
            if (processList != null) {
                // Only the first entry is kept; the break ends the loop, and a null list leaves
                // appPackage unchanged.
                for (ActivityManager.RunningAppProcessInfo process : processList) {
                    NavigationState.appPackage = process.processName;
                    Log.d("CustomerValue", "packageString: " + NavigationState.appPackage);
                    break;
                }
            }
        }

        NavigationState.rootSiteName = "veladivertite";


        // WE SAVE THAT THE APPLICATION WAS OPENED ONE ADDITIONAL TIME
        if (appContext != null) {
            // The file name comes from a resource, so changing that string starts the count over.
            SharedPreferences prefs = appContext.getSharedPreferences(
                    appContext.getString(ResourceIds.openedTimes), Context.MODE_PRIVATE);

            // Defaults to 0 when missing, so the first launch stores 1.
            int times = prefs.getInt("openedTimes", 0);
            times++;

            //Save in the preferences
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("openedTimes", times);
            // apply() writes asynchronously, so startup does not block on disk.
            editor.apply();
        }

        // Must stay after rootSiteName is assigned above, or the pushed screen name would be the
        // old value.
        NavigationState.pushScreenAt(NavigationState.rootSiteName, 1);
    }
}
