/*
 * Tab group for one game kind. It names the tab from the `mini` flag and builds a
 * DownloadingListFragment that receives the same flag under GAME_TYPE_EXTRA, with a custom empty
 * hint for the mini kind.
 */
package com.belvivia.shanyi.feature.download.doing;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;

public class DownloadingPage extends BaseGroup {

    private boolean mini;

    public DownloadingPage(boolean mini) {
        // Both branches below overwrite this name, so the tab always shows the kind's name.
        setNameResId(R.string.download_task);
        this.mini = mini;
        if (mini) {
            setNameResId(R.string.game_mini);

        } else {
            setNameResId(R.string.game);

        }
    }

    @Override
    public Fragment createFragment() {
        DownloadingListFragment fragment = new DownloadingListFragment();
        if (mini) {
            // Only the mini kind changes the default empty message.
            fragment.setEmptyHint("快去下载喜欢的小剧场吧~");
        }
        fragment.putBooleanArg(GameConstants.GAME_TYPE_EXTRA, mini);
        return fragment;
    }
}
