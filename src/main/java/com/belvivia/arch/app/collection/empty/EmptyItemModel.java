/*
 * Holds what an empty-state item displays: an image, a primary and a second message, action button
 * text, a hint and a background color. Each text has both a text field and a string resource id,
 * and EmptyViewHolder uses the resource id when it is above 0, falling back to the text otherwise.
 * The constructor picks the empty layout and a default no-data image, so an unconfigured model
 * still shows a picture. The hint is never displayed; EmptyItemPresenter sends it in an
 * ActionEvent when the action button is clicked.
 */
package com.belvivia.arch.app.collection.empty;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.belvivia.arch.R;
import com.belvivia.arch.app.collection.CollectionItem;

public class EmptyItemModel extends CollectionItem {
    @DrawableRes
    private int imageRes;

    private CharSequence message;

    @StringRes
    private int messageRes;

    private CharSequence secondMessage;

    @StringRes
    private int secondMessageRes;

    private String actionButtonText;

    @StringRes
    private int actionButtonRes;

    /**
     * Not shown on screen, only carried as the ActionEvent payload; it stays null unless setHint
     * is called.
     */
    private String hint;

    /**
     * Passed through ResourceHelper.getColor by EmptyViewHolder; 0 leaves the layout's own
     * background untouched.
     */
    private int backgroundColor;

    public EmptyItemModel() {
        setLayoutId(R.layout.app_item_empty);
        imageRes = R.mipmap.app_img_no_data;
    }

    public void setSecondMessage(CharSequence secondMessage) {
        this.secondMessage = secondMessage;
    }

    public void setSecondMessageRes(int secondMessageRes) {
        this.secondMessageRes = secondMessageRes;
    }

    /**
     * String overload writing the same field as setMessage(CharSequence).
     */
    @Deprecated
    public void setMessage(String message) {
        this.message = message;
    }

    public String getActionButtonText() {
        return actionButtonText;
    }

    public String getHint() {
        return hint;
    }

    public int getActionButtonRes() {
        return actionButtonRes;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Same effect as setImageRes.
     */
    @Deprecated
    public void setImageResLegacy(@DrawableRes int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public CharSequence getMessage() {
        return message;
    }


    /**
     * Same effect as setMessageRes.
     */
    @Deprecated
    public void setMessageResLegacy(@StringRes int messageRes) {
        this.messageRes = messageRes;
    }

    public int getMessageRes() {
        return messageRes;
    }

    public CharSequence getSecondMessage() {
        return secondMessage;
    }

    public int getSecondMessageRes() {
        return secondMessageRes;
    }

    public void setActionButtonText(String actionButtonText) {
        this.actionButtonText = actionButtonText;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setActionButtonRes(int actionButtonRes) {
        this.actionButtonRes = actionButtonRes;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setMessageRes(int messageRes) {
        this.messageRes = messageRes;
    }
}
