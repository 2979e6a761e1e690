/*
 * Row view holding a reminder switch. It shows the stored state and reports user toggles to the
 * row presenter.
 */
package com.belvivia.shanyi.feature.user.account.prompt;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.shanyi.R;

public class PromptViewHolder extends
        AbstractViewHolder<PromptItemContract.Presenter>
        implements PromptItemContract.PromptItemView {

    private Switch promptSwitch;

    public PromptViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        promptSwitch = getView(R.id.prompt_switch);
    }

    @Override
    public void showRemindState(boolean on) {
        promptSwitch.setChecked(on);
        // The state is set before this listener is attached, so this call's own setChecked is not
        // reported to it. Each call replaces the previous listener.
        promptSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                getItemPresenter().onPromptChanged(checked);
            }
        });
    }
}
