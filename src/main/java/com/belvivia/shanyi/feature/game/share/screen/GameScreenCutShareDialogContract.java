/*
 * Defines the screenshot share dialog's two sides: a view showing a cover, a QR bitmap and a tip,
 * and a presenter handling share and save.
 */
package com.belvivia.shanyi.feature.game.share.screen;

import com.belvivia.arch.core.Contracts;
import android.graphics.Bitmap;


public interface GameScreenCutShareDialogContract {


    /**
     * 游戏二维码分享。
     */
    interface GameScreenCutShareView extends Contracts.View {
        /**
         * 展示封面图
         */
        void showCover(String coverUrl);

        /**
         * 展示二维码
         */
        void showQrCode(Bitmap qrBitmap);

        /**
         * The shown view ignores title when isOfficial is true.
         */
        void showTip(String title, boolean isOfficial);
    }

    /**
     * 游戏二维码分享。
     */
    interface Presenter extends com.belvivia.arch.app.PassiveContract.Presenter {


        void share();


        void save();


    }

}
