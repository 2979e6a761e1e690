/*
 * Shows a small in-progress dialog with a single message. newInstance stores the message and a
 * once flag as arguments, and createPresenter copies the message into the model. The presenter
 * shows the message when the view is bound and reads the once flag when it is deactivated.
 */
package com.belvivia.shanyi.feature.app.doing;

import android.widget.TextView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.Shanyi;

public class DoingFragment extends PassiveDialogFragment<DoingContract.Presenter> implements DoingContract.DoingView {
    public static final String EXTRA_MESSAGE = Shanyi.PACKAGE_NAME + ".extra.DOING_MESSAGE";
    public static final String EXTRA_ONCE = Shanyi.PACKAGE_NAME + ".extra.DOING_ONCE";

    private TextView messageView;

    public DoingFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_doing);
        getAppConfig().setNavigationVisible(false);
        getAppConfig().setBackgroundRes(R.drawable.app_shape_rect_round_5dp_translucent);
        // The dialog keeps its dimmed background; it is cleared only when swiping is off.
        getAppConfig().setSwipeEnabled(true);
    }

    /**
     * When once is true, the presenter exits the page as soon as it is deactivated.
     */
    public static DoingFragment newInstance(String message, boolean once) {
        DoingFragment fragment = new DoingFragment();
        fragment.putStringArg(EXTRA_MESSAGE, message);
        fragment.putBooleanArg(EXTRA_ONCE, once);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        messageView = findView(R.id.message);
    }

    @Override
    public DoingContract.Presenter createPresenter() {
        DoingPresenter presenter = new DoingPresenter();
        // A missing message falls back to an empty string.
        presenter.getModel().setMessage(getArgument(EXTRA_MESSAGE, ""));
        return presenter;
    }

    @Override
    public void showMessage(String message) {
        messageView.setText(message);
    }

}
