package utils;

import android.app.Activity;
import android.util.Log;

/**
 * The default handler of uncaught exceptions: logs the exception under the screen that
 * installed it, then hands it on to the handler that was the default before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final Activity activity;
	private final Thread.UncaughtExceptionHandler previousHandler;

	public CrashHandler(Activity activity) {
		this.activity = activity;
		// The handler is read when this is built. If there was no earlier default, exceptions are
		// only logged.
		this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.e(activity.getClass().getSimpleName(), "Uncaught exception in " + thread.getName(), throwable);
		// Handing the exception on lets the earlier default end the process as it normally would.
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, throwable);
		}
	}
}
