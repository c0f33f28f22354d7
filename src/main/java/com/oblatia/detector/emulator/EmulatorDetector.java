package com.oblatia.detector.emulator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class EmulatorDetector {

	public static ChangeQuickRedirect quickRedirect;

	private static String[] fakePhoneNumbers = { "", "",
			"", "", "", "",
			"", "", "", "",
			"", "", "", "",
			"", "" };

	/**
	 * An array of known device IDs (IMEIs) associated with the emulator.
	 */
	private static String[] fakeDeviceIds = {
			// Emulators
			"000000000000000", "", "012345678912345",

	};

	/**
	 * An array of known phone subscriber ids (IMSIs) associated with the
	 * emulator.
	 */
	private static String[] fakeSubscriberIds = { "" };

	/**
	 * An array of known user-mode QEMUD background processes associated with
	 * emulators.
	 */
	private static String[] qemuSocketPaths = { "/dev/socket/qemud",
			"/dev/qemu_pipe" };

	/**
	 * An array of known QEMU driver files associated with the emulator.
	 */
	private static String[] qemuFilePaths = {
			"/system/lib/libc_malloc_debug_qemu.so",
			"",
			"/system/bin/qemu-props"
	};

	/**
	 * An array of known Genymotion background processes associated with
	 * emulators.
	 */
	private static String[] genymotionSocketPaths = { "/dev/socket/genyd",
			"/dev/socket/baseband_genyd" };

	/**
	 * An array of CPU driver keywords (such as goldfish) associated with the
	 * emulator.
	 */
	private static String[] cpuDriverKeywords = { "goldfish", "intel" };

	/**
	 * An array of known system properties that are most likely not available on
	 * a real android but are on an emulator.
	 */
	private static PropertyCheck[] systemPropertyChecks = {
			new PropertyCheck("", null),
			new PropertyCheck("", null),
			new PropertyCheck("", null),
			new PropertyCheck("qemu.sf.fake_camera", null),
			new PropertyCheck("", null),
			new PropertyCheck("ro.bootloader", "unknown"),
			new PropertyCheck("ro.bootmode", "unknown"),
			new PropertyCheck("ro.hardware", "goldfish"),
			new PropertyCheck("ro.kernel.android.qemud", null),
			new PropertyCheck("ro.kernel.qemu.gles", null),
			new PropertyCheck("", "1"),
			new PropertyCheck("ro.product.device", "generic"),
			new PropertyCheck("ro.product.model", "sdk"),
			new PropertyCheck("ro.product.name", "sdk"),
			new PropertyCheck("ro.serialno", null)
	};

	/**
	 * a threshold to determine if too many emulator props has been found
	 */
	private static int propertyThreshold = 5;


	/**
	 * Check and see if a QEMUD socket exists.
	 * 
	 * @return true if a qemud socket exists, false otherwise
	 */
	public static boolean hasQemuSocket() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 7638, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		for (String pipe : qemuSocketPaths) {
			if (new File(pipe).exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Check and see if qemu file exists
	 * 
	 * @return true if file exists in filesystem
	 */
	public static boolean hasQemuFile() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 7639, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		for (String path : qemuFilePaths) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Check and see if a Genymotion socket exists.
	 * 
	 * @return true if a genyd socket exists, false otherwise
	 */
	public static boolean hasGenymotionSocket() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 7640, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		for (String pipe : genymotionSocketPaths) {
			if (new File(pipe).exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Check available CPU drivers whether a Goldfish one exists in the device
	 * running.
	 * 
	 * @return true if a goldfish driver is detected in the drivers
	 */
	public static boolean hasGoldfishCpu() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 7641, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		File[] fds = { new File("/proc/tty/drivers"), new File("/proc/cpuinfo") };
		for (File fd : fds) {
			if (fd.exists() && fd.canRead()) {
				byte[] buffer = new byte[1024];
				try {
					InputStream is = new FileInputStream(fd);
					is.read(buffer);
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				String content = new String(buffer);
				for (String keyword : cpuDriverKeywords) {
					if (content.indexOf(keyword) != -1) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * This method leverages TelephonyManager to find and evaluate the phone
	 * number of the device. This method requires android.permission.READ_PHONE_STATE permission.
	 */
	public static boolean hasFakePhoneNumber(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 7642, new Class[]{Context.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = null;
		try {
			phoneNumber = manager.getLine1Number();
		} catch (SecurityException e) {
			// Not readable without the phone permission, or by normal apps on recent platforms: nothing known
		}
		for (String number : fakePhoneNumbers) {
			if (number.equalsIgnoreCase(phoneNumber)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This method leverages IMEI and PhoneID properties. This method requires
	 * <uses-permission
	 * android:name="android.permission.READ_PHONE_STATE"/>
	 */
	public static boolean hasFakeDeviceId(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 7643, new Class[]{Context.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		try {
			imei = manager.getDeviceId();
		} catch (SecurityException e) {
			// Not readable without the phone permission, or by normal apps on recent platforms: nothing known
		}
		for (String knowDeviceId : fakeDeviceIds) {
			if (knowDeviceId.equalsIgnoreCase(imei)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This method uses IMSI standard to detect the emulator.
	 */
	public static boolean hasFakeSubscriberId(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 7644, new Class[]{Context.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = null;
		try {
			imsi = manager.getSubscriberId();
		} catch (SecurityException e) {
			// Not readable without the phone permission, or by normal apps on recent platforms: nothing known
		}
		for (String knowSid : fakeSubscriberIds) {
			if (knowSid.equalsIgnoreCase(imsi)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This method examines the build properties for values typical of
	 * emulators.
	 */
	public static boolean hasFakeBuildProps(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 7645, new Class[]{Context.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		String board = Build.BOARD;
		String brand = Build.BRAND;
		String device = Build.DEVICE;
		String hardware = Build.HARDWARE;
		String model = Build.MODEL;
		String product = Build.PRODUCT;

		if (board.compareTo("unknown") == 0
				|| brand.compareTo("generic") == 0
				|| device.compareTo("generic") == 0
				|| device.compareTo("")==0
				|| model.toLowerCase().compareTo("mumu")==0
				|| model.compareTo("sdk") == 0
				|| product.compareTo("sdk") == 0
				|| hardware.compareTo("goldfish") == 0) {
			return true;
		}

		return false;
	}

	public static boolean hasAndroidOperatorName(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 7646, new Class[]{Context.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getNetworkOperatorName().equalsIgnoreCase("android");
	}

	public static boolean hasEmulatorProperties(Context context) {
		int emuPropsCount = 0;
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 7647, new Class[]{Context.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		for (PropertyCheck check : systemPropertyChecks) {
			String prop = SystemPropertyReader.getSystemProperty(context, check.name);
			// Case 1, no expected value: counts when the property is not empty
			if (check.expectedValue == null) {
				if (prop.length() > 0) {
					emuPropsCount++;
				}
			}
			// Case 2, counts when the property contains the expected value
			if (check.expectedValue != null) {
				if (prop.indexOf(check.expectedValue) != -1) {
					emuPropsCount++;
				}
			}
		}

		if (emuPropsCount >= propertyThreshold) {
			return true;
		}
		return false;
	}

	/**
	 * This method is for detecting TAINTs which is the building block of TaintDroid.
	 */
	public static boolean hasTaintClass() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 7648, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {
			Class.forName("dalvik.system.Taint");
		} catch (ClassNotFoundException e) {
			return false;
		}
		return true;
	}

	public static boolean isEmulatorBuild(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 7649, new Class[]{Context.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		try {

			Intent intent = new Intent();
			intent.setData(Uri.parse(""));
			intent.setAction(Intent.ACTION_DIAL);
			boolean canCall = (intent.resolveActivity(context.getPackageManager()) != null);

			return Build.FINGERPRINT.startsWith("generic")
					|| Build.FINGERPRINT.toLowerCase().contains("")
					|| Build.FINGERPRINT.toLowerCase().contains("test-keys")
					|| Build.MODEL.contains("google_sdk")
					|| Build.MODEL.contains("Emulator")
					|| (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.SERIAL.equalsIgnoreCase("unknown"))
                    || Build.SERIAL.equalsIgnoreCase("android")
					|| Build.MODEL.contains("Android SDK built for x86")
					|| Build.MANUFACTURER.contains("Genymotion")
					|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
					|| "google_sdk".equals(Build.PRODUCT)
					|| (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName()
							.toLowerCase().equals("android") || !canCall);
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;

	}
}
