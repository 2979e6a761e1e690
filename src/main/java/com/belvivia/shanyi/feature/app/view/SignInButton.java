/*
 * Renders a sign-in button in one of two states: setSignIn either hides the logo and shows the
 * signed-in string, or shows the logo with the sign-in string, and each state has its own text
 * color. The two view fields are filled by SignInButton_ViewBinding, so setSignIn must run only
 * after binding or it throws NullPointerException.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belvivia.shanyi.R;

/**
 * @Desc: 签到按钮
 */
public class SignInButton extends BaseLayout {

    @BindView(R.id.sign_in_logo)
    ImageView signInLogo;

    @BindView(R.id.sign_in_text)
    TextView signInText;

    public SignInButton(@NonNull Context context) {
        super(context);
    }

    public SignInButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // The layout inflated for this view must contain sign_in_logo and sign_in_text, which the
        // binding looks up by id.
        return R.layout.app_view_sign_in;
    }

    @Override
    public void init(@Nullable AttributeSet attrs) {

    }

    public void setSignIn(boolean isSignIn) {
        if (isSignIn) {
            signInLogo.setVisibility(GONE);
            signInText.setText(R.string.sign_in_ed);
            signInText.setTextColor(Color.parseColor("#aaadb3"));
        } else {
            signInLogo.setVisibility(VISIBLE);
            signInText.setText(R.string.sign_in);
            signInText.setTextColor(Color.parseColor("#4c4c4c"));
        }
    }
}
