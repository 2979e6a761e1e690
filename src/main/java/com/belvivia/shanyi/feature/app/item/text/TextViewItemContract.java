/*
 * Declares the setters a text item view offers for a model's text, look and layout, plus the one
 * action its presenter handles: opening a tapped link path.
 */
package com.belvivia.shanyi.feature.app.item.text;

import com.belvivia.arch.app.collection.ItemContract;

public interface TextViewItemContract {

    interface TextViewItemView extends ItemContract.ItemView {

        /**
         * 设置字体大小
         */
        void setTextSize(int size);

        /**
         * 设置背景
         */
        void setBackgroundRes(int backgroundRes);

        /**
         * 设置文本。
         */
        void setText(String content);

        /**
         * 设置文本资源。
         */
        void setTextRes(int textRes);

        /**
         * Takes a color resource id, which the view resolves through ResourceHelper.
         */
        void setBackgroundColor(int backgroundColor);

        /**
         * 设置字体颜色
         */
        void setTextColor(int textColor);

        /**
         * 设置最大行数
         */
        void setMaxLines(int maxLines);

        /**
         * 设置行间距（dp）
         */
        void setLineSpacing(int spacingDp);

        /**
         * 设置高度
         */
        void setHeight(int height);

        /**
         * 设置类型文本
         */
        void setTypeText(String typeText);

        /**
         * 设置 gravity
         */
        void setGravity(int gravity);

        /**
         * The first argument is the left padding; all four are in pixels.
         */
        void setPadding(int padding, int paddingTop, int paddingRight, int paddingBottom);

        /**
         * 设置选中状态
         */
        void setSelected(boolean selected);

        /**
         * 设置是否加粗
         */
        void setBold(boolean isBold);
    }

    /**
     * Receives link paths tapped in text views that support link clicks.
     */
    interface Presenter extends ItemContract.Presenter {
        /**
         * 打开路径
         */
        void openUrl(String path);
    }

}
