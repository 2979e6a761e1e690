/*
 * Defines the extra keys, each prefixed with the app package name, under which callers pass
 * share-dialog arguments. It also holds the two share-type codes and the URL settings used by the
 * share feature. ShareModel and SharePresenter read these keys back from the page parameters.
 */
package com.belvivia.shanyi.feature.app.share;

import com.belvivia.arch.app.web.WebConstants;
import com.belvivia.shanyi.Shanyi;

public final class ShareExtras {

    public static final String dialogTitleKey = Shanyi.PACKAGE_NAME + ".extra.SHARE_DIALOG_TITLE";

    public static final String shareTypeKey = Shanyi.PACKAGE_NAME + ".extra.SHARE_TYPE";

    public static final String shareTitleKey = Shanyi.PACKAGE_NAME + ".extra.SHARE_TITLE";

    public static final String shareContentKey = Shanyi.PACKAGE_NAME + ".extra.SHARE_CONTENT";

    public static final String shareImageKey = Shanyi.PACKAGE_NAME + ".extra.SHARE_IMAGE";

    public static final String shareLinkKey = Shanyi.PACKAGE_NAME + ".extra.SHARE_LINK";

    public static final String umengIdKey = Shanyi.PACKAGE_NAME + ".extra.SHARE_UMENG_ID";

    public static final String rewardKey = Shanyi.PACKAGE_NAME + ".extra.SHARE_REWARD";

    public static final String resultDealKey = Shanyi.PACKAGE_NAME + ".extra.SHARE_RESULT_DEAL";

    public static final int defaultType = 1;

    /**
     * Value 2 marks lite sharing. ShareModel checks both the game-type extra and the shareTypeKey
     * extra against it.
     */
    public static final int liteType = 2;

    public static String baseUrl = WebConstants.BASE_URL;

    public static String thumbSuffix = ".thumb";


    private ShareExtras() {

    }

}
