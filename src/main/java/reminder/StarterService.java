/*
 * Decides on each start what to do with the next-open time stored in preferences "MyPrefsFile_".
 * While that time lies ahead, it schedules an alarm that starts this service again at that time.
 * Once the time has passed, it posts a notification unless the "reminderTimes" counter in
 * SharedPrefUtils file "reminder" has reached MAX_REMINDERS. Either way the service stops itself
 * after this one pass, so each alarm or start is handled by a new onStartCommand.
 */
package reminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import zozo.android.common.utils.SharedPrefUtils;
import zozo.android.sevenwords.ActivityMain;

/**
 * Play reminder. Before "next_open_time" it sets an alarm that starts this service again at that
 * time; once the time has passed it posts a "come back and play" notification, at most
 * MAX_REMINDERS times until ActivityGame resets the count.
 */
public class StarterService extends Service {
	private static final String TAG = "StarterService";
	private static final String PREFS_NAME = "MyPrefsFile_";
	private static final String NEXT_OPEN_TIME = "next_open_time";
	private static final int MAX_REMINDERS = 3;
	private static final String CHANNEL_ID = "reminder";
	private static final int NOTIFICATION_ID = 1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		// An absent time reads as 0, which the current time always equals or exceeds, so a fresh
		// install goes straight to the notification branch.
		long nextOpenTime = settings.getLong(NEXT_OPEN_TIME, 0);
		if (System.currentTimeMillis() >= nextOpenTime) {
			int times = SharedPrefUtils.getIntValue(this, "reminder", "reminderTimes");
			Log.i(TAG, "reminderTimes: " + times);
			// With MAX_REMINDERS at 3, the counter values 0, 1 and 2 each post one notification;
			// after the third the counter is 3 and nothing more is shown.
			if (times < MAX_REMINDERS) {
				showNotification();
				SharedPrefUtils.incIntValue(this, "reminder", "reminderTimes");
			}
		} else {
			setAlarm(nextOpenTime);
		}
		// Stopping with startId leaves the service running if a later start arrived meanwhile, and
		// START_NOT_STICKY keeps the system from restarting it after a kill.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	private void setAlarm(long time) {
		Log.i(TAG, "setAlarm: " + time);
		Intent intent = new Intent(this, StarterService.class);
		// The same request code and the same intent yield the same PendingIntent each time, so a
		// new alarm replaces an earlier pending one.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
	}

	private void showNotification() {
		Log.i(TAG, "showNotification");
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "تذكير باللعب", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		Intent intent = new Intent(this, ActivityMain.class);
		// NEW_TASK is needed to start an activity from a service context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
			.setContentTitle("سبع كلمات")
			.setContentText("اشتقنا لك! عد والعب سبع كلمات، ألغاز جديدة بانتظارك")
			.setContentIntent(contentIntent)
			.setAutoCancel(true);
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}
}
