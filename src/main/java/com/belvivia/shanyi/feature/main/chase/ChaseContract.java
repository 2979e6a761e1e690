/*
 * Pairs the chase screen's view and presenter. ChaseFragment implements ChaseView and turns its
 * clicks, edit-popup actions and float-item taps into Presenter calls. ChaseView exposes setters
 * for the badge, edit bar, select-all state, radio banner and float data.
 */
package com.belvivia.shanyi.feature.main.chase;

import com.belvivia.arch.app.group.GroupContract;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;

public interface ChaseContract {

  /**
   * In ChaseFragment, setEditConfirm's hide flag also enables the edit icon, which decides whether
   * setEditBarVisible may swap the icon and confirm buttons.
   */
  interface ChaseView extends GroupContract.GroupView {

    /**
     * 设置角标数量
     */
    void setBadgeCount(int currentCount);

    /**
     * 切换编辑状态
     */
    void setDeleteState(boolean anyChecked);

    // 电台文本位移动画
    void shiftRadioWordRight();

    // 电台文本位移动画
    void shiftRadioWordUp();

    /**
     * 设置编辑栏是否可见
     */
    void setEditBarVisible(boolean show);

    /**
     * 设置编辑按钮可用，以及显示哪个按钮
     */
    void setEditConfirm(boolean hide, boolean isEdit);

    /**
     * 编辑状态变化回调
     */
    void setCheckAllState(boolean allChecked);

    /**
     * 隐藏角标
     */
    void hideBadge();

    /**
     * 设置电台文本
     */
    void setRadioText(ChaseItem item);

    /**
     * 展示电台layout
     */
    void showRadioLayout();

    /**
     * 设置浮窗
     */
    void setFloatData(IndexPopupAd indexPop);
  }

  /**
   * ChaseFragment calls onEditConfirm for both the edit icon and the cancel button, and calls
   * onCheckAllChanged from its own setCheckAllState.
   */
  interface Presenter extends GroupContract.Presenter {

    /**
     * 全选按钮点击
     */
    void onSelectAll();

    /**
     * 编辑状态变化
     */
    void onCheckAllChanged(boolean allChecked);

    /**
     * 删除按钮点击
     */
    void onDelete();

    /**
     * 编辑确认
     */
    void onEditConfirm();

    // 浮窗选中
    void onFloatItemSelected(IndexPopupAd adItem);

    // 电台布局点击
    void onRadioLayoutClick();

    // 电台点击关闭
    void onRadioClose();

    // 下载
    void onDownload();

  }
}
