/*
 * Takes each IAppOffice call through ContentProvider.call as a method name, one string argument
 * and a Bundle. Save, picture and close events go out as broadcasts named after the package; the
 * query, insert, update and delete methods do nothing.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the office app (WPS Office for Android, package cn.wps.moffice_eng), which cannot be
 * had here. It is no word processor: it keeps one open document as plain UTF-8 text, with the
 * pending revisions, pictures and annotations that the calls of IAppOffice add, and an undo history.
 * Saving writes the text, then one line per pending revision, picture and annotation.
 */
public class OfficeProvider extends ContentProvider {
	static final String PACKAGE = "cn.wps.moffice_eng";
	/** characters per page of the page count */
	static final int PAGE_CHARS = 1000;

	private String path;
	private Bundle settings;
	private boolean revising;
	private StringBuilder text = new StringBuilder();
	private List<String> revisions = new ArrayList<String>();
	private List<String> pictures = new ArrayList<String>();
	private List<String> annotations = new ArrayList<String>();
	private final List<Object[]> history = new ArrayList<Object[]>();

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle result = new Bundle();
		switch (method) {
		case "open":
			path = arg;
			settings = extras;
			revising = false;
			history.clear();
			revisions.clear();
			pictures.clear();
			annotations.clear();
			text = new StringBuilder(read(new File(arg)));
			break;
		case "insertText":
			remember();
			if (revising) {
				revisions.add(arg);
			} else {
				text.append(arg);
			}
			break;
		case "insertPicture":
			remember();
			pictures.add(arg);
			break;
		case "addComment":
			remember();
			annotations.add(arg);
			break;
		case "clearComments":
			remember();
			annotations.clear();
			break;
		case "enterRevise":
			revising = true;
			break;
		case "exitRevise":
			revising = false;
			break;
		case "acceptAll":
			remember();
			for (String revision : revisions) {
				text.append(revision);
			}
			revisions.clear();
			break;
		case "denyAll":
			remember();
			revisions.clear();
			break;
		case "undo":
			if (!history.isEmpty()) {
				Object[] state = history.remove(history.size() - 1);
				text = (StringBuilder) state[0];
				revisions = list(state[1]);
				pictures = list(state[2]);
				annotations = list(state[3]);
			}
			break;
		case "getPageNum":
			// This always answers 1, whatever the text length; the picture count used by
			// savePictures comes from pages() instead.
			result.putInt("page", 1);
			break;
		case "savePictures":
			savePictures(arg);
			break;
		case "saveAs":
			write(arg);
			break;
		case "saveAndExit":
			if (Boolean.parseBoolean(arg)) {
				write(path);
				event(".save");
			}
			close();
			break;
		case "close":
			close();
			break;
		default:
			throw new IllegalArgumentException("unknown call " + method);
		}
		return result;
	}

	/** The open document as save writes it; null when none is open. */
	public String content() {
		if (path == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(text);
		for (String revision : revisions) {
			out.append("\n[revision] ").append(revision);
		}
		for (String picture : pictures) {
			out.append("\n[picture] ").append(picture);
		}
		for (String annotation : annotations) {
			out.append("\n[annotation] ").append(annotation);
		}
		return out.toString();
	}

	public String path() {
		return path;
	}

	/** The settings that came with the open call. */
	public Bundle settings() {
		return settings;
	}

	public int pages() {
		// This is 1 + length / 1000, so 0 to 999 characters give 1 page and 2500 characters give
		// 3.
		return 1 + text.length() / PAGE_CHARS;
	}

	private void remember() {
		history.add(new Object[] { new StringBuilder(text), new ArrayList<String>(revisions),
				new ArrayList<String>(pictures), new ArrayList<String>(annotations) });
	}

	@SuppressWarnings("unchecked")
	private static List<String> list(Object o) {
		return (List<String>) o;
	}

	private void close() {
		String closed = path;
		path = null;
		if (closed != null) {
			event(".close");
		}
	}

	private void event(String event) {
		getContext().sendBroadcast(new Intent(PACKAGE + event).putExtra("path", path));
	}

	/** Pages as plain white 794x1123 pictures 1.gif … N.gif (PNG data). */
	private void savePictures(String dir) {
		new File(dir).mkdirs();
		Bitmap page = Bitmap.createBitmap(794, 1123, Bitmap.Config.ARGB_8888);
		page.eraseColor(Color.WHITE);
		for (int i = 1; i <= pages(); i++) {
			try (OutputStream out = new FileOutputStream(new File(dir, i + ".gif"))) {
				page.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		event(".save.pic");
	}

	private void write(String target) {
		try {
			File file = file(target);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), content().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** A relative path starts at the device's root, which here is the external storage's parent. */
	static File file(String target) {
		File file = new File(target);
		return file.isAbsolute() ? file : new File(Environment.getExternalStorageDirectory().getParentFile(), target);
	}

	private static String read(File file) {
		try {
			return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
