/*
 * Hosts a WebView screen under a title bar. onCreate reads the Intent extras, sets up the title
 * bar, builds the WebView with two inner clients, starts the first load and shows the optional
 * preloading cover, in that order because each step reads fields the one before it set. The inner
 * chrome and page clients turn progress, title and history changes into calls to the activity's
 * private helpers, then pass each callback to the optional listeners returned by the create*
 * hooks. An EventBus observer, active from onCreate to onDestroy, lets app events close or reload
 * the page, and a reflection workaround on API 26 stops translucent themes from locking the
 * orientation.
 */
package com.rallero.bss.nativeh5.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.dorvevex.rallero.R;
import com.rallero.bss.main.startup.PhonePermissionHelper;
import com.rallero.bss.nativeh5.webclient.Placeholder;
import com.rallero.bss.nativeh5.webclient.WebChromeHandler;
import com.rallero.bss.nativeh5.webclient.WebViewClientHandler;
import com.rallero.bss.nativeh5.util.H5Navigator;
import com.rallero.bss.nativeh5.view.widget.CommonWebView;
import com.rallero.bss.nativeh5.view.widget.FileChooserWebChromeClient;
import com.rallero.bss.nativeh5.view.widget.UrlWebViewClient;
import com.rallero.business.app.event.AppEvent;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.app.manager.EventBus;
import com.rallero.business.common.view.dialog.DialogFactory;
import com.rallero.business.common.view.dialog.ProgressDialog;
import com.rallero.common.view.widget.TitleBar;
import com.rallero.lib.common.util.KeyboardAdjustUtils;
import com.rallero.lib.common.utils.MainHandler;
import com.rallero.lib.common.util.NetworkUtils;
import com.rallero.lib.common.util.ScreenUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * Subclasses customise it by overriding shouldAutoLoad, onSetupComplete, initViews, onRetryClick,
 * hidePreloading and the three create* factories.
 */
public class CommonWebActivity extends BaseActivity implements Observer {

    protected String url; //. 要加载的URL
    protected String from; // 标记来源

    /**
     * When non-empty, this HTML is loaded instead of url; see loadUrlOrHtml.
     */
    private String html;
    /**
     * Title taken from the Intent; when it is non-empty it stays fixed and updateTitle ignores the
     * page titles reported during loading.
     */
    private String title;

    // 是否隐藏标题文字。
    private boolean hideTitle;

    // 是否显示分享按钮
    private boolean showShareBtn;

    // 操作监听器。
    private WebViewClientHandler pageListener;
    /**
     * Both listeners come from the create* hooks and may be null, in which case the inner clients
     * use only the superclass behaviour.
     */
    private WebChromeHandler jsListener;

    /**
     * When true, a cover image and a loading dialog take the place of the progress bar while the
     * page loads.
     */
    private boolean showPreloading;
    /**
     * Drawable id shown in preloadingImage; it is 0 when the extra is missing.
     */
    private int preloadingImageId;
    /**
     * Created on the first showPreloading call and reused after that; it is dismissed in
     * hidePreloading and onDestroy.
     */
    private ProgressDialog loadingDialog;

    /**
     * Resource id of the right title-bar icon; 0 means no right button is set up.
     */
    private int rightIconRes;
    /**
     * Passed to H5Navigator.openSettingPage when the right button is tapped; null if the extra is
     * absent.
     */
    private String rightClickTag;

