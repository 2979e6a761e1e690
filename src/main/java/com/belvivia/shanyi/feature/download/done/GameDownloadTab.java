/*
 * Tab for downloaded games that picks its title from the mini flag and hands that flag to a
 * GameDownloadsFragment under the same key that DownloadedCollectionPresenter.loadMiniMode reads.
 */
package com.belvivia.shanyi.feature.download.done;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;

public class GameDownloadTab extends BaseGroup {

    private boolean mini;

    public GameDownloadTab(boolean mini) {
        // Always replaced by one of the two titles below, so the tab ends up with the mini or the
        // regular game title.
        setNameResId(R.string.downloaded);
        this.mini = mini;
        if (mini) {
            setNameResId(R.string.game_mini);
        } else {
            setNameResId(R.string.game);
        }
    }

    @Override
    public Fragment createFragment() {
        GameDownloadsFragment fragment = new GameDownloadsFragment();
        if (mini) {
            // Only the mini tab gets a custom empty message; the regular tab keeps the fragment's
            // default.
            fragment.setEmptyMessage("还没有下载任何小剧场");
        }
        fragment.putBooleanArg(GameConstants.GAME_TYPE_EXTRA, mini);
        return fragment;
    }
}
