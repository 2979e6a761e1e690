/*
 * Runs a remote version check and decides what to do with the result based on the check mode.
 * check stores the mode and activity in static fields that the callback reads later. state tracks
 * whether a check is running. A manual check always reports its result. An initiative check
 * prompts at most once per calendar day, or saves the version info when on Wi-Fi.
 */
package com.belvivia.shanyi.feature.app.upgrade;

import android.app.Activity;

import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.UiState;

public class UpdateChecker {

	public static int MODE_MANUAL_CHECK = 1;
	/**
	 * Left at its default of 0, so it differs from MODE_MANUAL_CHECK.
	 */
	public static int MODE_INITIATIVE;
	// 1正在检查，2检查完毕
	public static int state;

	private static int mode;
	private static Activity activity;

	/**
	 * The static mode and activity are overwritten, so a callback from an earlier check runs
	 * against the latest values.
	 */
	public static void check(int newMode, Activity newActivity) {
		mode = newMode;
		activity = newActivity;
		state = 1;
		AppServices.getAppService().loadVersionInfo().subscribe(new UpdateCallback());
	}

	/**
	 * Once the activity is cleared, a pending result is ignored apart from updating state.
	 */
	public static void clearActivity() {
		activity = null;
	}

	public static class UpdateCallback extends ErrorHandlingObserver<VersionInfo> {

		@Override
		protected void onApiError(CodedException e) {
			state = 2;
			// Only a manual check shows API errors to the user.
			if (mode == MODE_MANUAL_CHECK) {
				ToastHelper.show(e.getMessage());
			}
		}

		@Override
		public void onResult(VersionInfo versionInfo) {
			state = 2;
			// state is marked done even when there is no activity to show anything on.
			if (activity == null) {
				return;
			}
			boolean upgradeAvailable = versionInfo.isUpgradeAvailable();
			// The UI pause flag follows whether an upgrade is available.
			UiState.getInstance().setPaused(upgradeAvailable);
			if (upgradeAvailable) {
				// A forced upgrade ("1") or a manual check always posts a request, whatever the
				// mode.
				if ("1".equals(versionInfo.getForceUp()) || mode == MODE_MANUAL_CHECK) {
					EventBus2.post(new UpdateRequest(versionInfo, activity));
				} else if (mode == MODE_INITIATIVE && "1".equals(versionInfo.getInitiative())) {
					long now = System.currentTimeMillis();
					// The last prompt time is stored in the "shanyi" prefs file, with 0 as the
					// default when there is none. A prompt at 09:00 blocks later initiative
					// prompts until the next day.
					long last = SharedPrefs.getLongFromFile("shanyi", "last.upgrade.timestamp", 0L);
					if (!TimeUtils.isSameDay(now, last)) {
						SharedPrefs.putLongInFile("shanyi", "last.upgrade.timestamp", now);
						EventBus2.post(new UpdateRequest(versionInfo, activity));
					}
				} else if (mode == MODE_INITIATIVE && NetworkUtils.isWifi()) {
					AppServices.getAppService().saveVersionInfo(versionInfo);
				}
			} else if (mode == MODE_MANUAL_CHECK) {
				ToastHelper.showStringResThrottled(R.string.is_latest_version_now);
			}
		}
	}

}
