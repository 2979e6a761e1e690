/*
 * Landscape host activity for an information page. It reads an int id and a String type from the
 * intent, then applies hardware acceleration or warns that it is off, and picks the fragment to
 * show. A party type shows a web comment page; any other type shows the information detail
 * fragment.
 */
package com.belvivia.shanyi.feature.information;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.browser.comment.CommentWebFragment;

public class InformationDetailLanActivity extends PassiveActivity<Contracts.Presenter> {

    public InformationDetailLanActivity() {
        registerIntentParam(new PageRoute("id", "id", int.class));
        registerIntentParam(new PageRoute("type", "type", String.class));
    }

    @Override
    public void initData(Bundle state) {
        super.initData(state);
        // The setting lives in the shanyi_launch file and defaults to on. When it is off, the user
        // is told only once, because the tip flag is stored before the dialog shows. The negative
        // button turns the setting back on only for later launches, since the window flag is
        // applied only here.
        if (SharedPrefs.getBooleanFromFile("shanyi_launch", "is_hardware_start", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } else {

            if (!SharedPrefs.getBooleanWithDefault("is_hardware_close_tip", false)) {
                SharedPrefs.putBoolean2("is_hardware_close_tip", true);
                new AlertDialog.Builder(this).setTitle("你关闭了硬件加速功能").setMessage(getString(R.string.close_hardware_tip))
                        .setCancelable(true).setPositiveButton(R.string.ingore, null)
                        .setNegativeButton(R.string.open_start, (dialog, which) ->
                                SharedPrefs.putBooleanInFile("shanyi_launch", "is_hardware_start", true))
                        .show();
            }
        }
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction ft) {
        if ("party".equals(getIntent().getExtras().getString("type"))) {
            setFragment(new CommentWebFragment());
        } else {
            setFragment(new InformationDetailFragment());
        }
        super.addFragmentToTransaction(ft);
    }

}
