/*
 * Declares the contract between a circle card's view and its presenter: View2 holds the rendering
 * calls the presenter makes, and Presenter holds the user actions the view forwards. onRefresh,
 * from the refresh listener, serves as the join-button handler.
 */
package com.belvivia.shanyi.feature.circle.circle.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.app.AppCallbacks;

import java.util.List;

/**
 * 圈子item  介绍部分
 */
public interface CircleItemContract {

	interface View2 extends ItemContract.ItemView {

		/**
		 * 设置简介
		 */
		void showAbout(String aboutText);

		/**
		 * 显示圈子名称
		 */
		void showName(String text);

		/**
		 * 显示圈子组成人员
		 */
		void showMasters(List<UserInfo> members);

		/**
		 * 显示圈子封面
		 */
		void showCover(String coverPath, boolean reviewing);


		/**
		 * 更新加入圈子按钮状态
		 */
		void updateJoinButton(boolean hasJoined, boolean isDetail);

		/**
		 * 取消关注确认窗口
		 */
		void showQuitConfirm();


		/**
		 * 显示圈子所有话题
		 */
		void showTopicCount(String topics);

		/**
		 * The presenter passes its joinable and editable flags; a true isJoin makes the holder
		 * show the total count and the join button.
		 */
		void showYesterdayTopics(String topics, boolean isJoin,  boolean isMine);

		/**
		 * 显示成员数
		 */
		void showMemberCount(String members);

		/**
		 * 显示 展开更多
		 */
		void setMoreContentVisible(boolean show);


		/**
		 * 设置NEW标签
		 */
		void setNewTagVisible(boolean show);

		/**
		 * 圈子热度信息
		 */
		void showTemperature(String info);

		void hideJoinButton();
	}


	interface Presenter extends ItemContract.Presenter, AppCallbacks.RefreshListener {

	    // 点击全部圈子按钮
		void openAllCircles();

		// 退出圈子确定
		void quitCircle();

		// 打开标签功能
		void openCircleTagEdit();

		//进入圈子
		void openCircleDetail();
	}

}
