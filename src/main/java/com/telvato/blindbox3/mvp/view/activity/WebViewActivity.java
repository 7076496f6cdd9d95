/*
 * Sets the title, then loads the given HTML at once. When only a type is given, it loads a blank
 * page and asks the server's config path in the background, without a loading view. When the
 * answer arrives, the config's entry under that type replaces the page. Only a code "0" answer for
 * that path changes anything.
 */
package com.telvato.blindbox3.mvp.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.mvp.presenter.HttpsPresenter;
import com.telvato.blindbox3.mvp.view.iface.IBaseView;
import com.telvato.blindbox3.utils.Common;

import java.util.HashMap;

/**
 * Shows the "title" extra above the HTML page of the "html_text" extra; without "html_text", a
 * "type" extra names the key of the app config's HTML to show.
 */
public class WebViewActivity extends AppCompatActivity implements IBaseView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ((TextView) findViewById(R.id.mTitle)).setText(getIntent().getStringExtra("title"));
        String html = getIntent().getStringExtra("html_text");
        // A present html_text wins even if type is set, and then no request is made.
        if (html == null && !Common.empty(getIntent().getStringExtra("type"))) {
            new HttpsPresenter(this, this).request(new HashMap(), "app/login/get/config", false);
        }
        loadHtml(html);
    }

    /**
     * A null html shows a blank page. No base URL is passed, so the page has no site to resolve
     * relative links against.
     */
    private void loadHtml(String html) {
        ((WebView) findViewById(R.id.mWebView)).loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
    }

    @Override
    public void showResult(String result, String msg, String api) {
        // The path is checked because every answer for this view arrives here.
        if (result.equals("0") && api.equals("app/login/get/config") && !Common.empty(msg)) {
            JSONObject jsonObject = JSON.parseObject(msg);
            String type = getIntent().getStringExtra("type");
            // A config without that key leaves the current page as it is.
            if (jsonObject.containsKey(type)) {
                loadHtml(jsonObject.getString(type));
            }
        }
    }
}
