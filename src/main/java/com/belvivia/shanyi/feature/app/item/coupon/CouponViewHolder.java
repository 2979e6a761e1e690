/*
 * View holder for one coupon row, implementing the coupon view contract for its presenter.
 * onCreateView looks up the child views; until it runs the fields are null, so the show* calls
 * rely on it having run first. onAttached wires the arrow area and action button to onClick, which
 * forwards taps to the presenter, and the presenter then drives the show* methods. Most of these
 * take the mode value (100, 1, 2 or 3), so visibility, text and colour depend on that value
 * together with the coupon type.
 */
package com.belvivia.shanyi.feature.app.item.coupon;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CouponViewHolder extends AbstractViewHolder<CouponItemContract.Presenter> implements
        CouponItemContract.CouponView, View.OnClickListener {

    private ImageView arrowImage;
    private View arrowView;
    private TextView descView;
    private TextView stateView;
    private TextView actionButton;
    private TextView limitFreeView;
    private View leftContentView;
    private TextView countView;//金额
    private TextView countUnitView;//金额单位
    private View couponView;
    private TextView nameView;
    private TextView contentView;
    private TextView getConditionView;
    private TextView expiryTimeView;
    private TextView stateHintView;

    public CouponViewHolder(View itemView) {
        super(itemView);
    }



    @Override
    public void showReceiveDialog(boolean canUpgrade) {
        // Uses the app's AlertDialog style. canUpgrade picks between a prompt to go to the level
        // privilege page and a success message offering to use the coupon now.
        AlertDialog.Builder messageDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialog);
        if (canUpgrade) {
            messageDialog.setMessage("优惠券领取前往等级特权领取");
            messageDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            messageDialog.setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Navigation goes through the presenter, which owns the router, and the dialog
                    // is then dismissed.
                    getPresenter().goToLevelPage();
                    dialog.cancel();
                }
            });
        } else {
            messageDialog.setMessage("恭喜你，领取成功！");
            messageDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            messageDialog.setPositiveButton("立即使用", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getPresenter().jumpToApp();
                    dialog.cancel();
                }
            });
        }
        messageDialog.create().show();
    }

    @Override
    public void showState(int status, int position, boolean isExpiring) {
        // Branches on the mode value, not on the coupon status. Modes 100 and 1 hide the badge,
        // and mode 1 also shows the hint text only while isExpiring is true. Any other unlisted
        // mode leaves both views as they were.
        switch (position) {
            case 100:
                ViewUtils.setVisible(stateView, false);
                break;
            case 1:
                ViewUtils.setVisible(stateView, false);
                ViewUtils.setVisible(stateHintView, isExpiring);
                break;
            case 2:
            case 3:
                // Modes 2 and 3 share the grey badge and differ only in text. Mode 2 always reads
                // 已使用, while mode 3 reads 已作废 when status is 2 and 已过期 otherwise.
                if (position == 2){
                    stateView.setText("已使用");
                }else{
                    if (status == 2){
                        stateView.setText("已作废");
                    }else{
                        stateView.setText("已过期");
                    }
                }
                stateView.setBackgroundResource(R.drawable.app_coupon_type_gray_bg);
                ViewUtils.setVisible(stateView, true);
                break;
            default:
                break;
        }

    }

    @Override
    public void showLimitHint(int couponType) {
        // Types 1 and 2 show the amount block and hide the limit-free label. Type 2 also fixes the
        // content line to 立减, while type 1's content text comes from showFullDiscountHint, which
        // the presenter calls after this method. Any other type shows only the limit-free label.
        if (couponType == 1) {
            ViewUtils.setVisible(leftContentView, true);
            ViewUtils.setVisible(limitFreeView, false);
        } else if (couponType == 2) {
            ViewUtils.setVisible(leftContentView, true);
            ViewUtils.setVisible(limitFreeView, false);
            contentView.setText("立减");
        } else {
            ViewUtils.setVisible(leftContentView, false);
            ViewUtils.setVisible(limitFreeView, true);
        }
    }

    @Override
    protected void onCreateView() {
        arrowImage = findView(R.id.coupon_arrow_img);
        arrowView = findView(R.id.coupon_arrow_view);
        descView = findView(R.id.coupon_desc);
        stateView = findView(R.id.coupon_state);
        actionButton = findView(R.id.coupon_action_btn);
        limitFreeView = findView(R.id.coupon_limit_free);
        leftContentView = findView(R.id.coupon_left_content);
        countView = findView(R.id.coupon_count);
        countUnitView = findView(R.id.coupon_count_unit);
        couponView = findView(R.id.coupon_view);
        nameView = findView(R.id.coupon_name);
        contentView = findView(R.id.coupon_content);
        expiryTimeView = findView(R.id.coupon_expiry_time);
        getConditionView = findView(R.id.coupon_get_condition);
        stateHintView = findView(R.id.coupon_state_hint_text);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Only the arrow area and the action button get this listener. Taps elsewhere on the row
        // are not handled in this class.
        ViewUtils.setOnClickListener(arrowView, this);
        ViewUtils.setOnClickListener(actionButton, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.coupon_arrow_view) {
            getPresenter().toggleDetail();
        } else if (v.getId() == R.id.coupon_action_btn) {
            getPresenter().onActionClick();
        }
    }

    @Override
    public void showGetCondition(boolean visible, String text) {
        //等级
        ViewUtils.setVisible(getConditionView, visible);
        getConditionView.setText(text);
    }

    @Override
    public void showActionButton(int type, int position, boolean hasJumpUrl) {
        // In mode 100 the button is always made visible, and type 2 gets the grey pending style.
        // Mode 1 shows a green use button only with a jump URL, and every other mode hides the
        // button.
        if (position == 100) {
            if (type == 0) {
                //type 0：未领取
                actionButton.setText("领取");
                actionButton.setBackgroundResource(R.drawable.app_coupon_state_yellow_bg);
            } else if (type == 1) {
                //type 1：已领取，可使用
                actionButton.setText("使用");
                actionButton.setBackgroundResource(R.drawable.app_coupon_state_green_bg);
            } else if (type == 2) {
                actionButton.setText("待领取");
                actionButton.setBackgroundResource(R.drawable.app_coupon_state_gray_bg);
            }
            actionButton.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            //hasJumpUrl 为是否有跳转链接
            if (hasJumpUrl) {
                actionButton.setText("使用");
                actionButton.setBackgroundResource(R.drawable.app_coupon_state_green_bg);
                actionButton.setVisibility(View.VISIBLE);
            } else {
                actionButton.setVisibility(View.GONE);
            }
        } else {
            actionButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void showDetail(boolean expand, String content, int type) {
        boolean detailContentNull = false;
        // Empty content hides the arrow and forces the collapsed look even when expand was true,
        // so a coupon without detail never shows an empty description. In that case descView keeps
        // its previous text but stays hidden.
        if (TextUtils.isEmpty(content)) {
            detailContentNull = true;
            arrowImage.setVisibility(View.GONE);
            expand = false;
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            descView.setText(content);
        }
        if (expand) {
            arrowImage.setBackgroundResource(R.mipmap.app_icon_arrow_down_9);
        } else {
            arrowImage.setBackgroundResource(R.mipmap.app_icon_arrow_up_9);
        }
        ViewUtils.setVisible(descView, expand);
        // Modes 2 and 3 use grey artwork and grey text; all other modes use blue artwork with the
        // yellow_deep, font_black_deep and primary colours. Within each palette the background
        // takes one of three shapes: down when expanded, top when there is no detail, and up when
        // there is detail but it is collapsed.
        if (type == 2 || type == 3) {
            if (expand) {
                couponView.setBackgroundResource(R.mipmap.app_coupon_down_grey);
            } else {
                if (detailContentNull) {
                    couponView.setBackgroundResource(R.mipmap.app_coupon_top_grey);
                } else {
                    couponView.setBackgroundResource(R.mipmap.app_coupon_up_grey);
                }
            }
            ViewUtils.setTextColor(countView, R.color.coupon_gray);
            ViewUtils.setTextColor(countUnitView, R.color.coupon_gray);
            ViewUtils.setTextColor(nameView, R.color.coupon_gray);
            ViewUtils.setTextColor(limitFreeView, R.color.coupon_gray);
        } else {
            if (expand) {
                couponView.setBackgroundResource(R.mipmap.app_coupon_down_blue);
            } else {
                if (detailContentNull) {
                    couponView.setBackgroundResource(R.mipmap.app_coupon_top_blue);
                } else {
                    couponView.setBackgroundResource(R.mipmap.app_coupon_up_blue);
                }
            }
            ViewUtils.setTextColor(countView, R.color.yellow_deep);
            ViewUtils.setTextColor(countUnitView, R.color.yellow_deep);
            ViewUtils.setTextColor(nameView, R.color.font_black_deep);
            ViewUtils.setTextColor(limitFreeView, R.color.primary);
        }
    }

    @Override
    public void showFullDiscountHint(String discount) {
        // A null requirement becomes an empty string, so the text reads 满闪币可用 instead of
        // containing null. For example, "100" gives 满100闪币可用.
        if (discount == null) {
            discount = "";
        }
        contentView.setText(String.format("满%s闪币可用", discount));
    }

    @Override
    public void showExpiryTime(int type, String endTime, int position) {
        // Type 1 means permanent validity. Other types trim a yyyy-MM-dd HH:mm:ss end time down to
        // its yyyy-MM-dd date part, using the default locale.
        if (type == 1) {
            expiryTimeView.setText("有效期:永久有效");
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String endDateText = endTime;
            try {
                Date endDate = simpleDateFormat.parse(endTime);
                SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                endDateText = dateOnlyFormat.format(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            expiryTimeView.setText(String.format("有效期至:%s", endDateText));
        }
        // The expiry line is hidden in mode 100 and shown in every other mode, even though its
        // text was set above.
        if (position == 100) {
            ViewUtils.setVisible(expiryTimeView, false);
        } else {
            ViewUtils.setVisible(expiryTimeView, true);
        }
    }

    @Override
    public void showCount(String count) {
        // An empty or null amount shows 0 instead of a blank.
        if (TextUtils.isEmpty(count)) {
            countView.setText("0");
        } else {
            countView.setText(count);
        }
    }

    @Override
    public void showName(String name) {
        nameView.setText(name);
    }
}
