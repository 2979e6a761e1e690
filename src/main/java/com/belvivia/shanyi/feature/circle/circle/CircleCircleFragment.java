/*
 * Fragment for the followed-circles feed. The constructor sets the layout, the empty-state icon,
 * message and action, and the three item adapters. Views are looked up in initView, the login
 * button gets its click listener in initData, and a tap on it asks the presenter to start login.
 * showLoginGuide turns the guide on or off, and each onResume resets the empty-state message and
 * then shows the default state.
 */
package com.belvivia.shanyi.feature.circle.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.circle.topic.item.TopicAdapter;

public class CircleCircleFragment extends CollectionFragment<CircleCircleContract.Presenter>
        implements CircleCircleContract.CircleCircleView, View.OnClickListener {

    private View pageTipView;
    private TextView loginButton;
    private TextView messageTipView;
    private ImageView emptyImage;

    public CircleCircleFragment() {
        getConfig().setLayoutId(R.layout.app_fragment_circle_circle);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        getDefaultState().setMessageRes(R.string.no_follow_user);
        getDefaultState().setActionRes(R.string.go_plaza_look);
        addCollectionType(TopicAdapter.class);
        addCollectionType(ColumnAdapter.class);
        addCollectionType(DividerAdapter.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ViewUtils.setOnClickListener(loginButton, this);
    }

    @Override
    public void initView() {
        super.initView();
        pageTipView = findView(R.id.page_tip);
        loginButton = findView(R.id.button);
        messageTipView = findView(R.id.message_tip);
        emptyImage = findView(R.id.image);
    }

    @Override
    public void showLoginGuide(boolean showLoginGuide) {
        // Pull-to-refresh is off while the guide is shown. The texts and image below are set
        // whether the flag is true or false; only the tip view's visibility follows the flag.
        setRefreshEnabled(!showLoginGuide);
        setRefreshing(false);
        showLoading();
        ViewUtils.setVisible(pageTipView, showLoginGuide);
        ViewUtils.setText(loginButton, R.string.go_login);
        ViewUtils.setText(messageTipView, R.string.go_login_tip);
        emptyImage.setImageResource(R.mipmap.app_img_guide_empty);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button: {
                getPresenter().goLogin();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A positive stored count picks the followed-but-no-topics message. For example, a stored
        // 3 gives follow_user_no_topic, while a missing value defaults to 0 and gives
        // no_follow_user.
        if (SharedPrefs.getIntWithDefault(Constants.EXTRA_OFFICIAL_DESC, 0) > 0) {
            getDefaultState().setMessageRes(R.string.follow_user_no_topic);
        } else {
            getDefaultState().setMessageRes(R.string.no_follow_user);
        }
        showDefaultState();
    }
}
