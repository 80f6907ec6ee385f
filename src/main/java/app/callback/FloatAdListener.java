/*
 * Reports that a floating ad loaded, or that it failed with a code and a message.
 */
package app.callback;

public interface FloatAdListener {

    void onLoad();

    void onError(String code, String message);
}
