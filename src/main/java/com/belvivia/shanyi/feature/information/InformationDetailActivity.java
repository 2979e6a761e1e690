/*
 * Host activity for an information detail page, taking id and type extras. initData applies
 * hardware acceleration from a launch preference that defaults to on. When that preference is off,
 * it shows a dialog once offering to turn it back on. addFragmentToTransaction uses a comment web
 * fragment for type "party" and the information detail fragment for every other type.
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

public class InformationDetailActivity extends PassiveActivity<Contracts.Presenter> {

  public InformationDetailActivity() {
    registerIntentParam(new PageRoute("id", "id", int.class));
      registerIntentParam(new PageRoute("type", "type", String.class));
  }

    @Override
    public void initData(Bundle args) {
        super.initData(args);
        // The flag is read from the shanyi_launch preference file, and a missing value means true.
        boolean isHardwareStart = SharedPrefs.getBooleanFromFile("shanyi_launch",
            "is_hardware_start",
            true);
        if (isHardwareStart) {
            // The same constant is used as both the flag value and its mask, so only the
            // hardware-acceleration bit of the window flags changes.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } else {
            // The tip flag is stored before the dialog is shown, so the dialog appears at most
            // once rather than on every visit with acceleration off.
            if (!SharedPrefs.getBooleanWithDefault("is_hardware_close_tip", false)) {
                SharedPrefs.putBoolean2("is_hardware_close_tip", true);
                // The positive button has a null listener, so ignoring just closes the dialog
                // without changing anything.
                new AlertDialog.Builder(this)
                    .setTitle("你关闭了硬件加速功能")
                    .setMessage(getString(R.string.close_hardware_tip))
                    .setCancelable(true)
                    .setPositiveButton(R.string.ingore, null)
                    .setNegativeButton(R.string.open_start, (dialog, which) -> {
                        // Only the stored preference changes here; the window flag is not set.
                        // Acceleration therefore takes effect the next time initData reads the
                        // preference.
                        SharedPrefs.putBooleanInFile("shanyi_launch", "is_hardware_start", true);
                    })
                    .show();
            }
        }

    }

    @Override
  protected void addFragmentToTransaction(FragmentTransaction transaction) {
      // Putting the literal first means a missing type falls through to the detail fragment. The
      // intent must still carry extras, because getExtras() is dereferenced directly.
      if ("party".equals(getIntent().getExtras().getString("type"))) {
          setFragment(new CommentWebFragment());
      } else {
          setFragment(new InformationDetailFragment());
      }
    super.addFragmentToTransaction(transaction);
  }

}
