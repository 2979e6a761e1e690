/*
 * Contract between a horizontal lite game row and its presenter. The view receives the game, the
 * checkbox state and visibility, and the image left margin. The presenter is told when the
 * checkbox changes so the model's checked flag can follow it.
 */
package com.belvivia.shanyi.feature.lite.horizontalitem;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.game.LiteGame;

public interface LiteReadHorItemContract {
    interface ItemView extends ItemContract.ItemView {

        /**
         * 绑定游戏信息
         */
        void bindGame(LiteGame game);

        /**
         * 设置checkbox选中状态
         */
        void setChecked(boolean checked);

        /**
         * 设置checkbox是否显示
         */
        void setCheckLayoutVisible(boolean visible);

        /**
         * 设置图片左间距
         */
        void setImageLeftMargin(int leftMargin);

    }

    interface Presenter extends ItemContract.Presenter {

        /**
         * 选中状态改变时，通知 Presenter
         */
        void onCheckChanged(boolean checked);
    }
}
