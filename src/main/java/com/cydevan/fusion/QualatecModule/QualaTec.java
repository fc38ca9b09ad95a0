/*
 * Static entry points called from native code drive two SDKs: TwOfflineSDK for startup, login,
 * pending orders, exit, notices and carrier queries, and TwGameSDK for interstitial, banner,
 * rewarded and native ads. initialize creates the listener, seeds the native batch-id map and
 * starts TwOfflineSDK.init, whose callback calls login only on result code 4000. The ad methods
 * share timing fields and per-position flags. The chained media-state queries fill those flags,
 * and showTwMediaView reads them to decide whether to show. Shows and clicks are reported through
 * HttpUtil.getQualatecUserBehavior with a batch id, and each click carries the id last stored by a
 * show of the same ad kind.
 */
package com.cydevan.fusion.QualatecModule;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cydevan.fusion.Globals;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.carrier.CarrierManager;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.callback.ADTypeCallback;
import com.qualatec.twgame.callback.BannerCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.QueryMediaStateCallback;
import com.qualatec.twgame.callback.ScreenCallback;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bridge between native game code and the Qualatec SDKs. All state is static and shared by every
 * caller. Public entry points post their SDK work to the UI thread, and results go back through
 * the native methods.
 */
public class QualaTec {

    private static final String TAG = "QualaTec";
    private static final String UI_TAG = "(UI) " + TAG;

    private static QualatecActivityListener activityListener;

    /**
     * Start time in whole seconds, taken when the class loads. exitGame subtracts it from the exit
     * time, e.g. loaded at 1000 s and exited at 1600 s reports lifetime 600.
     */
    static long startlifetime = System.currentTimeMillis()/1000;
    
    /**
     * Set by the position-23 media-state result. While false, showTwMediaView asks the SDK for
     * position 45 in place of 23.
     */
    static boolean IsSingscopeIsOpen = false;
    /**
     * Set by the position-48 query in javaCallqueryMediaState. While false, showTwMediaView
     * returns without showing position 48.
     */
    static boolean IsNextLevelIsOpen = false;
    /**
     * Set by the position-47 query in javaCallqueryMediaState. While false, showTwMediaView
     * returns without showing position 47.
     */
    static boolean IsLever3StartCompleteIsOpen = false;

    /**
     * Millisecond batch ids link a click report to its show report. batchid_cp is renewed by
     * interstitial results, batchid_sp by rewarded results and batchid_ys by native results. Each
     * click handler sends the current value of its own field.
     */
    static String batchid_cp=System.currentTimeMillis()+"";
    static String batchid_sp=System.currentTimeMillis()+"";
    static String batchid_ys=System.currentTimeMillis()+"";
    


    private QualaTec() {
    }


