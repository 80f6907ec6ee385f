/*
 * Shows a tabbed news reader with a timed reading countdown. onCreate reads ad ids and countdown
 * limits from the launching Intent, builds one NewsFragment per channel and binds the tab strip;
 * choosing a tab hides every added fragment and adds or shows the chosen one. The fragments call
 * back through itemListener: start() begins a once-per-second tick chain on timerHandler, and an
 * item click opens the article page for a result, handing it the countdown state, which comes back
 * in onActivityResult. downTime, nowDownCount and requestId are shared by the timer, that round
 * trip and the onStop/onResume hooks.
 */
package com.kc.openset.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.sdk.internal.NewsListener;
import core.sdk.internal.R;
import app.listener.OnItemClickListener;
import app.model.NewsInfo;
import app.news.data.TypeListAdapter;
import core.sdk.internal.news.NewsFragment;
import core.sdk.internal.news.OnNewsItemListener;
import core.sdk.internal.reward.RewardManager;
import core.sdk.internal.reward.RewardReporter;
import core.sdk.internal.util.RequestIdUtil;

import com.kc.openset.util.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

public class OsetNewsActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ImageView backButton;
    public TypeListAdapter tabAdapter;
    public List<String> titles;
    public List<String> channels;
    public String posId;
    public String bannerId;
    public String insertId;
    public String videoPosId;
    public int adInterval;
    public ArrayList<NewsFragment> fragments = new ArrayList<>();
    public Activity hostActivity;
    public CircularProgressView progressView;
    public int maxTime;
    /**
     * downTime counts the seconds elapsed in the current round, and maxTime is the round length in
     * seconds; a maxTime of 0 turns the countdown off everywhere.
     */
    public int downTime;
    public RelativeLayout downLayout;
    /**
     * nowDownCount is the number of finished rounds, and no tick chain starts once it reaches
     * maxDownCount.
     */
    public int maxDownCount = 1;
    public int nowDownCount = 0;
    public boolean isVerify;
    /**
     * Guards against queuing a second tick chain, which would advance downTime twice per second.
     */
    public boolean isCounting = false;
    /**
     * Stays empty until a round nears its end, and is reset to empty after each finished round.
     */
    public String requestId = "";

    /**
     * Set in onStop, so onResume restarts the timer only after a stop and not on the first resume.
     */
    public boolean isPaused = false;

    public int getLayoutId() {
        return R.layout.oset_activity_news;
    }

    // The back key is swallowed; the page is closed through the back button only.
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11111 is the request code used when itemListener opens the article page.
        if (requestCode == 11111) {
            downLayout.setVisibility(View.GONE);
            // The article page returns its own progress. The strip is hidden first and shown again
            // only if the round is unfinished and rounds remain; with maxTime 30 and a returned
            // downTime of 12, the progress is 40. The result is delivered before onResume, so the
            // onResume restart continues from this downTime.
            downTime = data.getIntExtra("downTime", 0);
            nowDownCount = data.getIntExtra("nowDownCount", nowDownCount);
            if (downTime < maxTime && 0 != maxTime && nowDownCount < maxDownCount) {
                requestId = data.getStringExtra("requestId");
                downLayout.setVisibility(View.VISIBLE);
                progressView.setProgress((int) (downTime * 100.0 / maxTime));
            }
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        hostActivity = this;
        posId = getIntent().getStringExtra("posId");
        bannerId = getIntent().getStringExtra("bannerId");
        insertId = getIntent().getStringExtra("insertId");
        videoPosId = getIntent().getStringExtra("videoPosId");
        // The defaults are an ad interval of 6, no countdown (maxTime 0), one round and no
        // verification.
        adInterval = getIntent().getIntExtra("adInterval", 6);
        maxTime = getIntent().getIntExtra("maxTime", 0);
        isVerify = getIntent().getBooleanExtra("isVerify", false);
        maxDownCount = getIntent().getIntExtra("maxDownCount", 1);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPaused) {
            // These are the same conditions as in start(), so a stop in the middle of a round
            // resumes it, but a finished or disabled countdown stays off.
            if (!isCounting && 0 != maxTime && nowDownCount < maxDownCount) {
                isCounting = true;
                isPaused = false;
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the pending tick ends the chain, and clearing isCounting lets onResume or
        // start() begin it again.
        isCounting = false;
        isPaused = true;
        timerHandler.removeMessages(1);
    }

    /**
     * titles, channels and fragments are parallel lists. Tab position i selects fragments.get(i),
     * and i is also the fragment tag used by showFragment. Each fragment is given the channel that
     * was just appended, at index size - 1.
     */
    public final void initChannels() {
        titles = new ArrayList<>();
        channels = new ArrayList<>();
        titles.add("推荐");
        channels.add("top");
        fragments.add(new NewsFragment().init(channels.get(channels.size() - 1), posId, adInterval, videoPosId, itemListener));
        titles.add("社会");
        channels.add("shehui");
        fragments.add(new NewsFragment().init(channels.get(channels.size() - 1), posId, adInterval, videoPosId, itemListener));
        titles.add("国内");
        channels.add("guonei");
        fragments.add(new NewsFragment().init(channels.get(channels.size() - 1), posId, adInterval, videoPosId, itemListener));
        titles.add("国际");
        channels.add("guoji");
        fragments.add(new NewsFragment().init(channels.get(channels.size() - 1), posId, adInterval, videoPosId, itemListener));
        titles.add("娱乐");
        channels.add("yule");
        fragments.add(new NewsFragment().init(channels.get(channels.size() - 1), posId, adInterval, videoPosId, itemListener));
        titles.add("体育");
        channels.add("tiyu");
        fragments.add(new NewsFragment().init(channels.get(channels.size() - 1), posId, adInterval, videoPosId, itemListener));
        titles.add("军事");
        channels.add("junshi");
        fragments.add(new NewsFragment().init(channels.get(channels.size() - 1), posId, adInterval, videoPosId, itemListener));
        titles.add("科技");
        channels.add("keji");
        fragments.add(new NewsFragment().init(channels.get(channels.size() - 1), posId, adInterval, videoPosId, itemListener));
        titles.add("财经");
        channels.add("caijing");
        fragments.add(new NewsFragment().init(channels.get(channels.size() - 1), posId, adInterval, videoPosId, itemListener));
        titles.add("时尚");
        channels.add("shishang");
        fragments.add(new NewsFragment().init(channels.get(channels.size() - 1), posId, adInterval, videoPosId, itemListener));
    }

    public final void initLayoutManager() {
        // Lays the tabs out as one horizontal row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }


    public void initViews() {
        recyclerView = findViewById(R.id.rv);
        backButton = findViewById(R.id.iv_back);
        progressView = findViewById(R.id.ocpv_progress);
        downLayout = findViewById(R.id.rl_down);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Back tells the listener, releases every fragment and then finishes the activity.
                NewsListener newsListener = RewardManager.newsListener;
                if (null != newsListener) {
                    newsListener.onClose();
                }
                for (final NewsFragment fragment : fragments) {
                    fragment.release();
                }
                finish();
            }
        });

        // initChannels must run before the adapter is built, because the adapter takes titles.
        initChannels();
        tabAdapter = new TypeListAdapter(this, titles, new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                tabAdapter.setSelectedIndex(position);
                showFragment(position);
            }
        });
        recyclerView.setAdapter(tabAdapter);
        initLayoutManager();
        showFragment(0);
    }

    public void showFragment(final int position) {
        final FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // Hides every fragment the manager holds and commits that, then adds or shows the target
        // in its own transaction.
        for (final Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (null != fragment) {
                beginTransaction.hide(fragment);
            }
        }
        beginTransaction.commit();
        // The first selection of a tab adds its fragment with the tag equal to the position as a
        // string; for example, tab 3 gets tag "3". Later selections find it again by that tag and
        // show it.
        if (!fragments.get(position).isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_news, fragments.get(position), position + "").commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(getSupportFragmentManager().findFragmentByTag(position + "")).commit();
        }
    }

    public OnNewsItemListener itemListener = new OnNewsItemListener() {
        @Override
        public void onItemClick(NewsInfo newsModel) {
            Intent intent = new Intent(hostActivity, OSETNewsWebViewActivity.class);
            intent.putExtra("url", newsModel.getUrl());
            intent.putExtra("html_data", newsModel.getHtmlData());
            intent.putExtra("maxTime", maxTime);
            intent.putExtra("isVerify", isVerify);
            intent.putExtra("downTime", downTime);
            intent.putExtra("insertId", insertId);
            intent.putExtra("bannerId", bannerId);
            intent.putExtra("nowDownCount", nowDownCount);
            intent.putExtra("maxDownCount", maxDownCount);
            // Hands over the current countdown state so the article page can continue it. The
            // updated state returns through onActivityResult.
            hostActivity.startActivityForResult(intent, 11111);
        }

        @Override
        public void start() {
            // Calling start() again has no effect while a tick chain is running, when the
            // countdown is off, or when all rounds are done.
            if (!isCounting && 0 != maxTime && nowDownCount < maxDownCount) {
                isCounting = true;
                downLayout.setVisibility(View.VISIBLE);
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    // Advances the reading countdown once per second and reports each finished round.
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message mes) {
            super.handleMessage(mes);

            // Each tick adds one second; with maxTime 60 and downTime 45, the progress is 75.
            downTime++;
            progressView.setProgress((int) (downTime * 100.0 / maxTime));
            // Once fewer than 15 seconds remain and verification is on, a request id is created
            // and reported a single time per round, because the isEmpty check skips later ticks.
            // With maxTime 60, this first happens at downTime 46.
            if (maxTime - downTime < 15 && requestId.isEmpty() && isVerify) {
                requestId = RewardManager.newRequestId();
                RewardReporter.report("https://ads-api.example/reward/input/", requestId);
            }
            if (downTime < maxTime) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                // The round is finished, so it is counted and downTime restarts at 0. After the
                // last round the strip is hidden and no tick is queued; otherwise the next round
                // starts.
                nowDownCount++;
                downTime = 0;
                if (nowDownCount >= maxDownCount) {
                    downLayout.setVisibility(View.GONE);
                } else {
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                }
                NewsListener newsListener = RewardManager.newsListener;
                if (null != newsListener) {
                    // The listener gets the round's id, which is still empty when verification is
                    // off.
                    newsListener.onTimeOver(RequestIdUtil.convert(requestId));
                }
                requestId = "";
            }
        }
    };

}
