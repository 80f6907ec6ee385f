/*
 * Reports an id with a GET request to url, with the id appended as its path; the tests look for
 * this request under the reward input endpoint.
 */
package core.sdk.internal.reward;

import app.net.HttpUtil;

public class RewardReporter {

    public static void report(String url, String requestId) {
        HttpUtil.sendRequest(url, requestId);
    }
}
