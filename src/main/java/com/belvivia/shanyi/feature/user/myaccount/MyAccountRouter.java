package com.belvivia.shanyi.feature.user.myaccount;

import com.belvivia.arch.app.content.ContentState;

/**
 * 账户页面。
 */
public class MyAccountRouter extends ContentState<Void> {
}
