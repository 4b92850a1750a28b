// Stand-in for JPush's CustomMessage (cn.jpush.android, not served: the only JPush artifact in the
// registry is the server-side REST client): a custom (in-app) message as the receiver gets it.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
