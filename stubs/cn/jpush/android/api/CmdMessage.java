// Stand-in for JPush's CmdMessage (cn.jpush.android, not served). The app only logs it.
package cn.jpush.android.api;

public class CmdMessage {
}
