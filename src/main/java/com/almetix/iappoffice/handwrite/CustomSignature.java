/*
 * Runs a full-screen handwriting dialog where a user signs over a rendered document page, moves
 * between pages and shows or hides other signers' marks. Button and checkbox listeners on the UI
 * thread start worker threads. These export the canvas strokes, fit them to a 794×1123 page
 * (1123×794 when typeFlag is 2), and write or merge them into a per-user, per-page file through
 * FileUtil. They then build the composite page image. Workers report back by posting codes to
 * myHandler, which redraws the page, clears the canvas and re-enables the buttons. setFileUtil
 * must be called before showHandwrite, and the GIF, edit-type and orientation setters are read at
 * save time.
 */
package com.almetix.iappoffice.handwrite;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.almetix.iappoffice.IAppOffice;
import com.almetix.iappoffice.R;
import com.almetix.iappoffice.constant;
import com.almetix.iappoffice.file.AnimatedGifEncoder1;
import com.almetix.iappoffice.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CustomSignature implements constant {
	private AlertDialog mDialog;
	private AlmeTixView1 almeTixView;
	private AlmetixSignConfig ksConfig = null;
	private Button penButton;
	private Button okButton;
	private Button clearButton;
	private Button closeButton;
	private Button redoButton;
	private Button undoButton;
	private Button signDeleteBtn;
	private Button preButton;
	private Button nextButton;
	private View view;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private TextView zoomText;
	private Context mContext;
	private SlidingDrawerPanel mSlidingDrawer;
	private LinearLayout linearLayout;
	private LinearLayout listLinearLayout;
	/**
	 * Number of signer checkboxes built by updateSliderDrawer; their ids run from 0 to childCount
	 * - 1, which the show-all cascade relies on.
	 */
	private int childCount;
	private CheckBox showAll;
	private int handwriteType = 0;
	private Button wmButton = null;
	/**
	 * 1 means signing mode with the canvas in front; 0 means zoom/pan mode with the page image in
	 * front.
	 */
	private int scrollFlag = 1;
	private ScaleImageView imgView;
	private ProgressBar progressBar;
	/**
	 * Current 1-based page; the save paths and the composite image are keyed on it.
	 */
	private int page;
	/**
	 * Page count from FileUtil; it stays 0 if FileUtil reports 0, and then the next button always
	 * takes the save-in-place branch.
	 */
	private int pages;
	private Bitmap bitmap = null;
	private String mModel;
	/**
	 * Registered signature file paths for the current page; the save workers search it to decide
	 * between merging and writing fresh.
	 */
	private String[] markImgList;
	private String directory;
	/**
	 * Target file of the running save, shared with writeGif, which reads it instead of taking a
	 * parameter.
	 */
	private String path;
	private String userName;
	private int screenW;
	private int screenH;
	private int imgWidth;
	private int imgHeight;
	private FileUtil fileUtil;
	private boolean isExists = false;
	/**
	 * True while the show-all checkbox cascades to the signer boxes, so their listeners skip their
	 * own bitmap rebuild.
	 */
	private boolean isAll = false;
	/**
	 * Set by the re-sign button; while true, the next save overwrites the page file instead of
	 * merging into it, then resets the flag.
	 */
	private boolean isClear;
	/**
	 * Last state reported by any checkbox, passed to FileUtil when it rebuilds the composite.
	 */
	private boolean isChecked;
	private ArrayList<String> checkedNameList;
	private Bitmap sourceBmp;
	private int typeFlag = 0;// 横向签字还是竖向签字 0 竖向 2 横向
	/**
	 * Message codes for myHandler; SHOW comes first from every worker and one of the HIDE codes
	 * comes last.
	 */
	private final int PROGRESSBAR_SHOW = 1;
	private final int PROGRESSBAR_HIDE = 2;
	private final int PROGRESSBAR_HIDE_UPDATE = 3;
	private final int PROGRESSBAR_HIDE_RESIGN = 4;
	private final int SAVE_BMP_GIF = 5;
	private boolean isGif;
	/**
	 * Set by a save worker when it registered a new path, telling the HIDE case to rebuild the
	 * signer list.
	 */
	private boolean isUpdate;
	private boolean closeAfterSave;
	/**
	 * 1 makes a save also close the dialog and send the save broadcast.
	 */
	private int editType = 0;

	/**
	 * 自定义手写签名对话框
	 * 
	 * @param context
	 * @param num
	 * @param userName
	 */
	public CustomSignature(Context context, int num, String userName) {
		// The dialog is built later in showHandwrite; here only the page, user and flag defaults
		// are stored.
		mContext = context;
		page = num;
		this.userName = userName;
		this.isClear = false;
		this.isChecked = true;
		this.checkedNameList = new ArrayList<String>();
	}

	@SuppressLint("NewApi")
	public void showHandwrite() {
		AlertDialog.Builder dialog;

		// The two-argument Builder constructor is missing on old platforms, hence the fallback to
		// the default theme.
		try {
			dialog = new AlertDialog.Builder(mContext, R.style.processDialog);
		} catch (NoSuchMethodError e) {

			dialog = new AlertDialog.Builder(mContext);
		}
		// Forced to 0 just before the switch, so the pen setup in case 0 is the branch that runs.
		handwriteType = 0;

		mDialog = dialog.create();
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A system-alert window type lets the dialog show from a non-activity context.
		mDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

		view = LayoutInflater.from(mContext).inflate(
				R.layout.handwrite_signature, null);
		wmButton = (Button) view.findViewById(R.id.write_move);
		wmButton.setBackgroundResource(R.drawable.o_bg_zoom);
		wmButton.setOnClickListener(onBtnClickListener);
		zoomText = (TextView) view.findViewById(R.id.zoomText);

		almeTixView = (AlmeTixView1) view.findViewById(R.id.writing_canvas);
		// Pen settings persist in the private "pen_info" preferences; AlmetixSignConfig reads pen
		// size, color and type back by these keys.
		sharedPreferences = mContext.getSharedPreferences("pen_info",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		penButton = (Button) view.findViewById(R.id.btn_pen);
		penButton.setOnClickListener(onBtnClickListener);

		okButton = (Button) view.findViewById(R.id.btn_save);
		okButton.setOnClickListener(onBtnClickListener);

		clearButton = (Button) view.findViewById(R.id.btn_clear);
		clearButton.setOnClickListener(onBtnClickListener);

		closeButton = (Button) view.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(onBtnClickListener);

		redoButton = (Button) view.findViewById(R.id.btn_redo);
		redoButton.setOnClickListener(onBtnClickListener);

		undoButton = (Button) view.findViewById(R.id.btn_undo);
		undoButton.setOnClickListener(onBtnClickListener);
		
		signDeleteBtn = (Button) view.findViewById(R.id.btn_sign_delete);
		signDeleteBtn.setOnClickListener(onBtnClickListener);

		preButton = (Button) view.findViewById(R.id.page_pre);
		preButton.setOnClickListener(onBtnClickListener);

		nextButton = (Button) view.findViewById(R.id.page_next);
		nextButton.setOnClickListener(onBtnClickListener);

		ksConfig = new AlmetixSignConfig(mContext, almeTixView,
				"penMaxSize", "penColor", "penType",
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		float size = ksConfig.getPenMaxSizeFromXML("penMaxSize");
		switch (handwriteType) {
		case 0:
			almeTixView.setPenSize(size);
			almeTixView.setPenColor(ksConfig.getPenColorFromXML("penColor"));
			almeTixView.setPenType(ksConfig
					.getPenTypeFromXML("penType"));
			almeTixView.setAuthorization(null, mContext, IAppOffice.copyRight,
					"2", "", "");
			break;
		default:
			break;
		}

		imgView = (ScaleImageView) view.findViewById(R.id.pageImg);
		
		mSlidingDrawer = (SlidingDrawerPanel) view
				.findViewById(R.id.leftPanel1);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		progressBar.setIndeterminate(false);
		progressBar.setBackgroundColor(Color.argb(0, 128, 128, 128));
		linearLayout = (LinearLayout) view.findViewById(R.id.panelContent);
		showAll = (CheckBox) linearLayout.findViewById(R.id.showAll);
		showAll.setOnCheckedChangeListener(onCheckedChangeListener);
		listLinearLayout = (LinearLayout) linearLayout
				.findViewById(R.id.checkedlist);

		// The content view is set after show(), since AlertDialog builds its window content when
		// first shown.
		mDialog.show();
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.white);
		mDialog.setContentView(view);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = mDialog.getWindow().getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		// Screen width drives initImageView, which fits each page image to the full width.
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;
		Log.d("bb", "dwdw=" + screenW + "dhdh=" + screenH);
		markImgList = getMarkImgPath(page);
		// fileUtil is dereferenced here, so setFileUtil must have been called first or this throws
		// a NullPointerException.
		int number = fileUtil.getPages();
		if (number != 0) {
			pages = number;
		}
	}

	public void refreshDialog() {

	}

	/**
	 * Scales the page uniformly to the screen width. For example, screenW 1080 and a 794×1123 page
	 * give a scale of about 1.36 and a bitmap of about 1080×1527.
	 */
	public void initImageView(Bitmap bmp) {
		Log.d("bb", "initImageView start.");
		Bitmap toProcessBitmap = null;
		imgWidth = bmp.getWidth();
		imgHeight = bmp.getHeight();
		float scale = 1;
		scale = (float) screenW / imgWidth;
		Matrix m = new Matrix();
		m.postScale(scale, scale);
		toProcessBitmap = Bitmap.createBitmap(bmp, 0, 0, imgWidth, imgHeight,
				m, true);
		imgView.setImageBitmap(toProcessBitmap);
		Log.d("bb", "initImageView end.");
	}

	private View.OnClickListener onBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.d("bb", "gurrent page is " + page + ", count is " + pages);
			if (v.getId() == R.id.btn_pen) {
				ksConfig.showSettingWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			} else if (v.getId() == R.id.btn_save) {
					setButtonsEnabled(false);
					// With editType 1 the dialog closes and the broadcast goes out once the save
					// thread has finished (at once when there is nothing to save).
					closeAfterSave = editType == 1 && !almeTixView.isEmpty();
					saveToGif();
					if(editType == 1 && !closeAfterSave){
						closeDialog();
					}
			} else if (v.getId() == R.id.btn_clear) {
				almeTixView.clear();
			} else if (v.getId() == R.id.btn_close) {
				mDialog.dismiss();
			} else if (v.getId() == R.id.btn_redo) {
				almeTixView.redo();
			} else if (v.getId() == R.id.btn_undo) {
				almeTixView.undo();
			} else if (v.getId() == R.id.write_move) {
				// Toggles between signing and zooming. Switching to zoom clears unsaved strokes,
				// because the page matrix changes and stroke positions would no longer match.
				if (scrollFlag == 0) {
					scrollFlag = 1;
					zoomText.setText(R.string.zoom_text);
					wmButton.setBackgroundResource(R.drawable.o_bg_zoom);
					imgView.setFlag(true);
					mSlidingDrawer.setVisibility(View.VISIBLE);
					almeTixView.bringToFront();
					mSlidingDrawer.bringToFront();
				} else {
					scrollFlag = 0;
					zoomText.setText(R.string.sign_text);
					wmButton.setBackgroundResource(R.drawable.o_bg_sign);
					imgView.bringToFront();
					mSlidingDrawer.setVisibility(View.GONE);
					//放大缩小操作前，清空kingGridView中保存的签字图片
					almeTixView.clear();
					imgView.setFlag(true);
				}
			} else if (v.getId() == R.id.btn_sign_delete) {
				// Re-sign: with isClear set, the rebuilt composite leaves out this user's existing
				// mark, and the next save overwrites instead of merging.
				setButtonsEnabled(false);
				isClear = true;
				//清空重签时，清空kingGridView中保存的签字图片
				almeTixView.clear();
				updateReSignBitmap();
			} else if (v.getId() == R.id.page_pre) {
				// On the first page, previous saves the strokes in place instead of moving; next
				// does the same on the last page.
				if (page <= 1) {
					page = 1;
					saveToGif();
				} else {
					// updateImageView saves the current page's strokes before switching, so
					// leaving a page does not lose them.
					updateImageView(page - 1);
				}
			} else if (v.getId() == R.id.page_next) {
				if (page >= pages) {
					page = pages;
					saveToGif();
				} else {
					updateImageView(page + 1);
				}
			}
		}

	};

	/**
	 * Each widget is toggled separately; any exception is logged, and the remaining widgets after
	 * the failing one keep their state.
	 */
	private void setButtonsEnabled(boolean isEnabled) {
		try {
			penButton.setEnabled(isEnabled);
			okButton.setEnabled(isEnabled);
			clearButton.setEnabled(isEnabled);
			closeButton.setEnabled(isEnabled);
			redoButton.setEnabled(isEnabled);
			undoButton.setEnabled(isEnabled);
			signDeleteBtn.setEnabled(isEnabled);
			preButton.setEnabled(isEnabled);
			nextButton.setEnabled(isEnabled);
			wmButton.setEnabled(isEnabled);
			linearLayout.setEnabled(isEnabled);
		} catch (Exception e) {
			Log.d("bb", "exception=" + e.toString());
			e.printStackTrace();
		}
	}

	private void closeDialog() {
		Intent broadcastIntent = new Intent();
		// Listeners elsewhere learn about a finished full-screen signature through this broadcast
		// action.
		broadcastIntent.setAction("com.almetix.iappoffice.fullsignature.save");
		mContext.sendBroadcast(broadcastIntent);
		mDialog.dismiss();
	}

	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
			// Buttons stay disabled until the worker started by updateCheckedBitmap posts
			// PROGRESSBAR_HIDE_RESIGN.
			setButtonsEnabled(false);
			isChecked = isCheck;
			String markName = buttonView.getText().toString();
			int id = buttonView.getId();
			// Only individual signer boxes are recorded in FileUtil; the show-all box just drives
			// the others.
			if (id != R.id.showAll)
				fileUtil.updateCheckedList(markName, isChecked);
			if (!isAll) {
				updateCheckedBitmap(markName, id);
				if (id == R.id.showAll) {
					// Signer boxes are found by their list-index ids. The user's own box has no
					// such id, so it is skipped. With isAll set, each box's listener still records
					// its state but does not start another rebuild.
					for (int i = 0; i < childCount; i++) {
						isAll = true;
						CheckBox cb = (CheckBox) listLinearLayout
								.findViewById(i);
						if (cb != null) {
							cb.setChecked(isChecked);
						}
					}
					isAll = false;
				}

			}
		}

	};

	/**
	 * myHandler was created on the thread that built this object, so posting to it moves view
	 * updates off the worker threads.
	 */
	private void sendMsgToHandler(int message) {
		Message msg = new Message();
		msg.what = message;
		myHandler.sendMessage(msg);
	}

	/**
	 * The parameter is the target page while CustomSignature.this.page is still the page being
	 * left; the field is switched only after the old page is saved and the new composite is built.
	 */
	private synchronized void updateImageView(final int page) {
		setButtonsEnabled(false);
		new Thread(new Runnable() {
			public void run() {
				sendMsgToHandler(PROGRESSBAR_SHOW);
				if (almeTixView.isEmpty()) {
					setButtonsEnabled(true);
				} else {
					// For example, userName "u" on page 3 gives a file name ending in "u3.gif"
					// under the signature directory.
					path = directory + userName + CustomSignature.this.page
							+ ".gif";
					bitmap = almeTixView.exportToBitmap(false,
							Bitmap.CompressFormat.PNG, false);
					if (markImgList != null) {
						boolean flag = false;
						// The path counts as existing only if it matches one of the current page's
						// registered paths exactly; a null list counts as not existing.
						for (int i = 0; i < markImgList.length; i++) {
							if (markImgList[i] != null
									&& markImgList[i].equals(path)) {
								flag = true;
							}
						}
						if (flag)
							isExists = true;
						else
							isExists = false;
					} else {
						isExists = false;
					}
					Log.d("bb", "11=" + String.valueOf(bitmap));
					// An existing file is decoded and combined with the new strokes by
					// FileUtil.createBmp, so earlier strokes on the page are kept.
					if (isExists && !isClear) {
						bitmap = getScaledImage(bitmap);
						Bitmap oBmp = BitmapFactory.decodeFile(path);
						bitmap = fileUtil.createBmp(oBmp, bitmap);
						if (isGif) {
							writeGif(bitmap);
						} else {
							try (FileOutputStream out = new FileOutputStream(path)) {
								Log.d("bb", "isExists true 11=" + String.valueOf(bitmap));
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						bitmap = getScaledImage(bitmap);
						Log.d("bb", "24=" + String.valueOf(bitmap));
						if (isGif) {
							writeGif(bitmap);
						} else {
							try (FileOutputStream out = new FileOutputStream(path)) {
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// A path is registered only on its first save, once its file is written.
						// isUpdate tells the handler to rebuild the name list.
						if (!isExists && new File(path).exists()) {
							fileUtil.markImagePath(path, userName,
									CustomSignature.this.page);
							isUpdate = true;
						} else {
							isUpdate = false;
						}
						if (isClear) {
							isClear = false;
						}
					}
				}
				// The target page's background image is named by the page number alone, without
				// the user name.
				String pagePath = directory + page + ".gif";
				Log.d("bb", "pagePath=" + pagePath);
				sourceBmp = fileUtil.getCompoundBitmap(page, pagePath, false,
						typeFlag);
				markImgList = getMarkImgPath(page);
				CustomSignature.this.page = page;
				Log.d("bb", "updateImageView page= " + CustomSignature.this.page);
				sendMsgToHandler(PROGRESSBAR_HIDE_UPDATE);
			}
		}).start();
	}

	/**
	 * Maps canvas strokes into page coordinates. The page size is divided by the bitmap width, the
	 * view's zoom is undone, and the pan is shifted. With a 1080-wide bitmap, scale is 794/1080 ≈
	 * 0.735; at zoom 2 with translation -540, strokes shrink by about 0.368 and are drawn at x ≈
	 * 270 × 0.735 ≈ 198.5.
	 */
	private Bitmap getScaledImage(Bitmap bitmap) {
		Log.d("bb", "Scaled Image start.");
		float[] f = new float[9];
		imgView.getImageMatrix().getValues(f);
		Log.d("bb", "s=" + f[Matrix.MSCALE_X] + "x=" + f[Matrix.MTRANS_X]
				+ "y=" + f[Matrix.MTRANS_Y]);
		Matrix m = new Matrix();
		float scale = 1;
		int w = 794;
		int h = 1123;
		if (typeFlag == 2) {
			w = 1123 ;
			h =794;
		}
		float xw = bitmap.getWidth();
		scale = w / xw;
		// The x scale is used for both axes, so the page view is assumed to zoom uniformly.
		m.postScale(scale * (1 / f[Matrix.MSCALE_X]), scale
				* (1 / f[Matrix.MSCALE_X]));
		// The absolute value is taken, so a negative pan translation becomes a positive draw
		// offset.
		float xz = Math.abs(f[Matrix.MTRANS_X] / f[Matrix.MSCALE_X] * scale);
		float y = Math.abs(f[Matrix.MTRANS_Y] / f[Matrix.MSCALE_X] * scale);
		Log.d("bb", "xz=" + xz + ", y=" + y);
		Log.d("bb", "ww=" + bitmap.getWidth() + ", hh=" + bitmap.getHeight());
		Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Bitmap newb1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), m, true);
		Canvas cv = new Canvas(newb);
		cv.drawBitmap(newb1, xz, y, null);
		cv.save(Canvas.ALL_SAVE_FLAG);
		// Restores the Canvas matrix/clipRegion
		cv.restore();
		Log.d("bb", "Scaled Image end.");
		return newb;
	}

	@SuppressLint("NewApi")
	private synchronized void saveToGif() {
		// An empty canvas starts no worker, so no progress messages are sent.
		if (almeTixView.isEmpty()) {
			setButtonsEnabled(true);
		} else {
			// path is computed on the calling thread, before the worker starts, from the page
			// current at the click.
			path = directory + userName + page + ".gif";
			Log.d("bb", "saveToGif bengin page path=" + path);
			Runnable saveRun = new Runnable() {
				public void run() {
					sendMsgToHandler(PROGRESSBAR_SHOW);
					bitmap = almeTixView.exportToBitmap(false,
							Bitmap.CompressFormat.PNG, false);
					if (markImgList != null) {
						boolean flag = false;
						for (int i = 0; i < markImgList.length; i++) {
							if (markImgList[i] != null
									&& markImgList[i].equals(path)) {
								flag = true;
							}
						}
						if (flag)
							isExists = true;
						else
							isExists = false;
					} else {
						isExists = false;
					}
					Log.d("bb", "11=" + String.valueOf(bitmap));
					if (isExists && !isClear) {
						bitmap = getScaledImage(bitmap);
						Bitmap oBmp = BitmapFactory.decodeFile(path);
						bitmap = fileUtil.createBmp(oBmp, bitmap);
						if (isGif) {
							writeGif(bitmap);
						} else {
							try (FileOutputStream out = new FileOutputStream(path)) {
								Log.d("bb", "isExists true 11=" + String.valueOf(bitmap));
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						bitmap = getScaledImage(bitmap);
						Log.d("bb", "24=" + String.valueOf(bitmap));
						if (isGif) {
							writeGif(bitmap);
						} else {
							try (FileOutputStream out = new FileOutputStream(path)) {
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (!isExists && new File(path).exists()) {
							fileUtil.markImagePath(path, userName, page);
							// The list is refreshed right away so that a second save of the same
							// page merges instead of registering again.
							markImgList = getMarkImgPath(page);
							isUpdate = true;
						} else {
							isUpdate = false;
						}
						if (isClear) {
							isClear = false;
						}
					}
					// By this point isClear is false on both branches, so the composite includes
					// this user's saved mark again.
					sourceBmp = fileUtil.getReSignBitmap(page, userName,
							isChecked, isClear);
					// A copy of the composite is written to the app cache directory as PNG data
					// under a .gif name.
					try (FileOutputStream out = new FileOutputStream(
							new File(mContext.getCacheDir(), "sssss.gif"))) {
						sourceBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
					} catch (IOException e) {
						e.printStackTrace();
					}
					sendMsgToHandler(PROGRESSBAR_HIDE);
				}
			};
			Thread thread = new Thread(saveRun);
			thread.start();
		}
	}

	/**
	 * Writes a single-frame GIF to the field path, with black made transparent so only the strokes
	 * stay opaque.
	 */
	private synchronized void writeGif(Bitmap bitmap) {
		AnimatedGifEncoder1 encoder = new AnimatedGifEncoder1();
		encoder.setTransparent(Color.BLACK);
		encoder.start(path);
		encoder.addFrame(bitmap);
		encoder.finish();
	}

	/**
	 * SHOW blocks drawing while a worker runs. HIDE and HIDE_UPDATE clear the canvas because its
	 * strokes are now in the file. RESIGN leaves the canvas untouched.
	 */
	final Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			Log.d("bb", "myHandler handleMessage");
			switch (msg.what) {
			case PROGRESSBAR_SHOW:
				progressBar.bringToFront();
				progressBar.setVisibility(View.VISIBLE);
				almeTixView.setCanDraw(false);
				Log.d("bb", "progressBar show");
				break;
			// PROGRESSBAR_HIDE ends a save: the signer list is rebuilt only when a new path was
			// registered, and a pending close runs after the buttons are re-enabled.
			case PROGRESSBAR_HIDE:
				if (isUpdate) {
					updateSliderDrawer();
				}
				if (sourceBmp != null) {
					imgView.setFlag(true);
					initImageView(sourceBmp);
				}
				progressBar.setVisibility(View.GONE);
				almeTixView.clear();
				almeTixView.setCanDraw(true);
				setButtonsEnabled(true);
				if (closeAfterSave) {
					closeAfterSave = false;
					closeDialog();
				}
				Log.d("bb", "progressBar gone");
				break;
			case PROGRESSBAR_HIDE_UPDATE:
				if (sourceBmp != null) {
					imgView.setFlag(true);
					initImageView(sourceBmp);
					updateSliderDrawer();
					// Checking show-all fires its listener only if it was unchecked, which then
					// rebuilds the composite with every signer shown.
					showAll.setChecked(true);
				}
				progressBar.setVisibility(View.GONE);
				almeTixView.clear();
				almeTixView.setCanDraw(true);
				setButtonsEnabled(true);
				Log.d("bb", "progressBar gone update");
				break;
			case PROGRESSBAR_HIDE_RESIGN:
				// The re-sign and checkbox workers end here; the canvas is not cleared, so unsaved
				// strokes survive a visibility change.
				if (sourceBmp != null) {
					imgView.setFlag(true);
					initImageView(sourceBmp);
				}
				progressBar.setVisibility(View.GONE);
				almeTixView.setCanDraw(true);
				setButtonsEnabled(true);
				Log.d("bb", "progressBar gone resign");
				break;
			case SAVE_BMP_GIF:
				if (bitmap != null) {
					writeGif(bitmap);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	private synchronized void updateCheckedBitmap(final String markname,
			final int id) {
		// A local class holds the name and id, so each thread works with the values of its own
		// click.
		class MyRunnable implements Runnable {
			private String name;
			private int id;

			public MyRunnable(String name, int id) {
				this.name = name;
				this.id = id;
			}

			public void run() {
				sendMsgToHandler(PROGRESSBAR_SHOW);
				sourceBmp = fileUtil.getCheckedBitmap(page, userName, isChecked,
						isClear, name, id);
				sendMsgToHandler(PROGRESSBAR_HIDE_RESIGN);
			}

		}
		new Thread(new MyRunnable(markname, id)).start();
	}

	private synchronized void updateReSignBitmap() {
		new Thread(new Runnable() {
			public void run() {
				sendMsgToHandler(PROGRESSBAR_SHOW);
				// isClear is true here when the re-sign button started this worker.
				sourceBmp = fileUtil.getReSignBitmap(page, userName, isChecked,
						isClear);
				sendMsgToHandler(PROGRESSBAR_HIDE_RESIGN);
			}
		}).start();
	}

	public void updateSliderDrawer() {
		// The list is emptied and childCount zeroed first, so an empty or null name list leaves no
		// stale boxes or ids for the show-all cascade.
		listLinearLayout.removeAllViewsInLayout();
		childCount = 0;
		checkedNameList = fileUtil.getCheckNameList();
		if (checkedNameList == null || checkedNameList.isEmpty())
			return;
		int size = checkedNameList.size();
		for (int i = 0; i < size; i++) {
			CheckBox cb = new CheckBox(mDialog.getContext());
			cb.setText(checkedNameList.get(i));
			cb.setChecked(true);
			cb.setTextColor(Color.BLACK);
			// The user's own entry stays checked and disabled and gets no index id, so show-all
			// cannot hide it.
			if (checkedNameList.get(i).equals(userName)) {
				cb.setEnabled(false);
			} else {
				cb.setId(i);
			}
			cb.setOnCheckedChangeListener(onCheckedChangeListener);
			listLinearLayout.addView(cb);
		}
		childCount = size;
	}

	public void setFileUtil(FileUtil fileUtil) {
		this.fileUtil = fileUtil;
		// The signature directory is cached here, and every save path is built from it.
		this.directory = fileUtil.getSignDir();
	}

	private String[] getMarkImgPath(int page) {
		// Returns null when no FileUtil is set; the save workers treat null as no registered
		// paths.
		return fileUtil == null ? null : fileUtil.getAllMarkImgPath(page);
	}

	public void setGifFlag(boolean isGif) {
		this.isGif = isGif;
	}
	public void setEditType(int editType){
		this.editType = editType;
	}
	/**
	 * 2 selects landscape, a 1123×794 page; any other value gives portrait, 794×1123. The value is
	 * also passed to getCompoundBitmap.
	 */
	public void setTypeFlag(int typeFlag){
		this.typeFlag = typeFlag;
	}
}
