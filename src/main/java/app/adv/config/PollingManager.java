/*
 * Fetches the remote ad configuration on a handler loop and writes it into AdConfigStore and
 * shared preferences. Handler message 1 starts a regular poll and message 2 an immediate one; both
 * go through requestPollingConfig, which keeps one request in flight and remembers an immediate
 * request that arrives meanwhile. After a response the next poll is queued at the server-given
 * interval, or after 30 seconds if a request was pending; a first failure also retries after 30
 * seconds. registerAppStateCallback must be called for polling to pause in the background and
 * catch up on resume.
 */
package app.adv.config;

import app.cache.frequency.FrequencyPlanManager;
import app.report.AdReporter;
import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.core.network.retry.RetryPolicy;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.IFullCustomParams;
import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.common.AppStateCallback;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.common.WeakHandler;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.config.FJPollingExtHelper;
import com.xyz.sdk.e.network.core.Request;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.network.request.StringRequest;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 轮询配置管理器
 */
public class PollingManager implements WeakHandler.Callback {

    /**
     * Set from request start until its callback finishes, so overlapping handler messages cannot
     * start a second request.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Notes an immediate poll asked for while a request was running; the finishing callback clears
     * it and retries after 30 seconds instead of the full interval.
     */
    private AtomicBoolean pendingRequest = new AtomicBoolean(false);
    /**
     * Milliseconds between regular polls: 30 minutes until a response replaces it, and never below
     * one minute after that.
     */
    private long pollingInterval = 1800000L;
    private WeakHandler handler;
    /**
     * Failures in a row with no pending request; any response resets it, and once it passes 1 no
     * retry is queued.
     */
    private int failCount;
    /**
     * While true, the schedule methods only record lastActiveTime and queue no message.
     */
    private boolean paused = false;

    /**
     * Expected time of the next regular poll, set to now plus pollingInterval by each schedule
     * method; zero until the first scheduling, which resumePolling treats as poll now.
     */
    private long lastActiveTime;
    /**
     * Guards paused, lastActiveTime and the handler queue across the schedule, pause and resume
     * methods.
     */
    private Object lock = new Object();

    private IStringUtils stringUtils = CM.use(IStringUtils.class);
    private IEncryptFunction encrypter = CM.use(IEncryptFunction.class);
    private ICommonParams commonParams = CM.use(ICommonParams.class);
    private ISPUtils spUtils = CM.use(ISPUtils.class);

    /**
     * The handler hands its messages back to handleMsg on this instance.
     */
    private PollingManager() {
        handler = new WeakHandler(this);
    }

