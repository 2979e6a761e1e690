/*
 * Looks up each view of a reply row by id, assigns it to the matching ReplyViewHolder field, and
 * wires click listeners to the holder's handler methods; unbind reverses this. The constructor
 * must run on the UI thread, and unbind may run only once, after which the holder's view fields
 * are null. Six views get listeners and four are only looked up.
 */
package com.belvivia.shanyi.feature.game.comment.reply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.BadgeView;
import com.belvivia.shanyi.feature.app.view.HonorView;
import com.belvivia.shanyi.feature.app.view.LevelView;

public class ReplyViewHolder_ViewBinding implements Unbinder {
    private ReplyViewHolder holder;
    /**
     * Each view that received a listener is kept here so unbind can clear that listener after the
     * holder's fields are nulled.
     */
    private View avatarTouchView;
    private View nicknameView;
    private View targetNicknameView;
    private View contentView;
    private View levelView;

    private View vipCardView;

    @UiThread
    public ReplyViewHolder_ViewBinding(final ReplyViewHolder target, View source) {
        this.holder = target;
        View touchView;
        // findRequiredView fails with this description if the layout lacks the id, so every
        // looked-up view exists once construction succeeds.
        touchView = Utils.findRequiredView(source, R.id.avatar, "field 'avatarView' and method 'onUserClick'");
        // castView checks the found view against the field's type and names the field in the
        // failure message.
        target.avatarView = Utils.castView(touchView, R.id.avatar, "field 'avatarView'", AvatarView.class);
        avatarTouchView = touchView;
        // DebouncingOnClickListener drops a repeat click that arrives before it re-enables itself,
        // so a fast double tap reaches onUserClick once.
        touchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUserClick();
            }
        });
        // The nickname gets its own listener, which calls the same onUserClick as the avatar.
        touchView = Utils.findRequiredView(source, R.id.nickname, "field 'nickname' and method 'onUserClick'");
        target.nickname = Utils.castView(touchView, R.id.nickname, "field 'nickname'", TextView.class);
        nicknameView = touchView;
        touchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUserClick();
            }
        });

        touchView = Utils.findRequiredView(source, R.id.to_nickname, "field 'targetNickname' and method 'onToUserClick'");
        target.targetNickname = Utils.castView(touchView, R.id.to_nickname, "field 'targetNickname'", TextView.class);
        targetNicknameView = touchView;
        touchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onToUserClick();
            }
        });
        // The author flag and time are display-only, so each is looked up and cast in one step
        // with no listener.
        target.authorFlag = Utils.findRequiredViewAsType(source, R.id.author_flag, "field 'authorFlag'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        touchView = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onContentClick'");
        target.content = Utils.castView(touchView, R.id.content, "field 'content'", TextView.class);
        contentView = touchView;
        touchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onContentClick();
            }
        });

        touchView = Utils.findRequiredView(source, R.id.level_view, "field 'level' and method 'onLevelClick'");
        target.level = Utils.castView(touchView, R.id.level_view, "field 'level'", LevelView.class);
        levelView = touchView;
        touchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLevelClick();
            }
        });

        touchView = Utils.findRequiredView(source, R.id.vip_card, "field 'vipCard' and method 'onVipCardClick'");
        target.vipCard = Utils.castView(touchView, R.id.vip_card, "field 'vipCard'", ImageView.class);
        vipCardView = touchView;
        touchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onVipCardClick();
            }
        });

        // The honor and badge views get their tap listeners from the holder when it binds them,
        // not here.
        target.honorView = Utils.findRequiredViewAsType(source, R.id.honor_view, "field 'honorView'", HonorView.class);
        target.badgeView = Utils.findRequiredViewAsType(source, R.id.badge_view, "field 'badgeView'", BadgeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyViewHolder target = holder;
        // holder doubles as the bound marker: a second unbind finds it null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder = null;

        // Nulling the holder's fields drops its references to the row's views.
        target.avatarView = null;
        target.nickname = null;
        target.targetNickname = null;

        target.authorFlag = null;
        target.time = null;
        target.content = null;
        target.level = null;
        target.vipCard = null;
        target.honorView = null;

        target.badgeView = null;
        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold on to the holder.
        avatarTouchView.setOnClickListener(null);
        avatarTouchView = null;
        nicknameView.setOnClickListener(null);
        nicknameView = null;
        targetNicknameView.setOnClickListener(null);
        targetNicknameView = null;
        contentView.setOnClickListener(null);
        contentView = null;
        levelView.setOnClickListener(null);
        levelView = null;
        vipCardView.setOnClickListener(null);
        vipCardView = null;
    }
}
