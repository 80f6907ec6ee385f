/*
 * Robolectric tests of the news page, its channel lists and its reading countdown against a local
 * AdServer. setUp routes traffic to the server and makes a Recorder the
 * RewardManager.newsListener, so page closes and finished rounds land in calls. open starts the
 * page with feed-1 ads every two articles, a round length maxTime, the isVerify flag and
 * maxDownCount, which these tests treat as the number of rounds. It then waits for the first
 * channel to show its rows. ticks waits for a given downTime, and seconds jumps the clock without
 * real waiting.
 */
package com.kc.openset.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adnetwork.AdServer;
import app.Recorder;
import app.model.NewsInfo;
import app.net.ApiConfig;
import app.news.data.NewsListAdapter;
import core.sdk.internal.R;
import core.sdk.internal.news.NewsFragment;
import core.sdk.internal.reward.RewardManager;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OsetNewsActivityTest {

    public AdServer server;
    /**
     * JUnit makes a new test instance for each test, so calls starts empty every time.
     */
    public Recorder calls = new Recorder();

    @Before
    public void setUp() throws Exception {
        server = new AdServer(0);
        ApiConfig.host = server.host();
        RewardManager.newsListener = calls;
    }

    @After
    public void tearDown() {
        server.stop();
        ApiConfig.host = "";
    }

    public ActivityController<OsetNewsActivity> open(int maxTime, boolean isVerify, int maxDownCount) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OsetNewsActivity.class).putExtra("posId", "feed-1")
                .putExtra("adInterval", 2).putExtra("maxTime", maxTime).putExtra("isVerify", isVerify).putExtra("maxDownCount", maxDownCount);
        ActivityController<OsetNewsActivity> controller = Robolectric.buildActivity(OsetNewsActivity.class, intent).setup();
        // Four rows means three articles plus one ad slot after the second, given adInterval 2.
        Recorder.until(Duration.ZERO, () -> controller.get().fragments.get(0).items.size() == 4);
        return controller;
    }

    public static RecyclerView list(OsetNewsActivity activity, int tab) {
        // The view of each channel's fragment is the RecyclerView that NewsFragment.onCreateView
        // returns.
        return (RecyclerView) activity.fragments.get(tab).getView();
    }

    public static void ticks(OsetNewsActivity activity, int downTime) throws InterruptedException {
        // Polls in 100 ms looper steps until downTime equals the given value at some poll.
        Recorder.until(Duration.ofMillis(100), () -> activity.downTime == downTime);
    }

    public static void seconds(int seconds) {
        // Advances the main looper clock and runs everything due, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void newsPageShowsChannelsListsAdSlotsAndCloses() throws Exception {
        OsetNewsActivity activity = open(0, false, 1).get();
        // The page must list these ten channel titles in this order.
        assertEquals(Arrays.asList("推荐", "社会", "国内", "国际", "娱乐", "体育", "军事", "科技", "财经", "时尚"), activity.titles);
        int select = activity.getResources().getColor(R.color.oset_text_type_select);
        int unselect = activity.getResources().getColor(R.color.oset_text_type_unselect);
        // Tab 0 starts selected: its title uses the select color, and the others use the unselect
        // color.
        assertEquals(select, ((TextView) activity.recyclerView.getChildAt(0)).getCurrentTextColor());
        assertEquals(unselect, ((TextView) activity.recyclerView.getChildAt(1)).getCurrentTextColor());

        RecyclerView top = list(activity, 0);
        NewsListAdapter.NewsViewHolder first = (NewsListAdapter.NewsViewHolder) top.findViewHolderForAdapterPosition(0);
        NewsListAdapter.NewsViewHolder second = (NewsListAdapter.NewsViewHolder) top.findViewHolderForAdapterPosition(1);
        assertEquals("City opens a new river park Daily News 2026-12-15 09:00", first.contentText.getText() + " "
                + first.authorText.getText() + " " + first.dateText.getText());
        // The first article shows its third image. The second article's second image view is
        // hidden.
        assertEquals(View.VISIBLE, first.imageThree.getVisibility());
        assertEquals(View.GONE, second.imageTwo.getVisibility());
        // Row 2 is the ad slot. Its view must receive the ad, and the ad request must name feed-1.
        FrameLayout adSlot = (FrameLayout) activity.fragments.get(0).items.get(2).getAdView();
        Recorder.until(Duration.ZERO, () -> adSlot.getChildCount() == 1);
        assertTrue(String.valueOf(server.received).contains("advertId=feed-1"));
        NewsListAdapter.NewsViewHolder adHolder = (NewsListAdapter.NewsViewHolder) top.findViewHolderForAdapterPosition(2);
        NewsInfo otherAd = new NewsInfo();
        otherAd.setAdView(new FrameLayout(activity));
        activity.fragments.get(0).items.add(otherAd);
        // The ad row's holder is rebound to another slot whose view is empty. Its adLayout must
        // then hold exactly one child, so binding replaces the old slot view instead of adding
        // one.
        top.getAdapter().bindViewHolder(adHolder, 4);
        assertEquals(1, adHolder.adLayout.getChildCount());

        // Clicking the second title must show channel 1 and hide channel 0. Channel 1's answer
        // gives one row.
        activity.recyclerView.getChildAt(1).performClick();
        // Runs the work that the click queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Recorder.until(Duration.ZERO, () -> activity.fragments.get(1).items.size() == 1);
        assertTrue(activity.fragments.get(0).isHidden() && activity.fragments.get(1).isVisible());
        assertEquals(select, ((TextView) activity.recyclerView.getChildAt(1)).getCurrentTextColor());

        activity.recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.fragments.get(0).isVisible() && activity.fragments.get(1).isHidden());
        // Returning to channel 0 must not reload it, so the top channel is requested exactly once.
        assertEquals(1, String.valueOf(server.received).split("type=top").length - 1);

        // A back key press must leave the page open. Only the back button closes it, which calls
        // onClose once and empties both lists.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        activity.backButton.performClick();
        assertEquals(Arrays.asList("onClose"), calls);
        assertTrue(activity.isFinishing() && activity.fragments.get(0).items.isEmpty() && activity.fragments.get(1).items.isEmpty());
    }

    @Test
    public void countdownRunsRoundsAndReportsTheirIds() throws Exception {
        // A 20-tick round, verified, with up to two rounds.
        OsetNewsActivity activity = open(20, true, 2).get();
        // Scrolling calls start, and downLayout must show.
        list(activity, 0).scrollBy(0, 60);
        assertEquals(View.VISIBLE, activity.downLayout.getVisibility());
        ticks(activity, 5);
        // 5 of 20 gives 25 percent.
        assertEquals(25, activity.progressView.progress);
        // In the middle of the round the id is still an empty string.
        assertEquals("", activity.requestId);
        // By downTime 6 an id must exist, and the server must receive it as a path under the
        // reward input endpoint.
        ticks(activity, 6);
        String requestId = activity.requestId;
        Recorder.until(Duration.ZERO, () -> String.valueOf(server.received).contains("GET /reward/input/" + requestId));
        Recorder.until(Duration.ofMillis(100), () -> calls.size() == 1);
        // The end of the first round reports that id, and downLayout stays visible for the second
        // round.
        assertEquals(Arrays.asList("onTimeOver " + requestId), calls);
        assertEquals(View.VISIBLE, activity.downLayout.getVisibility());
        Recorder.until(Duration.ofMillis(100), () -> calls.size() == 2);
        // The second round must report a new, non-null id. After this last round, downLayout
        // hides.
        assertFalse(calls.get(1).equals("onTimeOver " + requestId) || calls.get(1).equals("onTimeOver null"));
        assertEquals(View.GONE, activity.downLayout.getVisibility());
        // Scrolling after the last round must not start another: downTime stays 0 even after five
        // seconds.
        list(activity, 0).scrollBy(0, -60);
        seconds(5);
        assertEquals(View.GONE, activity.downLayout.getVisibility());
        assertEquals(0, activity.downTime);
    }

    @Test
    public void countdownWithoutVerifyOrTimeReportsNoId() throws Exception {
        // An unverified 3-tick round must end with onTimeOver null, because no id is made.
        OsetNewsActivity activity = open(3, false, 1).get();
        list(activity, 0).scrollBy(0, 60);
        Recorder.until(Duration.ofMillis(100), () -> !calls.isEmpty());
        assertEquals(Arrays.asList("onTimeOver null"), calls);

        // With maxTime 0, no countdown runs even when isVerify is set.
        activity = open(0, true, 1).get();
        list(activity, 0).scrollBy(0, 60);
        seconds(3);
        assertEquals(View.GONE, activity.downLayout.getVisibility());
        assertEquals(0, activity.downTime);
    }

    @Test
    public void articlePageCountsOnAndHandsItsStateBack() throws Exception {
        ActivityController<OsetNewsActivity> news = open(20, false, 1);
        list(news.get(), 0).scrollBy(0, 60);
        ticks(news.get(), 3);
        // After three ticks, clicking row 1 must open the article with request code 11111.
        list(news.get(), 0).findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(news.get()).getNextStartedActivityForResult();
        assertEquals(11111, opened.requestCode);
        // The news page is stopped, as it would be behind the article.
        news.pause().stop();

        ActivityController<OSETNewsWebViewActivity> article = Robolectric.buildActivity(OSETNewsWebViewActivity.class, opened.intent).setup();
        assertTrue(shadowOf(article.get().webView).getLastLoadDataWithBaseURL().data.contains("Snow expected this weekend"));
        // The handed-over downTime of 3 out of 20 gives 15 percent.
        assertEquals(15, article.get().progressView.progress);
        ticks(article.get(), 7);
        // While stopped, the news page's own downTime stays at 3.
        assertEquals(3, news.get().downTime);
        article.get().backButton.performClick();
        assertTrue(article.get().isFinishing());
        article.pause().stop().destroy();

        // Delivers the article's result to the news page, as the system would when the article
        // finishes.
        shadowOf(news.get()).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(article.get()).getResultIntent());
        news.restart().resume();
        assertEquals(View.VISIBLE, news.get().downLayout.getVisibility());
        // downTime 7 out of 20 gives 35 percent once the result is read.
        assertEquals(35, news.get().progressView.progress);
        Recorder.until(Duration.ofMillis(100), () -> !calls.isEmpty());
        // This unverified round then ends with null, and with a single round allowed, downLayout
        // hides.
        assertEquals(Arrays.asList("onTimeOver null"), calls);
        assertEquals(View.GONE, news.get().downLayout.getVisibility());
    }
}
