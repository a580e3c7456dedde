/*
 * Hosts a WebView with no title bar, only a close button pushed below the status bar. onCreate
 * makes the status bar translucent, reads the Intent extras, places the close button, builds the
 * WebView with two inner clients and starts the first load. The inner clients drive the progress
 * bar or the preloading cover and pass each overridden callback to the optional listeners from the
 * create* hooks, which win when they return true. An EventBus observer, active from onCreate to
 * onDestroy, closes or reloads the page on app events.
 */
package com.rallero.bss.nativeh5.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dorvevex.rallero.R;
import com.rallero.bss.nativeh5.webclient.Placeholder;
import com.rallero.bss.nativeh5.webclient.WebChromeHandler;
import com.rallero.bss.nativeh5.webclient.WebViewClientHandler;
import com.rallero.bss.nativeh5.view.widget.CommonWebView;
import com.rallero.bss.nativeh5.view.widget.FileChooserWebChromeClient;
import com.rallero.bss.nativeh5.view.widget.UrlWebViewClient;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.common.view.dialog.DialogFactory;
import com.rallero.business.common.view.dialog.ProgressDialog;
import com.rallero.lib.common.util.KeyboardAdjustUtils;
import com.rallero.lib.common.util.NetworkUtils;
import com.rallero.lib.common.util.ScreenUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * 横屏，无标题栏
 */
public class NotTitleLandscapeWebActivity extends BaseActivity implements Observer {

    protected String url; //. 要加载的URL
    protected String from; // 标记来源

    /**
     * When non-empty, html is loaded in place of url.
     */
    private String html;
    private String title;

    /**
     * Read from H5_KEY_HIDE_CLOSE_BUTTON; when true, initViews sets the close button to GONE.
     */
    protected boolean hideCloseButton;

    // 是否隐藏标题文字。
    private boolean hideTitle;

    // 是否显示分享按钮
    private boolean showShareBtn;

    // 操作监听器。
    private WebViewClientHandler pageListener;
    /**
     * Both listeners come from the create* hooks and may be null; the inner clients then use only
     * the superclass behaviour.
     */
    private WebChromeHandler jsListener;

    /**
     * When true, a cover image and a loading dialog replace the progress bar during loading.
     */
    private boolean showPreloading;
    private int preloadingImageId;
    /**
     * Created on the first showPreloading call and reused; dismissed in hidePreloading and
     * onDestroy.
     */
    private ProgressDialog loadingDialog;

