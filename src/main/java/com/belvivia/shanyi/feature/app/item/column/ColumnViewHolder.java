/*
 * View side of a column row. onCreateView looks up the icon, title, action, prompt, background,
 * flag and two tab views, and onAttached wires clicks that reach the presenter by view id. Setters
 * treat small numbers as signals: 0 picks a default title color or background, -1 leaves the
 * background unchanged or hides the icon, and color ids apply only when above 0. The same holder
 * serves every ColumnAdapter layout, and a few setters check for views a layout may lack.
 */
package com.belvivia.shanyi.feature.app.item.column;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ClickThrottle;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class ColumnViewHolder extends AbstractViewHolder<ColumnItemContract.Presenter> implements ColumnItemContract.ColumnItemView, View.OnClickListener {

    private ImageView icon;
    private TextView nameText;
    private TextView actionText;
    private TextView promptText;
    private TextView tab1;
    private TextView tab2;
    private View background;

    private ImageView unknownFlag;

    public ColumnViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * Shows or hides the flag view next to the title; the flag tap opens the model's flag route.
     */
    private void setFlagVisible(boolean visible) {
        ViewUtils.setShown(unknownFlag, visible);
    }


    @Override
    public void showActionText(boolean visible, String text, int textColor, boolean showArrow) {
        ViewUtils.setShown(actionText, visible);
        actionText.setText(text);
        // 0 leaves the color the view already has.
        if (textColor > 0) {
            actionText.setTextColor(ResourceHelper.getColor(textColor));
        }
        // With no arrow all compound drawables are cleared; with an arrow the "more" icon is put
        // on the right.
        if (!showArrow) {
            actionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            ViewUtils.setRightDrawable(actionText, R.mipmap.app_icon_more);
        }
    }

    @Override
    public void showImage(String imageUrl) {
        GlideImageLoader.loadWithOptions(icon, imageUrl, new RequestOptions().placeholder(R.color.transparent).error(R.color.transparent));
    }

    @Override
    public void setIndent(int indent) {
        // The indent becomes the title's left padding in pixels, and the other three paddings are
        // set to 0.
        nameText.setPadding(indent, 0, 0, 0);
    }

    @Override
    public void setTextColor(int color) {
        // 0 means the default black title.
        if (color == 0) {
            color = R.color.font_black;
        }
        nameText.setTextColor(ResourceHelper.getColor(color));
    }

    @Override
    public void highlightTab1() {
        ViewUtils.setTextColorRes(tab1, R.color.font_black);
        ViewUtils.setTextColorRes(tab2, R.color.gray_818e99);
    }

    @Override
    public void setTabTexts(String tab1Text, String tab2Text) {
        // Only layouts that have both tab views get labels; others skip silently.
        if (tab1 != null && tab2 != null) {
            tab1.setText(tab1Text);
            tab2.setText(tab2Text);
        }
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        icon = findView(R.id.icon);
        nameText = findView(R.id.name);
        actionText = findView(R.id.action);
        promptText = findView(R.id.prompt);
        background = findView(R.id.background);
        unknownFlag = findView(R.id.un_know_flag);
        tab1 = findView(R.id.tab1);
        tab2 = findView(R.id.tab2);
    }

    @Override
    public void setBold(boolean bold) {
        // Inverted: true sets the normal typeface and false sets bold, as the contract describes.
        if (bold) {
            nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        ViewUtils.setOnClickListener(actionText, this);
        ViewUtils.setOnClickListener(nameText, this);
        ViewUtils.setOnClickListener(unknownFlag, this);
        ViewUtils.setOnClickListener(tab1, this);
        ViewUtils.setOnClickListener(tab2, this);

        // Gives the title a pressed alpha, since it takes taps.
        ViewUtils.setPressedAlpha(nameText, 0.1f);
    }

    @Override
    public void setLeftIcon(int res) {
        // -1 hides the icon; any other value shows it only when the layout has an icon view.
        if (res == -1) {
            ViewUtils.setShown(icon, false);
        } else if (icon != null) {
            ViewUtils.setShown(icon, true);
            icon.setImageResource(res);
        }
    }

    @Override
    public void setPrompt(String prompt) {
        // Empty or missing prompt text hides the prompt view.
        ViewUtils.setTextOrGone(promptText, prompt);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding goes to the action text, not to the row.
        actionText.setPadding(left, top, right, bottom);
    }

    @Override
    public void setTextWithSize(int titleRes, boolean isVisibleFlag, int size) {
        nameText.setText(titleRes);
        // Sizes of 1 or less keep the layout's size; larger ones are in sp.
        if (size > 1) {
            nameText.setTextSize(size);
        }
        setFlagVisible(isVisibleFlag);
    }

    @Override
    public void setText(CharSequence title, boolean isVisibleFlag) {
        nameText.setText(title);
        setFlagVisible(isVisibleFlag);
    }

    @Override
    public void setActionText(boolean visible, int tabRes, int textColor, boolean showArrow) {
        ViewUtils.setShown(actionText, visible);
        ViewUtils.setTextInt(actionText, tabRes);
        if (textColor > 0) {
            actionText.setTextColor(ResourceHelper.getColor(textColor));
        }
        // Unlike showActionText, a true showArrow leaves the current drawables as they are.
        if (!showArrow) {
            actionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void setActionBackground(int background) {
        // -1 keeps the current background, 0 clears it, and any other value is loaded as a
        // drawable resource.
        if (background == -1) {
            return;
        }

        if (background == 0 && actionText != null) {
            actionText.setBackgroundDrawable(null);
            return;
        }

        if (actionText != null) {
            actionText.setBackgroundDrawable(ResourceHelper.getDrawable2(background));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action:
                getPresenter().onActionClick();
                break;
            case R.id.name:
                getPresenter().onNameClick();
                break;
            case R.id.un_know_flag:
                getPresenter().onFlagClick();
                break;
            case R.id.tab1:
                // Rapid repeat taps are dropped for the two tabs only; other taps go straight
                // through.
                if (ClickThrottle.isRapidCall()) {
                    return;
                }
                getPresenter().onTab1Click();
                break;
            case R.id.tab2:
                if (ClickThrottle.isRapidCall()) {
                    return;
                }
                getPresenter().onTab2Click();
                break;
            default:
                break;
        }
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // -1 keeps the current color and 0 means white; the value is a color resource id.
        if (backgroundColor == -1) {
            return;
        }
        if (backgroundColor == 0) {
            backgroundColor = R.color.white;
        }
        background.setBackgroundColor(ResourceHelper.getColor(backgroundColor));
    }

    @Override
    public void setRightIcon(int arrowRes) {
        // Replaces the action's right drawable with the given resource.
        ViewUtils.setRightDrawable(actionText, arrowRes);
    }

    @Override
    public void highlightTab2() {
        ViewUtils.setTextColorRes(tab1, R.color.gray_818e99);
        ViewUtils.setTextColorRes(tab2, R.color.font_black);
    }
}
