/*
 * Settings screen that wires its rows, its switch and its toolbar menu to the presenter, then
 * shows whatever the presenter sends back. initView must run before initData and before any
 * setter, because it fills the view fields they use. Clicks, switch toggles and menu items all go
 * to the presenter. The presenter answers through the View methods, which set the cache size, the
 * version tip, the logout label and the dialogs. The toolbar menu also copies device identifiers
 * to the clipboard and switches the server environment, hiding the item for the current
 * environment.
 */
package com.belvivia.shanyi.feature.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.util.ClipboardUtils;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.feature.app.upgrade.VersionInfo;
import com.belvivia.shanyi.account.AccountManager;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import org.json.JSONObject;

/**
 * 设置.
 */
public class SettingsActivity extends PassiveActivity<SettingsContract.Presenter>
        implements SettingsContract.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView cacheText;
    private View introductionView;
    private View checkView;
    private View aboutView;
    private TextView logoutText;
    private View cleanCacheView;
    private View introductionTipView;
    private View newVersionTipView;
    private TextView newVersionText;
    private View yiZheView;
    private View yiZheLineView;
    private View privateContentView;
    private Switch hardwareSwitch;

    public SettingsActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_settings);
        getPageConfig().setTitleRes(R.string.settings);
        getPageConfig().setMenuRes(R.menu.app_settings);
    }

    /**
     * Returns a JSON string with device_id and mac. A null context gives "{}". If a lookup throws,
     * the keys put before the failure are kept, so an exception from getMac leaves only device_id.
     */
    static public String buildDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        if (context != null) {
            try {
                json.put("device_id", DeviceConfig.getDeviceIdForGeneral(context));
                json.put("mac", DeviceConfig.getMac(context));
            } catch (Exception ignored) {
            }
        }
        return json.toString();
    }

    @Override
    public void showIntroductionTip(boolean show) {
        ViewUtils.setVisible(introductionTipView, show);
    }

    @Override
    public void setCacheSize(String cacheSize) {
        // The presenter passes a formatted size, or "0" when loading fails, and it is inserted
        // into the mb_template string.
        cacheText.setText(getString(R.string.mb_template, cacheSize));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        cleanCacheView.setOnClickListener(this);
        introductionView.setOnClickListener(this);
        checkView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        yiZheView.setOnClickListener(this);
        privateContentView.setOnClickListener(this);
        // The environment group stays hidden until updateEnvMenu makes it visible.
        getToolbarHelper().getMenu().setGroupVisible(R.id.menu, false);
        // This text is shown as it is until showNewVersion replaces it with the upgrade arrow
        // text.
        newVersionText.setText("1.17.0");
    }

    @Override
    public void setHardwareSwitch(boolean open) {
        // The state is set before the listener is attached, so on the first call, restoring the
        // stored value does not write it back through setHardwareStart. On later calls the
        // listener is already attached and fires if the state changes.
        hardwareSwitch.setChecked(open);
        hardwareSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {
        cacheText = findView(R.id.cache);
        introductionView = findView(R.id.introduction);
        checkView = findView(R.id.check);
        aboutView = findView(R.id.about);
        cleanCacheView = findView(R.id.clean_cache);
        logoutText = findView(R.id.logout);
        introductionTipView = findView(R.id.introduction_tip);
        newVersionTipView = findView(R.id.new_version_tip);
        newVersionText = findView(R.id.new_version);
        yiZheView = findView(R.id.yi_zhe);
        yiZheLineView = findView(R.id.yi_zhe_line);
        privateContentView = findView(R.id.private_content);
        hardwareSwitch = findView(R.id.hard_ware_switch);
    }

    @Override
    public void updateEnvMenu(String envName) {
        Menu menu = getToolbarHelper().getMenu();
        menu.setGroupVisible(R.id.menu, true);
        int itemId;
        switch (envName) {
            case "online":
                itemId = R.id.online;
                break;
            case "ot":
                itemId = R.id.online_test;
                break;
            case "test":
                itemId = R.id.test;
                break;
            case "test42.62":
                itemId = R.id.will;
                break;
            default:
                itemId = R.id.online;
                break;
        }
        MenuItem item = menu.findItem(itemId);
        item.setVisible(false);
    }

    @Override
    public void showLogoutDialog() {
        // Only the positive button logs out; cancel has no listener and just dismisses the dialog.
        new AlertDialog.Builder(this, R.style.AlertDialog)
                .setMessage(R.string.confirm_logout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().logout();
                    }
                })
                .show();
    }

    @Override
    public void hideKeyboard() {
        // Hiding is tried only while the keyboard is reported active. The presenter calls this
        // after a reply dialog closes.
        if (KeyboardUtils.isKeyboardActive()) {
            KeyboardUtils.hideKeyboardFrom(getActivity().getWindow().getDecorView());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every user toggle is saved through the presenter, which also locks further automatic
        // changes to the setting.
        getPresenter().setHardwareStart(isChecked);
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one presenter action, and ids not listed are ignored. clean_cache
        // goes to cleanCache, which deletes files and then asks for confirmation.
        switch (v.getId()) {
            case R.id.clean_cache:
                getPresenter().cleanCache();
                break;
            case R.id.introduction:
                getPresenter().openIntroduction();
                break;
            case R.id.check:
                getPresenter().checkVersion();
                break;
            case R.id.about:
                getPresenter().openAbout();
                break;
            case R.id.logout:
                getPresenter().onLogoutClick();
                break;
            case R.id.yi_zhe:
                getPresenter().openYiZhe();
                break;
            case R.id.private_content:
                getPresenter().openPrivacy();

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Copy items put identifiers on the clipboard under a resource label. Environment items
        // pass the same names that updateEnvMenu matches, so the switch and the hidden item stay
        // in step. Unhandled ids go to the base class.
        if (item.getItemId() == R.id.copy) {
            ClipboardUtils.copyText(getString(R.string.copy_device), AccountManager.getInstance().getUserInfo().getDeviceId());
            ToastHelper.show("复制成功！");
            return true;
        } else if (item.getItemId() == R.id.copy_token) {
            ClipboardUtils.copyText(getString(R.string.copy_device_token), Shanyi.getInstance().getDeviceToken());
            ToastHelper.show("复制成功！");
            return true;
        } else if (item.getItemId() == R.id.copy_device_info) {
            ClipboardUtils.copyText(getString(R.string.copy_device_info), buildDeviceInfo(this));
            ToastHelper.show("复制成功！");
            return true;
        } else if (item.getItemId() == R.id.online) {
            getPresenter().switchEnv("online");
            return true;
        } else if (item.getItemId() == R.id.online_test) {
            getPresenter().switchEnv("ot");
            return true;
        } else if (item.getItemId() == R.id.test) {
            getPresenter().switchEnv("test");
            return true;
        } else if (item.getItemId() == R.id.will) {
            getPresenter().switchEnv("test42.62");
            return true;
        }

        return super.onMenuItemClick(item);
    }

    @Override
    public void showCleanCacheDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialog)
                .setMessage(R.string.confirm_clean_cache)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().clearCache();
                    }
                })
                .show();
    }

    @Override
    public void showNewVersion(VersionInfo versionInfo) {
        if (versionInfo == null) {
            return;
        }
        // Tip visibility follows isUpgradeAvailable on every call. The text changes only when an
        // upgrade exists; for example, version 1.18.0 gives "1.17.0→1.18.0".
        ViewUtils.toggleVisibility(newVersionTipView, versionInfo.isUpgradeAvailable());
        if (versionInfo.isUpgradeAvailable()) {
            String tip = "1.17.0→" + versionInfo.getVersion();
            newVersionText.setText(tip);
        }
    }

    @Override
    public void showYiZhe(String is) {
        // Only the exact string "1" shows the row and its divider. Any other value, null included,
        // leaves them as they were, so they are never hidden here.
        if ("1".equals(is)) {
            yiZheView.setVisibility(View.VISIBLE);
            yiZheLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLogoutText(boolean isLogin) {
        // The same row serves as login when signed out; onLogoutClick in the presenter decides
        // what a click does.
        logoutText.setText(isLogin ? R.string.logout_current_account : R.string.login);
    }

    @Override
    public Activity getActivity() {
        // Lets the presenter reach this activity, for example to pass it to the update checker.
        return this;
    }

}