    /**
     * Starts from the Intent, but initViews also sets it when the URL contains isHideLeft=1, and
     * while it is true updateBackButton keeps the left button hidden.
     */
    protected boolean hideTitleLeft;
    /**
     * Parsed from the jump_params extra; stays null when the extra is missing or is not valid
     * JSON.
     */
    private JSONObject jumpParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 the platform's Activity.onCreate rejects a translucent or floating activity
        // that has a fixed orientation, so the orientation must be cleared before super.onCreate
        // runs.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentWindow()) {
            unlockOrientation();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h);
        // Registered here and removed in onDestroy, so update only reacts while the activity is
        // alive.
        EventBus.getInstance().addObserver(this);
        // parseIntent fills the fields that initViews and initWebView read, and the load below
        // needs the WebView and errorLayout that initWebView creates.
        parseIntent();
        initViews();
        initWebView();
        // When shouldAutoLoad returns false nothing is fetched here, and the later path to a load
        // is onRetryClick.
        if (shouldAutoLoad()) {
            retryLoad();
        }
        // Runs after the load has started and does nothing unless show_preloading was set.
        showPreloading();
        afterViewsCreated();
        jumpToGameIndex();
    }

    /**
     * Requests the phone permission only when jump_params has from equal to gameIndex; the request
     * is posted through MainHandler instead of running inside onCreate.
     */
    private void jumpToGameIndex() {
        if (jumpParams != null && "gameIndex".equals(jumpParams.optString("from"))) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    PhonePermissionHelper.getInstance().requestPhonePermission(CommonWebActivity.this, null);
                }
            });

        }
    }

    // 解除Activity固定方向，通过反射给mActivityInfo的screenOrientation赋值
    private void unlockOrientation() {
        // Writes the hidden Activity.mActivityInfo field; any reflection failure is printed and
        // swallowed, which leaves the declared orientation in place.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Android 8.0（API 26）上，透明或浮动主题的Activity忽略方向设置
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Re-reads the theme through reflection on every call; on other API levels, or with an
        // opaque theme, the request goes straight to super.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentWindow()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    // 通过反射判断当前窗口是否为透明或浮动主题
    private boolean isTranslucentWindow() {
        // Starts as false, so any reflection failure below counts as an opaque window.
        boolean isTranslucent = false;
        try {
            // Reads the internal Window styleable array and calls the hidden
            // ActivityInfo.isTranslucentOrFloating on the activity's styled attributes; invoke
            // gets a null target because the method is static.
            int[] windowStyleable = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            TypedArray typedArray = obtainStyledAttributes(windowStyleable);
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            isTranslucent = (boolean) method.invoke(null, typedArray);
            typedArray.recycle();
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucent;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // webView is set here because initWebView ran in onCreate, before any resume.
        webView.resumeWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.pauseWebView();
    }

    /**
     * Builds the WebView in code and adds it to webContainer; the create* hooks run here, after
     * parseIntent and initViews, so overrides can read the parsed fields.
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
        chromeClient = new CommonChromeClient(this);
        // The result of createViewClientHook, which may be null, is passed unchanged to
        // UrlWebViewClient.
        webViewClient = new CommonPageClient(this, webView, createViewClientHook());

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webContainer.addView(webView);

        // Tapping the error layout repeats the network check and the load through onRetryClick.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });
    }

    /**
     * Runs before initWebView, so webView is still null here; the button listeners only touch it
     * when tapped.
     */
    protected void initViews() {
        titleBar = findViewById(R.id.pc);
        titleContainer = findViewById(R.id.g9);
        if (!hideTitleLeft) {
            titleBar.setLeftBtnVisible(true);
        } else {
            titleBar.setLeftBtnVisible(false);
        }

        // When title_bar_back is true, the second left button, which always finishes the activity,
        // is hidden.
        if (getIntent().getBooleanExtra("title_bar_back", false)) {
            titleBar.setLeftSecondBtnVisible(false);
        }
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitelText(title);
        }
        // A non-zero icon id both shows the right button and attaches the handler that opens the
        // setting page with rightClickTag.
        if (rightIconRes != 0) {
            titleBar.setRightImgBtn(rightIconRes);
            titleBar.setRightBtnVisible(true);
            titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnClickListener() {
                @Override
                public void onClick() {
                    H5Navigator.openSettingPage(CommonWebActivity.this, rightClickTag);
                }
            });
        }

        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnClickListener() {
            @Override
            public void onClick() {
                // Closes the soft keyboard first, then steps back through the WebView history, and
                // finishes only when there is no page to go back to.
                if (ScreenUtil.isSoftInputShown(CommonWebActivity.this)) {
                    ScreenUtil.hideSoftInput(CommonWebActivity.this);
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        titleBar.setLeftSecondBtnOnClickListener(new TitleBar.LeftSecondBtnClickListener() {

            @Override
            public void onClick() {
                finish();
            }
        });
        // onSetupComplete is called only when showShareBtn is true.
        if (showShareBtn) {
            setupShareButton();
            onSetupComplete();
        }
        // The URL flags are plain substring checks. Only the first match among isfullscreen=1,
        // touming=1 and isHideLeft=1 applies, so a URL with both isfullscreen=1 and touming=1 only
        // hides the title bar. KeyBoardAdjust=1 is checked on its own.
        if (url != null) {
            if (url.contains("KeyBoardAdjust=1")) {
                KeyboardAdjustUtils.setAdjustEnabled(this, false);
            }
            if (url.contains("isfullscreen=1")) {
                titleBar.setVisibility(View.GONE);
            } else if (url.contains("touming=1")) {
                // The same colour resource is used for the status bar and the background; the
                // right image and the title become INVISIBLE, so they still take up their space.
                titleBar.setCustomStatusBarColor(R.color.e0);
                titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.e0));
                titleBar.setRightImgBtnVisibility(View.INVISIBLE);
                titleBar.setTitleVisibility(View.INVISIBLE);
            } else if (url.contains("isHideLeft=1")) {
                // Setting the field also stops updateBackButton from showing the left button after
                // later navigation.
                hideTitleLeft = true;
                titleBar.setLeftBtnVisible(false);
            }
        }
    }

    /**
     * Missing extras fall back to null, false or 0, which later code treats as not requested.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        useAnimation = intent.getBooleanExtra("ANIM", false);

        from = intent.getStringExtra("from");
        html = intent.getStringExtra("html");
        title = intent.getStringExtra("title");
        hideTitle = intent.getBooleanExtra("hideTitle", false);
        showShareBtn = intent.getBooleanExtra("showShareBtn", false);
        hideTitleLeft = intent.getBooleanExtra("hide_title_left", false);

        rightIconRes = intent.getIntExtra("title_bar_right_icon", 0);

        rightClickTag = intent.getStringExtra("title_bar_right_click_tag");

        showPreloading = intent.getBooleanExtra("show_preloading", false);
        preloadingImageId = intent.getIntExtra("preloading_image_id", 0);
        // A malformed jump_params string is ignored, which leaves jumpParams null so
        // jumpToGameIndex does nothing.
        String jumpParamsString = intent.getStringExtra("jump_params");
        if (jumpParamsString != null) {
            try {
                jumpParams = new JSONObject(jumpParamsString);
            } catch (Exception e) {

            }
        }
    }

    private void setupShareButton() {
    }

    /**
     * Non-empty html takes priority over url. When offline, only the error layout is shown and
     * nothing is loaded until a retry tap.
     */
    private void loadUrlOrHtml() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            errorLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(html)) {
                // Base URL, MIME type and encoding are fixed here; the last argument is the
                // history URL.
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
        // By default the page loads right away; override this to return false and skip the first
        // load.
        return true;
    }

    /**
     * Hook called from initViews only when showShareBtn is true; empty by default.
     */
    protected void onSetupComplete() {
    }

    /**
     * retryLoad and beginLoad only forward to loadUrlOrHtml; the first load and error-layout
     * retries both go through this chain.
     */
    private void retryLoad() {
        beginLoad();
    }

    private void beginLoad() {
        loadUrlOrHtml();
    }


    /**
     * Example: with the Intent title Help, a page titled News leaves Help on screen; with no
     * Intent title and hideTitle true, News clears the title text.
     */
    private void updateTitle(String title) {
        // 设置标题的规则：
        // 1. 如果指定了标题，则使用指定的标题；
        // 2. 如果没有指定标题，则使用页面标题；如果页面无标题，则无标题
        // 3. 如果页面title是“找不到网页”，则认为无标题
        // 4. 如果指定了【隐藏标题】属性，则无标题
        if (!TextUtils.isEmpty(this.title)) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            titleBar.setTitelText("");
            return;
        }
        if ("找不到网页".equals(title) || "网页无法打开".equals(title) || "about:blank".equals(title)) {
            titleBar.setTitelText("");
            return;
        }
        if (hideTitle) {
            titleBar.setTitelText("");
            return;
        }
        titleBar.setTitelText(title);
    }

    /**
     * Called on every page start and finish. The left button shows only while there is history and
     * hideTitleLeft is false, so on the first page it is hidden even if initViews showed it.
     */
    private void updateBackButton() {
        if (webView.canGoBack() && !hideTitleLeft) {
            titleBar.setLeftBtnVisible(true);
        } else {
            titleBar.setLeftBtnVisible(false);
        }
    }

    /**
     * Called from onReceivedError; it shows the error layout and clears the title, so a retry tap
     * on the layout is the way back to content.
     */
    private void showErrorState() {
        errorLayout.setVisibility(View.VISIBLE);
        titleBar.setTitelText("");
        webView.loadUrl("");
    }

    /**
     * With preloading on, every progress tick below 100 calls showPreloading again, which shows
     * the same dialog again. Otherwise the bar becomes visible, the cover is hidden, and the bar
     * is set to the value, for example 40 at 40%.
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
     * Called once progress reaches 100. With preloading it dismisses the dialog and the cover;
     * otherwise it hides the bar and resets it to 0 for the next load.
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
     * Does nothing unless preloading was requested; in that case the cover replaces the progress
     * bar, and the dialog is created once and then shown.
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
     * Detaches the WebView from its container before stopping and destroying it; any exception is
     * printed and ignored so onDestroy completes.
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
     * Reached from the error layout's click listener; subclasses can override it to change what a
     * retry does.
     */
    protected void onRetryClick() {
        retryLoad();
    }

    @Override
    protected String getPageId() {
        // Delegates to the WebView, which exists only after initWebView has run in onCreate.
        return webView.getPageId();
    }

    @Override
    public void onBackPressed() {
        // Unlike the left title button, the hardware back path does not close the soft keyboard
        // first.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    /**
     * The default null means the page client runs only its own logic; a subclass can return a
     * handler that sees the callbacks first.
     */
    protected WebViewClientHandler createPageListener() {
        return null;
    }

    /**
     * The default null leaves JS dialogs and progress to the chrome client's superclass; a
     * non-null handler is consulted first.
     */
    protected WebChromeHandler createJsListener() {
        return null;
    }

    protected Placeholder createViewClientHook() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops later events from calling finish or reload on a destroyed
        // activity.
        EventBus.getInstance().deleteObserver(this);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The WebView is released last, after the dialog has been dismissed.
        releaseWebView();
    }

    // --------------------------------------------------------------------------------------------------
    // 控件和数据
    protected TitleBar titleBar;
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
     * Kept as fields so that onActivityResult can forward results to the chrome client.
     */
    private FileChooserWebChromeClient chromeClient;
    private UrlWebViewClient webViewClient;

    /**
     * EventBus calls this for each notification, on the notifying thread, and anything that is not
     * an AppEvent is ignored. Code 6 finishes the activity, and code 12 reloads the current page
     * if the WebView exists.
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
     * Maps WebView progress onto the progress bar or the preloading cover and gives jsListener the
     * first chance at JS dialogs.
     */
    private class CommonChromeClient extends FileChooserWebChromeClient {
        public CommonChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // At 100 the load counts as done: the progress UI is hidden and the page title goes
            // through updateTitle's rules. In both branches jsListener is notified after the
            // activity's own handling.
            if (newProgress >= 100) {
                hideProgress();
                updateTitle(webView.getTitle());
            } else {
                updateProgress(newProgress);
            }
            if (jsListener != null) {
                jsListener.onProgressChanged(webView, newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // If jsListener returns true the alert is consumed; if it returns false, or there is
            // no listener, the default handling runs.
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
     * Extends UrlWebViewClient so that the activity refreshes its back button and error state,
     * then passes each page event to pageListener.
     */
    private class CommonPageClient extends UrlWebViewClient {

        CommonPageClient(Activity activity, WebView webView, Placeholder placeholder) {
            super(activity, webView, placeholder);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // pageListener can claim a URL by returning true; otherwise the UrlWebViewClient logic
            // decides.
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
            // The superclass runs first, then the back button state is refreshed, and only then is
            // pageListener told.
            super.onPageStarted(view, url, favicon);
            updateBackButton();
            if (pageListener != null) {
                pageListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            updateBackButton();
            if (pageListener != null) {
                pageListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any error reported here replaces the content with the error layout before
            // pageListener hears of it.
            super.onReceivedError(view, errorCode, description, failingUrl);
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
