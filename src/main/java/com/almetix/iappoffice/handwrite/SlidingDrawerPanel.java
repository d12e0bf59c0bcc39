/*
 * Toggles the child panelContent between visible and gone on each click of the child panelHandle.
 * The listener is wired once inflation has added both children.
 */
package com.almetix.iappoffice.handwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.almetix.iappoffice.R;

/* 抽屉面板：点击把手 panelHandle 打开或收起内容 panelContent */
public class SlidingDrawerPanel extends LinearLayout {

	public SlidingDrawerPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		final View content = findViewById(R.id.panelContent);
		View handle = findViewById(R.id.panelHandle);
		// Without either child, the panel stays a plain LinearLayout and no click listener is set.
		if (content == null || handle == null)
			return;
		handle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				content.setVisibility(content.getVisibility() == View.VISIBLE
						? View.GONE : View.VISIBLE);
			}
		});
	}
}
