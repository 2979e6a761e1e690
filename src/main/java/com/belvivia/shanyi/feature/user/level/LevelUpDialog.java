/*
 * Shows the outcome of an experience gain on the top PassiveActivity in the stack. On a level-up
 * it builds an AlertDialog with the new level and any privilege prizes and posts a LevelUpEvent;
 * its button routes to the privilege or level page. Otherwise it shows a toast naming the task,
 * stars and experience. One shared instance serves all calls. The callbackCalled flag is reset at
 * the start of each call and makes the optional callback fire at most once per call, whichever
 * path ends it.
 */
package com.belvivia.shanyi.feature.user.level;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.user.level.privilege.PrivilegeLevel;
import com.belvivia.shanyi.route.AppNavigator;

import java.lang.ref.WeakReference;
import java.util.List;

public class LevelUpDialog {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static LevelUpDialog instance;

    /**
     * Shared by all listeners of the latest call; each path checks and sets it before calling
     * onFinished.
     */
    private boolean callbackCalled = false;

    /**
     * Looked up anew on each use, so button clicks route through whatever activity is on top at
     * click time.
     */
    private PassiveActivity currentActivity() {
        return ActivityStack.getInstance().getTopPassiveActivity();
    }

    public static LevelUpDialog getInstance() {
        if (instance == null) {
            instance = new LevelUpDialog();
        }
        return instance;
    }

    public void show(LevelUpResult levelUp, int credit) {
        showWithCallback(levelUp, credit, null);
    }

    public void showWithCallback(LevelUpResult levelUp, int credit, Callback callback) {
        callbackCalled = false;
        WeakReference<Context> context = new WeakReference<>(currentActivity());
        // With no result or no top activity nothing is shown, but a callback still gets
        // onFinished, so a caller waiting on it can go on.
        if (levelUp == null || context.get() == null) {
            if (callback != null && !callbackCalled) {
                callbackCalled = true;
                callback.onFinished();
            }
            return;
        }
        // upGrade picks the dialog path; false falls to the toast path.
        if (levelUp.isUpGrade()) {
            AlertDialog alertDialog = new AlertDialog.Builder(context.get()).create();

            View view = LayoutInflater.from(context.get()).inflate(R.layout.app_dialog_level_up, null);
            TextView levelUpLevelText = view.findViewById(R.id.level_up_level);
            TextView levelUpPrompt = view.findViewById(R.id.level_up_prompt);
            LinearLayout levelUpPrivilege = view.findViewById(R.id.level_up_privilege);
            TextView levelUpButton = view.findViewById(R.id.level_up_btn);
            List<PrivilegeLevel.Prize> list = levelUp.getPrivilege();
            // A non-empty prize list fills the strip and makes the button open the privilege page;
            // an empty list takes the else branch.
            if (!StringUtils2.isEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    PrivilegeLevel.Prize prize = list.get(i);
                    View privilegeView = LayoutInflater.from(context.get()).inflate(R.layout.app_dialog_level_up_item, null);
                    ImageView prizeImg = privilegeView.findViewById(R.id.level_up_icon);
                    TextView prizeText = privilegeView.findViewById(R.id.level_up_name);
                    String name = prize.getName();
                    // Counts above 0 are appended: a prize named Badge with num 2 shows BadgeX2,
                    // and num 0 shows the bare name.
                    if (prize.getNum() > 0) {
                        name += "X" + prize.getNum();
                    }

                    ViewUtils.setText(prizeText, name);
                    // Prize types 1 to 5 each pick their own icon; any other type, 0 included,
                    // falls back to the general icon.
                    if (prize.getType() == 1) {
                        prizeImg.setImageResource(R.mipmap.app_icon_privilege_star_60);
                    } else if (prize.getType() == 2) {
                        prizeImg.setImageResource(R.mipmap.app_icon_privilege_gift_60);
                    } else if (prize.getType() == 3) {
                        prizeImg.setImageResource(R.mipmap.app_icon_privilege_badge_60);
                    } else if (prize.getType() == 4) {
                        prizeImg.setImageResource(R.mipmap.app_icon_privilege_coupons_60);
                    } else if (prize.getType() == 5) {
                        prizeImg.setImageResource(R.mipmap.app_icon_privilege_shancoins_60);
                    } else {
                        prizeImg.setImageResource(R.mipmap.app_icon_privilege_general_60);
                    }
                    levelUpPrivilege.addView(privilegeView);
                    // A plus sign goes only between neighbours, so three prizes give prize, +,
                    // prize, +, prize.
                    if (i < list.size() - 1) {
                        TextView plusText = new TextView(context.get());
                        plusText.setText("+");
                        plusText.setTextColor(ResourceHelper.getColor(R.color.font_black));
                        plusText.setTextSize(15);
                        levelUpPrivilege.addView(plusText);
                    }

                }
                // Dismisses the dialog, then navigates through the current top activity's router,
                // then finishes the callback unless another path already has.
                levelUpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.trackEvent("gradePrivilege_tc");
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        ((AppNavigator) currentActivity().getRouter()).openPrivilege();
                        if (callback != null && !callbackCalled) {
                            callbackCalled = true;
                            callback.onFinished();
                        }

                    }
                });
            } else {
                //提示：表示的自己等级提升，没有其它特权得可以获取
                ViewUtils.setVisible(levelUpPrompt, false);
                // Without prizes, the button leads to the level page instead of the privilege
                // page.
                ViewUtils.setText(levelUpButton, "查看我的等级");
                levelUpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        ((AppNavigator) currentActivity().getRouter()).openLevel();
                        if (callback != null && !callbackCalled) {
                            callbackCalled = true;
                            callback.onFinished();
                        }

                    }
                });
            }

            // Covers closing by back press or an outside touch. After a button click this also
            // fires, and the flag keeps onFinished to one call.
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (callback != null && !callbackCalled) {
                        callbackCalled = true;
                        callback.onFinished();
                    }
                }
            });
            //等级
            String text = ResourceHelper.getFormattedString(R.string.level_up_congratulation, levelUp.getLevel());
            ViewUtils.setText(levelUpLevelText, text);

            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            }
            // The dialog shows only while the activity is alive. setContentView comes after show
            // because AlertDialog installs its own layout when first shown, which would replace
            // content set earlier.
            if (ActivityStack.getInstance().isActivityAlive((Activity) context.get())) {
                alertDialog.show();
                alertDialog.setContentView(view);
            }
            // Posted even when the check above kept the dialog from showing.
            EventBus2.post(new LevelUpEvent(levelUp.getLevel()));
        } else {
            // For task Check in, credit 5 and exp 10 this gives Check in, two spaces, the
            // receive_star text for 5, two spaces, then the receive_exp text for 10; a credit of 0
            // or less drops the star part.
            String text = levelUp.getTaskName();
            if (credit > 0) {
                text += "  " + ResourceHelper.getFormattedString(R.string.receive_star, credit);
            }
            text += "  " + ResourceHelper.getFormattedString(R.string.receive_exp, levelUp.getExp());
            ((AppNavigator) currentActivity().getRouter()).showStarToastWithText(text, R.mipmap.app_icon_successful_22_white);
            // The toast path finishes the callback at once, without waiting for the toast to
            // close.
            if (callback != null && !callbackCalled) {
                callbackCalled = true;
                callback.onFinished();
            }
        }
    }

    /**
     * Told once per show call, when that call's display is over or was skipped.
     */
    public interface Callback {
        void onFinished();
    }


}
