/*
 * Runs FileUtils against Robolectric's external storage. One test takes a folder through creation,
 * writing, listing and deletion, then ends with a copy that fails. The other test checks path
 * normalisation, base URLs and MIME types.
 */
package com.velvania.mobileOA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Test
	public void createWriteListAndDelete() throws Exception {
		String dir = new File(Environment.getExternalStorageDirectory(), "jobs").getPath();
		FileUtils utils = new FileUtils();
		FileUtils.createSDDir(dir);
		assertNull("an empty folder lists nothing", FileUtils.list(dir));
		utils.createSDFile(dir, "a.txt");
		File b = utils.write2SDFromInput(dir, "b.png", new ByteArrayInputStream("data".getBytes()));
		assertEquals("data", new String(Files.readAllBytes(b.toPath())));
		assertTrue(FileUtils.isFileExist(dir, "b.png"));
		// A name of a single space must report false even though the folder exists.
		assertFalse(FileUtils.isFileExist(dir, " "));
		assertEquals(2, FileUtils.listFile(dir).length);
		// The listing order follows the file system, so either order of the two semicolon-ended
		// names passes.
		assertTrue(FileUtils.list(dir).matches("(a.txt;b.png;|b.png;a.txt;)"));
		FileUtils.deleteFile(dir, "a.txt");
		assertEquals("b.png;", FileUtils.list(dir));
		FileUtils.deleteFile(new File(dir));
		assertNull(FileUtils.list(dir));
		// This stream yields three bytes and then throws, so the copy breaks part way;
		// write2SDFromInput must then answer null rather than a File.
		InputStream broken = new InputStream() {
			int n;

			@Override
			public int read() throws IOException {
				if (n++ < 3) {
					return 'x';
				}
				throw new IOException("broken");
			}
		};
		assertNull("a failed copy", utils.write2SDFromInput(dir, "c.png", broken));
	}

	@Test
	public void pathsUrlsAndMimeTypes() {
		String sd = new FileUtils().getSDPATH();
		// Trimmed relative names go under the SD path with a trailing slash, absolute paths stay
		// as given, and null gives the same jade folder that getDefaultPath returns.
		assertEquals(sd + "abc/", FileUtils.validatePath(" abc "));
		assertEquals("/data/x/", FileUtils.validatePath("/data/x/"));
		assertEquals(sd + "jade/", FileUtils.validatePath(null));
		assertEquals(sd + "jade/", FileUtils.getDefaultPath());
		assertEquals("http://oa/files/", FileUtils.getBaseUrl("http://oa/files/doc.jsp"));
		assertNull(FileUtils.getBaseUrl(null));
		assertEquals("image/png", FileUtils.getMimeType("/sdcard/a.png"));
		assertEquals("application/pdf", FileUtils.getMimeType(new File("b.pdf")));
	}
}
