/*
 * Drives the signature dialog opened by the toolbar's grid item 0. Strokes are drawn on the canvas
 * with synthetic touches, and the page buttons save them as per-signer, per-page images in the
 * document's sign folder. Pixels are read back both from those files and from the page image on
 * screen. press and await treat the worker as finished once the canvas is empty, the save button
 * is enabled and the progress bar is gone. px scales both coordinates by the width ratio alone.
 */
package com.almetix.iappoffice.handwrite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.almetix.TestDevice;
import com.almetix.iappoffice.R;
import com.almetix.iappoffice.constant;
import com.almetix.iappoffice.file.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CustomSignatureTest {
	/**
	 * Per-document sign folder. Images in it are named by signer and page, so admin1.gif is signer
	 * admin's page 1.
	 */
	private static final String SIGN = constant.SDCARD_ROOT_PATH + "/iappoffice/sign/a.doc/";
	private TestDevice device;
	private Dialog dialog;
	private AlmeTixView1 canvas;

	private TestDevice start(String text) throws Exception {
		device = new TestDevice(true);
		TestDevice.file("localfiles/a.doc", text);
		device.start(null);
		return device;
	}

	private void openSignature() {
		// Reopening after the dialog has closed reuses the document that is already open instead
		// of opening it again.
		if (device.office.path() == null) {
			device.open("a.doc");
		}
		TestDevice.tool(com.almetix.demo.R.id.other).performClick();
		GridView grid = (GridView) TestDevice.tool(com.almetix.demo.R.id.gridmenu);
		// The adapter is asked for a fresh item view rather than a laid-out child, and clicking
		// that view's image opens the dialog.
		grid.getAdapter().getView(0, null, grid).findViewById(com.almetix.demo.R.id.imageview).performClick();
		TestDevice.idle();
		dialog = ShadowDialog.getLatestDialog();
		canvas = (AlmeTixView1) view(R.id.writing_canvas);
		// A non-zero canvas width is required because px divides by it.
		assertTrue(dialog.isShowing() && canvas.getWidth() > 0);
	}

	private View view(int id) {
		return dialog.findViewById(id);
	}

	private void draw(float y) {
		long t = SystemClock.uptimeMillis();
		// One down, two moves and an up draw a horizontal stroke at height y from x 100 to 300. x
		// 200, where px samples, lies on that stroke.
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] xs = { 100, 200, 300, 300 };
		for (int i = 0; i < 4; i++) {
			// All events share downTime t, and their event times t, t+1, t+2, t+3 keep the gesture
			// in order.
			canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], xs[i], y, 0));
		}
		assertFalse(canvas.isEmpty());
	}

	/** Clicks and waits until the worker is done (canvas cleared, buttons on, no progress bar). */
	private void press(int id) {
		view(id).performClick();
		await();
	}

	private void await() {
		TestDevice.idleUntil(() -> canvas.isEmpty() && view(R.id.btn_save).isEnabled()
				&& view(R.id.progressbar).getVisibility() == View.GONE);
	}

	/** The pixel of b under canvas point (200, y). */
	private int px(Bitmap b, float y) {
		// Example: a 1000-pixel-wide bitmap over a 500-pixel-wide canvas gives s = 2, so canvas
		// point (200, 100) reads bitmap pixel (400, 200).
		float s = b.getWidth() / (float) canvas.getWidth();
		return b.getPixel((int) (200 * s), (int) (y * s));
	}

	private int file(String name, float y) {
		return px(BitmapFactory.decodeFile(SIGN + name), y);
	}

	private int shown(float y) {
		return px(((BitmapDrawable) ((ImageView) view(R.id.pageImg)).getDrawable()).getBitmap(), y);
	}

	private static boolean black(int p) {
		// Mostly opaque with little red counts as ink. This accepts anti-aliased black and rejects
		// both white and red.
		return Color.alpha(p) > 200 && Color.red(p) < 100;
	}

	@Test
	public void signTwoPagesAndSaveAddsAnnotations() throws Exception {
		// 1500 characters make the document span at least two pages; the other tests use one
		// character.
		start("x".repeat(1500));
		openSignature();
		draw(100);
		// On page 1, page_pre saves the stroke as admin1.gif and shows it on the page image, while
		// untouched areas stay white.
		press(R.id.page_pre);
		assertTrue(black(shown(100)));
		assertEquals(Color.WHITE, shown(300));
		draw(300);
		// page_next merges the second stroke into the same admin1.gif and moves on to a blank page
		// 2.
		press(R.id.page_next);
		assertTrue(black(file("admin1.gif", 100)) && black(file("admin1.gif", 300)));
		// Unsigned areas of a saved file are transparent, not white.
		assertEquals(Color.TRANSPARENT, file("admin1.gif", 500));
		assertEquals("page 2 is blank", Color.WHITE, shown(100));
		draw(500);
		// Save writes page 2 as admin2.gif, closes the dialog, and adds an annotation line for
		// each page's image to the document.
		view(R.id.btn_save).performClick();
		TestDevice.idleUntil(() -> !dialog.isShowing() && canvas.isEmpty());
		assertFalse(dialog.isShowing());
		assertTrue(black(file("admin2.gif", 500)));
		String doc = device.office.content();
		assertTrue(doc, doc.contains("\n[annotation] " + SIGN + "admin1.gif"));
		assertTrue(doc, doc.contains("\n[annotation] " + SIGN + "admin2.gif"));
	}

	@Test
	public void saveMergesResignReplacesAndCanvasUndoRedoClear() throws Exception {
		start("x");
		openSignature();
		draw(100);
		press(R.id.page_pre);
		draw(300);
		// A second save on the same page merges into the existing file rather than replacing it.
		press(R.id.page_pre);
		assertTrue(black(file("admin1.gif", 100)) && black(file("admin1.gif", 300)));
		draw(400);
		// undo removes the last stroke, redo restores it, and clear empties the canvas. None of
		// these touches the saved file.
		view(R.id.btn_undo).performClick();
		assertTrue(canvas.isEmpty());
		view(R.id.btn_redo).performClick();
		assertFalse(canvas.isEmpty());
		view(R.id.btn_clear).performClick();
		assertTrue(canvas.isEmpty());
		// btn_sign_delete removes this signer's picture for the page, so the shown page turns
		// white again.
		press(R.id.btn_sign_delete);
		assertEquals(Color.WHITE, shown(100));
		draw(500);
		// The document has one page, so page_next saves in place. The file now holds only the new
		// stroke, so signing after a delete starts afresh instead of merging.
		press(R.id.page_next);
		assertEquals(Color.TRANSPARENT, file("admin1.gif", 100));
		assertEquals(Color.TRANSPARENT, file("admin1.gif", 300));
		assertTrue(black(file("admin1.gif", 500)));
		assertTrue(black(shown(500)) && dialog.isShowing());
	}

	@Test
	public void hiddenSignerLeavesComposedPicture() throws Exception {
		start("x");
		Bitmap red = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		// A second signer's page-1 picture is written and recorded before the dialog opens, so it
		// is part of the composed page from the start.
		FileUtil files = new FileUtil(SIGN);
		red.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(SIGN + "bob1.gif"));
		files.markImagePath(SIGN + "bob1.gif", "bob", 1);
		openSignature();
		assertEquals(Color.RED, shown(100));
		// The checked list holds one check box per signer. Unchecking one hides that signer's
		// picture, and the worker recomposes the page.
		CheckBox bob = (CheckBox) ((LinearLayout) view(R.id.checkedlist)).getChildAt(0);
		assertEquals("bob", bob.getText().toString());
		bob.setChecked(false);
		await();
		assertEquals(Color.WHITE, shown(100));
		bob.setChecked(true);
		await();
		assertEquals(Color.RED, shown(100));
		((CheckBox) view(R.id.showAll)).setChecked(false);
		await();
		assertEquals(Color.WHITE, shown(100));
		assertFalse(bob.isChecked());
		((CheckBox) view(R.id.showAll)).setChecked(true);
		await();
		assertEquals(Color.RED, shown(100));
	}

	@Test
	public void zoomSwitchPansPageAndHandleShowsSigners() throws Exception {
		start("x");
		openSignature();
		View content = view(R.id.panelContent);
		view(R.id.panelHandle).performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
		view(R.id.panelHandle).performClick();
		assertEquals(View.GONE, content.getVisibility());
		draw(100);
		// write_move switches to zoom mode and drops unsaved strokes. The label then names the
		// mode the button switches back to.
		view(R.id.write_move).performClick();
		assertEquals("签名", ((TextView) view(R.id.zoomText)).getText());
		assertTrue("strokes are dropped before zooming", canvas.isEmpty());
		ImageView page = (ImageView) view(R.id.pageImg);
		long t = SystemClock.uptimeMillis();
		// A drag from (100, 100) to (150, 130) pans the page by (50, 30), which is read from the
		// translation of the image matrix.
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, 150, 130, 0));
		float[] m = new float[9];
		page.getImageMatrix().getValues(m);
		assertEquals(50f, m[Matrix.MTRANS_X], 0.01f);
		assertEquals(30f, m[Matrix.MTRANS_Y], 0.01f);
		view(R.id.write_move).performClick();
		assertEquals("缩放", ((TextView) view(R.id.zoomText)).getText());
	}

	@Test
	public void penSettingsKeptForNextDialog() throws Exception {
		start("x");
		openSignature();
		view(R.id.btn_pen).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View pen = popup.getContentView();
		((SeekBar) pen.findViewById(R.id.seekset)).setProgress(12);
		((RadioGroup) pen.findViewById(R.id.pen_color_selector)).getChildAt(1).performClick();
		pen.findViewById(R.id.btn_close_setting).performClick();
		assertFalse(popup.isShowing());
		view(R.id.btn_close).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Color.RED, RuntimeEnvironment.getApplication()
				.getSharedPreferences("pen_info", Context.MODE_PRIVATE).getInt("penColor", 0));
		openSignature();
		draw(100);
		press(R.id.page_pre);
		assertEquals(Color.RED, file("admin1.gif", 100));
		// y 104 is 4 canvas pixels below the stroke centre, which is still inked only because the
		// pen is 12 wide.
		assertEquals("size 12", Color.RED, file("admin1.gif", 104));
	}

	@Test
	public void gifModeSavesTransparentGif() throws Exception {
		start("x");
		// With gifchecked on, signatures are saved as real GIF data, recognised by the GIF8
		// header, and unsigned areas have alpha 0.
		device.demo.findViewById(com.almetix.demo.R.id.gifchecked).performClick();
		openSignature();
		draw(100);
		press(R.id.page_pre);
		byte[] data = Files.readAllBytes(new File(SIGN + "admin1.gif").toPath());
		assertEquals("GIF8", new String(data, 0, 4, "ISO-8859-1"));
		assertEquals(0, Color.alpha(file("admin1.gif", 500)));
		assertTrue("default black strokes visible", black(file("admin1.gif", 100)));
	}
}
