/*
 * Renders one novice task row: an icon picked by task id, the name, the experience description and
 * a completed mark. showTask uses the four view fields that onCreateView looks up, so it depends
 * on that lookup having run.
 */
package com.belvivia.shanyi.feature.user.level.novice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.level.Task;

public class NoviceViewHolder extends AbstractViewHolder<NoviceItemContract.Presenter> implements NoviceItemContract.NoviceItemView {

    private ImageView icon;
    private ImageView completeIcon;
    private TextView nameText;
    private TextView valueText;

    public NoviceViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showTask(Task task) {
        // Only ids 1001 to 1004 set an icon; any other id leaves the background as it was.
        switch (task.getTaskId()) {
            case 1001:
                icon.setBackgroundResource(R.mipmap.app_icon_collection_45);
                break;
            case 1002:
                icon.setBackgroundResource(R.mipmap.app_icon_download_45);
                break;
            case 1003:
                icon.setBackgroundResource(R.mipmap.app_icon_focuson_45);
                break;
            case 1004:
                icon.setBackgroundResource(R.mipmap.app_icon_circle_45);
                break;
        }
        ViewUtils.setText(nameText, task.getTaskName());
        // A missing exp clears the value text instead of leaving the old text in place.
        ViewUtils.setText(valueText, task.getExp() != null ? task.getExp().getDesc() : "");
        // Only status 1 shows the completed mark; any other value hides it.
        ViewUtils.setVisible(completeIcon, task.getStatus() == 1);
    }

    @Override
    protected void onCreateView() {
        // Base setup runs first, then the four views are looked up by id.
        super.onCreateView();
        icon = findView(R.id.image);
        completeIcon = findView(R.id.complete);
        nameText = findView(R.id.name);
        valueText = findView(R.id.value);
    }
}
