package com.belvivia.shanyi.feature.app.share;

import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.game.detail.ShareReward;

import java.util.List;

/**
 * The share panels (plain, landscape, work detail and topic) and their presenter, SharePresenter.
 */
public interface ShareContract {

    interface ShareView extends Contracts.View {

        void showTitle(String title);

        /** Shows or hides the report entry (hidden for official content). */
        void setReportVisible(boolean visible);

        /** The share-bonus rules of a work; null clears them. */
        void showRewards(List<ShareReward> rewards);
    }

    interface Presenter extends Contracts.Presenter {

        void shareToWeixin();

        void shareToMoments();

        void shareToQq();

        void shareToQzone();

        void shareToSina();

        /** Shares the panel's image (the Douyin entry). */
        void openShareImage();

        /** Reports the shared work (the work detail panels' report entry): the work report page for its id and type. */
        void openShareLink();

        void copyShareLink();

        void reportTopic();

        /** The outcome of a share started from the panel. */
        void onShareResult(boolean success);

        /**
         * Deletes the share images made for the panel when it closes; with notifyOutcome, also
         * posts the outcome (the work detail panels).
         */
        void clearCache(boolean notifyOutcome);
    }
}
