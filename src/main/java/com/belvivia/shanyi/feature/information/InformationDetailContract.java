package com.belvivia.shanyi.feature.information;

import com.belvivia.arch.app.collection.CollectionContract;

/**
 * Information detail page: comment input, share and the appointment flow.
 */
public interface InformationDetailContract {

  /**
   * Implemented by InformationDetailFragment.
   */
  interface InformationDetailView extends CollectionContract.View2 {

    /**
     * 设置评论数量
     */
    void setCommentCount(int count);

    /**
     * Finishes the hosting activity unless it is already finishing.
     */
    void close();

    /**
     * 预约成功
     */
    void showAppointSuccess();

    /**
     * 显示预约弹框
     */
    void showAppointDialog();

    /**
     * 更新按钮状态
     *
     * @param isVisible 按钮可见性
     * @param isOnline 是否上线
     * @param isAppointed 是否已预约
     */
    void updateAppointmentStatus(boolean isVisible, boolean isOnline, boolean isAppointed);

    /**
     * 清空输入框
     */
    void clearInput();

    /**
     * 设置发布按钮是否可用
     */
    void setPublishEnabled(boolean useable);

    /**
     * 设置编辑框获取焦点
     */
    void setEditFocus(boolean focus);

    /**
     * @param title   提示内容
     * @param content 确认按钮的文案
     */
    void showConfirmDialog(String title, String content);

    /**
     * 显示仅限PC的提示
     */
    void showPcOnlyDialog();
  }

  /**
   * Actions triggered by the fragment's clicks, text changes and dialogs.
   */
  interface Presenter extends CollectionContract.Presenter {

    /**
     * 发表评论
     *
     * @param content 评论内容
     */
    void sendComment(String content);

    /**
     * 更新编辑的内容
     *
     * @param content 编辑框内容
     */
    void updateContent(String content);

    /**
     * Triggered from the share menu item.
     */
    void share();

    /**
     * 预约
     */
    void appoint();

    /**
     * 要求登录
     */
    void requireLogin();

    /**
     * 手机号预约
     */
    void appointByPhone(String phone);

    /**
     * 确认弹框
     */
    void confirmPrompt();


  }
}
