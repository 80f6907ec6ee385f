/*
 * Callbacks for a video ad from its load to its close. Three of them pass a key, and two pass an
 * error code and a message.
 */
package app;

public interface RewardVideoListener {

    void onLoad();

    void onShow();

    void onClick();

    void onVideoStart();

    void onVideoEnd(String key);

    void onReward(String key);

    void onClose(String key);

    void onError(String code, String message);

    void onItemError(String code, String message);
}
