/*
 * Preference file and key that record which introduction-tip version has been dismissed.
 */
package com.belvivia.shanyi.feature.settings;

public class SettingsConstants {

    public static final String PREFS_NAME = "shanyi_settings";
    public static final String INTRODUCTION_TIP_VERSION_KEY = "introduction_tip_version";


}
