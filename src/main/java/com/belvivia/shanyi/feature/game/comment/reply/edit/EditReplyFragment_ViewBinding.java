/*
 * Connects the fragment's annotated fields and click methods to views found under the given root,
 * and undoes that in unbind. Four clickable views are remembered here so their listeners can be
 * cleared later; the shadow view has no fragment field and is held only for that reason.
 */
package com.belvivia.shanyi.feature.game.comment.reply.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.richtext.EmoticonAtEditView;
import com.belvivia.shanyi.view.emoticon.EmoticonView;

public class EditReplyFragment_ViewBinding implements Unbinder {

  private EditReplyFragment target;
  private View viewAtUser;
  private View viewEmoticon;
  private View viewPublish;
  private View viewShadow;

  /**
   * Must run on the main thread, as it touches views.
   */
  @UiThread
  public EditReplyFragment_ViewBinding(EditReplyFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent under source, so the layout must contain all
    // five ids.
    view = Utils.findRequiredView(source, R.id.publish, "field 'publish' and method 'onPublishClick'");
    target.publish = Utils.castView(view, R.id.publish, "field 'publish'", TextView.class);
    viewPublish = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, which keeps a
    // double tap from calling publish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublishClick();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'content'", EmoticonAtEditView.class);
    view = Utils.findRequiredView(source, R.id.emoticon, "field 'emoticon' and method 'onEmoticonClick'");
    target.emoticon = Utils.castView(view, R.id.emoticon, "field 'emoticon'", ImageView.class);
    viewEmoticon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmoticonClick();
      }
    });
    target.emoticonView = Utils.findRequiredViewAsType(source, R.id.emoticon_view, "field 'emoticonView'", EmoticonView.class);
    view = Utils.findRequiredView(source, R.id.at_user, "field 'atUser' and method 'onAtUserClick'");
    target.atUser = Utils.castView(view, R.id.at_user, "field 'atUser'", ImageView.class);
    viewAtUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAtUserClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shadow_view, "method 'onShadowClick'");
    viewShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShadowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditReplyFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment sees null views, which is why showReplyHint checks content before
    // use.
    target.publish = null;
    target.content = null;
    target.emoticon = null;
    target.emoticonView = null;
    target.atUser = null;

    // Listeners are removed so the views no longer reach the fragment through the anonymous click
    // handlers.
    viewPublish.setOnClickListener(null);
    viewPublish = null;
    viewEmoticon.setOnClickListener(null);
    viewEmoticon = null;
    viewAtUser.setOnClickListener(null);
    viewAtUser = null;
    viewShadow.setOnClickListener(null);
    viewShadow = null;
  }
}
