/*
 * Robolectric checks of the shared helpers. Debug logging reaches logcat only in verbose mode,
 * while info logging still shows when it is off. The common executor runs a task's hooks in order
 * on its named threads and routes a failure to onError. The device hash is the MD5 of four device
 * fields, and decryption takes the MD5 of the secret as its AES key.
 */
package com.app.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mobi.galnolia.app.MyApp;
import mobi.galnolia.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * True if the tag has an entry with exactly this priority and message.
	 */
	private static boolean logged(String tag, int type, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.type == type && item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	private static byte[] md5(String text) throws Exception {
		return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void loggingGoesToLogcatOnlyWhenVerbose() {
		LogUtil.configureLogback(MyApp.getInstance(), "again");
		LogUtil.setVerbose(true);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(logged("MainActivity", Log.DEBUG, "initData"));
		// Exactly one entry, so the message reaches logcat once and not twice.
		assertEquals(1, ShadowLog.getLogsForTag("MainActivity").stream().filter(item -> item.msg.equals("initData")).count());

		ShadowLog.clear();
		LogUtil.setVerbose(false);
		Robolectric.buildActivity(MainActivity.class).setup();
		// log is dropped when not verbose while logInfo still appears, so AppTest ends with one
		// entry, the INFO one.
		LogUtil.log("AppTest", "quiet");
		LogUtil.logInfo("AppTest", "shown");
		assertTrue(ShadowLog.getLogsForTag("MainActivity").isEmpty());
		assertEquals(1, ShadowLog.getLogsForTag("AppTest").size());
		assertTrue(logged("AppTest", Log.INFO, "shown"));
	}

	static class Recorder extends CallbackTask<String> {
		/**
		 * Written from the test thread in onStart and from a pool thread afterwards, hence a
		 * concurrent list.
		 */
		final List<String> hooks = new CopyOnWriteArrayList<>();
		/**
		 * Released by whichever of onSuccess or onError runs, so the test can wait for the task to
		 * end.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		private final String result;

		Recorder(String result) {
			this.result = result;
		}

		@Override
		public void onStart() {
			hooks.add("start");
		}

		@Override
		public String call() {
			hooks.add("call " + Thread.currentThread().getName());
			// A null result marks the failing recorder: call throws, and onError should receive
			// the message boom.
			if (result == null) {
				throw new IllegalStateException("boom");
			}
			return result;
		}

		@Override
		public void onSuccess(String s) {
			hooks.add("success " + s);
			done.countDown();
		}

		@Override
		public void onError(Throwable tr) {
			hooks.add("error " + tr.getMessage());
			done.countDown();
		}
	}

	@Test
	public void commonExecutorRunsATaskWithItsHooks() throws Exception {
		Recorder ok = new Recorder("done");
		Recorder failing = new Recorder(null);
		MyApp.getInstance().getCommonExecutor().execute(ok);
		MyApp.getInstance().getCommonExecutor().execute(failing);
		// Each wait is up to five seconds. && skips the second wait if the first timed out, and
		// the assertion fails either way.
		assertTrue(ok.done.await(5, TimeUnit.SECONDS) && failing.done.await(5, TimeUnit.SECONDS));
		assertEquals("start", ok.hooks.get(0));
		// Shows that call ran on a pool thread, not on the test thread that ran onStart.
		assertTrue(ok.hooks.get(1).startsWith("call CommonExecutor-"));
		assertEquals("success done", ok.hooks.get(2));
		// Index 2 because onStart and call are recorded first.
		assertEquals("error boom", failing.hooks.get(2));
	}

	@Test
	public void deviceHashIsTheMd5OfItsFourParts() throws Exception {
		DeviceInfo info = DeviceInfo.getInstance();
		String parts = info.getDeviceId() + info.getManufacturer() + info.getModel() + info.getMacAddress();
		// BigInteger with signum 1 reads the digest as unsigned, and %032x pads it with leading
		// zeros, so a digest that starts with zero bits still gives 32 digits.
		assertEquals(String.format("%032x", new BigInteger(1, md5(parts))), info.getDeviceHash());
		assertEquals(32, info.getDeviceHash().length());
	}

	@Test
	public void decryptReadsAesCbcUnderTheSecretsMd5() throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// MD5 gives 16 bytes, so the key is AES-128. The IV here is sixteen zero bytes, which
		// decrypt must also use for the round trip to succeed.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5("secret"), "AES"), new IvParameterSpec(new byte[16]));
		// Non-ASCII text checks that decrypt turns the plaintext back into a string as UTF-8.
		byte[] sealed = cipher.doFinal("Grüße vom Shop".getBytes(StandardCharsets.UTF_8));
		assertEquals("Grüße vom Shop", AesCrypto.decrypt(sealed, "secret"));
		// With the wrong secret, decrypt returns an empty string instead of throwing.
		assertEquals("", AesCrypto.decrypt(sealed, "wrong"));
	}
}
