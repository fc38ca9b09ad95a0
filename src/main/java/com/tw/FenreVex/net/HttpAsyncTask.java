/*
 * Runs one server request off the main thread and hands its result back to the caller's callback.
 * The integer passed to execute picks which QualatecServer method is called with the stored
 * context and JSON data, and onPostExecute delivers the result.
 */
package com.tw.FenreVex.net;

import android.content.Context;
import android.os.AsyncTask;

import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.server.QualatecServer;

import org.json.JSONObject;

public class HttpAsyncTask extends AsyncTask<Integer, Integer, Object>
{
	private MyCallBack mCallBack;
	private JSONObject data;
	private Context context;

	public HttpAsyncTask(Context context,MyCallBack mCallBack, JSONObject data)
	{
		this.mCallBack = mCallBack;
		this.data = data;
		this.context = context;
	}

	/**
	 * Only the first key is read. A key that matches no case leaves the result null, which the
	 * callback then receives.
	 */
	@Override
	protected Object doInBackground(Integer... keys)
	{
		QualatecServer qualatecServer = new QualatecServer();
		Object object = null; 
		switch (keys[0])
		{
		case PayKey.GetOrderKey:// 获取订单
			object = qualatecServer.pay(context, data);
			break;
		case PayKey.SendUserInfoKey: // 发送用户信息
			object = qualatecServer.sendUserInfo(context, data);
			break;
		case PayKey.QueryResultrKey:  // 查询订单
			object = qualatecServer.queryResultPay(context, data);
			break;
		case PayKey.SendLoginKey: // 发送登录信息
			object = qualatecServer.loginQualatec(context, data);
			break;
		default:
			break;
		}
		
		return object;
	}

	/**
	 * Runs on the main thread after the background call, so the callback may touch the UI; null
	 * results are passed on unchanged.
	 */
	@Override
	protected void onPostExecute(Object object)
	{
		mCallBack.responseData(object);
	}
}
