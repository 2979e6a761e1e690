/*
 * Binds the views of a user-profile item layout into a UserInfoViewHolder and connects its
 * clickable views to the holder's click methods. The constructor looks up each view under the
 * given root, casts it to the field's type and writes it into the holder. For each clickable view
 * it also keeps a private reference, so the listener can be removed later. unbind reverses this:
 * it clears the holder fields, detaches every listener and may run only once per binding.
 * Construction must happen on the UI thread, before the holder reads any of its view fields.
 */
package com.belvivia.shanyi.feature.homepage.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.text.EllipsizeTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.LevelView;

public class UserInfoViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled in. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private UserInfoViewHolder target;

  /**
   * This and the following View fields are kept only so unbind can remove the listener it
   * attached. The matching holder fields are cleared separately.
   */
  private View avatarClickView;

  private View collectClickView;

  private View attentionClickView;

  private View commentClickView;

  private View circleClickView;

  private View topicClickView;

  private View badgeClickView;

  private View achievementClickView;

  private View levelClickView;

  /**
   * A second view that calls onBadgeClick, next to badgeClickView, so both badge containers lead
   * to the same handler.
   */
  private View horBadgeClickView;

  private View vipCardClickView;

  /**
   * Looks up each required view under source. If an id is missing or a view has the wrong type,
   * Utils throws, and its message uses the quoted field and method names. A layout change that
   * drops or retypes one of these ids therefore fails here, not later as a null field.
   */
  @UiThread
  public UserInfoViewHolder_ViewBinding(final UserInfoViewHolder target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and used for both the cast field and the listener, so the listener
    // sits on the same instance the holder sees.
    view = Utils.findRequiredView(source, R.id.userinfo_avatar_view, "field 'avatarView' and method 'onAvatarClick'");
    target.avatarView = Utils.castView(view, R.id.userinfo_avatar_view, "field 'avatarView'", AvatarView.class);
    avatarClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap calls onAvatarClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.userinfo_name, "field 'tvName'", TextView.class);
    target.gameTotal = Utils.findRequiredViewAsType(source, R.id.userinfo_game_total, "field 'gameTotal'", TextView.class);
    target.fansTotal = Utils.findRequiredViewAsType(source, R.id.userinfo_fans_total, "field 'fansTotal'", TextView.class);
    target.wordTotal = Utils.findRequiredViewAsType(source, R.id.userinfo_word_total, "field 'wordTotal'", TextView.class);
    target.playTime = Utils.findRequiredViewAsType(source, R.id.userinfo_play_time, "field 'playTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userinfo_collection, "field 'collect' and method 'onCollectClick'");
    target.collect = Utils.castView(view, R.id.userinfo_collection, "field 'collect'", TextView.class);
    collectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_attention, "field 'attention' and method 'onAttentionClick'");
    target.attention = Utils.castView(view, R.id.userinfo_attention, "field 'attention'", TextView.class);
    attentionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttentionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_comment, "field 'comment' and method 'onCommentClick'");
    target.comment = Utils.castView(view, R.id.userinfo_comment, "field 'comment'", TextView.class);
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_circle, "field 'circle' and method 'onCircleClick'");
    target.circle = Utils.castView(view, R.id.userinfo_circle, "field 'circle'", TextView.class);
    circleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCircleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_topic, "field 'topic' and method 'onTopicClick'");
    target.topic = Utils.castView(view, R.id.userinfo_topic, "field 'topic'", TextView.class);
    topicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopicClick();
      }
    });
    // These container rows are kept as plain View with no cast, so any layout type fits here.
    target.gameView = Utils.findRequiredView(source, R.id.userinfo_game_total_layout, "field 'gameView'");
    target.fansView = Utils.findRequiredView(source, R.id.userinfo_fans_total_layout, "field 'fansView'");
    target.wordView = Utils.findRequiredView(source, R.id.userinfo_word_total_layout, "field 'wordView'");
    target.playView = Utils.findRequiredView(source, R.id.userinfo_play_time_layout, "field 'playView'");
    target.bgImg = Utils.findRequiredView(source, R.id.userinfo_bg_img, "field 'bgImg'");
    target.badgeLayout = Utils.findRequiredViewAsType(source, R.id.userinfo_badge, "field 'badgeLayout'", LinearLayout.class);
    // badgeParent is not cast either. This clickable wrapper is separate from badgeLayout, the
    // LinearLayout that holds the badge items.
    view = Utils.findRequiredView(source, R.id.userinfo_badge_layout, "field 'badgeParent' and method 'onBadgeClick'");
    target.badgeParent = view;
    badgeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBadgeClick();
      }
    });
    target.achievementLayout = Utils.findRequiredViewAsType(source, R.id.userinfo_achievement, "field 'achievementLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.userinfo_achievement_layout, "field 'achievementParent' and method 'onAchievementClick'");
    target.achievementParent = view;
    achievementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAchievementClick();
      }
    });
    // The about text is looked up by the generic content id, not a userinfo_ id, so the layout
    // must give this EllipsizeTextView exactly that id.
    target.authorAbout = Utils.findRequiredViewAsType(source, R.id.content, "field 'authorAbout'", EllipsizeTextView.class);
    target.authorShowAll = Utils.findRequiredViewAsType(source, R.id.userinfo_author_about_show_all, "field 'authorShowAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userinfo_level, "field 'levelView' and method 'onLevelClick'");
    target.levelView = Utils.castView(view, R.id.userinfo_level, "field 'levelView'", LevelView.class);
    levelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLevelClick();
      }
    });
    target.honorTitle = Utils.findRequiredViewAsType(source, R.id.userinfo_honor_title, "field 'honorTitle'", TextView.class);
    // This horizontal badge container and badgeParent both call onBadgeClick, so the call alone
    // does not tell the holder which one was tapped.
    view = Utils.findRequiredView(source, R.id.userinfo_hor_badge_layout, "field 'horBadgeParent' and method 'onBadgeClick'");
    target.horBadgeParent = view;
    horBadgeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBadgeClick();
      }
    });
    target.horBadgeLayout = Utils.findRequiredViewAsType(source, R.id.userinfo_hor_badge, "field 'horBadgeLayout'", LinearLayout.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.userinfo_gender, "field 'ivGender'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.userinfo_vip_card, "field 'vipCard' and method 'onVipCardClick'");
    target.vipCard = Utils.castView(view, R.id.userinfo_vip_card, "field 'vipCard'", ImageView.class);
    vipCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipCardClick();
      }
    });
    target.honorView = Utils.findRequiredView(source, R.id.userinfo_honor_layout, "field 'honorView'");
    target.aboutLine = Utils.findRequiredView(source, R.id.userinfo_about_line, "field 'aboutLine'");
  }

  /**
   * Clears the holder's view fields first, then removes the eleven click listeners. After that the
   * views no longer reach the holder through the anonymous listener classes.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoViewHolder target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.tvName = null;
    target.gameTotal = null;
    target.fansTotal = null;
    target.wordTotal = null;
    target.playTime = null;
    target.collect = null;
    target.attention = null;
    target.comment = null;
    target.circle = null;
    target.topic = null;
    target.gameView = null;
    target.fansView = null;
    target.wordView = null;
    target.playView = null;
    target.bgImg = null;
    target.badgeLayout = null;
    target.badgeParent = null;
    target.achievementLayout = null;
    target.achievementParent = null;
    target.authorAbout = null;
    target.authorShowAll = null;
    target.levelView = null;
    target.honorTitle = null;
    target.horBadgeParent = null;
    target.horBadgeLayout = null;
    target.ivGender = null;
    target.vipCard = null;
    target.honorView = null;
    target.aboutLine = null;

    // Each listener captures target, so setting it to null breaks the link from views that may
    // still be alive back to the holder.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    collectClickView.setOnClickListener(null);
    collectClickView = null;
    attentionClickView.setOnClickListener(null);
    attentionClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    circleClickView.setOnClickListener(null);
    circleClickView = null;
    topicClickView.setOnClickListener(null);
    topicClickView = null;
    badgeClickView.setOnClickListener(null);
    badgeClickView = null;
    achievementClickView.setOnClickListener(null);
    achievementClickView = null;
    levelClickView.setOnClickListener(null);
    levelClickView = null;
    horBadgeClickView.setOnClickListener(null);
    horBadgeClickView = null;
    vipCardClickView.setOnClickListener(null);
    vipCardClickView = null;
  }
}