    public static PollingManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Holder class, so the single instance and its CM components are created on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static PollingManager INSTANCE = new PollingManager();
        private static PollingManager get() {
            return INSTANCE;
        }
    }

    /**
     * 注册应用前后台监听
     */
    public void registerAppStateCallback() {
        CM.use(IActivityLifecycleObservable.class).addAppStateCallback(appStateCallback);
    }

    /**
     * 调度下次轮询
     */
    private void scheduleNextPoll() {
        synchronized (lock) {
            // Recorded even while paused, so resumePolling can tell how much of the wait remains.
            lastActiveTime = System.currentTimeMillis() + pollingInterval;
            if (paused) {
                return;
            }
            // Removing any queued message 1 first keeps at most one regular poll scheduled.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, pollingInterval);
        }
    }

    /**
     * 调度短延迟轮询
     */
    private void scheduleShortDelay() {
        synchronized (lock) {
            lastActiveTime = System.currentTimeMillis() + pollingInterval;
            if (paused) {
                return;
            }
            handler.removeMessages(1);
            // lastActiveTime is still set a full interval ahead here, so a pause and resume within
            // that span reschedules against the full interval rather than 30 seconds.
            handler.sendEmptyMessageDelayed(1, 30000L);
        }
    }

    /**
     * 立即触发轮询
     */
    public void scheduleImmediatePoll() {
        synchronized (lock) {
            lastActiveTime = System.currentTimeMillis() + pollingInterval;
            if (paused) {
                return;
            }
            handler.removeMessages(1);
            // Message 2 marks the poll as immediate, so if a request is already running it is kept
            // as pending rather than dropped.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 暂停轮询
     */
    public void pausePolling() {
        synchronized (lock) {
            // Only the regular message 1 is removed; an already queued message 2 still runs.
            handler.removeMessages(1);
            paused = true;
        }
    }

    /**
     * 恢复轮询
     */
    public void resumePolling() {
        synchronized (lock) {
            // Zero means nothing has been scheduled yet, so a poll runs at once.
            if (lastActiveTime == 0) {
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            } else {
                // Example: a 30 minute poll scheduled at T sets lastActiveTime to T+30min;
                // resuming at T+10min gives delay −20min, and min(30min, 20min) waits 20 minutes.
                long delay = System.currentTimeMillis() - lastActiveTime;
                if (delay > 0) {
                    // 已超过预定的下次轮询时间，立即进行轮询
                    handler.removeMessages(1);
                    handler.sendEmptyMessage(1);
                } else {
                    handler.removeMessages(1);
                    // 取轮询间隔与剩余等待时间中的较小值
                    delay = Math.min(pollingInterval, -delay);
                    handler.sendEmptyMessageDelayed(1, delay);
                }
            }
            paused = false;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 1:
                // Regular poll: if a request is already running, this call is simply dropped,
                // because the running request reschedules when it finishes.
                requestPollingConfig(false);
                break;
            case 2:
                requestPollingConfig(true);
                break;
        }
    }

    /**
     * 请求轮询配置
     */
    private void requestPollingConfig(final boolean isShortPolling) {
        // Until the source SDK reports it is initialised, this returns without queuing any further
        // poll.
        if (!CM.use(IBuildConfig.class).isInitSourceSDK()) {
            return;
        }
        // compareAndSet lets only one caller start a request; each callback path below releases
        // the flag.
        if (requesting.compareAndSet(false, true)) {
            // Extra info is fetched first so that getParams can send it as ext.
            FJPollingExtHelper.getInstance().requestExtInfo(new FJPollingExtHelper.CompleteListener() {
                @Override
                public void onComplete() {
                    String pollingUrl = CM.use(ILinksProvider.class).pollingUrl(CoreShadow.getInstance().getContext());
                    // Without a valid URL the flag is released and nothing is rescheduled.
                    if (!stringUtils. isHttpUrl(pollingUrl)){
                        requesting.set(false);
                        return;
                    }

                    Request<String> request = new StringRequest(1, pollingUrl, new Response.Callback<String>() {
                        @Override
                        public void onErrorResponse(Response<String> error) {
                            // Reported with the count from before this failure is added.
                            sendPollingReport(false, failCount);
                            requesting.set(false);
                            
                            // A pending immediate request is used up here and retried after 30
                            // seconds, without counting as a failure.
                            if (pendingRequest.get()) {
                                pendingRequest.compareAndSet(true, false);
                            } else {
                                failCount ++;
                                // Example: a first failure makes failCount 1 and retries in 30
                                // seconds; a second in a row makes it 2 and stops scheduling until
                                // a resume or an immediate poll.
                                if (failCount > 1) {
                                    //轮询连续失败2次及以上，不再触发下次短延时轮询
                                    return;
                                }
                            }
                            scheduleShortDelay();
                        }

                        @Override
                        public void onResponse(Response<String> response) {
                            // Reset before parsing, so even a body that fails to parse clears the
                            // retry limit and reports a count of 0.
                            failCount = 0;
                            try {
                                String body = response.body;
                                // The body is decrypted when an encryption component is present,
                                // then parsed as JSON.
                                String decode = encrypter != null ? encrypter.decrypt(body) : body;
                                JSONObject objData = new JSONObject(decode);
                                // Example: the default 1800 seconds gives 1800000 ms; a value of
                                // 30 gives 30000, which the next line raises to the 60000 floor.
                                pollingInterval = objData.optInt("adv_polling_interval", 1800) * 1000L;
                                pollingInterval = Math.max(pollingInterval, 60000L);
                                JSONObject advConfig = objData.optJSONObject("advs");
                                // 解析did，分发给各个广告位
                                String didValue = objData.optString("did");
                                // 解析callback并保存
                                String callback = objData.optString("callback");
                                // Saved so that the next request sends it back through getParams.
                                spUtils.putString(CoreShadow.getInstance().getContext(),"callback",callback);

                                JSONObject advPosition = advConfig.optJSONObject("adv_position");
                                if (advPosition != null && !TextUtils.isEmpty(didValue) ) {
                                    // did and the global try limit are added to the slot map
                                    // before it is stored; SlotConfigFactory reads "did" and
                                    // "video_max" from the store's root config.
                                    advPosition.put("did", didValue);
                                }
                                //全局限制次数获取
                                int videoMax = objData.optInt("adv_tries_limit", -1);
                                if (advPosition != null) {
                                    advPosition.put("video_max", videoMax);
                                }
                                //全局丢弃开屏开关
                                saveDropOpenConfig(objData);
                                //解析回传模式，保存本地
                                saveReportConfig(objData);
                                // The store is updated before the success report and the platform
                                // checks, which read platform info from it.
                                AdConfigStore configStore = AdConfigStore.getInstance();
                                configStore.update(advPosition);
                                //请求成功上报
                                sendPollingReport(true, failCount);
                                ClassChecker.check(configStore.getPlatformInfo());
                                ClassChecker.checkVersion(configStore.getPlatformInfo());
                            } catch (Exception e) {
                                sendPollingReport(false, failCount);
                                if (CM.use(IBuildConfig.class).isDebug()) {
                                    e.printStackTrace();
                                }
                            }
                            // Also runs after a parse failure. A pending request gets a 30 second
                            // retry; otherwise the next poll uses the interval just parsed, and
                            // the frequency plan update is scheduled.
                            if (pendingRequest.get()) {
                                pendingRequest.compareAndSet(true, false);
                                scheduleShortDelay();
                            } else {
                                scheduleNextPoll();
                                FrequencyPlanManager.getInstance().scheduleUpdate();
                            }
                            // Released last, so a message that arrives during the handling above
                            // is treated as overlapping.
                            requesting.set(false);
                        }
                    }) {
                        @Override
                        public Map<String, String> getParams() {
                            IPresetParams presetParams = CM.use(IPresetParams.class);
                            // Common params plus location, channel, ext, user and callback fields;
                            // notNull keeps each value non-null.
                            Map<String, String> map = commonParams.commonParamMap();
                            map.put("province", stringUtils.notNull(presetParams.province()));
                            map.put("city", stringUtils.notNull(presetParams.city()));
                            map.put("position", stringUtils.notNull(presetParams.position()));
                            // 获取区分渠道的参数
                            map.put("srcplat", stringUtils.notNull(presetParams.srcplat()));
                            map.put("srcqid", stringUtils.notNull(presetParams.srcqid()));
                            map.put("getsrctime", "" + presetParams.srcTime());
                            map.put("ext", stringUtils.notNull(FJPollingExtHelper.getInstance().getExt()));
                            //若没有用空串代替
                            IFullCustomParams fullCustomParams = CM.use(IFullCustomParams.class);
                            map.put("userflag", stringUtils.notNull(fullCustomParams.userflag()));
                            map.put("callback",stringUtils.notNull(spUtils.getString(CoreShadow.getInstance().getContext(),"callback","")));
                            // The whole map is encrypted when an encryption component is present.
                            return encrypter != null ? encrypter.encryptParams(map) : map;
                        }
                    };
                    // Only the timeout is set here: 6000 ms.
                    request.setRetryPolicy(new RetryPolicy() {
                        @Override
                        public int getTimeout() {
                            return 6000;
                        }
                    });
                    RequestQueue.getInstance(CoreShadow.getInstance().getContext()).enqueue(request);
                }
            });
        } else {
            // Only immediate polls are remembered; an overlapping regular poll is dropped.
            if (isShortPolling) {
                pendingRequest.set(true);
            }
        }
    }

    private AppStateCallback appStateCallback = new AppStateCallback() {
        @Override
        public void onAppBackground(Activity activity) {
            pausePolling();
        }

        @Override
        public void onAppForeground(Activity activity) {
            resumePolling();
        }
    };

    private void saveReportConfig(JSONObject objData){
        // Report mode is true only when report_type is 1; missing numbers are stored as 0 and a
        // missing reqid as an empty string.
        int reporttype=objData.optInt("report_type");
        spUtils.putBoolean(CoreShadow.getInstance().getContext(),"KEY_ADV_REPORT_TYPE",1==reporttype);
        long report_delayed=objData.optLong("report_delayed");
        spUtils.putLong(CoreShadow.getInstance().getContext(),"KEY_ADV_REPORT_DELAYED", report_delayed);
        int delayed_queue=objData.optInt("delayed_queue");
        spUtils.putInt(CoreShadow.getInstance().getContext(),"KEY_ADV_REPORT_QUEUE_SIZE", delayed_queue);
        int max_report=objData.optInt("max_report");
        spUtils.putInt(CoreShadow.getInstance().getContext(),"KEY_ADV_REPORT_MAX_SIZE",max_report);
        String reqid= objData.optString("reqid");
        spUtils.putString(CoreShadow.getInstance().getContext(),"key_adv_batch_reqid",reqid);
    }

    private void saveDropOpenConfig(JSONObject objData){
        String dropopen=objData.optString("dropopen");
        // True only for the exact string "on"; a missing key stores false.
        spUtils.putBoolean(CoreShadow.getInstance().getContext(),"KEY_ADV_DROP_OPEN","on".equals(dropopen));
    }

    /**
     * 上报轮询结果
     *
     * @param result 请求结果
     * @param failCount 失败次数
     */
    private void sendPollingReport(boolean result,int failCount){
        String triggerType;
        if (result){
            triggerType = "1";
        }else {
            // Failures are split by whether some config was already stored.
            if (AdConfigStore.getInstance().getConfig() != null) {
                triggerType = "5";
            }else {
                triggerType = "6";
            }
        }
        //是否首次安装激活
        String firstinstall = spUtils.getString(CoreShadow.getInstance().getContext(), "key_adv_fristinstall","0");
        // The value was read before this switch to "1", so only the first report ever sends "0".
        if ("0".equals(firstinstall)){
            spUtils.putString(CoreShadow.getInstance().getContext(), "key_adv_fristinstall","1");
        }
        // Batch id saved by saveReportConfig, empty until a response has carried one.
        String batch = spUtils.getString(CoreShadow.getInstance().getContext(), "key_adv_batch_reqid","");
        AdReporter.reportPollingConfig(triggerType,firstinstall,""+failCount,batch);
    }
}
