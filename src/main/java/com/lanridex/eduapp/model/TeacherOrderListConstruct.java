/*
 * Pairs a view callback interface with a presenter for a teacher's order list. Each presenter
 * method packs its string arguments into a fresh HashMap and picks the model for one endpoint:
 * order list, start, finish or price change. It then calls BasePresenter.requestData with
 * DefaultRetrofitWrapper.instanceDefault(), the model, the map and an anonymous listener. The
 * listener passes a success to the matching view result method and a failure to that request's
 * paired error method, so each request reaches the view through exactly two callbacks.
 */
package com.lanridex.eduapp.model;

import com.lanridex.eduapp.bean.netresult.SimpleResult;
import com.lanridex.eduapp.construct.BasePresenter;
import com.lanridex.eduapp.construct.IPresenter;
import com.lanridex.eduapp.view.IView;

import java.util.HashMap;
import java.util.Map;

public class TeacherOrderListConstruct {

	/**
	 * Callbacks come in success and error pairs, one pair for each presenter request. The
	 * presenter reaches the implementing view through getView().
	 */
	public interface TeacherOrderListView extends IView{
		void onQueryOrderList(TeacherOrderListResult result);
		void onQueryOrderListError(Throwable throwable);

		void onStartOrderResult(SimpleResult result);
		void onStartOrderError(Throwable throwable);

		void onFinishOrderResult(SimpleResult result);
		void onFinishOrderError(Throwable throwable);

		void onMoneyModify(SimpleResult result);
		void moneyModifyErr(Throwable throwable);
	}

	public static class TeacherOrderListPresenter extends BasePresenter<TeacherOrderListView>{
		/**
		 * Every argument is sent as a string under a key of the same name. Because HashMap accepts
		 * null, a null argument is stored as a null value rather than being left out.
		 */
		public void queryOrder(String pageNumber, String pageSize, String status, String userId){
			Map<String,Object> param=new HashMap<>();
			param.put("pageNumber",pageNumber);
			param.put("pageSize",pageSize);
			param.put("status",status);
			param.put("userId",userId);
			requestData(DefaultRetrofitWrapper.instanceDefault(),new TeacherOrderListModel(), param, new IPresenter.OnNetResultListener<TeacherOrderListResult>() {
				@Override
				public void onResult(TeacherOrderListResult t) {
						getView().onQueryOrderList(t);
				}
				@Override
				public void onError(Throwable throwable) {
					getView().onQueryOrderListError(throwable);
				}
			});
		}

		public void startOrder(String orderId,String userId){
			Map<String,Object> params=new HashMap<>();
			params.put("orderId",orderId);
			params.put("userId",userId);
			requestData(DefaultRetrofitWrapper.instanceDefault(), new TeacherBeginOrderModel(), params, new IPresenter.OnNetResultListener<SimpleResult>() {
				@Override
				public void onResult(SimpleResult t) {
					getView().onStartOrderResult(t);
				}

				@Override
				public void onError(Throwable throwable) {
					getView().onStartOrderError(throwable);
				}
			});
		}

		/**
		 * Arguments come as number, then orderId, the reverse of modifyPrice. Swapping them at a
		 * call site sends each value under the wrong key.
		 */
		public void finishOrder(String number,String orderId){
			Map<String,Object> params=new HashMap<>();
			params.put("orderId",orderId);
			params.put("number",number);
			requestData(DefaultRetrofitWrapper.instanceDefault(), new TeacherFinishOrderModel(), params, new IPresenter.OnNetResultListener<SimpleResult>() {
				@Override
				public void onResult(SimpleResult t) {
					getView().onFinishOrderResult(t);
				}

				@Override
				public void onError(Throwable throwable) {
					getView().onFinishOrderError(throwable);
				}
			});
		}

		/**
		 * The second argument travels under the key "money" rather than "number", and the request
		 * goes through OrderModifyPriceModel.
		 */
		public void modifyPrice(String orderId,String number){
			Map<String,Object> params=new HashMap<>();
			params.put("orderId",orderId);
			params.put("money",number);
			requestData(DefaultRetrofitWrapper.instanceDefault(), new OrderModifyPriceModel(), params, new IPresenter.OnNetResultListener<SimpleResult>() {
				@Override
				public void onResult(SimpleResult t) {
					getView().onMoneyModify(t);
				}

				@Override
				public void onError(Throwable throwable) {
					getView().moneyModifyErr(throwable);
				}
			});
		}


	}
}
