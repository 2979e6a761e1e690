/*
 * Fills a column row from its model and turns row taps into navigation. onNormalState takes a
 * short path for the chapter-menu layout. For other layouts it pushes title, weight, color, action
 * text, right icon, padding, indent and backgrounds, then either an image or the left icon, prompt
 * and tabs. Tab 2 can demand login first. An action tap refreshes a detail host, posts a channel
 * route as an event, or tracks and opens the route, checked in that order.
 */
package com.belvivia.shanyi.feature.app.item.column;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.event.StringValue;
import com.belvivia.shanyi.feature.lite.detail.LiteGameDetailPresenter;
import com.belvivia.shanyi.route.PageView;

public class ColumnItemPresenter extends ItemPresenter<ColumnItemContract.ColumnItemView, ColumnItemModel, PageView>
        implements ColumnItemContract.Presenter {

    @Override
    public void onFlagClick() {
        getRouter().openUrl(getModel().getFlagRoute());
    }

    @Override
    protected void onNormalState() {
        // The chapter menu shows the prompt and its title resource with the flag hidden and size
        // 0, which leaves the size unchanged. Its action text uses the default color with no
        // arrow, then a grey arrow is set as the right icon; the return skips the general path.
        if (getModel().getLayoutId() == R.layout.app_item_column_chapter_menu) {
            getView().setPrompt(getModel().getPrompt());
            getView().setTextWithSize(getModel().getTextResId(), false, 0);
            getView().showActionText(true, getModel().getActionText(), 0, false);
            getView().setRightIcon(R.mipmap.app_icon_right_arrow_9_grey);
            return;
        }
        // A title resource wins over text; only the resource path applies textSize.
        if (getModel().getTextResId() > 0) {
            getView().setTextWithSize(getModel().getTextResId(), getModel().isFlagVisible(), getModel().getTextSize());
        } else {
            getView().setText(getModel().getText(), getModel().isFlagVisible());
        }
        getView().setBold(getModel().isBold());
        getView().setTextColor(getModel().getTextColor());
        String actionText = getModel().getActionText();
        // String action text wins over a resource. When both are empty, setActionText receives
        // visible false and the action is hidden.
        if (!TextUtils.isEmpty(actionText)) {
            getView().showActionText(true, actionText, getModel().getActionTextColor(), getModel().isShowArrow());
        } else {
            int actionTextRes = getModel().getActionTextRes();
            getView().setActionText(actionTextRes > 0, actionTextRes, getModel().getActionTextColor(), getModel().isShowArrow());
        }
        if (getModel().getRightIconRes() > 0) {
            getView().setRightIcon(getModel().getRightIconRes());
        }
        // -1 means no padding was chosen; the view's own padding stays.
        if (getModel().getPaddingLeft() != -1) {
            getView().setPadding(getModel().getPaddingLeft(), getModel().getPaddingTop(), getModel().getPaddingRight(), getModel().getPaddingBottom());
        }

        if (getModel().getIndent() != -1) {
            getView().setIndent(getModel().getIndent());
        }

        // Always sent, so the view's -1 and 0 rules decide whether to keep, clear or replace.
        getView().setActionBackground(getModel().getActionBackground());
        getView().setBackgroundColor(getModel().getBackgroundColor());
        // The early return means a row with an image never binds its left icon, prompt or tabs.
        if (!StringUtils2.isEmpty(getModel().getImageUrl())) {
            getView().showImage(getModel().getImageUrl());
            return;
        }
        int leftIconRes = getModel().getLeftIconRes();
        // 0 stands for the default red icon, while -1 is passed on to hide the icon.
        if (leftIconRes == 0) {
            leftIconRes = R.mipmap.app_icon_column_red;
        }
        getView().setLeftIcon(leftIconRes);
        // The prompt view is only touched when the model has prompt text.
        if (!TextUtils.isEmpty(getModel().getPrompt())) {
            getView().setPrompt(getModel().getPrompt());
        }
        // Tabs are labelled only when tab 1 has text.
        if (!TextUtils.isEmpty(getModel().getTab1Text())) {
            getView().setTabTexts(getModel().getTab1Text(), getModel().getTab2Text());
        }
    }

    @Override
    public void onTab1Click() {
        // Tab 1 needs no login and is highlighted before the listener runs.
        getView().highlightTab1();
        getModel().getTabListener().onEnter();
    }

    @Override
    public void onTab2Click() {
        // The login check comes first, so a logged-out user stays on tab 1 and the listener is not
        // told.
        if (getModel().isNeedLogin() && !AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        getView().highlightTab2();
        getModel().getTabListener().onExit();
    }

    @Override
    public void onNameClick() {
        getRouter().openUrl(getModel().getNameRoute());
    }

    @Override
    public void onActionClick() {
        // The host check wins over the route: inside a LiteGameDetailPresenter an action tap only
        // refreshes it. Channel routes are posted as a StringValue, and all others are tracked by
        // the model's primary value and opened.
        if(getHost() instanceof LiteGameDetailPresenter){
            //特殊处理
            LiteGameDetailPresenter presenter = (LiteGameDetailPresenter) getHost();
            presenter.onRefresh();
        }else if(getModel().getRoute() != null && getModel().getRoute().contains("index_module_channel")){
            EventBus2.post(new StringValue(getModel().getRoute()));
        }else{
            //统计点击
            Analytics.trackEventObject(getModel().getPrimary());
            getRouter().openUrl(getModel().getRoute());
        }
    }


}
