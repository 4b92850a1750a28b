/*
 * An empty subclass of JPush's JCommonService; all its behavior is inherited.
 */
package com.lanridex.eduapp.jiguangpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
