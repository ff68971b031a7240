/*
 * Shows one web page in a CustomWebview, started with a URL and a flag saying whether it was
 * opened from the cart. initData reads the intent extras before initView builds the page, so the
 * first load uses the passed URL. The WebInterface keeps currentUrl at the last accepted link,
 * sends links with a fixed home URL prefix back to MainActivity, and swaps between the web view
 * and an empty view with a reload button when the main frame fails. Back steps through web history
 * before leaving the page.
 */
package mobi.galnolia.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;


import inner.android.amm.ui.view.CustomWebview;

import mobi.galnolia.app.MyApp;
import mobi.galnolia.app.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProductWebActivity extends BaseActivity {
    private static final Logger LOG = LoggerFactory.getLogger("ProductWebActivity");
    private CustomWebview webView;
    protected View emptyView;
    protected View reloadButton;
    private boolean fromCart;
    private CustomWebview.WebInterface webInterface;
    private String initialUrl = "";
    private String currentUrl = "";

    public static void start(Context context, String url) {
        start(context, url, false);
    }

    /**
     * context must be an Activity, since it is cast to set the transition; both extras are read
     * back in initData.
     */
    public static void start(Context context, String url, boolean fromCart) {

        Intent intent = new Intent(context, ProductWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bundle_key_url", url);
        intent.putExtra("bundle_key_cart", fromCart);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_enter, R.anim.anim_out);
    }

    private boolean handleBack() {
        LOG.debug("goBack : " + webView.canGoBack() + ", " + webView.getUrl());
        boolean goBack = false;
        // Stepping back is refused when there is no history or the current URL starts with the
        // fixed prefix checked here, so back then leaves the activity instead.
        if (webView.canGoBack() && !webView.getUrl().startsWith("http://shop.example/index.php?route=account/account")) {
            LOG.debug("goBack");
            webView.goBack();
            goBack = true;
        } else {
            goBack = false;
        }

        return goBack;
    }

    @Override
    public void onBackPressed() {
        if (!handleBack()) {
            // When opened from the cart, leaving also brings MainActivity forward on tab 0.
            if (fromCart) {
                MainActivity.start(MyApp.getInstance().getAppContext(), 0);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_web;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        currentUrl = intent.getStringExtra("bundle_key_url");
        initialUrl = intent.getStringExtra("bundle_key_url");
        fromCart = intent.getBooleanExtra("bundle_key_cart", false);
        setResult(1, new Intent());
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.product_web);
        emptyView = findViewById(R.id.layout_empty);
        if (emptyView != null) {
            reloadButton = emptyView.findViewById(R.id.tv_empty_reload);
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads the last URL accepted by shouldOverride, or the starting URL if no
                    // link has been followed.
                    webView.loadUrl(currentUrl);
                }
            });
        }
        webInterface = new CustomWebview.WebInterface() {
            @Override
            public void onStart() {
                emptyView.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public boolean shouldOverride(String url) {
                boolean bValue = false;
                LOG.debug("loadOverride : " + url);

                // Returning false means CustomWebview does not load the link; this prefix instead
                // reopens MainActivity on tab 0 and closes this page. Any other URL is accepted
                // and remembered for the reload button.
                if (url.startsWith("http://shop.example/index.php?route=common/home")) {
                    LOG.debug("mWebInterface : http://shop.example/index.php?route=common/home");
                    MainActivity.start(MyApp.getInstance().getAppContext(), 0);
                    ProductWebActivity.this.finish();
                } else {
                    bValue = true;
                    currentUrl = url;
                }
                return bValue;
            }

            @Override
            public void onFinishedOk() {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinishedCached() {
                // A failed load of a URL that once succeeded still shows the web view instead of
                // the empty view.
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                }
            }
        };

        webView.setWebInterface(webInterface);
        webView.loadUrl(currentUrl);
    }

}
