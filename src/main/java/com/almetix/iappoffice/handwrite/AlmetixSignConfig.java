/*
 * Shows a pen settings popup over the drawing view and sets its controls from the stored values.
 * Each change updates the view and commits the value under the caller's key. Opening the popup
 * does not push the stored values into the view; the view changes only when a control is moved.
 */
package com.almetix.iappoffice.handwrite;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.almetix.iappoffice.R;

/* 笔设置：笔宽、颜色、笔型存于 pen_info，改动立即作用到画板并保存 */
public class AlmetixSignConfig {
	/**
	 * Position i matches the i-th radio button of the colour group; the stored value is the colour
	 * itself.
	 */
	private static final int[] COLORS = { Color.BLACK, Color.RED, Color.BLUE };
	private AlmeTixView1 almeTixView;
	private SharedPreferences sp;
	private String sizeKey;
	private String colorKey;
	private String typeKey;
	private PopupWindow popup;

	/* width, height 不使用：窗口大小由 showSettingWindow 给出 */
	public AlmetixSignConfig(Context context, AlmeTixView1 view,
			String sizeKey, String colorKey, String typeKey, int width,
			int height) {
		almeTixView = view;
		sp = context.getSharedPreferences("pen_info", Context.MODE_PRIVATE);
		this.sizeKey = sizeKey;
		this.colorKey = colorKey;
		this.typeKey = typeKey;
	}

	/**
	 * The defaults 5, black and 0 match the view's own starting pen.
	 */
	public float getPenMaxSizeFromXML(String key) {
		return sp.getFloat(key, 5);
	}

	public int getPenColorFromXML(String key) {
		return sp.getInt(key, Color.BLACK);
	}

	public int getPenTypeFromXML(String key) {
		return sp.getInt(key, 0);
	}

	/* w, h: -2 为 WRAP_CONTENT，-1 为 MATCH_PARENT；以画板为父视图居中弹出 */
	public void showSettingWindow(int w, int h) {
		// Keeps a second tap from stacking another popup.
		if (popup != null && popup.isShowing())
			return;
		View v = LayoutInflater.from(almeTixView.getContext()).inflate(
				R.layout.pensetting, null);
		SeekBar seek = (SeekBar) v.findViewById(R.id.seekset);
		final TextView show = (TextView) v.findViewById(R.id.textshow);
		// Stored as a float but the slider takes an integer, so 5.6 shows as 6.
		int size = Math.round(getPenMaxSizeFromXML(sizeKey));
		// Set before the listener exists, so showing the stored value does not write it back.
		seek.setProgress(size);
		show.setText(String.valueOf(size));
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar s, int progress, boolean user) {
				// Progress 0 is raised to 1, so the pen never gets zero width.
				int p = Math.max(1, progress);
				show.setText(String.valueOf(p));
				almeTixView.setPenSize(p);
				sp.edit().putFloat(sizeKey, p).commit();
			}

			public void onStartTrackingTouch(SeekBar s) {
			}

			public void onStopTrackingTouch(SeekBar s) {
			}
		});
		RadioGroup types = (RadioGroup) v.findViewById(R.id.pen_type_selector);
		int type = getPenTypeFromXML(typeKey);
		// The type is the child index; an out-of-range stored value leaves no button checked.
		if (type >= 0 && type < types.getChildCount())
			((RadioButton) types.getChildAt(type)).setChecked(true);
		types.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup g, int checkedId) {
				// After the check is cleared, the id matches no child and the index is -1, so
				// nothing changes.
				int t = g.indexOfChild(g.findViewById(checkedId));
				if (t < 0)
					return;
				almeTixView.setPenType(t);
				sp.edit().putInt(typeKey, t).commit();
			}
		});
		RadioGroup colors = (RadioGroup) v.findViewById(R.id.pen_color_selector);
		int color = getPenColorFromXML(colorKey);
		// A stored colour that is not in COLORS leaves no button checked.
		for (int i = 0; i < COLORS.length && i < colors.getChildCount(); i++) {
			if (COLORS[i] == color)
				((RadioButton) colors.getChildAt(i)).setChecked(true);
		}
		colors.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup g, int checkedId) {
				int i = g.indexOfChild(g.findViewById(checkedId));
				if (i < 0 || i >= COLORS.length)
					return;
				almeTixView.setPenColor(COLORS[i]);
				sp.edit().putInt(colorKey, COLORS[i]).commit();
			}
		});
		popup = new PopupWindow(v, w, h, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		((Button) v.findViewById(R.id.btn_close_setting))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View b) {
						popup.dismiss();
					}
				});
		// Centred in the window that holds the drawing view.
		popup.showAtLocation(almeTixView, Gravity.CENTER, 0, 0);
	}
}
