/*
 * Runs ProductWebActivity under Robolectric, started from a real MainActivity, then drives its web
 * view client by hand. The steps are page start, main-frame and sub-resource errors, finish and
 * link overrides. It checks the empty view shown on errors and its reload button, links loading in
 * place, and the home link and back handling that return to the first tab. It also covers the
 * enter and exit animations, cache mode following connectivity, and history clearing that happens
 * only when asked.
 */
package mobi.galnolia.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import inner.android.amm.ui.view.CustomWebview;

import java.lang.reflect.Proxy;

import mobi.galnolia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductWebActivityTest {
    private static final String PAGE = "http://shop.example/index.php?route=product/product&product_id=";
    private final Application app = RuntimeEnvironment.getApplication();
    private ProductWebActivity activity;
    private CustomWebview web;
    private WebViewClient client;

    /**
     * Goes through the real start method, then builds the activity from the intent that call
     * issued, so the extras are exactly the ones start puts in.
     */
    private void open(String url, boolean fromCart) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProductWebActivity.start(main, url, fromCart);
        assertEquals(R.anim.activity_enter, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        activity = Robolectric.buildActivity(ProductWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        web = activity.findViewById(R.id.product_web);
        client = shadowOf(web).getWebViewClient();
    }

    // What a WebView asks of its client for a request, of the page itself or of one of its parts
    private static WebResourceRequest request(String url, boolean mainFrame) {
        // A dynamic proxy answers getUrl with the parsed URL and isForMainFrame with mainFrame;
        // every other method gets false.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url)
                        : (Object) (mainFrame && method.getName().equals("isForMainFrame")));
    }

    /**
     * A host-lookup failure, the error a page gets when its host name cannot be resolved.
     */
    private static final WebResourceError NOT_FOUND = new WebResourceError() {
        @Override
        public int getErrorCode() {
            return WebViewClient.ERROR_HOST_LOOKUP;
        }

        @Override
        public CharSequence getDescription() {
            return "net::ERR_NAME_NOT_RESOLVED";
        }
    };

    /**
     * Plays one page load in the order a web view reports it, with an optional main-frame error
     * between start and finish.
     */
    private void load(String url, boolean error) {
        client.onPageStarted(web, url, null);
        if (error) {
            client.onReceivedError(web, request(url, true), NOT_FOUND);
        }
        client.onPageFinished(web, url);
    }

    private void assertShown(View shown, View gone) {
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, gone.getVisibility());
    }

    private void assertFinishedToTheFirstTab() {
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // -1 as the default, so a missing tab extra fails the check for tab 0.
        assertEquals(0, main.getIntExtra("bundle_key_tab", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startOpensTheUrl() {
        open(PAGE + 1, false);
        assertEquals(PAGE + 1, shadowOf(web).getLastLoadedUrl());
        // The empty view starts hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void errorsShowTheEmptyViewUnlessThePageLoadedBefore() {
        open(PAGE + 2, false);
        View empty = activity.findViewById(R.id.layout_empty);
        // A main-frame error on a page that has not loaded before shows the empty view in place of
        // the web view.
        load(PAGE + 2, true);
        assertShown(empty, web);

        web.loadUrl("about:blank");
        // Reload loads the product URL, not whatever the view last loaded, here about:blank.
        activity.findViewById(R.id.tv_empty_reload).performClick();
        assertEquals(PAGE + 2, shadowOf(web).getLastLoadedUrl());
        client.onPageStarted(web, PAGE + 2, null);
        // Starting a load hides the empty view again.
        assertEquals(View.GONE, empty.getVisibility());
        // An error for an image, not the main frame, does not count as a page error.
        client.onReceivedError(web, request("http://shop.example/logo.png", false), NOT_FOUND);
        client.onPageFinished(web, PAGE + 2);
        assertShown(web, empty);

        // The page has now loaded once, so a later main-frame error keeps the web view showing.
        load(PAGE + 2, true);
        assertShown(web, empty);
    }

    @Test
    public void linksLoadInPlaceAndTheHomeLinkGoesToTheFirstTab() {
        open(PAGE + 3, false);
        // true: the activity loads the link itself in the same view.
        assertTrue(client.shouldOverrideUrlLoading(web, request(PAGE + 4, true)));
        assertEquals(PAGE + 4, shadowOf(web).getLastLoadedUrl());
        web.loadUrl("about:blank");
        // Reload now uses the link's URL, the latest page requested, not the start URL.
        activity.findViewById(R.id.tv_empty_reload).performClick();
        assertEquals(PAGE + 4, shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // The home link leaves the product page for the first tab of MainActivity.
        client.shouldOverrideUrlLoading(web, request("http://shop.example/index.php?route=common/home", true));
        assertFinishedToTheFirstTab();
    }

    @Test
    public void backGoesBackInThePageExceptOnTheAccountPage() {
        open(PAGE + 5, false);
        // The shadow web view reports no history unless told otherwise.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // On the account page, back does not step back in history. It finishes the activity
        // without starting MainActivity.
        web.loadUrl("http://shop.example/index.php?route=account/account");
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Robolectric's Activity.onBackPressed finishes past the activity's own finish(), which a device calls
        activity.finish();
        // finish applies the exit animation.
        assertEquals(R.anim.activity_exit, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void backFromACartPageReturnsToTheFirstTab() {
        // With no history, back from a page opened from the cart goes to the first tab.
        open(PAGE + 6, true);
        activity.onBackPressed();
        assertFinishedToTheFirstTab();
    }

    @Test
    public void cacheModeFollowsTheNetworkAndHistoryClearsWhenAsked() {
        open(PAGE + 7, false);
        assertEquals(WebSettings.LOAD_DEFAULT, web.getSettings().getCacheMode());
        // Removing the active network makes the next loadUrl switch to cache-first.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        web.loadUrl(PAGE + 7);
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());

        // A finished page does not clear history until enableClearHistory has been called.
        load(PAGE + 7, false);
        assertFalse(shadowOf(web).wasClearHistoryCalled());
        web.enableClearHistory();
        load(PAGE + 7, false);
        // After enableClearHistory, the next finished load clears the history.
        assertTrue(shadowOf(web).wasClearHistoryCalled());
    }
}
