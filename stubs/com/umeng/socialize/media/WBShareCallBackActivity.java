// Stand-in (not the real library): replaces Umeng share's com.umeng.socialize.media.WBShareCallBackActivity,
// which is not served. Weibo would return here after a share; with no share SDK there is nothing to
// deliver, so the activity closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
