/*
 * Lays out a pager that snaps to a single item at a time with PagerSnapHelper and reports pages to
 * an optional OnPageListener. scrollVerticallyBy stores the last scroll step, and the child attach
 * and detach callbacks read its sign to tell the listener which way the list moved. When scrolling
 * settles, the snapped view is reported as selected.
 */
package com.kc.openset.shortvideo;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import core.sdk.internal.video.OnPageListener;

public class OSETVerticalLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    public PagerSnapHelper snapHelper;
    public OnPageListener pageListener;
    /**
     * Holds the last dy passed to scrollVerticallyBy. It is positive when scrolling toward later
     * items, negative when scrolling toward earlier ones, and 0 before any scroll.
     */
    public int scrollOffset;

    public void setPageListener(OnPageListener pageListener) {
        this.pageListener = pageListener;
    }

    public OSETVerticalLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public boolean canScrollVertically() {
        return super.canScrollVertically();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // Removing the listener before adding it keeps a single registration if the manager is
        // attached again.
        view.removeOnChildAttachStateChangeListener(this);
        view.addOnChildAttachStateChangeListener(this);
        snapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        if (scrollOffset > 0) {
            // Only a child whose height equals the size of the last step is reported; for example,
            // a 1920-pixel step with a 1920-pixel child. The flag is false for a positive offset
            // and true otherwise, including 0.
            if (pageListener != null && Math.abs(scrollOffset) == view.getHeight()) {
                pageListener.onPageSelected(false, view);
            }
        } else {
            if (pageListener != null && Math.abs(scrollOffset) == view.getHeight()) {
                pageListener.onPageSelected(true, view);
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        // A zero offset reports no release.
        if (scrollOffset > 0) {
            if (pageListener != null) {
                pageListener.onPageRelease(true, view);
            }
        } else if (scrollOffset < 0) {
            if (pageListener != null) {
                pageListener.onPageRelease(false, view);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // The settled page is reported with the flag false, whatever the direction of the
            // scroll.
            View snapView = snapHelper.findSnapView(this);
            if (pageListener != null) {
                pageListener.onPageSelected(false, snapView);
            }
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The step is recorded before delegating, so the attach and detach callbacks fired during
        // this scroll already see its sign.
        this.scrollOffset = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }


}
