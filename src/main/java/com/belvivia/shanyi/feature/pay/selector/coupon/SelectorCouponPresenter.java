/*
 * Drives the coupon picker from data passed in at launch rather than from a server page. onRender
 * copies the coupon list and starting index into the model, and onDataLoad feeds that list to the
 * collection loader. Row taps move the selection and confirm posts a SelectedCoupon event. A
 * separately loaded membership card fills the banner and decides where the card tap leads.
 */
package com.belvivia.shanyi.feature.pay.selector.coupon;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.coupon.Coupon;
import com.belvivia.shanyi.feature.app.item.selecte.SelectedAbleItem;
import com.belvivia.shanyi.feature.user.vip.VipCardData;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SelectorCouponPresenter extends CollectionPresenter<SelectorCouponContract.View2, SelectorCouponModel, PageView>
        implements SelectorCouponContract.Presenter {

    /**
     * The list is fixed, so paging, pull to refresh and the footer are all turned off.
     */
    public SelectorCouponPresenter() {
        getModel().setFooterVisible(false);
        getModel().setLoadMoreEnabled(false);
        getModel().setRefreshEnabled(false);
        getModel().setMoreText(R.color.white);
    }

    @Override
    protected void onDataLoad() {
        // Pushes the model's list straight into the loader, with no request.
        new CollectionLoader<PagedList<Coupon>>(this).onNext(getModel().getCouponData());
    }

    @Override
    public void selectCoupon(SelectedAbleItem item, int index) {
        if (item == null) {
            return;
        }
        // Clears the old row's check and redraws that row by its stored index, before the new item
        // and index replace them.
        if (getModel().getSelectedItem() != null) {
            getModel().getSelectedItem().setChecked(false);
            getView().refreshItem(getModel().getSelectedIndex());
        }
        getModel().setSelectedItem(item);
        getModel().setSelectedIndex(index);
    }

    @Override
    public void confirmSelect() {
        SelectedCoupon.post(getModel().getSelectedCoupon(), getModel().getSelectedIndex());
    }

    @Override
    protected void onRender() {
        super.onRender();
        if (getModel().hasParams()) {
            // Coupons are stored before the index, and setCoupons may append the no-coupon entry
            // at the end.
            ArrayList<Coupon> coupons = (ArrayList) getParameters().getArrayList("game_coupons");
            int index = getParameters().getInt(AppConstants.EXTRA_POSITION);
            getModel().setCoupons(coupons);
            getModel().setSelectedIndex(index);
        }
        AppServices.getPayService().loadVipInfo().subscribe(new ErrorHandlingObserver<VipCardData>() {
            @Override
            public void onNext(VipCardData cardData) {
                getModel().setVipInfo(cardData.getVipCard());
                if (getView() != null && getModel().getVipInfo() != null) {
                    getView().showCardMessage(getModel().getVipInfo().getDesc(), getModel().getVipInfo().getStatus());
                }
            }
        });
    }

    @Override
    public void openVip() {
        if (getModel().getVipInfo() == null) {
            return;
        }
        // Status 1 opens the bonus card page and any other status opens membership recharge; a
        // null card makes the tap do nothing.
        if (getModel().getVipInfo().getStatus() == 1) {
            getRouter().openBonusCard();
            Analytics.trackEventWithValue("grade_icon", "param", "其他");
        } else {
            getRouter().openVipRecharge();
        }
        // The dialog closes 600 ms later on the main thread, after the new page has been started.
        Observable.timer(600, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<Long>() {
            @Override
            public void onNext(Long obj) {
                getView().dismissDialog();
            }
        });
    }
}
