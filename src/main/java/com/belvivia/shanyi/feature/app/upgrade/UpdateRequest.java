package com.belvivia.shanyi.feature.app.upgrade;

import android.app.Activity;

/**
 * An event posted by UpdateChecker that pairs the version info with the activity that should show
 * the update prompt.
 */
public class UpdateRequest {

	private VersionInfo versionInfo;
	private Activity activity;

	public UpdateRequest(VersionInfo versionInfo, Activity activity) {
		super();
		this.versionInfo = versionInfo;
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public VersionInfo getVersionInfo() {
		return versionInfo;
	}
}
