/*
 * Checks that CrashHandler, once installed as the default uncaught-exception handler, writes
 * exactly one log file containing the stack trace. The file is named by the prefix, a dash, 17
 * digits and .log. It then passes the exception on to the handler installed before it. The earlier
 * default handler is saved when the test object is built and restored after each test, so installs
 * do not leak between tests.
 */
package com.almetix.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
	private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(original);
	}

	private static String onlyLog(File dir, String prefix) throws Exception {
		File[] logs = dir.listFiles();
		assertEquals(1, logs.length);
		// The prefix is spliced into the regex, so it must not contain regex metacharacters.
		assertTrue(logs[0].getName(), logs[0].getName().matches(prefix + "-\\d{17}\\.log"));
		return new String(Files.readAllBytes(logs[0].toPath()));
	}

	@Test
	public void uncaughtExceptionIsLoggedThenHandedOn() throws Exception {
		final Throwable[] handedOn = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logs");
		CrashHandler.getInstance().init(RuntimeEnvironment.getApplication(), dir.getPath(), "demo");
		// A second init must not wrap the handler around itself; otherwise the exception would
		// loop instead of reaching the saved handler.
		CrashHandler.getInstance().init(RuntimeEnvironment.getApplication(), dir.getPath(), "demo");
		RuntimeException boom = new RuntimeException("boom");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
		assertTrue(onlyLog(dir, "demo").contains("java.lang.RuntimeException: boom"));
		assertSame("handed on once, not to itself", boom, handedOn[0]);
	}

	@Test
	public void emptyDirectoryAndNameTakeTheDefaults() throws Exception {
		// Empty directory and name fall back to the crash folder under the storage root and the
		// crash prefix.
		CrashHandler.getInstance().init(RuntimeEnvironment.getApplication(), "", "");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new Error("x"));
		assertTrue(onlyLog(new File(constant.SDCARD_ROOT_PATH, "crash"), "crash").contains("java.lang.Error: x"));
	}
}
