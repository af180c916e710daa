/*
 * Shows the page named by the intent extra "url" in a WebView under a translucent status bar,
 * keeping every link the page follows inside that same WebView. The header's back control steps
 * back through the WebView's history and finishes the activity once none is left, the close
 * control finishes at once and the refresh control reloads. onDestroy detaches the WebView from
 * its parent and tears it down. setWebViewSetting gathers a fuller set of WebView options,
 * including DOM storage and a no-cache mode.
 */
package com.talvonex.hry.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.talvonex.hry.R;
import com.talvonex.hry.utils.ScreenUtil;

public class EvaluationWebViewActivity extends Activity implements View.OnClickListener {
    private TextView mTvClose;
    private ImageView webBack;
    private WebView mainWeb;
    private String urlVal;
    private TextView WebTitleTxt;
    private ImageView mWebReFresh;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made translucent first and ll_status_bar is then padded by its height,
        // so the header starts below the bar rather than under it; both steps need KitKat or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
        }
        setContentView(R.layout.layout_web2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.ll_status_bar).setPadding(0, ScreenUtil.getStateHeight(this), 0, 0);
        }
        webBack = findViewById(R.id.webBack);
        webBack.setOnClickListener(this);
        mTvClose = findViewById(R.id.web_tv_close);
        mTvClose.setOnClickListener(this);
        mWebReFresh = findViewById(R.id.web_refresh);
        mWebReFresh.setOnClickListener(this);
        WebTitleTxt = findViewById(R.id.WebTitleTxt);
        urlVal = getIntent().getStringExtra("url");
        mainWeb = findViewById(R.id.main_web);
        // The URL is written into tv_url, but the view stays hidden.
        TextView tv_url = findViewById(R.id.tv_url);
        tv_url.setVisibility(View.GONE);
        tv_url.setText(urlVal);
        // Both overloads are overridden: the WebResourceRequest one is used from Lollipop on and
        // the String one on older systems; each loads the link in this WebView and returns true so
        // no other app is asked to open it.
        mainWeb.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                mainWeb.loadUrl(request.getUrl().toString());
                Log.e("eeee",request.getUrl().toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mainWeb.loadUrl(url);
                Log.e("eeee","ulr = "+url);
                return true;
            }
        });
        // JavaScript is enabled while file access, and file-URL access to other files or origins,
        // is turned off before the first load.
        mainWeb.getSettings().setJavaScriptEnabled(true);
        mainWeb.getSettings().setAllowFileAccess(false);
        mainWeb.getSettings().setAllowFileAccessFromFileURLs(false);
        mainWeb.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mainWeb.loadUrl(urlVal);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainWeb != null) {
            // The WebView is removed from its parent before destroy is called, and loading is
            // stopped and history cleared first.
            ViewParent parent = mainWeb.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mainWeb);
            }

            mainWeb.stopLoading();
            mainWeb.getSettings().setJavaScriptEnabled(false);
            mainWeb.clearHistory();
            mainWeb.clearView();
            mainWeb.removeAllViews();
            mainWeb.destroy();
        }
    }

    /**
     * 设置webView
     *
     * @param webView
     */
    private void setWebViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(false);
        // This later call overrides the LOAD_DEFAULT set above, leaving LOAD_NO_CACHE in effect;
        // clearCache(true) below also drops cached files on disk.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        webView.clearCache(true);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.webBack:
                if (mainWeb.canGoBack()) {
                    mainWeb.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.web_tv_close:
                finish();
                break;
            case R.id.web_refresh:
                mainWeb.reload();
                break;
        }
    }
}
