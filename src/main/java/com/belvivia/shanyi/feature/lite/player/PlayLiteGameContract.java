/*
 * Defines the view and presenter of lite-game play: the view adds, saves and removes share
 * overlays, while the presenter starts shares, forwards saved image paths, ends play, records
 * touches and accepts the game.
 */
package com.belvivia.shanyi.feature.lite.player;

import com.belvivia.arch.app.PassiveContract;
import com.belvivia.shanyi.feature.game.LiteGame;

/**
 * 快玩游戏内容协议。
 */
public interface PlayLiteGameContract {

    interface View2 extends PassiveContract.PassiveView {
        void showShareView(LiteGame item, String type);

        void removeShareViews();

        /**
         * 分享完成
         *
         * @param isShare  是否分享
         * @param isScreen 是否为画面分享
         */
        void onShareFinished(boolean isShare, boolean isScreen);

    }

    interface Presenter extends PassiveContract.Presenter {
        void share(String savePath);

        void saveShareUrl(String path);

        void shareGame();

        void finishPlay();

        void onUserTouch();

        void setGame(LiteGame liteGame);
    }

}
