/*
 * Builds a payment-order request from the order serial, goods id and game note carried in an
 * intent plus the user ids and memo passed in, then starts an HttpAsyncTask with GetOrderKey. The
 * server response, or null on a start failure, goes to the callback.
 */
package com.tw.FenreVex.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.net.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderInfoUtil
{
	/**
	 * Any JSONException from building the request is thrown to the caller before the task starts.
	 * A missing intent extra gives null, and JSONObject.put with a null value leaves that field
	 * out of the request.
	 */
	@SuppressLint("NewApi")
	public static void getOrderInfo( Context mContext, Intent intent, String channelUserId, String userId, String memo, MyCallBack callback) throws JSONException
	{

		// 订单号与商品编号
		String orderSerial = intent.getStringExtra(PayKey.OrderSerial);
		String goodId = intent.getStringExtra(PayKey.GoodId);

		JSONObject payRequestData = new JSONObject();
		payRequestData.put("goodId", goodId); // 商品编号
		payRequestData.put("channelUserId", channelUserId);// 渠道用户id
		payRequestData.put("userId", userId);// 游戏用户id
		payRequestData.put("appOrderCode", orderSerial);
		payRequestData.put("gameBak", intent.getStringExtra(PayKey.GameBak));
		payRequestData.put("memo", memo);
		

		try
		{
			HttpAsyncTask httpAsyncTask = new HttpAsyncTask(mContext, callback, payRequestData);
			// From Honeycomb on, plain execute runs tasks one at a time, so executeOnExecutor with
			// the thread pool lets this request run alongside other tasks.
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB)
			{
				httpAsyncTask.execute(PayKey.GetOrderKey);
			}
			else
			{
				httpAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PayKey.GetOrderKey);
			}
		}
		catch (Exception e)
		{
			System.out.println("doRequest failed " + PayKey.GetOrderKey);
			callback.responseData(null);
		}
	}

}
