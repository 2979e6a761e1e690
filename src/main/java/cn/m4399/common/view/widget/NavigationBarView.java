/*
 * Inflates a title bar layout into this LinearLayout and labels its button from a close string
 * resource. Button clicks are forwarded to an optional OnBackListener, and setTitle writes to the
 * inflated title view.
 */
package cn.m4399.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import sdk.core.ResourceIds;

/** 头部标题栏组件 */
public class NavigationBarView extends LinearLayout {

  /** 点击关闭按钮接口 */
  public interface OnBackListener {
    /**
     * Called on the UI thread for each click of the close button.
     */
    void onBack();
  }

  private OnBackListener listener = null;
  private TextView titleView = null;

  public NavigationBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    View rootView =
        LayoutInflater.from(context).inflate(ResourceIds.layout("m4399loginsdk_view_navigation_bar"), this);
    titleView = rootView.findViewById(ResourceIds.id("navigation_title"));
    Button backButton = rootView.findViewById(ResourceIds.id("navigation_btn"));
    // Overrides any text the layout gives the button.
    backButton.setText(ResourceIds.string("m4399loginsdk_close"));
    backButton.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            // Clicks do nothing until a listener is set, or after setOnBackListener(null).
            if (listener != null) {
              listener.onBack();
            }
          }
        });
  }

  /** 设置点击关闭按钮事件监听器 */
  public void setOnBackListener(OnBackListener listener) {
    this.listener = listener;
  }

  /** 设置标题 */
  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }
}
