/*
 * Declares an activity that inherits all Weibo share-callback handling unchanged.
 */
package com.belvivia.shanyi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
