package utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.raltero.twentyeight.R;
import com.raltero.twentyeight.Splash;

/**
 * Receives the daily alarm that DashBoard sets for 13:00 and posts the notification that calls
 * the player back for the daily bonus, while Setting's Notifications box is on; tapping it opens
 * the game.
 */
public class NotifyUser extends BroadcastReceiver {

	private static final String CHANNEL_ID = "daily_bonus";
	private static final int NOTIFICATION_ID = 13;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The alarm may start the process without Splash, which sets the preferences' context.
		Splash.appContext = context.getApplicationContext();
		// The setting is read on each alarm, so switching it off takes effect from the next one.
		if (!PreferenceManager.isPushEnabled()) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Channels exist from Android 8. Creating one whose id already exists only updates it, so
		// every alarm may call this.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "Daily bonus", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent open = new Intent(context, Splash.class);
		// NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP reuses a
		// Splash already in the task.
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The fixed request code and FLAG_UPDATE_CURRENT reuse one PendingIntent. Apps targeting
		// Android 12 and up must give a mutability flag.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(R.drawable.notify_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText("Your daily bonus chips are waiting. Come and collect them!")
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		// The id is fixed, so a new notification replaces one still shown instead of adding a
		// second.
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
