/*
 * Implements InformationApi by building one HttpRequestBuilder request per call and handing it to
 * BaseRepository, which returns the parsed response as an Observable. Each request carries a query
 * string that picks the server action and version, is marked withLogin, and then gets its own
 * parameters. Single-type responses go through requestClass, and paged lists of Information go
 * through requestParameterized. The rank methods all hit the same rank action and differ only in
 * rank_type and the optional time fields.
 */
package com.belvivia.shanyi.feature.information;

import android.text.TextUtils;

import com.belvivia.shanyi.feature.app.BaseRepository;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.chart.ChartsData;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.information.list.InformationListResponse;
import com.belvivia.shanyi.network.HttpRequestBuilder;

import io.reactivex.Observable;

public class InformationApi2 extends BaseRepository implements InformationApi {

    @Override
    public Observable<InformationDetailBean> getInformationDetail(int id, int page, boolean isActivity) {
        String url;
        if (isActivity) {
            url = "m=comment&op=index&ac=activity_page&v=1.0.0";
        } else {
            url = "m=comment&op=index&ac=zixun_page&v=1.0.0";
        }
        return requestClass(new HttpRequestBuilder()
                .addQuery(url)
                .withLogin()
                .addLongParam("id", id)
                .setPage(page)
                .build(), InformationDetailBean.class);
    }

    @Override
    public Observable<PagedList<Information>> getInformationList(int workId, int page) {
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=zixun&op=index&ac=work_news&v=1.0.0")
                .withLogin()
                .addLongParam("game_id", workId)
                .setPage(page)
                .build(), PagedList.class, Information.class);
    }

    @Override
    public Observable<PagedList<Information>> searchInformation(String keyword, int page) {
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=index&op=search&ac=zixun&v=1.0.0")
                .withLogin()
                .addParam("keyword", keyword)
                .setPage(page)
                .build(), PagedList.class, Information.class);
    }

    @Override
    public Observable<ChartsData> getRichRank(int page) {

        return requestClass(new HttpRequestBuilder()
                .addQuery("m=index&op=index&ac=rank&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addParam("rank_type", "tuhao")
                .addParam("time_type", "total")
                .build(), ChartsData.class);
    }

    @Override
    public Observable<ChartsData> getRoleRank(String timeType, int page, String time) {

        HttpRequestBuilder requestBuilder = new HttpRequestBuilder()
                .addQuery("m=index&op=index&ac=rank&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addParam("rank_type", "role")
                .addParam("time_type", timeType);
        // "time" (the picked range) is added only when one is picked, so the default request has none.
        if (!TextUtils.isEmpty(time)) {
            requestBuilder.addParam("time", time);
        }
        return requestClass(requestBuilder.build(), ChartsData.class);
    }

    @Override
    public Observable<ChartsData> getContributionRank(boolean isOne, String timeType, int tagId, int page, String time, boolean isThisWeek, int gameId) {

        HttpRequestBuilder requestBuilder = new HttpRequestBuilder()
                .addQuery("m=index&op=index&ac=rank&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addParam("rank_type", "devote")
                .addParam("time_type", timeType)
                .addLongParam("tag_id", tagId);

        // The isEmpty check runs first, so a null timeType skips the branch instead of calling
        // equals on null.
        if (isOne && !TextUtils.isEmpty(timeType) && timeType.equals("week")) {
            // The boolean is sent as a long, 1 for this week and 0 otherwise.
            requestBuilder.addLongParam("has_now_week", isThisWeek ? 1 : 0);
            requestBuilder.addLongParam("game_id", gameId);
        }
        if (!TextUtils.isEmpty(timeType) && (timeType.equals("week") || timeType.equals("month"))
            && !TextUtils.isEmpty(time)) {
            requestBuilder.addParam("time", time);
        }

        return requestClass(requestBuilder.build(), ChartsData.class);
    }

    @Override
    public Observable<ChartsData> getPopularityRank(String timeType, int tagId, int page, String time, boolean isThisWeek, int gameId) {

        HttpRequestBuilder requestBuilder = new HttpRequestBuilder()
                .addQuery("m=index&op=index&ac=rank&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addParam("rank_type", "popularity")
                .addParam("time_type", timeType)
                .addLongParam("tag_id", tagId);
        // Same rules as getContributionRank, but with no isOne gate, so every "week" request
        // carries has_now_week and game_id.
        if (!TextUtils.isEmpty(timeType) && timeType.equals("week")) {
            requestBuilder.addLongParam("has_now_week", isThisWeek ? 1 : 0);
            requestBuilder.addLongParam("game_id", gameId);
        }
        if (!TextUtils.isEmpty(timeType) && (timeType.equals("week") || timeType.equals("month"))
            && !TextUtils.isEmpty(time)) {
            requestBuilder.addParam("time", time);
        }
        return requestClass(requestBuilder.build(), ChartsData.class);
    }

    @Override
    public Observable<InformationListResponse> getInformationCategory(int cateId, int page) {

        return requestClass(new HttpRequestBuilder()
                .addQuery("m=zixun&op=index&ac=list&v=1.0.0")
                .withLogin()
                .addLongParam("cate_id", cateId)
                .setPage(page)
                .build(), InformationListResponse.class);
    }

    @Override
    public Observable<String> cancelAppointments(String workId) {

        return requestClass(new HttpRequestBuilder()
                .addQuery("m=appointment&op=index&ac=cancel&v=1.0.0")
                .withLogin()
                .addParam("work_id", workId)
                .addLongParam("type", 1)
                .build(), String.class);
    }

    @Override
    public Observable<String> subscribeSms(int workId, String mobile) {

        return requestClass(new HttpRequestBuilder()
                .addQuery("m=appointment&op=index&ac=add_phone&v=1.0.0")
                .withLogin()
                .addLongParam("game_id", workId)
                .addParam("mobile", mobile)
                .build(), String.class);
    }

    @Override
    public Observable<String> addAppointment(int workId) {

        return requestClass(new HttpRequestBuilder()
                .addQuery("m=appointment&op=index&ac=add&v=1.0.0")
                .withLogin()
                .addLongParam("work_id", workId)
                .addLongParam("type", 1)
                .build(), String.class);
    }

    @Override
    public Observable<String> cancelAppointment(int workId) {

        return requestClass(new HttpRequestBuilder()
                .addQuery("m=appointment&op=index&ac=cancel&v=1.0.0")
                .withLogin()
                .addLongParam("work_id", workId)
                .addLongParam("type", 1)
                .build(), String.class);
    }

    @Override
    public Observable<Comment> replyComment(int commentId, String reply) {
        return null;
    }

    @Override
    public Observable<ChartsData> getAuthorRank(int page) {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=index&op=index&ac=rank&v=1.0.0")
                .withLogin()
                .setPage(page)
                .addParam("rank_type", "author")
                .addParam("time_type", "total")
                .build(), ChartsData.class);
    }
}
