package app.ad.api;

/**
 * Interaction events of a shown ad.
 */
public interface InteractionListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onDislikeSelect();

    default void onAdComplete() {
    }

    default void onAdDestroy() {
    }

    default void onVideoError() {
    }
}
