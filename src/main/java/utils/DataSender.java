package utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Keeps a record (the dashboard's date of today) on the device, in SharedPreferences; each send
 * replaces the values of the same keys.
 */
public class DataSender {

	private static final String PREFS_NAME = "DateRecord";

	private final Context context;

	public DataSender(Context context) {
		this.context = context;
	}

	public void send(Map<String, String> record) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, String> entry : record.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		// apply writes in the background. A later send with the same keys replaces these values.
		editor.apply();
	}
}
