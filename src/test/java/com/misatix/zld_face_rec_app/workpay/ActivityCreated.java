/*
 * Gives empty bodies to every lifecycle callback except onActivityCreated, which stays abstract,
 * so a subclass registered with an Application need only write that one method.
 */
package com.misatix.zld_face_rec_app.workpay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Lifecycle callbacks of which only onActivityCreated is of interest. */
abstract class ActivityCreated implements Application.ActivityLifecycleCallbacks {
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
