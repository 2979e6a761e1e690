package com.belvivia.shanyi.feature.information;

import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.TimeIdApi;
import com.belvivia.shanyi.feature.chart.ChartsData;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.information.list.InformationListResponse;

import h.a.x;

/**
 * Service calls for information lists, details, comments, appointments and publishing.
 */
public interface InformationApi extends TimeIdApi {

    x<InformationListResponse> getInformationCategory(int infoType, int page);

    x<PagedList<Information>> getInformationList(int categoryId, int page);

    x<ChartsData> getChart(int infoId);

    /**
     * The presenter passes isPartyPage as isFavPage. The page starts at 1, and page 1 also
     * supplies the detail.
     */
    x<InformationDetailBean> getInformationDetail(int informationId, int page, boolean isFavPage);

    x<ChartsData> collectInformation(int informationId);

    x<ChartsData> rateInformation(String informationId, int rate);

    /**
     * The presenter uses this call as the appointment request.
     */
    x<String> getInformationTitle(int gameId);

    /**
     * The presenter uses this call to undo an appointment.
     */
    x<String> getShareText(int gameId);

    /**
     * 预约游戏
     */
    x<String> subscribeSms(int gameId, String phone);

    x<String> sendSmsCode(String phone);

    x<PagedList<Information>> searchInformation(String keyword, int page);

    x<Comment> replyComment(int commentId, String replyContent);

    x<ChartsData> publishInformation(boolean canCopy, String prefix,
                                     int source, int gameId, String title, boolean keepKey, int id);
    x<ChartsData> publishArticle(String prefix,
                                     int source, int gameId, String title, boolean keepKey, int id);


}
