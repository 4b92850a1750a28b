/*
 * Logs in through the weChatLogin endpoint. The caller's params map is posted as the body through
 * parseBody, and the reply is emitted as a ThirdLoginResult when the Observable is subscribed.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.ThirdLoginResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class WechatLoginModel extends BaseModel<ThirdLoginResult> {


	interface WechatLoginService {
		@POST("/edu-api/login/weChatLogin")
		Observable<ThirdLoginResult> loginWechat(@Body RequestBody builder);
	}

	@Override
	protected Observable<ThirdLoginResult> getResonseData(Retrofit retrofit, Map<String, Object> params) {
		return retrofit.create(WechatLoginService.class).loginWechat(parseBody(params));
	}
}
