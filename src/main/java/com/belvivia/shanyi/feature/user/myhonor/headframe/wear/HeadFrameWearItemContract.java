/*
 * Contract between the head-frame wear presenter and its item view. The view forwards taps as tab
 * switches, list loads and wear toggles, and the presenter answers by updating the worn frame, the
 * tab highlight, or a pick or empty dialog.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe.wear;

import android.app.AlertDialog;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData;

import java.util.List;

public interface HeadFrameWearItemContract {

    interface Presenter extends ItemContract.Presenter {

        /**
         * 切换标签
         *
         * @param tab 标签
         */
        void switchTab(int tab);

        /**
         * 加载佩戴列表
         */
        void loadWearList();

        /**
         * 佩戴或者取消
         */
        void toggleWear(AlertDialog alertDialog, HeadFrameData.PhotoFrame item);
    }

    interface HeadFrameWearItemView extends ItemContract.ItemView {

        /**
         * 显示佩戴
         */
        void showWorn(HeadFrameData.PhotoFrame row);


        /**
         * 已领取标签
         */
        void showReceiveTab();

        /**
         * 显示选择弹窗
         */
        void showPickDialog(List<HeadFrameData.PhotoFrame> list);

        /**
         * 显示空状态刊
         */
        void showEmptyDialog();
    }
}
