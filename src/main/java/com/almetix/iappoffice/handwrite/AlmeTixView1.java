/*
 * Records finger strokes as paths, each paired at the same index with a paint fixed at pen-down,
 * and redraws all of them on every draw. Undo moves the last stroke onto a redo stack and redo
 * moves it back; any new stroke empties that stack. exportToBitmap draws the same strokes onto a
 * transparent bitmap for saving. The methods are synchronized, so exports and edits do not
 * interleave with drawing.
 */
package com.almetix.iappoffice.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/* 手写画板：每一笔一条 Path，带落笔时的笔宽、颜色、笔型 */
public class AlmeTixView1 extends View {
	private ArrayList<Path> paths = new ArrayList<Path>();
	/**
	 * Parallel to paths: index i of both lists describes one stroke, so every add and remove
	 * touches both lists.
	 */
	private ArrayList<Paint> paints = new ArrayList<Paint>();
	// 撤销的笔画，供 redo
	private ArrayList<Path> undoPaths = new ArrayList<Path>();
	private ArrayList<Paint> undoPaints = new ArrayList<Paint>();
	private Path curPath;
	/**
	 * The previous touch point, used as the curve's control point on the next move.
	 */
	private float lastX, lastY;
	private float penSize = 5;
	private int penColor = Color.BLACK;
	private int penType = 0;
	private boolean canDraw = true;

	public AlmeTixView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/* 0 圆珠笔 实线；1 铅笔 细、半透明；2 毛笔 宽、圆头 */
	private Paint newPaint() {
		// Built from the settings at pen-down, so later pen changes leave earlier strokes alone.
		// With penSize 5, the ballpoint is 5 wide, the pencil 3 wide at alpha 150 and the brush 10
		// wide; the pencil never goes below width 1.
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeJoin(Paint.Join.ROUND);
		p.setStrokeCap(Paint.Cap.ROUND);
		p.setColor(penColor);
		if (penType == 1) {
			p.setStrokeWidth(Math.max(1, penSize * 0.6f));
			p.setAlpha(150);
		} else if (penType == 2) {
			p.setStrokeWidth(penSize * 2);
		} else {
			p.setStrokeWidth(penSize);
		}
		return p;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawStrokes(canvas);
	}

	private void drawStrokes(Canvas canvas) {
		for (int i = 0; i < paths.size(); i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Returning false lets the touch pass to the views beneath while drawing is off.
		if (!canDraw)
			return false;
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			curPath = new Path();
			curPath.moveTo(x, y);
			paths.add(curPath);
			paints.add(newPaint());
			// A new stroke discards the redo history.
			undoPaths.clear();
			undoPaints.clear();
			break;
		case MotionEvent.ACTION_MOVE:
			if (curPath != null)
				curPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (curPath != null)
				curPath.lineTo(x, y);
			curPath = null;
			break;
		}
		// Updated after every action, so the next move curves from this point.
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	public synchronized void undo() {
		int n = paths.size();
		if (n > 0) {
			undoPaths.add(paths.remove(n - 1));
			undoPaints.add(paints.remove(n - 1));
			curPath = null;
			invalidate();
		}
	}

	public synchronized void redo() {
		int n = undoPaths.size();
		if (n > 0) {
			paths.add(undoPaths.remove(n - 1));
			paints.add(undoPaints.remove(n - 1));
			invalidate();
		}
	}

	public synchronized void clear() {
		paths.clear();
		paints.clear();
		undoPaths.clear();
		undoPaints.clear();
		curPath = null;
		invalidate();
	}

	public synchronized boolean isEmpty() {
		return paths.isEmpty();
	}

	public void setCanDraw(boolean canDraw) {
		this.canDraw = canDraw;
	}

	/* 笔画画在透明位图上（视图大小；未布局时取笔画范围）。三个参数不使用 */
	public synchronized Bitmap exportToBitmap(boolean crop,
			Bitmap.CompressFormat format, boolean withBackground) {
		int w = getWidth();
		int h = getHeight();
		// When the view is not laid out yet, the size runs from the origin to the farthest stroke
		// edge: bounds right 100 with stroke width 5 gives 105, and no strokes gives 1x1.
		if (w <= 0 || h <= 0) {
			RectF all = new RectF();
			RectF r = new RectF();
			for (int i = 0; i < paths.size(); i++) {
				paths.get(i).computeBounds(r, true);
				all.union(r.right + paints.get(i).getStrokeWidth(), r.bottom
						+ paints.get(i).getStrokeWidth());
			}
			w = Math.max(1, (int) Math.ceil(all.right));
			h = Math.max(1, (int) Math.ceil(all.bottom));
		}
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		drawStrokes(new Canvas(bmp));
		return bmp;
	}

	public void setPenSize(float size) {
		penSize = size;
	}

	public void setPenColor(int color) {
		penColor = color;
	}

	public void setPenType(int type) {
		penType = type;
	}

	/* 授权信息：只接收，不校验 */
	public void setAuthorization(Object obj, Context context, String copyRight,
			String type, String s1, String s2) {
	}
}
