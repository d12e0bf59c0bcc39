/*
 * Pans and pinch-zooms the image by editing its matrix, but only after setFlag(true). Each gesture
 * starts from a saved matrix and reapplies the whole offset or scale on every move, so errors do
 * not accumulate.
 */
package com.almetix.iappoffice.handwrite;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/* 可缩放图片：setFlag(true) 时单指平移、双指以中点缩放图片矩阵 */
public class ScaleImageView extends ImageView {
	private static final int NONE = 0, DRAG = 1, ZOOM = 2;
	private boolean flag = false;
	private int mode = NONE;
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private float startX, startY, midX, midY, oldDist;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setImageMatrix takes effect only with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	private static float spacing(MotionEvent e) {
		float x = e.getX(0) - e.getX(1);
		float y = e.getY(0) - e.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false hands touches to the parent while zoom is off.
		if (!flag)
			return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			matrix.set(getImageMatrix());
			savedMatrix.set(matrix);
			startX = event.getX();
			startY = event.getY();
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Below 10 pixels the ratio d / oldDist would swing wildly, so zoom does not start.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midX = (event.getX(0) + event.getX(1)) / 2;
				midY = (event.getY(0) + event.getY(1)) / 2;
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - startX, event.getY() - startY);
			} else if (mode == ZOOM && event.getPointerCount() >= 2) {
				float d = spacing(event);
				if (d > 10f) {
					matrix.set(savedMatrix);
					float s = d / oldDist;
					// A spread that grows from 100 to 150 pixels scales the saved matrix by 1.5
					// around the starting midpoint.
					matrix.postScale(s, s, midX, midY);
				}
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting any finger ends the gesture; the remaining finger does nothing until a new
			// press.
			mode = NONE;
			break;
		}
		return true;
	}
}
