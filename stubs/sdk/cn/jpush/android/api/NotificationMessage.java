// Stand-in for the JPush push SDK's NotificationMessage: the opened notification handed to
// JPushMessageReceiver.onNotifyMessageOpened (the app reads none of its fields).
package cn.jpush.android.api;

public class NotificationMessage {
}
