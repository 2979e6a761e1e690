/*
 * Defines the party share dialog's two sides: a view showing invite text, a cover and a QR bitmap,
 * and a presenter handling share and save.
 */
package com.belvivia.shanyi.feature.game.share.party;

import com.belvivia.arch.core.Contracts;
import android.graphics.Bitmap;


public interface PartyScreenCutShareDialogContract {


    /**
     * 分享
     */
    interface PartyScreenCutShareView extends Contracts.View {


        void showInvite(String title, String code);

        void showCover(String coverUrl);

        void showQrCode(Bitmap qrBitmap);
    }

    /**
     * 分享
     */
    interface Presenter extends com.belvivia.arch.app.PassiveContract.Presenter {


        void share();


        void save();


    }

}
