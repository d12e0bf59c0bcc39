package com.almetix.common;

import android.os.Environment;

/**
 * Paths shared by the demo, the toolbar and the office control.
 */
public interface constant {
	/** 外部存储根目录 */
	String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
	/** 应用内广播的接收权限（signature），外部应用发不进来 */
	String BROADCAST_PERMISSION = "com.velvania.mobileOA.permission.BROADCAST";
}
