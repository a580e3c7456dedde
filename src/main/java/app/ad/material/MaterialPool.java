/*
 * Holds loaded materials in a heap ordered by bidding price, highest first, and hands out the best
 * one subject to frequency limits and expiry. When the pool is full, a new material must outbid
 * one already held to get in. Materials given to recover wait in pendingMaterials until release
 * re-adds them. Per-request stacks registered through putStack are consumed by clearAndNotifyLoss,
 * which notifies the winner and sends loss notices to the rest. Every public method is
 * synchronized on the pool.
 */
package app.ad.material;

import app.cache.frequency.FrequencyPlanManager;
import app.sdkinfo.PlatformUtils;
import app.ad.api.MaterialQueue;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.source.IInnerMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.utils.IHandlerUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Stack;

/**
 * 按竞价价格从高到低排列的物料池
 */
public class MaterialPool<T extends IMaterial> implements MaterialQueue<T> {

    /**
     * Orders by descending price, treating a missing context as price 0: for A at 50 and B at 80
     * the result is 30, so B comes out of the heap first.
     */
    public final PriorityQueue<T> queue = new PriorityQueue<>(25, new Comparator<T>() {
        @Override
        public int compare(T materialA, T materialB) {
            RequestContext contextA = ((IInnerMaterial) materialA).getRequestContext();
            RequestContext contextB = ((IInnerMaterial) materialB).getRequestContext();
            int priceA = contextA != null ? contextA.biddingprice : 0;
            int priceB = contextB != null ? contextB.biddingprice : 0;
            // 大顶堆/降序
            return priceB - priceA;
        }
    });

    // 已交给 recoverPreExposure 处理、尚未放回的物料
    public final ArrayList<T> pendingMaterials = new ArrayList<>();
    // 按 id 存放的同批物料，用于发送竞败通知
    public Map<String, Stack<SoftReference<T>>> materialStacks = new HashMap<>();

    /**
     * Gives the price of the current head, 0 when the queue is empty or the head has no context;
     * it serves as the second price in win notices.
     */
    private synchronized int getTopBiddingPrice() {
        if (queue.isEmpty()) {
            return 0;
        }
        RequestContext context = ((IInnerMaterial) queue.peek()).getRequestContext();
        return context != null ? context.biddingprice : 0;
    }

    @Override
    public synchronized void add(T material) {
        if (material == null) {
            return;
        }
        boolean acceptable = true;
        // The limit applies only once the queue already holds more than 20, so up to 21 materials
        // are taken without comparison.
        if (queue.size() > 20) {
            // 满员时只接受比池中某个物料出价更高的物料，并挤掉该物料
            acceptable = false;
            int curPrice = ((IInnerMaterial) material).getRequestContext().biddingprice;
            // The iterator of a PriorityQueue has no set order, so the evicted material is the
            // first lower bidder found, not necessarily the lowest.
            Iterator<T> iterator = queue.iterator();
            while (iterator.hasNext()) {
                IInnerMaterial innerMaterial = (IInnerMaterial) iterator.next();
                if (innerMaterial != null && innerMaterial.getRequestContext() != null &&
                        curPrice > innerMaterial.getRequestContext().biddingprice) {
                    iterator.remove();
                    // Reason 2 marks eviction by a higher bidder; removeExpired uses 1 for expiry.
                    innerMaterial.notifyAbandon(2);
                    acceptable = true;
                    break;
                }
            }
        }
        if (acceptable) {
            queue.add(material);
        }
    }

    @Override
    public synchronized T pickBest() {
        // Every stale entry is cleared first, so none can be picked.
        removeExpired();
        // 把有限流的暂时摘除掉
        List<T> toMovePool = new ArrayList<>();
        List<T> toMoveBack = new ArrayList<>();
        Map<String, Integer> limitMap = FrequencyPlanManager.getInstance().getLimitedTags();
        // Draining the heap splits it into materials whose posId is currently frequency-limited
        // and all others; only the others are put back before polling, so the best unlimited
        // material is chosen and the limited ones are then restored untouched.
        while (queue.size() > 0) {
            T material = queue.poll();
            if (material != null && limitMap.containsKey(((IInnerMaterial) material).getPosId())) {
                toMovePool.add(material);
            } else {
                toMoveBack.add(material);
            }
        }
        queue.addAll(toMoveBack);
        IMaterial material = queue.poll();
        queue.addAll(toMovePool);

        // Null when the pool is empty or every remaining material is frequency-limited.
        if (material == null) {
            return null;
        }
        IInnerMaterial contract = (IInnerMaterial) material;
        contract.updateLastPickedTime();
        if (contract.getRequestContext() != null) {
            contract.onBiddingWin(contract.getRequestContext().biddingprice);
        }
        return (T) material;
    }

