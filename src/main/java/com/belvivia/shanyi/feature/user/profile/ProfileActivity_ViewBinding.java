/*
 * Binds ProfileActivity's views and taps by resource id. The constructor looks up each view in the
 * source tree, assigns the activity's fields, and attaches debouncing click listeners that call
 * the activity's handler methods. It keeps its own reference to every clicked view so unbind can
 * detach those listeners and clear both the activity's fields and its own. unbind may run only
 * once per binding.
 */
package com.belvivia.shanyi.feature.user.profile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.MenuView;

/**
 * ViewBinding ProfileActivity
 *
 */

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null target to reject a second call.
     */
    private ProfileActivity target;
    private View nicknameView;
    private View introductionView;
    private View genderView;
    private View birthdayView;
    private View accountSecurityView;
    private View accountCancelView;
    /**
     * Named like the activity's childView but owned here; both point at the profile_child view.
     */
    private View childView;
    /**
     * Holds the profile_avatar click target, which is a different view from the activity's
     * avatarView field bound to profile_avatar_image.
     */
    private View avatarView;
    private View avatarFrameView;

    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target) {
        // The one-argument form searches the whole window decor view, so the activity's content
        // must already be set for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;
        // Field-only binding: the avatar image gets no click listener here, and taps go through
        // profile_avatar instead. Utils fails with the quoted description if the view is missing
        // or of the wrong type.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.profile_avatar_image, "field 'avatarView'", AvatarView.class);

        // Views that are both a field and a click target are found once and then cast to MenuView,
        // so one lookup serves both uses; the description string names both for the error message.
        View view = Utils.findRequiredView(source, R.id.profile_nickname, "field 'nickname' and method 'nicknameClick'");
        target.nickname = Utils.castView(view, R.id.profile_nickname, "field 'nickname'", MenuView.class);
        nicknameView = view;
        // DebouncingOnClickListener drops taps that come in quick succession, so a double tap does
        // not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nicknameClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.profile_introduction, "field 'introduction' and method 'introductionClick'");
        target.introduction = Utils.castView(view, R.id.profile_introduction, "field 'introduction'", MenuView.class);
        introductionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.introductionClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.profile_gender, "field 'gender' and method 'genderClick'");
        target.gender = Utils.castView(view, R.id.profile_gender, "field 'gender'", MenuView.class);
        genderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.genderClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.profile_birthday, "field 'birthDay' and method 'birthDayClick'");
        target.birthDay = Utils.castView(view, R.id.profile_birthday, "field 'birthDay'", MenuView.class);
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.birthDayClick();
            }
        });

        // Login way is display-only: it is bound as a field with no listener, so it has no entry
        // in unbind's listener list.
        target.loginWay = Utils.findRequiredViewAsType(source, R.id.profile_login_way, "field 'loginWay'", MenuView.class);

        view = Utils.findRequiredView(source, R.id.profile_account_security, "field 'accountSecurity' and method 'accountSecurity'");
        target.accountSecurity = Utils.castView(view, R.id.profile_account_security, "field 'accountSecurity'", MenuView.class);
        accountSecurityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.accountSecurity();
            }
        });

        view = Utils.findRequiredView(source, R.id.profile_account_cancel, "field 'accountCancel' and method 'accountCancelClick'");
        target.accountCancel = Utils.castView(view, R.id.profile_account_cancel, "field 'accountCancel'", MenuView.class);
        accountCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.accountCancelClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.profile_child, "field 'childView' and method 'childClick'");
        target.childView = Utils.castView(view, R.id.profile_child, "field 'childView'", MenuView.class);
        childView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.childClick();
            }
        });

        // The avatar and frame rows are click-only: the activity has no field for them, so only
        // the listener reference is stored here.
        view = Utils.findRequiredView(source, R.id.profile_avatar, "method 'avatarClick'");
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avatarClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.profile_avatar_frame, "method 'onAvatarFrameClick'");
        avatarFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarFrameClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileActivity target = this.target;
        // A second unbind fails fast instead of dereferencing view references that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the bound views; any later show
        // call on this activity would then hit null.
        target.avatarView = null;
        target.nickname = null;
        target.introduction = null;
        target.gender = null;
        target.birthDay = null;
        target.loginWay = null;
        target.accountSecurity = null;
        target.accountCancel = null;
        target.childView = null;

        // Each stored click view loses its listener before the reference is dropped, ending the
        // listener's hold on the activity through target.
        nicknameView.setOnClickListener(null);
        nicknameView = null;
        introductionView.setOnClickListener(null);
        introductionView = null;
        genderView.setOnClickListener(null);
        genderView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        accountSecurityView.setOnClickListener(null);
        accountSecurityView = null;
        accountCancelView.setOnClickListener(null);
        accountCancelView = null;
        childView.setOnClickListener(null);
        childView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        avatarFrameView.setOnClickListener(null);
        avatarFrameView = null;
    }
}
