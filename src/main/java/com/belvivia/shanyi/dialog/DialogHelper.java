/*
 * Builds the app's dialogs from inflated custom layouts and either shows them at once or wraps
 * them in a DialogHolder and hands them to the DialogQueue singleton, which shows one queued
 * dialog at a time. Directly shown dialogs are built on a fresh AlertDialog or Dialog. Some are
 * shown only when isContextActive finds a live Activity, others unconditionally, and they get
 * their content view and window size after show(). Queued dialogs get a show-time callback, from
 * enqueueDialog or createTaskDialog, that styles them once visible. The privacy consent methods
 * hand off between queued dialogs, disabling the queue before each enqueue so the new one replaces
 * the dialog on screen, and record consent in shared preferences.
 */
package com.belvivia.shanyi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TextLinkSpan;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.text.ClickableTextListener;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.event.VisibleFlag;
import com.belvivia.shanyi.feature.main.index.IndexCallback;
import com.belvivia.shanyi.util.ServerTimeManager;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialogHelper {
  /**
   * Created lazily by getInstance; its only instance state is the compiled pattern below, so one
   * shared object serves every caller.
   */
  private static DialogHelper instance;

  /**
   * Literal text searched for in the privacy dialogs' content; each match becomes a tappable link
   * in buildPolicyText.
   */
  private Pattern privacyPolicyPattern = Pattern.compile("《隐私政策》");

  private DialogHelper() {
  }

  public static DialogHelper getInstance() {
    if (instance == null) {
      instance = new DialogHelper();
    }
    return instance;
  }

  /**
   * Wraps content in a SpannableStringBuilder and puts a blue TextLinkSpan over every occurrence
   * of the pattern, each span reporting taps to the same listener. Setting spans leaves the
   * characters unchanged, so the matcher's start and end offsets stay valid while the loop adds
   * spans. With no match the text comes back without links.
   */
  private SpannableStringBuilder buildPolicyText(String content, ClickableTextListener listener) {
    SpannableStringBuilder sp = new SpannableStringBuilder(content);
    Matcher matcher = privacyPolicyPattern.matcher(sp);
    sp.clearSpans();

    while (matcher.find()) {
      String text = matcher.group();
      TextLinkSpan linkSpan = new TextLinkSpan(text, listener);
      linkSpan.setColorResource(R.color.blue);
      // INCLUSIVE_EXCLUSIVE lets the link grow over text inserted at its start but not at its end.
      sp.setSpan(linkSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    return sp;
  }

  /**
   * 加入队列检测
   */
  private void enqueueDialog(DialogHolder dialogHolder) {
    // Installed as the holder's onDialogShown callback: it resizes the title by reflection and
    // recolors the negative button, both of which need the dialog's views to exist, which they do
    // only after it is shown.
    dialogHolder.setCallback(new DefaultCallback() {
      @Override
      public void onDialogShown(AlertDialog dialog) {
        setTitleSize(dialog);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(ResourceHelper.getColor(R.color.font));
      }
    });
    DialogQueue.getInstance().enqueue(dialogHolder);
  }


  /**
   * 创建并显示基础弹出框
   */
  public void showBaseDialog(final Context context, String title, String content) {
    // Shown without the live-Activity check that other methods use; the close icon dismisses it.
    final AlertDialog dialog = new AlertDialog.Builder(context).create();
    View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_sign_in_base, null);
    TextView titleTV = (TextView) view.findViewById(R.id.base_dialog_title);
    TextView contentTV = (TextView) view.findViewById(R.id.base_dialog_content);
    ImageView cancelTV = (ImageView) view.findViewById(R.id.base_dialog_cancel);

    ViewUtils.setText(titleTV, title);
    ViewUtils.setText(contentTV, content);
    ViewUtils.setOnClickListener(cancelTV, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
      }
    });
    if (dialog.getWindow() != null) {
      // A default ColorDrawable is transparent, so the window's own frame disappears and only the
      // inflated layout's background is visible.
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }
    dialog.show();
    // setContentView follows show() because an AlertDialog installs its standard layout when it is
    // first created during show(), which would replace a view set earlier.
    dialog.setContentView(view);
  }

  public AlertDialog createTipDialog(Context context, String title, String content,
      String positive, String negative,
      DefaultCallback<AlertDialog> positiveCallback,
      DefaultCallback<AlertDialog> negativeCallback) {
    // Delegates with an empty extra label and no extra callback, so setTextOrGone hides the extra
    // view.
    return createTipDialogWithExtra(context, title, content, positive, negative, "", null,
        positiveCallback, negativeCallback);
  }

  public AlertDialog createSimpleDialog(Context context, String title, String content) {
    // Empty button labels keep the layout's own texts and leave the negative view as the layout
    // has it; with null callbacks a click only dismisses.
    return createTipDialog(context, title, content, "", "", null, null);
  }


  /**
   * 创建并显示确认弹框
   */
  public void showConfirmDialog(Context context, String title, String content,
      String secondContent, String confirmStr, boolean centerContent) {
    final AlertDialog dialog = new AlertDialog.Builder(context).create();
    View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_sign_in_base, null);
    TextView titleTV = (TextView) view.findViewById(R.id.base_dialog_title);
    ImageView cancelTV = (ImageView) view.findViewById(R.id.base_dialog_cancel);
    TextView confirmTV = (TextView) view.findViewById(R.id.base_dialog_confirm);
    TextView contentTV = (TextView) view.findViewById(R.id.base_dialog_content);
    TextView secondContentTV = (TextView) view.findViewById(R.id.base_dialog_second_content);

    // confirmStr decides the dismiss control: the close icon when it is empty, a text button
    // labelled confirmStr otherwise; both only dismiss the dialog.
    boolean hideConfirm = StringUtils2.isEmpty(confirmStr);
    if (StringUtils2.isEmpty(confirmStr)) {
      ViewUtils.setVisible(cancelTV, true);
      ViewUtils.setVisible(confirmTV, false);
      ViewUtils.setOnClickListener(cancelTV, v -> {
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
      });
    } else {
      ViewUtils.setText(confirmTV, confirmStr);
      ViewUtils.setVisible(cancelTV, false);
      ViewUtils.setVisible(confirmTV, true);
      ViewUtils.setOnClickListener(confirmTV, v -> {
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
      });
    }

    ViewUtils.setVisible(cancelTV, hideConfirm);
    ViewUtils.setVisible(confirmTV, !hideConfirm);
    ViewUtils.setText(titleTV, title);
    ViewUtils.setText(contentTV, content);
    ViewUtils.setText(secondContentTV, secondContent);

    // A second content line shrinks the first content's bottom margin to 1dp (15dp on the other
    // sides) and gives the confirm button a 32dp top margin; the casts require both views to sit
    // in a RelativeLayout in app_dialog_sign_in_base, or a ClassCastException is thrown.
    if (!StringUtils2.isEmpty(secondContent)) {
      ViewUtils.setVisible(secondContentTV, true);
      RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentTV
          .getLayoutParams();
      contentParams.setMargins(DimenUtils.dp2px(15), DimenUtils.dp2px(15), DimenUtils.dp2px(15),
          DimenUtils.dp2px(1));
      contentTV.setLayoutParams(contentParams);

      RelativeLayout.LayoutParams confirmParams = (RelativeLayout.LayoutParams) confirmTV
          .getLayoutParams();
      confirmParams.setMargins(0, DimenUtils.dp2px(32), 0, DimenUtils.dp2px(5));
      confirmTV.setLayoutParams(confirmParams);
    }
    // centerContent sets the first content to 15sp and centers both content lines; the title is
    // left as the layout has it.
    if (centerContent) {
      // 内容字号与居中显示
      contentTV.setTextSize(15);
      contentTV.setGravity(Gravity.CENTER);
      secondContentTV.setGravity(Gravity.CENTER);
    }

    // Shown only for a live Activity; otherwise the dialog is still configured below but never
    // displayed.
    if (isContextActive(context)) {
      dialog.show();
      dialog
          .getButton(DialogInterface.BUTTON_NEGATIVE)
          .setTextColor(ResourceHelper.getColor(R.color.font));
    }
    dialog.setContentView(view);
    // The window is narrowed to 280dp wide, with its height following the content.
    if (dialog.getWindow() != null) {
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
      dialog
          .getWindow()
          .setLayout(DimenUtils
              .dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }


  /**
   * Reaches through reflection into AlertDialog's mAlert and then its mTitleView to resize the
   * title to 18sp; a dialog without a title has no title view and is left as it is. The two
   * reflection exceptions are printed and otherwise ignored.
   */
  private void setTitleSize(AlertDialog dialog) {
    if (dialog == null) {
      return;
    }
    try {
      Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
      mAlert.setAccessible(true);
      Object alertController = mAlert.get(dialog);
      // getDeclaredField searches only the runtime class of the controller, not its superclasses,
      // so a field declared higher up raises NoSuchFieldException.
      Field mTitle = alertController.getClass().getDeclaredField("mTitleView");
      mTitle.setAccessible(true);
      TextView title = (TextView) mTitle.get(alertController);
      if (title != null) {
        title.setTextSize(18);
      }
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
  }

  /**
   * 检测activity是否正确
   */
  public static boolean isActivityActive(Activity activity) {
    // A null activity is rejected before ActivityStack is consulted.
    return activity != null && ActivityStack.getInstance().isActivityAlive(activity);
  }

  /**
   * 检测上下文是否有效
   */
  public static boolean isContextActive(Context context) {
    // Only an Activity can count as active; an Application or any other context yields false, so
    // methods gated on this never show a dialog for such contexts.
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      return ActivityStack.getInstance().isActivityAlive(activity);
    }
    return false;
  }

  /**
   * Each of the three text buttons dismisses the dialog if it is showing and then calls its
   * DefaultCallback's onDialogShown with null, so callbacks learn of the click but do not receive
   * the dialog. The title and positive label keep the layout's text when empty. The negative view
   * is made visible only for a non-empty label, and an empty extra hides the extra view. The
   * dialog is returned even when the context is not a live Activity, in which case it was never
   * shown.
   */
  public AlertDialog createTipDialogWithExtra(final Context context, String title, String content,
      String positive,
      String negative, String extra,
      final DefaultCallback<AlertDialog> extraCallback,
      final DefaultCallback<AlertDialog> positiveCallback,
      final DefaultCallback<AlertDialog> negativeCallback) {
    final AlertDialog dialog = new AlertDialog.Builder(context).create();
    View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_base_tip_view, null);
    TextView titleTV = (TextView) view.findViewById(R.id.base_dialog_title);
    TextView negativeTV = (TextView) view.findViewById(R.id.base_dialog_cancel);
    TextView positiveTV = (TextView) view.findViewById(R.id.base_dialog_confirm);
    TextView contentTV = (TextView) view.findViewById(R.id.base_dialog_content);
    TextView extraTV = (TextView) view.findViewById(R.id.base_dialog_extra);
    if (!StringUtils2.isEmpty(title)) {
      ViewUtils.setText(titleTV, title);
    }
    ViewUtils.setText(contentTV, content);
    if (!StringUtils2.isEmpty(positive)) {
      ViewUtils.setText(positiveTV, positive);
    }
    if (!StringUtils2.isEmpty(negative)) {
      ViewUtils.setText(negativeTV, negative);
      ViewUtils.setVisible(negativeTV, true);
    }
    ViewUtils.setTextOrGone(extraTV, extra);

    ViewUtils.setOnClickListener(extraTV, v -> {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
      if (extraCallback != null) {
        extraCallback.onDialogShown(null);
      }
    });

    ViewUtils.setOnClickListener(positiveTV, v -> {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
      if (positiveCallback != null) {
        positiveCallback.onDialogShown(null);
      }
    });

    ViewUtils.setOnClickListener(negativeTV, v -> {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
      if (negativeCallback != null) {
        negativeCallback.onDialogShown(null);
      }
    });

    if (isContextActive(context)) {
      dialog.show();
    }
    dialog.setContentView(view);
    if (dialog.getWindow() != null) {
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
      dialog.getWindow()
          .setLayout(DimenUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    return dialog;
  }

  /**
   * Queued counterpart of createTipDialogWithExtra on layout app_dialog_base_tip_view_2. Clicks
   * dismiss through the holder, so the queue's dismiss listener can show the next dialog, and then
   * notify the matching callback with null. It bypasses enqueueDialog, so the title is not
   * resized; its own show callback only sets the 280dp width. The returned holder can be passed to
   * dismissTask.
   */
  public DialogHolder createTaskDialog(final Activity context, String title, String content,
      String positive,
      String negative, String extra,
      final DefaultCallback<AlertDialog> extraCallback,
      final DefaultCallback<AlertDialog> positiveCallback,
      final DefaultCallback<AlertDialog> negativeCallback, int priority) {
    // Created before the listeners so they can capture it; initDialog later gives it the builder,
    // activity and priority.
    final DialogHolder<AlertDialog> holder = new DialogHolder<AlertDialog>();
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_base_tip_view_2, null);
    TextView titleTV = (TextView) view.findViewById(R.id.base_dialog_title);
    TextView negativeTV = (TextView) view.findViewById(R.id.base_dialog_cancel);
    TextView positiveTV = (TextView) view.findViewById(R.id.base_dialog_confirm);
    TextView contentTV = (TextView) view.findViewById(R.id.base_dialog_content);
    TextView extraTV = (TextView) view.findViewById(R.id.base_dialog_extra);
    if (!StringUtils2.isEmpty(title)) {
      ViewUtils.setText(titleTV, title);
    }
    ViewUtils.setText(contentTV, content);
    if (!StringUtils2.isEmpty(positive)) {
      ViewUtils.setText(positiveTV, positive);
    }
    if (!StringUtils2.isEmpty(negative)) {
      ViewUtils.setText(negativeTV, negative);
      ViewUtils.setVisible(negativeTV, true);
    }
    ViewUtils.setTextOrGone(extraTV, extra);

    ViewUtils.setOnClickListener(extraTV, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (holder != null) {
          holder.dismiss();
        }
        if (extraCallback != null) {
          extraCallback.onDialogShown(null);
        }
      }
    });

    ViewUtils.setOnClickListener(positiveTV, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (holder != null) {
          holder.dismiss();
        }
        if (positiveCallback != null) {
          positiveCallback.onDialogShown(null);
        }
      }
    });

    ViewUtils.setOnClickListener(negativeTV, v -> {
      if (holder != null) {
        holder.dismiss();
      }
      if (negativeCallback != null) {
        negativeCallback.onDialogShown(null);
      }
    });

    builder.setView(view);
    holder.initDialog(builder, context, priority);
    holder.setCallback(new DefaultCallback<AlertDialog>() {
      @Override
      public void onDialogShown(AlertDialog dialog) {
        // Runs the base DefaultCallback behaviour first, then sizes the window, which exists once
        // the dialog is shown.
        super.onDialogShown(dialog);
        dialog.getWindow()
            .setLayout(DimenUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
      }
    });
    DialogQueue.getInstance().enqueue(holder);
    return holder;
  }

  /**
   * Defaults: no negative listener, cancelable, and shown directly rather than queued.
   */
  public void showAlertDialog(Context context, int message, int negative, int positive,
      DialogInterface.OnClickListener listener) {
    showAlertDialogWithOptions(context, message, negative, positive, listener, null, true, false);
  }

  /**
   * message and the button labels are string resource ids, as the int overloads of
   * AlertDialog.Builder expect.
   */
  public void showAlertDialogWithOptions(Context context, int message, int negative, int positive,
      DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnClickListener negativeListener, boolean cancelable, boolean throughQueue) {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(context, R.style.AlertDialog)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positive, positiveListener)
            .setNegativeButton(negative, negativeListener);
    // When not cancelable, the listener returns true for a back key event with repeat count 0,
    // consuming it so the back key does nothing.
    if (!cancelable) {
      builder.setOnKeyListener(
          new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
              return (i == KeyEvent.KEYCODE_BACK) && (keyEvent.getRepeatCount() == 0);
            }
          });
    }
    // Created up front, but only the direct-show branch uses it; the queued branch hands the
    // builder to DialogHolder instead.
    AlertDialog dialog = builder.create();

    if (isContextActive(context)) {
      // The cast to Activity is reached only after isContextActive confirmed the context is one.
      // Queued dialogs use PRIORITY_HIGH (20) and recolor the negative button in their show
      // callback, because the button exists only after show.
      if (throughQueue) {
        DialogHolder<AlertDialog> holder =
            new DialogHolder<AlertDialog>(builder, (Activity) context, DialogQueue.PRIORITY_HIGH);
        holder.setCallback(
            new DefaultCallback<AlertDialog>() {
              @Override
              public void onDialogShown(AlertDialog dialog) {
                dialog
                    .getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(ResourceHelper.getColor(R.color.font));
              }
            });
        DialogQueue.getInstance().enqueue(holder);
      } else {
        dialog.show();
        // getButton is called after show() because AlertDialog creates its buttons when it is
        // first shown.
        dialog
            .getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(ResourceHelper.getColor(R.color.font));
      }
    }
  }


  /**
   * The int named url goes to setImageResource, so it must be a drawable resource id. Tapping the
   * image dismisses and calls onRetry, tapping close dismisses and calls onRefresh, and the back
   * key is consumed. The dialog is queued at PRIORITY_MEDIUM (10) through enqueueDialog.
   */
  public void showImageDialog(Activity context, int url, IndexCallback indexCallback) {
    DialogHolder holder = new DialogHolder();
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    View view = LayoutInflater.from(context).inflate(R.layout.app_fragment_image, null);
    ImageView image = view.findViewById(R.id.image);
    ImageView close = view.findViewById(R.id.close);
    image.setImageResource(url);
    ViewUtils.setOnClickListener(image, v -> {
      if (holder != null) {
        holder.dismiss();
        indexCallback.onRetry();
      }
    });
    ViewUtils.setOnClickListener(close, v -> {
      if (holder != null) {
        holder.dismiss();
        indexCallback.onRefresh();
      }
    });
    builder.setView(view);
    builder.setOnKeyListener(
        new DialogInterface.OnKeyListener() {
          @Override
          public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
            return (i == KeyEvent.KEYCODE_BACK) && (keyEvent.getRepeatCount() == 0);
          }
        });
    holder.initDialog(builder, context, DialogQueue.PRIORITY_MEDIUM);
    enqueueDialog(holder);
  }

  /**
   * Non-cancelable single-button dialog. A confirm of 0 keeps the layout's button text, and the
   * confirm click dismisses and then calls callback with null.
   */
  public AlertDialog createImageTipDialog(final Context context, int content, int confirm,
      int url, final DefaultCallback<AlertDialog> callback) {
    final AlertDialog dialog = new AlertDialog.Builder(context).create();
    View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_base_image_tip_view, null);
    ImageView image = (ImageView) view.findViewById(R.id.base_dialog_image);
    TextView contentTV = (TextView) view.findViewById(R.id.base_dialog_content);
    TextView confirmTV = (TextView) view.findViewById(R.id.base_dialog_confirm);

    image.setImageResource(url);
    ViewUtils.setText(contentTV, ResourceHelper.getStringOrEmpty(content));
    if (confirm != 0) {
      ViewUtils.setText(confirmTV, ResourceHelper.getStringOrEmpty(confirm));
    }

    ViewUtils.setOnClickListener(confirmTV, v -> {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
      if (callback != null) {
        callback.onDialogShown(null);
      }
    });
    dialog.setCancelable(false);
    if (isContextActive(context)) {
      dialog.show();
    }
    dialog.setContentView(view);
    if (dialog.getWindow() != null) {
      // Width is two thirds of the screen width, truncated: a 1080px screen gives (int)(1080 /
      // 1.5) = 720px.
      int width = (int) (DimenUtils.getScreenWidth() / 1.5);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
      dialog.getWindow()
          .setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    return dialog;
  }


  /**
   * privacyUpdate routes to showPrivacyUpdateDialog. Agree records consent through
   * onPrivacyAgreed. Disagree disables the queue and enqueues the confirm dialog; because
   * DialogQueue.enqueue then finds the queue disabled, it takes the current dialog out of the
   * queue and shows the queue's head. The dialog is built for ActivityStack's top passive
   * activity, is non-cancelable and has priority 1000.
   */
  public void showPrivacyDialog(boolean privacyUpdate, ClickableTextListener pLister) {
    if (privacyUpdate) {
      showPrivacyUpdateDialog(pLister);
      return;
    }
    String content = ResourceHelper.getStringOrEmpty(R.string.privacy_content);
    SpannableStringBuilder contentSp = buildPolicyText(content, pLister);
    DialogHolder.Builder build = new DialogHolder.Builder(
        ActivityStack.getInstance().getTopPassiveActivity(),
        R.layout.app_dialog_scrollview)
        .setTitle(R.string.shanyi_privacy)
        .setSpannableContent(contentSp)
        .setCancelable(false)
        .setPositiveButton(R.string.agree, (dialog, which) -> {
          onPrivacyAgreed();
        })
        .setNegativeButton(R.string.disagree, (dialog, which) -> {
          DialogQueue.getInstance().disable();
          showPrivacyConfirmDialog(false, pLister);

        });
    enqueueDialog(build.build(1000));
  }

  /**
   * Same flow as showPrivacyDialog, but with the update title and text, the builder's default
   * layout instead of the scrollview layout, and the update variant of the confirm dialog.
   */
  private void showPrivacyUpdateDialog(ClickableTextListener pLister) {
    String content = ResourceHelper.getStringOrEmpty(R.string.privacy_update_content);
    SpannableStringBuilder contentSp = buildPolicyText(content, pLister);
    DialogHolder.Builder build = new DialogHolder.Builder(
        ActivityStack.getInstance().getTopPassiveActivity())
        .setTitle(R.string.shanyi_privacy_update)
        .setSpannableContent(contentSp)
        .setCancelable(false)
        .setPositiveButton(R.string.agree, (dialog, which) -> {
          onPrivacyAgreed();
        })
        .setNegativeButton(R.string.disagree, (dialog, which) -> {
          DialogQueue.getInstance().disable();
          showPrivacyConfirmDialog(true, pLister);
        });
    enqueueDialog(build.build(1000));
  }

  /**
   * Offered after a refusal. wait_think disables the queue again and re-enqueues the matching
   * privacy dialog, so the user can go back and forth between the two; the negative choice exits
   * the app through ActivityStack.
   */
  private void showPrivacyConfirmDialog(boolean privacyUpdate, ClickableTextListener pLister) {
    // The same flag picks both title and message, so this dialog matches the one that was refused.
    int title = privacyUpdate ? R.string.shanyi_privacy_update : R.string.shanyi_privacy;
    int text = privacyUpdate ? R.string.privacy_update_positive : R.string.privacy_positive;

    DialogHolder.Builder builder = new DialogHolder.Builder(
        ActivityStack.getInstance().getTopPassiveActivity())
        .setTitle(title)
        .setContent(text)
        .setCancelable(false)
        .setPositiveButton(R.string.wait_think, (dialog, which) -> {
          DialogQueue.getInstance().disable();
          showPrivacyDialog(privacyUpdate, pLister);
        })
        .setNegativeButton(R.string.disagree_positive, (dialog, which) -> {
          ActivityStack.getInstance().exitApp();
        });
    enqueueDialog(builder.build(1000));
  }

  /**
   * Stores the later of the server time and a nonzero stored privacy_update_time as
   * show_privacy_time. For example, a server time of 1000 with an update time of 1500 stores 1500,
   * and an update time of 0 stores 1000. It then clears is_update_privacy and posts
   * VisibleFlag(true).
   */
  private void onPrivacyAgreed() {
    long serverTime = ServerTimeManager.getInstance().getServerTime();
    long privacyUpdateTime = SharedPrefs.getLongFromFile("shanyi_launch",
        "privacy_update_time", 0L);
    if (privacyUpdateTime != 0L && privacyUpdateTime > serverTime) {
      serverTime = privacyUpdateTime;
    }
    SharedPrefs.putLongInFile("shanyi_launch", "show_privacy_time",
        serverTime);
    SharedPrefs.putBooleanInFile("shanyi_launch", "is_update_privacy", false);
    EventBus2.post(new VisibleFlag(true));
  }

  /**
   * Shown without the live-Activity check; the window background is cleared before show and the
   * width set after it.
   */
  public void showSimpleTipDialog(Context context, View.OnClickListener listener) {
    final AlertDialog dialog = new AlertDialog.Builder(context).create();
    View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_simple_tip, null);
    TextView confirmTV = (TextView) view.findViewById(R.id.base_dialog_confirm);
    ViewUtils.setOnClickListener(confirmTV, v -> {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
        // The listener runs only when the click dismissed a dialog that was showing.
        listener.onClick(v);
      }
    });
    if (dialog.getWindow() != null) {
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }
    dialog.show();
    dialog.setContentView(view);
    if (dialog.getWindow() != null) {
      // Integer division happens first: a 1080px screen gives 1080 / 10 * 7 = 756px, and a 1085px
      // screen also gives 756px.
      int width = DimenUtils.getScreenWidth() / 10 * 7;
      dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }


  /**
   * The cancel view appears only when needCancel is set and only dismisses. Confirm dismisses and
   * then calls the optional listener, but only if the dialog was showing. Width is fixed at 300dp
   * and shown without the live-Activity check.
   */
  public void showConfirmTipDialog(Context context, String title, String content, String confirm,
      boolean needCancel, View.OnClickListener listener) {
    final AlertDialog dialog = new AlertDialog.Builder(context).create();
    View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_simple_tip2, null);
    TextView titleTv = (TextView) view.findViewById(R.id.dialog_title);
    TextView contentTv = (TextView) view.findViewById(R.id.dialog_content);
    TextView confirmTV = (TextView) view.findViewById(R.id.dialog_confirm);
    TextView cancelTv = (TextView) view.findViewById(R.id.dialog_cancel);
    ViewUtils.setText(titleTv, title);
    ViewUtils.setText(contentTv, content);
    if (!StringUtils2.isEmpty(confirm)) {
      ViewUtils.setText(confirmTV, confirm);
    }

    ViewUtils.setVisible(cancelTv, needCancel);
    ViewUtils.setOnClickListener(confirmTV, v -> {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
        if (listener != null) {
          listener.onClick(v);
        }
      }
    });
    ViewUtils.setOnClickListener(cancelTv, v -> {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
    });
    if (dialog.getWindow() != null) {
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }
    dialog.show();
    dialog.setContentView(view);
    if (dialog.getWindow() != null) {
      dialog.getWindow().setLayout(DimenUtils.dp2px(300),
          ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  /**
   * A holder on screen is dismissed, which lets the queue's dismiss listener move on; one still
   * waiting is only removed from the queue, which posts DialogQueueEmptyEvent if it was the last.
   * A null holder is ignored.
   */
  public void dismissTask(DialogHolder dialog) {
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      } else {
        DialogQueue.getInstance().remove(dialog);
      }
    }
  }

  /**
   * Collects a phone number. Confirm rejects blank or whitespace-only input with a toast, and
   * otherwise passes the untrimmed text to callback.onFallback without dismissing, so the caller
   * decides when to close it. Cancel dismisses, while the back key is consumed and the dialog is
   * not cancelable.
   */
  public Dialog createAppointmentDialog(final Context context,
      final DefaultCallback<String> callback) {
    final Dialog dialog = new Dialog(context, R.style.EditAlertDialog);
    View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_appointment, null);
    final EditText phoneNumber = view.findViewById(R.id.appointment_phone);
    phoneNumber.clearFocus();
    TextView confirm = view.findViewById(R.id.base_dialog_confirm);
    ImageView cancel = view.findViewById(R.id.cancel);

    ViewUtils.setOnClickListener(confirm, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String phone = phoneNumber.getText().toString();
        if (StringUtils2.isEmpty(phone.trim())) {
          ToastHelper.show("请输入手机号！");
        } else {
          callback.onFallback(phone);
        }
      }
    });
    ViewUtils.setOnClickListener(cancel, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
      }
    });
    dialog.setCancelable(false);
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0);
      }
    });

    // Shown only for a live Activity; the returned dialog is configured either way.
    if (isContextActive(context)) {
      dialog.show();
    }
    dialog.setContentView(view);
    if (dialog.getWindow() != null) {
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
      dialog.getWindow()
          .setLayout(DimenUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    return dialog;
  }
}
