/*
 * Drives an external office app through its content provider: each operation is one synchronous
 * provider call chosen by method name, and the app's broadcasts are relayed under this library's
 * prefix. A document opens from a local path, or after a download from a server; open records the
 * path, so the app's later save broadcast for that path uploads the file back. Static operations
 * all use the most recently constructed instance, and init registers the relay. The signature flow
 * saves page images, lets the user sign them, and inserts the mark images as comments when the
 * signature-save broadcast arrives.
 */
package com.almetix.iappoffice;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.almetix.iappoffice.file.FileUtil;
import com.almetix.iappoffice.handwrite.AlmeTixView1;
import com.almetix.iappoffice.handwrite.CustomSignature;
import com.velvania.mobileOA.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 移动办公控件：通过办公软件（WPS Office）的 ContentProvider 打开、编辑、保存文档，
 * 并把办公软件的广播转发为 com.almetix.iappoffice.* 广播。
 */
public class IAppOffice implements constant {
	public static final String OFFICE_PACKAGE = "cn.wps.moffice_eng";
	/** 办公软件的接口，每个操作一个方法名，同步调用 */
	public static final String AUTHORITY = OFFICE_PACKAGE + ".iappoffice";
	/** 办公软件的广播：保存、关闭、页面图片已保存、返回键、Home 键 */
	private static final String[] OFFICE_EVENTS = { ".save", ".close", ".save.pic", ".back", ".home" };
	private static final String SIGN_SAVE = "com.almetix.iappoffice.fullsignature.save";

	public static String copyRight;
	/**
	 * The last constructed instance; every static method reads its context and fields, so a call
	 * made before any constructor throws.
	 */
	private static IAppOffice sOffice;

	private Context mContext;
	private boolean isRegistered = false;
	private boolean pgfType, gifCreated;
	private String recordId, fileType, userName, text, fileName, webUrl;
	private int editType = 1;
	/** 当前打开的文档；网络文档保存后上传到 uploadUrl */
	private String openPath, uploadUrl, uploadName;
	private FileUtil signFileUtil;

	public IAppOffice(Context context) {
		// The application context keeps the registered receiver and the static instance from
		// holding an Activity alive.
		mContext = context.getApplicationContext();
		sOffice = this;
	}

	public void setCopyRight(String copyRight) {
		IAppOffice.copyRight = copyRight;
	}

	/** 注册广播转发，重复调用只注册一次 */
	public int init() {
		if (!isRegistered) {
			IntentFilter filter = new IntentFilter(SIGN_SAVE);
			for (String event : OFFICE_EVENTS) {
				filter.addAction(OFFICE_PACKAGE + event);
			}
			mContext.registerReceiver(mReceiver, filter);
			isRegistered = true;
		}
		return 0;
	}

	public void unInit() {
		if (isRegistered) {
			mContext.unregisterReceiver(mReceiver);
			isRegistered = false;
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (SIGN_SAVE.equals(action)) {
				insertSignatures();
				return;
			}
			// Uploads only when the open came from a server, so uploadUrl is set, and only when
			// the saved file is the one this class opened.
			if ((OFFICE_PACKAGE + ".save").equals(action) && uploadUrl != null
					&& openPath.equals(intent.getStringExtra("path"))) {
				// Copied now so that a later open on the main thread cannot change what this
				// upload sends.
				final String url = uploadUrl, name = uploadName, path = openPath;
				// onReceive runs on the main thread, so the network upload goes to a worker.
				new Thread(new Runnable() {
					@Override
					public void run() {
						upLoad(url, name, new File(path));
					}
				}).start();
			}
			// Replaces the office package prefix, so "cn.wps.moffice_eng.save" becomes
			// "com.almetix.iappoffice.save"; the signature action returned earlier, so it never
			// reaches this substring.
			mContext.sendBroadcast(new Intent("com.almetix.iappoffice"
					+ action.substring(OFFICE_PACKAGE.length())));
		}
	};

