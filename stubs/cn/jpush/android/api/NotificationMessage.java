// Stand-in for JPush's NotificationMessage (cn.jpush.android, not served): a notification as the
// receiver gets it. notificationExtras is the JSON of the push's extras.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "'}";
    }
}
