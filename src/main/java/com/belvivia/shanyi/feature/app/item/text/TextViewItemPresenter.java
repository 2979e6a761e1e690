/*
 * Pushes a text model into its view on each bind, applying only options whose values differ from
 * their unset markers. A tap keeps its selection in the model, and tapped link paths go to the
 * router.
 */
package com.belvivia.shanyi.feature.app.item.text;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.RichTextUtils;

public class TextViewItemPresenter
        extends ItemPresenter<TextViewItemContract.TextViewItemView, TextViewItemModel, PageView>
        implements TextViewItemContract.Presenter {

    @Override
    protected void onNormalState() {
        super.onNormalState();

        // A non-empty string wins; otherwise the resource is used if one was set, and text null
        // with textRes -1 still goes to setText(null).
        if (!RichTextUtils.isNullOrEmpty(getModel().getText()) || getModel().getTextRes() == -1) {
            getView().setText(getModel().getText());
        } else {
            getView().setTextRes(getModel().getTextRes());
        }
        if (!StringUtils2.isEmpty(getModel().getTypeText())) {
            getView().setTypeText(getModel().getTypeText());
        }
        if (getModel().getMaxLines() > 0) {
            getView().setMaxLines(getModel().getMaxLines());
        }
        if (getModel().getLineSpacing() > 0) {
            getView().setLineSpacing(getModel().getLineSpacing());
        }
        if (getModel().getHeight() > 0) {
            getView().setHeight(getModel().getHeight());
        }
        // The left padding gates all four sides; its default 0 passes, so padding is applied
        // unless set below 0.
        if (getModel().getPaddingLeft() > -1) {
            getView().setPadding(getModel().getPaddingLeft(), getModel().getPaddingTop(), getModel().getPaddingRight(), getModel().getPaddingBottom());
        }
        if (getModel().getTextSize() > -1) {
            getView().setTextSize(getModel().getTextSize());
        }
        if (getModel().getTextColor() > 0) {
            getView().setTextColor(getModel().getTextColor());
        }
        if (getModel().getBackgroundColor() > 0) {
            getView().setBackgroundColor(getModel().getBackgroundColor());
        }
        if (getModel().getBackgroundRes() > 0) {
            getView().setBackgroundRes(getModel().getBackgroundRes());
        }
        // Bold, gravity and selection are set on every bind, so a reused view takes this item's
        // values; gravity -1 is skipped inside the view.
        getView().setBold(getModel().isBold());
        getView().setGravity(getModel().getGravity());
        getView().setSelected(getModel().isSelected());
    }


    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        // Also stored in the model so the selection survives a rebind; nothing here clears it.
        getModel().setSelected(true);
        getView().setSelected(true);
    }

    @Override
    public void openUrl(String path) {
        getRouter().openUrl(path);
    }
}
