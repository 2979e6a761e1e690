/*
 * Saves a user introduction and reports the result. saveIntroduction opens a progress dialog under
 * fragmentTag and sends the text through the account service. Both the error and the success
 * callbacks end in finishUpdate, which dismisses that dialog and shows a toast. On success it also
 * posts IntroductionUpdatedEvent and closes the screen; onViewBound pre-fills the view from the
 * locally stored sign.
 */
package com.belvivia.shanyi.feature.user.profile.introduction;

import android.text.TextUtils;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.route.PageView;

public class EditIntroductionPresenter
    extends PassivePresenter<EditIntroductionContract.IntroductionView, IntroductionModel, PageView>
    implements EditIntroductionContract.Presenter {

  /**
   * Used by both showDoingDialog and dismissFragment; the two calls must use the same tag or the
   * progress dialog stays open.
   */
  private static final String fragmentTag = "fragment_update_introduction";

  @Override
  public void saveIntroduction(String introduction) {
    getRouter().showDoingDialog(fragmentTag);
    updateIntroduction(introduction);
  }

  private void updateIntroduction(final String introduction) {
    AppServices.getAccountService().getStringByKey(introduction)
        .subscribe(new ErrorHandlingObserver<String>() {

          @Override
          protected void onApiError(CodedException ex) {
            finishUpdate(false, ex.getMessage());
          }

          @Override
          public void onNext(String msg) {
            // A cleared introduction is also cleared in the locally stored user info
            if (TextUtils.isEmpty(introduction)) {
              AccountManager.getInstance().getUserInfo().setSign("");
              AccountManager.getInstance().saveToPreferences();
            }
            getModel().getProfile().setMessage(msg);
            getModel().getProfile().setSuccess(true);
            finishUpdate(true, msg);
          }

        });
  }

  private void finishUpdate(boolean success, String msg) {
    getRouter().dismissFragment(fragmentTag);
    if (success) {
      ToastHelper.showMessage(msg);
      EventBus2.post(new IntroductionUpdatedEvent());
      getRouter().exit();
    } else {
      ToastHelper.showMessage(msg);
    }
  }

  @Override
  protected void onViewBound(boolean restored, boolean alive, boolean changed) {
    super.onViewBound(restored, alive, changed);
    String intro = AccountManager.getInstance().getUserInfo().getSign();
    // With no stored sign, showIntroduction is not called, so the counter keeps its layout text.
    if (!TextUtils.isEmpty(intro)) {
      if (intro.length() > 24) {
        intro = intro.substring(0, 23);
      }
      getView().showIntroduction(intro);
    }
  }
}
