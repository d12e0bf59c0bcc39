/*
 * Drives the demo under Robolectric. The constructor wipes the storage root and, if asked,
 * installs the office provider. start builds the activity and writes either the document server's
 * URL or a fixed URL into the URL field. Work posted to the main looper only runs when it is
 * idled, so click idles afterwards and idleUntil polls. toolbar finds the floating toolbar among
 * the windows held by the shadow window manager.
 */
package com.almetix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerImpl;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.almetix.common.constant;
import com.almetix.demo.IAppOfficeDemo;
import com.almetix.demo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.DocumentServer;
import standin.OfficeProvider;
import standin.StandIns;

/** The device as the tests use it: stand-ins installed, the demo started, helpers to drive it. */
public class TestDevice {
	/**
	 * Null for a device built without the office app; open and any wait on office.path() then
	 * throw.
	 */
	public final OfficeProvider office;
	/**
	 * Assigned only when start is given a folder.
	 */
	public DocumentServer server;
	public IAppOfficeDemo demo;

	/** A device with empty storage, with or without the office app. */
	public TestDevice(boolean withOffice) {
		delete(new File(constant.SDCARD_ROOT_PATH));
		office = withOffice ? StandIns.installOffice() : null;
	}

	/**
	 * Depth-first, because File.delete does not remove a non-empty directory. listFiles returns
	 * null for a plain file or a missing path, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	public static File file(String path, String content) throws IOException {
		File file = new File(constant.SDCARD_ROOT_PATH, path);
		// Creates missing parent folders, so a path such as localfiles/a.doc works on the freshly
		// wiped storage.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	public static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** Starts the demo and, with a folder (under the storage root), the document server over it. */
	public IAppOfficeDemo start(String folder) throws IOException {
		demo = Robolectric.buildActivity(IAppOfficeDemo.class).setup().get();
		if (folder != null) {
			server = new DocumentServer(new File(constant.SDCARD_ROOT_PATH, folder));
			// Written after setup, so it replaces whatever the activity put into the field when it
			// was created.
			text(R.id.inserturl, server.url());
		} else {
			text(R.id.inserturl, "http://127.0.0.1:1/OfficeServer");
		}
		idle();
		return demo;
	}

	public void text(int id, String text) {
		((EditText) demo.findViewById(id)).setText(text);
	}

	public void click(int id) {
		demo.findViewById(id).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until cond holds (background threads post to it), at most 10 s. */
	public static void idleUntil(BooleanSupplier cond) {
		// 200 rounds with a 50 ms sleep each make up the 10 s cap. The condition is checked before
		// each round, so one that already holds costs no sleep. Hitting the cap returns quietly,
		// so callers assert afterwards.
		for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// A final idle runs anything posted between the last check and the return.
		idle();
	}

	/** Presses the open button of the list row showing name. */
	public void openRow(String name) {
		ListView list = (ListView) demo.findViewById(R.id.listView1);
		// Only rows the ListView has laid out as children are searched, so a row that was never
		// laid out is not found.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (((TextView) row.findViewById(R.id.filename)).getText().toString().equals(name)) {
				row.findViewById(R.id.btnopen).performClick();
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** Opens name from the list and waits until the office app has it open. */
	public void open(String name) {
		openRow(name);
		// Both must hold: the office reports an open path and the toolbar window has been added.
		idleUntil(() -> office.path() != null && toolbar() != null);
	}

	/** The toolbar's floating view, or null while the service shows none. */
	public static View toolbar() {
		WindowManagerImpl wm = (WindowManagerImpl) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WINDOW_SERVICE);
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			// The toolbar window is recognised by containing the gridmenu view.
			if (view.findViewById(R.id.gridmenu) != null) {
				return view;
			}
		}
		return null;
	}

	public static View tool(int id) {
		// Throws NullPointerException while no toolbar is shown.
		return toolbar().findViewById(id);
	}
}
