package app.ad.material;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * State of one load round, shared by the loaders and callbacks of the round. statuses holds one
 * entry per priced plan item: 0 not started, -1 loading, 1 loaded, -2 failed.
 */
public class LoadRound {

    public int[] statuses;
    public int numOfReq;
    public final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Set once the round may end before every item has answered.
     */
    public final AtomicBoolean aborted = new AtomicBoolean(false);
    public final AtomicBoolean timedOut = new AtomicBoolean(false);
    /**
     * The unpriced loader's name for finished: one round answers its listener once, whichever of
     * the priced and unpriced loaders gets there first.
     */
    public final AtomicBoolean notified = finished;
    public final AtomicBoolean belowFloor = new AtomicBoolean(false);
    /**
     * The slot loader's name for finished: the round has answered its listener, so the timeout
     * fallback claims only a round that no loader answered.
     */
    public final AtomicBoolean handled = finished;
    public final AtomicInteger roundCount = new AtomicInteger(0);
    public long startTime;
    public long deadline;
}
