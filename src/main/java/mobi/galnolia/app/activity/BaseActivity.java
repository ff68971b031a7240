/*
 * Common base for the app's activities: onCreate fixes portrait orientation, inflates the layout
 * from getLayoutId, then calls initData and initView in that order, and registers with
 * ActivityTracker until onDestroy. It also supplies fragment add, show and hide helpers, enter and
 * exit animations, and a back press that exits the app only when pressed twice.
 */
package mobi.galnolia.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.app.xml.ActivityTracker;

import mobi.galnolia.app.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseActivity extends FragmentActivity {

    private long lastBackPressTime = 0;
    private FragmentManager fragmentManager;
    private static final Logger LOG = LoggerFactory.getLogger("BaseActivity");
    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    // Each transaction commits at once, so that a switch sees the fragment added or hidden straight away
    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerViewId, fragment, tag);
        fragmentTransaction.commitNow();
    }

    protected void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction;
        LOG.debug("showFragment : "+fragment.getClass().getSimpleName());
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitNow();
    }

    protected void hideFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commitNow();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_exit);
    }

    @Override
    public void onBackPressed() {
        if (this instanceof ProductWebActivity) {
            super.onBackPressed();
        }else if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
            Toast.makeText(this, getResources().getString(R.string.press_again_exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_enter, R.anim.anim_out);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The fragment manager is fetched before initData and initView, since subclasses may add
        // or show fragments from initView.
        fragmentManager = getSupportFragmentManager();
        setContentView(getLayoutId());
        initData();
        initView();
        ActivityTracker.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);
    }
}
