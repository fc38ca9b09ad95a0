/*
 * Holds the request codes that HttpAsyncTask switches on to pick a server call, and the names of
 * the extras and message fields shared by the payment code.
 */
package com.tw.FenreVex;

import com.popcap.pvz2cthdt.R;

public class PayKey {
	/**
	 * The four codes are taken from generated resource id fields; they must stay distinct
	 * compile-time constants, because HttpAsyncTask uses them as case labels.
	 */
	public static final int GetOrderKey = R.layout.activity_main;// 获取支付订单
	public static final int QueryResultrKey = R.xml.tw_filepaths;// 查询订单结果
	public static final int SendLoginKey = com.popcap.pvz2cthdxm.R.attr.pointvisible;// 发送用户登录信息接口
	public static final int SendUserInfoKey = R.drawable.ic_launcher;// 角色信息采集接口
	
	// 消息的key
	public static String OrderKey = "OrderKey";
	public static String OrderSerial = "OrderSerial";
	public static String GoodId = "goodId";
	public static String GameBak = "gameBak";
	public static String GoodAmount = "goodAmount";
	public static String GoodPrice = "goodPrice";
	public static String GoodDescribe = "goodDescribe";
	public static String GoodName = "GoodName";
	public static String GameRoleId = "gameRoleId";// 用户角色id
	public static String ActivityId = "activityId";// 活动id
	public static String ActivityCode = "activityCode";// 活动编号
	
}
