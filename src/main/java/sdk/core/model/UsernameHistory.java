/*
 * Keeps a comma-joined list of usernames in app shared preferences, newest first. add skips a name
 * that is already present, and get returns the raw stored string.
 */
package sdk.core.model;

import android.content.SharedPreferences;

import sdk.login.state.SdkContext;

public class UsernameHistory {
    private final String historyKey = "local_username_history";

    public void add(String username) {
        SharedPreferences sp = SdkContext.getInstance().getContext().getSharedPreferences("m4399LoginSDK", 0);
        String savedNames = "";
        if (sp.contains(this.historyKey)) {
            savedNames = sp.getString(this.historyKey, "");
            // Matching is exact and case-sensitive, so a name already in the list returns without
            // any write.
            for (String n : savedNames.split(","))
                if (n.equals(username)) return;
        }
        SharedPreferences.Editor editor = sp.edit();
        // The new name goes first and a trailing comma remains: adding alice and then bob stores
        // "bob,alice,".
        editor.putString(this.historyKey, username + "," + savedNames);
        editor.apply();
    }

    public String get() {
        SharedPreferences sp = SdkContext.getInstance().getContext().getSharedPreferences("m4399LoginSDK", 0);
        String names = null;
        // Returns null when nothing was ever saved, rather than an empty string.
        if (sp.contains(this.historyKey)) names = sp.getString(this.historyKey, "");
        return names;
    }
}
