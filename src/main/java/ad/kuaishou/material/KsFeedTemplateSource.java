package ad.kuaishou.material;

/**
 * Kuaishou feed_template slots: the same native ads as the feed slots, laid out by the app.
 */
public class KsFeedTemplateSource extends KsFeedSource {
}
