/*
 * Connects a CenterFragment to its inflated layout. The constructor looks up each view by resource
 * ID inside source, stores typed references in the fragment's fields, and attaches debounced click
 * listeners that call the fragment's handler methods. Every view that gets a listener is also kept
 * in a private field here, so unbind can detach it later. unbind clears the fragment's view
 * fields, then the listeners, and throws if it is called a second time. Construction needs a
 * source that already contains every listed ID, because any missing or wrongly typed view stops
 * the whole binding with an exception.
 */
package com.belvivia.shanyi.feature.user.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.LevelView;
import com.belvivia.shanyi.feature.app.view.SignInButton;

/**
 * Implements the butterknife Unbinder contract, so the fragment can hold this object after binding
 * and release the views through unbind when its view goes away.
 */
public class CenterFragment_ViewBinding implements Unbinder {

  /**
   * Set once in the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private CenterFragment target;

  /**
   * These fields are read only by unbind, to remove the listener set on each view; they stay valid
   * after the fragment's own fields have been nulled.
   */
  private View amountView;
  private View starView;
  /**
   * Refers to the same view the constructor assigns to target.settingsView; it is a separate
   * reference because the fragment field is cleared first in unbind.
   */
  private View settingsItemView;
  private View bindMobileView;
  private View bindMobileCloseView;
  private View myMessageView;
  private View signInView;
  private View levelClickView;
  private View myLevelView;
  private View myCouponView;
  private View skOpenedClickView;
  private View skUnopenedClickView;
  private View vipCardView;
  private View myHonorView;
  private View userInfoClickView;
  private View logoutClickView;
  private View userInfoEditView;
  /**
   * From feedbackView down to shopView the views are bound only for clicks; the fragment gets no
   * field for them, so these are the only references to those views kept anywhere here.
   */
  private View feedbackView;
  private View dailyTaskView;
  private View subscribeView;
  private View inviteView;
  private View collectionView;
  private View attentionView;
  private View commentView;
  private View circleView;
  private View topicView;
  private View shopView;

