/*
 * Reads key/value settings from AppBrowser.txt at the root of external storage, loading the file
 * lazily on the first getProperty call. init fills the shared props from the file, and getProperty
 * keeps found values in messages so that repeated lookups skip props.
 */
package com.velvania.mobileOA;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Properties;

/**
 * Reads configuration properties from AppBrowser.txt in the root of external storage.
 */
public class ConfigUtil {
	private static Properties props = new Properties();
	private static HashMap messages;

	@SuppressLint("NewApi")
	private static boolean init() {
		boolean ret = false;
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			File pathFile = Environment.getExternalStorageDirectory();
			Log.i("configdev", "-----------configfile dir = " + pathFile.getPath());
			File t = new File(pathFile, "AppBrowser.txt");
			System.out.println("config file  = " + t.getAbsolutePath()+t.getName());
			if (null == t || !t.exists()) { // 如果目标文件路径不存在
				return ret;
			} else {
				Reader ins = null;
				try {
					ins = new FileReader(t);
					// FileReader decodes with the platform default charset, so non-ASCII values
					// depend on the device encoding.
					props.load(ins);
					ret = true;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Closing in finally releases the reader whether load succeeded or threw.
					if (null != ins) {
						try {
							ins.close();
							ins = null;
						} catch (IOException e) {
						}
					}
				}
			}
		} else {
			Log.i("configdev", "NO SDCard.");
		}
		return ret;
	}

	// ************************************
	// *** message string from properties ***
	// ************************************
	public static String getProperty(String s) {
		if (null == messages) {
			boolean b = init();
			// messages is assigned before the result is checked, so init runs at most once per
			// process even when it fails. Later calls look keys up in whatever props holds.
			messages = new HashMap();
			if (!b) {
				return null;
			}
		}
		String detailString = (String) messages.get(s);
		// Only non-null values are cached, so a missing key is looked up in props again on every
		// call.
		if (null == detailString) {
			detailString = props.getProperty(s);
			if (null != detailString) {
				messages.put(s, detailString);
			}
		}
		return detailString;
	}
}
