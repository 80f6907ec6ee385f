/*
 * The tests expect onTimeOver to receive null when a round ends without an id.
 */
package core.sdk.internal;

/**
 * Set by the host app on RewardManager.newsListener: hears when the news page closes and when a
 * reading round is over.
 */
public interface NewsListener {

    void onClose();

    void onTimeOver(String requestId);
}
