/*
 * Hosts the tabbed home screen: a TabLayout whose tabs each show one fragment from TabFactory in a
 * shared container, a splash view hidden after a delay, and handling of intents that name a tab or
 * come from push notifications. Tab changes run through selectTab, which selects the TabLayout tab
 * and, through the listener, reaches switchFragment, which hides the previous fragment and adds or
 * shows the new one. selectedTab holds the previously selected position and pendingTabBundle
 * carries a bundle across the listener callback. The same intent handling runs at creation and in
 * onNewIntent.
 */
package mobi.galnolia.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xml.AppUtil;
import com.app.xml.BaseFragment;
import com.app.xml.PrefManager;
import com.app.xml.ScaleAnimUtil;
import com.app.xml.StringUtil;
import com.app.xml.TabFactory;

import java.util.ArrayList;

import mobi.galnolia.app.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends BaseActivity {

    private static final Logger LOG = LoggerFactory.getLogger("MainActivity");
    private TabLayout tabLayout;
    private ArrayList<BaseFragment> fragments;
    private int selectedTab = -1;
    private ImageView splashView;
    private Handler uiHandler = new Handler();
    private Bundle pendingTabBundle;

    /**
     * NEW_TASK allows a non-activity context such as the application context; the tab index
     * travels as the bundle_key_tab extra read in handleNotificationIntent.
     */
    public static void start(Context context, int tab) {
        LOG.debug("start : tab : " + tab);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bundle_key_tab", tab);
        context.startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // The visible fragment gets the back press first; only when its handleBack returns false
        // does the base double-press exit run.
        int selectTabId = tabLayout.getSelectedTabPosition();
        BaseFragment fragment = fragments.get(selectTabId);
        LOG.debug("backpress cur : " + fragment.getClass().getSimpleName());
        if (!fragment.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        LOG.debug("initData");
        fragments = TabFactory.createTabFragments();

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_config_update");
        AppUtil.registerLocalReceiverSafely(this, configReceiver, filter);
    }

    @Override
    protected void initView() {
        LOG.debug("initView");
        Intent intent = getIntent();
        // Read before the splash task is scheduled; hideSplash later stores false, so this is true
        // only until the first splash has been hidden.
        boolean isFirstEnter = PrefManager.getBoolean("first_enter_app", true);
        splashView = findViewById(R.id.splash_container);
        splashView.setVisibility(View.VISIBLE);

        // hideSplash runs on the main thread through uiHandler after 5000 ms.
        uiHandler.postDelayed(SplashHideTask.create(this, isFirstEnter), 5000L);

        tabLayout = findViewById(R.id.tablayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition(), pendingTabBundle);
                ScaleAnimUtil.createScaleAnimator(200L, new float[]{0.6f, 1.0f},
                        tab.getCustomView())
                        .start();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // TabLayout reports the old tab as unselected before the new one as selected, so
                // by the time switchFragment runs this is the position to hide.
                selectedTab = tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Adding the first tab to an empty TabLayout selects it, which fires the listener above
        // and shows fragment 0, so the listener has to be attached before this loop.
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(TabFactory.createTabView(this, i)));
        }
        handleNotificationIntent(intent);
    }

    void hideSplash(boolean isFirst) {
        if (splashView != null) {
            splashView.setVisibility(View.GONE);
        }

        if (isFirst) {
            PrefManager.putBoolean("first_enter_app", false);
        }
    }

    private BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : "";
            LOG.debug("ConfigBroadcastReceiver:" + action);
        }
    };

    private void handleNotificationIntent(Intent intent) {
        LOG.debug("turnFromNoti");
        if (intent != null) {
            // An explicit tab extra wins: if it names a tab other than the current one, that tab
            // is selected and notification extras are ignored; a missing extra gives -1.
            int tabFrom = intent.getIntExtra("bundle_key_tab", -1);
            int curTab = tabLayout.getSelectedTabPosition();
            if (tabFrom != -1 && curTab != tabFrom) {
                selectTab(tabFrom, null);
                return;
            }
        }

        if (hasNotificationExtras(intent)) {
            Bundle bundle = intent.getExtras();
            String fromType = bundle.getString("type");
            int curType = tabLayout.getSelectedTabPosition();
            String url = "";
            LOG.debug("fromNoti : " + fromType);
            int tabType = -1;
            // Only types "0" and "1" map to actions; any other type leaves tabType at -1 and
            // nothing happens.
            switch (fromType) {
                case "0":
                    tabType = 0;
                    break;
                case "1":
                    tabType = 1;
                    break;
                default:
            }
            switch (tabType) {
                case 0:
                    // If tab 0 is already showing, its fragment refreshes with the notification
                    // bundle; otherwise the bundle goes to selectTab and becomes the fragment's
                    // arguments or refresh data.
                    if (0 == curType) {
                        LOG.debug("refreshData");
                        fragments.get(curType).refreshData(bundle);
                    } else {
                        LOG.debug("onTabItemSelected");
                        selectTab(0, bundle);
                    }
                    break;
                case 1:
                    if (bundle != null) {
                        url = bundle.getString("turn_url");
                    }
                    // Type "1" opens the turn_url page in ProductWebActivity; an empty or absent
                    // URL does nothing.
                    if (!StringUtil.isEmpty(url)) {
                        ProductWebActivity.start(this, url);
                    }
                    break;
            }
        }
    }

    // True when the intent comes from an FCM notification that carries a type
    private boolean hasNotificationExtras(Intent intent) {
        boolean fromNoti = true;
        if (intent != null && intent.getExtras() != null && intent.getExtras().keySet() != null) {
            for (String key : intent.getExtras().keySet()) {
                LOG.debug("key set:" + key);
            }
            LOG.debug("fromNoti : contain TAG_NOTI_FCM : " + intent.getExtras().keySet().contains("google.message_id"));

            if (!intent.getExtras().keySet().contains("google.message_id") || !intent.getExtras().keySet().contains("type")) {
                fromNoti = false;
                LOG.debug("fromNoti : not TAG_NOTI_FCM");
            }
        } else {
            fromNoti = false;
            LOG.debug("fromNoti : intent null");
        }
        return fromNoti;
    }

    public void selectTabIfChanged(int pos) {
        if (tabLayout != null) {
            int curr = tabLayout.getSelectedTabPosition();
            // -1 and the current position are ignored, so repeated calls do not re-run the
            // fragment switch.
            if (pos != -1 && curr != pos)
                selectTab(pos, null);
        }
    }

    private void selectTab(int position, Bundle bundle) {
        LOG.debug("onTabItemSelected");
        TabLayout.Tab target = tabLayout.getTabAt(position);
        if (target != null && !target.isSelected()) {
            // The tab's listener hides the old tab and comes back here, the tab selected
            pendingTabBundle = bundle;
            target.select();
            pendingTabBundle = null;
            return;
        }
        // Reached when the tab is already selected, normally from the listener. The loop then
        // restyles every tab, selected icon and black text at position and normal icon and grey
        // text elsewhere; select on the already selected tab only reaches the empty reselect
        // callback.
        switchFragment(position, bundle);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                if (i == position) {
                    tab.select();
                }
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    ImageView icon = tabView.findViewById(R.id.tab_content_image);
                    TextView text = tabView.findViewById(R.id.tab_content_text);
                    icon.setImageResource(i == position ? TabFactory.tabSelectedIcons[i] : TabFactory.tabIcons[i]);
                    text.setTextColor(i == position ? getResources().getColor(android.R.color.black) : getResources().getColor(android.R.color.darker_gray));
                }
            }
        }
    }

    private void switchFragment(int position, Bundle bundle) {
        // -1 means no fragment has been shown yet, as on the first selection.
        if (selectedTab != -1) {
            LOG.debug("hide : " + selectedTab);
            hideFragment(fragments.get(selectedTab));
        }
        LOG.debug("switchFragment : " + position);
        BaseFragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            LOG.debug("switchFragment : add : " + fragment.getClass().getSimpleName());
            // Arguments are set only before the fragment is added; an added fragment gets the
            // bundle through refreshData instead, possibly as null.
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            addFragment(R.id.fl_content, fragment, fragment.getClass().getSimpleName());
        } else {
            LOG.debug("switchFragment : show : " + fragment.getClass().getSimpleName());
            fragment.refreshData(bundle);
            showFragment(fragment);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(configReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent brings the screen forward, so the splash is dropped at once rather than
        // waiting for the delayed task.
        if (splashView != null) {
            splashView.setVisibility(View.GONE);
        }
        LOG.debug("onNewIntent");
        handleNotificationIntent(intent);
    }
}
