/*
 * Fills HomeUserView's sixteen view fields from a source view by id, wires six of those views to
 * the header's click handlers, and undoes both in unbind. Each clickable view is kept in its own
 * field so unbind can remove its listener after the target's fields are cleared. The
 * single-argument constructor uses the view itself as the source. A lookup throws when a required
 * id is missing or has the wrong type.
 */
package com.belvivia.shanyi.feature.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.text.ExpandableTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AttentionView;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.LevelView;

public class HomeUserView_ViewBinding implements Unbinder {
  private HomeUserView target;

  /**
   * These are the six views that carry click listeners. They are kept here because unbind detaches
   * them after nulling the target's fields.
   */
  private View avatarClickView;
  private View vipCardClickView;
  private View levelClickView;
  private View collectClickView;
  private View followClickView;
  private View fansClickView;

  @UiThread
  public HomeUserView_ViewBinding(HomeUserView target) {
    this(target, target);
  }

  @UiThread
  public HomeUserView_ViewBinding(final HomeUserView target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the field, remembered and
    // then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.home_user_avatar_view, "field 'avatarView' and method 'onAvatarClick'");
    target.avatarView = Utils.castView(view, R.id.home_user_avatar_view, "field 'avatarView'", AvatarView.class);
    avatarClickView = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that follow too closely on the first
    // one, so a quick double tap reaches onAvatarClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    // The follow button gets no listener here, because HomeUserView.setAttention sets its own.
    target.attentionView = Utils.findRequiredViewAsType(source, R.id.home_user_attention_view, "field 'attentionView'", AttentionView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.home_user_nickname, "field 'nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_user_vip_card, "field 'vipCard' and method 'onVipCardClick'");
    target.vipCard = Utils.castView(view, R.id.home_user_vip_card, "field 'vipCard'", ImageView.class);
    vipCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipCardClick();
      }
    });
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.home_user_gender, "field 'ivGender'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_user_level_view, "field 'levelView' and method 'onLevelClick'");
    target.levelView = Utils.castView(view, R.id.home_user_level_view, "field 'levelView'", LevelView.class);
    levelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelClick();
      }
    });
    target.signature = Utils.findRequiredViewAsType(source, R.id.home_user_signature, "field 'signature'", ExpandableTextView.class);
    target.collectCount = Utils.findRequiredViewAsType(source, R.id.home_user_collect_count, "field 'collectCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_user_collect_view, "field 'collectView' and method 'onCollectClick'");
    // The counter containers are plain Views, so no cast is needed.
    target.collectView = view;
    collectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClick();
      }
    });
    target.followCount = Utils.findRequiredViewAsType(source, R.id.home_user_follow_count, "field 'followCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_user_follow_view, "field 'followView' and method 'onFollowClick'");
    target.followView = view;
    followClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
    target.fansCount = Utils.findRequiredViewAsType(source, R.id.home_user_fans_count, "field 'fansCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_user_fans_view, "field 'fansView' and method 'onFansClick'");
    target.fansView = view;
    fansClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFansClick();
      }
    });
    target.wordsCount = Utils.findRequiredViewAsType(source, R.id.home_user_words_count, "field 'wordsCount'", TextView.class);
    // wordsView has no click handler, so it is found without being stored for unbind.
    target.wordsView = Utils.findRequiredView(source, R.id.home_user_words_view, "field 'wordsView'");
    target.timeWorksView = Utils.findRequiredViewAsType(source, R.id.home_user_time_works_view, "field 'timeWorksView'", TimeWorksView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeUserView target = this.target;
    // Throws on a second unbind. target is cleared before the fields, so a repeated call is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these fields in HomeUserView meets null.
    target.avatarView = null;
    target.attentionView = null;
    target.nickname = null;
    target.vipCard = null;
    target.ivGender = null;
    target.levelView = null;
    target.signature = null;
    target.collectCount = null;
    target.collectView = null;
    target.followCount = null;
    target.followView = null;
    target.fansCount = null;
    target.fansView = null;
    target.wordsCount = null;
    target.wordsView = null;
    target.timeWorksView = null;

    // Removing the listeners stops the anonymous handlers, which capture target, from calling into
    // a view that has been unbound.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    vipCardClickView.setOnClickListener(null);
    vipCardClickView = null;
    levelClickView.setOnClickListener(null);
    levelClickView = null;
    collectClickView.setOnClickListener(null);
    collectClickView = null;
    followClickView.setOnClickListener(null);
    followClickView = null;
    fansClickView.setOnClickListener(null);
    fansClickView = null;
  }
}
