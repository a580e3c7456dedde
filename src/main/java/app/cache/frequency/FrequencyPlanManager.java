/*
 * Keeps per-tag frequency caps in the plan_frequency SQLite table and uses them to filter ad
 * lists. scheduleUpdate runs syncPlans on the task queue to merge the latest plans from
 * AdConfigStore. consumeFrequency spends hour and day allowance when an ad is shown.
 * getLimitedTags turns each row into a limit code, which reportLimited and extractLimited use to
 * pull limited items out of a list in place. The database methods are synchronized on the
 * singleton and each closes the database in finally, so their reads and writes do not interleave;
 * failures are printed and swallowed.
 */
package app.cache.frequency;

import app.adv.config.AdConfigStore;
import app.adv.config.AdItem;
import app.cache.plan.FrequencyPlan;
import app.report.AdReporter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.db.DbHelper;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.thread.ITask;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.thread.Priority;
import com.xyz.sdk.e.utils.ITimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责存储和管理频次控制策略
 */
public class FrequencyPlanManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile FrequencyPlanManager mInstance;

    public static ITaskQueue taskQueue = CM.use(ITaskQueue.class);

    public static FrequencyPlanManager getInstance() {
        if (mInstance == null) {
            synchronized (FrequencyPlanManager.class) {
                if (mInstance == null) {
                    mInstance = new FrequencyPlanManager();
                }
            }
        }
        return mInstance;
    }


    public ITimeUtils timeUtils;
    public DbHelper dbHelper;

    /**
     * Needs CoreShadow to be initialized, since the DbHelper is built from CoreShadow's context.
     */
    public FrequencyPlanManager() {
        timeUtils = CM.use(ITimeUtils.class);
        dbHelper = DbHelper.getInstance(CoreShadow.getInstance().getContext());
    }

    /**
     * 当更新广告配置策略时，执行当前逻辑，更新本地维护
     */
    private synchronized void syncPlans(List<FrequencyPlan> frequencyPlanList) {
        // A null or empty plan list leaves the table untouched, so an empty update never wipes
        // stored plans.
        if (frequencyPlanList == null || frequencyPlanList.isEmpty()) {
            return;
        }

        // Keyed by tagId; when two plans share a tagId, the later one in the list wins.
        Map<String, FrequencyPlan> planMap = new HashMap<>();
        for (FrequencyPlan item1 : frequencyPlanList) {
            planMap.put(item1.tagId, item1);
        }

        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.openDatabase();

            //获取旧的频次set
            Cursor cursor = sqLiteDatabase.rawQuery("select * from plan_frequency", null);
            while (cursor.moveToNext()) {
                String tagId = cursor.getString(cursor.getColumnIndex("tagid"));
                // Rows whose tag is missing from the new plans are deleted and skipped.
                if (!planMap.containsKey(tagId)) {//在新的计划中已被删除，则删除本地记录
                    planMap.remove(tagId);
                    sqLiteDatabase.execSQL("delete from plan_frequency where tagid = ?", new Object[]{tagId});
                    continue;
                }

                //修改其余旧广告位频控配置，保留使用次数
                int interval = Integer.parseInt(cursor.getString(cursor.getColumnIndex("interval")));
                int hourLimit = Integer.parseInt(cursor.getString(cursor.getColumnIndex("hour_limit")));
                int hourLeave = Integer.parseInt(cursor.getString(cursor.getColumnIndex("hour_leave")));
                int dayLimit = Integer.parseInt(cursor.getString(cursor.getColumnIndex("day_limit")));
                int dayLeave = Integer.parseInt(cursor.getString(cursor.getColumnIndex("day_leave")));

                FrequencyPlan newPlan = planMap.get(tagId);
                // The row is rewritten only when the hour limit, day limit or interval changed,
                // and the used count is kept by shifting the remaining allowance by the change in
                // limit. For example, hourLimit 5 with hourLeave 2 and a new hourLimit of 8 gives
                // 2 + 8 - 5 = 5, while a cut from 5 to 3 gives 0.
                if (newPlan != null && (hourLimit != newPlan.hourLimit || dayLimit != newPlan.dayLimit ||
                        interval != newPlan.interval)) {
                    sqLiteDatabase.execSQL("update plan_frequency set interval = ?, hour_limit = ?, hour_leave = ?, day_limit = ?, day_leave = ? where tagid = ?", new Object[]{
                            newPlan.interval, newPlan.hourLimit, hourLeave + newPlan.hourLimit - hourLimit, newPlan.dayLimit, dayLeave + (newPlan.dayLimit - dayLimit), tagId});
                }
            }
            cursor.close();


            // Each plan left in planMap is written as a row with lastTime 0 and its full hour and
            // day allowance; the insert is skipped when the database opened read-only.
            for (FrequencyPlan item : planMap.values()) {
                ContentValues cv = new ContentValues();
                cv.put("tagid", item.tagId);
                cv.put("interval", item.interval);
                cv.put("lastTime", 0);//0表示从未被使用
                cv.put("hour_limit", item.hourLimit);
                cv.put("hour_leave", item.hourLimit);
                cv.put("day_limit", item.dayLimit);
                cv.put("day_leave", item.dayLimit);
                if (!sqLiteDatabase.isReadOnly()) {
                    sqLiteDatabase.insert("plan_frequency", null, cv);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.closeDatabase();
            }
        }
    }


    /**
     * 获取新的频次控制策略，执行更新操作
     */
    public void scheduleUpdate() {
        // Runs on the shared task queue at IMMEDIATE priority and reads the plans from
        // AdConfigStore when the task runs, not when it is scheduled.
        taskQueue.enqueue(new ITask() {
            @Override
            public void run() {
                List<FrequencyPlan> frequencyPlans = AdConfigStore.getInstance().getFrequencyPlans();
                refreshPlans(FrequencyPlanManager.this, frequencyPlans);
            }

            @Override
            public String name() {
                return "UpdateConfig";
            }

            @Override
            public Priority priority() {
                return Priority.IMMEDIATE;
            }
        });
    }

    /**
     * Static bridge from the queued task to the private syncPlans.
     */
    public static void refreshPlans(final FrequencyPlanManager self, final List<FrequencyPlan> plans) {
        self.syncPlans(plans);
    }

    /**
     * 消费指定广告位的一次展示机会
     */
    public synchronized void consumeFrequency(String tagId) {
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.openDatabase();

            // Each row matching the tag is handled, and each one issues an update filtered by
            // tagid.
            Cursor cursor = sqLiteDatabase.rawQuery("select * from plan_frequency where tagid = ?", new String[]{tagId});
            while (cursor.moveToNext()) {
                String lastTimeStr = cursor.getString(cursor.getColumnIndex("lastTime"));
                if (lastTimeStr == null) {
                    lastTimeStr = "0";
                }
                long lastTime = Long.parseLong(lastTimeStr);

                int hourLeave = Integer.parseInt(cursor.getString(cursor.getColumnIndex("hour_leave")));
                int hourLimit = Integer.parseInt(cursor.getString(cursor.getColumnIndex("hour_limit")));
                int dayLeave = Integer.parseInt(cursor.getString(cursor.getColumnIndex("day_leave")));
                int dayLimit = Integer.parseInt(cursor.getString(cursor.getColumnIndex("day_limit")));

                // The new allowance depends on the last use. In the current hour, both counts drop
                // by one. On an earlier day, both reset to their limit minus one. Earlier today in
                // another hour, the hour count resets and the day count drops. For example,
                // hourLimit 3, hourLeave 0 and dayLeave 6 with a last use earlier today give
                // hourLeave 2 and dayLeave 5.
                if (CM.use(ITimeUtils.class).isCurrentHour(lastTime)) {
                    hourLeave--;
                    dayLeave--;
                } else if (!CM.use(ITimeUtils.class).isToday(lastTime)) {
                    hourLeave = hourLimit - 1;
                    dayLeave = dayLimit - 1;
                } else {
                    hourLeave = hourLimit - 1;
                    dayLeave--;
                }

                // If either count would go negative, the row is left as it is, so lastTime is not
                // advanced for a used-up tag.
                if (hourLeave < 0 || dayLeave < 0) {
                    continue;
                }

                // The counts and the timestamp are concatenated into the SQL as numbers, while
                // tagId is bound as a parameter.
                sqLiteDatabase.execSQL("update plan_frequency set hour_leave = " + hourLeave + ", lastTime = " + System.currentTimeMillis() + ", day_leave = " + dayLeave + " where tagid = ?", new Object[]{tagId});

            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.closeDatabase();
            }
        }
    }

    /**
     * @return key为被限制曝光的广告位标识， value为被限制的原因。0为间隔，1为小时次数限制，2为天数次数限制
     */
    public synchronized Map<String, Integer> getLimitedTags() {
        Map<String, Integer> tagMap = new HashMap<>();
        long curTime = System.currentTimeMillis();
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.openDatabase();

            Cursor cursor = sqLiteDatabase.rawQuery("select * from plan_frequency", null);
            while (cursor.moveToNext()) {
                String lastTimeStr = cursor.getString(cursor.getColumnIndex("lastTime"));
                if (lastTimeStr == null) {
                    lastTimeStr = "0";
                }
                long lastTime = Long.parseLong(lastTimeStr);
                int interval = Integer.parseInt(cursor.getString(cursor.getColumnIndex("interval")));
                int hourLeave = Integer.parseInt(cursor.getString(cursor.getColumnIndex("hour_leave")));
                int dayLeave = Integer.parseInt(cursor.getString(cursor.getColumnIndex("day_leave")));
                String tagId = cursor.getString(cursor.getColumnIndex("tagid"));

                // interval is in seconds and compared in milliseconds: with interval 30 and a last
                // use 20 s ago, 20000 <= 30000 gives code 0. This check wins over the count
                // checks.
                if (curTime - lastTime <= interval * 1000) {//没超过间隔
                    tagMap.put(tagId, 0);
                    continue;
                }

                //时间间隔超过

                if (hourLeave > 0 || !CM.use(ITimeUtils.class).isCurrentHour(lastTime)) {//剩余次数>0，或则最后使用不是当前小时
                    // Reached only when the hour check passed, meaning hour allowance remains or
                    // the last use was outside the current hour. Code 2 is then set only when the
                    // day allowance is used up and the last use was today, so code 1 takes
                    // precedence.
                    if (dayLeave > 0 || !CM.use(ITimeUtils.class).isToday(lastTime)) {//天剩余>0，或最后使用不是今天，不受限制
                    } else {
                        tagMap.put(tagId, 2);//当天次数用尽
                    }
                } else {
                    tagMap.put(tagId, 1);//当前小时次数用尽
                }

            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.closeDatabase();
            }
        }

        return tagMap;
    }

    /**
     * 从给定的广告列表中，剔除掉被频控而无法被展示的部分，同时上报被剔除广告的频控状态
     *
     * @param adItems 各个广告数据
     */
    public void reportLimited(List<AdItem> adItems, SceneInfo scene, String errorMsg) {
        if (adItems == null) {
            return;
        }

        // Limits are computed once for the whole list, so every item with the same tagId gets the
        // same result.
        Map<String, Integer> tagMap = getLimitedTags();

        // The index advances only for kept items, because remove shifts later items down: with [A
        // limited, B], A is removed at index 0 and B is then checked at index 0.
        for (int i = 0; i < adItems.size(); ) {
            AdItem item = adItems.get(i);
            if (tagMap.containsKey(item.tagId)) {
                adItems.remove(i);
                AdReporter.reportCachedAd(item, scene, errorMsg, tagMap.get(item.tagId));
            } else {
                i++;
            }
        }
    }

    /**
     * 从给定的广告列表中，剔除掉被频控而无法被展示的部分，同时将被剔除广告的频控状态写入其频控计划
     *
     * @param items 各个广告数据
     * @return 被剔除的部分
     */
    public List<AdItem> extractLimited(List<AdItem> items) {
        // Null input yields an empty list, not null.
        if (items == null) {
            return new ArrayList<>();
        }

        // Collects the items removed from items; this is the list returned.
        List<AdItem> keepList = new ArrayList<>();

        Map<String, Integer> tagMap = getLimitedTags();

        for (int i = 0; i < items.size(); ) {
            AdItem item = items.get(i);
            if (tagMap.containsKey(item.tagId)) {
                items.remove(i);
                // Each removed item gets a new FrequencyPlan whose status holds its limit code,
                // replacing any plan the item had.
                FrequencyPlan plan = new FrequencyPlan();
                plan.status = tagMap.get(item.tagId);
                item.frequencyPlan = plan;

                keepList.add(item);
            } else {
                i++;
            }
        }

        return keepList;
    }
}
