/*
 * Tests the floating toolbar over an open document. Each test opens a.doc through TestDevice, then
 * clicks toolbar views, grid items or picker rows. Results are read from the office provider's
 * content, from files on disk and from the toolbar window's layout params. tool clicks and then
 * idles, so main-looper work is done before asserting. touch dispatches single raw events with
 * downTime 0.
 */
package com.almetix.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.almetix.TestDevice;
import com.almetix.common.constant;
import com.almetix.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolBarTest {
	private static final String ROOT = constant.SDCARD_ROOT_PATH;

	private static TestDevice openDocument(String text) throws Exception {
		TestDevice device = new TestDevice(true);
		TestDevice.file("localfiles/a.doc", text);
		device.start(null);
		device.open("a.doc");
		return device;
	}

	private static void tool(int id) {
		TestDevice.tool(id).performClick();
		TestDevice.idle();
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	@Test
	public void roundButtonShowsButtonsAndDragMovesToolbar() throws Exception {
		openDocument("");
		View button = TestDevice.tool(R.id.composer_buttons_show_hide_button);
		View wrapper = TestDevice.tool(R.id.composer_buttons_wrapper);
		// A down and an up at the same point are a tap, which toggles the button wrapper.
		touch(button, MotionEvent.ACTION_DOWN, 10, 10);
		touch(button, MotionEvent.ACTION_UP, 10, 10);
		assertEquals(View.VISIBLE, wrapper.getVisibility());
		touch(button, MotionEvent.ACTION_DOWN, 10, 10);
		// A move of (50, 80) from the down point drags the window, which ends at (50, 80). The
		// drag does not toggle the wrapper.
		touch(button, MotionEvent.ACTION_MOVE, 60, 90);
		touch(button, MotionEvent.ACTION_UP, 60, 90);
		assertEquals(View.VISIBLE, wrapper.getVisibility());
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) TestDevice.toolbar().getLayoutParams();
		assertEquals(50, params.x);
		assertEquals(80, params.y);
		touch(button, MotionEvent.ACTION_DOWN, 60, 90);
		touch(button, MotionEvent.ACTION_UP, 60, 90);
		assertEquals(View.GONE, wrapper.getVisibility());
	}

	@Test
	public void toolbarButtonsTextSaveAsAndSave() throws Exception {
		TestDevice device = openDocument("base");
		// other toggles the grid menu between visible and gone.
		tool(R.id.other);
		assertEquals(View.VISIBLE, TestDevice.tool(R.id.gridmenu).getVisibility());
		tool(R.id.other);
		assertEquals(View.GONE, TestDevice.tool(R.id.gridmenu).getVisibility());
		// text appends a fixed string to the document.
		tool(R.id.text);
		assertEquals("base插入的文字", device.office.content());
		// saveas writes the current text to mnt/sdcard/test_saveAs.pdf under the parent of the
		// external storage folder.
		tool(R.id.saveas);
		assertEquals("base插入的文字", TestDevice.read(
				new File(Environment.getExternalStorageDirectory().getParentFile(), "mnt/sdcard/test_saveAs.pdf")));
		// A second local file is added first, so the list refresh after the close shows 2 rows.
		TestDevice.file("localfiles/b.doc", "");
		// save writes the text back to a.doc and closes the document. The screen then unbinds the
		// toolbar and the service stops.
		tool(R.id.save);
		assertEquals("base插入的文字", TestDevice.read(new File(ROOT, "localfiles/a.doc")));
		assertNull(device.office.path());
		assertNull("the screen heard close and unbound the toolbar", TestDevice.toolbar());
		assertFalse(device.demo.isServiceRunning());
		assertEquals(2, ((ListView) device.demo.findViewById(R.id.listView1)).getAdapter().getCount());
	}

	private static View grid(int position) {
		// Item views come fresh from the adapter. Clicking an item's imageview runs that grid
		// action, and the view is returned for further use.
		GridView grid = (GridView) TestDevice.tool(R.id.gridmenu);
		View item = grid.getAdapter().getView(position, null, grid);
		item.findViewById(R.id.imageview).performClick();
		TestDevice.idle();
		return item;
	}

	@Test
	public void gridRevisionsAnnotationsAndUndo() throws Exception {
		TestDevice device = openDocument("base");
		// Item 1 turns revision mode on, so the next insert shows up as a separate revision line.
		grid(1);
		tool(R.id.text);
		assertEquals("base\n[revision] 插入的文字", device.office.content());
		// Item 2 accepts the revision into the body text.
		grid(2);
		assertEquals("base插入的文字", device.office.content());
		tool(R.id.text);
		// A second insert, still recorded as a revision, is dropped by item 3.
		grid(3);
		assertEquals("base插入的文字", device.office.content());
		// After item 4, inserts go straight into the text, and item 6 then takes the last one out.
		grid(4);
		tool(R.id.text);
		assertEquals("base插入的文字插入的文字", device.office.content());
		grid(6);
		assertEquals("base插入的文字", device.office.content());
		// After a comment is added through a direct office call, item 5 leaves only the body text.
		device.office.call("addComment", "/sdcard/sign.gif", null);
		grid(5);
		assertEquals("base插入的文字", device.office.content());
	}

	private static ListView picker() {
		return (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
	}

	private static List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < picker().getAdapter().getCount(); i++) {
			rows.add((String) picker().getAdapter().getItem(i));
		}
		return rows;
	}

	private static View pick(String name) {
		ListView list = picker();
		int position = rows().indexOf(name);
		View row = list.getAdapter().getView(position, null, list);
		// A fresh row view is passed to performItemClick, which runs the dialog's item listener
		// for that position.
		list.performItemClick(row, position, position);
		TestDevice.idle();
		return row;
	}

	@Test
	public void pictureIsPickedAndInserted() throws Exception {
		TestDevice device = openDocument("");
		TestDevice.file("pics/a.PNG", "");
		TestDevice.file("pics/b.jpeg", "");
		TestDevice.file("pics/c.txt", "");
		TestDevice.file("pics/sub/d.gif", "");
		TestDevice.file("pics/v1.2/e.png", "");
		TestDevice.file("pics/README", "");
		new File(ROOT, "pics/empty").mkdirs();
		tool(R.id.picture);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The picker starts at the file-system root, where the b1 row is absent.
		assertEquals("/", ((TextView) dialog.findViewById(R.id.mPath)).getText());
		assertFalse(rows().contains("b1"));
		// Walks from the root to the pictures folder one segment at a time. substring(1) drops the
		// leading slash, so split yields no empty first segment.
		for (String folder : (ROOT + "/pics").substring(1).split("/")) {
			pick(folder);
		}
		assertEquals(ROOT + "/pics", ((TextView) dialog.findViewById(R.id.mPath)).getText());
		List<String> rows = rows();
		assertEquals("b1", rows.get(0));
		assertEquals("b2", rows.get(1));
		// The 7 rows are b1, b2, the two images and the sub, v1.2 and empty folders. c.txt and
		// README are filtered out; the upper-case PNG and the dotted folder name are kept.
		assertEquals(7, rows.size());
		assertTrue(rows.containsAll(List.of("a.PNG", "b.jpeg", "sub", "v1.2", "empty")));
		// Two quick downs on a folder row form a double tap, but nothing is inserted.
		View folder = pick("empty").findViewById(R.id.text);
		touch(folder, MotionEvent.ACTION_DOWN, 1, 1);
		touch(folder, MotionEvent.ACTION_DOWN, 1, 1);
		TestDevice.idle();
		assertEquals("a folder's double tap sends nothing", "", device.office.content());
		// Entering sub and then picking b2 returns to the pictures folder, one level up.
		pick("sub");
		pick("b2");
		assertEquals(ROOT + "/pics", ((TextView) dialog.findViewById(R.id.mPath)).getText());

		// Picking an image inserts it and closes the dialog.
		View row = pick("a.PNG");
		assertFalse(dialog.isShowing());
		assertEquals("\n[picture] " + ROOT + "/pics/a.PNG", device.office.content());
		View name = row.findViewById(R.id.text);
		touch(name, MotionEvent.ACTION_DOWN, 1, 1);
		// 600 ms between downs is too slow for a double tap, so the second down only starts a new
		// pair. The third down completes that pair and inserts the picture a second time.
		Thread.sleep(600);
		touch(name, MotionEvent.ACTION_DOWN, 1, 1);
		TestDevice.idle();
		// Split length minus one counts occurrences of the marker. This holds because the content
		// never ends with that word.
		assertEquals("a slow second tap is a new first tap", 1, device.office.content().split("picture").length - 1);
		touch(name, MotionEvent.ACTION_DOWN, 1, 1);
		TestDevice.idle();
		assertEquals(2, device.office.content().split("picture").length - 1);

		// b1 goes back to the root.
		pick("b1");
		assertEquals("/", ((TextView) dialog.findViewById(R.id.mPath)).getText());
	}

	@Test
	public void handwritingGoesIntoTheDocument() throws Exception {
		TestDevice device = openDocument("");
		tool(R.id.handwrite);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View canvas = dialog.findViewById(R.id.writing_canvas);
		// One drag from (20, 20) to (120, 80) leaves enough ink for save to write a picture.
		touch(canvas, MotionEvent.ACTION_DOWN, 20, 20);
		touch(canvas, MotionEvent.ACTION_MOVE, 120, 80);
		touch(canvas, MotionEvent.ACTION_UP, 120, 80);
		dialog.findViewById(R.id.save).performClick();
		assertFalse(dialog.isShowing());
		String picture = device.office.content().replace("\n[picture] ", "");
		// save writes a PNG with a generated name under kgtmpimg and inserts its path, so only the
		// prefix and suffix are fixed. The width check proves the file decodes as a real image.
		assertTrue(picture, picture.startsWith(ROOT + "/kgtmpimg/") && picture.endsWith(".png"));
		assertTrue(BitmapFactory.decodeFile(picture).getWidth() > 100);
	}
}
