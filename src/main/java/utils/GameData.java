package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.raltero.twentyeight.R;

/**
 * State the screens share: the stake and table chosen, today's date, session flags, the handler
 * of the screen in front, the data of the eight tables, and the helpers that scale sizes of the
 * 1280x720 design to the screen.
 */
public class GameData {

	private static GameData instance;

	public static GameData getInstance() {
		// The instance is created on first use without a lock, and every screen then shares it.
		if (instance == null) {
			instance = new GameData();
		}
		return instance;
	}

	// Screen size in pixels, the longer side as width (set by Splash and DashBoard).
	public static int screenWidth;
	public static int screenHeight;

	// Flags read and set across screens.
	public static boolean isMuted;
	public static boolean isReady;
	public static boolean isLocked;

	// Pictures of the computer players, indexed by the "pp" of a robot seat.
	public static int[] avatarIds = { R.drawable.avatar1, R.drawable.avatar2, R.drawable.avatar3, R.drawable.avatar4,
			R.drawable.avatar5, R.drawable.avatar6 };

	// Labels of the user JSON.
	public static final String unLabel = "un";
	public static final String chipsLabel = "chips";
	public static final String playedLabel = "played";
	public static final String winLabel = "won";
	public static final String bigWonLabel = "bigwon";

	// The handler of the screen in front; each screen sets it in onResume.
	public Handler handler;
	public Handler storeHandler;

	// The stake of the table being played, as a plain integer string. PlayOnTable also uses it as
	// the map key of a table's range text, and nameKey as the key of its name.
	public String bootValueKey = "500";
	public String nameKey = "name";
	// Name of the table being played.
	public String tableName = "";

	// The eight tables: names, the chips a table is judged by (entry needs three times it), the
	// range of boots each one plays for, and its lowest boot.
	public String[] levelNames = { "Beginner", "Amateur", "Skilled", "Expert", "Pro", "Master", "Champion",
			"Grand Master" };
	/**
	 * Entry needs three times the amount listed here. For example, Beginner needs 3 x 1500 = 4500
	 * chips.
	 */
	public long[] levelThresholds = { 1500, 9000, 21000, 45000, 120000, 225000, 600000, 1200000 };
	public String[] levelRanges = { "500 - 2K", "3K - 6K", "7K - 14.5K", "15K - 30K", "40K - 70K", "75K - 150K",
			"200K - 350K", "400K - 700K" };
	public String[] levelChipAmounts = { "500", "3000", "7000", "15000", "40000", "75000", "200000", "400000" };

	// Chip balance as last read by the dashboard, the table list and help.
	public long chipsBalance;
	public long playerChips;
	public long chips;

	// Today's date (set by DashBoard) and the daily bonus day index (0 to 6).
	public int dayOfMonth;
	public int month;
	public int year;
	public int dayOfYear;
	public int dayIndex;

	// Table information shown by HelpInfo.
	public String difficulty = "Normal";
	public int completePoints = 1;
	public int bonusPoints = 1;

	public boolean isGameActive;
	public boolean isInitialized;
	public boolean isLoading;
	public boolean isResumed;
	public boolean isTutorialDone;
	public boolean splashVisible;
	public long lastUpdate;
	public int configCount;
	public String version = "";

	// Result of setScaledSize.
	public int scaledWidth;
	public int scaledHeight;

	// A width of the 1280 wide design, in screen pixels.
	public static int scaleWidth(int value) {
		// This is integer math, multiplied before dividing. On a 1920 wide screen, 100 gives
		// 100*1920/1280 = 150. The result is 0 until screenWidth is set. On a 1920 wide screen,
		// values above about 1.1 million overflow int.
		return value * screenWidth / 1280;
	}

	public static int scaleWidthCopy(int value) {
		return scaleWidth(value);
	}

	// A height of the 720 high design, in screen pixels.
	public static int scaleHeight(int value) {
		return value * screenHeight / 720;
	}

	public static float scaleWidthFloat(float value) {
		return value * screenWidth / 1280f;
	}

	// A size that must fit both ways, scaled by the smaller of the two ratios.
	public static float scale(float value) {
		// On 1920x1080 both ratios are 1.5. On 2400x1080 it takes min(1.875, 1.5) = 1.5, so the
		// size still fits the height.
		return value * Math.min(screenWidth / 1280f, screenHeight / 720f);
	}

	// An image of the design's width x height: scaled to the screen's width, keeping its aspect.
	public void setScaledSize(int width, int height) {
		scaledWidth = scaleWidth(width);
		// Height follows the scaled width: 400x200 on a 1920 wide screen gives 600x300. A width of
		// 0 divides by zero.
		scaledHeight = scaledWidth * height / width;
	}

	public void showAlertDialog(Activity activity, String message, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		showDialogSafely(builder.create());
	}

	// A dialog of a screen that is closing cannot be shown or dismissed; that is not an error here.
	public static void showDialogSafely(Dialog dialog) {
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void dismissDialogSafely(Dialog dialog) {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
