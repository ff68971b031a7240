/*
 * Two static helpers over a Context. One finds this process's name by matching its pid against the
 * activity manager's running processes. The other registers a local broadcast receiver and logs
 * any exception instead of throwing it.
 */
package com.app.xml;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;

public class AppUtil {
	public static String getProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int pid = Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		// Null when no listed process has this pid.
		return null;
	}

	public static void registerLocalReceiverSafely(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		try {
			LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
		} catch (Exception e) {
			// The failure is logged under AppUtil and the receiver stays unregistered.
			LogUtil.logError("AppUtil", "registerLocalReceiverSafely", e);
		}
	}
}