    protected boolean hideTitleLeft;
    /**
     * Looked up in initViews; tapping it finishes the activity whatever the WebView history holds.
     */
    private View closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window draws under a translucent status bar; initViews
        // moves the close button down by the status bar height to make up for this.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.i);
        EventBus.getInstance().addObserver(this);
        // parseIntent must run first because initViews reads hideCloseButton and url, and
        // initWebView needs url for setOriginalUrl.
        parseIntent();
        initViews();
        initWebView();
        // When shouldAutoLoad returns false nothing loads here; onRetryClick then calls beginLoad.
        if (shouldAutoLoad()) {
            beginLoad();
        }
        // Runs after the load starts and does nothing unless show_preloading was set.
        showPreloading();
        afterViewsCreated();
    }


    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.pauseWebView();
    }

    /**
     * Builds the WebView in code, filling webContainer in both directions; the create* hooks run
     * here, after the Intent has been parsed.
     */
    private void initWebView() {
        webContainer = findViewById(R.id.s9);
        progressBar = findViewById(R.id.ma);
        errorLayout = findViewById(R.id.fw);
        contentLayout = findViewById(R.id.jg);
        preloadingScrollView = findViewById(R.id.n7);
        preloadingImage = findViewById(R.id.hf);


        webView = new CommonWebView(this);
        webView.setOriginalUrl(url);


        pageListener = createPageListener();
        jsListener = createJsListener();
        chromeClient = new NotTitleChromeClient(this);
        webViewClient = new NotTitlePageClient(this, webView, createViewClientHook());

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webContainer.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // Tapping the error layout repeats the network check and the load through onRetryClick.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });
    }

    /**
     * Runs before initWebView, so only the views and parsed fields exist here, not the WebView.
     */
    protected void initViews() {
        closeButton = findViewById(R.id.i4);
        closeButton.setVisibility(hideCloseButton ? View.GONE : View.VISIBLE);
        titleContainer = findViewById(R.id.g9);

        if (showShareBtn) {
            setupShareButton();
            onSetupComplete();
        }
        // Padding is cleared for any non-null URL; with no URL the container keeps the padding it
        // has.
        if (url != null) {
            // A plain substring check, so the flag can sit anywhere in the URL.
            if (url.contains("KeyBoardAdjust=1")) {
                KeyboardAdjustUtils.setAdjustEnabled(this, false);
            }
            titleContainer.setPadding(0, 0, 0, 0);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cast requires the close button's parent to give it FrameLayout params. The margin
        // grows once per instance; for example, a 12px layout margin plus a 24px status bar gives
        // 36px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        layoutParams.topMargin += ScreenUtil.getStatusBarHeight(this);
        closeButton.setLayoutParams(layoutParams);
    }

    /**
     * Missing extras fall back to null, false or 0, which the later code treats as not requested.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        hideCloseButton = intent.getBooleanExtra("H5_KEY_HIDE_CLOSE_BUTTON", false);
        useAnimation = intent.getBooleanExtra("ANIM", false);

        from = intent.getStringExtra("from");
        html = intent.getStringExtra("html");
        title = intent.getStringExtra("title");
        hideTitle = intent.getBooleanExtra("hideTitle", false);
        showShareBtn = intent.getBooleanExtra("showShareBtn", false);
        hideTitleLeft = intent.getBooleanExtra("hide_title_left", false);

        showPreloading = intent.getBooleanExtra("show_preloading", false);
        preloadingImageId = intent.getIntExtra("preloading_image_id", 0);
    }

    private void setupShareButton() {
    }

    /**
     * Non-empty html takes priority over url; when offline, only the error layout is shown and
     * nothing loads.
     */
    private void loadUrlOrHtml() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            errorLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(html)) {
                webView.loadDataWithBaseURL("af", html, "text/html", "utf-8", "");
            } else {
                webView.loadUrl(url);
            }
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }


    // --------------------------------------------------------------------------------------------------
    // 加载处理相关
    protected boolean shouldAutoLoad() {
        // By default the page loads at once; override this to return false and skip the first
        // load.
        return true;
    }

    /**
     * Hook called from initViews only when showShareBtn is true; empty by default.
     */
    protected void onSetupComplete() {
    }

    /**
     * beginLoad and loadContent only forward to loadUrlOrHtml; the first load and retries share
     * this path.
     */
    private void beginLoad() {
        loadContent();
    }

    private void loadContent() {
        loadUrlOrHtml();
    }

    /**
     * Called from onReceivedError; unlike the titled activity there is no title to clear, so only
     * the error layout is shown.
     */
    private void showErrorState() {
        errorLayout.setVisibility(View.VISIBLE);
        webView.loadUrl("");
    }

    /**
     * With preloading on, each tick below 100 calls showPreloading again; otherwise the bar is
     * shown, the cover hidden and the value set, for example 40 at 40%.
     */
    private void updateProgress(int progress) {
        if (showPreloading) {
            showPreloading();
        } else {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (preloadingScrollView.getVisibility() != View.GONE) {
                preloadingScrollView.setVisibility(View.GONE);
            }
            progressBar.setProgress(progress);
        }
    }

    /**
     * Called at 100: with preloading it removes the dialog and the cover, otherwise it hides the
     * bar and resets it to 0 for the next load.
     */
    private void hideProgress() {
        if (showPreloading) {
            hidePreloading();
        } else {
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
            progressBar.setProgress(0);
        }
    }

    /**
     * Does nothing unless preloading was requested; in that case the cover replaces the bar and
     * the single dialog is shown.
     */
    private void showPreloading() {
        if (showPreloading) {
            progressBar.setVisibility(View.GONE);

            preloadingScrollView.setVisibility(View.VISIBLE);
            preloadingImage.setImageResource(preloadingImageId);
            if (loadingDialog == null) {
                loadingDialog = DialogFactory.createToast(this);
            }
            loadingDialog.show();

        }
    }

    /**
     * Protected so subclasses can remove the cover early; it only dismisses a dialog that is
     * currently showing.
     */
    protected void hidePreloading() {
        if (showPreloading) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            preloadingScrollView.setVisibility(View.GONE);
        }
    }


    /**
     * Detaches the WebView before stopping and destroying it; exceptions are printed and ignored
     * so onDestroy completes.
     */
    private void releaseWebView() {
        try {
            webContainer.removeAllViews();
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reached from the error layout's click; overriding it changes what a retry does.
     */
    protected void onRetryClick() {
        beginLoad();
    }

    @Override
    protected String getPageId() {
        // Delegates to the WebView, which exists only after initWebView in onCreate.
        return webView.getPageId();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView history and finishes only when there is no page to go
        // back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    /**
     * The default null leaves URL handling and page events to UrlWebViewClient; a returned handler
     * sees them first.
     */
    protected WebViewClientHandler createPageListener() {
        return null;
    }

    /**
     * The default null leaves JS dialogs and progress to the chrome client's superclass.
     */
    protected WebChromeHandler createJsListener() {
        return null;
    }

    /**
     * The result is passed unchanged to the UrlWebViewClient constructor.
     */
    protected Placeholder createViewClientHook() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().deleteObserver(this);
        // Here the WebView is released before the loading dialog is dismissed.
        releaseWebView();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // --------------------------------------------------------------------------------------------------
    // 控件和数据
    protected LinearLayout contentLayout;
    /**
     * Shown when offline or after a load error; tapping it retries.
     */
    protected RelativeLayout errorLayout;

    private ProgressBar progressBar;

    protected ScrollView preloadingScrollView;
    protected ImageView preloadingImage;

    private FrameLayout titleContainer;
    private LinearLayout webContainer;
    protected CommonWebView webView;

    /**
     * Kept as fields so that onActivityResult can reach the chrome client.
     */
    private FileChooserWebChromeClient chromeClient;
    private UrlWebViewClient webViewClient;

    /**
     * EventBus calls this on the notifying thread and ignores anything that is not an AppEvent.
     * Code 6 finishes the activity, and code 12 reloads the page if the WebView exists.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg == null || !(arg instanceof AppEvent)) {
            return;
        }
        AppEvent e = (AppEvent) arg;
        switch (e.getCode()) {
            case 6: {
                finish();
                break;
            }
            case 12: {
                if (webView != null) {
                    webView.reload();
                }
            }
        }
    }

    /**
     * With no title to update, reaching 100 only hides the progress UI, and jsListener is notified
     * after the activity's own handling.
     */
    private class NotTitleChromeClient extends FileChooserWebChromeClient {
        public NotTitleChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (newProgress >= 100) {
                hideProgress();
            } else {
                updateProgress(newProgress);
            }
            if (jsListener != null) {
                jsListener.onProgressChanged(webView, newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // If jsListener returns true the alert is consumed; otherwise the default handling
            // runs.
            if (jsListener != null) {
                if (jsListener.onJsAlert(view, url, message, result)) {
                    return true;
                } else {
                    return super.onJsAlert(view, url, message, result);
                }
            } else {
                return super.onJsAlert(view, url, message, result);
            }
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Follows the same order as onJsAlert: the listener first, then the superclass.
            if (jsListener != null) {
                if (jsListener.onJsConfirm(view, url, message, result)) {
                    return true;
                } else {
                    return super.onJsConfirm(view, url, message, result);
                }
            } else {
                return super.onJsConfirm(view, url, message, result);
            }
        }
    }


    /**
     * Without a title bar, page start and finish only go through the superclass and pageListener;
     * there is no back button to refresh.
     */
    private class NotTitlePageClient extends UrlWebViewClient {
        NotTitlePageClient(Activity activity, WebView webView, Placeholder placeholder) {
            super(activity, webView, placeholder);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // pageListener can claim a URL by returning true; otherwise UrlWebViewClient decides.
            if (pageListener != null) {
                if (pageListener.shouldOverrideUrlLoading(view, url)) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (pageListener != null) {
                pageListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pageListener != null) {
                pageListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error layout is shown before pageListener is told about the error.
            showErrorState();
            if (pageListener != null) {
                pageListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0x01 reaches the chrome client; other codes stop at super.
        if (requestCode == 0x01) {
            chromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