	public boolean isWPSInstalled() {
		try {
			mContext.getPackageManager().getPackageInfo(OFFICE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void setPGFType(boolean pgfType) {
		this.pgfType = pgfType;
	}

	public void setGifCreated(boolean gifCreated) {
		this.gifCreated = gifCreated;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public void setEditType(int editType) {
		this.editType = editType;
	}

	/**
	 * 打开文档
	 * @param local true 打开本地文件 fileName；false 先从 webUrl 下载记录，保存后上传
	 */
	public void appOpen(boolean local) {
		if (!local) {
			File copy = new File(SDCARD_ROOT_PATH + "/iappoffice", fileName);
			// connect also appends the file name, so webUrl W, record 7 and "a b.doc" request
			// "W?RecordID=7&FileName=a+b.doc"; the copy is saved in the iappoffice folder under
			// the storage root.
			if (!downLoad(webUrl + "?RecordID=" + recordId, fileName, copy)) {
				Log.d("IAppOffice", "download failed: " + fileName);
				return;
			}
			// Passing the server URL and the name makes the save broadcast for this copy upload it
			// to the same URL.
			open(copy.getPath(), webUrl, fileName);
		} else {
			open(fileName, null, null);
		}
	}

	/** 文件不存在时新建，然后打开 */
	public void newAndOpen() {
		File file = new File(fileName);
		try {
			file.getParentFile().mkdirs();
			// createNewFile does nothing to an existing file; a failure is only logged, and
			// opening is still attempted.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		open(fileName, null, null);
	}

	private void open(String path, String url, String name) {
		// When the office app is missing, only a notfind broadcast is sent, and the previously
		// opened path and upload target stay as they were.
		if (!isWPSInstalled()) {
			mContext.sendBroadcast(new Intent("com.almetix.notfind.office"));
			return;
		}
		// Recorded before the call so the receiver can match the save broadcast against this path.
		openPath = path;
		uploadUrl = url;
		uploadName = name;
		// The current setter values are sent with every open, so setters called later affect only
		// the next open.
		Bundle settings = new Bundle();
		settings.putString("userName", userName);
		settings.putString("recordId", recordId);
		settings.putString("fileType", fileType);
		settings.putString("text", text);
		settings.putInt("editType", editType);
		settings.putBoolean("pgf", pgfType);
		settings.putBoolean("gif", gifCreated);
		call("open", path, settings);
	}

	/** 从文档服务器取文件 fileName 存为 dest，与打开网络文档同一请求 */
	public static boolean downLoad(String url, String fileName, File dest) {
		try {
			HttpURLConnection conn = connect(url, fileName);
			// Only HTTP 200 counts as success; any other status returns before dest is written.
			if (conn.getResponseCode() != 200) {
				return false;
			}
			return new FileUtils().write2SDFromInput(dest.getParent(), dest.getName(),
					conn.getInputStream()) != null;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static boolean upLoad(String url, String fileName, File src) {
		try {
			HttpURLConnection conn = connect(url, fileName);
			// Sends the file's raw bytes as the POST body in 1 KB chunks; success again means
			// status 200.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			InputStream in = new FileInputStream(src);
			OutputStream out = conn.getOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
			return conn.getResponseCode() == 200;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static HttpURLConnection connect(String url, String fileName) throws IOException {
		// The name is URL-encoded, so spaces become "+", and it is joined with "&" when the URL
		// already has a query, otherwise with "?"; only the connect timeout is set, at 5 s.
		String name = URLEncoder.encode(fileName, "UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url
				+ (url.contains("?") ? "&" : "?") + "FileName=" + name).openConnection();
		conn.setConnectTimeout(5000);
		return conn;
	}

	/**
	 * Makes a synchronous call on the AUTHORITY content URI. The method string selects the
	 * operation, and the returned Bundle carries any result, such as the "page" value read by
	 * getCurrentPageNum.
	 */
	private static Bundle call(String method, String arg, Bundle extras) {
		return sOffice.mContext.getContentResolver().call(
				Uri.parse("content://" + AUTHORITY), method, arg, extras);
	}

	public void undo() {
		call("undo", null, null);
	}

	public void insertText(String text) {
		call("insertText", text, null);
	}

	public static void insertImage(String path) throws RemoteException {
		call("insertPicture", path, null);
	}

	public static int getCurrentPageNum() {
		return call("getPageNum", null, null).getInt("page");
	}

	public static void enterReviseMode() {
		// The reviser name is the current instance's userName, read at call time.
		call("enterRevise", sOffice.userName, null);
	}

	public static void exitReviseMode() {
		call("exitRevise", null, null);
	}

	public static void acceptAllRevision() {
		call("acceptAll", null, null);
	}

	public static void denyAllRevision() {
		call("denyAll", null, null);
	}

	public static void clearAllComments() {
		call("clearComments", null, null);
	}

	public static void saveAndExit(boolean save) {
		call("saveAndExit", String.valueOf(save), null);
	}

	public static void saveDocumentAs(String path, String format, String readPwd, String writePwd) {
		Bundle extras = new Bundle();
		extras.putString("format", format);
		extras.putString("readPwd", readPwd);
		extras.putString("writePwd", writePwd);
		call("saveAs", path, extras);
	}

	public static void closeDocument() {
		call("close", null, null);
	}

	/**
	 * 全文批注：办公软件把各页存为图片 1.gif … N.gif，然后在页面图片上签名
	 */
	public static void showSignature(Context context, String userName, int page) {
		// Each document gets its own signature folder named after its file, so an opened
		// ".../a.doc" uses ".../iappoffice/sign/a.doc/"; a document must have been opened so that
		// openPath is set.
		FileUtil fileUtil = new FileUtil(SDCARD_ROOT_PATH + "/iappoffice/sign/"
				+ new File(sOffice.openPath).getName());
		// Asks the office app to write 1.gif … N.gif into the folder. This must come before
		// getCompoundBitmap, which reads the page's GIF and falls back to a white page when it is
		// missing.
		call("savePictures", fileUtil.getSignDir(), null);
		CustomSignature signature = new CustomSignature(context, page, userName);
		signature.setFileUtil(fileUtil);
		signature.setGifFlag(sOffice.gifCreated);
		signature.setEditType(sOffice.editType);
		signature.showHandwrite();
		signature.initImageView(fileUtil.getCompoundBitmap(page,
				fileUtil.getSignDir() + page + ".gif", false, 0));
		signature.updateSliderDrawer();
		// Kept for insertSignatures, which runs when the signature-save broadcast arrives.
		sOffice.signFileUtil = fileUtil;
	}

	/** 签名保存后，各页的签名图片作为批注插入文档 */
	private void insertSignatures() {
		// The page count comes from the contiguous GIF files, and each mark image is added as a
		// comment on its page, including marks of hidden signers.
		for (int page = 1; page <= signFileUtil.getPages(); page++) {
			String[] paths = signFileUtil.getAllMarkImgPath(page);
			for (int i = 0; paths != null && i < paths.length; i++) {
				Bundle extras = new Bundle();
				extras.putInt("page", page);
				call("addComment", paths[i], extras);
			}
		}
	}

	/**
	 * 手写签批：笔迹存为 PNG 图片后插入文档
	 */
	public static void showHandwrite(Context context, final String dir) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This window type lets the dialog appear above the office app from a non-Activity
		// context; it requires the overlay permission.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		View view = LayoutInflater.from(context).inflate(R.layout.handwrite, null);
		final AlmeTixView1 canvas = (AlmeTixView1) view.findViewById(R.id.writing_canvas);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving an empty canvas does nothing and keeps the dialog open.
				if (v.getId() == R.id.save && !canvas.isEmpty()) {
					// Named by the current time in milliseconds, so repeated saves do not
					// overwrite each other.
					File file = new File(dir, System.currentTimeMillis() + ".png");
					try {
						OutputStream out = new FileOutputStream(file);
						canvas.exportToBitmap(false, Bitmap.CompressFormat.PNG, false)
								.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.close();
						// Inserted only after the stream is closed, so the file is complete; the
						// dialog closes even when writing fails.
						insertImage(file.getPath());
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.dismiss();
				} else if (v.getId() == R.id.clear) {
					canvas.clear();
				} else if (v.getId() == R.id.close) {
					dialog.dismiss();
				}
			}
		};
		view.findViewById(R.id.save).setOnClickListener(listener);
		view.findViewById(R.id.clear).setOnClickListener(listener);
		view.findViewById(R.id.close).setOnClickListener(listener);
		dialog.setContentView(view);
		dialog.show();
	}
}
