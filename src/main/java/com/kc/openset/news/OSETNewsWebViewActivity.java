/*
 * The article page. It shows inline HTML when the intent carries any, and the url otherwise. It
 * continues the reading countdown inherited from OsetNewsActivity: it takes downTime and
 * nowDownCount from the intent, sets the ring to match and starts counting again. On any finish,
 * it returns both values with requestId so the news page can pick up where the article left off.
 */
package com.kc.openset.news;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import core.sdk.internal.R;

/**
 * The article page opened from the news list. It keeps the reading countdown of the news page
 * going and hands its state back to it on finish.
 */
public class OSETNewsWebViewActivity extends OsetNewsActivity {

    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.oset_activity_news_web;
    }

    @Override
    public void initViews() {
        webView = findViewById(R.id.wv_news);
        backButton = findViewById(R.id.iv_back);
        progressView = findViewById(R.id.ocpv_progress);
        downLayout = findViewById(R.id.rl_down);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        String htmlData = getIntent().getStringExtra("html_data");
        if (htmlData != null && !htmlData.isEmpty()) {
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
        // Missing extras default to 0, so an article opened without them starts counting from
        // zero.
        downTime = getIntent().getIntExtra("downTime", 0);
        nowDownCount = getIntent().getIntExtra("nowDownCount", 0);
        // The guard keeps a zero maxTime from dividing by zero. Example: downTime 3 with maxTime
        // 20 gives 15 percent, which the article test expects.
        if (0 != maxTime) {
            progressView.setProgress((int) (downTime * 100.0 / maxTime));
        }
        // Counting resumes at once, with no scroll needed; the test sees downTime go from 3 to 7
        // here.
        itemListener.start();
    }

    @Override
    public void finish() {
        // The news page reads this result on every return, so it is set on every way out.
        Intent data = new Intent();
        data.putExtra("downTime", downTime);
        data.putExtra("nowDownCount", nowDownCount);
        data.putExtra("requestId", requestId);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
