/*
 * End-to-end tests of the demo screen, run through TestDevice. Each test fills storage, starts the
 * activity with or without a document server, clicks views, and checks the list, the alerts, the
 * office provider's path, content and settings, and files on disk. Every test builds its own
 * TestDevice, which wipes storage first, so no files carry over between tests. Background results
 * are awaited with idleUntil.
 */
package com.almetix.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.almetix.TestDevice;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class IAppOfficeDemoTest {
	/**
	 * Folder the demo lists as local files. It ends in a slash so a file name can be appended
	 * directly.
	 */
	private static final String LOCAL = constant.SDCARD_ROOT_PATH + "/localfiles/";

	private static ListView list(TestDevice device) {
		return (ListView) device.demo.findViewById(R.id.listView1);
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null once the latest alert has been dismissed, so a stale message is not
		// mistaken for a new one.
		return dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
	}

	@Test
	public void mainScreenListsOfficeFilesAndMenu() throws Exception {
		TestDevice device = new TestDevice(false);
		// Of these six files only four have extensions the list keeps (doc, xlsx, et, pptx). The
		// txt and png files are left out, giving 4 rows.
		for (String name : new String[] { "a.doc", "b.xlsx", "c.et", "d.pptx", "e.txt", "f.png" }) {
			TestDevice.file("localfiles/" + name, "");
		}
		device.start(null);
		assertEquals(4, list(device).getAdapter().getCount());
		// The child count checks that all four rows were also laid out, not only counted by the
		// adapter.
		assertEquals(4, list(device).getChildCount());
		assertFalse(device.demo.findViewById(R.id.Spinnertemplate).isEnabled());
		assertEquals("网络文档", ((TextView) device.demo.findViewById(R.id.btnlocal)).getText());
		Menu menu = new RoboMenu(device.demo);
		device.demo.onCreateOptionsMenu(menu);
		assertEquals("设置", menu.findItem(R.id.action_settings).getTitle());
	}

	@Test
	public void localWebSwitchAndRefresh() throws Exception {
		TestDevice device = new TestDevice(false);
		// With a server running, the first btnlocal click switches to the web list, which shows 10
		// entries and enables the template spinner.
		device.start("server");
		device.click(R.id.btnlocal);
		assertEquals(10, list(device).getAdapter().getCount());
		assertTrue(device.demo.findViewById(R.id.Spinnertemplate).isEnabled());
		assertEquals("本地文档", ((TextView) device.demo.findViewById(R.id.btnlocal)).getText());
		// A second click switches back to the local folder, which is still empty here, hence 0.
		device.click(R.id.btnlocal);
		assertEquals(0, list(device).getAdapter().getCount());
		assertFalse(device.demo.findViewById(R.id.Spinnertemplate).isEnabled());
		// A file added after the list was built appears only after btnconfig refreshes the list.
		TestDevice.file("localfiles/new.doc", "");
		device.click(R.id.btnconfig);
		assertEquals(1, list(device).getAdapter().getCount());
	}

	@Test
	public void webSwitchRefusedWhenServerUnreachable() throws Exception {
		TestDevice device = new TestDevice(false);
		TestDevice.file("localfiles/a.doc", "");
		device.start(null);
		// No server was started, so the switch is refused with an alert. The local list and the
		// disabled spinner are kept.
		device.click(R.id.btnlocal);
		assertEquals("网络不通，无法获取网络文档", message());
		assertEquals(1, list(device).getAdapter().getCount());
		assertFalse(device.demo.findViewById(R.id.Spinnertemplate).isEnabled());

		// Port 0 lets the system choose a free port, which is read back through getAddress.
		HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		slow.createContext("/", exchange -> {
			try {
				// Each request is answered after 800 ms with status 200 and no body (length -1).
				// The switch must wait that long rather than give up.
				Thread.sleep(800);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		slow.start();
		device.text(R.id.inserturl, "http://127.0.0.1:" + slow.getAddress().getPort() + "/OfficeServer");
		device.click(R.id.btnlocal);
		assertEquals("a slow server is waited for", 10, list(device).getAdapter().getCount());
		slow.stop(0);
	}

	@Test
	public void openLocalDocumentWithSettingsAndToolbar() throws Exception {
		TestDevice device = new TestDevice(true);
		TestDevice.file("localfiles/a.doc", "hello");
		device.start(null);
		// The user name and the gif box set here reappear as userName and gif in the settings
		// handed to the office.
		device.text(R.id.setUser, "li");
		device.demo.findViewById(R.id.gifchecked).performClick();
		// The service is not running before the open and is running after it, so opening a
		// document starts the toolbar service.
		assertFalse(device.demo.isServiceRunning());
		device.open("a.doc");
		assertEquals(LOCAL + "a.doc", device.office.path());
		assertEquals("hello", device.office.content());
		assertEquals("li", device.office.settings().getString("userName"));
		assertEquals("1001", device.office.settings().getString("recordId"));
		assertEquals(".doc", device.office.settings().getString("fileType"));
		assertTrue(device.office.settings().getBoolean("gif"));
		assertNotNull(TestDevice.toolbar());
		assertTrue(device.demo.isServiceRunning());
		assertFalse(device.demo.checkTime());

		// Exit closes the document, removes the toolbar window and stops the service, all within a
		// single idle.
		TestDevice.tool(R.id.exit).performClick();
		TestDevice.idle();
		assertNull(device.office.path());
		assertNull(TestDevice.toolbar());
		assertFalse(device.demo.isServiceRunning());

		// openpgf opens a fixed name in the local folder. That file was never created on the wiped
		// storage, yet its path is still reported.
		device.click(R.id.openpgf);
		TestDevice.idleUntil(() -> device.office.path() != null);
		assertEquals(LOCAL + "测试测试.doc", device.office.path());
	}

	@Test
	public void openWithoutOfficeAsksToInstallIt() throws Exception {
		TestDevice device = new TestDevice(false);
		TestDevice.file("localfiles/a.doc", "");
		device.start(null);
		device.openRow("a.doc");
		TestDevice.idle();
		// Without the office app, opening shows an install prompt and no toolbar window is added.
		assertEquals("请安装WPS版本！", message());
		assertNull(TestDevice.toolbar());
		// appOpen(true) announces the missing app by broadcast; get(0) relies on it being the
		// first broadcast sent in this test.
		device.demo.iappoffice.appOpen(true);
		assertEquals("com.almetix.notfind.office", shadowOf(RuntimeEnvironment.getApplication())
				.getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void openWebDocumentAndUploadOnSave() throws Exception {
		TestDevice device = new TestDevice(true);
		// The server keeps the record as 1001 plus the type selected by docxRBtn, which is why
		// docxRBtn is clicked before the list switch.
		TestDevice.file("server/1001.docx", "web text");
		device.start("server");
		device.click(R.id.docxRBtn);
		device.click(R.id.btnlocal);
		device.open("a.docx");
		assertEquals("web text", device.office.content());
		assertEquals(0, device.office.settings().getInt("editType"));
		// text inserts a fixed string and save uploads the document, which the server writes over
		// the record file. idleUntil waits for that file to change, because the upload completes
		// asynchronously.
		TestDevice.tool(R.id.text).performClick();
		TestDevice.tool(R.id.save).performClick();
		File record = new File(constant.SDCARD_ROOT_PATH, "server/1001.docx");
		TestDevice.idleUntil(() -> !"web text".equals(read(record)));
		assertEquals("web text插入的文字", read(record));
	}

	/**
	 * Wraps the checked exception so read can be used inside a BooleanSupplier lambda.
	 */
	private static String read(File file) {
		try {
			return TestDevice.read(file);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void openWebDocumentErrors() throws Exception {
		TestDevice device = new TestDevice(true);
		device.start("server");
		device.click(R.id.btnlocal);
		// The server folder is empty, so record 1001.doc cannot be fetched and the office never
		// gets a path. This idleUntil therefore runs to its full 10 s cap.
		device.openRow("DownLoad.doc");
		TestDevice.idleUntil(() -> device.office.path() != null);
		assertNull("record 1001.doc is not on the server", device.office.path());

		// With the server stopped, opening shows a confirm-exit alert, and its positive button
		// finishes the activity.
		device.server.stop();
		device.openRow("DownLoad.doc");
		TestDevice.idle();
		assertEquals("无法连接到远程服务器，请确认退出？", message());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestDevice.idle();
		assertTrue(device.demo.isFinishing());
	}

	/**
	 * Opens the new-document dialog, types the name into editname, confirms, and idles so the
	 * result is on screen.
	 */
	private static void newDocument(TestDevice device, String name) {
		device.click(R.id.btnnew);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editname)).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestDevice.idle();
	}

	@Test
	public void newDocumentCreatedAndOpened() throws Exception {
		TestDevice device = new TestDevice(true);
		device.start(null);
		// A name made only of a space is rejected with the empty-name message.
		newDocument(device, " ");
		assertEquals("文件名不能为空！", message());
		// The selected type button supplies the extension, so the typed name becomes a .xlsx file
		// that exists on disk.
		device.click(R.id.xlsxRBtn);
		newDocument(device, "报告");
		TestDevice.idleUntil(() -> device.office.path() != null);
		assertEquals(LOCAL + "报告.xlsx", device.office.path());
		assertTrue(new File(LOCAL + "报告.xlsx").exists());
		TestDevice.tool(R.id.exit).performClick();
		device.click(R.id.openpgf);
		TestDevice.idleUntil(() -> device.office.path() != null);
		assertEquals("an open after a new one opens", LOCAL + "测试测试.doc", device.office.path());
	}

	@Test
	public void newDocumentFromTemplate() throws Exception {
		TestDevice device = new TestDevice(true);
		TestDevice.file("server/模板一.doc", "template text");
		device.start("server");
		device.click(R.id.docxRBtn);
		device.click(R.id.btnlocal);
		((Spinner) device.demo.findViewById(R.id.Spinnertemplate)).setSelection(1);
		TestDevice.idle();
		newDocument(device, "合同");
		TestDevice.idleUntil(() -> device.office.path() != null);
		assertEquals(LOCAL + "合同.doc", device.office.path());
		assertEquals("template text", device.office.content());
	}

	@Test
	public void officeEventsReachTheScreen() throws Exception {
		TestDevice device = new TestDevice(true);
		TestDevice.file("localfiles/a.doc", "");
		TestDevice.file("pic.png", "");
		device.start(null);
		device.open("a.doc");
		// A picture broadcast from this app with okflag set inserts the image path into the
		// document.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.kg.broadcast.visibleimg")
				.putExtra("okflag", true).putExtra("imgpath", "/sdcard/pic.png"));
		TestDevice.idle();
		assertEquals("\n[picture] /sdcard/pic.png", device.office.content());
		// Broadcasts sent from another package's context are ignored: the content keeps only the
		// first picture and the toolbar stays.
		Context other = RuntimeEnvironment.getApplication().createPackageContext("cn.wps.moffice_eng", 0);
		other.sendBroadcast(new Intent("cn.kg.broadcast.visibleimg")
				.putExtra("okflag", true).putExtra("imgpath", "/sdcard/other.png"));
		other.sendBroadcast(new Intent("com.almetix.imgpath").putExtra("imgpath", "/sdcard/other.png"));
		other.sendBroadcast(new Intent("com.almetix.iappoffice.home"));
		TestDevice.idle();
		assertEquals("another app's broadcasts are refused", "\n[picture] /sdcard/pic.png", device.office.content());
		assertNotNull(TestDevice.toolbar());
		// Events sent under the office package name; home removes the toolbar, and back is relayed
		// as this app's own back broadcast.
		for (String event : new String[] { ".back", ".save.pic", ".home" }) {
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.wps.moffice_eng" + event));
		}
		TestDevice.idle();
		assertNull("home unbinds the toolbar", TestDevice.toolbar());
		// After these events exactly one receiver is still registered for the save action.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent("cn.wps.moffice_eng.save")).size());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.almetix.iappoffice.back".equals(i.getAction())));
	}
}
