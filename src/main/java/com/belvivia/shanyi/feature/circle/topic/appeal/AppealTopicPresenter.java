/*
 * Applies a 10-character minimum to the trimmed appeal and sends it to the circle service.
 * onRender loads the topic id, and onContentChanged keeps the counter and submit button in step
 * while storing the trimmed text in the model. submitAppeal checks the length again and, on
 * success, posts a RefreshEvent and exits the page.
 */
package com.belvivia.shanyi.feature.circle.topic.appeal;

import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.circle.topic.detail.RefreshEvent;
import com.belvivia.shanyi.route.PageView;

public class AppealTopicPresenter extends AbstractPresenter<AppealTopicContract.View2, AppealTopicModel, PageView>
    implements AppealTopicContract.Presenter {

  @Override
  protected void onRender() {
    super.onRender();
    getModel().loadTopicId();
  }

  @Override
  public void onContentChanged(String content) {
    // Example: "  hello world  " trims to 11 characters, so the counter shows 11 and submit is
    // enabled; 9 characters would leave it disabled.
    String text = StringUtils2.trim(content);
    if (text == null) {
      getView().setCurrentLength(0);
      getView().setSubmitEnabled(false);
    } else {
      getView().setCurrentLength(text.length());
      boolean enable = text.length() >= 10;
      getView().setSubmitEnabled(enable);
    }
    getModel().setContent(text);
  }

  @Override
  public void submitAppeal() {
    String text = StringUtils2.trim(getModel().getContent());
    // Repeats the rule rather than trusting the button state. The content sent is the model's
    // copy, which onContentChanged already trimmed.
    if (!StringUtils2.isEmpty(text) && text.length() >= 10) {
      AppServices.getCircleService().appealTopic(getModel().getTopicId(), getModel().getContent()).subscribe(new ErrorHandlingObserver<Object>() {
        @Override
        protected void onApiError(CodedException e) {
          ToastHelper.showMessage(e.getMessage());
        }

        @Override
        public void onNext(Object o) {
          ToastHelper.showStringRes(R.string.post_appeal_success);
          // Posted before exit so that listening pages can reload. The page closes only on
          // success; an API error shows its message and keeps the page open.
          EventBus2.post(new RefreshEvent());
          getRouter().exit();
        }
      });
    } else {
      // Empty or short text shows a hint toast and sends nothing.
      ToastHelper.show("评论至少输入10个字哦~");
    }
  }
}
