/*
 * Information detail screen built as a collection list with a comment bar, an optional appointment
 * button and a share menu item. User actions from onClick, the text watcher, the menu and dialogs
 * are forwarded to the presenter. The presenter answers through the view methods, which update
 * hints, the button, the input and dialogs. showAppointDialog and showAppointSuccess share the
 * dialog and appointed fields to decide whether closing the appointment dialog shows a
 * notification prompt. A collapsed preview (showContent) mirrors the editable field (content)
 * shown inside editView.
 */
package com.belvivia.shanyi.feature.information;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.arch.widget.text.EllipsizeTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.webview.WebViewAdapter;
import com.belvivia.shanyi.feature.app.view.richtext.EmoticonAtEditView;
import com.belvivia.shanyi.feature.game.comment.item.CommentAdapter;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.feature.information.head.InfoHeadAdapter;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.dialog.DefaultCallback;
import com.belvivia.shanyi.dialog.DialogHelper;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.DownloadNoticeToast;
import com.belvivia.shanyi.util.RichTextUtils;
import com.belvivia.shanyi.view.emoticon.EmoticonView;

public class InformationDetailFragment extends
    CollectionDialogFragment<InformationDetailContract.Presenter> implements
    InformationDetailContract.InformationDetailView, View.OnClickListener, View.OnTouchListener {

  /**
   * The layout may not provide this button, and initData only wires its click listener when it
   * exists.
   */
  @BindView(R.id.appointment_status)
  TextView appointmentButton;

  @BindView(R.id.publish_info_comment)
  TextView publish;

  @BindView(R.id.publish)
  TextView publishEdit;

  @BindView(R.id.info_comment)
  View pastLayout;

  @BindView(R.id.edit_view)
  View editView;

  @BindView(R.id.shadow_view)
  View shadowView;

  /**
   * Read-only preview of the draft. The text watcher on content refreshes it after parsing the
   * draft as rich text.
   */
  @BindView(R.id.content_info_show)
  EllipsizeTextView showContent;

  @BindView(R.id.content_edit)
  EmoticonAtEditView content;

  @BindView(R.id.emoticon_view)
  EmoticonView emoticonView;

  @BindView(R.id.emoticon)
  ImageView emoticon;

  @BindView(R.id.collection)
  RecyclerView layout;

  /**
   * The appointment dialog that is currently shown. Both showAppointDialog and showAppointSuccess
   * replace it.
   */
  private Dialog dialog;

  /**
   * Set to true once an appointment succeeds. The dismiss listener from showAppointDialog checks
   * it to decide whether to show the notification prompt.
   */
  private boolean appointed;


  public InformationDetailFragment() {
    // The collection list accepts only the six adapter types registered below as row types.
    setRecycleOnPause(true);
    getAppConfig().setLayoutId(R.layout.app_fragment_info_detail);
    getAppConfig().setMenuRes(R.menu.app_info_share);
    getAppConfig().setTitleRes(R.string.information);
    getDefaultState().setIconRes(R.mipmap.app_img_404_empty);
    getDefaultState().setTitleRes(R.string.information_detail_empty_title);
    getDefaultState().setMessageRes(R.string.information_detail_empty_message);
    addCollectionType(GameAdapter.class);
    addCollectionType(ColumnAdapter.class);
    addCollectionType(WebViewAdapter.class);
    addCollectionType(DividerAdapter.class);
    addCollectionType(CommentAdapter.class);
    addCollectionType(InfoHeadAdapter.class);
  }


  @Override
  public void initData(Bundle args) {
    super.initData(args);
    ViewUtils.setOnClickListener(publish, this);
    ViewUtils.setOnClickListener(publishEdit, this);
    ViewUtils.setOnClickListener(pastLayout, this);
    ViewUtils.setOnClickListener(shadowView, this);
    ViewUtils.setOnClickListener(emoticon, this);
    if (null != appointmentButton) {
      ViewUtils.setOnClickListener(appointmentButton, this);
    }
    // Touches on the list go to onTouch, which moves focus away from the comment field.
    layout.setOnTouchListener(this);
    // Every change sends the whole draft to the presenter and refreshes the preview, including the
    // change to empty caused by clearInput.
    content.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        getPresenter().updateContent(s.toString());
        ViewUtils.setText(showContent,RichTextUtils.parseRichText(s.toString()));
      }
    });
    // The field is capped at four lines plus 4 px. For example, a 40 px line height gives a
    // maximum of 164 px.
    content.setMaxHeight(content.getLineHeight() * 4 + 4);
    // A picked emoticon is inserted into the editable field, from which the watcher copies it to
    // the preview.
    emoticonView.setEmoticonListener((category, item) -> content.insertEmoticon(category, item));
    // The emoticon panel is hidden on finger-up. Returning false lets the field still handle the
    // touch for the cursor and keyboard.
    content.setOnTouchListener((view, event) -> {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        ViewUtils.setVisible(emoticonView, false);
      }
      return false;
    });
  }

  @Override
  public void showAppointSuccess() {
    // This is set before the old dialog is dismissed, so the dismiss listener from
    // showAppointDialog sees true and skips its prompt.
    appointed = true;
    if (null != dialog && dialog.isShowing()) {
      dialog.dismiss();
    }
    String message = ResourceHelper.getStringOrEmpty(R.string.appointment_phone_succeed);
    dialog = DialogHelper.getInstance().createSimpleDialog(getContext(), "预约成功",
        message);
    // Closing the success dialog always shows the notification prompt.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        DownloadNoticeToast.show(getActivity(), R.string.notification_prompt_appointment);
      }
    });
  }

  @Override
  public void setPublishEnabled(boolean useable) {
    publish.setEnabled(useable);
  }

  @Override
  public void clearInput() {
    // Both preview and field are cleared. Clearing content also fires the text watcher, which
    // passes an empty string to the presenter.
    showContent.setText("");
    content.setText("");
    ViewUtils.setVisible(emoticonView, false);
  }

  @Override
  public void updateAppointmentStatus(boolean isVisible, boolean isOnline,
      boolean isAppointed) {
    // When the button is hidden, the method returns early and leaves its previous text and
    // background unchanged.
    ViewUtils.setVisible(appointmentButton, isVisible);
    if (!isVisible) {
      return;
    }

    // Online takes priority over appointed. For example, (true, true, true) shows the
    // already-online label on an orange background.
    if (isOnline) {
      appointmentButton.setText(getString(R.string.already_online));
      appointmentButton.setBackgroundResource(R.drawable.app_shape_circle_orange);
    } else if (isAppointed) {
      appointmentButton.setText(getString(R.string.already_appointment));
      appointmentButton.setBackgroundResource(R.drawable.app_shape_circle_gray_little);
    } else {
      appointmentButton.setText(getString(R.string.un_appointment));
      appointmentButton.setBackgroundResource(R.drawable.app_shape_circle_primary);
    }
  }

  @Override
  public void showAppointDialog() {
    // Reset here so that closing the dialog without a successful appointment shows the
    // notification prompt.
    appointed = false;
    dialog = DialogHelper
        .getInstance()
        .createAppointmentDialog(getContext(), new DefaultCallback<String>() {
          @Override
          public void onFallback(String data) {
            // The string returned by the dialog's callback is passed straight to appointByPhone.
            getPresenter().appointByPhone(data);
          }
        });

    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        if (!appointed) {
          DownloadNoticeToast.show(getActivity(), R.string.notification_prompt_appointment);
        }
      }
    });
  }

  @Override
  public void setCommentCount(int count) {
    // A count of zero shows the invitation hint. Otherwise the count fills the comment_count_btn
    // format; for example, 5 is placed into that string's placeholder. The preview and the field
    // always get the same hint.
    if (count == 0) {
      showContent.setHint(getString(R.string.i_wanna_comment));
      content.setHint(getString(R.string.i_wanna_comment));
    } else {
      showContent
          .setHint(getString(R.string.comment_count_btn, count));
      content
          .setHint(getString(R.string.comment_count_btn, count));
    }
  }

  @Override
  public void close() {
    // Finishing is skipped when the fragment is detached or the activity is already finishing.
    if (getActivity() != null && !getActivity().isFinishing()) {
      getActivity().finish();
    }
  }


  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.appointment_status:
        // The button's current label is logged, so the event records which state (online,
        // appointed or not appointed) was tapped.
        Analytics.trackEvent("action_information_rr", "param",
            appointmentButton.getText().toString());
        getPresenter().appoint();
        break;
      case R.id.info_comment:
        // Guests are sent to login instead of the editor; logged-in users get the editor with the
        // keyboard raised on the field.
        if (!AccountManager.getInstance().isLoggedIn()) {
          getPresenter().requireLogin();
        } else {
          ViewUtils.setVisible(editView, true);
          KeyboardUtils.showKeyboard(content);
        }
        break;
      // Tapping the shade behind the editor closes it and hides both the keyboard and the emoticon
      // panel.
      case R.id.shadow_view:
        KeyboardUtils.hideKeyboardAndClearFocus(content);
        ViewUtils.setVisible(editView, false);
        ViewUtils.setVisible(emoticonView, false);
        break;
      case R.id.publish:
      // Both send buttons share this path, and the editor closes right after the text is handed to
      // the presenter.
      case R.id.publish_info_comment:
        getPresenter().sendComment(content.getText().toString());
        KeyboardUtils.hideKeyboardAndClearFocus(content);
        ViewUtils.setVisible(editView, false);
        break;
      case R.id.emoticon:
        // The keyboard is hidden before the panel toggles, so the two are not shown at the same
        // time.
        KeyboardUtils.hideKeyboardAndClearFocus(content);
        //表情
        Analytics.trackEvent("circle_topic_comment_emo");
        // The panel is shown only from GONE. Any other state, including INVISIBLE, hides it.
        ViewUtils.setVisible(emoticonView, emoticonView.getVisibility() == View.GONE);
        break;
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Share is handled here, and the click is still passed to super, whose result is returned.
    if (item.getItemId() == R.id.share) {
      getPresenter().share();
    }
    return super.onMenuItemClick(item);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Any touch on the list takes focus from the comment field and hides the keyboard. Returning
    // false leaves scrolling and item clicks to the list.
    if (null != layout) {
      layout.setFocusable(true);
      layout.setFocusableInTouchMode(true);
      layout.requestFocus();
    }
    setEditFocus(false);
    return false;
  }


  @Override
  public void setEditFocus(boolean focus) {
    if (focus) {
      KeyboardUtils.showKeyboard(content);
    } else {
      KeyboardUtils.hideKeyboardAndClearFocus(content);
    }
  }

  @Override
  public void showConfirmDialog(String title, String content) {
    // The content parameter hides the field of the same name here and labels the positive button,
    // while title becomes the message. Cancel just closes the dialog.
    new AlertDialog.Builder(getContext(), R.style.AlertDialog)
        .setMessage(title)
        .setPositiveButton(content, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Analytics.trackEvent("action_information_r_y");
            getPresenter().confirmPrompt();
          }
        })
        .setNegativeButton(R.string.cancel, null).show();
  }

  @Override
  public void showPcOnlyDialog() {
    // Informational only: the positive button just closes the dialog.
    new AlertDialog.Builder(getContext(), R.style.AlertDialog)
        .setMessage(R.string.online_only_pc)
        .setPositiveButton(R.string.positive, null).show();
  }
}
