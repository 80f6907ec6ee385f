/*
 * Holds the static news listener and makes random UUID strings for use as request ids.
 */
package core.sdk.internal.reward;

import core.sdk.internal.NewsListener;

import java.util.UUID;

public class RewardManager {

    // Set by the host app to hear of the news page's close and finished reading rounds.
    public static NewsListener newsListener;

    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }
}
