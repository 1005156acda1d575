package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltero.twentyeight.Splash;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * The player's saved values (chips, name, picture, statistics, daily bonus, magic box, settings,
 * purchases, sign-in) in SharedPreferences, and the helpers that format chip amounts and names.
 */
public class PreferenceManager {

	private static final String PREFS_NAME = "TwentyEightPrefs";

	// Chips a new player starts with.
	private static final long START_CHIPS = 10000;

	// The application context that Splash sets first (SoundManager sets it too, for a screen
	// started without Splash).
	private static SharedPreferences prefs() {
		// Splash.appContext must be set before any call here, or this throws a
		// NullPointerException.
		return Splash.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static SharedPreferences.Editor editor() {
		// Each setter takes a fresh editor and applies one value in the background.
		return prefs().edit();
	}

	// Chips and statistics

	public static long getChips() {
		// A player with no saved value gets 10000.
		return prefs().getLong("chips", START_CHIPS);
	}

	public static void setChips(long chips) {
		editor().putLong("chips", chips).apply();
	}

	public static int getGamesPlayed() {
		return prefs().getInt("games_played", 0);
	}

	public static void setGamesPlayed(int games) {
		editor().putInt("games_played", games).apply();
	}

	public static int getGamesWon() {
		return prefs().getInt("games_won", 0);
	}

	public static void setGamesWon(int games) {
		editor().putInt("games_won", games).apply();
	}

	public static long getBiggestWin() {
		return prefs().getLong("biggest_win", 0);
	}

	public static void setBiggestWin(long chips) {
		editor().putLong("biggest_win", chips).apply();
	}

	// Profile

	public static String getUserName() {
		return prefs().getString("user_name", "Guest");
	}

	public static void setUserName(String name) {
		editor().putString("user_name", name).apply();
	}

	// "" while the player has no picture of his own.
	public static String getProfileImagePath() {
		return prefs().getString("profile_image_path", "");
	}

	public static void setProfileImagePath(String path) {
		editor().putString("profile_image_path", path).apply();
	}

	// The device id that Splash stores (joined from the MAC address; "" when there is none).
	public static void setMac(String mac) {
		editor().putString("id", mac).apply();
	}

	public static String getId() {
		return prefs().getString("id", "");
	}

	// The code is kept as given.
	public static void setCode(String code) {
		editor().putString("code", code).apply();
	}

	public static void applyCode() {
		// This copies whatever setCode stored last.
		editor().putString("applied_code", prefs().getString("code", "")).apply();
	}

	// Sign-in: mode 0 until the player has chosen (1 = guest), and the Google sign-in switch.

	public static int getSignInMode() {
		return prefs().getInt("sign_in_mode", 0);
	}

	public static void setGuestUser() {
		editor().putInt("sign_in_mode", 1).apply();
	}

	public static boolean isGoogleSignInEnabled() {
		return prefs().getBoolean("google_sign_in", false);
	}

	public static void setGoogleSignInEnabled(boolean enabled) {
		editor().putBoolean("google_sign_in", enabled).apply();
	}

	// Daily bonus

	// Days of the streak collected so far (0 to 6).
	public static int getDbCount() {
		return prefs().getInt("db_count", 0);
	}

	public static void setDbCount(int count) {
		editor().putInt("db_count", count).apply();
	}

	// Day of year of the last collection, 0 before the first.
	public static int getDbCollectDay() {
		return prefs().getInt("db_collect_day", 0);
	}

	public static void setDbCollectDay(int dayOfYear) {
		editor().putInt("db_collect_day", dayOfYear).apply();
	}

	// Day of month of the last bonus, 0 before the first.
	public static int getDbDate() {
		return prefs().getInt("db_date", 0);
	}

	public static void setDbDate(int dayOfMonth) {
		editor().putInt("db_date", dayOfMonth).apply();
	}

	public static boolean isDbCollected() {
		return prefs().getBoolean("db_collected", false);
	}

	public static void markDbCollected() {
		editor().putBoolean("db_collected", true).apply();
	}

	public static void clearDbCollected() {
		editor().putBoolean("db_collected", false).apply();
	}

	// A bonus update is on its way (set before a bonus reply is read, cleared once collected).
	public static void prepareBonusUpdate() {
		editor().putBoolean("bonus_pending", true).apply();
	}

	public static void resetPendingChips() {
		editor().putBoolean("bonus_pending", false).apply();
	}

	// The stored day of year and year, 0 before the first start.
	public static int getDayOfYear() {
		return prefs().getInt("day_of_year", 0);
	}

	public static void setDayOfYear(int day) {
		editor().putInt("day_of_year", day).apply();
	}

	public static int getYear() {
		return prefs().getInt("year", 0);
	}

	public static void setYear(int year) {
		editor().putInt("year", year).apply();
	}

	// Day of month on which the daily notification alarm was last set.
	public static int getAlarmDay() {
		return prefs().getInt("alarm_day", 0);
	}

	public static void setAlarmDay(int dayOfMonth) {
		editor().putInt("alarm_day", dayOfMonth).apply();
	}

	// Magic box: seconds left of its countdown; the first call of a table starts it.

	public static int getMagicBoxTime() {
		return prefs().getInt("magic_box_time", 0);
	}

	public static void setMagicBoxTime(int seconds) {
		editor().putInt("magic_box_time", seconds).apply();
	}

	public static boolean isFirstTimeMagicCall() {
		// This stays true until it is cleared, so a fresh install counts as the first call.
		return prefs().getBoolean("first_magic_call", true);
	}

	public static void clearFirstTimeMagicCall() {
		editor().putBoolean("first_magic_call", false).apply();
	}

	// Settings

	public static boolean isSoundOn() {
		return prefs().getBoolean("sound", true);
	}

	public static void setSoundOn(boolean on) {
		editor().putBoolean("sound", on).apply();
	}

	public static boolean isVibrateOn() {
		return prefs().getBoolean("vibrate", true);
	}

	public static void setVibrateOn(boolean on) {
		editor().putBoolean("vibrate", on).apply();
	}

	public static boolean isPushEnabled() {
		return prefs().getBoolean("push", true);
	}

	public static void setPushEnabled(boolean enabled) {
		editor().putBoolean("push", enabled).apply();
	}

	public static boolean isChallengeEnabled() {
		return prefs().getBoolean("challenge", true);
	}

	public static void setChallengeEnabled(boolean enabled) {
		editor().putBoolean("challenge", enabled).apply();
	}

	// Purchases

	public static boolean isRemoveAdPurchased() {
		return prefs().getBoolean("remove_ads", false);
	}

	public static void setRemoveAdPurchased() {
		editor().putBoolean("remove_ads", true).apply();
	}

	// Records a restore of the remove-ads purchase that is already saved here.
	public static void markRestoreBtnClicked() {
		editor().putBoolean("restore_clicked", true).apply();
	}

	// Formatting

	/**
	 * Chips in short: under 1000 as they are, then in K, M or B with at most two decimals, cut
	 * and not rounded up: 950, 1.5K, 12.34K, 2M, 1.25B.
	 */
	public static String formatChips(long chips) {
		// Units are checked from the largest down. 999 stays "999" and 1000 gives "1K". Negative
		// amounts are never shortened.
		if (chips >= 1000000000L) {
			return shorten(chips, 1000000000L) + "B";
		} else if (chips >= 1000000L) {
			return shorten(chips, 1000000L) + "M";
		} else if (chips >= 1000L) {
			return shorten(chips, 1000L) + "K";
		}
		return String.valueOf(chips);
	}

	private static String shorten(long chips, long unit) {
		// Dividing by a power of ten always ends, so the exact divide cannot throw. For example,
		// 12345 / 1000 = 12.345 is cut to 12.34, and 2000000 becomes 2.00 and then 2.
		// toPlainString keeps 10000 as "10" instead of "1E+1" after stripTrailingZeros.
		return BigDecimal.valueOf(chips).divide(BigDecimal.valueOf(unit)).setScale(2, RoundingMode.DOWN)
				.stripTrailingZeros().toPlainString();
	}

	// A whole number in full with thousands separated by commas: "1500000" gives "1,500,000".
	public static String formatNumber(String number) {
		// Text that is not a whole number within long range throws NumberFormatException, and so
		// does empty text.
		return String.format(Locale.US, "%,d", Long.parseLong(number));
	}

	/**
	 * Turns "first last ..." into "first L."; for example, "Ravi Kumar" becomes "Ravi K.". A
	 * single word is returned as is.
	 */
	public static String shortenName(String name) {
		// split keeps leading empty parts. " Ravi" splits to ["", "Ravi"] and gives " R.".
		String[] parts = name.split(" ");
		if (parts.length <= 1) {
			return name;
		}
		// Two spaces leave parts[1] empty: "Ravi  Kumar" gives "Ravi ".
		return parts[0] + " " + (parts[1].length() > 0 ? parts[1].substring(0, 1) + "." : "");
	}
}