  /**
   * Runs every lookup in a fixed order. If one ID is missing, the exception leaves the fields
   * bound before it assigned and the later ones unset, and the caller never receives an Unbinder
   * to clear them.
   */
  @UiThread
  public CenterFragment_ViewBinding(final CenterFragment target, View source) {
    this.target = target;

    // Reused for each entry that both fills a fragment field and registers a click handler, so the
    // same found view can be cast, stored and given a listener.
    View view;
    // findRequiredViewAsType finds the view by ID and casts it. It throws IllegalStateException
    // whose message uses the quoted description when the ID is absent or the view has another
    // type.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.my_avatar_view, "field 'avatarView'", AvatarView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.user_info_nickname, "field 'nickname'", TextView.class);
    target.loginWay = Utils.findRequiredViewAsType(source, R.id.user_info_login_way, "field 'loginWay'", TextView.class);
    // The description names both the field and the handler, so an error message shows which
    // binding failed, for example "field 'amount' and method 'onShanbiClick'".
    view = Utils.findRequiredView(source, R.id.my_amount, "field 'amount' and method 'onShanbiClick'");
    // castView narrows the found view to TextView; the ID and description are passed only to build
    // the error message if the cast fails.
    target.amount = Utils
        .castView(view, R.id.my_amount, "field 'amount'", TextView.class);
    amountView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // handled, so a quick double tap calls onShanbiClick once. The clicked view p0 is not passed
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this anonymous class, so the
        // listener keeps the fragment reachable for as long as the view holds it.
        target.onShanbiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_star, "field 'starText' and method 'onStarClick'");
    target.starText = Utils
        .castView(view, R.id.my_star, "field 'starText'", TextView.class);
    starView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClick();
      }
    });
    // settingsView is declared as a plain View in the fragment, so it is stored without a cast,
    // unlike amount and starText.
    view = Utils.findRequiredView(source, R.id.user_settings, "field 'settingsView' and method 'onSettingsClick'");
    target.settingsView = view;
    settingsItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_mobile, "field 'bindMobile' and method 'onMobilePromptClick'");
    target.bindMobile = Utils
        .castView(view, R.id.bind_mobile, "field 'bindMobile'", ImageView.class);
    bindMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMobilePromptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_mobile_close, "field 'bindMobileClose' and method 'onMobilePromptCloseClick'");
    target.bindMobileClose = Utils
        .castView(view, R.id.bind_mobile_close, "field 'bindMobileClose'", ImageView.class);
    bindMobileCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMobilePromptCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_message, "field 'myMessage' and method 'onMyMessageClick'");
    target.myMessage = view;
    myMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyMessageClick();
      }
    });
    // The count labels get no listener; clicks on the enclosing tab rows are wired further down,
    // from my_tab_collection to my_tab_topic.
    target.collectionCount = Utils.findRequiredViewAsType(source, R.id.my_tab_collection_count, "field 'collectionCount'", TextView.class);
    target.attentionCount = Utils.findRequiredViewAsType(source, R.id.my_tab_attention_count, "field 'attentionCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.my_tab_comment_count, "field 'commentCount'", TextView.class);
    target.circleCount = Utils.findRequiredViewAsType(source, R.id.my_tab_circle_count, "field 'circleCount'", TextView.class);
    target.topicCount = Utils.findRequiredViewAsType(source, R.id.my_tab_topic_count, "field 'topicCount'", TextView.class);
    // Bound as a plain View with no click handler, so the fragment can only change it, for example
    // its visibility.
    target.fuLi = Utils.findRequiredView(source, R.id.fu_li, "field 'fuLi'");
    view = Utils.findRequiredView(source, R.id.sign_in, "field 'signInBtn' and method 'onSignInClick'");
    target.signInBtn = Utils
        .castView(view, R.id.sign_in, "field 'signInBtn'", SignInButton.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClick();
      }
    });
    // levelView and myLevel are different views with different handlers, onLevelViewClick and
    // onLevelClick; keep them apart when editing either one.
    view = Utils.findRequiredView(source, R.id.user_level, "field 'levelView' and method 'onLevelViewClick'");
    target.levelView = Utils
        .castView(view, R.id.user_level, "field 'levelView'", LevelView.class);
    levelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_level, "field 'myLevel' and method 'onLevelClick'");
    target.myLevel = view;
    myLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_coupon, "field 'myCoupon' and method 'onMyCouponClick'");
    target.myCoupon = view;
    myCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyCouponClick();
      }
    });
    // skView is stored without a listener, while its opened and unopened views each get their own
    // handler below.
    target.skView = Utils.findRequiredView(source, R.id.my_tab_sk_view, "field 'skView'");
    // The opened view calls onVipCardClick, while the vip_card image further down calls
    // onVipCard2Click; the two click paths are separate.
    view = Utils.findRequiredView(source, R.id.my_tab_sk_opened_view, "field 'skOpenedView' and method 'onVipCardClick'");
    target.skOpenedView = view;
    skOpenedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tab_sk_unopened_view, "field 'skUnopenedView' and method 'onSKOpenClick'");
    target.skUnopenedView = view;
    skUnopenedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSKOpenClick();
      }
    });
    // The three texts inside the opened and unopened views are bound without listeners, so their
    // clicks reach only the view that holds the listener, if any.
    target.skUnopenedDescText = Utils.findRequiredViewAsType(source, R.id.my_tab_sk_unopened_day_text, "field 'skUnopenedDescText'", TextView.class);
    target.skDescText = Utils.findRequiredViewAsType(source, R.id.my_tab_sk_opened_desc_text, "field 'skDescText'", TextView.class);
    target.skGiftTipText = Utils.findRequiredViewAsType(source, R.id.my_tab_sk_opened_gift_tip, "field 'skGiftTipText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip_card, "field 'vipCard' and method 'onVipCard2Click'");
    target.vipCard = Utils
        .castView(view, R.id.vip_card, "field 'vipCard'", ImageView.class);
    vipCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipCard2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_honor, "field 'myHonor' and method 'onHonorClick'");
    target.myHonor = view;
    myHonorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHonorClick();
      }
    });
    // The toolbar is bound only as a field; no click is attached to it here.
    target.toolbar = Utils.findRequiredView(source, R.id.custom_tool_bar, "field 'toolbar'");
    view = Utils.findRequiredView(source, R.id.user_info_view, "field 'userInfoView' and method 'onUserInfoClick'");
    target.userInfoView = view;
    userInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_view, "field 'logoutView' and method 'logoutViewClick'");
    target.logoutView = view;
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutViewClick();
      }
    });
    target.myTabView = Utils.findRequiredView(source, R.id.my_tab_view, "field 'myTabView'");
    view = Utils.findRequiredView(source, R.id.user_edit, "field 'userInfoEdit' and method 'onUserEditClick'");
    target.userInfoEdit = view;
    userInfoEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserEditClick();
      }
    });
    // Cast to NestedScrollView, so the layout's nestedScrollView must be that exact class or a
    // subclass, or binding fails.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'scrollView'", NestedScrollView.class);
    target.createLite = Utils.findRequiredView(source, R.id.create_lite, "field 'createLite'");
    target.createMini = Utils.findRequiredView(source, R.id.create_mini, "field 'createMini'");
    // The description names only the method, because no fragment field receives this view;
    // feedbackView is the only reference to it.
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onFeedbackClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_daily_task, "method 'dailyTaskClick'");
    dailyTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dailyTaskClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_subscribe, "method 'onSubscribeClick'");
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_invite, "method 'onInviteClick'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tab_collection, "method 'onMyCollectClick'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyCollectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tab_attention, "method 'onMyAttentionClick'");
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyAttentionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tab_comment, "method 'onMyCommentClick'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyCommentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tab_circle, "method 'onCircleClick'");
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCircleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tab_topic, "method 'onTopicClick'");
    topicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopicClick();
      }
    });
    // This is the last required lookup; any entry added after it also needs a listener field above
    // and matching cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.shop, "method 'onShopClick'");
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fragment fields are nulled
    // through the local reference.
    CenterFragment target = this.target;
    // A second call finds target null and fails at once instead of touching views that are already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released even if a later step throws.
    this.target = null;

    // Each fragment field assigned in the constructor is set back to null, so the fragment no
    // longer holds the old view hierarchy; a field added to the constructor needs a matching line
    // here.
    target.avatarView = null;
    target.nickname = null;
    target.loginWay = null;
    target.amount = null;
    target.starText = null;
    target.settingsView = null;
    target.bindMobile = null;
    target.bindMobileClose = null;
    target.myMessage = null;
    target.collectionCount = null;
    target.attentionCount = null;
    target.commentCount = null;
    target.circleCount = null;
    target.topicCount = null;
    target.fuLi = null;
    target.signInBtn = null;
    target.levelView = null;
    target.myLevel = null;
    target.myCoupon = null;
    target.skView = null;
    target.skOpenedView = null;
    target.skUnopenedView = null;
    target.skUnopenedDescText = null;
    target.skDescText = null;
    target.skGiftTipText = null;
    target.vipCard = null;
    target.myHonor = null;
    target.toolbar = null;
    target.userInfoView = null;
    target.logoutView = null;
    target.myTabView = null;
    target.userInfoEdit = null;
    target.scrollView = null;
    target.createLite = null;
    target.createMini = null;

    // Removing each listener drops the view's reference to the anonymous class, and so to the
    // captured fragment. The private field is then nulled, so this object releases the view as
    // well.
    amountView.setOnClickListener(null);
    amountView = null;
    starView.setOnClickListener(null);
    starView = null;
    settingsItemView.setOnClickListener(null);
    settingsItemView = null;
    bindMobileView.setOnClickListener(null);
    bindMobileView = null;
    bindMobileCloseView.setOnClickListener(null);
    bindMobileCloseView = null;
    myMessageView.setOnClickListener(null);
    myMessageView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    levelClickView.setOnClickListener(null);
    levelClickView = null;
    myLevelView.setOnClickListener(null);
    myLevelView = null;
    myCouponView.setOnClickListener(null);
    myCouponView = null;
    skOpenedClickView.setOnClickListener(null);
    skOpenedClickView = null;
    skUnopenedClickView.setOnClickListener(null);
    skUnopenedClickView = null;
    vipCardView.setOnClickListener(null);
    vipCardView = null;
    myHonorView.setOnClickListener(null);
    myHonorView = null;
    userInfoClickView.setOnClickListener(null);
    userInfoClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    userInfoEditView.setOnClickListener(null);
    userInfoEditView = null;
    // The click-only views are released the same way; these fields are the only place they are
    // still referenced here.
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    dailyTaskView.setOnClickListener(null);
    dailyTaskView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    topicView.setOnClickListener(null);
    topicView = null;
    // shopView is the last listener cleared; every listener field declared at the top must have a
    // pair of lines like this, or its view keeps the fragment reachable.
    shopView.setOnClickListener(null);
    shopView = null;
  }
}
