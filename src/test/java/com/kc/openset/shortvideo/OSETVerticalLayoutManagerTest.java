/*
 * Runs under Robolectric and checks that scrolling a three-page RecyclerView laid out by
 * OSETVerticalLayoutManager by one page height reports exactly two OnPageListener events, in
 * order: the release of the old page, then the selection of the new one.
 */
package com.kc.openset.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import core.sdk.internal.video.OnPageListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OSETVerticalLayoutManagerTest {

    @Test
    public void scrollOfOnePageReleasesOneAndSelectsTheNext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView pager = new RecyclerView(activity);
        OSETVerticalLayoutManager layoutManager = new OSETVerticalLayoutManager(activity, RecyclerView.VERTICAL, false);
        final List<String> events = new ArrayList<>();
        layoutManager.setPageListener(new OnPageListener() {
            @Override
            public void onPageSelected(boolean isBottom, View view) {
                // Every page is a TextView, so the cast holds and each event records the page's
                // bound text.
                events.add("selected " + ((TextView) view).getText());
            }

            @Override
            public void onPageRelease(boolean isNext, View view) {
                // Recording isNext lets the assertion check the direction of the release as well
                // as the page.
                events.add("released " + isNext + " " + ((TextView) view).getText());
            }
        });
        pager.setLayoutManager(layoutManager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView page = new TextView(parent.getContext());
                // MATCH_PARENT makes each page as tall as the RecyclerView, so a scroll of one
                // RecyclerView height moves exactly one page.
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(page) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("page" + position);
            }

            @Override
            public int getItemCount() {
                // With three pages, the scroll forward from page0 doesn't reach the end of the
                // list.
                return 3;
            }
        });
        activity.setContentView(pager);
        // Runs the pending layout on the main looper so that page0 is laid out before the scroll.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops whatever events the first layout produced, so only the scroll's events are
        // checked.
        events.clear();

        pager.smoothScrollBy(0, pager.getHeight());
        // Advances the main looper two seconds so that the smooth scroll and its settle callbacks
        // finish before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The exact list also fails on duplicate events or the wrong order: page0 released with
        // isNext true must come before page1 is selected.
        assertEquals(Arrays.asList("released true page0", "selected page1"), events);
    }
}
