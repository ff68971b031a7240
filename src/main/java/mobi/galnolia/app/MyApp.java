/*
 * Application subclass that stores itself in a static field in onCreate, then sets up preferences,
 * logging and configuration, and hands out its application context and a shared TaskExecutor.
 */
package mobi.galnolia.app;

import android.app.Application;
import android.content.Context;

import com.app.xml.AppUtil;
import com.app.xml.ConfigManager;
import com.app.xml.LogUtil;
import com.app.xml.PrefManager;
import com.app.xml.TaskExecutor;

import java.util.HashMap;

public class MyApp extends Application {
    private static MyApp instance;
    final HashMap<Class<?>, Object> services = new HashMap<>();
    private String channel;
    /**
     * Returns null until onCreate has run, so callers rely on this Application having been created
     * first.
     */
    public static MyApp getInstance() {
        return instance;
    }
    private TaskExecutor commonExecutor = new TaskExecutor("CommonExecutor", 6);

    private void initLibraries() {
        // The process name is kept as channel and passed to the logging setup.
        channel = AppUtil.getProcessName(this);
        PrefManager.init(this);
        LogUtil.configureLogback(this, channel);
        LogUtil.setVerbose(false);
        ConfigManager.getInstance();
    }

    public Context getAppContext() {
        return this.getApplicationContext();
    }
    public TaskExecutor getCommonExecutor() {
        return commonExecutor;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initLibraries();
    }

}
