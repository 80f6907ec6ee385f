/*
 * Implements four listener interfaces, so one object can be passed as several listeners of one
 * call. Each callback appends its name and arguments as one string, and the tests compare the
 * whole list to an expected sequence.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.callback.AdLoadListener;
import app.callback.FloatAdListener;
import core.sdk.internal.NewsListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

// Records the SDK's callbacks in order, and waits on the main looper for answers from the server.
public class Recorder extends ArrayList<String> implements FloatAdListener, AdLoadListener, RewardVideoListener, NewsListener {

    /**
     * Polls up to 1000 times. Each round advances the paused main looper by step, runs whatever is
     * due, then sleeps 10 ms so OkHttp threads can deliver. With Duration.ZERO it runs only tasks
     * already due. The test fails by assertion if done is still false after the last round.
     */
    public static void until(Duration step, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    public void onLoad() { add("onLoad"); }
    public void onShow() { add("onShow"); }
    public void onClick() { add("onClick"); }
    public void onVideoStart() { add("onVideoStart"); }
    public void onVideoEnd(String key) { add("onVideoEnd " + key); }
    public void onReward(String key) { add("onReward " + key); }
    public void onClose(String key) { add("onClose " + key); }
    public void onError(String code, String message) { add("onError " + code + " " + message); }
    public void onItemError(String code, String message) { add("onItemError " + code + " " + message); }
    public void onSuccess(String channel) { add("onSuccess " + channel); }
    public void onFail() { add("onFail"); }
    /**
     * This is the keyless onClose from NewsListener; the keyed onClose above records its key.
     */
    public void onClose() { add("onClose"); }
    public void onTimeOver(String requestId) { add("onTimeOver " + requestId); }
}
