/*
 * Shows a dialog that browses the file system from "/", listing folders plus files ending in png,
 * jpg, bmp, jpeg or gif. selectPicture inflates the layout and calls getFileDir, which rebuilds
 * the parallel items and paths lists and rebinds the adapter and click listener for each directory
 * shown. Tapping a folder opens it. Tapping an image, or later double-tapping that row's text,
 * broadcasts the path under action "com.almetix.imgpath" and closes the dialog.
 */
package com.almetix.fileselect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.almetix.common.constant;
import com.almetix.core.PublicFunc;
import com.almetix.demo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomFileManager implements constant {

	private Context mContext;
	private AlertDialog imgDialog;
	private List<String> items = null;
	/**
	 * Index-aligned with items: list position i opens or sends paths.get(i).
	 */
	private List<String> paths = null;
	private String rootPath = "/";
	private String curPath = "/";
	/**
	 * Holds the constructor's path until a picked file's path overwrites it; this is the value
	 * broadcast.
	 */
	private String filepath;

	private TextView mPath;
	private ListView listView;
	private ImageView imgviewIcon;
	private TextView imgTextView;
	private Button buttonConfirm;
	private GridView mGridView;
	private Adapter adapter;
	
	public CustomFileManager(Context context, String path) {
		mContext = context;
		filepath = path;
	}
	
	/**
	 * 创建文件选择对话框，用于选择图片
	 */
	public void selectPicture() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.fileselect, null);
		listView = (ListView) view.findViewById(R.id.list);
		mPath = (TextView) view.findViewById(R.id.mPath);
		// listView and mPath must be assigned first, because getFileDir writes to both.
		getFileDir(rootPath);
		imgDialog = builder.create();

		imgDialog.setView(view, 0, 0, 0, 0);
		// A system-alert window can appear without an activity window, and on Android this needs
		// the overlay permission.
		imgDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		imgDialog.show();
		// Set after show so that touches outside the dialog cannot dismiss it.
		imgDialog.setCanceledOnTouchOutside(false);

	}
	
	/**
	 * 列出目录中的子项和图片文件
	 * @param filePath
	 */
	private void getFileDir(String filePath) {
		mPath.setText(filePath);
		items = new ArrayList<String>();
		paths = new ArrayList<String>();
		File fileAll = new File(filePath);
		File[] files = fileAll.listFiles();
		// 根目录无返回上级选项
		if (!filePath.equals(rootPath)) {
			items.add("b1");
			paths.add(rootPath);
			items.add("b2");
			paths.add(fileAll.getParent());
		}
		// 列出文件夹以及格式为PNG/JPG/BMP/JPEG/GIF的图片
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			String name = file.getName();
			int dot=name.lastIndexOf('.');
			String ext = "";
			// With dot at 0 or -1 (".jpg" or "README"), ext stays empty, so such a file is listed
			// only if it is a directory.
			if ((dot >0)) {
				ext = PublicFunc.getExtensionName(name);
			}
			Log.d("ext：",ext + "   filepath : " 	+ file + dot);
			if ((file.isDirectory() || (ext.equals("png") || ext.equals("jpg")
					    || ext.equals("bmp") || ext.equals("jpeg")|| ext.equals("gif")))) {
				items.add(file.getName());
				paths.add(file.getPath());
			}
		}
		// Rebound on every directory change; the listener reads the paths field, which now holds
		// this directory's list.
		listView.setAdapter(new MyAdapter(mContext, items, paths));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				imgviewIcon = (ImageView) view.findViewById(R.id.icon);
				imgTextView = (TextView) view.findViewById(R.id.text);
				File file = new File(paths.get(position));
				if (file.isDirectory()) {
					curPath = paths.get(position);
					try {
						// An empty folder is not opened and the list stays as it is. An exception
						// from listing is swallowed the same way.
						if (file.listFiles().length > 0){
							getFileDir(paths.get(position));
						}
					} catch (Exception e) {
					}

				}else{
					filepath = file.toString();
					//通过文件的后缀名判断是否是PNG/JPG/BMP/JPEG/GIF图片
					String ext = PublicFunc.getExtensionName(filepath);
					if (ext.equals("png") || ext.equals("jpg")
						    || ext.equals("bmp") || ext.equals("jpeg")
						    || ext.equals("gif")) {
						Intent intent = new Intent("com.almetix.imgpath");
						intent.putExtra("imgpath", filepath);
						Log.d("bb",filepath);
						// Lets the broadcast reach receivers in apps that are in the stopped
						// state.
						intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
						mContext.sendBroadcast(intent);
						imgDialog.dismiss();
					}
				}
				
				//add the click listener to the text
				imgTextView.setOnTouchListener(new View.OnTouchListener() {
					private long first = 0;
					private long second = 0;
					private int count=0;
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Only an image row sends; a folder row's text does nothing.
						if(event.getAction()==MotionEvent.ACTION_DOWN && file.isFile()){
							count++;
							if(count==1){
								first = System.currentTimeMillis();
							}else if(count==2){
								second = System.currentTimeMillis();
								// Downs at 1000 and 1400 ms differ by 400, so the path is sent. At
								// 1000 and 1700 ms, the second tap becomes the new first tap.
								if(second-first <= 500){
									count=0;
									first=0;
									second=0;
									// 双击时发送图片路径
									Intent intent = new Intent("com.almetix.imgpath");
									intent.putExtra("imgpath", filepath);
									Log.d("bb",filepath);
									intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
									mContext.sendBroadcast(intent);
									imgDialog.dismiss();
								}else{
									// 间隔过长，本次点击作为新的第一次点击
									count=1;
									first=second;
								}
							}

						}
						// Returns false so the touch still reaches the list's own click handling.
						return false;
					}
				});
			}
		});
	}
	

}
