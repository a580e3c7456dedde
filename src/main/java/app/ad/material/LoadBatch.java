package app.ad.material;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Steps of a priced waterfall. A blocking item takes the semaphore before it loads: the first one
 * at once, the next ones once the last pending load has answered (or on timeout).
 */
public class LoadBatch {

    public final Semaphore semaphore = new Semaphore(1);
    public final AtomicInteger pending = new AtomicInteger(0);
    public final AtomicInteger filled = new AtomicInteger(0);
    public final AtomicBoolean finished = new AtomicBoolean(false);
}
