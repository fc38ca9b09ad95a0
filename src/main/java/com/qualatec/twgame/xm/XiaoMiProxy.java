/*
 * Adapts the ITwGameSDKBase lifecycle and ad calls to XiaoMiManager. init reads the app id from an
 * asset config and starts the manager, and it must run before the show methods because they use
 * the stored context. The interstitial methods check network access, then check for a non-empty
 * slot id, and report any failure through the caller's callback; otherwise they pass the slot id
 * to the manager. The PositionVo overloads take the slot id from the position's DSP parameter.
 * Native ads get an empty result, and resume, pause and back-press do nothing.
 */
package com.qualatec.twgame.xm;

import android.app.Activity;
import android.content.Context;

import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.sdk.ITwGameSDKBase;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Tools;

public class XiaoMiProxy extends ITwGameSDKBase { 
	private Context mContext;
	private String APP_ID;


	@Override
	public void init(Activity activity) {
		mContext = activity;
		// The APP_ID entry of the asset config is passed unchanged to the manager's init.
		APP_ID = Tools.getChannelFromAssets(mContext, "TWXiaoMiProxyConfig.xml", "APP_ID");
		XiaoMiManager.init(activity,APP_ID);
	}
	
	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}
	
	@Override
	public void onDestory(Activity activity) {
		// Releases only the interstitial worker held by the manager.
		XiaoMiManager.onDestroy();
	}

	// 插屏，取 TWXiaoMiProxyConfig.xml 里的 POSITION_ID
	public void showScreenView(ScreenCallback callback) {
		LogUtils.i("XiaoMi showScreenView begin");
		
		// Without a connection the callback fails at once and no ad worker is created.
		if(!Tools.haveInternet(mContext)){
			LogUtils.i("没有网络链接");
			callback.onScreenPreparedFailed("没有网络连接");
			return;
		}
		
		// The slot id is read from the config on every call rather than cached.
		String POSITION_ID = Tools.getChannelFromAssets(mContext, "TWXiaoMiProxyConfig.xml", "POSITION_ID");
		XiaoMiManager.showScreenView(POSITION_ID, callback);
	}

	public void showScreenView(ScreenCallback callback, int screenViewPosition) {
		LogUtils.i("XiaoMi showScreenView begin, screenViewPosition:" + screenViewPosition);
		
		if(!Tools.haveInternet(mContext)){
			LogUtils.i("没有网络链接");
			callback.onScreenPreparedFailed("没有网络连接");
			return;
		}
		
		String POSITION_ID = "";

		LogUtils.i("screenViewPosition:" + screenViewPosition+",mPositionId:" + POSITION_ID);
		
		if(POSITION_ID == null || POSITION_ID.isEmpty()){
			callback.onScreenPreparedFailed("传入的广告位置不存在,展示失败!");
			return ;
		}
		
		XiaoMiManager.showScreenView(POSITION_ID, callback);
	}

	@Override
	public void showScreenView(ScreenCallback callback, PositionVo positionVo){
		LogUtils.i("XiaoMi showScreenView begin, screenViewPosition:" + positionVo.getTw_pid());

		if(!Tools.haveInternet(mContext)){
			LogUtils.i("没有网络链接");
			callback.onScreenPreparedFailed("没有网络连接");
			return;
		}

		// The interstitial slot id is the DSP parameter of the position; a null or empty value
		// fails before any SDK work.
		String mPositionId =positionVo.getDsp().getDsp_param();
		LogUtils.i("xiaomi positionId:"+mPositionId);
		if(mPositionId == null || mPositionId.isEmpty()){
			callback.onScreenPreparedFailed("传入的广告位置不存在,展示失败!");
			return ;
		}

		XiaoMiManager.showScreenView(mPositionId, callback);
	}

	/**
	 * These two overloads only log and never invoke the callback.
	 */
	public void showMedia(MediaCallback callback) {
		LogUtils.i("XiaoMi showMedia begin");
	}

	public void showMedia(MediaCallback callback, int vedioPosition) {
		LogUtils.i("XiaoMi showMedia begin vedioPosition" + vedioPosition);
	}

	@Override
	public void showMedia(MediaCallback callback, PositionVo positionVo) {
		LogUtils.i("XiaoMi showMedia begin vedioPosition" + positionVo.getTw_pid());
		String adslotid = positionVo.getDsp().getDsp_param();
		LogUtils.i("xm adslotid:"+adslotid);

		// No network check is made here. An empty slot id fails at once, and any other value goes
		// to showMedioAd, which reports its own load failures.
		if(adslotid != null && !adslotid.equals("")){
			XiaoMiManager.showMedioAd(adslotid, callback);
		}else {
			callback.onMediaPreparedFailed("传入的广告位参数不存在,vedioPosition:"+positionVo.getTw_pid() + "解析参数是失败:adslotid:"+adslotid);
		}
	}

	@Override
	public void showNativeAD(NativeCallback callback, PositionVo positionVo) {
		// No native ad is produced; the callback always receives an empty string.
		callback.resultData("");
	}

	@Override
	public void onBackPressed() {
	}
}
