// Stand-in (not the real library): replaces Doorbell's com.wujilin.doorbell.Starter, which is not served.
package com.wujilin.doorbell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Something that can start activities: an Activity, a Fragment or a plain Context.
 */
public interface Starter {

    /** The activity behind this starter, or null for a plain context. */
    Activity getActivity();

    /** Starts the intent; a request code of -1 or less starts it without waiting for a result. */
    void startActivity(Intent intent, int requestCode, Bundle options);

    /** Applies an enter/exit animation after a start. */
    void overridePendingTransition(int enterAnim, int exitAnim);

    /** Finishes the activity behind this starter. */
    void exit();
}
