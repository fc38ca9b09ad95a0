/*
 * Routes a game's ad requests to the ad platform chosen for each ad position and enforces when
 * those ads may be shown. initGame loads settings from the bundled TwGameSetting.xml into
 * GameConstant, then waits for VersionManager to sync before it fetches the A/B test config and
 * instantiates one ITwGameSDKBase per platform named in the stored, decrypted config. Each show
 * method gates a request in turn: by weekday, by whether the position exists, by the group and
 * global cool-down flags, by the time-of-day window and by the position's show probability. The
 * request then goes to the platform whose game type matches the position's chosen dsp id. All
 * state is static, so initGame must run before any show or lifecycle call, and every call shares
 * one set of throttle flags.
 */
package com.qualatec.twgame.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.Param.GameSetting;
import com.qualatec.twgame.Param.PositionManager;
import com.qualatec.twgame.Param.SyncTwgameCallback;
import com.qualatec.twgame.Param.UploadLogs;
import com.qualatec.twgame.Param.VersionManager;
import com.qualatec.twgame.bean.AbTestResponseVo;
import com.qualatec.twgame.bean.AggregationAdListPosition;
import com.qualatec.twgame.bean.AggregationAdListPositionData;
import com.qualatec.twgame.bean.AggregationAdvertisingConfig;
import com.qualatec.twgame.bean.AggregationAdvertisingVo;
import com.qualatec.twgame.bean.AggregationAdvertisementVo;
import com.qualatec.twgame.bean.DspParamVo;
import com.qualatec.twgame.bean.DspVo;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.bean.PositionVo;
import com.qualatec.twgame.bean.Psets;
import com.qualatec.twgame.callback.ADTypeCallback;
import com.qualatec.twgame.callback.BannerCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.QueryMediaStateCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.net.HttpAsyncTaskUtil;
import com.qualatec.twgame.net.HttpTaskCallback;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.SDKConfig;
import com.qualatec.twgame.tools.StringEncryptUtil;
import com.qualatec.twgame.tools.StringUtils;
import com.qualatec.twgame.tools.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TwGameSDKImpl {

    /**
     * Platform adapters built by getSdkList; stays null until the version sync in initGame
     * finishes, which is why the lifecycle methods check for null.
     */
    private static List<ITwGameSDKBase> sdkList;
    /**
     * Activity passed to initGame; used for toasts, progress dialogs, SharedPreferences and
     * runOnUiThread in the cool-down timers.
     */
    private static Activity mContext;
    /**
     * Parsed A/B test response; stays null if the request body fails to parse.
     */
    public static AbTestResponseVo abTestVo;
    /**
     * Decrypted ad aggregation config from getSdkList; every show method except the native click
     * paths first checks it for null.
     */
    public static AggregationAdvertisingConfig mag;
    private static GameSetting gameSetting = new GameSetting();
    public static boolean isFirstShowScreen = true;
    /**
     * Global cool-down flag; setDisplayTime sets it to true on each exposure and a delayed task
     * clears it after showTime milliseconds.
     */
    private static boolean isTimeShow = false;
    public static boolean isScreen = false;
    /**
     * Global cool-down length in milliseconds; setDisplayTime replaces it with the config's
     * default time in seconds times 1000.
     */
    public static long showTime = 10000L;
    /**
     * Group cool-down length in milliseconds, taken from the exposed position's display time; one
     * value is shared by all groups.
     */
    public static long psetShowTime = 10000L;
    /**
     * Per-group cool-down flags: true while a position of that Psets group has been exposed and
     * its timer hasn't fired, and absent before the first exposure.
     */
    private static Map<Psets, Boolean> showMap = new HashMap<Psets, Boolean>();
    /**
     * Native position last reported as loaded by showNativeAd, read by the two-argument
     * onClickNativeAD.
     */
    private static int cur_nativePostion;
    public static Map<String,String> bannerMap = new HashMap<>();

    /**
     * Setup runs in two stages: initData fills GameConstant synchronously, and the A/B request and
     * platform setup wait for VersionManager's sync callback.
     */
    public static void initGame(final Activity activity, final String userId) {
        mContext = activity;
        LogUtils.i("initGame 接口 userId:" + userId);
        Tools.showToast(activity,"initGame接口 userId:" + userId);
        // Must run before the sync starts, because getAbtestParams reads AppId, CId and SdkVerno
        // from GameConstant.
        initData(activity, userId);
        VersionManager.getVersion(activity, new SyncTwgameCallback() {
            @Override
            public void syncFinished() {
                // The response handler parses positions only when mag is non-null, and mag is set
                // by getSdkList, which is called right after this request is issued.
                getAbtest(userId);
                sdkList = getSdkList(activity);
            }
        });
    }

    /**
     * Fetches the A/B test config; on success, and only once mag exists, it caches the page
     * positions and immediately tries the splash native ad.
     */
    private static void getAbtest(final String userId) {
        HttpAsyncTaskUtil.doRequest(HttpAsyncTaskUtil.TYPE_ABTEST, getAbtestParams(userId), new HttpTaskCallback() {
            @Override
            public void responseData(String contents) {
                LogUtils.i(contents);
                try {
                    abTestVo = new Gson().fromJson(contents, AbTestResponseVo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.w("abtest解析失败");
                }
                // abTestVo keeps its previous value when parsing throws, so null here means no
                // config has ever been parsed.
                if (abTestVo == null) {
                    LogUtils.w("abtest配置获取失败");
                } else {
                    LogUtils.i("abtest配置获取成功 code：" + abTestVo.getCode());
                    // PositionManager needs both the aggregation config and the A/B result to
                    // build the position map that every show method looks up.
                    if (mag != null && abTestVo != null) {
                        PositionManager.parsePosition(mag, abTestVo); //缓存页面位置信息
                        PositionManager.getPositionVoMap();
                        LogUtils.i("parsePosition成功");
                        // The splash position key is the app id with "01" appended; for example,
                        // app id "1234" gives position "123401".
                        showFlashNative(GameConstant.AppId+"01");
                    }
                }
            }
        });
    }

    /**
     * Builds the A/B request form: user, app, channel, SDK version and game version name, plus an
     * MD5 signature over those same values.
     */
    private static Map<String, String> getAbtestParams(String userId) {
        LogUtils.i("getAbtestParams userID:" + userId);
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("appid", GameConstant.AppId);
        map.put("channelid", GameConstant.CId);
        map.put("sdkver", GameConstant.SdkVerno);
        String gameVer = Tools.getVerName(mContext);
        map.put("gameVer", gameVer);
        // The signed string is the five values joined with no separator in this fixed order;
        // changing the order or any value changes the sign.
        String Str = userId + GameConstant.AppId + GameConstant.CId + GameConstant.SdkVerno + gameVer;
        LogUtils.i("getAbtestParams str:" + Str);
        String sign = StringEncryptUtil.createMd5Sign(VersionManager.md5Key, Str);
        map.put("sign", sign);
        return map;
    }

    //初始化数据
    private static void initData(Activity activity, String userId) {
        // Each setting is read separately from the TwGameSetting.xml asset; the values are copied
        // into GameConstant below.
        String twAppId = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml", "TwAppId");
        String twChannelId = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml", "TwChannelId");
        String twVersionCode = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml", "TwVersion");
        String SdkVerno = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml", "SdkVerno");
        String Type = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml", "Type");
        String DevId = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml", "DevId");
        String AdpId = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml", "AdpId");
        String debugMode = Tools.getValueFromAssetsByParamName(activity, "TwGameSetting.xml", "Debug");///是否是调试模式

        GameConstant.SdkVerno = SdkVerno;
        GameConstant.TwVersionCode = twVersionCode;
        GameConstant.Type = Type;
        GameConstant.DevId = DevId;
        // A fresh UUID is generated on every call, so each initGame run gets a new TId.
        GameConstant.TId = Tools.genarateUUID();
        GameConstant.AdpId = AdpId;
        GameConstant.AppId = twAppId;
        GameConstant.CId = twChannelId;
        GameConstant.Mobileoper = Tools.getOperatorSign(activity);
        GameConstant.AreaCode = Tools.getProvinceSign(activity);
        // An empty or invalid userId leaves GameConstant's user id unchanged, although the raw
        // value is still stored below.
        if (StringUtils.isStrValid(userId)) {
            GameConstant.setUserId(userId);
        }
        // Debug mode is on only when the Debug setting is exactly the string "true".
        GameConstant.setDebugMode(debugMode.equals("true"));
        Tools.storeData("userid",userId,activity);//存储userid
        LogUtils.i("initData:Sdkverno:" + SdkVerno + "," +
                "TwVersionCode:" + twVersionCode + "," +
                "type:" + Type + "," +
                "DevId:" + DevId + "," +
                "AdpId:" + AdpId + "," +
                "AppId:" + twAppId + "," +
                "twChannelId" + twChannelId +
                ",TId:" + GameConstant.TId +
                ",Mobileoper:" + GameConstant.Mobileoper +
                ",AreaCode:" + GameConstant.AreaCode +
                ",userId:" + GameConstant.getUserId() +
                ",debugMode:" + (GameConstant.isDebugMode() ? "true" : "false")
        );

    }

    /**
     * Decrypts the stored ad config, parses it into mag, derives the platform map, then creates
     * and initialises one adapter per platform class by reflection.
     */
    private static List<ITwGameSDKBase> getSdkList(Activity activity) {
        sdkList = new ArrayList<ITwGameSDKBase>();
        // getAdData returns an empty string when no config has been stored yet; in that case
        // nothing is parsed and an empty list is returned.
        String readScreenData = StringEncryptUtil.decryptStr(getAdData(mContext), "YOUR_32_CHAR_DECRYPTION_KEY_HERE");
        LogUtils.i("融合sdk:readScreenData:" + readScreenData);
        try {
            if (!readScreenData.equals("")) {
                mag = new Gson().fromJson(readScreenData, AggregationAdvertisingConfig.class);//已经解析
                // Fills mag's dsps map from the positions, so the loop below sees one entry per
                // distinct platform id.
                getDspPlatform();
                Map<String,DspParamVo> dspMap = mag.getDsps();

                for (DspParamVo dspVo : dspMap.values()) {
                    System.out.println("key = " + dspVo.dsp_id);
                    if(StringUtils.isStrValid(dspVo.getDsp_class())){
                        try{
                            //实例化类,需要定义一个接口，所有需要的平台都是这个接口子类
                            ITwGameSDKBase mITwGameSDK = (ITwGameSDKBase) Class.forName(dspVo.getDsp_class()).newInstance();
                            if(mITwGameSDK!=null){
                                // The game type is set to the dsp id so the show methods can match
                                // an adapter to a position's chosen dsp.
                                mITwGameSDK.setGameType(dspVo.getDsp_id());
                                mITwGameSDK.init(mContext);
                                sdkList.add(mITwGameSDK);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return sdkList;
    }


    /**
     * 获取所有广告位所属dsp平台，去重
     */
    private static void getDspPlatform(){
        // Without positions, mag's dsps map is left as parsed.
        if(mag == null || mag.getPosition() == null || mag.getPosition().size()==0) {
            return;
        }else{
            // Keyed by dsp id, so a platform used by several positions gets one entry; for
            // example, two positions both using dsp "a" yield one DspParamVo for "a".
            Map<String,DspParamVo> dspMap = new HashMap<>();
            mag.setDsps(dspMap);//进行赋值
            Collection<List<DspVo>> dsp = mag.getPosition().values();
            Iterator<List<DspVo>> itr = dsp.iterator();
            while (itr.hasNext()) {
                List<DspVo> dspVos = itr.next();
                for (DspVo dspVo : dspVos){
                    // Only dsp ids that SDKConfig maps to a class name are kept; unknown ids are
                    // skipped.
                    String className = SDKConfig.getClassType().get(dspVo.getDsp_id());
                    if(className != null){
                        DspParamVo dspParamVo = new DspParamVo();
                        dspParamVo.setDsp_id(dspVo.getDsp_id());
                        dspParamVo.setDsp_class(className);
                        dspMap.put(dspVo.getDsp_id(),dspParamVo);
                    }
                }
            }

        }
    }




    /**
     * Reads the ad config string stored under GameAdVersion/NewVersionData, or an empty string if
     * it was never written.
     */
    public static String getAdData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("GameAdVersion", Context.MODE_PRIVATE);
        return sp.getString("NewVersionData", "");
    }

    /**
     * 是否在有效的日期内
     * @return true：在有效的日期内
     */
    private static boolean isShowDay(AggregationAdvertisingConfig mag) {
        // Any exception from isWeekDay, such as a null or non-numeric weekday list, leaves the
        // result false, so the ad is blocked.
        boolean flag = false;
        try {
            if (isWeekDay(mag.getWeekdays())) {
                LogUtils.i("在有效的日期内,展示广告!");
                flag = true;
            } else {
                LogUtils.i("不在规定的星期不展示!");
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 判断是否在有效的时间范围内
     */
    private static boolean isShowTime(String effTime, String expTime) {
        // Both bounds are inclusive and are built on today's date, so the window lies within one
        // day; if the end is earlier than the start, the check is never true.
        boolean flag = false;
        try {
            // If a bound fails to parse, getTime returns 0, so a bad start lets every time through
            // and a bad end blocks every time.
            if (System.currentTimeMillis() >= getTime(getDate(effTime)) && System.currentTimeMillis() <= getTime(getDate(expTime))) {
                flag = true;
            } else {
                LogUtils.i("不在当天规定的时间不展示!");
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
    /**
     * Prefixes a time of day with today's date as eight digits, yyyyMMdd, for getTime to parse.
     */
    private static String getDate(String timeOfDay) {
        String date = "";
        Calendar now = Calendar.getInstance();
        String sYear = now.get(Calendar.YEAR) + "";

        String sMonth;
        // Calendar.MONTH is zero-based, hence the +1, and months and days below 10 get a leading
        // zero so the prefix is always eight characters.
        if (now.get(Calendar.MONTH) + 1 < 10) {
            sMonth = "0" + (now.get(Calendar.MONTH) + 1);
        } else {
            sMonth = now.get(Calendar.MONTH) + 1 + "";
        }
        String sDay;
        if (now.get(Calendar.DATE) < 10) {
            sDay = "0" + now.get(Calendar.DATE);
        } else {
            sDay = now.get(Calendar.DATE) + "";
        }
        date = sYear + sMonth + sDay + timeOfDay;
        LogUtils.i("yyyyMMddHHmmss" + date);
        return date;
    }


    /**
     * 判断是否是规定星期几
     * @return false : 不在规定的日期内; true : 在规定的日期内
     */
    private static boolean isWeekDay(String weekdays) {
        // The weekday list uses 0 for Sunday through 6 for Saturday, written as one digit or as
        // comma-separated values.
        boolean flag = false;
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6; for
        // example, a Wednesday gives 4 - 1 = 3.
        i = i - 1;
        if (weekdays.length() == 1 && Integer.parseInt(weekdays) == i) {
            flag = true;
        } else {
            //包含多个天
            if (weekdays.length() > 1) {
                // For example, "1,3,5" matches Monday, Wednesday and Friday; an entry that isn't a
                // number throws, and isShowDay catches that.
                String[] strArray = weekdays.split(",");
                for (int j = 0; j < strArray.length; j++) {
                    if (Integer.parseInt(strArray[j]) == i) {
                        flag = true;
                        break;
                    }
                }
            } else {
                //判断数据是否为空,不配置广告时间表示每天可广告
                if (weekdays.equals("")) {
                    // An empty list means ads are allowed every day.
                    flag = true;
                }
            }
        }
        return flag;

    }


    /**
     * Expects eight date digits followed by "HH:mm:ss"; for example, "yyyyMMdd08:30:00" gives hour
     * "08" from 8–10, minute "30" from 11–13 and second "00" from 14–16.
     */
    private static long getTime(String timeStr) {
        LogUtils.i("timeStr:" + timeStr);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = timeStr.substring(0, 4) + "-" + timeStr.substring(4, 6) + "-" + timeStr.substring(6, 8) + " "
                + timeStr.substring(8, 10) + ":" + timeStr.substring(11, 13) + ":" + timeStr.substring(14, 16);
        Date d = null;
        long temp = 0;
        try {
            d = sdf.parse(time);
            temp = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns 0 when the assembled text doesn't parse as a date-time.
        return temp;
    }


    //查询视频广告相关信息
    public static void queryMediaState(final int mediaPostion, final QueryMediaStateCallback queryMediaStateCallback) {
        // Reports whether a video position can show right now; unlike showMedia, it skips the
        // weekday, cool-down and probability checks.
        LogUtils.i("调用查询视频广告状态!queryMediaState:" + mediaPostion);
        // With no platform adapters yet, for example before the version sync finishes, every query
        // answers false.
        if (sdkList == null || sdkList.size() == 0) {
            LogUtils.i("gameSdkList == null");
            queryMediaStateCallback.isMedialState(false);
            return;
        }
        // Positions are keyed by the decimal string of the int id, so position 5 is looked up as
        // "5".
        Map<String,PositionVo> positionVoMap = PositionManager.getPositionVoMap();
        if(positionVoMap == null || !positionVoMap.containsKey(""+mediaPostion)){
            LogUtils.w("广告位无效 mediaPostion："+mediaPostion);
            queryMediaStateCallback.isMedialState(false);
            return;
        }
        PositionVo positionVo = positionVoMap.get(""+mediaPostion);
        // calcDsp runs before the time window is read, as in every show path.
        PositionManager.calcDsp(positionVo);
        if (!isShowTime(positionVo.getEfftime(), positionVo.getExptime())) {
            LogUtils.i("不在有效的时间范围!");
            queryMediaStateCallback.isMedialState(false);
        }else {
            // A rate of exactly "0" means the position is switched off; any other rate counts as
            // open here.
            if (positionVo.getRate().equals("0")) {
                LogUtils.i("广告位id:" + mediaPostion + "为关闭状态!");
                queryMediaStateCallback.isMedialState(false);
            } else {
                LogUtils.i("广告位id:" + mediaPostion + "为打开状态!");
                queryMediaStateCallback.isMedialState(true);
            }
        }
    }

    //显示视频广告
    public static void showMedia(final MediaCallback callback, final int mediaPostion) {

        // Gates run in this order: weekday, position exists, group cool-down, global cool-down,
        // time window, matching platform, show probability; the first gate that fails reports
        // through onMediaPreparedFailed.
        LogUtils.i("调用视频广告"+mediaPostion);
        if (mag == null || !isShowDay(mag)) { //需要控制一次平台当天广告位是否展示
            LogUtils.w("不在有效的日期内：" + mediaPostion);
            Tools.showToast(mContext,"不在有效的日期内："+mediaPostion);
            callback.onMediaPreparedFailed("不在有效的日期内");
            return;
        }
        Map<String,PositionVo> positionVoMap = PositionManager.getPositionVoMap();
        if(positionVoMap == null || !positionVoMap.containsKey(""+mediaPostion)){
            LogUtils.w("广告位无效："+mediaPostion);
            Tools.showToast(mContext,"广告位无效："+mediaPostion);
            callback.onMediaPreparedFailed("广告位无效");
            return;
        }
        final PositionVo positionVo = positionVoMap.get(""+mediaPostion);
        boolean isPsetShow = false;
        // A group with no entry yet in showMap counts as not cooling down.
        if(showMap !=null && positionVo.getPsets() != null && showMap.get(positionVo.getPsets()) != null ){
            isPsetShow = showMap.get(positionVo.getPsets());
        }
        // Blocks while another position in the same Psets group was exposed less than psetShowTime
        // ago.
        if(isPsetShow){//每个组间隔展示时间
            Tools.showToast(mContext,"调用时间少于"+ psetShowTime/1000 + "秒"+"isPsetShow:"+(isPsetShow?"true":"false"));
            LogUtils.w("调用时间少于"+ psetShowTime/1000 + "秒");
            callback.onMediaPreparedFailed("调用间隔时间少于"+ psetShowTime/1000 + "秒");
            return;
        }
        // Blocks while any ad of any position was exposed less than showTime ago.
        if(isTimeShow){//配置每个条调用间隔正常
            Tools.showToast(mContext,"调用时间少于"+ showTime/1000 + "秒 isTimeShow:"+(isTimeShow?"true":"false"));
            LogUtils.w("调用时间少于"+ showTime/1000 + "秒");
            callback.onMediaPreparedFailed("调用间隔时间少于"+ showTime/1000 + "秒");
            return;
        }

        // calcDsp must run before getDsp() is read below, so that platform matching uses this
        // position's chosen dsp.
        PositionManager.calcDsp(positionVo);
        if (!isShowTime(positionVo.getEfftime(), positionVo.getExptime())) {
            LogUtils.i("不在有效的时间范围："+mediaPostion);
            Tools.showToast(mContext,"不在有效的时间范围："+mediaPostion);
            callback.onMediaPreparedFailed("不在有效的时间范围");
            return;
        }
        // Only the first adapter whose game type equals the chosen dsp id handles the request; the
        // method returns right after it.
        for (final ITwGameSDKBase iTwGameSDKBase : sdkList) {
            if (iTwGameSDKBase.getGameType().equals(positionVo.getDsp().getDsp_id())) {
                // PositionManager.isShow makes the probability decision against the position's
                // rate; when it declines, the caller gets a failure and no adapter is called.
                if (PositionManager.isShow(positionVo)) {
                    Tools.showToast(mContext,"调用视频广告 平台广告位id:" + positionVo.getDsp().getDsp_param());
                    // The dialog is dismissed in each callback below, so the adapter must report
                    // at least one event to clear it.
                    Tools.startProgressDialog(mContext);
                    // Wraps the caller's callback so that the SDK can dismiss the dialog, start
                    // cool-downs and upload logs before it forwards each event.
                    iTwGameSDKBase.showMedia(new MediaCallback() {
                        @Override
                        public void onMediaPreparedFailed(String errorCode) {
                            LogUtils.i("视频广告加载失败!" + errorCode);
                            Tools.stopProgressDialog();
                            Tools.showToast(mContext,"视频广告加载失败! id:"+mediaPostion+" error："+errorCode);
                            callback.onMediaPreparedFailed(errorCode);
                        }

                        @Override
                        public void onMediaIncentived() {
                            Tools.stopProgressDialog();
                            LogUtils.i("视频广告可发放奖励!");
                            callback.onMediaIncentived();
                        }

                        @Override
                        public void onMediaExposure() {
                            LogUtils.i("视频广告展示成功!");
                            Tools.stopProgressDialog();
                            // Cool-downs start at exposure, not when the ad is requested, so a
                            // failed load doesn't block the next attempt.
                            setDisplayTime(positionVo);
                            callback.onMediaExposure();
                            // Log event type "1" records an exposure and "2" records a click, with
                            // the platform, position, platform slot, bid and user id.
                            UploadLogs.uploadLogs(mContext, positionVo.getDsp().getDsp_id(), "1", positionVo.getTw_pid(),
                                    positionVo.getDsp().getDsp_param(), positionVo.getBid(),GameConstant.getUserId());
                        }

                        @Override
                        public void onMediaClosed() {
                            LogUtils.i("视频广告关闭!");
                            Tools.stopProgressDialog();
                            callback.onMediaClosed();
                        }

                        @Override
                        public void onMediaClicked() {
                            LogUtils.i("视频广告点击!");
                            Tools.stopProgressDialog();
                            callback.onMediaClicked();
                            UploadLogs.uploadLogs(mContext, positionVo.getDsp().getDsp_id(), "2", positionVo.getTw_pid(),
                                    positionVo.getDsp().getDsp_param(), positionVo.getBid(),GameConstant.getUserId());
                        }
                    }, positionVo);
                } else {
                    Tools.showToast(mContext,"不在展示的概率内!id:"+mediaPostion+" 当前展示概率："+positionVo.getRate()+"%");
                    LogUtils.i("不在展示的概率内!");
                    callback.onMediaPreparedFailed("不在展示的概率内");
                }
                return;
            }
        }
        // Reached when no adapter matches the chosen dsp id, for example when that platform's
        // class failed to instantiate.
        LogUtils.i("广告位无效!id:"+mediaPostion);
        Tools.showToast(mContext,"广告位无效!id:"+mediaPostion);
        callback.onMediaPreparedFailed("广告位无效");

    }

    //显示横幅广告
    public static void showBanner(final BannerCallback callback, final int bannerPosition, int gravity, boolean isCenterHorizontal, int marginLeft) {
    }

    //根据条件隐藏广告
    public static void hideBanner(int bannerPosition) {
        LogUtils.i("隐藏banner广告!bannerPosition:" + bannerPosition);
    }

    //插屏广告
    public static void showScreenView(final ScreenCallback callback, final int screenViewPosition) {
        // Runs the same gate sequence as showMedia, but reports failures through
        // onScreenPreparedFailed.
        LogUtils.i("调用插屏广告" + screenViewPosition);
        if (mag == null || !isShowDay(mag)) { //需要控制一次平台当天广告位是否展示
            LogUtils.w("不在有效的日期内");
            Tools.showToast(mContext,"不在有效的日期内："+screenViewPosition);
            callback.onScreenPreparedFailed("不在有效的日期内");
            return;
        }
        Map<String,PositionVo> positionVoMap = PositionManager.getPositionVoMap();
        if(positionVoMap == null || !positionVoMap.containsKey(""+screenViewPosition)){
            Tools.showToast(mContext,"广告位无效："+screenViewPosition);
            LogUtils.w("广告位无效："+screenViewPosition);
            callback.onScreenPreparedFailed("广告位无效："+screenViewPosition);
            return;
        }
        final PositionVo positionVo = positionVoMap.get(""+screenViewPosition);

        boolean isPsetShow = false;
        if(showMap !=null && positionVo.getPsets() != null && showMap.get(positionVo.getPsets()) != null ){
            isPsetShow = showMap.get(positionVo.getPsets());
        }
        if(isPsetShow){//每个组间隔展示时间
            Tools.showToast(mContext,"调用时间少于"+ psetShowTime/1000 + "秒"+"isPsetShow:"+(isPsetShow?"true":"false"));
            LogUtils.w("调用时间少于"+ psetShowTime/1000 + "秒");
            callback.onScreenPreparedFailed("调用间隔时间少于"+ psetShowTime/1000 + "秒");
            return;
        }
        if(isTimeShow){//配置每个条调用间隔正常
            Tools.showToast(mContext,"调用时间少于"+ showTime/1000 + "秒 isTimeShow:"+(isTimeShow?"true":"false"));
            LogUtils.w("调用时间少于"+ showTime/1000 + "秒");
            callback.onScreenPreparedFailed("调用间隔时间少于"+ showTime/1000 + "秒");
            return;
        }

        PositionManager.calcDsp(positionVo);
        if (!isShowTime(positionVo.getEfftime(), positionVo.getExptime())) {
            Tools.showToast(mContext,"不在有效的时间范围!");
            LogUtils.i("不在有效的时间范围!");
            callback.onScreenPreparedFailed("不在有效的时间范围");
            return;
        }
        // 找到这条数据,并判断是否在当前的概率内
        for (final ITwGameSDKBase iTwGameSDKBase : sdkList) {
            // The first adapter matching the chosen dsp id handles the request and the method
            // returns; if none matches, control falls through to the invalid-position failure.
            if (iTwGameSDKBase.getGameType().equals(positionVo.getDsp().getDsp_id())) {
                if (PositionManager.isShow(positionVo)) {
                        Tools.showToast(mContext,"调用插屏广告 平台广告位id:" + positionVo.getDsp().getDsp_param());
                        Tools.startProgressDialog(mContext);
                        iTwGameSDKBase.showScreenView(new ScreenCallback() {
                            @Override
                            public void onScreenPreparedFailed(String error) {
                                // A null error from the adapter is replaced with "unknown" before
                                // it is shown and forwarded.
                                if (error == null) {
                                    error = "unknown";
                                }
                                Tools.stopProgressDialog();
                                Tools.showToast(mContext,"展示失败!id:"+screenViewPosition+" error："+error);
                                callback.onScreenPreparedFailed(error);
                            }

                            @Override
                            public void onScreenExposure() {
                                LogUtils.i("展示广告成功上传日志!");
                                // Starts the group and global cool-downs, then logs the exposure
                                // as event type "1".
                                setDisplayTime(positionVo);
                                Tools.stopProgressDialog();
                                UploadLogs.uploadLogs(mContext, positionVo.getDsp().getDsp_id(), "1", positionVo.getTw_pid(),
                                        positionVo.getDsp().getDsp_param(), positionVo.getBid(),GameConstant.getUserId());
                                callback.onScreenExposure();
                            }

                            @Override
                            public void onScreenClosed() {
                                callback.onScreenClosed();
                                Tools.stopProgressDialog();
                            }

                            @Override
                            public void onScreenClicked() {
                                callback.onScreenClicked();
                                Tools.stopProgressDialog();
                                LogUtils.i("点击广告成功上传日志!");
                                UploadLogs.uploadLogs(mContext, positionVo.getDsp().getDsp_id(), "2", positionVo.getTw_pid(),
                                        positionVo.getDsp().getDsp_param(), positionVo.getBid(),GameConstant.getUserId());
                            }
                        }, positionVo);
                } else {
                    Tools.showToast(mContext,"不在展示的概率内!id:"+screenViewPosition+" 当前展示概率："+positionVo.getRate()+"%");
                    LogUtils.i("不在展示的概率内!");
                    callback.onScreenPreparedFailed("不在展示的概率内");
                }
                // Returns whether or not the probability check passed, so one matching adapter
                // ends the search.
                return;
            }
        }
        Tools.showToast(mContext,"广告位无效!screenViewPosition:"+screenViewPosition);
        LogUtils.i("广告位无效!");
        callback.onScreenPreparedFailed("广告位无效");



    }

    private static void showTimeLogic() {
    }


    //显示原生开屏广告
    public static void showFlashNative(String position) {
        // Loads the splash native ad with no callback: the weekday, position and time-window
        // checks fail silently, and there is no cool-down check.
        LogUtils.i("调用原生开屏广告" + position);
        if (mag == null || !isShowDay(mag)) { //需要控制一次平台当天广告位是否展示
            LogUtils.w("不在有效的日期内");
            return;
        }
        Map<String,PositionVo> positionVoMap = PositionManager.getPositionVoMap();
        if(positionVoMap == null || !positionVoMap.containsKey(""+position)){
            LogUtils.w("广告位无效 position："+position);
            return;
        }
        PositionVo positionVo = positionVoMap.get(""+position);
        PositionManager.calcDsp(positionVo);
        if (!isShowTime(positionVo.getEfftime(), positionVo.getExptime())) {
            LogUtils.i("不在有效的时间范围!");
            return;
        }
        // 找到这条数据,并判断是否在当前的概率内
        for (final ITwGameSDKBase iTwGameSDKBase : sdkList) {
            // The loop has no return, so every adapter in sdkList is visited and each one whose
            // game type doesn't match logs and toasts.
            if (iTwGameSDKBase.getGameType().equals(positionVo.getDsp().getDsp_id())) {
                if (PositionManager.isShow(positionVo)) {
                        iTwGameSDKBase.flashNativeAD(positionVo);
                } else {
                    LogUtils.i("不在展示的概率内!");
                    Tools.showToast(mContext,"不在展示的概率内!nativePositon:"+position+" 当前展示概率："+positionVo.getRate()+"%");
                }
            } else {
                LogUtils.i("广告位无效!position："+position);
                Tools.showToast(mContext,"广告位无效!"+position);
            }
        }

    }

    /**
     * 获取对应平台的广告位key
     */
    public static String getDspParamByTwPid(String twPid){
        // Returns the platform-side slot key for a position key, after calcDsp picks its dsp, or
        // null when the key isn't in the position map.
        Map<String,PositionVo> positionVoMap = PositionManager.getPositionVoMap();
        if(positionVoMap == null || !positionVoMap.containsKey(twPid)){
            LogUtils.w("广告位无效 twPid："+twPid);
            return null;
        }
        PositionVo positionVo = positionVoMap.get(twPid);
        PositionManager.calcDsp(positionVo);
        return positionVo.getDsp().getDsp_param();
    }


    //显示原生广告
    public static void showNativeAd(final NativeCallback callback, final int nativePositon) {
        // Every outcome reaches the caller as a JSON NativeData string; each failure sends one
        // whose code is NATIVEDATA_CODE_FALSE.
        LogUtils.i("调用原生广告!nativePositon:" + nativePositon);
        if (mag == null || !isShowDay(mag)) { //需要控制一次平台当天广告位是否展示
            LogUtils.w("不在有效的日期内");
            NativeData nativeData = new NativeData();
            nativeData.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
            callback.resultData(new Gson().toJson(nativeData));
            return;
        }

        Map<String,PositionVo> positionVoMap = PositionManager.getPositionVoMap();
        if(positionVoMap == null || !positionVoMap.containsKey(""+nativePositon)){
            LogUtils.w("广告位无效 nativePositon："+nativePositon);
            NativeData nativeData = new NativeData();
            nativeData.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
            callback.resultData(new Gson().toJson(nativeData));
            return;
        }
        PositionVo positionVo = positionVoMap.get(""+nativePositon);

        boolean isPsetShow = false;
        if(showMap !=null && positionVo.getPsets() != null && showMap.get(positionVo.getPsets()) != null ){
            isPsetShow = showMap.get(positionVo.getPsets());
        }
        if(isPsetShow){//每个组间隔展示时间
            Tools.showToast(mContext,"调用时间少于"+ psetShowTime/1000 + "秒"+"isPsetShow:"+(isPsetShow?"true":"false"));
            LogUtils.w("调用时间少于"+ psetShowTime/1000 + "秒");
            NativeData nativeData = new NativeData();
            nativeData.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
            callback.resultData(new Gson().toJson(nativeData));
            return;
        }
        if(isTimeShow){//配置每个条调用间隔正常
            Tools.showToast(mContext,"调用时间少于"+ showTime/1000 + "秒 isTimeShow:"+(isTimeShow?"true":"false"));
            LogUtils.w("调用时间少于"+ showTime/1000 + "秒");
            NativeData nativeData = new NativeData();
            nativeData.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
            callback.resultData(new Gson().toJson(nativeData));
            return;
        }

        // There is no time-window check on this path, unlike the video and interstitial paths.
        PositionManager.calcDsp(positionVo);
        // 找到这条数据,并判断是否在当前的概率内
        for (final ITwGameSDKBase iTwGameSDKBase : sdkList) {
            if (iTwGameSDKBase.getGameType().equals(positionVo.getDsp().getDsp_id())) {
                if (PositionManager.isShow(positionVo)) {
                        iTwGameSDKBase.showNativeAD(new NativeCallback() {
                            @Override
                            public void resultData(String resultStr) {
                                // The adapter's result is parsed only to log it and to record the
                                // position; the caller always receives the raw resultStr, even
                                // when it is empty or doesn't parse.
                                if(StringUtils.isStrValid(resultStr)){
                                    NativeData mNativeData = null;
                                    try{
                                        mNativeData = new Gson().fromJson(resultStr,NativeData.class);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    // On a success code, cur_nativePostion is set so that later
                                    // two-argument onClickNativeAD calls report against this
                                    // position.
                                    if(mNativeData!=null && mNativeData.getCode().equals(GameConstant.NATIVEDATA_CODE_TRUE)){
                                        //这一刻被缓存了
                                        cur_nativePostion = nativePositon;
                                        Tools.showToast(mContext,"加载原生广告成功,cur_nativePostion："+cur_nativePostion);
                                        LogUtils.i("加载原生广告成功,cur_nativePostion："+cur_nativePostion);
                                    }else{
                                        String conten = mNativeData != null ? mNativeData.getConten() : null;
                                        Tools.showToast(mContext,"加载原生广告失败,错误码："+conten);
                                        LogUtils.i("加载原生广告失败,错误码："+conten);

                                    }
                                }
                                callback.resultData(resultStr);
                            }


                        }, positionVo);
                } else {
                    Tools.showToast(mContext,"不在展示的概率内!nativePositon:"+nativePositon+" 当前展示概率："+positionVo.getRate()+"%");
                    LogUtils.i("不在展示的概率内!");
                    NativeData nativeData = new NativeData();
                    nativeData.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
                    callback.resultData(new Gson().toJson(nativeData));
                }
                return;
            }
        }
        // Reached when no adapter's game type equals the chosen dsp id.
        LogUtils.i("广告位无效!nativePositon:"+nativePositon);
        Tools.showToast(mContext,"广告位无效!nativePositon:"+nativePositon);
        NativeData nativeData = new NativeData();
        nativeData.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
        callback.resultData(new Gson().toJson(nativeData));

    }

    //根据条件点击原生广告
    public static void onClickNativeAD(View view,int typeId,int  nativePostion) {
        // typeId 2 is a click and 1 is an exposure; any other value only logs and then walks the
        // adapters without doing anything.
        if(2 == typeId){
            LogUtils.i("点击原生广告!");
        }else if(1 == typeId){
            LogUtils.i("原生广告曝光!");
        }

        LogUtils.i("调用原生广告!nativePositon:" + nativePostion);
        // A position missing from the map, or a map that isn't built yet, ends the call silently.
        Map<String,PositionVo> positionVoMap = PositionManager.getPositionVoMap();
        if(positionVoMap == null || !positionVoMap.containsKey(""+nativePostion)){
            LogUtils.w("广告位无效 nativePositon："+nativePostion);
            return;
        }
        PositionVo positionVo = positionVoMap.get(""+nativePostion);
        PositionManager.calcDsp(positionVo);
        for (final ITwGameSDKBase iTwGameSDKBase : sdkList) {
            if (iTwGameSDKBase.getGameType().equals(positionVo.getDsp().getDsp_id())) {
                // Clicks and exposures are forwarded to the adapter and logged as event types "2"
                // and "1"; only an exposure starts the cool-downs.
                if(2 == typeId){
                    iTwGameSDKBase.onClickNativeAD(view);
                    UploadLogs.uploadLogs(mContext ,positionVo.getDsp().getDsp_id(),"2"
                            ,positionVo.getTw_pid(),positionVo.getDsp().getDsp_param()
                            ,positionVo.getBid(),GameConstant.getUserId());
                }else if(1 == typeId){
                    iTwGameSDKBase.onExposuredNativeAD(view);
                    UploadLogs.uploadLogs(mContext ,positionVo.getDsp().getDsp_id(),"1"
                            ,positionVo.getTw_pid(),positionVo.getDsp().getDsp_param()
                            ,positionVo.getBid(),GameConstant.getUserId());
                    // Native exposures start the same cool-downs as the video and interstitial
                    // exposures, so they also block the next show call.
                    setDisplayTime(positionVo);
                }
            } else {
                LogUtils.i("广告位无效!");

            }

        }
    }

    //根据条件点击原生广告
    public static void onClickNativeAD(View view,int  typeId) {
        // Same as the three-argument overload, but it uses the position recorded by the last
        // successful showNativeAd.
        if(2 == typeId){
            LogUtils.i("点击原生广告!");
        }else if(1 == typeId){
            LogUtils.i("原生广告曝光!");
        }

        // Before any successful native load, cur_nativePostion is 0, so position "0" is looked up.
        LogUtils.i("调用原生广告!nativePositon:" + cur_nativePostion);
        Map<String,PositionVo> positionVoMap = PositionManager.getPositionVoMap();
        if(positionVoMap == null || !positionVoMap.containsKey(""+cur_nativePostion)){
            LogUtils.w("广告位无效!nativePositon:"+cur_nativePostion);
            return;
        }
        PositionVo positionVo = positionVoMap.get(""+cur_nativePostion);
        PositionManager.calcDsp(positionVo);
        for (final ITwGameSDKBase iTwGameSDKBase : sdkList) {
            if (iTwGameSDKBase.getGameType().equals(positionVo.getDsp().getDsp_id())) {
                if(2 == typeId){
                    iTwGameSDKBase.onClickNativeAD(view);
                    UploadLogs.uploadLogs(mContext ,positionVo.getDsp().getDsp_id(),"2"
                            ,positionVo.getTw_pid(),positionVo.getDsp().getDsp_param()
                            ,positionVo.getBid(),GameConstant.getUserId());
                }else if(1 == typeId){
                    iTwGameSDKBase.onExposuredNativeAD(view);
                    UploadLogs.uploadLogs(mContext ,positionVo.getDsp().getDsp_id(),"1"
                            ,positionVo.getTw_pid(),positionVo.getDsp().getDsp_param()
                            ,positionVo.getBid(),GameConstant.getUserId());
                    setDisplayTime(positionVo);
                }
            } else {
                LogUtils.i("广告位无效!");

            }

        }
    }

    /**
     * Starts the cool-downs after an exposure: the group flag when the position has a Psets group,
     * and the global flag in every case.
     */
    private static void setDisplayTime(final PositionVo positionVo) {
        // Positions without a Psets group skip the group cool-down and get only the global one.
        if(showMap !=null && positionVo.getPsets() != null ){
            showMap.put(positionVo.getPsets(),true);
            try{
                // The display time is in seconds; for example, "15" gives 15000 ms. If it doesn't
                // parse, the previous psetShowTime stays.
                psetShowTime = Long.parseLong(positionVo.getDisplayTime())*1000;
            }catch (Exception e){
                e.printStackTrace();
            }
            // A no-argument Handler binds to the current thread's Looper, so it is created inside
            // runOnUiThread to get the main looper.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The timer clears only this group's flag, and it reads psetShowTime
                            // when it fires, so a newer value from a later exposure is the one
                            // logged.
                            if(showMap !=null && positionVo.getPsets() != null ){
                                showMap.put(positionVo.getPsets(),false);
                            }else{
                                isTimeShow = false;
                            }
                            LogUtils.i("调用时间已经到"+psetShowTime/1000 +"秒");
                            Tools.showToast(mContext,"调用时间已经到"+psetShowTime/1000 +"秒 "+positionVo.getTw_pid());
                        }
                    }, psetShowTime);
                }
            });
        }

        // Set on every exposure, so all positions are blocked until the global timer clears the
        // flag.
        isTimeShow = true;

        try {
            // The default time is in seconds; for example, "10" gives 10000 ms. If it is missing
            // or not a number, showTime keeps its previous value.
            showTime = Long.parseLong(mag.getDisplaytimeconfig().getDefaultTime())*1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each exposure schedules its own reset, so an earlier timer can clear isTimeShow before a
        // later exposure's full showTime has passed.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isTimeShow = false;
                        LogUtils.i("调用时间已经到"+showTime/1000 +"秒");
                        Tools.showToast(mContext,"调用时间已经到"+showTime/1000 +"秒 "+positionVo.getTw_pid());
                    }
                }, showTime);
            }
        });
    }

    // 在广告的全局数据里面判断该广告位是否打开
    public static boolean getMediaState(AggregationAdvertisingVo mag, int positionId) {
        // Scans every ad entry's position list for positionId and answers true at the first match
        // whose levelnum is above 0; any exception, such as a missing list or a non-numeric
        // levelnum, yields false.
        boolean mediaShowSate = false;
        try {
            List<AggregationAdvertisementVo> mList = mag.getDatalist();
            //遍历mList ，进行数据分析
            for (int i = 0; i < mList.size(); i++) {
                LogUtils.i("广告数据的条数为：" + mList.size());
                String adlocation = mList.get(i).getAdlocation();
                if (adlocation != null && !adlocation.equals("")) {
                    // adlocation holds a bare JSON array, which is wrapped as {"adlocation":[...]}
                    // so Gson can map it onto AggregationAdListPosition.
                    String adlocationStr = "{\"adlocation\":" + adlocation + "}";
                    LogUtils.i("adlocationStr：" + adlocationStr);
                    AggregationAdListPosition positionData = new Gson().fromJson(adlocationStr, AggregationAdListPosition.class);
                    List<AggregationAdListPositionData> dataList = positionData.getAdlocation();

                    LogUtils.i("datalist.size:" + dataList.size());

                    for (int j = 0; j < dataList.size(); j++) {
                        if (dataList.get(j).getPositionid() != null && dataList.get(j).getPositionid().equals("" + positionId)) {
                            LogUtils.i("广告数据配置的广告位置是:" + dataList.get(j).getPositionid() + ",调用接口传入的位置是:" + positionId + "俩个值相等,接下来获取展示的概率不为0表示改广告是打开转台!");
                            // A matching position with levelnum 0 doesn't end the scan; later
                            // entries can still switch the position on.
                            if (Integer.parseInt(dataList.get(j).getLevelnum()) > 0) {
                                mediaShowSate = true;//该广告位打开
                                return mediaShowSate;
                            }
                        } else {
                            LogUtils.i("广告数据配置的广告位置是:" + dataList.get(j).getPositionid() + ",调用接口传入的位置是:" + positionId + ",俩个值不相等,不进行概率获取!");
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
        return mediaShowSate;
    }


    /**
     * Forwards the activity lifecycle to every adapter in order; an exception from one adapter
     * skips the adapters after it.
     */
    public static void onResume(Activity context) {
        try {
            if (sdkList != null) {
                for (int i = 0; i < sdkList.size(); i++) {
                    ITwGameSDKBase iTwGameSDKBase = sdkList.get(i);
                    iTwGameSDKBase.onResume(context);
                }

            }
        } catch (Exception e) {

        }


    }


    public static void onPause(Activity context) {
        try {
            if (sdkList != null) {
                for (int i = 0; i < sdkList.size(); i++) {
                    ITwGameSDKBase iTwGameSDKBase = sdkList.get(i);
                    iTwGameSDKBase.onPause(context);
                }

            }
        } catch (Exception e) {

        }
    }


    public static void onDestory(Activity context) {
        try {
            if (sdkList != null) {
                for (int i = 0; i < sdkList.size(); i++) {
                    ITwGameSDKBase iTwGameSDKBase = sdkList.get(i);
                    iTwGameSDKBase.onDestory(context);
                }

            }
        } catch (Exception e) {

        }
    }


    public static void onBackPressed() {

        try {
            if (sdkList != null) {
                for (int i = 0; i < sdkList.size(); i++) {
                    ITwGameSDKBase iTwGameSDKBase = sdkList.get(i);
                    iTwGameSDKBase.onBackPressed();
                }

            }
        } catch (Exception e) {

        }

    }


    /**
     * Fills gameSetting from a JSON object; a missing key throws JSONException, which leaves the
     * fields set before it updated and the rest unchanged.
     */
    public static void parseGameSetting(String contents){
        LogUtils.i(contents);
        try {
            JSONObject jsonObj = new JSONObject(contents);
            gameSetting.setScreenSwitch(jsonObj.getString("screen"));
            gameSetting.setVideoSwitch(jsonObj.getString("video"));
            gameSetting.setScreenOrder(jsonObj.getString("screen_order"));
            gameSetting.setScreenChance(jsonObj.getString("screen_chance"));
            LogUtils.i("gameSetting 解析完成");
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.i("gameSetting 解析出错");
        }
    }

    //获取展示广告的类型
    public static void getAdType(Activity context,ADTypeCallback callback) {
        // Reads AdType from the settings asset and passes it to the callback as an int.
        String typeId = Tools.getValueFromAssetsByParamName(context,"TwGameSetting.xml","AdType");
        LogUtils.i("获取广告类型!:"+typeId);
        // A missing or non-numeric AdType throws NumberFormatException to the caller, and the
        // callback isn't invoked.
        int id = Integer.parseInt(typeId);
        callback.resultAdType(id);
    }

}
