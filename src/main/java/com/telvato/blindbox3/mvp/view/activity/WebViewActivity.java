package com.telvato.blindbox3.mvp.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvato.blindbox3.R;

/**
 * Shows the "title" extra above the HTML page of the "html_text" extra.
 */
public class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ((TextView) findViewById(R.id.mTitle)).setText(getIntent().getStringExtra("title"));
        String html = getIntent().getStringExtra("html_text");
        ((WebView) findViewById(R.id.mWebView)).loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
    }
}
