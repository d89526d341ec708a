// Stand-in for the JPush push SDK's JPushInterface: no push service here; it keeps the init/stop state
// and a registration id derived from the app's package once init has run.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static boolean stopped = true;
    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        stopped = false;
        if (registrationId.isEmpty()) {
            String packageName = context.getApplicationContext().getPackageName();
            registrationId = String.format("%08x%08x", packageName.hashCode(), packageName.length());
        }
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    /** Empty until init has run, as before a registration. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
