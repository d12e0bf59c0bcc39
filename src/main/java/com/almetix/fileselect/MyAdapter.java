/*
 * Feeds the file picker list from two parallel lists: items holds the display text and paths holds
 * the file at the same position. The markers "b1" and "b2" become the back-to-root and
 * up-one-level rows; every other row shows a folder or a picture icon.
 */
package com.almetix.fileselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almetix.demo.R;

import java.io.File;
import java.util.List;

/*文件选择列表适配器："b1" 返回根目录，"b2" 返回上一级，其余为目录和图片*/
public class MyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> items;
	private List<String> paths;

	public MyAdapter(Context context, List<String> items, List<String> paths) {
		mInflater = LayoutInflater.from(context);
		this.items = items;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list passes one in; the icon and text are always reset
		// below, so no old content shows.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.file_row, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		TextView text = (TextView) convertView.findViewById(R.id.text);
		String item = items.get(position);
		if (item.equals("b1")) {
			text.setText("返回根目录");
			icon.setImageResource(R.drawable.back01);
		} else if (item.equals("b2")) {
			text.setText("返回上一级");
			icon.setImageResource(R.drawable.back02);
		} else {
			text.setText(item);
			// Anything that is not an existing directory, including a missing path, gets the
			// picture icon.
			icon.setImageResource(new File(paths.get(position)).isDirectory()
					? R.drawable.folder : R.drawable.picture);
		}
		return convertView;
	}
}
