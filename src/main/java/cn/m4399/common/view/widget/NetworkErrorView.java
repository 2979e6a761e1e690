/*
 * Shows one of three error states in an inflated layout holding an image, a message and a check
 * button. Each show method makes this view visible, then sets the image background and the message
 * from resources. The server-error and no-network states show the button, while the timeout state
 * hides it and reuses the server-error image. The button's click handler comes from
 * setCheckBtnListener.
 */
package cn.m4399.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sdk.core.ResourceIds;

public class NetworkErrorView extends LinearLayout {

  private ImageView backgroundImage;
  private TextView infoText;
  private Button checkButton;

  public NetworkErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    View rootView =
        LayoutInflater.from(context)
            .inflate(ResourceIds.layout("m4399loginsdk_view_network_error"), this);
    backgroundImage = rootView.findViewById(ResourceIds.id("check_network_bkimg"));
    infoText = rootView.findViewById(ResourceIds.id("check_network_info"));
    checkButton = rootView.findViewById(ResourceIds.id("check_network_btn"));
  }

  public void showServerError() {
    this.setVisibility(VISIBLE);
    backgroundImage.setBackgroundResource(ResourceIds.drawable("m4399loginsdk_png_request_server_error"));
    checkButton.setVisibility(VISIBLE);
    infoText.setText(ResourceIds.string("m4399loginsdk_network_view_proxy_exception"));
  }

  public void showNoNetwork() {
    this.setVisibility(VISIBLE);
    backgroundImage.setBackgroundResource(ResourceIds.drawable("m4399loginsdk_png_no_network"));
    checkButton.setVisibility(VISIBLE);
    infoText.setText(ResourceIds.string("m4399loginsdk_login_no_network"));
  }

  public void showTimeout() {
    this.setVisibility(VISIBLE);
    backgroundImage.setBackgroundResource(ResourceIds.drawable("m4399loginsdk_png_request_server_error"));
    // With the button gone, a listener from setCheckBtnListener cannot fire in this state.
    checkButton.setVisibility(GONE);
    infoText.setText(ResourceIds.string("m4399loginsdk_network_view_timeout"));
  }

  public void setCheckBtnListener(OnClickListener listener) {
    // Replaces any earlier listener. The listener stays in place across state switches, since
    // those only change the button's visibility.
    checkButton.setOnClickListener(listener);
  }
}
