/*
 * Contract between a role-rank row and its presenter. The presenter pushes each field of one
 * ranked role into the view setters. The view forwards voice taps back through onVoiceClicked,
 * which ends in playVoice with the item's audio URL.
 */
package com.belvivia.shanyi.feature.chart.role.item;

import com.belvivia.arch.app.collection.ItemContract;

public interface RoleItemContract {

    interface RoleItemView extends ItemContract.ItemView {
        /**
         * 排行榜的排名
         **/
        void setRankIndex(int index);

        /**
         * 头像
         */
        void setImage(String path);

        /**
         * 昵称
         */
        void setNickname(String name);

        /**
         * 角色等级
         */
        void setLevel(int level);

        /**
         * 排行变化幅度
         */
        void setRankChange(String change);

        /**
         * 作品名称
         */
        void setWorkName(String name);

        /**
         * 总守护值
         */
        void setRankValue(String value);

        /**
         * 音频是否显示
         */
        void setVoiceVisible(boolean isVisibility);

        /**
         * 播放角色音频
         */
        void playVoice(String path);
    }

    interface Presenter extends ItemContract.Presenter {
        /**
         * 角色音频
         */
        void onVoiceClicked();
    }
}
