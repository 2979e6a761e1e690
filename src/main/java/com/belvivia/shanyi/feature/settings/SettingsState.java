/*
 * Presenter model that keeps the most recently loaded version info, so the settings page can show
 * it again after rebinding without another fetch.
 */
package com.belvivia.shanyi.feature.settings;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.upgrade.VersionInfo;

/**
 * 设置页Model.
 */
public class SettingsState extends Model {

    private VersionInfo versionInfo;

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }
}
