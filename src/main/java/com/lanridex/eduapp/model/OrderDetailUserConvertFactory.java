/*
 * Supplies a Retrofit converter factory that answers every response type with an
 * OrderDetaulConverter and leaves request bodies to other factories. It also declares an inner
 * converter, GetSceneConverter, that builds an OrderDetailUserResult by hand. That converter reads
 * code and msg from the top level, then copies each key of the data object into a DataBean with
 * optString, optInt or optDouble. Because GetSceneConverter is an inner, non-static class, it can
 * only be created through an instance of this factory.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.OrderDetailUserResult;
import com.lanridex.eduapp.utils.OrderDetaulConverter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Every response body, whatever the declared return type, is turned into OrderDetailUserResult.
 */
public class OrderDetailUserConvertFactory extends Converter.Factory {
    /**
     * A plain constructor call; each call returns a new factory that holds no state.
     */
    public static OrderDetailUserConvertFactory create() {
        return new OrderDetailUserConvertFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The base method returns null, so Retrofit tries the next factory for request bodies.
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    /**
     * Type and annotations are ignored. Retrofit uses the first factory that returns a converter,
     * so factories added after this one never handle response bodies for that Retrofit instance.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new OrderDetaulConverter();
    }

    /**
     * Each key is named explicitly, so a key renamed on the server quietly becomes a default value
     * rather than an error.
     */
    public class GetSceneConverter implements Converter<ResponseBody, OrderDetailUserResult> {
        @Override
        public OrderDetailUserResult convert(ResponseBody value) throws IOException {
            // string() consumes the body, so it can be read only once.
            String resp = value.string();

            OrderDetailUserResult detailUserResult = new OrderDetailUserResult();
            try {
                JSONObject respJson = new JSONObject(resp);
                // Missing keys give defaults instead of failing: optInt gives 0 and optDouble
                // gives NaN, so a missing onePrice becomes NaN.
                String code = respJson.optString("code");
                // code and msg are set before data is read, so they are kept even when the data
                // lookup below throws.
                String msg = respJson.optString("msg");
                detailUserResult.setCode(code);
                detailUserResult.setMsg(msg);
                //新的json对象
                JSONObject dataJson = respJson.getJSONObject("data");
                // Reached only when data exists and is an object; getJSONObject throws otherwise,
                // which leaves the result's data null.
                OrderDetailUserResult.DataBean dataBean = new OrderDetailUserResult.DataBean();
                // optInt also converts numeric strings and truncates decimals, so "3" and 3.7 both
                // give 3.
                int orderNumber = dataJson.optInt("orderNumber");
                double onePrice = dataJson.optDouble("onePrice");
                int orderId = dataJson.optInt("orderId");
                // optString returns an empty string for a missing key and never returns null, so
                // the string setters never receive null from this method.
                String cancalUserId = dataJson.optString("cancalUserId");
                String verifyNumber = dataJson.optString("verifyNumber");
                int refundStatus = dataJson.optInt("refundStatus");
                int orderStatus = dataJson.optInt("orderStatus");
                String remark = dataJson.optString("remark");
                // realAmount is truncated to an int, so 99.9 becomes 99, while orderAmount keeps
                // its decimals.
                int realAmount = dataJson.optInt("realAmount");
                // serveTime keeps its decimals, so 1.5 stays 1.5; a missing value gives 0.
                double serveTime = dataJson.optDouble("serveTime", 0);
                double orderAmount = dataJson.optDouble("orderAmount");
                String subTitle = dataJson.optString("subTitle");
                String areaName = dataJson.optString("areaName");
                // graded, like orderAmount, uses optDouble without a fallback, so a missing key
                // stores NaN.
                double graded = dataJson.optDouble("graded");
                int isRealAuth = dataJson.optInt("isRealAuth");
                String teaEndTime = dataJson.optString("teaEndTime");
                String orderDesc = dataJson.optString("orderDesc");
                String orderNo = dataJson.optString("orderNo");
                String headImg = dataJson.optString("headImg");
                int byUserId = dataJson.optInt("byUserId");
                String teaBeginTime = dataJson.optString("teaBeginTime");
                String userName = dataJson.optString("userName");
                String teaAddress = dataJson.optString("teaAddress");
                String universty = dataJson.optString("universty");
                String grade = dataJson.optString("grade");
                // A missing evaluate key gives 0, the same as an explicit 0.
                int evaluate = dataJson.optInt("evaluate");
                String refundCause = dataJson.optString("refundCause");
                // minPrice and maxPrice stay strings; a numeric JSON value comes back as its text.
                String minPrice =  dataJson.optString("minPrice");
                String maxPrice =  dataJson.optString("maxPrice");

                dataBean.setOrderNumber(orderNumber);
                dataBean.setOnePrice(onePrice);
                dataBean.setOrderId(orderId);
                dataBean.setCancalUserId(cancalUserId);
                dataBean.setVerifyNumber(verifyNumber);
                dataBean.setRefundStatus(refundStatus);
                dataBean.setOrderStatus(orderStatus);
                dataBean.setRemark(remark);
                dataBean.setRealAmount(realAmount);
                dataBean.setServeTime(serveTime);
                dataBean.setOrderAmount(orderAmount);
                dataBean.setSubTitle(subTitle);
                dataBean.setAreaName(areaName);
                dataBean.setGraded(graded);
                dataBean.setIsRealAuth(isRealAuth);
                dataBean.setTeaEndTime(teaEndTime);
                dataBean.setOrderDesc(orderDesc);
                dataBean.setOrderNo(orderNo);
                dataBean.setHeadImg(headImg);
                dataBean.setByUserId(byUserId);
                dataBean.setTeaBeginTime(teaBeginTime);
                dataBean.setUserName(userName);
                dataBean.setTeaAddress(teaAddress);
                dataBean.setUniversty(universty);
                dataBean.setGrade(grade);
                dataBean.setEvaluate(evaluate);
                dataBean.setRefundCause(refundCause);
                dataBean.setMinPrice(minPrice);
                dataBean.setMaxPrice(maxPrice);
                // data is attached only after every field is set, and none of the opt calls above
                // can throw, so a caller never sees a half-filled DataBean.
                detailUserResult.setData(dataBean);



            } catch (JSONException e) {
                // A parse failure is only logged. The partly filled result is still returned and
                // no exception leaves convert.
                e.printStackTrace();
            }

            // Never null; after a parse failure the caller gets an object whose code, msg or data
            // may be unset.
            return detailUserResult;
        }
    }
}
