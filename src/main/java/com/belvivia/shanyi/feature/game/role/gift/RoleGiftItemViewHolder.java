/*
 * Draws one gift row and owns the send popup opened from it. The presenter fills the row through
 * setImage, setName, setPriceText or setPriceCount, and updateGuard. showGiftDialog opens either
 * the popup or a limit dialog when today's allowance is spent. The popup's send button calls the
 * presenter, whose reply comes back through showSendResult. The popup is kept in a field so a
 * second open is ignored and the loading, dismiss and result calls can reach it. mShow records
 * whether the coming close should be tracked as a user close.
 */
package com.belvivia.shanyi.feature.game.role.gift;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.callback.ClickUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.SemicircleImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.dialog.DefaultCallback;
import com.belvivia.shanyi.dialog.DialogHelper;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.view.CountView;
import com.belvivia.shanyi.feature.game.role.guard.RoleGuardPresenter;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.Locale;

public class RoleGiftItemViewHolder extends AbstractViewHolder<RoleGiftItemContract.Presenter> implements RoleGiftItemContract.RoleGiftItemView {

    /**
     * 名称
     */
    private TextView name;
    /**
     * 图片
     */
    private ImageView image;
    /**
     * 价格
     */
    private TextView price;
    /**
     * 守护
     */
    private TextView guard;

    /**
     * Container of the guard value; updateGuard hides it for VIP rows.
     */
    private View guardView;

    /**
     * The open send popup, if any; showGiftPopup checks it so only one is shown at a time.
     */
    private PopupWindow popupWindow;
    /**
     * Set when the popup opens and cleared by showSendResult and dismissGiftDialog, so the dismiss
     * listener tracks a close only when the user closed it.
     */
    private boolean mShow;

    RoleGiftItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        image = findView(R.id.image);
        name = findView(R.id.name);
        price = findView(R.id.price);
        guard = findView(R.id.guard);
        guardView = findView(R.id.guard_view);
    }

    @Override
    public void setPriceText(int type, String price) {
        // For example, price "10" with type 2 shows "10星星", and type 1 shows "免费" whatever the
        // price.
        if (type == 1) {
            price = "免费";
        } else if (type == 2) {
            price = price + "星星";
        } else if (type == 3) {
            price = price + "闪币";
        }
        ViewUtils.setText(this.price, price);
    }

    @Override
    public void setName(String name) {
        ViewUtils.setText(this.name, name);
    }

    @Override
    public void setImage(String url) {
        GlideImageLoader.loadWithOptions(image, url, new RequestOptions().fitCenter().placeholder(R.color.placeholder).error(R.mipmap.app_img_fail_96));
    }

    @Override
    public void setPriceCount(int count) {
        // VIP rows show the owned amount, for example 3 becomes "3个".
        ViewUtils.setText(price, count + "个");
    }

    @Override
    public void showSendResult(RoleGiftData data,String image,int guardValue,int starGiftTotal,int appFreeGiftTotal,int vipFreeGiftTotal) {
        // Cleared first, so the popup dismissed below is not tracked as a user close.
        mShow=false;
        // Status 0 closes the popup and plays the guard-success popup. Status -1 shows a free-gift
        // limit dialog, -2 the star-gift limit dialog with the server's remaining count, -3 the 星星
        // shortage dialog and -4 the recharge dialog. Any other status shows nothing.
        if (data.getStatus() == 0) {
            if (popupWindow!=null&&popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            // Anchored at the row's guard view; data.getExpPromote() is passed on to the level-up
            // dialog shown afterwards.
            showGuardSuccess(image,guardValue, data.getExpPromote(),guard);
            // When this row sits under a RoleGuardPresenter host, that host is reloaded after a
            // successful send.
            if (((RoleGiftItemPresenter)getPresenter()).getHost()!=null&&((RoleGiftItemPresenter)getPresenter()).getHost() instanceof RoleGuardPresenter){
                ((RoleGuardPresenter) ((RoleGiftItemPresenter)getPresenter()).getHost()).reload();
            }
        } else if (data.getStatus() == -1) {
            // A card-VIP reply gets the daily dialog with the VIP total, and other replies get the
            // dialog that offers the card. Both pass 0 remaining, so the exhausted wording is
            // used.
            if (data.isCardVip()){
                showFreeGiftDailyDialog(getContext(),vipFreeGiftTotal,0);
            }else {
                showFreeGiftLimitDialog(appFreeGiftTotal, 0);
            }
        } else if (data.getStatus() == -2) {
            showDailyGiftLimitDialog(getContext(),starGiftTotal,data.getStarGiftRemain());
        } else if (data.getStatus() == -3) {
            showStarInsufficientDialog();
        } else if (data.getStatus() == -4) {
            showRechargeDialog();
        }
    }

    @Override
    public void updateGuard(boolean isVipOpened,int guardts) {
        guardView.setVisibility(isVipOpened?View.GONE:View.VISIBLE);
        // The value is still set while hidden, formatted with the "#,###.00" pattern.
        ViewUtils.setText(guard, NumberUtils.format(guardts, "#,###.00"));
    }

    @Override
    public void showGiftDialog(boolean isVipOpened, RoleGift model, RoleGiftBalance balance, boolean freeGiftOpened, int freeGiftRemain, int vipFreeGiftRemain, int starGiftRemain, int starGiftTotal, int appFreeGiftTotal, int vipFreeGiftTotal) {
        // VIP users always get the popup and send from owned amounts; no daily limit is checked
        // here.
        if (isVipOpened){
            showGiftPopup(true,model,balance,freeGiftOpened,freeGiftRemain,appFreeGiftTotal,vipFreeGiftTotal);
        }else {
            if (freeGiftOpened){
                // With the free-gift card enabled, app and VIP free sends are pooled; for example
                // 1 + 1 gives 2, which then caps the popup's count.
                freeGiftRemain=freeGiftRemain+vipFreeGiftRemain;
            }
            // A free gift with nothing left, or a star gift with starGiftRemain below 1, shows a limit
            // dialog instead of the popup.
            if (model.getType()==1&&freeGiftRemain<=0){
                // Card holders see the daily dialog with the VIP total, and others see the limit
                // dialog that offers the card.
                if (freeGiftOpened){
                    showFreeGiftDailyDialog(getContext(),vipFreeGiftTotal,0);
                }else {
                    showFreeGiftLimitDialog(appFreeGiftTotal, 0);
                }
            }else if (model.getType()==2&&starGiftRemain<1){
                showDailyGiftLimitDialog(getContext(),starGiftTotal,0);
            }else {
                showGiftPopup(false,model,balance,freeGiftOpened,freeGiftRemain,appFreeGiftTotal,vipFreeGiftTotal);
            }
        }
    }

    /**
     * Static, so showSendResult and other callers can use it without a holder. With an empty url
     * it only toasts and shows the level-up dialog at once. Otherwise it dims the top activity to
     * half alpha and shows a centered popup with a 200dp image, the title and the guard gain.
     * After 3000 ms it closes that popup and shows the level-up dialog. new Handler() binds to the
     * calling thread's looper, so this must run on a thread that has one.
     */
    public static void showGuardSuccess(String url,int guardValue,LevelUpResult result,View anchorView){
        if (StringUtils2.isEmpty(url)){
            ToastHelper.showMessage("守护成功");
            LevelUpDialog.getInstance().show(result,0);
        }else {
            DimenUtils.setWindowAlpha(ActivityStack.getInstance().getTopPassiveActivity(),0.5f);
            LinearLayout linearLayout=new LinearLayout(ActivityStack.getInstance().getTopPassiveActivity());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView imageView=new ImageView(ActivityStack.getInstance().getTopPassiveActivity());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp2px(200),DimenUtils.dp2px(200)));
            GlideImageLoader.loadWithOptions(imageView,url,new RequestOptions().placeholder(R.color.transparent).error(R.color.transparent));
            linearLayout.addView(imageView);
            // This one params object gives both text lines the same 12dp top margin.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,DimenUtils.dp2px(12),0,0);
            TextView textView=new TextView(ActivityStack.getInstance().getTopPassiveActivity());
            textView.setText("守护成功");
            textView.setTextColor(ResourceHelper.getColor(R.color.white));
            textView.setTextSize(25);
            textView.setLayoutParams(params);
            linearLayout.addView(textView);

            TextView textView1=new TextView(ActivityStack.getInstance().getTopPassiveActivity());
            textView1.setText(String.format(Locale.getDefault(),"守护值+%d",guardValue));
            textView1.setTextColor(ResourceHelper.getColor(R.color.white));
            textView1.setTextSize(17);
            textView1.setLayoutParams(params);
            linearLayout.addView(textView1);
            // This local popup shadows the field, so dismissGiftDialog and showSendLoading never
            // reach it.
            PopupWindow popupWindow=new PopupWindow(linearLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
            // Restores full alpha whether the user or the timer closes it.
            popupWindow.setOnDismissListener(() -> DimenUtils.setWindowAlpha(ActivityStack.getInstance().getTopPassiveActivity(),1.0f));
            popupWindow.showAtLocation(anchorView,Gravity.CENTER,0,0);
            new Handler().postDelayed(() -> {
                // The user may already have closed it; the level-up dialog is shown in either
                // case.
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                LevelUpDialog.getInstance().show(result,0);
            },3000);
        }
    }

    /**
     * 显示充值弹窗
     */
    private void showRechargeDialog(){
        DialogHelper.getInstance().createTipDialog(getContext(), "", "闪币不足，是否前往充值？", ResourceHelper.getStringOrEmpty(R.string.go_recharge), ResourceHelper.getStringOrEmpty(R.string.cancel), new DefaultCallback() {
            @Override
            public void onDialogShown(AlertDialog dialog) {
                getPresenter().openRecharge();
            }
        }, null);
    }

    //礼物弹窗
    private void showGiftPopup(boolean isVipOpened, RoleGift model, RoleGiftBalance balance, boolean freeGiftOpened, int freeGiftRemain, int appFreeGiftTotal, int vipFreeGiftTotal){
        // A repeat click while the popup is open is ignored, so there is never a second popup with
        // its own listeners.
        if (popupWindow!=null&&popupWindow.isShowing()){
            return;
        }
        // Treats the coming close as a user close until showSendResult or dismissGiftDialog clears
        // the flag.
        mShow=true;
        View view= LayoutInflater.from(getContext()).inflate(R.layout.app_dialog_role_guard_gift,null);
        ImageView image = view.findViewById(R.id.image);
        TextView name = view.findViewById(R.id.name);
        TextView price = view.findViewById(R.id.unit_price);
        TextView totalPrice = view.findViewById(R.id.total_price);
        CountView count = view.findViewById(R.id.count);
        TextView guard = view.findViewById(R.id.guard);
        EditText comment = view.findViewById(R.id.comment);
        TextView coin = view.findViewById(R.id.coin);
        TextView star = view.findViewById(R.id.star);
        TextView send = view.findViewById(R.id.send);
        TextView vipCard = view.findViewById(R.id.vip_card);
        View vipCardLayout = view.findViewById(R.id.vip_card_layout);
        SemicircleImageView bg=view.findViewById(R.id.image_bg);
        TextView tvOverTime = view.findViewById(R.id.over_time);
        View tvOverTimeLayout = view.findViewById(R.id.over_time_view);
        View loadView = view.findViewById(R.id.load_view_container);

        count.clearFocus();
        comment.clearFocus();
        // Tapping the loading container hides the keyboard for both the count field and the
        // comment.
        loadView.setOnClickListener(v -> {
            count.hideKeyboard();
            KeyboardUtils.hideKeyboard(comment);
        });
        bg.setRids(new float[]{10,10,10,10,0,0,0,0});
        GlideImageLoader.loadWithOptions(image, model.getImage(), new RequestOptions().fitCenter().placeholder(R.color.placeholder).error(R.mipmap.app_img_fail_96));
        ViewUtils.setText(name, model.getName());
        ViewUtils.setVisible(price,isVipOpened);
        ViewUtils.setVisible(tvOverTimeLayout,isVipOpened);
        ViewUtils.setText(guard, "+" + model.getGuardValue());
        // The comment box appears only for 星星 and 闪币 gifts.
        ViewUtils.setVisible(comment, model.getType() == 2 || model.getType() == 3);
        // VIP mode shows the gift as "name x1" with its expiry and hides the VIP card offer;
        // non-VIP mode shows the unit price and total.
        if (isVipOpened) {
            ViewUtils.setText(totalPrice, model.getName() + " x1");
            ViewUtils.setVisible(vipCardLayout, false);
            ViewUtils.setVisible(vipCard, false);
            ViewUtils.setText(tvOverTime, model.getOverTime() + "过期");
        } else {
            String priceText = model.getPrice() + "";
            // The card layout shows for free gifts, and the open-card button only when the card is
            // not yet enabled.
            ViewUtils.setVisible(vipCardLayout, model.getType()==1);
            ViewUtils.setVisible(vipCard, model.getType() == 1 && !freeGiftOpened);
            if (model.getType() == 1) {
                ViewUtils.setText(totalPrice, "每日可免费赠送"+appFreeGiftTotal+"次");
                priceText = "免费";
            } else if (model.getType() == 2) {
                priceText = priceText + "星星";
                ViewUtils.setText(totalPrice, priceText);
            } else if (model.getType() == 3) {
                priceText = priceText + "闪币";
                ViewUtils.setText(totalPrice, priceText);
            }
            ViewUtils.setText(price, priceText);
        }
        // Without a balance the coin and star labels keep their layout text.
        if (balance != null) {
            ViewUtils.setText(coin, balance.getPaymentAvailable() + "");
            ViewUtils.setText(star, balance.getGameCoinAvailable() + "");
        }
        count.setMinCount(1);
        count.setOnCountListener(new CountView.CountListener() {
            @Override
            public void onCountChanged(int currentNum) {
                // Each change recomputes the shown total and guard gain; for example price 10,
                // guard 5 and count 3 give "30星星" and "+15". Free gifts update only the guard.
                if (isVipOpened) {
                    ViewUtils.setText(totalPrice, model.getName() + " x" + currentNum);
                    ViewUtils.setText(guard, "+" + model.getGuardValue() * currentNum);
                } else {
                    if (model.getType() == 2) {
                        ViewUtils.setText(totalPrice, model.getPrice() * currentNum + "星星");
                    } else if (model.getType() == 3) {
                        ViewUtils.setText(totalPrice, model.getPrice() * currentNum + "闪币");
                    }
                    ViewUtils.setText(guard, "+" + model.getGuardValue() * currentNum);
                }
            }

            @Override
            public void onLimitReached(boolean isMax) {
                // Going over the maximum makes VIP and paid gifts show a toast. Free gifts reopen
                // the limit dialog with freeGiftRemain, so a positive count tells how many sends
                // are left today.
                if (isMax) {
                    if (isVipOpened || model.getType()!=1){
                        ToastHelper.showMessage(isVipOpened?"赠送数量不能大于背包礼物数哦~":ResourceHelper.getStringOrEmpty(R.string.buy_count_error_max));
                    }else{
                        if (freeGiftOpened){
                            showFreeGiftDailyDialog(getContext(),vipFreeGiftTotal,freeGiftRemain);
                        }else {
                            showFreeGiftLimitDialog(appFreeGiftTotal, freeGiftRemain);
                        }
                    }
                } else {
                    ToastHelper.showMessage("赠送数量不能小于1哦~");
                }
            }
        });
        // Free gifts are capped by today's remaining sends and VIP sends by the owned amount; 星星
        // and 闪币 gifts get no maximum here.
        if (!isVipOpened&&model.getType()==1) {
            count.setMaxCount(freeGiftRemain);
        }else if (isVipOpened){
            count.setMaxCount(model.getGiftAmount());
        }
        // Checks run in order: the owned amount for VIP, then the 星星 or 闪币 balance against price
        // times count (price 10 x 3 needs 30), and only then the send. The VIP early return skips
        // the analytics event; the other paths record it.
        ClickUtils.debounceClick(v -> {
            if (isVipOpened&&count.getCount()>model.getGiftAmount()){
                ToastHelper.showMessage("赠送数量不能大于背包礼物数哦~");
                return;
            }else {
                if (model.getType() == 2 && balance != null && balance.getGameCoinAvailable() < model.getPrice() * count.getCount()) {
                    //展示星星，且星星不足
                    showStarInsufficientDialog();
                } else if (model.getType() == 3 && balance != null && balance.getPaymentAvailable() < model.getPrice() * count.getCount()) {
                    //展示闪币，且闪币不足
                    showRechargeDialog();
                } else {
                    KeyboardUtils.hideKeyboardAndClearFocus(view);
                    showSendLoading(true);
                    // Price and guard value are both multiplied by count here, while the count
                    // itself is passed as its own argument.
                    getPresenter().sendGift(model.getPrice() * count.getCount(), model.getId(), count.getCount(), comment.getText().toString(),model.getGuardValue()*count.getCount());
                }
            }

            //守护礼物界面点击赠送按钮
            Analytics.trackEvent("action_roleguard_gift_sentout");
        }, send);
        ViewUtils.setOnClick(vipCard, v -> getPresenter().openVipCard());
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        // Touches outside close the popup, which runs the dismiss listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            DimenUtils.setWindowAlpha(ActivityStack.getInstance().getTopPassiveActivity(),1.0f);
            // Only closes not caused by a send result or dismissGiftDialog are tracked.
            if (mShow){
                //守护礼物弹窗被关闭
                Analytics.trackEvent("action_roleguard_gift_close");
            }
            // After 500 ms the keyboard is hidden again through the row's image view, which still
            // exists after the popup closes.
            this.image.postDelayed(() -> KeyboardUtils.hideKeyboardAndClearFocus(this.image),500);
        });
        // Dims the top activity to half alpha; the dismiss listener restores it.
        DimenUtils.setWindowAlpha(ActivityStack.getInstance().getTopPassiveActivity(),0.5f);
        // Shown at the bottom, raised by the navigation bar height.
        popupWindow.showAtLocation(this.guard, Gravity.BOTTOM, 0, DimenUtils.getNavigationBarHeight(getContext()));
    }

    /**
     * 每日星星礼物
     *
     */
    public static void showDailyGiftLimitDialog(Context context,int starGiftTotal,int remainCount) {
        // A remainCount above 0 replaces the daily-limit text. With 0 the text quotes starGiftTotal.
        String message = "每日至多可赠送星星礼物"+starGiftTotal+"个，明日可继续赠送哦~";
        if (remainCount > 0) {
            message = "今日还能赠送星星礼物" + remainCount+ "个";
        }
        DialogHelper.getInstance().createTipDialog(context, "", message, ResourceHelper.getStringOrEmpty(R.string.i_know), "", null, null);
    }

    /**
     * 星星不足提示
     */
    private void showStarInsufficientDialog() {
        DialogHelper.getInstance().createTipDialogWithExtra(getContext(), "", "当前星星不足，\n快去获取更多星星吧~", ResourceHelper.getStringOrEmpty(R.string.i_know), "", "如何获取星星 >", new DefaultCallback() {
            @Override
            public void onDialogShown(AlertDialog dialog) {
                getPresenter().openStarGuide();
            }
        }, null, null);
    }
    /**
     * 显示每日限制弹窗
     *
     */
    private void showFreeGiftLimitDialog(int appFreeGiftTotal,int remainCount) {

        // With remainCount 0 the text quotes appFreeGiftTotal as the number already sent today;
        // above 0 it states how many remain. The callback routes to openVipCard, which also closes
        // the gift popup.
        String message = "今日已免费赠送"+appFreeGiftTotal+"次，开通闪卡每日可多赠送一次";
        if (remainCount > 0) {
            message = "今日还能赠送免费礼物" + remainCount + "个，开通闪卡每日可多赠送一个";
        }
        DialogHelper.getInstance().createTipDialog(getContext(), "", message, ResourceHelper.getStringOrEmpty(R.string.bug_vip_card), ResourceHelper.getStringOrEmpty(R.string.cancel), new DefaultCallback() {
            @Override
            public void onDialogShown(AlertDialog dialog) {
                getPresenter().openVipCard();
            }
        }, null);
    }
    /**
     * Static counterpart used for card holders and from showSendResult. It follows the same
     * remainCount rule but offers only an acknowledge button and no route.
     */
    public static void showFreeGiftDailyDialog(Context context,int vipFreeGiftTotal,int remainCount) {
        String message = "每日至多可赠送免费礼物"+vipFreeGiftTotal+"次，\n明日可继续赠送哦~";
        if (remainCount > 0) {
            message = "今日还能赠送免费礼物" + remainCount + "个";
        }
        DialogHelper.getInstance().createTipDialog(context, "", message,
                ResourceHelper.getStringOrEmpty(R.string.i_know), "", null, null);
    }
    @Override
    public void dismissGiftDialog() {
        // Cleared before dismissing, so the listener does not track this as a user close.
        mShow=false;
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void showSendLoading(boolean isShow) {
        // Does nothing once the popup is closed, for example when a reply arrives after the user
        // closed it.
        if (popupWindow!=null&&popupWindow.isShowing()){
            ViewUtils.setVisible(popupWindow.getContentView().findViewById(R.id.send_loading), isShow);
        }
    }


}
