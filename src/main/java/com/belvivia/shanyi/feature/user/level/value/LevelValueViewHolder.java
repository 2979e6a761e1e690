package com.belvivia.shanyi.feature.user.level.value;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.app.view.LevelView;
import com.belvivia.shanyi.feature.user.level.LevelInfo;
import com.belvivia.shanyi.media.GlideImageLoader;

public class LevelValueViewHolder extends AbstractViewHolder<LevelValueItemContract.Presenter>
        implements LevelValueItemContract.LevelValueItemView, View.OnClickListener{
    private ImageView avatar;
    private TextView nickname;
    private LevelView levelView;
    private View levelPrivilege;
    private View levelPrivilegeTip;
    private View levelDesc;
    private TextView todayEmpirical;
    private TextView currentEmpirical;
    private TextView currentLevel;
    private TextView nextLevel;
    private ProgressBar levelProgress;
    private TextView nextLevelDesc;
    private TextView levelUpIng;

    public LevelValueViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 设置用户经验等级信息
     */
    @Override
    public void showLevel(LevelInfo level) {
        ViewUtils.setText(todayEmpirical, level.getTodayEmpirical() + "");
        ViewUtils.setText(currentEmpirical, level.getCurrentEmpirical() + "");
        if (levelView != null) {
            levelView.setLevelWhite(level.getLevel());
        }
        ViewUtils.setText(nextLevel, level.getNextLevel() + "");
        if (level.getLevel() == level.getNextLevel()) {
            ViewUtils.setVisible(levelUpIng, false);
            ViewUtils.setText(currentLevel, (level.getLevel() - 1) + "");
            levelProgress.setMax(100);
            levelProgress.setProgress(100);
            ViewUtils.setText(nextLevelDesc, "哇，你已经满级了耶~");
        } else {
            ViewUtils.setVisible(levelUpIng, true);
            int levelNumber = level.getLevel();
            levelProgress.setMax(level.getNextEmpirical() - level.getCurLevelEmpirical());
            levelProgress.setProgress(level.getCurrentEmpirical() - level.
                    getCurLevelEmpirical());
            ViewUtils.setText(currentLevel, levelNumber + "");
            int empirical = level.getNextEmpirical() - level.getCurrentEmpirical();
            ViewUtils.setText(nextLevelDesc, "升级还差" + empirical + "经验");
        }
    }

    /**
     * 设置用户信息
     *
     * @param user 用户信息
     */
    @Override
    public void showUser(UserInfo user) {
        GlideImageLoader.load(avatar, user.getAvatar());
        ViewUtils.setText(nickname, user.getNickname());
    }

    /**
     * 设置等级特权view是否显示小红点
     *
     * @param visible boolean
     */
    @Override
    public void setPrivilegeVisible(boolean visible) {
        ViewUtils.setVisible(levelPrivilegeTip, visible);
    }

    @Override
    protected void onCreateView() {
        avatar = findView(R.id.avatar);
        nickname = findView(R.id.nickname);
        levelView = findView(R.id.level_view);
        levelPrivilege = findView(R.id.level_privilege);
        levelPrivilegeTip = findView(R.id.level_privilege_tip);
        levelDesc = findView(R.id.level_desc);
        todayEmpirical = findView(R.id.today_empirical);
        currentEmpirical = findView(R.id.current_empirical);
        currentLevel = findView(R.id.current_level);
        nextLevel = findView(R.id.next_level);
        levelProgress = findView(R.id.level_progress);
        nextLevelDesc = findView(R.id.next_level_desc);
        levelUpIng = findView(R.id.level_up_ing);
    }

    @Override
    protected void onAttached() {
        this.levelPrivilege.setOnClickListener(this);
        this.levelDesc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.level_desc:
                // 说明
                getPresenter().showLevelExplain();
                break;

            case R.id.level_privilege:
                // 查看等级特权
                getPresenter().showPrivilege();
                break;
            default:
                break;
        }
    }
}
