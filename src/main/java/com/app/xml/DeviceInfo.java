/*
 * Collects device identifiers once, when the singleton is built eagerly on class load. Getters
 * expose them and turn null into an empty string. Each telephony, Wi-Fi and settings read sits in
 * its own try block, so one failing lookup leaves only that field null. getDeviceHash feeds the
 * joined device id, manufacturer, model and MAC address to HashUtil.
 */
package com.app.xml;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import mobi.galnolia.app.MyApp;

public class DeviceInfo {
	/**
	 * Built during class initialisation, so MyApp's instance must already exist the first time
	 * this class is touched.
	 */
	private static DeviceInfo instance = new DeviceInfo();
	private String deviceId;
	@SuppressWarnings("unused")
	private String subscriberId;
	private String manufacturer;
	private String model;
	@SuppressWarnings("unused")
	private String osVersion;
	private String macAddress;
	@SuppressWarnings("unused")
	private String androidId;


	public static DeviceInfo getInstance() {
		return instance;
	}

	public static String readAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private DeviceInfo() {
		collectDeviceInfo();
	}

	private void collectDeviceInfo() {
		Context context = MyApp.getInstance().getApplicationContext();
		if (context != null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			try {
				deviceId = tm.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				subscriberId = tm.getSubscriberId();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Spaces become underscores, so "Pixel 7" is stored as "Pixel_7".
			manufacturer = Build.MANUFACTURER.replace(' ', '_');
			model = Build.MODEL.replace(' ', '_');
			osVersion = Build.VERSION.RELEASE.replace(' ', '_');

			try {
				WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInf = wifiMan.getConnectionInfo();

				macAddress = wifiInf.getMacAddress();
			} catch (Exception e) {
				e.printStackTrace();
			}


			try {
				androidId = readAndroidId(context);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public String getDeviceId() {
		return deviceId != null ? deviceId : "";
	}

	public String getManufacturer() {
		return manufacturer != null ? manufacturer : "";
	}

	public String getModel() {
		return model != null ? model : "";
	}

	public String getMacAddress() {
		return macAddress != null ? macAddress : "";
	}

	// Hash of device id, manufacturer, model and MAC address
	public String getDeviceHash() {
		String deviceHash = "";

		try {
			// Missing values add nothing; with no MAC address, the string is just id +
			// manufacturer + model.
			String string = getDeviceId() + getManufacturer() + getModel() + getMacAddress();
			// If hashing throws, the result stays the empty string.
			deviceHash = HashUtil.hash(string);
		} catch (Exception e) {
			//ignore
		}
		return deviceHash;
	}

}
