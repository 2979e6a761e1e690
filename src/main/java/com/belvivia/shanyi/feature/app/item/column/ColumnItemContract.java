package com.belvivia.shanyi.feature.app.item.column;

import com.belvivia.arch.app.collection.ItemContract;

public interface ColumnItemContract {

    /**
     * A column header row: a title with an optional flag, a left icon or image, a right action, a
     * prompt and two optional tabs.
     */
    interface ColumnItemView extends ItemContract.ItemView {

        /**
         * 设置右边 action 文本、颜色及是否显示箭头
         */
        void showActionText(boolean visible, String text, int textColor, boolean showArrow);

        /**
         * 显示图片
         */
        void showImage(String imageUrl);

        /**
         * 设置标题缩进
         */
        void setIndent(int indent);

        /**
         * 设置标题颜色
         *
         * @param color 颜色值 0为取默认值
         */
        void setTextColor(int color);

        /**
         * 选中 tab1
         */
        void highlightTab1();

        /**
         * 设置两个 tab 文本
         */
        void setTabTexts(String tab1, String tab2);

        /**
         * 设置字体粗细
         *
         * @param bold true为常规字体，false为加粗
         */
        void setBold(boolean bold);

        /**
         * 设置左边的图标
         *
         * @param res 图标 id 传-1 代表图标不显示
         */
        void setLeftIcon(int res);

        /**
         * 设置提示
         */
        void setPrompt(String prompt);

        /**
         * 设置右边 action 的内边距
         */
        void setPadding(int left, int top, int right, int bottom);

        /**
         * 设置标题
         *
         * @param titleRes 标题 id
         * @param size     为小于等于1时代表不设置字体大小
         */
        void setTextWithSize(int titleRes, boolean isVisibleFlag, int size);

        /**
         * 设置标题
         */
        void setText(CharSequence title, boolean isVisibleFlag);

        /**
         * 设置右边 action 文本资源
         */
        void setActionText(boolean visible, int tabRes, int textColor, boolean showArrow);

        /**
         * 设置 action 背景
         */
        void setActionBackground(int background);


        /**
         * -1 leaves the background unchanged, 0 gives white, and any other value is a color
         * resource id.
         */
        void setBackgroundColor(int backgroundColor);

        /**
         * 设置 action 右侧图标
         */
        void setRightIcon(int arrowRes);

        /**
         * 选中 tab2
         */
        void highlightTab2();
    }

    /**
     * A tab2 click can lead to login instead of selecting the tab when the model requires it.
     */
    interface Presenter extends ItemContract.Presenter {

        /**
         * flag点击
         */
        void onFlagClick();

        /**
         * 选中 tab1
         */
        void onTab1Click();

        /**
         * 选中 tab2
         */
        void onTab2Click();

        /**
         * 文本点击
         */
        void onNameClick();

        /**
         * action 点击
         */
        void onActionClick();
    }
}
