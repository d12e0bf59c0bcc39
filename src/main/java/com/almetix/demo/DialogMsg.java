/*
 * Builds the demo's dialogs: a plain notice, an exit confirmation that finishes the activity, and
 * a name prompt that creates a document under the local files folder. For a template, the download
 * runs on a worker thread, and the list refresh is posted back to the demo activity's UI thread.
 */
package com.almetix.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.almetix.iappoffice.IAppOffice;

import java.io.File;

/**
 * 提示框与新建文档对话框
 */
public class DialogMsg implements constant {
	private Activity mActivity;

	public DialogMsg(Activity activity) {
		mActivity = activity;
	}

	/** 提示信息，只有确定按钮 */
	public void showDialog(String msg) {
		new AlertDialog.Builder(mActivity).setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	/** 确定则退出，取消则关闭对话框 */
	public void showDialog_exit(String msg) {
		new AlertDialog.Builder(mActivity).setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mActivity.finish();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 输入文件名新建文档
	 * 
	 * @param type 0 空白文档，1 以模板 templatename 新建
	 */
	public void showDialog_layout(final int type, final String templatename,
			final MyAdapter adapter, final IAppOfficeDemo demo) {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.iweboffice_dialog, null);
		final EditText editname = (EditText) view.findViewById(R.id.editname);
		new AlertDialog.Builder(mActivity).setTitle(R.string.setname).setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = editname.getText().toString().trim();
						if (name.length() == 0) {
							showDialog("文件名不能为空！");
							return;
						}
						// The name is used as typed and no extension is added here; for a template
						// the file becomes this path plus ".doc", so "report" gives
						// .../localfiles/report.doc.
						final String path = SDCARD_ROOT_PATH + "/localfiles/" + name;
						if (type == 0) {
							demo.newAndOpen(path);
							adapter.setFileData(demo.getData());
							adapter.notifyDataSetChanged();
							return;
						}
						// 模板均为 .doc 文档
						((RadioGroup) demo.findViewById(R.id.rgLayout)).check(R.id.docRBtn);
						// Read on the UI thread before the worker starts, because views must not
						// be touched from the worker.
						final String url = ((EditText) demo.findViewById(R.id.inserturl)).getText().toString();
						new Thread(new Runnable() {
							@Override
							public void run() {
								IAppOffice.downLoad(url, templatename, new File(path + ".doc"));
								// Opening the new document and updating the adapter must happen on
								// the UI thread, so both are posted once downLoad returns.
								demo.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										demo.newAndOpen(path);
										adapter.setFileData(demo.getData());
										adapter.notifyDataSetChanged();
									}
								});
							}
						}).start();
					}
				}).setNegativeButton("取消", null).show();
	}
}
