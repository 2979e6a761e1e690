/*
 * Renders the horizontal role card. It shows a large preview of the selected role with its cover,
 * badge, guardian value and audio button, along with the name, rank, progress toward the next
 * level, a collapsible description and a strip of all roles. The presenter drives it through the
 * View2 setters, and setRoles relies on the horizontal layout manager that onAttached installs.
 * Expanding the description reveals hide_info; tapping hide_info, or binding new text, collapses
 * it again.
 */
package com.belvivia.shanyi.feature.game.role.guard.horizontal;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.arch.widget.text.ExpandableTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameRoleInfo;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.media.VoicePlayer;

import java.util.List;

/**
 * <p>
 * 角色卡片详情。
 * </p>
 *
 */
public class HorRoleInfoViewHolder extends AbstractViewHolder<HorRoleInfoContract.Presenter> implements
        HorRoleInfoContract.View2, ExpandableTextView.OnExpandChangeListener {
    @BindView(R.id.image_bg)
    RatioShapeImageView imageBg;
    @BindView(R.id.preview_image)
    RatioShapeImageView previewImage;
    @BindView(R.id.preview_value)
    TextView previewValue;
    @BindView(R.id.preview_corner)
    ImageView previewCorner;
    @BindView(R.id.preview_audio)
    ImageView previewAudio;
    @BindView(R.id.role_list)
    RecyclerView roleRecyclerView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.rank)
    TextView rank;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.diff)
    TextView diff;
    @BindView(R.id.check)
    TextView checkRank;
    @BindView(R.id.about)
    ExpandableTextView about;
    @BindView(R.id.hide_info)
    TextView hideInfo;

    /**
     * Collapsed line count for the description, reapplied on attach, on every setAbout and on
     * hide.
     */
    private int collapsedLines = 1;

    HorRoleInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setRank(int value) {
        // Only positive ranks get the highlighted text; a rank of 0 or below shows the not-ranked
        // message.
        if (value > 0) {
            SpannableStringBuilder builder;
            builder = new SpannableStringBuilder(ResourceHelper.getFormattedString(R.string.role_info_rank, value));
            // The span starts at index 6 and covers as many characters as the rank has digits:
            // rank 12 colors indices 6 and 7 of the formatted string.
            builder.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.blue_deep)), 6,
                    (6 + ("" + value).length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ViewUtils.setSpannedText(rank, builder);
        } else {
            ViewUtils.setText(rank, "未进入角色月排行榜");
        }

    }

    @Override
    public void onExpandChange(ExpandableTextView view, boolean isExpand) {
        ViewUtils.setVisible(hideInfo, isExpand);
    }

    @Override
    public void setPreview(GameRoleInfo info) {
        GlideImageLoader.loadWithOptions(previewImage, info.getCoverUrl(), new RequestOptions()
                .placeholder(R.mipmap.app_img_placeholder_192)
                .error(R.mipmap.app_img_fail_192));
        ViewUtils.setText(previewValue, NumberUtils.formatCount(info.getTotalGuardianValue()));
        // When previewCorner is present, it is forced visible and uses the 44-size badges with the
        // strip's level mapping: 2 is R, 3 is SR, 4 is SSR, and anything else is N.
        if (previewCorner != null) {
            ViewUtils.setVisible(previewCorner, true);
            switch (info.getLevel()) {
                case 2:
                    previewCorner.setImageResource(R.mipmap.app_img_r_44);
                    break;
                case 3:
                    previewCorner.setImageResource(R.mipmap.app_img_sr_44);
                    break;
                case 4:
                    previewCorner.setImageResource(R.mipmap.app_img_ssr_44);
                    break;
                default:
                    previewCorner.setImageResource(R.mipmap.app_img_n_44);
                    break;
            }
        }
        ViewUtils.setVisible(previewAudio, !StringUtils2.isEmpty(info.getAudioLink()));
        // Unlike the strip's audio button, the preview's audio button plays on every tap.
        ViewUtils.setOnClickListener(previewAudio, v -> {
            VoicePlayer.getInstance().play(info.getAudioLink(), previewAudio);
        });
    }

    @Override
    public void setName(String name) {
        ViewUtils.setText(this.name, name);
    }

    @Override
    public void setProgress(long now, long max) {
        // A zero max leaves no range to fill, so the bar is drawn full (100 of 100) in gray;
        // otherwise now and max are cast to int and drawn in red.
        if (max == 0) {
            progressBar.setMax(100);
            progressBar.setProgress(100);
            progressBar.setProgressDrawable(ResourceHelper.getDrawable2(R.drawable.app_layer_list_progress_gray));
        } else {
            progressBar.setMax((int) max);
            progressBar.setProgress((int) now);
            progressBar.setProgressDrawable(ResourceHelper.getDrawable2(R.drawable.app_layer_list_progress_red));
        }
    }


    @Override
    protected void onAttached() {
        about.setResMaxLines(collapsedLines);
        about.setNoWarp(false);
        about.setOnExpandChangeListener(this);
        // RecyclerView lays out nothing without a layout manager, so this must be in place before
        // setRoles sets the adapter and scrolls.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        roleRecyclerView.setLayoutManager(layoutManager);
    }

    @OnClick(R.id.hide_info)
    void hideClick() {
        about.setResMaxLines(collapsedLines);
        ViewUtils.setVisible(hideInfo, false);
    }

    @Override
    public void setAbout(String about) {
        if (this.about == null) {
            return;
        }
        // Resets to the collapsed state before setting the text, so a reused holder never keeps
        // the previous item's expansion.
        ViewUtils.setVisible(hideInfo, false);
        this.about.setResMaxLines(collapsedLines);
        this.about.setResText(about);
    }

    @OnClick(R.id.check)
    void onRankClick() {
        getPresenter().openRoleList();
    }

    @Override
    public void setDiff(int level, long diffValue) {
        // Level 4 is the top. Below it, the label names the tier one above the strip's badge:
        // level 2 (R badge) reads SR, level 3 (SR badge) reads SSR, and any other level reads R.
        if (level == 4) {
            ViewUtils.setText(diff, "角色已达最高等级SSR");
            return;
        }
        String levelP = level == 2 ? "SR" : (level == 3 ? "SSR" : "R");
        ViewUtils.setText(diff, ResourceHelper.getFormattedString(R.string.role_info_diff,
                levelP, NumberUtils.formatCount(diffValue)));
    }

    @Override
    public void setCheckRankVisible(int type) {
        // Hidden only when type is 2; any other value shows the check text.
        ViewUtils.setVisible(checkRank, type != 2);
    }

    @Override
    public void setPreviewImage(String url) {
        // Loads into the same previewImage that setPreview fills; the presenter passes the same
        // cover URL right after calling setPreview.
        GlideImageLoader.loadWithOptions(previewImage, url, new RequestOptions()
                .placeholder(R.mipmap.app_img_placeholder_192)
                .error(R.mipmap.app_img_fail_192));
    }

    @Override
    public void setRoles(List<GameRoleInfo> items, int pos) {
        // A new adapter is built on every bind, so the selection starts again from pos; scrolling
        // to pos keeps the selected role on screen.
        HorRoleInfoRoleAdapter adapter = new HorRoleInfoRoleAdapter(items, pos);
        roleRecyclerView.setAdapter(adapter);
        roleRecyclerView.scrollToPosition(pos);
    }
}
