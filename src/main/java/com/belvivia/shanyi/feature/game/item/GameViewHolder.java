/*
 * Binds one game row for any of the adapter's layouts as the view side of GameItemContract. The
 * presenter pushes data in through the setters, and the holder reports clicks on the open button
 * and changes to the check box back to it. onCreateView looks up every child view by id. Each
 * layout holds only some of these views, so most setters first check that their view was found.
 * onAttached rounds the image and attaches the listeners. Both setEnabled and setCheckVisible
 * decide whether openLayout shows, each reading the other's view, so the result depends on which
 * runs last.
 */
package com.belvivia.shanyi.feature.game.item;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.analytics.Analytics;

public class GameViewHolder extends AbstractViewHolder<GameItemContract.Presenter>
        implements GameItemContract.ItemView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private RatioShapeImageView image;
    private TextView name;
    private TextView count;
    private TextView open;
    private TextView corner;
    private TextView author;
    private View openLayout;
    private TextView invalid;
    private View checkLayout;
    private CheckBox check;
    private View parentView;
    private TextView rankSort;
    private TextView rankChange;
    private TextView downloadedText;
    private TextView tagsText;
    private TextView updatedAt;

    public GameViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setCorner(String corner, String color) {
        // Only some layouts contain a corner label.
        if (this.corner == null) {
            return;
        }
        this.corner.setText(corner);
        // 设置shape背景
        GradientDrawable d = (GradientDrawable) this.corner.getBackground();
        d.setColor(Color.parseColor(color));
    }

    @Override
    public void showTitle(boolean show, String title) {
        ViewUtils.setVisible(name, show);
        // The text is set even when the title is hidden, so showing it later needs no second call.
        name.setText(title);
    }

    @Override
    public void setSubtitle(String title) {
        if (rankChange == null) {
            return;
        }
        // A null or empty subtitle hides the rank change view entirely.
        if (StringUtils2.isEmpty(title)) {
            rankChange.setVisibility(View.GONE);
        } else {
            // Holders are reused, so padding and compound drawables left over from a previous
            // row's arrow are cleared before the new state is applied.
            rankChange.setCompoundDrawablePadding(0);
            ViewUtils.resetDrawables(rankChange);
            rankChange.setVisibility(View.VISIBLE);
            // "new" is shown as "NEW" in green at 13sp. "0" shows the flat icon with no text. A
            // positive integer such as "5" shows "5" in red with the up icon.
            if ("new".equals(title)) {
                ViewUtils.setText(rankChange, title.toUpperCase());
                rankChange.setTextSize(13);
                rankChange.setTextColor(ResourceHelper.getColor(R.color.green));
            } else if ("0".equals(title)) {
                rankChange.setText("");
                rankChange.setTextSize(11);
                ViewUtils.setDrawableLeft(rankChange, R.mipmap.app_icon_unbiased_8);
            } else if (NumberUtils.isInteger(title)) {
                int change = Integer.parseInt(title);
                if (change > 0) {
                    rankChange.setText(change + "");
                    rankChange.setTextSize(11);
                    rankChange.setTextColor(ResourceHelper.getColor(R.color.red));
                    rankChange.setCompoundDrawablePadding(5);
                    ViewUtils.setDrawableLeft(rankChange, R.mipmap.app_icon_upward_8);
                } else {
                    // A negative value such as "-3" loses its first character and shows "3" in
                    // gray with the down icon.
                    int drop = Integer.parseInt(title.substring(1, title.length()));
                    rankChange.setText(drop + "");
                    rankChange.setTextSize(11);
                    rankChange.setTextColor(ResourceHelper.getColor(R.color.font_gray));
                    rankChange.setCompoundDrawablePadding(5);
                    ViewUtils.setDrawableLeft(rankChange, R.mipmap.app_icon_descend_8);
                }
            } else {
                // Any other text whose remainder after the first character is an integer is shown
                // the same way as a drop. Anything else falls back to the flat icon with empty
                // text.
                if (NumberUtils.isInteger(title.substring(1, title.length()))) {
                    int drop = Integer.parseInt(title.substring(1, title.length()));
                    rankChange.setText(drop + "");
                    rankChange.setTextSize(11);
                    rankChange.setTextColor(ResourceHelper.getColor(R.color.font_gray));
                    rankChange.setCompoundDrawablePadding(5);
                    ViewUtils.setDrawableLeft(rankChange, R.mipmap.app_icon_descend_8);
                } else {
                    rankChange.setText("");
                    rankChange.setTextSize(11);
                    ViewUtils.setDrawableLeft(rankChange, R.mipmap.app_icon_unbiased_8);
                }
            }

        }
    }

    @Override
    public void setAuthorText(String title) {
        if (!TextUtils.isEmpty(title)) {
            ViewUtils.setShown(author, true);
            ViewUtils.setText(author, title);
        } else {
            ViewUtils.setVisible(author, false);
        }
    }

    @Override
    public void setAuthorLabel(int messageId, String otherName) {
        if (!TextUtils.isEmpty(otherName)) {
            ViewUtils.setShown(author, true);
            ViewUtils.setText(author, ResourceHelper.getFormattedString(messageId, otherName));
        } else {
            ViewUtils.setVisible(author, false);
        }
    }

    @Override
    public void setTimeVisible(boolean open, boolean answered) {
        // The button is always made visible here. Online takes precedence over answered, so
        // open=true shows the online label even when answered is also true.
        GameViewHolder.this.open.setVisibility(View.VISIBLE);
        if (open) {
            GameViewHolder.this.open.setText(ResourceHelper.getStringOrEmpty(R.string.already_online));
            GameViewHolder.this.open.setBackgroundResource(R.drawable.app_shape_ellipse_orange);
        }
        else if(answered){
            GameViewHolder.this.open.setText(ResourceHelper.getStringOrEmpty(R.string.already_appointment));
            GameViewHolder.this.open.setBackgroundResource(R.drawable.app_shape_ellipse_deep_gray);
        }else {
            GameViewHolder.this.open.setText(ResourceHelper.getStringOrEmpty(R.string.un_appointment));
            GameViewHolder.this.open.setBackgroundResource(R.drawable.app_selector_ellipse_primary);
        }
    }

    @Override
    public void setTags(String tags) {
        if (tagsText != null) {
            tagsText.setText(tags);
        }
    }

    @Override
    public void setBadges(boolean offline, boolean updatable) {
        // When the invalid view exists, nothing changes unless updatable is true. In that case the
        // view becomes an update badge that is shown only when offline is true.
        if (invalid == null || updatable) {
            ViewUtils.setShown(invalid, offline);
            if (invalid != null) {
                invalid.setText(R.string.update);
                invalid.setBackgroundResource(R.drawable.app_shape_rect_round_primary);
            }
        }
    }

    @Override
    public void setRank(int index) {
        if (rankSort == null) {
            return;
        }
        rankSort.setVisibility(View.VISIBLE);
        // Every rank shows its number. Ranks 1, 2 and 3 get their own backgrounds, and any other
        // index, including 0 or negatives, gets the shared app_img_top_all background.
        rankSort.setText(index + "");
        int drawable = R.mipmap.app_img_top_all;
        switch (index) {
            case 1:
                drawable = R.mipmap.app_img_top1;
                break;
            case 2:
                drawable = R.mipmap.app_img_top2;
                break;
            case 3:
                drawable = R.mipmap.app_img_top3;
                break;
        }
        rankSort.setBackgroundResource(drawable);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        image = findView(R.id.image);
        name = findView(R.id.name);
        author = findView(R.id.author);
        count = findView(R.id.count);
        updatedAt = findView(R.id.time);
        open = findView(R.id.open);
        corner = findView(R.id.corner);
        check = findView(R.id.check);
        checkLayout = findView(R.id.check_layout);
        rankSort = findView(R.id.work_rank_sort);
        openLayout = findView(R.id.open_layout);
        invalid = findView(R.id.invalid);
        parentView = findView(R.id.parent);
        rankChange = findView(R.id.rank_change);
        downloadedText = findView(R.id.downloaded_text);
        tagsText = findView(R.id.tags_text);
    }

    @Override
    public void setCount(String templateContent) {
        // Writes into the count view through the count template, so it does nothing on layouts
        // without a count view.
        setTimeLabel(R.string.text_count_template, templateContent);
    }

    @Override
    public void showPopular() {
        // Only the width and height of the existing params carry over into the new RelativeLayout
        // params. The margins become 8dp on the left and 3dp on the right.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(image.getLayoutParams());
        params.setMargins(DimenUtils.dpToPx(8.0F), 0, DimenUtils.dpToPx(3.0F), 0);
        image.setLayoutParams(params);
    }

    @Override
    public void setCornerVisible(boolean visible) {
        if (corner == null) {
            return;
        }
        ViewUtils.setVisible(corner, visible);
    }

    @Override
    public void showErrorImage(String url) {
        // Fits the image to the centre, shows the placeholder colour while loading, and shows the
        // failure image if loading fails.
        GlideImageLoader.loadWithOptions(image, url,
                new RequestOptions().fitCenter().placeholder(R.color.placeholder).error(R.mipmap.app_img_fail_96));
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        image.setType(1);
        image.setRoundRadius(3);
        // Listeners are attached only for views that the current layout contains.
        if (open != null) {
            ViewUtils.setOnClick(open, this);
        }
        if (check != null) {
            ViewUtils.setOnCheckedChange(check, this);
        }
    }

    @Override
    public void setDownloadVisible(boolean visible) {
        // Visible moves the larger padding to the left: 8dp left and 2dp right. Hidden reverses it
        // to 2dp left and 8dp right.
        if (visible) {
            parentView.setPadding(DimenUtils.dpToPx(8.0F), 0, DimenUtils.dpToPx(2.0F), 0);
        } else {
            parentView.setPadding(DimenUtils.dpToPx(2.0F), 0, DimenUtils.dpToPx(8.0F), 0);
        }
    }

    @Override
    public void setCheckVisible(boolean checkable) {
        if (checkLayout == null) {
            return;
        }
        ViewUtils.setShown(checkLayout, checkable);
        if (openLayout == null) {
            return;
        }
        // With the check box hidden, the open area stays only while the open button is not GONE.
        // So this gives the intended result when setEnabled has already run.
        if (!checkable) {
            if (open.getVisibility() == View.GONE) {
                ViewUtils.setShown(openLayout, false);
            } else {
                ViewUtils.setShown(openLayout, true);
            }
        } else {
            ViewUtils.setShown(openLayout, true);
        }
    }

    @Override
    public void setDownloadState(boolean visible, boolean browsed) {
        if (downloadedText != null) {
            ViewUtils.setShown(downloadedText, visible);
            if (visible) {
                if (browsed) {
                    // A colour value of 0 is fully transparent, so browsed rows drop the flag
                    // background.
                    downloadedText.setBackgroundColor(0);
                } else {
                    downloadedText.setBackgroundResource(R.drawable.app_game_downloaded_flag_bg);
                }
            }
        }
    }

    @Override
    public void setPriceVisible(boolean priceVisible) {
        // This overwrites the text and background that setBadges may have set on the same view, so
        // the call that runs last decides the badge. When priceVisible is false, the row shows the
        // gray tag, the window background and a gray name; when true, it shows a white background
        // and a black name.
        ViewUtils.setText(invalid, "失效");
        ViewUtils.setShown(invalid, !priceVisible);
        ViewUtils.setBackgroundRes(invalid, R.drawable.app_gray_bg_ccc);
        if (parentView != null) {
            parentView.setBackgroundColor(ResourceHelper.getColor(priceVisible ? R.color.white : R.color.window));
        }
        name.setTextColor(ResourceHelper.getColor(priceVisible ? R.color.font_black : R.color.font_gray_fans));
    }

    @Override
    public void setTimeLabel(int messageId, String time) {
        if (count == null) {
            return;
        }
        count.setText(ResourceHelper.getFormattedString(messageId, time));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // CheckBox.setChecked fires this listener whenever the state actually changes, so a call
        // to setChecked below also reaches the presenter and posts the event.
        getPresenter().setChecked(isChecked);
        EventBus2.post(new ChaseEvent(5));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.open) {
            // View types are compared with layout ids. Only rows using
            // app_item_game_horizontal_nor report the event, and they send the button's current
            // label as its param.
            if (getItemViewType() == R.layout.app_item_game_horizontal_nor) {
                Analytics.trackEventWithValue("action_information_r", "param", open.getText().toString());
            }
            // The presenter is notified on every open click, whether or not the event was tracked.
            getPresenter().onRefresh();
        }
    }

    @Override
    public void setAuthor(String text) {
        author.setText(text);
    }

    @Override
    public void setUpdatedAt(int messageId, String time) {
        if (updatedAt == null) {
            return;
        }
        updatedAt.setText(ResourceHelper.getFormattedString(messageId, time));
    }

    @Override
    public void setChecked(boolean checked) {
        if (check == null) {
            return;
        }
        check.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (open == null) {
            return;
        }
        // Hides or shows the open button itself before the open area is reconsidered.
        ViewUtils.setShown(open, enabled);
        if (openLayout == null) {
            return;
        }
        // Mirrors setCheckVisible: a disabled row keeps its open area only while the check area is
        // present and not GONE.
        if (!enabled) {
            if (checkLayout != null && checkLayout.getVisibility() == View.GONE) {
                ViewUtils.setShown(openLayout, false);
            } else {
                ViewUtils.setShown(openLayout, true);
            }
        } else {
            ViewUtils.setShown(openLayout, true);
        }
    }

    @Override
    public void setLayout(int mode) {
        // Mode 1 crops the image to fill its bounds; any other mode centres it without scaling.
        if (mode == 1) {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER);
        }
    }
}
