/*
 * Keeps all ad state in static fields and wraps the Mimo ad SDK: init starts the SDK,
 * showScreenView loads and shows an interstitial, and loadMedioAd/showMedioAd preload and show
 * rewarded videos. init must run first, because every later call reads the stored mActivity.
 * Interstitial events go to the ScreenCallback held in callback, and rewarded-video events go to
 * mMediaCallback. isShow limits each showMedioAd call to at most one automatic show from
 * onAdLoaded. Rewarded workers are cached in vedioMap by slot id so a preloaded one can be shown
 * at once, and each dismissal reloads the same slot.
 */
package com.qualatec.twgame.xm;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.tools.LogUtils;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.HashMap;
import java.util.Map;

public class XiaoMiManager {
    public static Activity mActivity;
    public static String appId;
    public static IAdWorker mAdWorker;
    public static ScreenCallback callback;
    public static MediaCallback mMediaCallback;
    public static String mPositionId;
    public static IRewardVideoAdWorker mLandscapeVideoAdWorker;
    /**
     * Holds the latest rewarded-video worker for each slot id; every loadMedioAd call for that id
     * overwrites its entry.
     */
    public static  Map<String, IRewardVideoAdWorker> vedioMap = new  HashMap<>();
    /**
     * showMedioAd sets this to false. It becomes true once onAdLoaded auto-shows or the ad is
     * dismissed, so repeated or later load events do not show the video again.
     */
    public static boolean isShow;

