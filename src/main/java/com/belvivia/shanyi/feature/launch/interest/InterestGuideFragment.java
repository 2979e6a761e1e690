/*
 * Two-step onboarding dialog: a gender page, then an interest page, switched by showPage, which
 * toggles which views are shown and the title texts. Picking boy or girl, or skipping, on the
 * gender page sends a gender to the presenter, which fetches interests; the page switches 100 ms
 * later on the main thread. Selections from the interests view go to the presenter, which enables
 * the start button once three are chosen. Start or skip on the interest page ends the guide. Load
 * failures are drawn by a ContentLoadView in loadViewContainer, and the back key is swallowed.
 */
package com.belvivia.shanyi.feature.launch.interest;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.content.ContentLoadListener;
import com.belvivia.arch.app.content.ContentLoadView;
import com.belvivia.arch.callback.ClickUtils;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.InterestsSelectView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 兴趣引导页
 */
public class InterestGuideFragment extends
        PassiveDialogFragment<InterestGuideContract.Presenter> implements
        InterestGuideContract.View2, ClickUtils.ViewClickListener<View>, ContentLoadListener {

    /**
     * Bound by the view binding and looked up again in initView, where its selection listener is
     * set.
     */
    @BindView(R.id.interests)
    InterestsSelectView interests;
    @BindView(R.id.skip)
    TextView skip;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.refresh)
    TextView refresh;
    @BindView(R.id.gender_flag)
    ImageView genderFlag;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.boy)
    ImageView boy;
    @BindView(R.id.girl)
    ImageView girl;
    @BindView(R.id.gender)
    LinearLayout genderView;
    @BindView(R.id.button_view)
    LinearLayout buttonView;


    /**
     * 失败时显示
     */
    private ContentLoadView contentLoadView;
    @BindView(R.id.load_view_container)
    View loadViewContainer;


    public InterestGuideFragment() {
        getAppConfig().setFullWidth(true);
        getAppConfig().setFullHeight(true);
        getAppConfig().setLayoutId(R.layout.app_fragment_launch_interest);

    }

    /**
     * Used by the back button: sets the gender to 0, empties the interest list and un-highlights
     * both gender icons before the gender page reappears.
     */
    private void resetGenderSelection() {
        interests.setGender(0);
        interests.removeAllViews();
        boy.setImageResource(R.mipmap.app_icom_not_selected);
        girl.setImageResource(R.mipmap.app_icom_not_selected);
    }

    private void showPage(boolean isGenderPage) {

        // Returning to the gender page also hides any load error left from the interest page.
        if (isGenderPage) {
            hideLoadView();
        }

        ViewUtils.setShown(back, !isGenderPage);
        ViewUtils.setShown(start, !isGenderPage);
        ViewUtils.setShown(refresh, !isGenderPage);
        ViewUtils.setShown(interests, !isGenderPage);
        ViewUtils.setShown(buttonView, !isGenderPage);
        ViewUtils.setShown(genderView, isGenderPage);

        // The visibility of genderFlag also marks which page is showing; onViewClicked reads it to
        // decide what skip means.
        ViewUtils.setShown(genderFlag, isGenderPage);

        int titleRes = isGenderPage ? R.string.welcome : R.string.select_interest;
        int contentRes = isGenderPage ? R.string.edit_your_interest : R.string.interest_guide_your_shanyi;

        ViewUtils.setText(title, ResourceHelper.getStringOrEmpty(titleRes));
        ViewUtils.setText(content, ResourceHelper.getStringOrEmpty(contentRes));

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The screen starts with start disabled on the gender page. Clicks on skip, back and start
        // are debounced and routed to onViewClicked.
        setStartButtonState(false);
        showPage(true);
        ClickUtils.debounceClicks(this, skip, back, start);
    }


    /**
     * Retry from the error view reloads from page 1 over the network.
     */
    @Override
    public void onReload() {
        getPresenter().loadInterests(true);
    }

    @Override
    public void setStartButtonState(boolean enabled) {
        if (enabled) {
            start.setEnabled(true);
            ViewUtils.setTextRes(start, R.string.start_shanyi);
            ViewUtils.setTextColorRes(start, R.color.white);
            start.setBackgroundResource(R.drawable.app_shape_rect_round_big_primary);
        } else {
            start.setEnabled(false);
            // The disabled label states the three-interest minimum that the presenter also
            // enforces in finishGuide.
            ViewUtils.setText(start, "至少选择3个");
            ViewUtils.setTextColorRes(start, R.color.font);
            start.setBackgroundResource(R.drawable.app_shape_rect_round_big_gray_deep);
        }
    }

    @Override
    public void initView() {
        super.initView();
        interests = (InterestsSelectView) findView(R.id.interests);
        interests.setOnSelectedListener(
                (isSelected, interestItem) -> getPresenter().selectInterest(isSelected, interestItem));

    }

    @Override
    public void showError(String error) {
        contentLoadView.setErrorMessage(error);
        contentLoadView.showError(getLoadContainer());
        getLoadContainer().setVisibility(View.VISIBLE);
    }

    /**
     * contentLoadView exists only after onViewCreated, so this does nothing before then.
     */
    public void hideLoadView() {
        if (contentLoadView != null) {
            contentLoadView.hideLoading(getLoadContainer());
            getLoadContainer().setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        //不使用
    }


    /**
     * Falls back to the fragment's root view when the bound container is null, for example after
     * unbinding.
     */
    protected View getLoadContainer() {
        return loadViewContainer == null ? getView() : loadViewContainer;
    }


    /**
     * Passing false makes the presenter move to the next page of the list already fetched, without
     * a new request.
     */
    @OnClick({R.id.refresh})
    void onRefresh() {
        getPresenter().loadInterests(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        //防止点击返回键
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // The view must be focusable and focused to receive key events. The listener returns true
        // only for back-key down events, consuming them, and lets every other key through.
        getView().setOnKeyListener((v, keyCode, event) -> {
            return event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_BACK;
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyStatusBar(null);
        // Created here rather than in initView, so showError depends on this having run.
        contentLoadView = new ContentLoadView(getActivity());
        contentLoadView.setContentLoadListener(this);
    }

    @Override
    public void showInterests(List<InterestItem> interests) {

        // A list that StringUtils2 treats as empty is ignored, leaving whatever is on screen, such
        // as an error view, in place.
        if (StringUtils2.isEmpty(interests)) {
            return;
        }

        hideLoadView();
        this.interests.removeAllViews();
        this.interests.showInterests(interests);
    }

    @Override
    public void onLoginClick2() {
        //do nothing
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.skip:
                // On the gender page, skip means gender 0 and then the interest page after 100 ms.
                // On the interest page it ends the guide with isSkip true, which bypasses the
                // three-interest minimum.
                if (genderFlag.getVisibility() == View.VISIBLE) {
                    interests.setGender(0);
                    getPresenter().selectGender(0);
                    Observable.timer(100L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandlingObserver<Long>() {
                                @Override
                                public void onComplete() {
                                    showPage(false);
                                }
                            });
                } else {
                    getPresenter().finishGuide(true);
                }
                break;
            case R.id.start:
                // This is not a skip, so the presenter rejects fewer than three selections with a
                // toast.
                getPresenter().finishGuide(false);
                break;
            case R.id.back:
                resetGenderSelection();
                showPage(true);
                break;

        }
    }

    @OnClick(R.id.boy_view)
    void onBoyViewClick() {
        // Gender 1 goes to the presenter, which resets the selection and fetches interests, before
        // the icons and the interests view are updated. The page switch is delayed 100 ms.
        getPresenter().selectGender(1);
        boy.setImageResource(R.mipmap.app_icon_choice_boy);
        girl.setImageResource(R.mipmap.app_icom_not_selected);
        interests.setGender(1);
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Long>() {
                    @Override
                    public void onComplete() {
                        showPage(false);
                    }
                });
    }


    @OnClick(R.id.girl_view)
    void onGirlViewClick() {
        // Same flow as the boy choice, with gender 2.
        getPresenter().selectGender(2);
        boy.setImageResource(R.mipmap.app_icom_not_selected);
        girl.setImageResource(R.mipmap.app_icon_choice_girl);
        interests.setGender(2);
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Long>() {
                    @Override
                    public void onComplete() {
                        showPage(false);
                    }
                });
    }
}
