package app.cache.plan;

/**
 * Show limits of one network slot id: the least seconds between shows and the most shows per hour
 * and per day. status is why it is limited (0 interval, 1 hour, 2 day).
 */
public class FrequencyPlan {

    public String tagId;
    public int interval;
    public int hourLimit;
    public int dayLimit;
    public int status;
}
