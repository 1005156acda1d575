package utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that turns over to show another drawable: the face to show is set first with
 * setFlippedDrawable, and flip shows it while the view turns about its vertical axis.
 */
public class FlipImageView extends ImageView {

	// The drawable the next flip shows.
	public Drawable drawable;

	public FlipImageView(Context context) {
		super(context);
	}

	public FlipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFlippedDrawable(Drawable flipped) {
		drawable = flipped;
	}

	public void flip(Drawable flipped) {
		setImageDrawable(flipped);
		// The view starts edge-on at 90 degrees and turns back to 0 over 300 ms, so the new face
		// swings into view.
		setRotationY(90f);
		animate().rotationY(0f).setDuration(300);
	}
}
