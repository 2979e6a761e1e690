package com.belvivia.shanyi.feature.app.item.coupon;

import com.belvivia.arch.app.collection.ItemContract;

public interface CouponItemContract {

    /**
     * In these methods, position and type carry CouponItem's list mode (100, 1, 2 or 3), not an
     * adapter index.
     */
    interface CouponView extends ItemContract.ItemView {

        /**
         * 显示获取条件信息
         *
         * @param visible 是否显示
         * @param text    条件文字
         */
        void showGetCondition(boolean visible, String text);

        /**
         * 显示动作按钮
         *
         * @param type     领取状态
         * @param position 位置
         * @param hasJumpUrl 是否有跳转链接
         */
        void showActionButton(int type, int position, boolean hasJumpUrl);

        /**
         * 显示优惠券明细
         *
         * @param expand  是否展开
         * @param content 明细内容
         * @param type    位置
         */
        void showDetail(boolean expand, String content, int type);

        /**
         * 显示满减提示
         *
         * @param discount 使用条件
         */
        void showFullDiscountHint(String discount);

        /**
         * 显示过期时间
         *
         * @param type     是否永久有效
         * @param time     结束时间
         * @param position 位置
         */
        void showExpiryTime(int type, String time, int position);

        /**
         * 显示金额
         *
         * @param count 金额
         */
        void showCount(String count);

        /**
         * 显示名字
         *
         * @param name 名字
         */
        void showName(String name);

        /**
         * 弹出领取结果提示框
         *
         * @param canUpgrade 是否需前往等级特权领取
         */
        void showReceiveDialog(boolean canUpgrade);

        /**
         * 处理优惠券状态（已使用 已过期 即将过期）
         *
         * @param status     优惠券使用状态
         * @param position   位置
         * @param isExpiring 是否即将过期
         */
        void showState(int status, int position, boolean isExpiring);

        /**
         * 处理限制优惠券显示状态
         *
         * @param couponType 优惠券类型
         */
        void showLimitHint(int couponType);
    }

    /**
     * The view holder calls toggleDetail and onActionClick from clicks. It calls goToLevelPage and
     * jumpToApp from the buttons of the receive dialog.
     */
    interface Presenter extends ItemContract.Presenter {

        /**
         * 展开/收起详情
         */
        void toggleDetail();

        /**
         * 处理按钮点击事件
         */
        void onActionClick();

        /**
         * 跳转到优惠券链接
         */
        void jumpToApp();

        /**
         * 跳转等级页面
         */
        void goToLevelPage();

    }
}
