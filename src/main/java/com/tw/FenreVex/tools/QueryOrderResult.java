/*
 * Asks the server for the result of one order by sending its code in an HttpAsyncTask with
 * QueryResultrKey; the answer, or null, reaches the callback.
 */
package com.tw.FenreVex.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.net.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryOrderResult
{
	@SuppressLint("NewApi")
	public static void getOrderInfo(Context context, String orderId, String price, MyCallBack callback) throws JSONException {
		
		JSONObject payRequestData = new JSONObject();
		// Only the order code is sent. If orderId is null, the field is left out.
		payRequestData.put("appOrderCode", orderId);
		
		try
		{
			HttpAsyncTask httpAsyncTask = new HttpAsyncTask(context, callback, payRequestData);
			// The thread pool is used from Honeycomb on so this query does not wait behind other
			// tasks.
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB)
			{
				httpAsyncTask.execute(PayKey.QueryResultrKey);
			}
			else
			{
				httpAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PayKey.QueryResultrKey);
			}
		}
		catch (Exception e)
		{
			System.out.println("doRequest failed " + PayKey.QueryResultrKey);
			callback.responseData(null);
		}
	}
}
