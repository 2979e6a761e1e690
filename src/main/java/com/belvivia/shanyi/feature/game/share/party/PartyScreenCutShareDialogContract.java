package com.belvivia.shanyi.feature.game.share.party;

import android.graphics.Bitmap;

import com.belvivia.arch.core.contract.View2;

/**
 * Contract between the party share dialog and its presenter.
 */
public interface PartyScreenCutShareDialogContract {


    /**
     * 分享
     */
    interface PartyScreenCutShareView extends View2 {


        /**
         * The fragment hides the code line when code is empty.
         */
        void showInvite(String title, String code);

        void showCover(String coverUrl);

        void showQrCode(Bitmap qrBitmap);
    }

    /**
     * 分享
     */
    interface Presenter extends com.belvivia.arch.core.Presenter {


        void share();


        void save();


    }

}
