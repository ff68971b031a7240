/*
 * Drives MainActivity under Robolectric, started from its launcher intent. It covers the timed
 * splash and first-launch flag, switching between the two web tabs, links and back, starting at a
 * given tab, notification intents and the config-update broadcast. Helpers reach each tab's
 * fragment and web view by position in the fragment manager, and build notification intents from a
 * type and a URL.
 */
package mobi.galnolia.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xml.LogUtil;
import com.app.xml.PrefManager;

import java.time.Duration;

import mobi.galnolia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String HOME = "http://shop.example/index.php?route=common/home";
    private static final String CART = "http://shop.example/index.php?route=checkout/cart";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that tests can deliver new intents to the same running activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private TabLayout tabs;

    @Before
    public void launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start and resume, then makes the activity visible.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        tabs = activity.findViewById(R.id.tablayout);
    }

    private Fragment fragment(int tab) {
        // Relies on the fragment manager listing the fragments in tab order.
        return activity.getSupportFragmentManager().getFragments().get(tab);
    }

    private WebView page(int tab) {
        // A WebFragment's root view is its web view, so the cast holds.
        return (WebView) fragment(tab).getView();
    }

    private View tabView(int tab, int id) {
        return tabs.getTabAt(tab).getCustomView().findViewById(id);
    }

    private static Intent notification(String type, String url) {
        // The tests treat an intent carrying these three extras as a push notification: a message
        // id, a type and the URL to open.
        return new Intent().putExtra("google.message_id", "1").putExtra("type", type).putExtra("turn_url", url);
    }

    @Test
    public void splashHidesAfterFiveSecondsAndRecordsTheFirstLaunch() {
        View splash = activity.findViewById(R.id.splash_container);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Still true before the delay, so the flag is written only when the splash ends.
        assertTrue(PrefManager.getBoolean("first_enter_app", true));
        // Advances the main looper's clock by five seconds, which runs the delayed hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, splash.getVisibility());
        assertFalse(PrefManager.getBoolean("first_enter_app", true));
    }

    @Test
    public void tabsSwitchFragmentsIconsAndColours() {
        // At launch the home tab is selected and has already loaded its page.
        assertEquals(HOME, shadowOf(page(0)).getLastLoadedUrl());
        assertEquals(R.drawable.tab_home_selected, shadowOf(((ImageView) tabView(0, R.id.tab_content_image)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.tab_cart, shadowOf(((ImageView) tabView(1, R.id.tab_content_image)).getDrawable()).getCreatedFromResId());
        assertEquals("Cart", ((TextView) tabView(1, R.id.tab_content_text)).getText());

        // Selecting a tab hides the other fragment instead of replacing it, so both stay in the
        // manager.
        tabs.getTabAt(1).select();
        assertTrue(fragment(0).isHidden());
        assertFalse(fragment(1).isHidden());
        assertEquals(CART, shadowOf(page(1)).getLastLoadedUrl());
        // The selected title turns black and the other turns dark gray.
        assertEquals(Color.BLACK, ((TextView) tabView(1, R.id.tab_content_text)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(android.R.color.darker_gray), ((TextView) tabView(0, R.id.tab_content_text)).getCurrentTextColor());
        assertEquals(R.drawable.tab_cart_selected, shadowOf(((ImageView) tabView(1, R.id.tab_content_image)).getDrawable()).getCreatedFromResId());

        // Loading a blank page first shows that reselecting the home tab reloads HOME.
        page(0).loadUrl("about:blank");
        tabs.getTabAt(0).select();
        assertFalse(fragment(0).isHidden());
        assertTrue(fragment(1).isHidden());
        assertEquals(HOME, shadowOf(page(0)).getLastLoadedUrl());
        // Switching back and forth adds no fragments.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aLinkInTheCartOpensTheProductPageAndBackGoesBackInTheTab() {
        tabs.getTabAt(1).select();
        WebView cart = page(1);
        // Calls the client the way the web view would for a link on the cart page.
        shadowOf(cart).getWebViewClient().shouldOverrideUrlLoading(cart, "http://shop.example/p1");
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductWebActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("http://shop.example/p1", product.getStringExtra("bundle_key_url"));
        // The cart tab passes true, which the product page uses for its back handling.
        assertTrue(product.getBooleanExtra("bundle_key_cart", false));
        // The tab itself stays on the cart page.
        assertEquals(CART, shadowOf(cart).getLastLoadedUrl());

        shadowOf(cart).setCanGoBack(true);
        // With history to go back to, back steps the tab's page back once and shows no exit toast.
        activity.onBackPressed();
        assertEquals(1, shadowOf(cart).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backWithNothingToGoBackToAsksToPressAgain() {
        // The fresh home tab has no history, so back only shows the toast and does not finish.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startOpensAtTheGivenTab() {
        // start builds the intent from a plain Context, and it is then delivered to the existing
        // activity as a new intent.
        MainActivity.start(app, 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        LogUtil.setVerbose(true);
        controller.newIntent(intent);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(fragment(0).isHidden());
        assertFalse(fragment(1).isHidden());
        // Exactly one logged load of the cart URL, so opening at tab 1 loads that page once.
        assertEquals(1, ShadowLog.getLogsForTag("CustomWebview").stream().filter(log -> log.msg.equals("loadUrl : " + CART)).count());
        // The new intent also hides the splash at once, without the five-second wait.
        assertEquals(View.GONE, activity.findViewById(R.id.splash_container).getVisibility());
    }

    @Test
    public void notificationsRefreshSelectOrOpenAPage() {
        page(0).loadUrl("about:blank");
        // Type 0 with the home tab already selected reloads its page.
        controller.newIntent(notification("0", null));
        assertEquals(HOME, shadowOf(page(0)).getLastLoadedUrl());

        tabs.getTabAt(1).select();
        // With another tab selected, type 0 switches back to home.
        controller.newIntent(notification("0", null));
        assertEquals(0, tabs.getSelectedTabPosition());

        // Type 1 opens the given URL in the product page, not marked as coming from the cart.
        controller.newIntent(notification("1", "http://shop.example/p2"));
        Intent product = shadowOf(app).getNextStartedActivity();
        assertEquals("http://shop.example/p2", product.getStringExtra("bundle_key_url"));
        assertFalse(product.getBooleanExtra("bundle_key_cart", true));

        // Type 1 with an empty URL starts nothing.
        controller.newIntent(notification("1", ""));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void configUpdateReachesTheReceiver() {
        LogUtil.setVerbose(true);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_config_update"));
        // Local broadcasts are delivered through the main looper, so it must run before the log is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.equals("ConfigBroadcastReceiver:action_config_update")));
    }
}
