/*
 * Runs work on and off the Android main thread. runOnUiThread posts to a Handler on the main
 * looper, and runOnBackgroundThread starts a fresh HandlerThread for each call. AsyncTask2.execute
 * ties the two together: it posts onPreExecute to the main thread, runs doInBackground in the
 * background and posts the result to onPostExecute. ProgressAsyncTask adds a progress dialog shown
 * in onPreExecute and dismissed in onPostExecute.
 */
package com.oblatia.framework.share.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.oblatia.framework.share.sdk.util.DialogUtils;

/**
 * Helper class for implementing threading behaviors.  Provides
 * utilities for running an action on either the UI thread or a
 * background thread.
 */
public class ThreadHelper {

	private static final String threadName = "umengsocial";
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Enqueues a Runnable to run on the main thread.
	 */
	public static void runOnUiThread(final Runnable task) {
		mainHandler.post(task);
	}

	/**
	 * Enqueues a Runnable on a newly started background thread.
	 */
	public static void runOnBackgroundThread(final Runnable task) {
		// Posts the task and then a quit message. The looper handles them in order, so the thread
		// ends right after the task, and no thread is reused.
		final HandlerThread thread = new HandlerThread(threadName,
				Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		Handler handler = new Handler(thread.getLooper());
		handler.post(task);
		handler.post(new Runnable() {
			@Override
			public void run() {
				thread.quit();
			}
		});
	}



	/**
	 * Currently does nothing with the provided Runnable.
	 */
	public static void runInline(final Runnable task) {
	}

	public static void prepare() {
	}



	public static abstract class ProgressAsyncTask<T> extends AsyncTask2 {
		Dialog progressDialog = null;

		/**
		 * A dialog is set up only for an Activity context with ShareConfig.showProgress on;
		 * otherwise progressDialog stays null. A configured customProgressDialog is one shared
		 * instance, so each task resets its owner activity and key listener.
		 */
		public ProgressAsyncTask(Context context) {
			if (context instanceof Activity) {
				if (ShareConfig.showProgress) {
					if (ShareConfig.customProgressDialog != null) {
						progressDialog = ShareConfig.customProgressDialog;
					} else {
						progressDialog = new ProgressDialog(context);
					}
					progressDialog.setOwnerActivity((Activity) context);
					progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
								ThreadHelper.runInline(workRunnable);
								DialogUtils.dismiss(progressDialog);
							}
							// Returning false leaves the back key unconsumed, so normal back
							// handling still runs after the dialog is dismissed.
							return false;
						}
					});
				}
			}
		}

		@Override
		public void onPostExecute(Object o) {
			super.onPostExecute(o);

			DialogUtils.dismiss(this.progressDialog);
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			DialogUtils.show(this.progressDialog);

		}
	}
	public static abstract class AsyncTask2<Result> {
		public abstract Result doInBackground();

		public void onPreExecute() {

		}

		public void onPostExecute(Result o) {

		}

		protected Runnable workRunnable;

		public final AsyncTask2<Result> execute() {
			workRunnable = new Runnable() {
				@Override
				public void run() {
					final Result output = doInBackground();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onPostExecute(output);
						}
					});

				}
			};

			// onPreExecute is posted rather than called directly, so it runs only after execute
			// returns, even on the main thread. doInBackground may begin before it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onPreExecute();
				}
			});

			ThreadHelper.runOnBackgroundThread(workRunnable);
			return this;
		}
	}

}
