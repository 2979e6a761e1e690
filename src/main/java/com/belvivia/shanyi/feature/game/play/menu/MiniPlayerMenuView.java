/*
 * Builds a compact in-game menu from one inflated layout. Each button is wired either to a
 * FlagCallback listener or to the PlayGameContract presenter, and most taps are also reported to
 * Analytics. Every constructor calls bindViews, so the views and click handlers exist as soon as
 * the object does. Only the constructor that takes a presenter stores one, and setListener must be
 * called before the quit, continue or throttled buttons are tapped. Four throttled buttons do
 * nothing until setStarted(true), while the setters update the name, collection state, counts and
 * the random quit tip.
 */
package com.belvivia.shanyi.feature.game.play.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.game.flag.FlagCallback;
import com.belvivia.shanyi.feature.game.play.player.PlayGameContract;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class MiniPlayerMenuView extends FrameLayout {

    private final int layoutId = R.layout.app_view_game_play_info_mini;
    /**
     * Null unless the presenter constructor is used. The back, share, collection, about and
     * comment handlers read it through getPresenter at click time.
     */
    private PlayGameContract.Presenter presenter;
    private FlagCallback listener;
    private TextView gameNameView;
    private TextView collectionView;
    private TextView commentCountView;
    private TextView shareCountView;
    private TextView quitTipsView;
    /**
     * Defaults to false, so clicks on the save, read, review and setting views are dropped until
     * setStarted(true) is called.
     */
    private boolean started;

    public MiniPlayerMenuView(@NonNull Context context) {
        super(context);
        bindViews();
    }

    public MiniPlayerMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public MiniPlayerMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }


    /**
     * The only constructor that stores a presenter. The handlers registered by bindViews read it
     * later, at click time, not while binding.
     */
    public MiniPlayerMenuView(@NonNull Context context, PlayGameContract.Presenter presenter) {
        super(context);
        this.presenter = presenter;
        bindViews();
    }


    // Picks one of the quit tips at random
    private String getTip() {
        Random random = new Random();
        // nextInt(3) yields 0 to 2 and the +1 shifts that to 1 to 3, so every case can be chosen
        // and default is not reached; for example a draw of 1 gives type 2 and the save message.
        int type = random.nextInt(3) % 3 + 1;
        String tip = ResourceHelper.getStringOrEmpty(R.string.quit_play_game_confirm_message);
        switch (type) {
            case 1:
                tip = ResourceHelper.getStringOrEmpty(R.string.quit_play_game_confirm_message);
                break;
            case 2:
                tip = ResourceHelper.getStringOrEmpty(R.string.quit_play_game_confirm_message_save);
                break;
            case 3:
                tip = ResourceHelper.getStringOrEmpty(R.string.quit_play_game_confirm_message_collect);
                break;
            default:
                break;
        }
        return tip;
    }

    /**
     * Called from each constructor. Each call inflates another copy of the layout into this frame
     * and registers a fresh set of handlers, so it is meant to run once.
     */
    public void bindViews() {
        // With this frame as root, View.inflate attaches the layout and returns the root, so view
        // is this FrameLayout itself.
        View view = View.inflate(getContext(), layoutId, this);

        View quitView = ViewUtils.findView(view, R.id.game_quit);
        View backView = ViewUtils.findView(view, R.id.close);
        View shareView = ViewUtils.findView(view, R.id.share);
        View commentView = ViewUtils.findView(view, R.id.comment);
        View continueView = ViewUtils.findView(view, R.id.restart);
        View screenShotView = ViewUtils.findView(view, R.id.save);
        View reloadView = ViewUtils.findView(view, R.id.read);
        View aboutView = ViewUtils.findView(view, R.id.about);
        View endView = ViewUtils.findView(view, R.id.review);
        View startView = ViewUtils.findView(view, R.id.setting);
        gameNameView = ViewUtils.findView(view,R.id.game_name);
        collectionView = ViewUtils.findView(view, R.id.collection);
        shareCountView = ViewUtils.findView(view, R.id.share_count);
        commentCountView = ViewUtils.findView(view, R.id.comment_count);
        quitTipsView = ViewUtils.findView(view, R.id.quit_tips);

        // Quit and continue read listener when tapped, so setListener may come after construction
        // but must come before the first tap.
        quitView.setOnClickListener(v -> {
            listener.onDismiss();
        });
        backView.setOnClickListener(v -> {
            getPresenter().onBackPressed();
        });
        // Because view is the frame itself, a tap anywhere that no child consumes acts as back.
        view.setOnClickListener(v -> {
            getPresenter().onBackPressed();
        });
        continueView.setOnClickListener(v -> {
                    listener.onHide();
                }
        );

        // throttleFirst passes the first click and drops further clicks on the same view for the
        // next 1.5 s; the other throttled buttons use the same window.
        RxView.clicks(screenShotView).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // The same started gate guards the read, review and setting buttons below.
                if (!started) {
                    return;
                }
                listener.onStart();
                Analytics.trackEvent("action_liteplay_menu_share");
            }
        });

        RxView.clicks(reloadView).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (!started) {
                    return;
                }
                listener.onResume();
                Analytics.trackEvent("action_liteplay_menu_share");
            }
        });

        RxView.clicks(endView).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (!started) {
                    return;
                }
                listener.onPause();
                Analytics.trackEvent("action_liteplay_menu_share");
            }
        });

        RxView.clicks(startView).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (!started) {
                    return;
                }
                listener.onStop();
                Analytics.trackEvent("action_liteplay_menu_share");
            }
        });
        // Unlike the four buttons above, share, collection, about and comment are not gated by
        // started and work at any time.
        RxView.clicks(shareView).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                listener.onShow();
                Analytics.trackEvent("action_liteplay_menu_share");
                getPresenter().onGameRestart();
            }
        });

        RxView.clicks(collectionView).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                Analytics.trackEvent("action_liteplay_menu_collection");
                getPresenter().onResumePlay();
            }
        });

        RxView.clicks(aboutView).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                Analytics.trackEvent("action_liteplay_menu_summary");
                getPresenter().onScreenShareShow();
            }
        });

        RxView.clicks(commentView).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                Analytics.trackEvent("action_liteplay_menu_comment");
                getPresenter().onDataReload();
            }
        });

    }

    public PlayGameContract.Presenter getPresenter() {
        return presenter;
    }

    /**
     * Draws a new random tip on each call, so the shown text may change or repeat between calls.
     */
    public void refreshTip() {
        if (quitTipsView != null) {
            quitTipsView.setText(getTip());
        }
    }

    /**
     * Keeps the label and the selected state in step, and returns early if the collection view was
     * not found in the layout.
     */
    public void setCollected(boolean collected) {
        if (collectionView == null) {
            return;
        }
        if (collected) {
            ViewUtils.setTextResource(collectionView, R.string.collected_already);
            collectionView.setSelected(true);
        } else {
            ViewUtils.setTextResource(collectionView, R.string.collection);
            collectionView.setSelected(false);
        }
    }

    public void setGameName(String gameName) {
        ViewUtils.setText(gameNameView, gameName);
    }

    /**
     * The count is hidden when StringUtils2.isEmpty reports the total empty and shown otherwise;
     * setShareTotal follows the same rule.
     */
    public void setCommentTotal(String total) {
        ViewUtils.setText(commentCountView, total);
        ViewUtils.setVisible(commentCountView, !StringUtils2.isEmpty(total));
    }

    public void setListener(FlagCallback listener) {
        this.listener = listener;
    }

    public void setShareTotal(String total) {
        ViewUtils.setText(shareCountView, total);
        ViewUtils.setVisible(shareCountView, !StringUtils2.isEmpty(total));
    }

    /**
     * Opens or closes the gate checked by the save, read, review and setting handlers; it takes
     * effect on the next click.
     */
    public void setStarted(boolean started) {
        this.started = started;
    }
}
