/*
 * A JPushMessageReceiver subclass that overrides nothing, so all of its behavior is inherited.
 */
package com.misatix.zld_face_rec_app.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

public class CustomReceiver extends JPushMessageReceiver {
}
