package com.bradetro.ar.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.bradetro.ar.R;
import com.bradetro.ar.custom.AbstractActivity;

/**
 * Plays the YouTube video whose id comes in the "idYoutube" extra, in its embed page.
 */
public class PlayerVideoActivity extends AbstractActivity {
    private WebView webView;

    @Override
    protected int setContentView() {
        return R.layout.activity_player_video;
    }

    @Override
    protected void bindUI(Bundle savedInstanceState) {
        webView = findViewById(R.id.player_webView);
    }

    @Override
    protected void setupUI() {
        // The embed player runs on JavaScript. autoplay=1 asks it to start without a tap.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("idYoutube") + "?autoplay=1");
    }
}