    @Override
    public synchronized void removeExpired() {
        Iterator<T> iterator = queue.iterator();
        while (iterator.hasNext()) {
            IInnerMaterial contract = (IInnerMaterial) iterator.next();
            // Exposed materials are dropped too, but only expired ones get an abandon notice.
            if (contract.isExpired() || contract.isExposed()) {
                iterator.remove();
                if (contract.isExpired()) {
                    contract.notifyAbandon(1);
                }
            }
        }
    }

    @Override
    public synchronized T pollNonBidding() {
        IInnerMaterial material = null;
        // Bid-price materials polled on the way are not put back, so they leave the pool even when
        // no non-bidding material is found.
        while (!queue.isEmpty()) {
            IInnerMaterial polled = (IInnerMaterial) queue.poll();
            if (polled != null && !polled.isBidPriceMaterial()) {
                material = polled;
                break;
            }
        }

        if (material == null) {
            return null;
        }
        material.updateLastPickedTime();
        return (T) material;
    }

    @Override
    public synchronized int countValid() {
        removeExpired();
        return queue.size();
    }

    @Override
    public synchronized boolean hasAvailable() {
        // Only scans; unlike countValid it removes nothing, so stale entries stay in the queue.
        if (!queue.isEmpty()) {
            for (T item : queue) {
                IInnerMaterial contract = (IInnerMaterial) item;
                if (!contract.isExposed() && !contract.isExpired()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public synchronized void recover(Object item, String posId) {
        if (item instanceof IInnerMaterial) {
            // The material stays out of the queue until release finds it in this list.
            pendingMaterials.add((T) item);
            IInnerMaterial material = (IInnerMaterial) item;
            long preDelayMs = PlatformUtils.safeExposureTime(posId);
            // The pre-exposure recovery runs on the main handler with the delay configured for the
            // posId, and receives this pool.
            material.recoverPreExposure(CM.use(IHandlerUtils.class).mainHandler(), preDelayMs, this);
        }
    }

    @Override
    public synchronized void release(Object material) {
        IInnerMaterial item = (IInnerMaterial) material;
        // Anything not tracked as pending is ignored, so a repeated release of the same material
        // has no effect.
        if (pendingMaterials.isEmpty() || !pendingMaterials.contains(item)) {
            return;
        }
        pendingMaterials.remove(item);
        if (!item.isExposed() && !item.isExpired()) {
            // Goes through add, so the capacity rule still applies and a re-added material can be
            // refused or can evict another.
            add((T) item);
        }
    }

    @Override
    public synchronized void putStack(String reqId, Stack<SoftReference<T>> stack) {
        materialStacks.put(reqId, stack);
    }

    @Override
    public synchronized void notifyWin(T material, SceneInfo sceneInfo) {
        if (material == null) {
            return;
        }
        IInnerMaterial midMaterial = (IInnerMaterial) material;
        RequestContext context = midMaterial.getRequestContext();
        if (context != null && context.needWinNotice) {
            // The second price passed is the current top of the pool, or 0 when the pool is empty.
            midMaterial.sendWinNotification(context.biddingprice, getTopBiddingPrice(), sceneInfo);
        }
    }

    @Override
    public synchronized void clearAndNotifyLoss(String reqId, Object selected, SceneInfo sceneInfo) {
        int filter = 0;
        String dspId = "";
        if (selected != null) {
            IInnerMaterial contract = (IInnerMaterial) selected;
            RequestContext context = contract.getRequestContext();
            // Without a win notice the loss notices carry price 0 and an empty DSP name.
            if (context != null && context.needWinNotice) {
                filter = context.biddingprice;
                dspId = context.dspName;
                contract.sendWinNotification(filter, getTopBiddingPrice(), sceneInfo);
            }
        }
        // Removing the stack from the map makes a later call with the same reqId return here.
        Stack<SoftReference<T>> originStack = materialStacks.remove(reqId);
        if (originStack == null || originStack.isEmpty()) {
            return;
        }
        for (SoftReference<T> item : originStack) {
            // Soft references the garbage collector has cleared give null and are skipped.
            IInnerMaterial material = (IInnerMaterial) item.get();
            if (material != selected && material != null) {
                material.sendLossNotification(1, filter, dspId, sceneInfo);
                // A losing material leaves the pool only when it allows removal; otherwise it
                // stays available for later picks.
                if (material.isAllowRemove()) {
                    queue.remove(material);
                }
            }
        }
        originStack.clear();
    }
}
