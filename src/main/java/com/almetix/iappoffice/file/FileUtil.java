/*
 * Stores and composes the page signatures for one document folder. Marks are appended to a text
 * file and reread on every query, so every instance on the same folder sees the same marks; the
 * set of hidden signers lives only in this object. Callers use getCompoundBitmap when the page
 * changes, then getReSignBitmap or getCheckedBitmap as signers are cleared or shown, and each
 * returns a new bitmap with a white background.
 */
package com.almetix.iappoffice.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.almetix.iappoffice.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;

/*
 * 签字目录：页面图 <页码>.gif；签字图记录在 marks.txt，每行 "页码\t签字人\t路径"；
 * 隐藏的签字人只存于内存。合成图 = 页面图（无则白页）+ 该页显示中的签字图。
 */
public class FileUtil {
	private String signDir;
	private File marksFile;
	private HashSet<String> hidden = new HashSet<String>();
	/**
	 * Only chooses the size of the blank page used when the page image cannot be decoded.
	 */
	private int typeFlag = 0;// 0 竖向 794x1123，2 横向 1123x794

	public FileUtil(String signDir) {
		// The trailing slash lets later code append a name such as "3.gif" directly.
		this.signDir = signDir.endsWith("/") ? signDir : signDir + "/";
		new File(this.signDir).mkdirs();
		marksFile = new File(this.signDir, "marks.txt");
	}

	public String getSignDir() {
		return signDir;
	}

	/* 页数：1.gif、2.gif ... 连续存在的页面图个数 */
	public int getPages() {
		// Stops at the first gap, so 1.gif, 2.gif and 4.gif count as 2 pages; the count is zero
		// when 1.gif is missing.
		int n = 0;
		while (new File(signDir + (n + 1) + ".gif").exists())
			n++;
		return n;
	}

	private synchronized ArrayList<String[]> readMarks() {
		ArrayList<String[]> list = new ArrayList<String[]>();
		if (!marksFile.exists())
			return list;
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(
					new FileInputStream(marksFile), "UTF-8"));
			String line;
			while ((line = r.readLine()) != null) {
				// Limit 3 keeps any tab inside the path; lines with fewer fields are skipped, and
				// a read error returns the lines read so far.
				String[] m = line.split("\t", 3);
				if (m.length == 3)
					list.add(m);
			}
			r.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public synchronized void markImagePath(String path, String userName, int page) {
		String p = String.valueOf(page);
		// An identical page, signer and path triple is not written twice; the same path for
		// another page or signer is written.
		for (String[] m : readMarks()) {
			if (m[0].equals(p) && m[1].equals(userName) && m[2].equals(path))
				return;
		}
		try {
			Writer w = new OutputStreamWriter(new FileOutputStream(marksFile,
					true), "UTF-8");
			w.write(p + "\t" + userName + "\t" + path + "\n");
			w.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String[] getAllMarkImgPath(int page) {
		ArrayList<String> list = new ArrayList<String>();
		for (String[] m : readMarks()) {
			if (m[0].equals(String.valueOf(page)))
				list.add(m[2]);
		}
		// Includes marks of hidden signers; hiding affects only the composed bitmaps.
		return list.toArray(new String[list.size()]);
	}

	public ArrayList<String> getCheckNameList() {
		ArrayList<String> names = new ArrayList<String>();
		for (String[] m : readMarks()) {
			// Lists each signer once, in the order of their first mark.
			if (!names.contains(m[1]))
				names.add(m[1]);
		}
		return names;
	}

	public synchronized void updateCheckedList(String name, boolean checked) {
		if (checked)
			hidden.remove(name);
		else
			hidden.add(name);
	}

	public Bitmap createBmp(Bitmap src, Bitmap sig) {
		if (src == null)
			return sig;
		Bitmap b = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawBitmap(src, 0, 0, null);
		if (sig != null)
			c.drawBitmap(sig, 0, 0, null);
		return b;
	}

	/* 换页时用：全部签字人重新显示（CustomSignature 换页后勾选框全部重建为勾选）；b 总传 false，不使用 */
	public Bitmap getCompoundBitmap(int page, String pagePath, boolean b,
			int typeFlag) {
		this.typeFlag = typeFlag;
		synchronized (this) {
			hidden.clear();
		}
		return compose(page, pagePath, null);
	}

	/* isClear 时不画签字人自己的签字（清空重签）；isChecked 不使用，显示与否看 updateCheckedList */
	public Bitmap getReSignBitmap(int page, String userName, boolean isChecked,
			boolean isClear) {
		// isClear leaves out every mark of userName on this page, including marks made earlier.
		return compose(page, signDir + page + ".gif", isClear ? userName : null);
	}

	/* id 为 showAll 时全部显示或只留签字人自己；其它勾选已经 updateCheckedList */
	public Bitmap getCheckedBitmap(int page, String userName, boolean isChecked,
			boolean isClear, String name, int id) {
		if (id == R.id.showAll) {
			synchronized (this) {
				hidden.clear();
				if (!isChecked) {
					// Unchecking showAll hides everyone but the current user: marks by A, B and C
					// with userName B leave A and C hidden.
					hidden.addAll(getCheckNameList());
					hidden.remove(userName);
				}
			}
		}
		return getReSignBitmap(page, userName, isChecked, isClear);
	}

	/* 页面图（无则白页）上画出该页显示中的签字图，签字图缩放到页面大小 */
	private synchronized Bitmap compose(int page, String pagePath, String skipUser) {
		Bitmap src = pagePath == null ? null : BitmapFactory.decodeFile(pagePath);
		// Without a decodable page image the page is white at 794x1123, or 1123x794 when typeFlag
		// is 2; otherwise the image sets the size.
		int w = typeFlag == 2 ? 1123 : 794;
		int h = typeFlag == 2 ? 794 : 1123;
		if (src != null) {
			w = src.getWidth();
			h = src.getHeight();
		}
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.WHITE);
		if (src != null)
			c.drawBitmap(src, 0, 0, null);
		Rect r = new Rect(0, 0, w, h);
		for (String[] m : readMarks()) {
			if (!m[0].equals(String.valueOf(page)) || hidden.contains(m[1])
					|| m[1].equals(skipUser))
				continue;
			Bitmap sig = BitmapFactory.decodeFile(m[2]);
			if (sig != null)
				c.drawBitmap(sig, null, r, null);
		}
		return b;
	}
}
