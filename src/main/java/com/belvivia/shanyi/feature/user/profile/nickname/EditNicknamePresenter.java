/*
 * Checks and saves a new nickname. checkNickname normalizes each edit and tells the view whether
 * the clear icon, the length error and the OK button apply. saveNickname keeps the normalized name
 * in NicknameModel, opens a progress dialog and sends the name through the account service. Both
 * outcomes are written into the model's profile and handed to NicknameResultHandler, which closes
 * the dialog and either exits with a toast or shows the error.
 */
package com.belvivia.shanyi.feature.user.profile.nickname;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.Renderer;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.route.PageView;

public class EditNicknamePresenter
        extends PassivePresenter<EditNicknameContract.NicknameView, NicknameModel, PageView>
        implements EditNicknameContract.Presenter {

    /**
     * Public and mutable. It is compared with StringUtils2.getLength of the normalized text.
     */
    public static int maxNicknameLength = 20;

    private static final String fragmentTag = "fragment_update_nickname";

    public EditNicknamePresenter() {
        // Registers the handler that both request callbacks select through
        // bindRenderer(NicknameResultHandler.class).
        setRenderer(new NicknameResultHandler());
    }

    @Override
    public void checkNickname(String nickname) {
        String normalized = StringUtils2.normalize(nickname);
        // The current nickname cannot be saved again
        if (normalized.equals(AccountManager.getInstance().getUserInfo().getNickname())) {
            getView().showInputError(false, R.string.empty_text);
            getView().setOkEnabled(false);
            return;
        }
        if (StringUtils2.getLength(normalized) > 0) {
            getView().setCleanVisible(true);
            getView().setOkEnabled(true);
            // Example: with the limit at 20, a name whose getLength is 21 shows
            // override_word_number and turns OK off again right after the enable above.
            if (StringUtils2.getLength(normalized) > maxNicknameLength) {
                getView().showInputError(true, R.string.override_word_number);
                getView().setOkEnabled(false);
            } else {
                getView().showInputError(false, R.string.empty_text);
                getView().setOkEnabled(true);
            }
        } else {
            getView().setOkEnabled(false);
            getView().setCleanVisible(false);
            getView().showInputError(false, R.string.empty_text);
            getView().setOkEnabled(false);
        }
    }

    @Override
    public void saveNickname(String nickname) {
        // Normalized the same way as in checkNickname, so the saved name matches the one that was
        // checked.
        String name = StringUtils2.normalize(nickname);
        // Kept in the model because updateNickname reads it from there and onNext copies it into
        // the local user info.
        getModel().setNickname(name);
        getRouter().showDoingDialog(fragmentTag);
        updateNickname();
    }

    @Override
    protected void onViewBound(boolean restored, boolean alive, boolean changed) {
        super.onViewBound(restored, alive, changed);
        // If the text watcher is already attached, this text runs checkNickname; a stored name
        // that normalizes to itself then leaves OK disabled until the user edits it.
        getView().setNickname(AccountManager.getInstance().getUserInfo().getNickname());
    }


    private void updateNickname() {
        AppServices.getAccountService().getTextByName(getModel().getNickname())
                .subscribe(new ErrorHandlingObserver<String>() {

                    @Override
                    protected void onApiError(CodedException ex) {
                        getModel().getProfile().setFromError(ex);
                        bindRenderer(NicknameResultHandler.class);
                    }

                    @Override
                    public void onNext(String msg) {
                        // The local nickname changes only after the server accepts the new name,
                        // so later checkNickname calls compare against it.
                        AccountManager.getInstance().getUserInfo().setNickname(getModel().getNickname());
                        AccountManager.getInstance().saveToPreferences();
                        getModel().getProfile().setSuccess(true);
                        bindRenderer(NicknameResultHandler.class);
                    }
                });
    }

    private class NicknameResultHandler
            implements Renderer<EditNicknameContract.NicknameView, NicknameModel> {
        @Override
        public void render(EditNicknameContract.NicknameView view, NicknameModel model) {
            // Runs for both outcomes and closes the dialog that saveNickname opened under the same
            // tag.
            getRouter().dismissFragment(fragmentTag);
            if (model.getProfile().isSuccess()) {
                ToastHelper.showStringRes(R.string.modify_nickname_success);
                getRouter().exit();
            } else {
                getView().showConfirmDialog(getModel().getProfile().getMessage());
            }
        }
    }


}
