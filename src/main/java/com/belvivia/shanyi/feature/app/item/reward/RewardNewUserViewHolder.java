/*
 * Renders the new-user reward card: each of the three day slots maps its integer status to a label
 * string, a star image and a text style, and the login flag toggles the login and delete controls.
 * Clicks on a slot's text or row claim that day only while its label reads get_reward, so the
 * displayed text is the claim state the click handler checks. Views are looked up in onCreateView
 * and click listeners are bound in onAttached, and the setters dereference those looked-up fields.
 */
package com.belvivia.shanyi.feature.app.item.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class RewardNewUserViewHolder extends AbstractViewHolder<RewardNewUserContract.Presenter>
        implements RewardNewUserContract.View2, View.OnClickListener {

    /**
     * deleteView and loginView are shown one at a time by setLoggedIn; the three day text views
     * show each day's label and act as claim buttons.
     */
    private ImageView deleteView;
    private TextView firstDayText;
    private TextView secondDayText;
    private TextView thirdDayText;
    private TextView loginView;
    /**
     * Star images switch to gray variants when their day is claimed or overdue.
     */
    private ImageView firstDayImage;
    private ImageView secondDayImage;
    private ImageView thirdDayImage;
    /**
     * Each day's layout shares its text view's click branch, so tapping anywhere in the row also
     * claims.
     */
    private LinearLayout firstDayLayout;
    private LinearLayout secondDayLayout;
    private LinearLayout thirdDayLayout;

    public RewardNewUserViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // These lookups fill the fields that every setter below dereferences.
        loginView = findView(R.id.login_login);
        deleteView = findView(R.id.delete);
        firstDayText = findView(R.id.reward_first_day);
        secondDayText = findView(R.id.reward_second_day);
        thirdDayText = findView(R.id.reward_third_day);
        firstDayImage = findView(R.id.reward_first_img);
        secondDayImage = findView(R.id.reward_second_img);
        thirdDayImage = findView(R.id.reward_third_img);
        firstDayLayout = findView(R.id.first_day_lin);
        secondDayLayout = findView(R.id.second_day_lin);
        thirdDayLayout = findView(R.id.third_day_lin);
    }

    @Override
    public void setFirstDay(int status) {
        // Maps status 0 to claimable, 1 to claimed and 2 to overdue; any other value, e.g. 5,
        // falls back to claimable.
        int type;
        switch (status) {
            case 0:
                type = R.string.get_reward;
                break;
            case 1:
                type = R.string.already_reward;
                break;
            case 2:
                type = R.string.overdue_reward;
                break;
            default:
                type = R.string.get_reward;
                break;
        }
        // Claimed and overdue days show the gray star; claimable days keep the colored one.
        if (type == R.string.already_reward || type == R.string.overdue_reward) {
            firstDayImage.setImageResource(R.mipmap.app_img_gift_xing_gray_10);
        } else {
            firstDayImage.setImageResource(R.mipmap.app_img_gift_xing_10);
        }
        // Only the claimable label gets blue text and the ellipse background; every other label is
        // gray with no background.
        if (type == R.string.get_reward) {
            firstDayText.setTextColor(getContext().getResources().getColor(R.color.blue));
            firstDayText.setBackgroundDrawable(
                    getContext().getResources().getDrawable(R.drawable.app_selector_ellipse_gray));
        } else {
            firstDayText.setTextColor(getContext().getResources().getColor(R.color.font_gray));
            firstDayText.setBackgroundDrawable(null);
        }
        // The label's text is what onClick compares against get_reward to decide whether a tap
        // claims day 1.
        firstDayText.setText(type);
    }

    @Override
    public void setSecondDay(int status) {
        int type;
        // Same mapping as the first day plus status 3 for tomorrow_reward, which keeps the colored
        // star but gets gray, unboxed text.
        switch (status) {
            case 0:
                type = R.string.get_reward;
                break;
            case 1:
                type = R.string.already_reward;
                break;
            case 2:
                type = R.string.overdue_reward;
                break;
            case 3:
                type = R.string.tomorrow_reward;
                break;
            default:
                type = R.string.get_reward;
                break;
        }
        if (type == R.string.already_reward || type == R.string.overdue_reward) {
            secondDayImage.setImageResource(R.mipmap.app_img_gift_xing_gray_15);
        } else {
            secondDayImage.setImageResource(R.mipmap.app_img_gift_xing_15);
        }
        if (type == R.string.get_reward) {
            secondDayText.setTextColor(getContext().getResources().getColor(R.color.blue));
            secondDayText.setBackgroundDrawable(
                    getContext().getResources().getDrawable(R.drawable.app_selector_ellipse_gray));
        } else {
            secondDayText.setTextColor(getContext().getResources().getColor(R.color.font_gray));
            secondDayText.setBackgroundDrawable(null);
        }
        // The label set here is what onClick checks before claiming day 2.
        secondDayText.setText(type);
    }

    @Override
    public void setThirdDay(int status, int type) {
        int text;
        // Status 3 chooses by the today index: 0 gives after_reward, 1 gives tomorrow_reward, and
        // any other value gives get_reward, making day 3 claimable.
        switch (status) {
            case 0:
                text = R.string.get_reward;
                break;
            case 1:
                text = R.string.already_reward;
                break;
            case 2:
                text = R.string.overdue_reward;
                break;
            case 3:
                // The second check overrides the get_reward chosen by the else branch when the
                // index is 1.
                if (type == 0) {
                    text = R.string.after_reward;
                } else {
                    text = R.string.get_reward;
                }
                if (type == 1) {
                    text = R.string.tomorrow_reward;
                }
                break;
            default:
                text = R.string.get_reward;
                break;
        }
        // after_reward and tomorrow_reward keep the colored star; only claimed and overdue turn it
        // gray.
        if (text == R.string.already_reward || text == R.string.overdue_reward) {
            thirdDayImage.setImageResource(R.mipmap.app_img_gift_xing_gray_30);
        } else {
            thirdDayImage.setImageResource(R.mipmap.app_img_gift_xing_30);
        }
        if (text == R.string.get_reward) {
            thirdDayText.setTextColor(getContext().getResources().getColor(R.color.blue));
            thirdDayText.setBackgroundDrawable(
                    getContext().getResources().getDrawable(R.drawable.app_selector_ellipse_gray));
        } else {
            thirdDayText.setTextColor(getContext().getResources().getColor(R.color.font_gray));
            thirdDayText.setBackgroundDrawable(null);
        }
        // This label gates the day 3 claim in onClick.
        thirdDayText.setText(text);
    }

    // 已经登录的必然不显示登录，未登录必然不显示删除
    @Override
    public void setLoggedIn(boolean login) {
        // Logged out hides the delete icon and all three day labels, leaving the login entry;
        // logged in does the reverse.
        if (login) {
            deleteView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
            firstDayText.setVisibility(View.VISIBLE);
            secondDayText.setVisibility(View.VISIBLE);
            thirdDayText.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
            firstDayText.setVisibility(View.GONE);
            secondDayText.setVisibility(View.GONE);
            thirdDayText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Binds this holder as the single click listener for the login and delete controls and all
        // six day views; onClick routes by view id.
        ViewUtils.setOnClickListener(loginView, this);
        ViewUtils.setOnClickListener(deleteView, this);
        ViewUtils.setOnClickListener(firstDayText, this);
        ViewUtils.setOnClickListener(secondDayText, this);
        ViewUtils.setOnClickListener(thirdDayText, this);
        ViewUtils.setOnClickListener(firstDayLayout, this);
        ViewUtils.setOnClickListener(secondDayLayout, this);
        ViewUtils.setOnClickListener(thirdDayLayout, this);
    }

    @Override
    public void onClick(View v) {
        // Login and delete forward directly; day views pass 1, 2 or 3, matching the presenter's
        // switch that updates the slot after a successful claim.
        switch (v.getId()) {
            case R.id.login_login:
                getPresenter().login();
                break;
            case R.id.delete:
                getPresenter().close();
                break;
            case R.id.reward_first_day:
            case R.id.first_day_lin:
                // The claim fires only while the label equals the get_reward string, so claimed,
                // overdue or future labels ignore taps.
                if (firstDayText.getText().equals(getContext().getString(R.string.get_reward))) {
                    getPresenter().receiveReward(1);
                }
                break;
            case R.id.reward_second_day:
            case R.id.second_day_lin:
                if (secondDayText.getText().equals(getContext().getString(R.string.get_reward))) {
                    getPresenter().receiveReward(2);
                }
                break;
            case R.id.reward_third_day:
            case R.id.third_day_lin:
                if (thirdDayText.getText().equals(getContext().getString(R.string.get_reward))) {
                    getPresenter().receiveReward(3);
                }
                break;
        }
    }
}
