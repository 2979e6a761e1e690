/*
 * The server's version-check response, filled by Gson from snake_case JSON keys. force_up and
 * initiative are strings that UpdateChecker compares with "1". The only logic is comparing
 * versionNumber with the running build's version code.
 */
package com.belvivia.shanyi.feature.app.upgrade;

import com.belvivia.arch.BuildInfo;
import com.google.gson.annotations.SerializedName;

public class VersionInfo {

	@SerializedName("description")
	private String description;

	@SerializedName("download_url")
	private String downloadUrl;

	@SerializedName("force_up")
	private String forceUp;

	@SerializedName("initiative")
	private String initiative;

	@SerializedName("size")
	private String size;

	@SerializedName("version")
	private String version;

	@SerializedName("version_number")
	private int versionNumber;

	public String getDescription() {
		return description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}


	public String getForceUp() {
		return forceUp;
	}

	public String getInitiative() {
		return initiative;
	}

	public String getSize() {
		return size;
	}

	public String getVersion() {
		return version;
	}

	public int getVersionNumber() {
		return versionNumber;
	}

	/**
	 * Compared against the installed version code: only a higher version_number counts as an
	 * upgrade.
	 */
	public boolean isUpgradeAvailable() {
		// For example, a version_number of 120 against an installed 118 gives true. An equal or
		// lower number gives false.
		return getVersionNumber() > BuildInfo.VERSION_CODE;
	}

}
