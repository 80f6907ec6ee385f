/*
 * Reports that an ad load succeeded, with a channel string, or failed with no details.
 */
package app.callback;

public interface AdLoadListener {

    void onSuccess(String channel);

    void onFail();
}
