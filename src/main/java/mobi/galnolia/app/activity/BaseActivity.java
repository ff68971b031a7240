package mobi.galnolia.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.app.xml.ActivityTracker;
import com.app.xml.AppFragment;
import com.app.xml.CoreActivity;
import com.app.xml.FragmentHelper;
import com.app.xml.FragmentTransactionWrapper;

import mobi.galnolia.app.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseActivity extends CoreActivity {

    private long lastBackPressTime = 0;
    private FragmentHelper fragmentHelper;
    private static final Logger LOG = LoggerFactory.getLogger("BaseActivity");
    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    protected void addFragment(int containerViewId, AppFragment fragment, String tag) {
        FragmentTransactionWrapper fragmentTransaction = fragmentHelper.beginTransaction();
        fragmentTransaction.add(containerViewId, fragment, tag);
        fragmentTransaction.commit();
    }

    protected void showFragment(AppFragment fragment) {
        FragmentTransactionWrapper fragmentTransaction;
        LOG.debug("showFragment : "+fragment.getClass().getSimpleName());
        fragmentTransaction = fragmentHelper.beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    protected void hideFragment(AppFragment fragment) {
        FragmentTransactionWrapper fragmentTransaction = fragmentHelper.beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commit();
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
        fragmentHelper = getFragmentHelper();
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
