/*
 * Keeps an hourly check alive on the main-thread Handler. onStartCommand clears any pending check
 * and schedules the first one for the next full hour. Each run of check posts the notifications
 * whose hour matches and then reschedules itself, and onDestroy removes it. Sgmsz.datas is shared
 * with other code, so showDue reads it under its lock.
 */
package com.ralviria.game;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import java.util.Calendar;
import java.util.List;

/**
 * 推送服务: started by Sgmsz, it shows the notifications stored with Sgmsz.setNotification (hour, title,
 * content) each day when their hour comes, until resetNotification clears them. Sgmsz.datas is read at
 * every full hour, so a change counts from the next one.
 */
public class PushService extends Service {
	private static final String CHANNEL_ID = "push";
	/**
	 * Bound to the thread that builds the service, so check runs on that thread; removeCallbacks
	 * needs this same instance to find the pending run.
	 */
	private final Handler handler = new Handler();
	private final Runnable check = new Runnable() {
		@Override
		public void run() {
			showDue();
			// Re-posted only after showDue returns, so an exception thrown there ends the hourly
			// chain until the next onStartCommand.
			handler.postDelayed(this, untilNextHour());
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Clearing first keeps repeated starts from stacking several parallel chains of checks.
		handler.removeCallbacks(check);
		handler.postDelayed(check, untilNextHour());
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(check);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private static Calendar now() {
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		return now;
	}

	private static long untilNextHour() {
		Calendar next = now();
		next.set(Calendar.MINUTE, 0);
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		next.add(Calendar.HOUR_OF_DAY, 1);
		// Example: at 14:37:12.500 the target is 15:00:00.000, so the delay is 1,367,500 ms;
		// during hour 23 the add rolls the date to the next day's 00:00.
		return next.getTimeInMillis() - System.currentTimeMillis();
	}

	private void showDue() {
		int hour = now().get(Calendar.HOUR_OF_DAY);
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Runs before any notify, so the channel exists on API 26 and later; creating it again
			// with the same id and values has no effect.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
		}
		synchronized (Sgmsz.datas) {
			for (int i = 0; i < Sgmsz.datas.size(); i++) {
				List<String> one = Sgmsz.datas.get(i);
				// Each entry holds the hour as decimal text at index 0, the title at 1 and the
				// content at 2; a non-numeric hour makes parseInt throw.
				if (Integer.parseInt(one.get(0)) == hour) {
					Notification.Builder builder = new Notification.Builder(this)
							.setSmallIcon(android.R.drawable.ic_dialog_info)
							.setContentTitle(one.get(1))
							.setContentText(one.get(2));
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						builder.setChannelId(CHANNEL_ID);
					}
					// The list index is the notification id, so the same entry shown on a later
					// day replaces its earlier notification instead of adding another.
					manager.notify(i, builder.build());
				}
			}
		}
	}
}
