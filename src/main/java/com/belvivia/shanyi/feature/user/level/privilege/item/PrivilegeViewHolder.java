/*
 * Row view for one privilege level: it caches its four text views once, then on each showPrivilege
 * call fills in the name, the level and a joined prize list, and styles the status button and
 * level badge by the received flag. Clicks on the status view go to the presenter's onActionClick,
 * which decides whether to claim or to open details.
 */
package com.belvivia.shanyi.feature.user.level.privilege.item;

import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.level.privilege.PrivilegeLevel;
import com.belvivia.shanyi.util.RichTextUtils;

public class PrivilegeViewHolder extends AbstractViewHolder<PrivilegeItemContract.Presenter>
        implements PrivilegeItemContract.PrivilegeItemView, View.OnClickListener {

    private TextView levelView;
    private TextView nameView;
    private TextView descView;
    private TextView statusView;

    public PrivilegeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        levelView = findView(R.id.level);
        nameView = findView(R.id.name);
        descView = findView(R.id.desc);
        statusView = findView(R.id.status);

    }

    @Override
    public void showPrivilege(PrivilegeLevel privilegeLevel) {
        ViewUtils.setText(nameView, privilegeLevel.getName());
        String desc = "";
        // Prizes are joined with two spaces, and a count is appended only when it is above zero;
        // for prize A with num 2 and prize B with num 0 the text becomes "AX2  B", and no prizes
        // leave it empty.
        for(PrivilegeLevel.Prize prize : privilegeLevel.getPrizes()){
            String item = prize.getName();
            if(prize.getNum() > 0){
                item += "X"+prize.getNum();
            }
            if(RichTextUtils.isNullOrEmpty(desc)){
               desc += item;
            }else{
                desc += "  "+item;
            }
        }

        ViewUtils.setText(descView, desc);

        ViewUtils.setText(levelView, privilegeLevel.getLevel());
        // Flags 0 and 1 share the bright badge; 0 shows a filled primary 领取 button and 1 a grey
        // 已领取 one.
        if(privilegeLevel.getReceived() == 0){
            ViewUtils.setText(statusView, "领取");
            statusView.setTextColor(ResourceHelper.getColor(R.color.white));
            statusView.setBackgroundResource(R.drawable.app_shape_ellipse_primary);
            levelView.setBackgroundResource(R.mipmap.app_icon_level_55_bright);
        }else if(privilegeLevel.getReceived() == 1){
            ViewUtils.setText(statusView, "已领取");
            statusView.setTextColor(ResourceHelper.getColor(R.color.font_black));
            statusView.setBackgroundResource(R.drawable.app_shape_half_ellipse_gray);
            levelView.setBackgroundResource(R.mipmap.app_icon_level_55_bright);
        }else{
            ViewUtils.setText(statusView, "查看");
            statusView.setTextColor(ResourceHelper.getColor(R.color.blue));
            statusView.setBackgroundResource(R.drawable.app_shape_half_ellipse_gray);
            levelView.setBackgroundResource(R.mipmap.app_icon_level_55_dark);
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The listener is set on attach, and onClick still checks the id because the holder itself
        // is the listener.
        statusView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.status) {
            getPresenter().onActionClick();
        }
    }
}
