/*
 * Contract a page host implements: presenter hosting, toolbar menu clicks, back handling, init
 * hooks and typed view lookup, as used by ToolbarHelper.
 */
package com.belvivia.arch.app;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.core.PresenterHost;

interface PassiveView<P extends Contracts.Presenter> extends PresenterHost<P>, PassiveContract.PassiveView,
        Toolbar.OnMenuItemClickListener {


    void onBack2();

    void initData(Bundle savedInstanceState);

    void initView();

    <V> V findView(int id);

}
