/*
 * Shows the mini-game info list as a full-screen dialog fragment that slides in from the bottom,
 * acting as the view for the presenter. The presenter calls setWorkName, closeDialog and the two
 * confirm methods. The confirm dialogs post game events and then call back into the presenter to
 * navigate. The back icon, the hardware back key and both confirm choices close the dialog through
 * close2, while closeDialog(true) also finishes the host activity.
 */
package com.belvivia.shanyi.feature.game.play.info;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.game.detail.info.GameInfoAdapter;
import com.belvivia.shanyi.feature.game.flag.GameEvent;
import com.belvivia.shanyi.feature.game.flag.VisibilityEvent;
import com.belvivia.shanyi.feature.game.mini.item.MiniGameItemAdapter;
import com.belvivia.shanyi.dialog.DefaultCallback;
import com.belvivia.shanyi.dialog.DialogHelper;

public class MiniGameInfoDialogFragment extends CollectionDialogFragment<MiniGameInfoDialogContract.Presenter>
        implements MiniGameInfoDialogContract.View2 {

    @BindView(R.id.back)
    protected ImageView back;
    @BindView(R.id.work_name)
    protected TextView name;

    @BindView(R.id.info_view)
    protected View view;


    /**
     * Sets the dialog up before any lifecycle callback: refreshing off, layout and full-screen
     * size, and the adapter classes available for rendering list rows.
     */
    public MiniGameInfoDialogFragment() {
        setRefreshing(false);
        getAppConfig().setLayoutId(R.layout.app_fragment_mini_game_info_dialog);
        getAppConfig().setSizeDp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addCollectionType(ColumnAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(MiniGameItemAdapter.class);
        addCollectionType(GameInfoAdapter.class);
    }

    /**
     * 关闭 后的操作
     */
    @Override
    public void closeDialog(boolean isBtn) {
        // After closing, the host activity goes back into full-screen mode. With isBtn true, which
        // the presenter's closePage always passes, the activity itself is finished too.
        super.close2();
        ImmersionBar.with(getActivity())
                .fullScreen(true)
                .init();
        if (isBtn) {
            getActivity().finish();
        }
    }

    @Override
    public void showLeaveConfirm(String route, String title) {
        // Shows a message-only tip dialog with two labelled buttons and two callbacks, and each
        // callback closes this dialog first. The first only posts Event(23) and GameEvent(5). The
        // second posts GameEvent(4) and GameEvent(9), then asks the presenter to open route as a
        // web page titled title, which also finishes the host activity.
        DialogHelper.getInstance().createTipDialog(getContext(),
                null,
                ResourceHelper.getStringOrEmpty(R.string.leave_player_page),
                ResourceHelper.getStringOrEmpty(R.string.to_save),
                ResourceHelper.getStringOrEmpty(R.string.leave),
                new DefaultCallback() {
                    @Override
                    public void onDialogShown(AlertDialog dialog) {
                        close2();
                        EventBus2.post(new Event(23));
                        EventBus2.post(new GameEvent(5));
                    }
                }, new DefaultCallback() {
                    @Override
                    public void onDialogShown(AlertDialog dialog) {
                        close2();
                        EventBus2.post(new GameEvent(4));
                        EventBus2.post(new GameEvent(9));
                        getPresenter().openPage(route, title);
                    }
                });


    }

    /**
     * Same dialog and first callback as showLeaveConfirm; the second callback differs only in how
     * it navigates, chosen by the flag.
     */
    @Override
    public void showSaveConfirm(String route,boolean isLink) {
        DialogHelper.getInstance().createTipDialog(getContext(),
                null,
                ResourceHelper.getStringOrEmpty(R.string.leave_player_page),
                ResourceHelper.getStringOrEmpty(R.string.to_save),
                ResourceHelper.getStringOrEmpty(R.string.leave),
                new DefaultCallback() {
                    @Override
                    public void onDialogShown(AlertDialog dialog) {
                        close2();
                        EventBus2.post(new Event(23));
                        EventBus2.post(new GameEvent(5));
                    }
                }, new DefaultCallback() {
                    @Override
                    public void onDialogShown(AlertDialog dialog) {
                        close2();
                        EventBus2.post(new GameEvent(4));
                        EventBus2.post(new GameEvent(9));
                        // The presenter passes true from confirmLeaveToHome and false from
                        // confirmLeave; in the presenter both branches call openUrl and then
                        // closePage.
                        if(isLink){
                            getPresenter().openLink(route);
                        }else{
                            getPresenter().openRoute(route);
                        }

                    }
                });

    }




    @Override
    public void setWorkName(String title) {
        ViewUtils.setText(name, title);
    }

    @OnClick(R.id.back)
    void onBack() {
        close2();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which happens after onCreate, so the
        // full-screen, title-less theme applies; style 0 is the normal style.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }


    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Open transitions slide in from the bottom for both entering and exiting fragments, and
        // close transitions slide out; any other transit returns null, leaving the default
        // behaviour.
        if (FragmentTransaction.TRANSIT_FRAGMENT_OPEN == transit) {
            if (enter) {
                return AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in);
            } else {
                return AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in);
            }
        } else if (FragmentTransaction.TRANSIT_FRAGMENT_CLOSE == transit) {
            if (enter) {
                return AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_out);
            } else {
                return AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_out);
            }
        }
        return null;
    }

    @OnClick(R.id.info_view)
    void onViewClick() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posts VisibilityEvent(true) every time the view is destroyed, after the base class
        // cleanup.
        EventBus2.post(new VisibilityEvent(true));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() is null when the fragment is not shown as a dialog, and the window can be
        // null before attachment; either case skips all window setup and the back-key handler.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A no-limits layout and a transparent background let the content cover the whole screen
        // without the default dialog frame, anchored to the bottom edge.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();

        // The view must be focusable and focused to receive key events. The back key is handled on
        // ACTION_DOWN only and the listener returns true, so that event goes no further and the
        // dialog closes through close2.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                close2();
                return true;
            }
            return false;
        });


    }


}
