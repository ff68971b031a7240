/*
 * Extends WebView with cache rules tied to network availability and turns page loads into a small
 * callback protocol. The constructor and every loadUrl pick the cache mode: normal loading when
 * online, cache first when offline. setWebInterface installs clients that track whether the main
 * frame failed between page start and finish, then report success, a cached fallback or an error.
 * Each successfully finished URL is recorded in StringRegistry, so a later failed load of the same
 * URL counts as cached. Link navigation goes through WebInterface.shouldOverride and then this
 * class's loadUrl.
 */
package inner.android.amm.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.xml.NetworkUtil;
import com.app.xml.StringRegistry;

import mobi.galnolia.app.MyApp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomWebview extends WebView {

    private static final Logger LOG = LoggerFactory.getLogger("CustomWebview");
    private WebSettings settings;
    private boolean clearHistoryOnLoad;

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    /**
     * Runs from the constructor and lazily from loadUrl; it turns on JavaScript, DOM storage and
     * the app cache, and fixes text zoom at 100 percent so system font scaling does not resize
     * pages.
     */
    private void configureSettings() {
        settings = getSettings();
        if (NetworkUtil.isNetworkAvailable(getContext()))
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
    }

    /**
     * Once set, the flag is never cleared, so history is wiped after every finished page from then
     * on and canGoBack stays false.
     */
    public void enableClearHistory() {
        this.clearHistoryOnLoad = true;
    }

    @Override
    public void loadUrl(String url) {
        LOG.debug("loadUrl : " + url);
        // Guards a call that arrives before the constructor has reached configureSettings, while
        // settings is still null.
        if (settings == null) {
            configureSettings();
        }
        // Checked again on every load because connectivity may have changed since construction.
        if (NetworkUtil.isNetworkAvailable(MyApp.getInstance().getAppContext())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        super.loadUrl(url);
    }


    public void setWebInterface(final WebInterface webInterface) {
        setWebViewClient(new WebViewClient() {
            // Per-page state: reset in onPageStarted and read in onPageFinished, so only errors of
            // the current load count.
            boolean hasError = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (hasError) {
                    // A URL that once finished without error is in the registry, so a failing load
                    // of it is reported as cached rather than as an error.
                    if (StringRegistry.getInstance().contains(view.getUrl())) {
                        webInterface.onFinishedCached();
                        LOG.debug("error error cache");
                    } else {
                        webInterface.onError();
                        LOG.debug("error error");
                    }
                } else {
                    webInterface.onFinishedOk();
                    StringRegistry.getInstance().add(url);
                }
                if (clearHistoryOnLoad) {
                    CustomWebview.this.clearHistory();
                }
                LOG.debug("page finish");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                hasError = false;
                webInterface.onStart();
                LOG.debug("page start");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LOG.debug("error received");
                // Errors of subresources such as images are ignored; only a main-frame failure
                // marks the page as failed.
                if (request.isForMainFrame()) {
                    hasError = true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LOG.debug("shouldOverrideUrlLoading");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (webInterface.shouldOverride(request.getUrl().toString())) {
                        view.loadUrl(request.getUrl().toString());
                        LOG.debug("shouldOverrideUrlLoading : " + request.getUrl().toString());
                    }
                } else {
                    if (webInterface.shouldOverride(request.toString())) {
                        view.loadUrl(request.toString());
                        LOG.debug("shouldOverrideUrlLoading : " + request.toString());
                    }
                }
                // Returning true stops the WebView from following the link by itself; navigation
                // happens only through the loadUrl call above when the interface accepts the URL,
                // which also refreshes the cache mode for it.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LOG.debug("shouldOverrideUrlLoading old : " + url);
                if (webInterface.shouldOverride(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webInterface.onProgress(newProgress);
            }
        });
    }

    public interface WebInterface {
        void onStart();

        void onProgress(int progress);

        boolean shouldOverride(String url);

        void onFinishedOk();

        void onFinishedCached();

        void onError();
    }

}
