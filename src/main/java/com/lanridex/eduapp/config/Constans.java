/*
 * Gathers app-wide constants: SDK app ids, server response codes, input-checking regexes, and base
 * URLs in UrlContent. SharePrefKey holds the key names used with SharedPreferencesTool, and
 * SharePreValue holds the values stored under some of those keys. WXPAY_TITLE and CLICKTIME are
 * static but not final, so any code can change them at runtime, and every reader sees the change.
 */
package com.lanridex.eduapp.config;

public class Constans {
	
	/*腾讯云IM appid*/
	public static final int TENCENT_IM_APPID = 1400384523;
	/*WECHAT APPID*/
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	/*异常请求码*/
	/*Token 失效*/
	public static final String TOKEN_INVAILD = "40003";
	public static final String NETEORK_ERROR = "40001";
	/*正常的响应码*/
	public static final String NETRESPONSE_SUCCESSCODE = "20000";
	/**
	 * Holds the same code as NETRESPONSE_SUCCESSCODE as an int, for comparing against numeric code
	 * fields; the two constants must be kept equal.
	 */
	public static final int NETRESPONSE_SUCCESSCODE_INT = 20000;

	public static final String NETRESPONSE_CODE_CERT = "40043";


	/*名字长度*/
	public static final int NAME_LENGTH = 5;
	/*中文汉字*/
	public static final String CHINESEREX = "[\\u4E00-\\u9FA5]+";
	/*数字和英文*/
	public static final String IDREGEX_CHAR = "[\\da-zA-Z]";
	/*18位或15位身份证*/
	public static final String IDREG = "\\d{15}(\\d{2}[0-9xX])?";


	public static String WXPAY_TITLE = "";

	public static long CLICKTIME = 500L;//防多次点击


	/**
	 * SharePrefKey is an inner class, but all its fields are compile-time constants, so they are
	 * read as Constans.SharePrefKey.X without an instance. These strings are the names under which
	 * values are stored, so renaming one loses access to anything already saved under the old
	 * name.
	 */
	public class SharePrefKey {
		/*存储用户ID*/
		public static final String KEY_USER_USERID = "key_user_userid";
		/*存储用户IMSIG*/
		public static final String KEY_USER_USERSIG = "key_user_usersig";
		/*存储用户身份*/
		public static final String KEY_USER_IDENTITY = "key_user_usertype";
		/*存储用户TOKEN*/
		public static final String KEY_USER_TOKEN = "key_user_token";

		public static final String KEY_USER_PHONE = "key_user_phone";
		/*存储老师工作状态*/
		public static final String KEY_TEACHER_WORKSTATUS = "KEY_TEACHER_WORKSTATUS";
		/*存储老师欠费状态*/
		public static final String KEY_TEACHER_DETAINSTATUS =  "key_teacher_detainstatus";

		/*推送ID*/
		public static final String KEY_JPUSH_ID = "key_jpush_id";

		public static final String KEY_HASH_GPSGRANT = "KEY_HASH_GPSGRANT";

		public static final String KEY_ISFIRSTIN = "key_isfirstin";
	}



	/**
	 * Identity and detain status are stored as Strings, while work status is an int, so each must
	 * be compared in its own type.
	 */
	public class SharePreValue {
		/*老师身份 标记*/
		public static final String IDENTITY_TEACHER = "2";
		/*家长身份标记*/
		public static final String IDENTITY_PARENT = "1";


		/**
		 * 0：无欠费
		 */
		public static final String TEACHER_DETAINSTATUS_NONE = "0";
		/**
		 * 1：有欠费
		 */
		public static final String TEACHER_DETAINSTATUS_ON = "1";
		/**
		 * 2：有欠费且有订单
		 */
		public static final String TEACHER_DETAINSTATUS_LESS = "2";

		/**
		 * 老师工作状态 关闭
		 */
		public static final int TEACHER_WORK_STATUS_OFF = 0;
		/**
		 * 老师工作状态 开启
		 */
		public static final int TEACHER_WORK_STATUS_ON = 1;
	}



	/**
	 * BASE_URL is read once, when UrlContent is first loaded, from the eduapp.baseUrl system
	 * property, falling back to the given default. Setting the property after that has no effect.
	 */
	public static class UrlContent {
		//基本url
		public static final String BASE_URL = System.getProperty("eduapp.baseUrl", "https://api.eduapp.example/");
		//高德地址搜索接口
		public static final String AMAP_BASEURL = "https://restapi.amap.com/v3/geocode/";
	}

}
