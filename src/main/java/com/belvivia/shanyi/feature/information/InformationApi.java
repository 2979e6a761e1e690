/*
 * Declares the RxJava Observable calls the information feature makes, on top of TimeIdApi: paged
 * lists and search, a paged detail whose first page also carries the article, several rank charts,
 * and appointment, SMS subscription and comment-reply calls. Each method only describes a request;
 * nothing runs until a caller subscribes. The detail presenter handles results and errors through
 * its own observers.
 */
package com.belvivia.shanyi.feature.information;

import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.TimeIdApi;
import com.belvivia.shanyi.feature.chart.ChartsData;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.information.list.InformationListResponse;

import io.reactivex.Observable;

/**
 * Service calls for information lists, details, comments, appointments and ranks.
 */
public interface InformationApi extends TimeIdApi {

    Observable<InformationListResponse> getInformationCategory(int cateId, int page);

    Observable<PagedList<Information>> getInformationList(int workId, int page);

    Observable<ChartsData> getAuthorRank(int page);

    /**
     * The presenter passes isPartyPage as isActivity. The page starts at 1, and page 1 also
     * supplies the detail.
     */
    Observable<InformationDetailBean> getInformationDetail(int informationId, int page, boolean isActivity);

    Observable<ChartsData> getRichRank(int page);

    Observable<ChartsData> getRoleRank(String timeType, int page, String time);

    /**
     * Emits a String on success. The detail presenter treats any emission as booked, and treats an
     * error whose message says the game is already booked the same way.
     */
    Observable<String> addAppointment(int gameId);

    Observable<String> cancelAppointment(int gameId);

    /**
     * 预约游戏
     */
    Observable<String> subscribeSms(int gameId, String phone);

    Observable<String> cancelAppointments(String workIds);

    Observable<PagedList<Information>> searchInformation(String keyword, int page);

    Observable<Comment> replyComment(int commentId, String replyContent);

    Observable<ChartsData> getContributionRank(boolean isOne, String timeType,
                                     int tagId, int page, String time, boolean isThisWeek, int gameId);
    Observable<ChartsData> getPopularityRank(String timeType,
                                     int tagId, int page, String time, boolean isThisWeek, int gameId);


}
