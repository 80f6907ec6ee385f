/*
 * Robolectric tests of the ad entry points against a local AdServer. setUp routes all SDK traffic
 * to that server through ApiConfig.host, and tearDown clears host so later tests see no redirect.
 * got checks the server's record of received requests for a substring.
 */
package app.ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import adnetwork.AdServer;
import app.Recorder;
import app.net.ApiConfig;
import app.util.KeyUtil;

import com.kc.openset.activity.OSETWebViewActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    public AdServer server;
    public Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new AdServer(0);
        ApiConfig.host = server.host();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        ApiConfig.host = "";
    }

    public boolean got(String request) {
        // String.valueOf turns the whole record into one text, so request may match anywhere
        // across all the requests received so far.
        return String.valueOf(server.received).contains(request);
    }

    @Test
    public void floatingAdShowsKnownAdAndFailsOnUnknown() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(320, 160));
        activity.setContentView(container);
        final Recorder calls = new Recorder();
        new FloatingAd().loadFloatAd(activity, container, "app1", "float-1", "scene1", calls, calls);
        // Waits in 100 ms looper steps until the ad image is drawn and the impression report has
        // reached the server.
        Recorder.until(Duration.ofMillis(100), () -> container.getChildCount() == 1
                && ((ImageView) container.getChildAt(0)).getDrawable() != null && got("/track/event/imp"));
        // Exactly one callback, onLoad: no onSuccess is expected from the load listener here.
        assertEquals(Arrays.asList("onLoad"), calls);
        // The space after request tells the plain request event apart from request_success.
        assertTrue(got("/track/event/request ") && got("/track/event/request_success") && got("advertId=float-1"));

        // The click must start an activity whose intent, opened as OSETWebViewActivity, loads the
        // landing page of float-1 and sends a click report.
        container.getChildAt(0).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        OSETWebViewActivity page = Robolectric.buildActivity(OSETWebViewActivity.class, link).setup().get();
        assertEquals("https://www.adnetwork.example/landing/float-1", shadowOf(page.webView).getLastLoadedUrl());
        Recorder.until(Duration.ZERO, () -> got("/track/event/click"));

        // An unknown position must end in onFail and an error log whose code is 40004.
        new FloatingAd().loadFloatAd(activity, container, "app1", "unknown", "scene1", calls, calls);
        Recorder.until(Duration.ZERO, () -> calls.contains("onFail") && got("/error/log"));
        assertTrue(got("code=40004"));

        // With the server stopped, the load must still end in onFail instead of hanging.
        server.stop();
        calls.clear();
        new FloatingAd().loadFloatAd(activity, container, "app1", "float-1", "scene1", calls, calls);
        Recorder.until(Duration.ZERO, () -> calls.contains("onFail"));
    }

    @Test
    public void rewardVideoLoadsShowsAndRewardsWithOneKey() throws Exception {
        final Recorder calls = new Recorder();
        RewardVideoAdManager manager = new RewardVideoAdManager().setUserId("u1");
        manager.loadRewardAd(activity, true, "app1", "code1", "adv1", calls, calls);
        manager.showAd2();
        String key = KeyUtil.getRewardKey("app1");
        // These are checked right after showAd2 with no waiting, so all seven callbacks must
        // arrive synchronously. The three keyed callbacks must carry the KeyUtil key for app1.
        assertEquals(Arrays.asList("onSuccess feima", "onLoad", "onShow", "onVideoStart", "onVideoEnd " + key,
                "onReward " + key, "onClose " + key), calls);
        // Only the reports travel over the network, so only they are awaited. The reward request
        // must carry the userId from setUserId.
        Recorder.until(Duration.ZERO, () -> got("GET /reward/input/app1?userId=u1") && got("/track/event/request_success")
                && got("/track/event/imp") && got("/track/event/close"));

        calls.clear();
        manager.loadRewardAd(activity, true, "app1", "", "adv1", calls, calls);
        // An empty code id must fail at once. onItemError has an empty code, which is why two
        // spaces appear, and onFail follows it.
        assertEquals(Arrays.asList("onItemError  no ad for an empty code id", "onFail"), calls);
        Recorder.until(Duration.ZERO, () -> got("/error/log"));
    }

    @Test
    public void interstitialShowsTheNetworksDialog() {
        // initSdk and showInterstitial run on separate AdSdk instances, so the test expects the
        // setup to hold across instances.
        new AdSdk().initSdk(RuntimeEnvironment.getApplication());
        new AdSdk().showInterstitial(activity, "adv9", "ch1", "f1");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog message must carry the three arguments in order.
        assertEquals("advertId adv9, channel ch1, flag f1", shadowOf(dialog).getMessage().toString());
    }
}
