package com.belvivia.shanyi.feature.user.profile.child.close;

/**
 * 通知青少年模式关闭的事件
 */
public class ChildCloseEvent {
}
