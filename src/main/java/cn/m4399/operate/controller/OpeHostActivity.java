/*
 * Hosts BaseActivity's fragment flow. Each createFragment call delegates to a new
 * OperateFragmentFactory. setupWindow applies a dialog theme unless the SDK config asks for
 * fullscreen, then sets the base layout.
 */
package cn.m4399.operate.controller;

import android.os.Bundle;

import cn.m4399.common.controller.fragment.BaseFragment;

import sdk.core.ResourceIds;
import sdk.core.ui.Coded;
import sdk.login.LoginSdk;

public class OpeHostActivity extends BaseActivity {

  @Override
  protected BaseFragment createFragment(Coded schema) {
    return new OperateFragmentFactory().createFragment(schema);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onStart() {
    super.onStart();
    setVisible(true);
  }

  @Override
  protected void setupWindow() {
    if (!LoginSdk.getInstance().getConfig().isFullscreen()) {
      // Set before setContentView so the theme applies to the inflated layout.
      setTheme(ResourceIds.style("m4399DialogStyle"));
    }
    setContentView(ResourceIds.layout("m4399loginsdk_activity_base"));
  }
}
