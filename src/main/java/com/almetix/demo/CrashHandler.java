/*
 * Writes each uncaught exception to a timestamped file, then passes it to the default handler that
 * was installed before. init must run first: it picks the directory and the file prefix, remembers
 * the previous default handler and installs the single shared instance in its place.
 */
package com.almetix.demo;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把异常堆栈写入日志文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler, constant {
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private String logDir;
	private String logName;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * @param dir  日志目录，为空时为 SDCARD_ROOT_PATH/crash
	 * @param name 日志文件名前缀，为空时为 crash
	 */
	public void init(Context context, String dir, String name) {
		logDir = (dir == null || dir.length() == 0) ? SDCARD_ROOT_PATH + "/crash" : dir;
		logName = (name == null || name.length() == 0) ? "crash" : name;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipped when this instance is already installed, so a second init cannot store itself as
		// the previous handler and make uncaughtException call itself endlessly.
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The log is written first because the previous handler may end the process.
		saveCrashInfo(ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Throwable ex) {
		File dir = new File(logDir);
		dir.mkdirs();
		// The millisecond stamp keeps crashes within one second in separate files, and Locale.US
		// keeps the digits ASCII.
		String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
		try {
			PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, logName + "-" + time + ".log")));
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			Log.e("CrashHandler", "write crash log failed", e);
		}
	}
}
