/*
 * A full-screen WebView activity that loads its url extra. The floating-ad test reaches it through
 * the intent started by an ad click.
 */
package com.kc.openset.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page of the intent's url, such as the link of a clicked ad.
 */
public class OSETWebViewActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
