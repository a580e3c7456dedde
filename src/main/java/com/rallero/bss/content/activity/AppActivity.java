/*
 * Hosts a Cocos2d-x Lua game and carries results of native requests (user info, skins, lottery,
 * matching, settlements and others) back into Lua callbacks. Lua registers callback ids through
 * static methods such as revive or settleDouble, which store them in mFuncIDMap under a fixed
 * command key, or uses keys starting with "cc_" that carry the Lua function id directly. Every
 * result passes through doFuncWithGame: while isPause is set it is parked in the shared static
 * mFailMap, otherwise it is posted after 100 ms to doFuncWithGameNow, which calls the Lua function
 * on the GL thread and optionally releases it. onResume replays parked entries, and onPause sets
 * isPause, releases the wake lock and moves the bridge to background. The static mThis and
 * mCocosBridgeHelper let static entry points reach the live instance, and update handles EventBus
 * events by numeric type.
 */
package com.rallero.bss.content.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorvevex.rallero.HuaWeiHelper;
import com.dorvevex.rallero.R;
import com.dorvevex.rallero.support.ShareHelper;
import com.rallero.bss.content.bean.AchievementInfo;
import com.rallero.bss.content.bean.CultivateInfo;
import com.rallero.bss.content.bean.DuanInfo;
import com.rallero.bss.content.bean.FailInfo;
import com.rallero.bss.content.bean.LotteryInfo;
import com.rallero.bss.content.bean.PlayerInfo;
import com.rallero.bss.content.bean.RewardInfo;
import com.rallero.bss.content.bean.SignInfo;
import com.rallero.bss.content.bean.SkinInfo;
import com.rallero.bss.content.bean.TaskInfo;
import com.rallero.bss.content.bean.TeamInfo;
import com.rallero.bss.content.bean.UserInfo;
import com.rallero.bss.content.helper.ImagePicker;
import com.rallero.bss.login.helper.LoginBackground;
import com.rallero.bss.nativeh5.dsbridge.CocosBridge;
import com.rallero.bss.nativeh5.dsbridge.SoundEffectPlayer;
import com.rallero.bss.nativeh5.dsbridge.contract.BridgeMarker;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.stats.report.GameDataUploader;
import com.rallero.business.stats.page.PageTracker;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.base.ActivityLifecycleHooks;
import com.rallero.business.app.base.ActivityView;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.app.manager.ActivityStack;
import com.rallero.business.app.manager.DialogManager;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.business.common.toast.CustomToast;
import com.rallero.business.common.view.dialog.DialogFactory;
import com.rallero.business.common.view.dialog.ProgressDialog;
import com.rallero.business.indulge.IndulgeManager;
import com.rallero.business.indulge.LoadingDialogHost;
import com.rallero.business.permission.PermissionCallback;
import com.rallero.business.permission.PermissionRequester;
import com.rallero.business.util.LogUtil2;
import com.rallero.common.app.AppFlags;
import com.rallero.lib.common.utils.JsonUtils;
import com.rallero.lib.common.utils.MainHandler;
import com.rallero.lib.common.util.NetworkUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.fenvenex.shadow.branch.ad.RewardVideoHelper;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmlog.XMLogAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity implements ActivityView,
        PermissionRequester.PermissionHost, LoadingDialogHost, Observer {

    /**
     * True from onPause until onResume; while set, results are parked in mFailMap instead of
     * dispatched and touch events are swallowed. It is also written to and read from the saved
     * instance state.
     */
    private boolean isPause; // 用于判断程序是否在后台
    /**
     * Keyed by command, so a second result for the same key while paused replaces the first; every
     * access in doFailFunc and onResume holds the AppActivity.class lock.
     */
    private static HashMap<String, FailInfo> mFailMap; // 保存程序在前台剩余指令
    /**
     * A key with this prefix carries the Lua function id after it, e.g. "cc_12" calls function 12
     * directly with no mFuncIDMap lookup.
     */
    private String functionStart = "cc_"; // cocos函数的头部
    /**
     * Maps command names such as REVIVE or END_LESS to Lua function ids; a negative id is removed
     * without being called when a result arrives.
     */
    public static HashMap<String, Integer> mFuncIDMap;// 保存传递给cocos的函数，缓存，key值是本地自定义
    private long mEnterTime; // 进入页面的时间戳

    /**
     * Assigned only while null and only by a task-root instance; onDestroy clears it only if it
     * still points to the dying instance.
     */
    public static AppActivity mThis; // 当前activity实例，用来给cocos发送消息
    private PermissionCallback mPermissionResultCallback;
    private ProgressDialog mProgressDialog;
    /**
     * Written into the settlement JSON by updateSettleByType together with mTotalBalance.
     */
    private int mTotalGold = 0; // 本地记录用户余额
    private int mTotalBalance = 0;

    private static final String BUY_SKIN = "buySkin";
    private static final String CHANGE_SKIN = "changeSkin";
    private static final String CULTIVATE_LIST = "cultivateList";
    private static final String UPDATE_CULTIVATE = "updateCultivate";

    private static final String DO_NEW_USER_TASK = "doNewUserTask";    //做新手任务
    private static final String NEW_USER_TASK_LIST = "newUserTaskList";  //新手福利列表
    private static final String USER_INFO = "userInfo";   // 用户信息
    private static final String GET_GAME_TYPE = "getGameType";   // 获取游戏模式
    private static final String LEVEL = "level";   // 段位
    private static final String DUAN_SETTLE = "dunaSettle";   // 段位结算
    private static final String LUCKYWHEELCALLBACK = "luckyWheelCallback";   // 抽奖返回

    private static final String LOTTERY_INDEX = "lotteryIndex";   // 抽奖信息
    private static final String LOTTERY_TURN = "lotteryTurn";   // 抽奖
    private static final String LOTTERY_FREE_TURN = "lotteryFreeTurn";   // 免费抽奖
    private static final String LOTTERY_ADD_TIME = "lotteryAddTime";   // 加时抽奖
    private static final String LOTTERY_SUPER_BOX = "lotterySuperBox";   // 超级宝箱抽奖
    private static final String SKIN_LIST = "skinList";   // 皮肤列表

    private static final String CASH_OUT = "cashOut";   // 提现成功

    private static final String SETTLE = "settle";
    private static final String REVIVE = "revive";
    private static final String SETTLE_DOUBLE = "settleDouble";
    private static final String SETTLE_ENDLESS = "settleEndless";
    private static final String SETTLE_PRO = "settlePro";
    private static final String PROP_MATCH = "propMatch";

    private static final String TEAM = "team";
    private static final String TEAM_SETTLE = "teamSettle";
    private static final String MATCH = "match";

    private static final String END_LESS = "endLess";

    /**
     * Sent as invite_ticket in settlement JSON; teamSettleFail resets it to 0 before sending the
     * team settlement.
     */
    private int mInviteTicket = 0;
    /**
     * One-shot for startActivity, which resets it after picking the a1/a2 transition; finish reads
     * it but does not reset it.
     */
    public boolean needCustomAnim = false;
    private static final String SETTLE_REDPACKET = "settleRedPacket";
    //是否显示成就提示
    private boolean mAchievementTips = false;
    //是否显示新手任务提示
    private boolean mNewUserTaskTips = false;
    //剩余可用次数
    private int mSurplusTimes = 0;
    // 是否显示提示
    private boolean mIsShow = false;

    public static String KEY_SHOW_BUY_VIP_DIALOG = "key_show_buy_vip_dialog";
    /**
     * Weak, so the activity that asked for the VIP dialog can still be collected;
     * buyVipFinishCallback clears it on its first run.
     */
    public static WeakReference<Activity> sBuyVipFromActivityRef;

    /**
     * Chooses which command playerInfoSuccess and playerInfoError answer: 0 sends MATCH, 1 TEAM, 2
     * PROP_MATCH; the default -1 or any other value sends nothing.
     */
    private int mCurrentRobot = -1; // 当前机器人模式

    public static String mCashUrl; // 提现地址

    /**
     * Static, so it outlives a single instance; initData and postMessage create it lazily and
     * initData rebinds it to mThis on later calls.
     */
    public static CocosBridge mCocosBridgeHelper; // cocos辅助类

    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void onCreate(Bundle savedInstanceState) {
        // Pushed first, so the activity is on ActivityStack even when the isTaskRoot check below
        // returns early; onDestroy removes it.
        ActivityStack.push(this);
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        // Window setup and wake lock creation share one catch-all, so a failure leaves wakeLock
        // null, which onResume and onPause check before use.
        try{
            BaseActivity.setFullScreen(getWindow());
            // 系统显示或隐藏状态栏发生变化时回调
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    BaseActivity.setFullScreen(getWindow());
                }
            });
            powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // Acquired in onResume and released in onPause, keeping the screen on only while this
            // activity is in front.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

        }catch (Exception e){
            //做了一次防护
        }

        // A non-root instance stops here: it claims neither mThis nor the event observer, and
        // sends no relogin and no bridge setup.
        if (!isTaskRoot()) {
            return;
        }
        //Android 9.0 刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // On API 28 and later, content is laid out into the display cutout on the short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        if (mThis == null) {
            mThis = this;
        }
        // Events arrive in update; onDestroy deletes the observer.
        EventBus.getInstance().addObserver(this);
        // Runs before initData: on a first launch the bridge is still null, so only the login
        // background is removed; when a bridge survives from an earlier instance, the game also
        // receives the login message.
        relogin();
        HuaWeiHelper.checkUpdate(this);
        initData();
        // Reset again in every onResume; exposed through getEnterTime.
        mEnterTime =System.currentTimeMillis();
    }

    public void login() {
        // Registers an empty BridgeMarker instance with ShareHelper for this activity.
        ShareHelper.registerBridge(this, new BridgeMarker() {
        });
    }

    private void relogin() {
        // {"type":"login"} is sent only when the bridge, its Cocos API and the common callback are
        // all non-null; the background removal tagged "relogin" always runs.
        CocosBridge helper = mCocosBridgeHelper;
        if (helper != null) {
            if (helper.getCocosApi() != null) {
                if (helper.getCocosApi().getCommonCallback() != null) {
                    helper.getCocosApi().getCommonCallback().success("{\"type\":\"login\"}");
                }
            }
        }
        LoginBackground.removeBackground("relogin");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents from showBuyVipAndToFront carry this extra; it is removed so the same intent
        // cannot trigger again, and the game receives {"type":"vip_show"}.
        if(intent!=null && intent.getBooleanExtra(KEY_SHOW_BUY_VIP_DIALOG,false)){
            intent.removeExtra(KEY_SHOW_BUY_VIP_DIALOG);
            CocosBridge helper = mCocosBridgeHelper;
            if (helper != null) {
                helper.getCocosApi().getCommonCallback().success("{\"type\":\"vip_show\"}");
            }
           return;
        }
        // Any other new intent reruns initData, which rebinds the shared bridge to mThis.
        initData();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (needCustomAnim) {
            // The custom pair is used once, then the flag drops back to false so the next launch
            // uses a0/a2.
            overridePendingTransition(R.anim.a1, R.anim.a2);
            needCustomAnim = false;
        } else {
            overridePendingTransition(R.anim.a0, R.anim.a2);
        }
    }

    @Override
    public void finish() {
        // Toasts and dialogs are cleared before super.finish; overridePendingTransition comes
        // after super.finish, the order Android requires for it to apply to this exit.
        CustomToast.cancelAll();
        DialogManager.dismissAll(this);
        destoryCocosApi();
        super.finish();
        if (needCustomAnim) {
            overridePendingTransition(R.anim.a1, R.anim.a1);
        } else {
            overridePendingTransition(R.anim.z, R.anim.a3);
        }
    }

    private void initData() {
        // Map and bridge are created lazily and shared across instances; mThis, not this, is
        // bound, so a later instance that never claimed mThis binds the one that did.
        if (mFuncIDMap == null) {
            mFuncIDMap = new HashMap<>();
        }
        if (mCocosBridgeHelper == null) {
            mCocosBridgeHelper = new CocosBridge();
            mCocosBridgeHelper.init(mThis);
        } else {
            mCocosBridgeHelper.setActivity(mThis);
        }
    }

    public void success(UserInfo data) {

    }

    public void balanceSuccess(UserInfo data) {

    }

    public void fail() {
        if (isDestroy()) {
            return;
        }
        // isRemove is false, so the USER_INFO callback stays registered and its Lua function is
        // not released after this failure.
        String data = "{\"code\":-1}";
        doFuncWithGame(USER_INFO, data, false);
    }


    public void signSuccess(SignInfo data) {
        if (isDestroy()) {
            return;
        }
    }

    public void gameTypeSuccess(String data) {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(GET_GAME_TYPE, data, true);
    }

    public void gameTypeFail() {
        if (isDestroy()) {
            return;
        }
        // The same network-error JSON with code -1 and empty data is used by every *Fail method
        // that answers the game.
        String data = "{\"code\": -1,\"message\": \"网络异常\",\"data\": {}}";
        doFuncWithGame(GET_GAME_TYPE, data, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance held in mThis releases the shared sound player, and it must do so
        // before mThis is cleared below, because the release goes through mThis.
        if (mThis == this) {
            SoundEffectPlayer.getInstance(mThis).release();
        }
        EventBus.getInstance().deleteObserver(this);
        if (mThis == this) {
            mThis = null;
        }
        ActivityStack.remove(this);
        destoryCocosApi();
    }

    private void destoryCocosApi() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // The map is copied and cleared under the class lock and dispatched outside it; iterating
        // mFailMap itself could throw ConcurrentModificationException if doFailFunc added entries
        // while the loop runs.
        if (mFailMap != null && mFailMap.size() > 0) {
            HashMap<String, FailInfo> temp;
            synchronized (AppActivity.class) {
                temp = (HashMap<String, FailInfo>) mFailMap.clone();
                mFailMap.clear();
            }
            // HashMap order, so replay does not follow arrival order; each entry goes through
            // doFuncWithGame again, so keys unknown to hasKey are dropped here.
            for (String key : temp.keySet()) {
                FailInfo info = temp.get(key);
                if (info != null) {
                    String value = info.getValue();
                    boolean isRemove = info.isRemove();
                    doFuncWithGame(key, value, isRemove);
                }
            }
        }

        try {
            if(wakeLock!=null){
                // Acquired without timeout; the matching release is in onPause.
                wakeLock.acquire();
            }
        } catch (Exception e) {
            //做了一次防护
        }

        mEnterTime =System.currentTimeMillis();
        XMLogAgent.onResume(getPageId());
        if (mCocosBridgeHelper != null) {
            // Music is re-enabled and the bridge is told it is in front on every resume, mirroring
            // onPause.
            mCocosBridgeHelper.setMusicEnabled(true);
            mCocosBridgeHelper.onForeground();
        }
        // Login state is pushed to IndulgeManager on every resume, so a login or logout made
        // elsewhere is picked up on return.
        IndulgeManager.getInstance().setLoggedIn(AccountManager.getInstance(this).isLoggedIn());
        HuaWeiHelper.onActivityStarted(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        AppFlags.enabled = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        HuaWeiHelper.onActivitySaved(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        HuaWeiHelper.onActivityDestroyed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before anything else, so a delayed dispatch that fires during the rest of the pause
        // is parked in mFailMap.
        isPause = true;
        try {
            if(wakeLock!=null){
                wakeLock.release();
            }
        } catch (Exception e) {
            //做了一次防护
        }
        if (mCocosBridgeHelper != null) {
            mCocosBridgeHelper.setMusicEnabled(false);
            mCocosBridgeHelper.onBackground();
        }
        XMLogAgent.onPause(getPageId());
        HuaWeiHelper.onActivityStopped(this);
    }


    public void doubleTaskSuccess(RewardInfo model) {
        if (isDestroy()) {
            return;
        }
        // A null model is ignored; code 0 with data passes the gold and ticket amounts to
        // updateTotal; any other code shows the server message if it is not empty.
        if (model != null) {
            if (model.getCode() == 0) {
                if (model.getData() != null) {
                    int gold = model.getData().getGold();
                    int balance = model.getData().getTicket();
                    updateTotal(gold, balance);
                }
            } else {
                if (!TextUtils.isEmpty(model.getMessage())) {
                    ToastUtil.show(model.getMessage());
                }
            }
        }
    }


    private void updateTotal(int gold, int balance) {
    }

    private void updateSettle() {

        updateSettleByType(SETTLE);
    }

    private void updateTeamSettle() {
        updateSettleByType(TEAM_SETTLE);
    }


    private void updateSettleEndLess() {
        updateSettleByType(SETTLE_ENDLESS);
    }

    private void updateRedPacketSettle() {
        updateSettleByType(SETTLE_REDPACKET);
    }

    private void updateSettlePro() {
        updateSettleByType(SETTLE_PRO);
    }

    private void updateSettleByType(String cmd) {

        // Built by hand: ints append as numbers and booleans as true or false, so with every field
        // at its initial value the result is
        // {"ticket":0,"gold":0,"invite_ticket":0,"is_show":false,"surplus_times":0,"new_user_task_tips":false}.
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{\"ticket\":");
        jsonBuilder.append(mTotalBalance);
        jsonBuilder.append(",\"gold\":");
        jsonBuilder.append(mTotalGold);
        jsonBuilder.append(",\"invite_ticket\":");
        jsonBuilder.append(mInviteTicket);
        jsonBuilder.append(",\"is_show\":");
        jsonBuilder.append(this.mIsShow);
        jsonBuilder.append(",\"surplus_times\":");
        jsonBuilder.append(this.mSurplusTimes);
        //结算时传递是否显示新手任务小红点
        jsonBuilder.append(",\"new_user_task_tips\":");
        jsonBuilder.append(this.mNewUserTaskTips);
        jsonBuilder.append("}");
        final String json = jsonBuilder.toString();
        // isRemove is true, so the settlement callback for cmd is used once and then released.
        doFuncWithGame(cmd, json, true);
    }

    /**
     * 程序在后台时暂存，否则延迟后交给cocos执行
     */
    private void doFuncWithGame(final String key, final String value, final boolean isRemove) {
        // Three cases: while paused the result is parked whatever its key; a key accepted by
        // hasKey is posted after 100 ms; any other key is dropped silently.
        if (isPause) {
            // 如果此时程序在后台，则加入到暂存
            doFailFunc(key, value, isRemove);
        } else if (hasKey(key)) {
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the activity may pause during the 100 ms delay; a
                    // pause here parks the result.
                    if (isPause) {
                        doFailFunc(key, value, isRemove);
                    } else {
                        doFuncWithGameNow(key, value, isRemove);
                    }
                }
            }, 100);
        }
    }

    public static void ranking() {

    }

    public void getSignInfoSuccess(SignInfo data) {
    }

    public void signDoubleSuccess(SignInfo data) {
    }

    public void dailyListSuccess(TaskInfo data) {
    }

    public void achievementListSuccess(AchievementInfo data) {
    }

    public void signHistorySuccess(SignInfo data) {
    }

    public void doTaskSuccess(RewardInfo data) {
    }

    public void doNewUserTaskSuccess(String data) {
        if (isDestroy()) {
            return;
        }
        // A server result is forwarded as-is; doNewUserTaskFali sends the network-error JSON to
        // the same key.
        doFuncWithGame(DO_NEW_USER_TASK, data, true);
    }

    public void doNewUserTaskFali() {
        if (isDestroy()) {
            return;
        }
        String data = "{\"code\": -1,\"message\": \"网络异常\",\"data\": {}}";
        doFuncWithGame(DO_NEW_USER_TASK, data, true);
    }

    public void newUserTaskListSuccess(String data) {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(NEW_USER_TASK_LIST, data, true);
    }

    public void newUserTaskListFail() {
        if (isDestroy()) {
            return;
        }
        String data = "{\"code\": -1,\"message\": \"网络异常\",\"data\": {}}";
        doFuncWithGame(NEW_USER_TASK_LIST, data, true);
    }

    protected String getPageUrl() {
        // Returns the four-letter string "null", not a null reference.
        return "null";
    }

    protected long getEnterTime() {
        return mEnterTime;
    }

    protected String getPageId() {
        // PageTracker derives the id from this activity and its simple class name; XMLogAgent
        // receives it in onResume and onPause.
        return PageTracker.getPageId(this, getClass().getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to both HuaWeiHelper and ImagePicker, whatever the request
        // code.
        HuaWeiHelper.onActivityResult(requestCode, resultCode, data);
        ImagePicker.onImagePicked(getActivity(), requestCode, resultCode, data);
    }

    public static void revive(int onSuccess, int onFail) {
        // Stores only onSuccess, under REVIVE; calls made while mThis or mFuncIDMap is null are
        // dropped.
        if (mThis != null && mFuncIDMap != null) {
            mFuncIDMap.put(AppActivity.REVIVE, onSuccess);
        }
    }

    public static void settleDouble(int onSuccess) {
        if (mThis != null && mFuncIDMap != null) {
            mFuncIDMap.put(AppActivity.SETTLE_DOUBLE, onSuccess);
        }
    }

    /**
     * Registers onFail under END_LESS and then answers at once: code 0 when a network is
     * available, otherwise code -1 with the network-error message, both released after use.
     */
    public static void endLess(int onFail) {
        if (mThis != null) {
            if (mFuncIDMap != null) {
                mFuncIDMap.put(AppActivity.END_LESS, onFail);
            }
            if (NetworkUtils.isNetworkAvailable(mThis)) {
                String data = "{\"code\": 0,\"message\": \"\",\"data\": {}}";
                mThis.doFuncWithGame(END_LESS, data, true);
            } else {
                String data = "{\"code\": -1,\"message\": \"网络异常\",\"data\": {}}";
                mThis.doFuncWithGame(END_LESS, data, true);
            }

        }
    }

    public static void cashCallBack() {
        if (mThis != null) {
            // "1" is non-empty, so it passes the empty-value check in doFuncWithGameNow.
            mThis.doFuncWithGame(AppActivity.CASH_OUT, "1", true);
        }

    }

    public static void uploadGameData(String gameData) {
        GameDataUploader.upload(gameData);
    }

    @Override
    public boolean isDestroy() {
        // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
        return isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && isDestroyed());
    }

    public static void uploadDot(String key1, String key2, String key3, String key4, String key5, String key6) {
        // The six strings are passed to EventTracker in the same order.
        EventTracker.track(key1, key2, key3, key4, key5, key6);
    }

    private void showAdVideo(String data) {
    }

    public static void sign(final int onSuccess) {
    }

    public void skinListSuccess(String data) {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(SKIN_LIST, data, true);
    }

    public void changeSkinSuccess(String data) {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(CHANGE_SKIN, data, true);
    }

    public void buySkinSuccess(String data, SkinInfo model) {
        if (isDestroy()) {
            return;
        }
        // The raw response is forwarded first; the parsed model then updates the tip flags and the
        // negated consumption, e.g. consume_gold 200 gives -200 to updateTotal.
        doFuncWithGame(BUY_SKIN, data, true);
        if (model != null) {
            if (model.getCode() == 0 && model.getData() != null) {
                mAchievementTips = model.getData().isAchievement_tips();
                mNewUserTaskTips = model.getData().isNew_user_task_tips();
                int gold = -model.getData().getConsume_gold();
                int balance = -model.getData().getConsume_ticket();
                updateTotal(gold, balance);
            }
        }
    }

    public void cultivateListSuccess(String data) {
        if (isDestroy()) {
            return;
        }
        // isRemove is false, so the list callback stays registered and later list results reuse
        // the same Lua function id.
        doFuncWithGame(CULTIVATE_LIST, data, false);
    }

    public void cultivateUpdateSuccess(String data, CultivateInfo model) {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(UPDATE_CULTIVATE, data, true);
        if (model != null) {
            if (model.getCode() == 0 && model.getData() != null) {
                int gold = -model.getData().getConsume_gold();
                int balance = -model.getData().getConsume_ticket();
                updateTotal(gold, balance);
            }
        }
    }

    public void cultivateFail() {
        if (isDestroy()) {
            return;
        }
        // Failure only shows a toast; the game receives no callback.
        ToastUtil.show(getString(R.string.gh));

    }

    public void lotteryIndexSuccess(String data) {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(LOTTERY_INDEX, data, true);
    }

    public void lotteryIndexFail() {
        if (isDestroy()) {
            return;
        }
        String data = "{\"code\": -1,\"message\": \"网络异常\",\"data\": {}}";
        doFuncWithGame(LOTTERY_INDEX, data, true);
    }

    public void lotteryTurnSuccess(String data) {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(LOTTERY_TURN, data, true);
        // The response is parsed a second time only to read new_user_task_tips, which
        // updateSettleByType later sends to the game.
        LotteryInfo model = JsonUtils.fromJson(data, LotteryInfo.class);
        if (model != null) {
            if (model.getCode() == 0 && model.getData() != null) {
                mNewUserTaskTips = model.getData().isNew_user_task_tips();
            }
        }
    }

    public void lotteryTurnFail() {
        if (isDestroy()) {
            return;
        }
        String data = "{\"code\": -1,\"message\": \"网络异常\",\"data\": {}}";
        doFuncWithGame(LOTTERY_TURN, data, true);
    }

    public void lotteryFreeTurnSuccess(String data) {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(LOTTERY_FREE_TURN, data, true);
        LotteryInfo model = JsonUtils.fromJson(data, LotteryInfo.class);
        if (model != null) {
            if (model.getCode() == 0 && model.getData() != null) {
                mNewUserTaskTips = model.getData().isNew_user_task_tips();
            }
        }
    }

    public void lotteryAddTimeSuccess(String data) {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(LOTTERY_ADD_TIME, data, true);
    }

    public void lotterySuperBoxSuccess(String data) {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(LOTTERY_SUPER_BOX, data, true);
    }

    public void playerInfoSuccess(PlayerInfo model) {
        if (isDestroy()) {
            return;
        }
        if (model != null) {
            if (model.getCode() == 0 && model.getData() != null) {
                // An empty or missing server list sends nothing at all, since the size check
                // happens before the local player is added.
                List<PlayerInfo.DataBean> list = model.getData();
                if (list != null && list.size() > 0) {
                    PlayerInfo.DataBean dataBean = new PlayerInfo.DataBean();
                    AccountManager mAccountManager = AccountManager.getInstance(mThis);
                    dataBean.setAvatar_url(mAccountManager.getAvatarUrl());
                    dataBean.setNick_name(mAccountManager.getNickname());
                    // The local player, with avatar and nickname from AccountManager, is put at
                    // index 0, so the list grows by one.
                    list.add(0, dataBean);
                    if (mCurrentRobot == 0) {
                        if (mThis != null) {
                            // Serialized pretty-printed without HTML escaping and wrapped as
                            // {"data":[...] } before being sent.
                            Gson gson1 = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();      // 序列化
                            String listByCommentType = gson1.toJson(list);
                            String array = "{\"data\":" + listByCommentType + " }";
                            mThis.doFuncWithGame(MATCH, array, true);
                        }
                    } else if (mCurrentRobot == 1) {
                        // Mode 1 splits by index: entries below size/2 form one team and the rest
                        // the other, and a random boolean picks which half is team 1. With 5
                        // entries size/2 is 2, so indexes 0 and 1 share a team and 2 to 4 form the
                        // other; the local player at index 0 is always in the first half.
                        Random random = new Random();
                        boolean nextBoolean = random.nextBoolean();
                        for (int i = 0; i < list.size(); i++) {

                            if (nextBoolean) {

                                if (i < list.size() / 2) {
                                    list.get(i).setTeam(1);
                                } else {
                                    list.get(i).setTeam(2);
                                }
                            } else {
                                if (i < list.size() / 2) {
                                    list.get(i).setTeam(2);
                                } else {
                                    list.get(i).setTeam(1);
                                }
                            }
                        }
                        if (mThis != null) {
                            Gson gson1 = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();      // 序列化
                            String listByCommentType = gson1.toJson(list);
                            String array = "{\"data\":" + listByCommentType + " }";
                            mThis.doFuncWithGame(TEAM, array, true);
                        }
                    } else if (mCurrentRobot == 2) {
                        if (mThis != null) {
                            Gson gson1 = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();      // 序列化
                            String listByCommentType = gson1.toJson(list);
                            String array = "{\"data\":" + listByCommentType + " }";
                            mThis.doFuncWithGame(PROP_MATCH, array, true);
                        }
                    }
                }
            }
        }
    }

    public void playerInfoError() {
        if (isDestroy()) {
            return;
        }
        // Sends an empty data array to the command of the current mode; no message is sent for
        // other mode values.
        if (mThis != null) {
            if (mCurrentRobot == 0) {
                mThis.doFuncWithGame(MATCH, "{\"data\":[]}", true);
            } else if (mCurrentRobot == 1) {
                mThis.doFuncWithGame(TEAM, "{\"data\":[]}", true);
            } else if (mCurrentRobot == 2) {
                mThis.doFuncWithGame(PROP_MATCH, "{\"data\":[]}", true);
            }
        }
    }

    public void teamSettleSuccess(TeamInfo model) {
    }

    public void teamSettleFail() {
        if (isDestroy()) {
            return;
        }
        // The invite ticket is zeroed so the failure settlement reports invite_ticket 0.
        mInviteTicket = 0;
        updateTeamSettle();
    }

    public void dunaIndexSuccess(String data) {
        if (isDestroy()) {
            return;
        }
        doFuncWithGame(LEVEL, data, true);
    }


    public void dunaSettleSuccess(DuanInfo model, String data) {
        if (isDestroy()) {
            return;
        }
        // Forwarded only when code is 0 and data is non-null; otherwise Lua receives nothing for
        // DUAN_SETTLE.
        if (model != null) {
            if (model.getCode() == 0 && model.getData() != null) {
                doFuncWithGame(DUAN_SETTLE, data, true);
            }
        }
    }

    @Override
    public void showLoadingDialog(boolean canceledOnTouchOutside) {
        if (isDestroy()) {
            return;
        }
        // Created lazily and reused; the argument is passed to setCancelable, and show runs only
        // if the dialog is not already showing.
        if (mProgressDialog == null) {
            mProgressDialog = DialogFactory.createToast(this);
        }
        mProgressDialog.setCancelable(canceledOnTouchOutside);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (isDestroy()) {
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // The reference is dropped after dismissal, so the next showLoadingDialog creates a
            // new dialog.
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public void setPermissionsResultAction(PermissionCallback callback) {
        mPermissionResultCallback = callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The callback is used once and then cleared, so a later result with no new
        // setPermissionsResultAction call is ignored.
        if (mPermissionResultCallback != null) {
            PermissionRequester requester = PermissionRequester.getInstance();
            requester.onRequestPermissionsResult(grantResults, mPermissionResultCallback);
            mPermissionResultCallback = null;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Anything other than an AppEvent is ignored; the switch acts on types 6, 42, 32, 33, 39
        // and 41 and ignores all others.
        if (!(arg instanceof AppEvent)) {
            return;
        }
        AppEvent event = (AppEvent) arg;
        switch (event.getType()) {
            case 6:
                ShareHelper.openLogin(this);
                break;
            case 42:
                ShareHelper.onShareStart(this, event.getData());
                break;
            case 32:
                HuaWeiHelper.checkUpdate(this);
                relogin();
                break;
            case 33:
                CocosBridge helper = mCocosBridgeHelper;
                if (helper != null) {
                    if (helper.getCocosApi() != null) {
                        if (helper.getCocosApi().getCommonCallback() != null) {
                            String data ="{}";
                            // data stays "{}" unless the payload is an AntiAddictionMsg, so the
                            // embedded data is always a JSON object.
                            if( event.getData()  instanceof AntiAddictionMsg){
                                data = JsonUtils.toJson((AntiAddictionMsg)event.getData());
                            }
                            mCocosBridgeHelper.getCocosApi().getCommonCallback()
                                    .success("{\"type\":\"identificationChange\",\"data\":"+data+"}");
                        }
                    }
                }
                break;
            case 39:
                DialogManager.dismissAll(this);
                break;
            case 41:
                try {
                    // Music is re-enabled first, which setVolume skips if the app is not in front;
                    // the String payload is embedded raw, so it must already be JSON text, and a
                    // non-String payload throws ClassCastException, caught below.
                    setVolume(true);
                    String data = (String) event.getData();
                    //cocos消息推送
                    if (mCocosBridgeHelper != null) {
                        if (mCocosBridgeHelper.getCocosApi() != null) {
                            if (mCocosBridgeHelper.getCocosApi().getCommonCallback() != null) {
                                mCocosBridgeHelper.getCocosApi().getCommonCallback()
                                        .success("{\"type\":\"pushData\",\"data\":"+data+"}");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public static void setVolume(Boolean enable) {
        //如果需要启动音乐，但是此时界面不是foreground，则不启动音乐
        if (enable && !ActivityLifecycleHooks.isForeground()) {
            return;
        }
        if (mCocosBridgeHelper != null) {
            mCocosBridgeHelper.setMusicEnabled(enable);
        }
    }

    public static void multipleTouchEnabled(boolean enabled){
        // Does nothing when no instance holds mThis or its GL view is null.
        if(mThis !=null && mThis.getGLSurfaceView()!=null){
            mThis.getGLSurfaceView().setMultipleTouchEnabled(enabled);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While paused every touch is reported as handled and never reaches the game view.
        if (isPause) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    PowerManager powerManager=null;
    PowerManager.WakeLock wakeLock=null;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            try {
                // isPause is saved here and read back in the two-argument onRestoreInstanceState
                // below.
                outState.putBoolean("isPause", isPause);
            } catch (Exception e) {
                //做了一次防护
            }

        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        if (savedInstanceState != null) {
            try {
                isPause = savedInstanceState.getBoolean("isPause");
            } catch (Exception e) {
                //做了一次防护
            }
        }

    }

    public static void postMessage(String msg, int id) {
        if (mThis != null) {
            // A message arriving before initData creates and initializes the bridge here; with
            // mThis null the message is dropped.
            if (mCocosBridgeHelper == null) {
                mCocosBridgeHelper = new CocosBridge();
                mCocosBridgeHelper.init(mThis);
            }
            mCocosBridgeHelper.handleCall(msg, id);
        }

    }

    private void doFailFunc(String key, String value, boolean isRemove) {
        synchronized (AppActivity.class) {
            if (mFailMap == null) {
                mFailMap = new HashMap<>();
            }
            // put replaces an earlier entry with the same key, e.g. two LOTTERY_INDEX results
            // during one pause leave only the second to replay.
            mFailMap.put(key, new FailInfo(value, isRemove));
        }
    }

    /**
     * 在GL线程上调用cocos函数
     *
     * @param key       可以是"cc_"开头+String，也可以是选定的key
     * @param value     传给cocos的数据
     * @param isRemove  是否删除缓存函数
     */
    private void doFuncWithGameNow(final String key, final String value, final boolean isRemove) {
        // Checked again because the key may have left mFuncIDMap since doFuncWithGame posted this
        // call.
        if(!hasKey(key)){
            return ;
        }
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The pause is checked once more on the GL thread, the last point before Lua is
                // called.
                if (isPause) {
                    // 如果此时程序在后台，则加入到暂存
                    doFailFunc(key, value, isRemove);
                } else {
                    if (!TextUtils.isEmpty(key) && key.startsWith(functionStart)) {
                        if (value != null && !value.equals("")) {
                            try {
                                // "cc_15" yields 15; a non-numeric suffix throws
                                // NumberFormatException, which is caught so the map lookup below
                                // runs instead.
                                int functionId = Integer.parseInt(key.substring(functionStart.length()));
                                if (functionId < 0) {
                                    return;
                                }
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionId, value);
                                if (isRemove) {
                                    Cocos2dxLuaJavaBridge.releaseLuaFunction(functionId);
                                }
                                return;
                            } catch (Exception e) {

                            }

                        }
                    }
                    // Reached for keys without the prefix and for prefixed keys whose id could not
                    // be parsed; an empty value skips both paths, so nothing is sent.
                    if (mFuncIDMap == null || key == null) {
                        return;
                    }
                    if (mFuncIDMap.containsKey(key)) {
                        Integer integer = mFuncIDMap.get(key);
                        if (value != null && !value.equals("") && integer != null) {
                            if (integer < 0) {
                                // A negative id is removed without calling Lua, so later results
                                // for that key are dropped by hasKey.
                                mFuncIDMap.remove(key);
                                return;
                            }
                            if (isRemove) {
                                // Removed before the call, so the entry is gone even if the Lua
                                // call throws.
                                mFuncIDMap.remove(key);
                            }
                            try {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(integer, value);
                                if (isRemove) {
                                    Cocos2dxLuaJavaBridge.releaseLuaFunction(integer);
                                }
                            } catch (Throwable e) {
                            }
                        }
                    }
                }
            }
        });
    }

    private boolean hasKey(String key){
        // True for any non-empty key starting with "cc_", even a non-numeric one such as "cc_x",
        // and for any key present in mFuncIDMap.
        if (TextUtils.isEmpty(key) || !key.startsWith(functionStart)) {
            if (mFuncIDMap == null || key == null || !mFuncIDMap.containsKey(key)) {
                return false;
            }
        }
        return true;
    }


    private boolean isForegroundState(String value) {
        // Matches the bridge's background and foreground event strings.
        return CocosBridge.backgroundEvent.equals(value) || CocosBridge.foregroundEvent.equals(value);
    }

    public void callCocos(final int functionId, final String value, final boolean isRemove) {
        // Works like doFuncWithGame with a raw function id, except that foreground and background
        // events are never parked, so Lua still receives them while paused; other values are
        // parked as "cc_" plus the id, e.g. "cc_9", which resumes through the prefix path of
        // doFuncWithGameNow.
        if (isPause && !isForegroundState(value)) {
            // 如果此时程序在后台，则加入到暂存
            doFailFunc(functionStart + functionId ,value,isRemove);
        } else {
            // Waits 100 ms on the main handler, then moves to the GL thread before calling Lua.
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {

                    runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isPause && !isForegroundState(value)) {
                                doFailFunc(functionStart + functionId ,value,isRemove);
                            } else {
                                if (value != null && !value.equals("")) {
                                    // Negative ids and empty values are dropped without calling or
                                    // releasing anything.
                                    if (functionId < 0) {
                                        return;
                                    }
                                    try {
                                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionId, value);
                                        if (isRemove) {
                                            Cocos2dxLuaJavaBridge.releaseLuaFunction(functionId);
                                        }
                                    } catch (Throwable e) {

                                    }

                                }
                            }
                        }
                    });
                }
            }, 100);

        }
    }

    public static void luaLog(String paramString1, String paramString2) {
        // The second string becomes the cause of a Throwable reported to Bugly as caught; nothing
        // is thrown to the caller.
        CrashReport.postCatchedException(new Throwable(paramString1, new Throwable(paramString2)));
    }

    public static void playAudio(final String json) {
        // Parsed and played on the main thread; malformed JSON or any error from the player is
        // swallowed.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    SoundEffectPlayer.getInstance(mThis).playEffect(jsonObject);
                } catch (Exception e) {

                }
            }
        });

    }

    public static void playMusic(final String json) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Music commands take the same path as playAudio but go to handleMusicCommand.
                    SoundEffectPlayer.getInstance(mThis).handleMusicCommand(jsonObject);
                } catch (Exception e) {

                }
            }
        });

    }


    public static void showBuyVipAndToFront(Activity from){
        // Ignored unless the requesting activity is still on ActivityStack; it is then remembered
        // for buyVipFinishCallback.
        if(!ActivityStack.isAlive(from)){
            return;
        }
        sBuyVipFromActivityRef = new WeakReference<>(from);
        Intent intent = new Intent(from, AppActivity.class);
        // With SINGLE_TOP and REORDER_TO_FRONT an existing AppActivity is brought forward and
        // receives the extra in onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(KEY_SHOW_BUY_VIP_DIALOG,true);
        from.startActivity(intent);
    }

    public static void buyVipFinishCallback(JSONObject obj){
        LogUtil2.error("buyVipFinishCallback: "+sBuyVipFromActivityRef);
        if(sBuyVipFromActivityRef == null){
            return;
        }
        final Activity activity=sBuyVipFromActivityRef.get();
        boolean alive = ActivityStack.isAlive(activity);
        LogUtil2.error("buyVipFinishCallback: "+alive+", "+activity);
        // Cleared before the liveness check, so each request is answered at most once.
        sBuyVipFromActivityRef =null;
        if(!alive){
            return;
        }
        try {
            if(obj!=null){
                JSONObject params=obj.optJSONObject("params");
                // chargeStatus "1" in params reports success through RewardVideoHelper and
                // finishes the requesting activity; any other outcome brings it back to the front.
                if(params!=null && "1".equals(params.optString("chargeStatus"))){
                    RewardVideoHelper.reportSuccess(obj);
                    activity.finish();
                    return;
                }
            }
            Activity top = ActivityStack.top();
            // Started from the current top activity with REORDER_TO_FRONT, so an existing instance
            // of the requester's class is moved forward.
            Intent intent = new Intent(top, activity.getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            top.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
