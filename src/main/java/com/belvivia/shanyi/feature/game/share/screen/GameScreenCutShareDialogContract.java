package com.belvivia.shanyi.feature.game.share.screen;

import android.graphics.Bitmap;

import com.belvivia.arch.core.contract.View2;

/**
 * Contract between the game screenshot share dialog and its presenter.
 */
public interface GameScreenCutShareDialogContract {


    /**
     * 游戏二维码分享。
     */
    interface GameScreenCutShareView extends View2 {
        /**
         * 展示封面图
         */
        void showCover(String coverUrl);

        /**
         * 展示二维码
         */
        void showQrCode(Bitmap qrBitmap);

        /**
         * When isOfficial is true, the fragment ignores title and shows a fixed download prompt.
         */
        void showTip(String title, boolean isOfficial);
    }

    /**
     * 游戏二维码分享。
     */
    interface Presenter extends com.belvivia.arch.core.Presenter {


        void share();


        void save();


    }

}
