/*
 * Declares the two sides of a search-result topic row: the actions a tap on the row can trigger on
 * the presenter, and the setters the presenter calls to fill the row's view from a topic.
 */
package com.belvivia.shanyi.feature.search.result.topic;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.arch.core.Contracts;

import java.util.List;

public interface SearchTopicItemContract {

    interface Presenter extends ItemContract.Presenter {
        /**
         * 进入话题详情页
         */
        void openTopicDetail();

        /**
         * 去圈子详情
         */
        void openCircleDetail();

        /**
         * Takes a link tapped inside the row's text, with its visible text, so that it can be
         * opened.
         */
        void openLink(String url, String linkText);
    }

    interface SearchTopicItemView extends ItemContract.ItemView, Contracts.View {

        void setCream(boolean cream);

        void bindImages(List<String> imgs, int num);

        void setCircle(String circle);

        void setTime(String time);

        void setName(String name);

        void setContent(String content);

        void setCircleName(String circle, boolean show);

        void setIndent(int indent);

        void setReply(String reply);
    }
}
