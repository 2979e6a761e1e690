/*
 * Shows a game's chapter list as a full-width dialog anchored to the bottom of the screen at five
 * sixths of the screen height, under a header with the title, chapter count, status and a sort
 * button. The presenter pushes the title and count into the view. Tapping sort swaps the button
 * icon and asks the presenter to flip the order. A downward swipe detected within the top view's
 * screen bounds closes the dialog, and destruction posts a ChapterMenuClosedEvent.
 */
package com.belvivia.shanyi.feature.lite.chapter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.callback.ClickUtils;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.lite.chapter.item.ChapterMenuAdapter;

public class ChapterMenuDialogFragment extends
        CollectionDialogFragment<ChapterMenuDialogContract.Presenter> implements
        ChapterMenuDialogContract.View2, ClickUtils.ViewClickListener {


    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.sort)
    ImageView sort;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;

    private int maxHeight;

    private GestureDetector gestureDetector;

    /**
     * Pull-to-refresh is disabled. Rows come from two registered adapters, one for dividers and
     * one for chapter items, matching the rows the model adds.
     */
    public ChapterMenuDialogFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_dialog_chapter_list);
        getAppConfig().setSizeDp(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDefaultState().setRefreshEnabled(false);
        addCollectionType(DividerAdapter.class);
        addCollectionType(ChapterMenuAdapter.class);
    }

    @Override
    public void showChapterCount(int count, boolean finished) {
        // For example, a count of 42 with finished true gives the formatted total-chapter text, a
        // full-width space and then the finished string. When finished is false the creating
        // string is used instead.
        String status = ResourceHelper.getStringOrEmpty(finished ? R.string.finished : R.string.creating);
        String value = ResourceHelper.getFormattedString(R.string.total_chapter, count) + "　" + status;
        ViewUtils.setText(content, value);
        // The sort button is visible only for more than 10 chapters: a count of 10 hides it and 11
        // shows it.
        ViewUtils.setVisible(sort, count > 10);
    }

    @Override
    public void initData(Bundle savedState) {
        super.initData(savedState);
        // Sort taps are debounced before they reach onViewClicked, so one tap maps to one toggle.
        ClickUtils.debounceClick(this, sort);
        if (topView != null) {
            // The work is posted so that it runs after layout and getGlobalVisibleRect reports
            // real screen bounds. Until it runs, gestureDetector stays null and the dialog's touch
            // dispatch skips it.
            topView.post(() -> {
                Rect rect = new Rect();
                topView.getGlobalVisibleRect(rect);
                // 以顶部视图的可见区域识别手势
                gestureDetector = new GestureDetector(getActivity(), new ChapterMenuGestureListener(this, Gravity.BOTTOM, rect.top, rect.bottom));
            });
        }
    }

    @Override
    public void onViewClicked(Object view) {
        // The selected flag and icon flip together on each tap, and toggleSort flips the model's
        // order on every call, so each tap changes both the button and the order.
        if (sort.isSelected()) {
            sort.setSelected(false);
            sort.setImageResource(R.mipmap.app_icon_zx);
        } else {
            sort.setSelected(true);
            sort.setImageResource(R.mipmap.app_icon_dx);
        }
        getPresenter().toggleSort();
    }

    @Override
    public void initView() {
        super.initView();
        /*
         * 最大高度为屏幕高度的 5/6
         */
        maxHeight = DimenUtils.getScreenHeight() * 5 / 6;
    }

    @Override
    public void showTitle(String value) {
        ViewUtils.setText(title, value);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a full-screen, no-title platform theme as the fragment's dialog style.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog's theme comes from the app config. Every touch goes to the gesture detector
        // first and is then dispatched as usual; the detector's result is ignored, so the list
        // still receives all events.
        return new AppCompatDialog(getContext(), getAppConfig().getDialogTheme()) {
            @Override
            public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(ev);
                }
                return super.dispatchTouchEvent(ev);
            }
        };
    }

    @Override
    public void onDestroy() {
        // The closed event is posted on each destroy, before the base class tears down.
        EventBus2.post(new ChapterMenuClosedEvent());
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // The no-limits flag and a transparent background let the window extend past the
                // system bars without drawing a frame of its own.
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            // The bottom gravity and maxHeight replace the full-parent height set just above, so
            // the window is full width but only maxHeight tall, anchored to the bottom.
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = maxHeight;
            window.setAttributes(params);
        }
        // Hides the navigation bar again on every resume.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }
}
