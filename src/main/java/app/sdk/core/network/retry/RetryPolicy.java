package app.sdk.core.network.retry;

/**
 * Request timing; callers override getTimeout.
 */
public class RetryPolicy {

    /**
     * Total time allowed for the request, in milliseconds.
     */
    public int getTimeout() {
        return 10000;
    }
}
