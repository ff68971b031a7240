/*
 * Runs the full launch path and checks what it produces. The running Application must be the MyApp
 * singleton, and the launcher intent must resolve to MainActivity. Right after setup the splash is
 * still showing, and the tab bar holds two tabs, the first titled Home.
 */
package mobi.galnolia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import mobi.galnolia.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app as Android does: MyApp from the manifest, then the activity of its launcher intent
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void startsMyAppAndTheLauncherActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, MyApp.getInstance());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is read from the manifest's launcher entry and created by reflection,
        // so the test follows the manifest instead of naming the class.
        String name = app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();

        assertEquals(MainActivity.class, activity.getClass());
        // Visible straight away; the splash hides only after a delay, which MainActivityTest
        // checks.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_container).getVisibility());
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Home", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_content_text)).getText());
    }
}
