package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The "please wait" dialog of the dashboard. DashBoard builds its dialog and views into these
 * fields; this class closes it.
 */
public class LoadingDialog {

	public Context context;
	public Activity activity;
	public Dialog dialog;
	public ImageView progressImage;
	public TextView loadingText;
	public String message;

	public LoadingDialog(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	// A size of the 1280 wide design, in screen pixels.
	public static int scale(int value) {
		// This scales against the width only, as GameData.scaleWidth does.
		return GameData.scaleWidth(value);
	}

	// Readies the dialog for a new message: one still showing from an earlier call is closed.
	public void prepare() {
		hide();
	}

	public void hide() {
		// dialog is null until DashBoard builds it. Only a showing dialog is dismissed, so
		// repeated calls do nothing more.
		if (dialog != null && dialog.isShowing()) {
			GameData.dismissDialogSafely(dialog);
		}
	}
}
