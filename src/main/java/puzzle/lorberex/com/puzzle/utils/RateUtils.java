/*
 * Decides whether to show the rate-me dialog and stores the user's answer in AppPreferences under
 * two keys. The check asks only when the user has not rated, more than a day has passed since the
 * stored last-asked time, and the view model reports more than one puzzle high score. It then
 * shows the dialog, stamps the current time and returns true. The button handlers run later and
 * may overwrite those stored values.
 */
package puzzle.lorberex.com.puzzle.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import puzzle.lorberex.com.puzzle.MainActivity;
import puzzle.lorberex.com.puzzle.R;
import puzzle.lorberex.com.puzzle.manager.AnalyticsManager;
import puzzle.lorberex.com.puzzle.manager.AppPreferences;
import puzzle.lorberex.com.puzzle.viewmodels.PuzzleViewmodel;

public class RateUtils {

	private static final String KEY_HAS_RATED = "hasRated";
	private static final String KEY_LAST_ASKED = "last_asked";
	/**
	 * One day in milliseconds: 86,400,000.
	 */
	private static final long ASK_RATE_DIFF_MS = 1000 * 60 * 60 * 24;
	private static final int ASK_AMOUNT_PUZZLES = 1;


	public static boolean checkShowRateMeDialog(final MainActivity act, final PuzzleViewmodel viewmodel, final AnalyticsManager analyticsManager) {
		if (!AppPreferences.getInstance(act.getApplicationContext()).getBoolean(KEY_HAS_RATED)) {
			final long lastAsked = AppPreferences.getInstance(act.getApplicationContext()).getLong(KEY_LAST_ASKED);
			if (System.currentTimeMillis() - lastAsked > ASK_RATE_DIFF_MS) {
				// The count must be strictly greater than ASK_AMOUNT_PUZZLES, so at least two high
				// scores are needed.
				if (viewmodel.getAmountOfPuzzleHighScores() > ASK_AMOUNT_PUZZLES) {
					analyticsManager.sendEvent("score", "rateme", "show");
					new AlertDialog.Builder(act).setMessage(act.getString(R.string.rate_me_dialog_message)).setCancelable(true)
							.setPositiveButton(act.getString(android.R.string.yes), new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int id) {

									// Marks the user as rated before opening the store, so the
									// rated check above never passes again.
									RateUtils.setRated(act);
									final String appPackageName = act.getPackageName();
									try {
										act.disableAdForNextActivity();
										act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
									}
									catch (ActivityNotFoundException anfe) {
										act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
									}

									analyticsManager.sendEvent("score", "rateme", "yes");
									dialog.cancel();
								}
							}).setNegativeButton(act.getString(android.R.string.no), new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int id) {
									// Runs after the show-time stamp below and overwrites it with
									// now plus three days. With the one-day gap, the next prompt
									// comes four days later at the earliest.
									RateUtils.setLastAsked(act, System.currentTimeMillis() + 1000l * 60 * 60 * 24 * 3);
									dialog.cancel();
									analyticsManager.sendEvent("score", "rateme", "cancel_btn");
								}
							}).setNeutralButton(act.getString(R.string.rate_me_dialog_message_maybe_later), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							// Maybe later only logs the event. The show-time stamp stays, so the
							// prompt can return after one day.
							analyticsManager.sendEvent("score", "rateme", "later");
						}
					}).show();
					analyticsManager.sendEvent("score", "dialog", "rateme");
					// show does not block, so this stamp is written while the dialog is still
					// open, before any button handler runs.
					RateUtils.setLastAsked(act, System.currentTimeMillis());
					return true;
				}
			}
		}
		return false;
	}


	public static void setLastAsked(Activity activity, long value) {
		AppPreferences.getInstance(activity.getApplicationContext()).setLong(KEY_LAST_ASKED, value);
	}


	public static void setRated(Activity activity) {
		AppPreferences.getInstance(activity.getApplicationContext()).setBoolean(KEY_HAS_RATED, true);
	}
}
