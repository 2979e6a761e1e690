/*
 * Declares callbacks for a page's result code, a back press and dismissal.
 */
package sdk.core.ui;

import cn.m4399.common.controller.fragment.BaseFragment;

public interface DialogCallback {
    void onDialogResult(BaseFragment page, int code);
    void onBackPressed();
    void dismiss();
}