    public static void init(Activity activity, String APP_ID) {
        LogUtils.i("XiaoMi init!");
        appId = APP_ID;
        mActivity = activity;
        // The runtime permission request applies only from API 23 (M) upward; on older versions
        // the manifest grant is enough.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtils.i("Build.VERSION.SDK_INT >= 23");
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.i("获取相关权限");
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                }, 0);
            }
        }

		// If SDK init throws, a background thread waits 2 seconds and posts message 1 to mHandler,
		// which calls init again with the stored activity and app id. A failure reported through
		// onSdkInitFailed is only logged and does not retry.
		try {
			// Both listener callbacks only log, so callers get no signal of whether the SDK
			// started.
			MimoSdk.init(mActivity, appId, "fake_app_key", "fake_app_token", new IMimoSdkListener() {
				@Override
				public void onSdkInitSuccess() {
					LogUtils.i("XiaoMi init onSdkInitSuccess!");
				}

				@Override
				public void onSdkInitFailed() {
					LogUtils.i("XiaoMi init onSdkInitFailed!");
				}
			});
		}catch (Exception e){
			e.printStackTrace();
			LogUtils.i("小米 初始化 Exception:"+e.getMessage());

			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
						mHandler.sendEmptyMessage(1);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}).start();
		}
    }

    /**
     * It is created with the no-argument constructor when the class loads, so it is bound to the
     * looper of the thread that first touches this class, and the retried init runs on that
     * thread. The message's what value is not checked.
     */
    public static Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			LogUtils.i("休眠2秒后再次调用小米初始化!");
			init(mActivity,appId);
		}
	};

    public static void showScreenView(String positionId , ScreenCallback mCallback) {
        callback = mCallback;
        mPositionId=positionId;
        // The work is posted to a Handler on the calling thread's looper, so the ad worker is
        // built after the current message finishes, not inside this call.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each call recycles and replaces mAdWorker, and replaces the static callback.
                    // Events from an earlier interstitial therefore reach whichever callback was set last.
                    if (mAdWorker != null) {
                        // The previous interstitial worker is released before a new one is
                        // created, so mAdWorker holds at most one.
                        mAdWorker.recycle();
                    }
                    mAdWorker = AdWorkerFactory.getAdWorker(mActivity, (ViewGroup) mActivity.getWindow().getDecorView(), new MimoAdListener() {
                        @Override
                        public void onAdPresent() {
                            LogUtils.i("onAdPresent");
                            callback.onScreenExposure();
                        }

                        @Override
                        public void onAdClick() {
							LogUtils.i("onAdClick");
							callback.onScreenClicked();

                        }

                        @Override
                        public void onAdDismissed() {
                            LogUtils.i("onAdDismissed");
                            callback.onScreenClosed();
                        }

                        @Override
                        public void onAdFailed(String msg) {
                            LogUtils.i("onAdFailed msg:" + msg);
                            callback.onScreenPreparedFailed("failed msg:" + msg);
                        }

                        @Override
                        public void onStimulateSuccess() {
                            LogUtils.i("onStimulateSuccess:");
                        }

                        @Override
                        public void onAdLoaded(int num) {
                            LogUtils.i("onAdLoaded");
                            try {
                                if(callback!=null ){
                                    mAdWorker.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }, AdType.AD_INTERSTITIAL);

                    // If the new worker is already ready it is shown at once; otherwise load
                    // starts and onAdLoaded shows it later.
                    LogUtils.i("isReady:"+mAdWorker.isReady());
                    if (!mAdWorker.isReady()){
                        mAdWorker.load(mPositionId);
                    }else {
                        mAdWorker.show();
                    }
                }catch (Exception e){
                    LogUtils.i("Exception："+e.getMessage());
                    // Failures here go to this call's own mCallback argument rather than the
                    // static callback.
                    mCallback.onScreenPreparedFailed(e.getMessage());
                }
            }
        });
    }


    /**
     * 预加载视频广告
     *
     * @param videoId
     */
    public static void loadMedioAd(final String videoId) {


		try{
			// Each call creates a new worker for the slot and starts its load, and only then
			// stores it in vedioMap, replacing any earlier worker for that id.
			mLandscapeVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(mActivity, videoId,
					AdType.AD_REWARDED_VIDEO);
			mLandscapeVideoAdWorker.setListener(new MimoRewardVideoListener() {

				@Override
				public void onStimulateSuccess() {
					LogUtils.i("onStimulateSuccess");
				}

				@Override
				public void onAdPresent() {
					LogUtils.i("onAdPresent");
				}

				@Override
				public void onAdLoaded(int num) {
					LogUtils.i("onAdPresent" + " num:" + num);
					//一定要保证所有的回调mMediaCallback!=null
					if(mMediaCallback != null && !isShow ) {
						try {
							// 防止onAdLoaded多次回调导致重复展示
						    isShow = true;
							// The worker shown is whichever one vedioMap holds for this slot id,
							// which is this worker once the put below has run.
							IRewardVideoAdWorker mIRewardVideoAdWorker=vedioMap.get(videoId);
							mIRewardVideoAdWorker.show();
						}catch (Exception e){
							LogUtils.e("erroMsg:"+e.getMessage());
							mMediaCallback.onMediaPreparedFailed("erroMsg:"+e.getMessage());
						}
					}
				}

				@Override
				public void onAdFailed(String erroMsg) {
					LogUtils.i("onAdFailed" + " erroMsg:" + erroMsg);

					// 一定要保证所有的回调mMediaCallback!=null
					if(mMediaCallback!=null){
						mMediaCallback.onMediaPreparedFailed("erroMsg:" + erroMsg);
					}
				}

				@Override
				public void onAdDismissed() {
					LogUtils.i("onAdDismissed");

					// 一定要保证所有的回调mMediaCallback!=null
					if(mMediaCallback!=null){
						LogUtils.i("关闭广告");
						mMediaCallback.onMediaClosed();

						// Setting isShow to true before reloading keeps the reloaded ad from
						// showing on its own; it waits until the next showMedioAd call clears the
						// flag.
						isShow = true;
						//重新加载
						loadMedioAd(videoId);
					}


				}

				@Override
				public void onAdClick() {
					LogUtils.i("onAdClick");

					// 一定要保证所有的回调mMediaCallback!=null
					if(mMediaCallback!=null){
						mMediaCallback.onMediaClicked();
					}
				}

				@Override
				public void onVideoStart() {
					LogUtils.i("onVideoStart");
					// 一定要保证所有的回调mMediaCallback!=null
					if(mMediaCallback!=null){
						mMediaCallback.onMediaExposure();
					}
				}

				@Override
				public void onVideoPause() {
					LogUtils.i("onVideoPause");
				}

				@Override
				public void onVideoComplete() {
					LogUtils.i("onVideoComplete");
					// 一定要保证所有的回调mMediaCallback!=null
					if(mMediaCallback!=null){
						// The reward signal is tied to onVideoComplete; onStimulateSuccess above
						// only logs.
						mMediaCallback.onMediaIncentived();
					}
				}
			});
			mLandscapeVideoAdWorker.load();
			vedioMap.put(videoId,mLandscapeVideoAdWorker);

		}catch (Exception e){
			LogUtils.e("erroMsg:"+e.getMessage());
			// Load errors reach a callback only if an earlier showMedioAd has set one; otherwise a
			// failed preload is just logged.
			if(mMediaCallback !=null) {
				mMediaCallback.onMediaPreparedFailed("erromsg:"+e.getMessage());
			}
		}
    }


    /**
     * 展示视频广告
     *
     * @param videoId
     * @param callback
     */
    public static void showMedioAd(String videoId, MediaCallback callback) {
        try {
        	// The callback is set and isShow cleared first so that the load paths below can
        	// auto-show once onAdLoaded fires.
        	mMediaCallback = callback;
            isShow=false;

			IRewardVideoAdWorker mIRewardVideoAdWorker=vedioMap.get(videoId);
            // 检查广告是否已经加载
            LogUtils.i("videoId:"+videoId+",mIRewardVideoAdWorker:"+mIRewardVideoAdWorker);
            // There are three cases. A cached, ready worker is shown now. A cached worker that is
            // not ready triggers a fresh loadMedioAd, whose onAdLoaded shows the ad. With no
            // cached worker, failure is reported first and then a load starts; because isShow is
            // false, that later load can still show the ad.
            if(mIRewardVideoAdWorker!=null) {
                if (mIRewardVideoAdWorker.isReady()) {
                    mIRewardVideoAdWorker.show();
                } else {
                    // 加载广告
                    loadMedioAd(videoId);
                }
            }else {
				mMediaCallback.onMediaPreparedFailed("视频广告预加载失败,重新进行预加载!videoId:"+videoId);
            	// 加载广告
				loadMedioAd(videoId);
			}

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("erroMsg:"+e.getMessage());
            mMediaCallback.onMediaPreparedFailed("erroMsg:"+e.getMessage());
        }
    }


    /**
     * Only the interstitial worker is recycled; rewarded workers in vedioMap are left alone. Any
     * exception is swallowed, including the one thrown when no interstitial was ever created.
     */
    public static void onDestroy() {
		try {
			mAdWorker.recycle();
		}catch (Exception e){
		}
    }

}
