/*
 * Binds one RoleItemModel to its row. In the normal state it copies each RankItem field to the
 * view, formatting the guardian value through NumberUtils, and it handles voice taps and row
 * clicks.
 */
package com.belvivia.shanyi.feature.chart.role.item;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.feature.chart.RankItem;
import com.belvivia.shanyi.route.PageView;

public class RoleItemPresenter extends
        ItemPresenter<RoleItemContract.RoleItemView, RoleItemModel, PageView> implements
        RoleItemContract.Presenter {

    @Override
    protected void onNormalState() {

        // The item must be non-null here. The voice button is shown only when the audio URL is
        // non-empty.
        RankItem item = getModel().getItem();
        //排行
        getView().setRankIndex(item.getSort());
        //头像
        getView().setImage(item.getCover());
        //昵称
        getView().setNickname(item.getName());
        //角色等级
        getView().setLevel(item.getLevel());
        //排行变化
        getView().setRankChange(item.getRankingChange());
        //作品名称
        getView().setWorkName(item.getGameName());
        //守护值
        getView().setRankValue(NumberUtils.formatCount(item.getTotalGuardianValue()));
        //音频
        getView().setVoiceVisible(!TextUtils.isEmpty(getModel().getItem().getAudioUrl()));
    }

    @Override
    public void onVoiceClicked() {
        getView().playVoice(getModel().getItem().getAudioUrl());
    }

    @Override
    public void onItemClick(int position) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric game id, so such
        // a click fails before routing.
        int workId = Integer.parseInt(getModel().getItem().getGameId());
        getRouter().openRoleGuardPortrait(workId, getModel().getItem().getRoleId(), 1);
    }
}
