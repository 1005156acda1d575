package com.raltero.twentyeight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular countdown drawn around a seat: a ring whose coloured arc shrinks with the time left.
 */
public class TurnTimerView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int foregroundColor = Color.YELLOW;
	private float progress = 1.0F;

	public TurnTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setForegroundColor(int color) {
		foregroundColor = color;
		invalidate();
	}

	/** Share of the turn still left, 1 at the start and 0 when the time is up. */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The ring is a twelfth of the width thick and inset by a whole stroke, so it stays inside
		// the view. For example, a 120 px view gets a 10 px ring on a 100 px box.
		float stroke = getWidth() / 12.0F;
		paint.setStrokeWidth(stroke);
		bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		// A faint full circle is drawn as the track under the coloured arc.
		paint.setColor(0x66000000);
		canvas.drawArc(bounds, 0, 360, false, paint);
		paint.setColor(foregroundColor);
		// The arc starts at -90, the top, and runs clockwise. Progress 0.25 sweeps 90 degrees.
		canvas.drawArc(bounds, -90, 360 * progress, false, paint);
	}
}
