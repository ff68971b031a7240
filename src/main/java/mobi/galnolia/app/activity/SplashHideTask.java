/*
 * Runnable that MainActivity posts with a delay to hide its splash view, carrying the first-launch
 * flag that hideSplash uses to clear the stored first-enter preference.
 */
package mobi.galnolia.app.activity;

final class SplashHideTask implements Runnable {
    private final boolean firstEnter;
    private final MainActivity activity;

    private SplashHideTask(MainActivity activity, boolean firstEnter) {
        this.activity = activity;
        this.firstEnter = firstEnter;
    }

    public static Runnable create(MainActivity activity, boolean isFirst) {
        return new SplashHideTask(activity, isFirst);
    }

    @Override
    public void run() {
        activity.hideSplash(firstEnter);
    }
}
