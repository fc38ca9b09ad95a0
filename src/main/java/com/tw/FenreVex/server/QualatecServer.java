/*
 * Posts JSON bodies for order, order query, role info and login to a server address read from
 * assets, with a path per call. Each call blocks on the network for up to ten seconds to connect
 * and ten to read, and returns the reply text or null. Callers must therefore run it off the main
 * thread.
 */
package com.tw.FenreVex.server;

import android.content.Context;

import com.qualatec.twgame.net.HttpAsyncTaskUtil;
import com.qualatec.twgame.tools.Tools;

import org.json.JSONObject;

public class QualatecServer
{
	// 下单
	public String pay(Context context, JSONObject data)
	{
		return post(context, "order", data);
	}

	// 查询订单
	public String queryResultPay(Context context, JSONObject data)
	{
		return post(context, "query", data);
	}

	// 角色信息
	public String sendUserInfo(Context context, JSONObject data)
	{
		return post(context, "userinfo", data);
	}

	// 登录信息
	public String loginQualatec(Context context, JSONObject data)
	{
		return post(context, "login", data);
	}

	private String post(Context context, String path, JSONObject data)
	{
		// 地址来自 twOfflinePay.xml 的 PayServer
		String url = Tools.getValueFromAssetsByParamName(context, "twOfflinePay.xml", "PayServer") + path;
		System.out.println("QualatecServer " + path + " " + data);
		return HttpAsyncTaskUtil.post(url, "application/json", data.toString());
	}
}