    /**
     * Creates the activity listener and seeds the batch-id map. It then posts the SDK setup to the
     * UI thread, or runs it at once if already on that thread.
     */
    public static void initialize() {
        Log.d(TAG, "initialize Qualatec");

        final Activity activity = Globals.getActivity();
        Log.d(TAG, "activity task id: " + activity.getTaskId());

        Log.d(TAG, "Initializing QualatecActivityListener");
        activityListener = new QualatecActivityListener();
        Log.d(TAG, "QualatecActivityListener running");

        // Positions 50 to 53 start with batch id "-1", so a native click at one of them before any
        // native show reports -1. Only key 50 is tested, so a repeat initialize leaves all four
        // entries as they are.
        if(!NativeAdvertisingIdbatchid_ys.containsKey("50")){
            NativeAdvertisingIdbatchid_ys.put("50","-1");
            NativeAdvertisingIdbatchid_ys.put("51","-1");
            NativeAdvertisingIdbatchid_ys.put("52","-1");
            NativeAdvertisingIdbatchid_ys.put("53","-1");
        }


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exceptions from the user-id lookup or the three setup calls are swallowed, so
                // TwOfflineSDK.init below still runs after such a failure.
                try {
                    String UniqueId=HttpUtil.getUserId(activity);
                    TwGameSDK.init(activity, UniqueId);

                    TwGameSDK.init(activity);
                    TwOfflineSDK.onCreate(activity);
                }catch (Exception e){}


                /*
                  步骤3、SDK初始化
                 */
                Log.d(UI_TAG, "initialize");
                // Tools.ToObject turns the result string into an InitResultBean. Any code other
                // than 4000 ends here without a login.
                TwOfflineSDK.init(activity, "210", new TwOfflineCallback() {
                    @Override
                    public void onResponse(int eventCode, String result) {
                        Log.d(UI_TAG, "initialize completed, "
                                + "eventCode: "
                                + eventCode + ", result: " + result);
                        InitResultBean initResultBean = Tools.ToObject(result, InitResultBean.class);
                        if (initResultBean.code == 4000) {
                            /*
                              步骤4、登录游戏
                             */
                            login();
                        }
                    }
                });


            }
        });
    }


    /**
     * 登录游戏
     */
    static void login() {
        // The behaviour report and user-info call below do not wait for the login result; they run
        // as soon as TwOfflineSDK.login returns.
        final Activity activity = Globals.getActivity();
        Log.d(UI_TAG, "login");
        TwOfflineSDK.login(activity, new TwOfflineCallback() {
            @Override
            public void onResponse(int eventCode, String result) {
                Log.d(UI_TAG, "login completed, "
                        + "eventCode: "
                        + eventCode + ", result: " + result);
                LoginResultBean loginResultBean = Tools.ToObject(result, LoginResultBean.class);
                // Every login result code is only logged; no branch reports back to native code.
                switch (loginResultBean.code) {
                    case 3000:
                        //登录成功
                        Log.d(UI_TAG, "login success");
                        break;
                    case 3001:
                        //登录失败
                        Log.d(UI_TAG, "login failure");
                        break;
                    case 3002:
                        //登录取消
                        Log.d(UI_TAG, "login cancel");
                        break;
                    case 3006:
                        //游客登录成功
                        Log.d(UI_TAG, "login guest success");
                        break;
                    default:
                        break;
                }
            }
        });

        //用户数据第一步调用
        try {
            // Records a login behaviour with an empty JSON body, then the device info. A failure
            // in either is printed and does not stop the user-info call, which has its own try.
            HttpUtil.getQualatecUserBehavior(activity,"login",new JsonObject());//记录用户登录行为
            DeviceUtils.birddevice(activity);//记录用户设备信息
        } catch (Exception e) {
            e.printStackTrace();
        }
        //用户信息
        try {
            String UniqueId=HttpUtil.getUserId(activity);
            // The same user id is passed as all three user-info arguments.
            TwOfflineSDK.userInfo(activity, UniqueId, UniqueId, UniqueId);//用户信息
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    

    /**
     * 补发道具
     */
    public static void checkOrder(){
        final Activity activity = Globals.getActivity();
        // Results arrive in CheckOrderCallback, which calls onDropOrder once per pending order.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /*
                  步骤7、查询未完成订单
                 */
                TwOfflineSDK.checkOrder(activity, new CheckOrderCallback());
            }
        });
    }
    
    
    /**
     * 通知
     */
    public static void getNotice(){
        final Activity activity = Globals.getActivity();
        Log.d(TAG, "getNotice()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The notice text is read on the UI thread and passed unchanged to
                // onContentReceived.
                String content=TwOfflineSDK.getDeclareMsg();//获取游戏公告数据
                onContentReceived(content);
            }
        });
    }

    private static native void onContentReceived(String content);

    /**
     * 查询视频广告队列
     */
    public static void queryMediaState(int mediaPostion){
        final Activity activity = Globals.getActivity();
        Log.d(TAG, "queryMediaState()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // MediaStateCallback receives the same position so that, for position 23, it can
                // start the 47 and 48 chain.
                TwGameSDK.queryMediaState(mediaPostion, new MediaStateCallback(mediaPostion));
            }
        });
    }


    /**
     * java侧调用查询广告队列
     */
    public static void javaCallqueryMediaState(int mediaPostion){
        // Unlike queryMediaState, this chain sends nothing to native code; it only fills the flags
        // that showTwMediaView reads.
        final Activity activity = Globals.getActivity();
        Log.d(TAG, "javaCallqueryMediaState()");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /*
                  查询视频广告队列
                  params position 广告位ID
                  params callback 查询回调
                 */
                TwGameSDK.queryMediaState(mediaPostion, new QueryMediaStateCallback() {
                    @Override
                    public void isMedialState(boolean state) {
                        // Position 47's result sets its flag and queries 48. Position 48's result
                        // sets its flag and ends the chain. Results for any other position are
                        // ignored.
                        if(mediaPostion==47){
                            IsLever3StartCompleteIsOpen=state;
                            javaCallqueryMediaState(48);
                        }
                        if(mediaPostion==48){
                            IsNextLevelIsOpen=state;
                        }
                    }
                });

            }
        });
    }
    
    
    
    /**
     * 退出游戏
     */
    static native void onExitResult(boolean success);
    public static void exitGame(){
        Log.d(TAG, "exitGame");
        final Activity activity = Globals.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(UI_TAG, "exitGame");
                TwOfflineSDK.destory(activity, new TwOfflineCallback() {
                    @Override
                    public void onResponse(int eventCode, String result) {
                        Log.d(TAG, "destroy completed, "
                                + "eventCode: "
                                + eventCode + ", result: " + result);
                        ExitResultBean exitResultBean = Tools.ToObject(result, ExitResultBean.class);
                        // Only code 5000 records the logout with the session lifetime in seconds.
                        // onExitResult still fires for every code, with true only for 5000.
                        if (exitResultBean.code == 5000) {
                            //退出成功
                            JsonObject json=new JsonObject();
                            long logouttime=System.currentTimeMillis()/1000;
                            json.addProperty("lifetime", (logouttime-startlifetime));//记录用户登出行为
                            HttpUtil.getQualatecUserBehavior(activity,"logout",json);
                        }
                        onExitResult(exitResultBean.code == 5000);//结束游戏
                    }
                });

            }
        });
    }



    static native void onMediaStateReceived(boolean state);

    /**
     * 悬浮菜单回调
     */
    public static void showTWMsg(String msgType) {
        // Maps a message type from native code to a toast. A type containing onClickNativeAD
        // instead triggers native-ad exposure and click reports. Types matching no branch do
        // nothing.
        final Activity activity = Globals.getActivity();
        Log.d(TAG, "txh--->showTWMsg，msgType=" + msgType);
        activity.runOnUiThread(new Runnable() {
            @SuppressWarnings("null")
            @Override
            public void run() {
                Log.d(UI_TAG, "showMsg");
                try {
                    // The equals calls are made on the literals, so a null msgType gets past them
                    // and then throws at indexOf; the outer catch prints that exception.
                    if("dhmCode".equals(msgType)){
                        CustomToast.makeText(activity, "兑换码领取成功", Toast.LENGTH_SHORT).show();
                    }else if("DropOrder".equals(msgType)){
                        CustomToast.makeText(activity, "道具补发成功" , Toast.LENGTH_SHORT).show();
                    }else if("CionsOutofUpperLimit".equals(msgType)){
                        CustomToast.makeText(activity, "金币已达上限，不能再获得更多金币了，请先尝试购买道具。" , Toast.LENGTH_SHORT).show();
                    }else if("onDailyRewardMsg".equals(msgType)||"onInsufficientcurrencyMsg".equals(msgType)||"onDailyChallengeMsg".equals(msgType)){
                        Log.d(TAG, "txh--->showTWMsg，观看过于频繁，请稍候再试");
                        CustomToast.makeText(activity, "观看过于频繁，请稍候再试" , Toast.LENGTH_SHORT).show();
                    }else if(msgType.indexOf("onClickNativeAD")>=0){
                        // The part after '|' names the native position, e.g. "onClickNativeAD|51"
                        // gives adid "51". Without exactly two parts, the last requested position
                        // NativeAdvertisingId is used.
                        String[] msgTypeParts=msgType.trim().split("\\|");
                        String adid=NativeAdvertisingId+"";
                        if(msgTypeParts.length==2){
                            adid=msgTypeParts[1];
                        }
                        try{
                            // The SDK is told of exposure before the click, and both calls use the
                            // activity's decor view.
                            TwGameSDK.onExposuredNativeAD(activity.getWindow().getDecorView());//通知原生广告已展示
                            TwGameSDK.onClickNativeAD(activity.getWindow().getDecorView());//通知原生广告已点击
                            //cp上报点击事件到服务器
                            try{
                                JsonObject json=new JsonObject();
                                // The batch id sent is that of the last native show at the
                                // position adid names, or the latest native show's for another id.
                                String tempbatchid_ys=batchid_ys;
                                if(NativeAdvertisingIdbatchid_ys.containsKey(adid+"")){
                                    tempbatchid_ys=NativeAdvertisingIdbatchid_ys.get(adid+"");
                                }
                                json.addProperty("batchid", tempbatchid_ys);
                                json.addProperty("adid", adid);
                                json.addProperty("css", "1");
                                HttpUtil.getQualatecUserBehavior(activity,"birdadclick",json);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }catch(Exception e ){
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    
    /**
     * 悬浮播放插屏广告
     */
    static native void onTwMediaViewResult(String result);
    /**
     * Millisecond time of the last interstitial exposure or rewarded incentive. Because both kinds
     * share it, a reward also delays interstitial positions 1, 2 and 22, and an interstitial
     * delays rewarded position 48.
     */
    static long lastCustomShowTime=0;
    public static void showTwScreenView(int viewType) {
        Log.d(TAG, "txh--->showTwScreenView");

        final Activity activity = Globals.getActivity();

        //插屏广告时间间隔
        final long currentTime=System.currentTimeMillis();

        // Only positions 1, 2 and 22 are rate-limited. E.g. with a 30000 ms delay, a call 10000 ms
        // after the last recorded show returns without showing or reporting. At the delay's
        // initial 0, no call is held back.
        if(viewType==1||viewType==2||viewType==22){
            if(currentTime-lastCustomShowTime<Custom_ADS_DELAY_Time){
                Log.d(TAG, "txh--->showTwScreenView 在时间保护内: currentTime="+currentTime+"; lastCustomShowTime="+lastCustomShowTime+" ;Custom_ADS_DELAY_Time="+Custom_ADS_DELAY_Time);
                return ;
            }
            Log.d(TAG, "txh--->showTwScreenView 超过允许时间: currentTime - lastCustomShowTime="+(currentTime - lastCustomShowTime)+" ;Custom_ADS_DELAY_Time="+Custom_ADS_DELAY_Time);
        }
        
        activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                Log.d(UI_TAG, "txh--->showTwScreenView");
                try{
                    // The callbacks below run later and capture this call's viewType and
                    // currentTime.
                    TwGameSDK.showScreenView(new ScreenCallback() {

                        @Override
                        public void onScreenPreparedFailed(String message) {
                            Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenPreparedFailed ");
                            try{
                                JsonObject json=new JsonObject();
                                // A failed load still gets a fresh batch id and is reported with
                                // hasshow 0, so a later click cannot reuse the previous show's id.
                                batchid_cp=System.currentTimeMillis()+"";
                                json.addProperty("batchid", batchid_cp);
                                json.addProperty("adid", viewType+"");
                                json.addProperty("hasshow", "0");
                                HttpUtil.getQualatecUserBehavior(activity,"birdadshow",json);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onScreenExposure() {
                            // The time stored is when showTwScreenView was called, not when the
                            // exposure happened.
                            lastCustomShowTime=currentTime;
                            Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenExposure ");
                            try{
                                JsonObject json=new JsonObject();
                                batchid_cp=System.currentTimeMillis()+"";
                                json.addProperty("batchid", batchid_cp);
                                json.addProperty("adid", viewType+"");
                                json.addProperty("hasshow", "1");
                                HttpUtil.getQualatecUserBehavior(activity,"birdadshow",json);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onScreenClosed() {
                            Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenClosed ");
                        }

                        @Override
                        public void onScreenClicked() {
                            Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenClicked ");
                            try{
                                JsonObject json=new JsonObject();
                                // The click reuses batchid_cp as last set by any interstitial
                                // failure or exposure.
                                json.addProperty("batchid", batchid_cp);
                                json.addProperty("adid", viewType+"");
                                json.addProperty("css", "1");
                                HttpUtil.getQualatecUserBehavior(activity,"birdadclick",json);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }   

                    },viewType);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    
    
    
    /**
     * 悬浮播放banner广告
     */
    public static void showTwBannerScreenView(int viewType) {
        Log.d(TAG, "txh--->showTwScreenView");

        final Activity activity = Globals.getActivity();
        activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                Log.d(UI_TAG, "txh--->showTwScreenView");
                try{
                    // Positions 41 and 42 are placed off-centre with margins 10 and 20. Positions
                    // 43, 44 and any other position are centred with no margin. Every position is
                    // shown with banner size 2.
                    boolean isHorizontalCenter=true;
                    int bannerLayoutMargin=0;
                    if(viewType==41) {
                         isHorizontalCenter=false;
                         bannerLayoutMargin=10;
                    }else if(viewType==42){
                        isHorizontalCenter=false;
                        bannerLayoutMargin=20;
                    }else if(viewType==43){
                        isHorizontalCenter=true;
                        bannerLayoutMargin=0;
                    }else if(viewType==44){
                        isHorizontalCenter=true;
                        bannerLayoutMargin=0;
                    }


                    /*
                        展示广告（Banner）
                        params callback Banner回调
                        params position 广告位ID
                        params bannerSize Banner大小
                        params isHorizontalCenter 是否水平居中
                        params bannerLayoutMargin Banner广告外边距
                     */
                    TwGameSDK.showBanner( new BannerCallback() {
                        // All four banner callbacks are empty, so banner shows, failures and
                        // clicks are neither reported nor passed to native code.
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdFailed(String message) {

                        }

                        @Override
                        public void onAdclick() {
                        }

                        @Override
                        public void onAdClose() {
                        }
                    }, viewType,2, isHorizontalCenter,bannerLayoutMargin);

                }catch (Exception e){

                    e.printStackTrace();
                }

            }
        });
    }
    
    /**
     * Hides the banner at the given position on the UI thread and prints any exception.
     */
    public static void hideTwBannerScreenView(int viewType) {
        Log.d(TAG, "txh--->showTwScreenView");

        final Activity activity = Globals.getActivity();
        activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                Log.d(UI_TAG, "txh--->showTwScreenView");
                try{
                    /*
                      隐藏广告（Banner）
                      params position 广告位ID
                     */
                    TwGameSDK.hideBanner(viewType);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    
    
    
    /**
     * 悬浮播放激励广告
     */
    static long firstTime=0;
    /**
     * Minimum gap in milliseconds after lastCustomShowTime. It applies to interstitial positions
     * 1, 2 and 22 and to rewarded position 48, and at its initial 0 it holds nothing back.
     */
    static long Custom_ADS_DELAY_Time=0;
    /**
     * Accepted rewarded calls must be at least 15000 ms apart. E.g. with calls at 0 ms and 9000
     * ms, the second only shows a loading toast.
     */
    public static final int MIN_CLICK_DELAY_TIME = 15000;
    /**
     * Time of the last accepted rewarded call. A load failure moves it back by 15000 ms, so a call
     * right after the failure passes the gap check.
     */
    static long lastClickTime = 0;
    public static void showTwMediaView(int viewType) {
        //连续点击间隔需>=15s
        Log.d(TAG, "txh--->showTwMediaView0");
        final Activity activity = Globals.getActivity();
        activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                
                final long secondTime=System.currentTimeMillis();
                final long currentTime=System.currentTimeMillis();
                // The gap is checked and stamped inside the runnable, so each call is timed by
                // when its runnable runs, not when showTwMediaView was called.
                if(currentTime - lastClickTime < MIN_CLICK_DELAY_TIME){
                    Log.d(TAG, "txh--->视频加载中，请稍等...");
                    CustomToast.makeText(activity, "视频加载中，请稍等...", Toast.LENGTH_LONG).show();
                     return ;
                }
                // The stamp comes before the later checks, so a call that then returns for
                // position 47 or 48 still blocks rewarded calls for 15000 ms.
                lastClickTime=currentTime;
                
                
                if(viewType==48&&currentTime-lastCustomShowTime<Custom_ADS_DELAY_Time){
                    return ;
                }
                int myviewType=viewType;
                // The SDK is asked for myviewType, which may be 45, while every report below uses
                // the requested viewType.
                if(viewType==23){
                    if(IsSingscopeIsOpen==false){
                        myviewType=45;
                    }
                }
                // Positions 47 and 48 return silently unless the chained query set their flag
                // true, and both flags start false.
                if((viewType==48&&IsNextLevelIsOpen==false)||(viewType==47&&IsLever3StartCompleteIsOpen==false)){
                    return;
                }
                
                // Reset before each show. onChangeNativeAD can set it true, after which this
                // show's reports add "_cp" to the adid, e.g. "48_cp".
                isChangeNativeAD=false;
                Log.d(UI_TAG, "txh--->showTwMediaView1");
                try{
                    TwGameSDK.showMedia(new MediaCallback() {
                        @Override
                        public void onMediaPreparedFailed(String message) {
                            Log.d(UI_TAG, "txh--->showTwMediaView==>onMediaPreparedFailed ");
                            CustomToast.makeText(activity, "视频加载失败", Toast.LENGTH_SHORT).show();
                            // Native code gets "false" on load failure and "true" only on
                            // incentive. Exposure and close send nothing to native code.
                            onTwMediaViewResult("false");

                            //加载失败时取消点击间隔限制
                            lastClickTime=lastClickTime-MIN_CLICK_DELAY_TIME;
                            try{
                                JsonObject json=new JsonObject();
                                batchid_sp=System.currentTimeMillis()+"";
                                json.addProperty("batchid", batchid_sp);
                                if(isChangeNativeAD==true){
                                    json.addProperty("adid", viewType+"_cp");
                                }else{
                                    json.addProperty("adid", viewType+"");
                                }
                                json.addProperty("hasshow", "0");
                                HttpUtil.getQualatecUserBehavior(activity,"birdadshow",json);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onMediaIncentived() {
                            Log.d(UI_TAG, "txh--->showTwMediaView==>onMediaIncentived ");
                            firstTime=secondTime;//激励成功才执行
                            // An incentive also stamps lastCustomShowTime, which starts the shared
                            // delay for interstitials and position 48.
                            lastCustomShowTime=currentTime;
                            onTwMediaViewResult("true");

                            try{
                                JsonObject json=new JsonObject();
                                batchid_sp=System.currentTimeMillis()+"";
                                json.addProperty("batchid", batchid_sp);
                                if(isChangeNativeAD==true){
                                    json.addProperty("adid", viewType+"_cp");
                                }else{
                                    json.addProperty("adid", viewType+"");
                                }
                                json.addProperty("hasshow", "1");
                                HttpUtil.getQualatecUserBehavior(activity,"birdadshow",json);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            

                        }

                        @Override
                        public void onMediaExposure() {
                            Log.d(UI_TAG, "txh--->showTwMediaView==>onMediaExposure ");
                        }

                        @Override
                        public void onMediaClosed() {
                            Log.d(UI_TAG, "txh--->showTwMediaView==>onMediaClosed ");
                        }

                        @Override
                        public void onMediaClicked() {
                            Log.d(UI_TAG, "txh--->showTwMediaView==>onMediaClicked ");
                            try{

                                JsonObject json=new JsonObject();
                                // The click reuses batchid_sp as last set by a rewarded failure or
                                // incentive, so a click before this show's incentive carries an
                                // earlier id.
                                json.addProperty("batchid", batchid_sp);
                                if(isChangeNativeAD==true){
                                    json.addProperty("adid", viewType+"_cp");
                                }else{
                                    json.addProperty("adid", viewType+"");
                                }
                                json.addProperty("css", "1");
                                HttpUtil.getQualatecUserBehavior(activity,"birdadclick",json);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onChangeNativeAD(boolean isChange) {
                            Log.d(UI_TAG, "txh--->onChangeNativeAD==>isChange="+isChange);
                            if(isChange==true){//表示该广告需要换成聚合化原生
                                isChangeNativeAD=true;
                            }
                        }
                    }, myviewType);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    static native void onTwMediaResult(String result);
    public static void getTwMediaType () {
        final Activity activity = Globals.getActivity();
        Log.d(TAG, "getTwMediaType()");
        Log.e(TAG, "txh-->0402开始--getTwMediaType()");

        activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                try{
                    // The ad type id is sent to native code as a decimal string, e.g. 3 becomes
                    // "3". An exception from adType is swallowed and no reply is sent.
                    TwGameSDK.adType(activity, new ADTypeCallback() {

                        @Override
                        public void resultAdType(int typeId) {
                            String strTypeId=typeId+"";
                            onTwMediaResult(strTypeId);
                            Log.d(TAG, "getTwMediaType-->"+strTypeId);
                            Log.e(TAG, "txh-->0402结束--getTwMediaType()"+strTypeId);
                        }

                    });
                }catch (Exception e){

                }

            }
        });
    }


    /**
     * 原生广告
     */
    static boolean isChangeNativeAD=false;
    /**
     * Position of the latest getNativeAdvertisingReceived call, set before the SDK answers.
     * showTWMsg falls back to it when a click message names no position.
     */
    static int NativeAdvertisingId=0;
    /**
     * Maps a native position, as a string, to the batch id of its latest show report, so a click
     * can carry the id of the show it belongs to.
     */
    static HashMap<String,String> NativeAdvertisingIdbatchid_ys=new HashMap<String,String>();
    static native void onTwNativeAdvertisingResult(String url,String appChannel,String apptitle,String appdec);
    public static void getNativeAdvertisingReceived(int nativePosition) {
        final Activity activity = Globals.getActivity();
        Log.d(TAG, "getNativeAdvertisingReceived()");
        Log.e(TAG, "txh-->0402开始--getNativeAdvertisingReceived()"+nativePosition);

        NativeAdvertisingId=nativePosition;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try{
                    // showNativeAD takes the callback and the position. The callback's string is
                    // parsed with Gson into NativeData.
                    TwGameSDK.showNativeAD(new NativeCallback(){
                        @Override
                        public void resultData(String resultStr) {
                            Log.d(TAG, "resultStr：" + resultStr);
                            NativeData data = new Gson().fromJson(resultStr, NativeData.class);

                            // On success, data reaches native code only if the image URL contains
                            // a file name with a jpeg, gif, jpg or png suffix. Without such a
                            // name, nothing is sent and no show is reported.
                            if (data.getCode().equals(GameConstant.NATIVEDATA_CODE_TRUE)) {
                                Log.d(TAG, "获取数据成功!");
                                String url=data.getImgUrl();
                                String msg=data.getConten();
                                String title=data.getTitle();
                                //正则表达式
                                String suffixes="jpeg|gif|jpg|png";
                                // The pattern is word characters, a dot, then a suffix. E.g. a URL
                                // ending in "/img/ad_01.png?v=2" yields "ad_01.png", which native
                                // code receives as the appChannel argument.
                                Pattern pat = Pattern.compile("[\\w]+[\\.]("+suffixes+")");//正则判断   
                                Matcher mc = pat.matcher(url);//条件匹配   

                                if(mc.find()){   
                                    String name = mc.group();//截取带后缀名的文件名   
                                    Log.e("substring:", name);

                                    // A null title or content becomes an empty string before being
                                    // sent to native code.
                                    if(msg==null){
                                        msg="";
                                    }
                                    if(title==null){
                                        title="";
                                    }

                                    // Content longer than 11 characters is cut to its first 9 plus
                                    // "...", e.g. 15 characters become 12. Content of 10 or 11
                                    // characters passes unchanged.
                                    if(msg.length()>11){
                                        msg=msg.substring(0,9)+"...";
                                    }



                                    Log.e(TAG, "txh-->0402结束--getNativeAdvertisingReceived() name="+name);
                                    onTwNativeAdvertisingResult(url,name,title,msg);

                                    //cp上报展示数据到服务器
                                    try{
                                        JsonObject json=new JsonObject();
                                        batchid_ys=System.currentTimeMillis()+"";
                                        // The new id is stored under this position before
                                        // reporting, so a later click naming this position reports
                                        // it.
                                        NativeAdvertisingIdbatchid_ys.put(nativePosition+"", batchid_ys);
                                        json.addProperty("batchid", batchid_ys);
                                        json.addProperty("adid", nativePosition+"");
                                        json.addProperty("hasshow", "1");
                                        HttpUtil.getQualatecUserBehavior(activity,"birdadshow",json);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }


                            }else{
                                //获取数据失败
                                //cp上报展示数据到服务器
                                try{
                                    JsonObject json=new JsonObject();
                                    batchid_ys=System.currentTimeMillis()+"";
                                    // A failed fetch also renews and stores the batch id, so a
                                    // later click at this position carries the failed attempt's
                                    // id.
                                    NativeAdvertisingIdbatchid_ys.put(nativePosition+"", batchid_ys);
                                    json.addProperty("batchid", batchid_ys);
                                    json.addProperty("adid", nativePosition+"");
                                    json.addProperty("hasshow", "0");
                                    HttpUtil.getQualatecUserBehavior(activity,"birdadshow",json);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }

                    }, nativePosition);
                }catch (Exception e){

                }

            }
        });
    }

    /**
     * Called by CheckOrderCallback with each pending order's payCode.
     */
    static native void onDropOrder(String payCode);
    
    //游戏对接sdk相关接口
    public static void getTwPackageName(){
        final Activity activity = Globals.getActivity();
        Log.d(TAG, "getTwPackageName()");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Returns the app's package name through onTwPackageNameResult. A failure
                    // sends no reply.
                    String pkName = activity.getPackageName();
                    onTwPackageNameResult(pkName);
                } catch (Exception e) {

                }
            }
        });

    }
    private static native void onTwPackageNameResult(String packageName);

    //是否为联通(CU)支付类型
    private static native void onTwIsExitCUOrderMonthResult(boolean result);
    public static void getTwIsExitCUOrderMonthResult() {
        final Activity activity = Globals.getActivity();
        Log.d(TAG, "getTwIsExitOrderMonthResult()");
        activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                try {
                    // Reports true only when the SDK's carrier pay type equals the CU carrier
                    // type's name. Any exception, including one from a null pay type, reports
                    // false.
                    if(TwOfflineSDK.getCarrierPayType().equals(CarrierManager.CarrierType.CU.toString())){
                        onTwIsExitCUOrderMonthResult(true);
                    }else{
                        onTwIsExitCUOrderMonthResult(false);
                    }
                } catch (Exception e) {
                    onTwIsExitCUOrderMonthResult(false);
                }
            }
        });
        
    }
    
    private static native void onTwCommonResult(String strFlag,String strValue,String extra1,String extra2);
    public static void showTwCommonResult(String serviceId){
        final Activity activity = Globals.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(UI_TAG, "txh---->showTwCommonResult..serviceId="+serviceId);
                // Only serviceId "abc_channelId" is answered, with the channel id as the value and
                // two empty extras. Other ids get no callback.
                if("abc_channelId".equals(serviceId)){
                    Log.d(TAG, "getNotice abc_channelId");
                    try{
                        String channelId=TwOfflineSDK.getChannelId();
                        Log.d(TAG, "getNotice abc_channelId="+channelId);
                        onTwCommonResult("abc_channelId",channelId,"","");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    //用户行为记录
    public static void jniUserBehavior(final String moduleId,final String levelid,final String parm1,final String parm2){
        // The log line is written on the calling thread before the report is posted to the UI
        // thread.
        Log.d(TAG, "用户行为分析: moduleId: "+moduleId+"; levelid: "+
                levelid+"; param1:"+parm1+"; param2="+parm2);
        final Activity activity = Globals.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Spaces are stripped from both parameters, e.g. " 12 " becomes "12". A null
                    // parameter throws here, and the outer catch prints it.
                    final String param1=parm1.replaceAll(" ", "");
                    final String param2=parm2.replaceAll(" ", "");
                    try{
                        String twModeId="";
                        JsonObject json=new JsonObject();
                        // Win branches send result 1 and lose branches 0. The eagleguanka branches
                        // use retype 1 and the guanka branches retype 0. All four report under
                        // birdfight with param1 as levelid.
                        if("eagleguanka_win".equals(moduleId)){//精英关卡闯关震赢数据
                            twModeId="birdfight";
                            json.addProperty("levelid", param1);
                            json.addProperty("result", 1);
                            json.addProperty("retype", 1);
                            try{
                                // A non-numeric star count is sent as -1, e.g. "3" gives 3 and
                                // "abc" gives -1.
                                json.addProperty("starnum", Integer.parseInt(param2));
                            }catch (Exception e){
                                json.addProperty("starnum", -1);
                            }
                        }else if("eagleguanka_lose".equals(moduleId)){//精英关卡闯关失败数据
                            twModeId="birdfight";
                            json.addProperty("levelid", param1);
                            json.addProperty("result", 0);
                            json.addProperty("retype", 1);
                            try{
                                json.addProperty("starnum", Integer.parseInt(param2));
                            }catch (Exception e){
                                json.addProperty("starnum", -1);
                            }
                        }else if("guanka_win".equals(moduleId)){//关卡闯关震赢数据
                            twModeId="birdfight";
                            json.addProperty("levelid", param1);
                            json.addProperty("result", 1);
                            json.addProperty("retype", 0);
                            try{
                                json.addProperty("starnum", Integer.parseInt(param2));
                            }catch (Exception e){
                                json.addProperty("starnum", -1);
                            }
                        }else if("guanka_lose".equals(moduleId)){//关卡闯关失败数据
                            twModeId="birdfight";
                            json.addProperty("levelid", param1);
                            json.addProperty("result", 0);
                            json.addProperty("retype", 0);
                            // A regular-level loss always reports starnum 0, whatever param2
                            // holds.
                            json.addProperty("starnum", 0);
                        }else if("EID_IGC_INVENTORY_USED".equals(moduleId)){//道具使用
                            twModeId="birdpropuse";
                            json.addProperty("levelid", param1);
                            json.addProperty("itemid", param2);
                        }else if("EID_IGC_INVENTORY_GAINED".equals(moduleId)){//道具获得
                            twModeId="birdpropget";
                            json.addProperty("gettype", param1);
                            json.addProperty("iteminfo", param2);
                            if("activity".equals(param1)){
                                // levelid here is the method argument. The fight branches above
                                // send param1 as levelid instead.
                                json.addProperty("missionid", levelid);
                            }
                        }else if("activation".equals(moduleId)){//任务数据
                            twModeId="birdmission";
                            try{
                                // If either count fails to parse, both are sent as -1, because the
                                // catch overwrites njn. E.g. "5" and "x" give -1 and -1.
                                json.addProperty("njn", Integer.parseInt(param1));
                                json.addProperty("ajn", Integer.parseInt(param2));
                            }catch (Exception e){
                                json.addProperty("njn", -1);
                                json.addProperty("ajn", -1);
                            }
                            // Mission reports always carry the levelid argument as missionid.
                            json.addProperty("missionid", levelid);
                        }
                        // An unmatched moduleId leaves twModeId empty, so nothing is sent.
                        if(!twModeId.equals("")){
                            HttpUtil.getQualatecUserBehavior(activity,twModeId,json);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    
    
    
}
