/*
 * Finds the device's MAC address as an uppercase hex string without colons, keeping it in a static
 * field shared by all calls and in the preference key "mymac". getMac tries that field, then the
 * stored preference, then either the eth0 sysfs file or a burned-in key read through the
 * "system_write" service. It falls back to eth0 when that key read fails or decodes too short.
 * Every path ends in resolveMac, which returns the cached value if one is set and otherwise parses
 * busybox ifconfig output.
 */
package com.welronex.netiptv.util;

import android.app.SystemWriteManager;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MacAddressProvider {
	/**
	 * Null until a lookup succeeds; once set, getMac and resolveMac return it without touching
	 * preferences or hardware.
	 */
	private static String cachedMac = null;


	public static String getMac(final Context context) {
		if (cachedMac != null) {
			return cachedMac;
		} else {
			cachedMac = Prefs.getString("mymac", null);
			if (cachedMac != null) {
				return cachedMac;
			} else {
				// Models outside the list in useEthernetMac go straight to eth0; that read may
				// still give null, which resolveMac then covers through ifconfig.
				if (useEthernetMac()) {
					cachedMac = readEthernetMac();
				} else {
					SystemWriteManager sm = (SystemWriteManager) context
							.getSystemService("system_write");
					if (sm == null) {
						cachedMac = readEthernetMac();
					} else {
						String mac = readSysfsMac(sm);
						if (mac == null) {
							cachedMac = readEthernetMac();
							Toast.makeText(context, "This box not burn mac,please check.", Toast.LENGTH_LONG).show();
						} else {
							cachedMac = hexListToMac(mac, false);
							// A colon-free MAC has 12 hex digits, so 10 or fewer characters marks
							// a bad decode; only a result that passes is persisted.
							if (cachedMac == null || cachedMac.length() <= 10) {
								cachedMac = readEthernetMac();
								Toast.makeText(context, "The box's mac may be burn error,please check.", Toast.LENGTH_LONG).show();
							} else {
								Prefs.putString("mymac", cachedMac);
							}
						}
					}

					// Returns cachedMac when any branch above set it; otherwise it falls back to
					// ifconfig.
					return resolveMac();
				}

			}
		}
		return resolveMac();
	}

	// Only these models read the burned-in MAC through SystemWriteManager
	private static boolean useEthernetMac() {
		return !(Build.MODEL.equalsIgnoreCase("redroid360") || Build.MODEL.equalsIgnoreCase("RAZE") || Build.MODEL.equalsIgnoreCase("Z4000 OTT"));
	}


	private static String readSysfsMac(SystemWriteManager sm) {
		// Writing the key name first selects which key the following read returns, so the two
		// calls must stay in this order.
		sm.writeSysfs("/sys/class/aml_keys/aml_keys/key_name", "mac");
		return sm.readSysfs("/sys/class/aml_keys/aml_keys/key_read");
	}

	public static String insertSeparator(String source, String sign, int len) {
		// Inserts sign after every len characters, stepping len + 1 to skip the sign just added,
		// and the i < length - 1 bound prevents a trailing sign. Example with "abcdef", ",", 2:
		// inserts at index 2, then at 5, giving "ab,cd,ef".
		StringBuffer ret = new StringBuffer(source);
		//在字符串加入分隔符
		for (int i = len; ret.length() > len && i < ret.length() - 1; i = i + len + 1) {
			ret = ret.insert(i, sign);
		}
		return ret.toString();
	}

	private static String hexListToMac(String source, boolean includeColon) {
		String ret = "";
		String macListStr = insertSeparator(source, ",", 2);
		String[] macArr = macListStr.split(",");
		for (int j = 0; j < macArr.length; j++) {
			// Each pair is a hex character code, so the pieces above decode to "01:AB", and
			// dropping ':' gives "01AB". A non-hex or empty pair gives null, as a bad burn.
			int cc;
			try {
				cc = Integer.valueOf(macArr[j], 16);
			} catch (NumberFormatException e) {
				return null;
			}
			char c = (char) cc;
			if (includeColon || cc != 58) // 58 = :
				ret += String.valueOf(c);
		}
		return ret.toUpperCase();
	}

	/**
	 * 执行cmd返回结果中需要找到对应匹配串的行
	 */
	private static String execAndFindLine(String cmd, String match) {
		String result = "";

		try {
			Logger.debugTagged("test", "cmd: " + cmd);
			Process p = Runtime.getRuntime().exec(cmd);
			InputStreamReader ir = new InputStreamReader(p.getInputStream());
			BufferedReader input = new BufferedReader(ir);
			String temp = "";

			/* 获得结果 */
			while ((temp = input.readLine()) != null) {
				if (temp.contains(match)) {
					break;
				}
				Logger.debugTagged("test", "line: " + temp);
			}
			// temp holds the matching line, or null when no line matched; only an exception leaves
			// the empty string. The process is neither waited for nor destroyed here.
			result = temp;
			Logger.debugTagged("test", "result: " + result);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 通过busybox ifconfig命令来读取mac地址
	 */
	private static String readIfconfigMac() {
		String result = null;
		String macHead = "HWaddr";
		String matStr = execAndFindLine("busybox ifconfig", macHead);
		// Null means no line matched; empty means the command failed.
		if (matStr != null && matStr.length() > 0) {
			if (matStr.contains(macHead)) {
				result = matStr;
				int startIndex = matStr.indexOf(macHead);
				int locaMac = macHead.length();
				int totalLength = matStr.length();
				// Takes the text after "HWaddr" and drops the line's last character. Example: "...
				// HWaddr 00:11:22:33:44:55 " yields " 00:11:22:33:44:55", and removing spaces and
				// colons gives "001122334455". If one character or less remains, the whole matched
				// line is returned.
				String mat = matStr.substring(startIndex + locaMac, totalLength - 1);
				Logger.info("redline", "Mac:" + mat + " Mac.length: " + mat.length());
				if (mat.length() > 1) {
					mat = mat.replaceAll(" ", "");
					result = "";
					String[] tempArray = mat.split(":");
					for (int i = 0; i < tempArray.length; i++) {
						result += tempArray[i];
					}
				}
				Logger.info("redline", result + " result.length: " + result.length());
			}
		}
		return result;
	}

	/**
	 * 通过读取文件的方法来获取mac地址
	 * @return - eth0的mac地址
	 */
	private static String readEthernetMac() {
		BufferedReader input = null;
		String ethernetMac = null;
		try {
			input = new BufferedReader(new FileReader(
					"sys/class/net/eth0/address"));
			ethernetMac = input.readLine();
			Logger.verboseTagged("redline", "ethernetMac: " + ethernetMac);
		} catch (Exception exp) {
			Logger.errorTagged("redline", "open sys/class/net/eth0/address failed : " + exp);
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException exp) {
				Logger.errorTagged("redline", "close sys/class/net/eth0/address failed : " + exp);
			}
		}
		if (ethernetMac != null) {
			// Normalizes to the same uppercase, colon-free form that the other readers produce.
			ethernetMac = ethernetMac.toUpperCase().replaceAll(":", "");
		}
		return ethernetMac;
	}

	/**
	 * 获得mac地址
	 */
	private static String resolveMac() {
		if (cachedMac != null) {
			return cachedMac;
		}

		Logger.debugTagged("redline", " android.os.Build.MODEL = " + android.os.Build.MODEL);
		// Models whose name starts with "redroid" skip the stored value and never cache or persist
		// the ifconfig result, so while cachedMac is null each call on them reruns the command.
		if (!android.os.Build.MODEL.startsWith("redroid")) {
			cachedMac = Prefs.getString("mymac", null);
			if (cachedMac != null)
				return cachedMac;
		}
		String m = readIfconfigMac();
		Logger.debugTagged("redline", " mac = " + m);
		if (m != null && !android.os.Build.MODEL.startsWith("redroid")) {
			cachedMac = m;
			Prefs.putString("mymac", m);
			Logger.debugTagged("redline", " persist.rdmac = " + m);
		}
		return m;
	}
}
