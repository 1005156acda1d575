package service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the dashboard; stops itself when the player removes the game from the recent
 * tasks, so nothing of the game keeps running after that.
 */
public class OnClearFromRecentService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system does not restart the service if its process is killed.
		return START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		// This is called when the player swipes the game out of the recent tasks.
		stopSelf();
	}
}
