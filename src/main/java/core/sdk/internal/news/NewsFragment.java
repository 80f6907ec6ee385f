/*
 * Shows the news of one channel in a RecyclerView and passes clicks and scrolls back to the page
 * through OnNewsItemListener. init must run before the view is made, because onCreateView uses
 * channel and listener. onCreateView builds the list and calls loadNews, which posts the channel
 * to the news endpoint. The answer is parsed on an OkHttp thread, and the resulting bean is handed
 * to showNews on the main thread through handler. showNews appends rows to items, the same list
 * the adapter reads, and adds a newly loading ad slot after each group of adInterval articles.
 */
package core.sdk.internal.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.sdk.FloatingAd;
import app.callback.AdLoadListener;
import app.callback.FloatAdListener;
import app.listener.OnItemClickListener;
import app.model.NewsInfo;
import app.model.NewsListBean;
import app.net.ApiConfig;
import app.net.HttpUtil;
import app.news.data.JsonParser;
import app.news.data.NewsListAdapter;
import app.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

/**
 * The news list of one channel, with a feed ad slot after every adInterval news.
 */
public class NewsFragment extends Fragment {

    public String channel;
    public String posId;
    public int adInterval;
    public String videoPosId;
    public OnNewsItemListener listener;
    /**
     * The adapter is built on this same list. Changes show only after a notify call, and showNews
     * changes it only on the main thread.
     */
    public List<NewsInfo> items = new ArrayList<>();
    public NewsListAdapter adapter;
    /**
     * The network answer arrives on a background thread, and views may be touched only on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public NewsFragment init(String channel, String posId, int adInterval, String videoPosId, OnNewsItemListener listener) {
        this.channel = channel;
        this.posId = posId;
        this.adInterval = adInterval;
        this.videoPosId = videoPosId;
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new NewsListAdapter(getActivity(), items, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes items with the ad slots included, because the adapter is built
                // on the same list.
                listener.onItemClick(items.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Any vertical movement, up or down, calls start, so start may run many times in a
                // row. A pass with dy of 0 does not call it.
                if (dy != 0) {
                    listener.start();
                }
            }
        });
        // This runs each time the view is made. Hiding and showing the fragment keeps its view, so
        // the page test expects only one request per channel.
        loadNews();
        return recyclerView;
    }

    public void loadNews() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", channel);
        // The request goes through HttpUtil.url, so ApiConfig.host redirects it in the tests.
        HttpUtil.request(getActivity(), "https://api.adnetwork.example/news/list", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the list stays unchanged, and nothing is retried.
                LogUtil.logError("newsList", channel + ": " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Reading and parsing happen here, off the main thread; only the finished bean
                    // crosses to the main thread. An IOException from string() propagates after
                    // finally closes the response.
                    final NewsListBean bean = JsonParser.parseNewsList(response.body().string());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showNews(bean.getData());
                        }
                    });
                } catch (JSONException e) {
                    // A body that is not JSON, such as an HTML error page, is only logged. The
                    // parser test expects JSONException for such a body.
                    LogUtil.logError("newsList", channel + ": " + e.getMessage());
                } finally {
                    // The response is closed on every path, including after string() has consumed
                    // it.
                    response.close();
                }
            }
        });
    }

    public void showNews(List<NewsInfo> news) {
        // Null data adds nothing. A fragment that is no longer attached has no activity to build
        // ad slots with, so it skips the update.
        if (news == null || getActivity() == null) {
            return;
        }
        for (int i = 0; i < news.size(); i++) {
            items.add(news.get(i));
            // Example: three articles with adInterval 2 give article, article, ad, article, which
            // is the four rows the page test waits for. A zero or negative interval turns slots
            // off. The count restarts with each batch.
            if (adInterval > 0 && (i + 1) % adInterval == 0) {
                items.add(adSlot());
            }
        }
        adapter.notifyDataSetChanged();
    }

    public NewsInfo adSlot() {
        // The container exists before its ad does, so the row can be bound at once. The page test
        // waits until the ad appears as the single child of this view.
        FrameLayout adView = new FrameLayout(getActivity());
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each slot starts its own ad request, with posId as the position and the channel as the
        // scene. Success needs no handling here, and failures are only logged.
        new FloatingAd().loadFloatAd(getActivity(), adView, ApiConfig.appKey, posId, channel, new FloatAdListener() {
            @Override
            public void onLoad() {
            }

            @Override
            public void onError(String code, String message) {
                LogUtil.logError("newsAd", code + " " + message);
            }
        }, new AdLoadListener() {
            @Override
            public void onSuccess(String channel) {
            }

            @Override
            public void onFail() {
                LogUtil.logError("newsAd", "no ad for " + posId);
            }
        });
        NewsInfo slot = new NewsInfo();
        slot.setAdView(adView);
        return slot;
    }

    // Drops the news and ad slots of this list.
    public void release() {
        // The adapter is told only if the view was made. The page test expects both channels to be
        // empty after the page closes.
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
