/*
 * Wires TopicReplyViewHolder's fields and click handlers to the views in the row layout. The
 * constructor looks up each required view and casts it into the holder's field. For clickable
 * views it keeps a reference and installs a debouncing listener that calls the matching holder
 * method. unbind may run once: it clears the holder's fields, removes every listener and drops the
 * kept views, and a second call throws IllegalStateException.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.reply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.text.EllipsizeTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.BadgeView;
import com.belvivia.shanyi.feature.app.view.LevelView;

public class TopicReplyViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private TopicReplyViewHolder target;

    /**
     * The clickable views are kept only so unbind can detach the listeners installed here.
     */
    private View avatarClickView;
    private View nicknameClickView;
    private View contentClickView;
    private View levelClickView;
    private View deleteClickView;
    private View vipCardClickView;
    private View goodClickView;

    /**
     * Must run on the UI thread, because it reads views and sets listeners on them.
     */
    @UiThread
    public TopicReplyViewHolder_ViewBinding(TopicReplyViewHolder target, View source) {
        this.target = target;
        View view;
        // The description string goes into the exception thrown if the view is missing or has the
        // wrong type.
        view = Utils.findRequiredView(source, R.id.avatar, "field 'avatarView' and method 'onUserClick'");
        target.avatarView = Utils.castView(view, R.id.avatar, "field 'avatarView'", AvatarView.class);
        avatarClickView = view;
        // DebouncingOnClickListener drops repeated taps that come in quick succession, so one
        // burst of taps calls onUserClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserClick();
            }
        });
        // The nickname and the avatar both route to onUserClick.
        view = Utils.findRequiredView(source, R.id.nickname, "field 'nickname' and method 'onUserClick'");
        target.nickname = Utils.castView(view, R.id.nickname, "field 'nickname'", TextView.class);
        nicknameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserClick();
            }
        });
        // time, the floor flag and the badge view are bound without click listeners.
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onContentClick'");
        target.content = Utils.castView(view, R.id.content, "field 'content'", EllipsizeTextView.class);
        contentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContentClick();
            }
        });
        target.firstFloorFlag = Utils.findRequiredViewAsType(source, R.id.floor_first, "field " +
                "'firstFloorFlag'", TextView.class);
        target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge_view, "field " +
                "'badgeView'", BadgeView.class);
        view = Utils.findRequiredView(source, R.id.level_view, "field 'levelView' and method " +
                "'onLevelClick'");
        target.levelView = Utils.castView(view, R.id.level_view, "field 'levelView'", LevelView
                .class);
        levelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLevelClick();
            }
        });
        // A layout without R.id.delete fails here, because the lookup is required.
        view = Utils.findRequiredView(source, R.id.delete, "method 'onDeleteClick'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
        deleteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_card, "field 'vipCard' and method " +
                "'onVipCardClick'");
        target.vipCard = Utils.castView(view, R.id.vip_card, "field 'vipCard'", ImageView.class);
        vipCardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVipCardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.good, "field 'good' and method 'onGoodClick'");
        target.good = Utils.castView(view, R.id.good, "field 'good'", TextView.class);
        goodClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoodClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicReplyViewHolder target = this.target;
        // A second unbind throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that the guard above trips on any later call.
        this.target = null;

        // The holder's view fields are nulled so the holder stops pointing at this row's views.
        target.avatarView = null;
        target.nickname = null;
        target.time = null;
        target.content = null;
        target.firstFloorFlag = null;
        target.badgeView = null;
        target.levelView = null;
        target.delete = null;
        target.vipCard = null;
        target.good = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the holder.
        avatarClickView.setOnClickListener(null);
        avatarClickView = null;
        nicknameClickView.setOnClickListener(null);
        nicknameClickView = null;
        contentClickView.setOnClickListener(null);
        contentClickView = null;
        levelClickView.setOnClickListener(null);
        levelClickView = null;
        deleteClickView.setOnClickListener(null);
        deleteClickView = null;
        vipCardClickView.setOnClickListener(null);
        vipCardClickView = null;
        goodClickView.setOnClickListener(null);
        goodClickView = null;
    }
}
