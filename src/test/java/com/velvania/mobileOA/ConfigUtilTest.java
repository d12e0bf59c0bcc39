/*
 * Checks that ConfigUtil reads key=value lines from AppBrowser.txt at the external storage root,
 * and that a key the file lacks gives null.
 */
package com.velvania.mobileOA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {

	@Test
	public void propertiesComeFromAppBrowserTxt() throws Exception {
		// Marks external storage as mounted before AppBrowser.txt is written there and read back.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Files.write(new File(Environment.getExternalStorageDirectory(), "AppBrowser.txt").toPath(),
				"homeurl=http://oa/index\nuser=li\n".getBytes());
		assertEquals("http://oa/index", ConfigUtil.getProperty("homeurl"));
		assertEquals("li", ConfigUtil.getProperty("user"));
		assertNull(ConfigUtil.getProperty("missing"));
	}
}
