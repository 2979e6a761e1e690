/*
 * Implements GameService on top of BaseRepository, routing each call either to the server or to
 * local storage. Most methods build a fresh HttpRequestBuilder with an m/op/ac/v query, add
 * parameters, and hand the built request plus the expected reply type to requestClass or
 * requestParameterized. The rest wrap a task from the download.task package in Observable.create,
 * run it on the io scheduler and deliver on the Android main thread. A few methods read or write
 * the local game_search_history and game_download_resource tables through
 * AppServices.getDatabaseManager(). addSearchHistory depends on fetchSearchResult's ordering and
 * row cap.
 */
package com.belvivia.shanyi.feature.game;

import android.content.ContentValues;

import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.util.DeviceUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.download.manager.callback.GiftTaskListener;
import com.belvivia.shanyi.download.manager.callback.PackTaskListener;
import com.belvivia.shanyi.download.manager.callback.ResourceDownloadListener;
import com.belvivia.shanyi.download.manager.event.DownloadItemList;
import com.belvivia.shanyi.download.manager.event.PlayerVersion;
import com.belvivia.shanyi.download.manager.event.PlayerVersionResponse;
import com.belvivia.shanyi.download.manager.event.ResourceInfo;
import com.belvivia.shanyi.download.manager.event.ResourceResponse;
import com.belvivia.shanyi.download.task.AddPayChapterTask;
import com.belvivia.shanyi.download.task.CancelDownloadTask;
import com.belvivia.shanyi.download.task.ClearGameDataTask;
import com.belvivia.shanyi.download.task.DownloadRecordListTask;
import com.belvivia.shanyi.download.task.DownloadStateUpdateTask;
import com.belvivia.shanyi.download.task.GameRecordSaveTask;
import com.belvivia.shanyi.download.task.GameResourceListTask;
import com.belvivia.shanyi.download.task.GameResourceSaveTask;
import com.belvivia.shanyi.download.task.MigrateOldGamesTask;
import com.belvivia.shanyi.download.task.PayChapterQueryTask;
import com.belvivia.shanyi.download.task.ResetGameDownloadTask;
import com.belvivia.shanyi.download.task.SaveDownloadListTask;
import com.belvivia.shanyi.download.task.SaveGameDownloadTask;
import com.belvivia.shanyi.download.task.SaveGiftDownloadsTask;
import com.belvivia.shanyi.download.task.SyncDownloadProgressTask;
import com.belvivia.shanyi.feature.app.BaseRepository;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.reward.RewardBonus;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.item.DownloadResource;
import com.belvivia.shanyi.feature.download.item.DownloadResource2;
import com.belvivia.shanyi.feature.download.item.DownloadResourceConverter;
import com.belvivia.shanyi.feature.download.player.PlayerUpdateInfo;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.CommentAuthorInfo;
import com.belvivia.shanyi.feature.game.comment.CommentListData;
import com.belvivia.shanyi.feature.game.comment.detail.CommentDetailResponse;
import com.belvivia.shanyi.feature.game.comment.reply.CommentReply;
import com.belvivia.shanyi.feature.game.detail.GameDetailInfo;
import com.belvivia.shanyi.feature.game.detail.contribution.ContributionModel;
import com.belvivia.shanyi.feature.game.log.GameLogResult;
import com.belvivia.shanyi.feature.game.role.gift.RoleGiftData;
import com.belvivia.shanyi.feature.game.role.guard.GuardRankBoard;
import com.belvivia.shanyi.feature.game.role.guard.GuardRankResponse;
import com.belvivia.shanyi.feature.game.role.list.RoleListData;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.feature.game.tag.all.GameAllTagsData;
import com.belvivia.shanyi.feature.game.vote.GamePoll;
import com.belvivia.shanyi.feature.game.vote.GameVoteResponse;
import com.belvivia.shanyi.feature.lite.category.LiteCategory;
import com.belvivia.shanyi.feature.lite.chapter.ChapterListData;
import com.belvivia.shanyi.feature.main.chase.ChaseItem;
import com.belvivia.shanyi.feature.pay.Gift;
import com.belvivia.shanyi.feature.pay.vote.VoteResult;
import com.belvivia.shanyi.feature.search.SearchHotWord;
import com.belvivia.shanyi.feature.search.SearchResult;
import com.belvivia.shanyi.feature.search.SearchSuggest;
import com.belvivia.shanyi.feature.search.history.SearchHistoryRecord;
import com.belvivia.shanyi.feature.search.history.SearchHistoryRecordMapper;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.feature.user.newbie.coupon.GameCouponList;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.network.HttpRequestBuilder;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Declares no fields of its own; every method builds its request, task or SQL afresh from its
 * arguments, so no request state carries over from one call to the next.
 */
public class GameApiImpl extends BaseRepository implements GameService {


    @Override
    public Observable<String> fetchGuardInfo(int gameId, DownloadPlan plan) {
        // The task object is the ObservableOnSubscribe. subscribeOn(Schedulers.io()) runs its
        // subscribe body on a background thread, and observeOn(mainThread) moves each emitted
        // String back to the UI thread, so subscribers may touch views directly. Nothing runs
        // until someone subscribes.
        return Observable.create(new GameRecordSaveTask(gameId, plan))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> fetchTitle() {
        // Builds no HTTP request; the String delivered is whatever MigrateOldGamesTask emits,
        // under the same io-then-main threading as the other task wrappers.
        return Observable.create(new MigrateOldGamesTask())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> fetchGameIntro(int gameId) {
        // Passes gameId to a ResetGameDownloadTask and returns its String result. The method name
        // does not describe what the task does, so read the task class before relying on it.
        return Observable.create(new ResetGameDownloadTask(gameId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> fetchSignature(String gameId, int linkFrom) {
        // gameId goes out as a string parameter while linkFrom is widened to long under made_from.
        // The device id is read from DeviceUtils each time the method is called, not cached here.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=user&op=history_record&ac=del_history&v=1.0.0")
                        .withLogin()
                        .addParam("game_id", gameId)
                        .addLongParam("made_from", linkFrom)
                        .addParam("device_id", DeviceUtils.getDeviceId())
                        .build(),
                String.class);
    }

    /**
     * Calls index/index/install once on a fresh install (or an upgrade from before the guide),
     * with the device id.
     */
    @Override
    public Observable<String> reportInstall() {
        // Unlike most calls in this class there is no withLogin step, so the request carries only
        // the query and device_id.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=index&op=index&ac=install&v=1.0.0")
                        .addParam("device_id", DeviceUtils.getDeviceId())
                        .build(),
                String.class);
    }

    @Override
    public Observable<String> fetchCover(int gameId, int source) {
        // DownloadStateUpdateTask has several constructors in use here: (int, int), (int, int,
        // DownloadRecord), (int, int, long) and (int, int, long, boolean). Java overload
        // resolution on the argument types picks which one each method gets. This one passes two
        // ints.
        return Observable.create(new DownloadStateUpdateTask(gameId, source))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> fetchLevelCover(int gameId) {
        // Sends a single numeric game_id to add_history_record; the int is widened to long by
        // addLongParam.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=user&op=history_record&ac=add_history_record&v=1.0.0")
                        .withLogin()
                        .addLongParam("game_id", gameId)
                        .build(),
                String.class);
    }

    @Override
    public Observable<String> fetchDescription(String gameIds, String deviceToken) {
        // gameIds travels as one string parameter. The method neither splits nor checks it, so the
        // caller must shape the id list the way the server expects.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=download&ac=del_record&v=1.0.0")
                        .withLogin()
                        .addParam("game_ids", gameIds)
                        .addParam("device_token", deviceToken)
                        .build(),
                String.class);
    }

    /**
     * Calls del_comment with commentId as comment_id.
     */
    @Override
    public Observable<String> deleteComment(int commentId) {
        // addLongParam widens commentId to long, so negative or zero ids are sent as they are,
        // without any local check.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=comment&op=index&ac=del_comment&v=1.0.0")
                        .withLogin()
                        .addLongParam("comment_id", commentId)
                        .build(),
                String.class);
    }

    @Override
    public Observable<PagedList<Game>> fetchGameDetail(int page) {
        // requestParameterized gets the raw PagedList.class plus Game.class as the element type,
        // because the generic PagedList<Game> cannot be expressed as a single class literal under
        // erasure.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=index&op=page&ac=newbie_recommend&v=1.0.0")
                        .withLogin()
                        .setPage(page)
                        .build(),
                PagedList.class,
                Game.class
        );
    }

    @Override
    public Observable<GameDetail> fetchRankStatus(int gameId) {
        // Sends the game_id to user_collection_game and parses the reply as a GameDetail.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=user&op=collections&ac=user_collection_game&v=1.0.0")
                        .withLogin()
                        .addLongParam("game_id", gameId)
                        .build(),
                GameDetail.class
        );
    }

    @Override
    public Observable<String> fetchRecommendText(int gameId, boolean adding) {
        // Hands gameId and the adding flag to SyncDownloadProgressTask; the flag is passed through
        // untouched.
        return Observable.create(new SyncDownloadProgressTask(gameId, adding))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls del_collection with gameIds (one id, or several joined with commas) sent as id.
     */
    @Override
    public Observable<String> deleteCollection(String gameIds) {
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=user&op=collections&ac=del_collection&v=1.0.0")
                        .withLogin()
                        .addParam("id", gameIds)
                        .build(),
                String.class
        );
    }

    @Override
    public Observable<RoleGiftData> fetchGiftDetail() {
        // Only the query and login step are set, with no parameters; the reply shares the
        // RoleGiftData type with fetchMyGifts and giveGift.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=role&ac=gift_setting&v=1.0.0")
                        .withLogin()
                        .build(),
                RoleGiftData.class
        );
    }

    @Override
    public Observable<RoleGiftData> fetchMyGifts() {
        // Same request shape as fetchGiftDetail but with the my_gift_list action; both parse into
        // RoleGiftData.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=role&ac=my_gift_list&v=1.0.0")
                        .withLogin()
                        .build(),
                RoleGiftData.class
        );
    }

    @Override
    public Observable<Object> fetchPayload(int pid) {
        // The reply is parsed as a List of PlayerUpdateInfo, but the declared type is
        // Observable<Object>, so callers must cast to use the list. pid is sent under the name
        // qd_id.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=qd&op=index&ac=urge&v=1.0.0")
                        .withLogin()
                        .addLongParam("qd_id", pid)
                        .build(),
                List.class,
                PlayerUpdateInfo.class
        );
    }

    @Override
    public Observable<GameDetailInfo> fetchGameDetailExt(int gameId, boolean useLocal, boolean refresh) {
        // The three flags map to different builder calls: useLocal to setCache, refresh to
        // setRetry, and gameId to setTag as a string (gameId 42 gives tag "42"). The id itself
        // goes out as gid, not game_id.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=index&ac=game_detail&v=1.0.0")
                        .withLogin()
                        .setCache(useLocal)
                        .setTag(String.valueOf(gameId))
                        .setRetry(refresh)
                        .addLongParam("gid", gameId)
                        .build(),
                GameDetailInfo.class
        );
    }

    @Override
    public Observable<List<PlayerUpdateInfo>> fetchPlayerDownloads() {
        // No login step and no parameters: the request is the bare player_tip query, and the reply
        // is a List of PlayerUpdateInfo.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=download&ac=player_tip&v=1.0.0")
                        .build(),
                List.class,

                PlayerUpdateInfo.class
        );
    }

    @Override
    public Observable<PagedList<ChaseItem>> fetchChaseList() {
        // Uses withUserAuth(false) in place of withLogin, the same as fetchGamesByCatalog and
        // fetchGamesByTag.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=index&op=index&ac=radio_list&v=1.0.0")
                        .withUserAuth(false)
                        .build(),
                PagedList.class,
                ChaseItem.class
        );
    }

    @Override
    public Observable<PagedList<Game>> fetchGamesByCatalog(int catalog, int page) {
        // The catalog argument is sent under the name weekday, so catalog 3 becomes weekday=3
        // alongside the page number.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=index&op=index&ac=calendar&v=1.0.0")
                        .withUserAuth(false)
                        .addLongParam("weekday", catalog)
                        .setPage(page)
                        .build(),
                PagedList.class,
                Game.class
        );
    }

    @Override
    public Observable<ResourceResponse> fetchScoreInfo(int gameId) {
        // Same reply type as fetchScoreByRole, which asks game_resource_zip instead of
        // game_resource and adds a data parameter.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=download&ac=game_resource&v=1.0.0")
                        .withLogin()
                        .addLongParam("game_id", gameId)
                        .build(),
                ResourceResponse.class
        );
    }

    @Override
    public Observable<String> uploadFile(PlayerVersion version, FileDownloadSampleListener downloader) {
        // The FileDownloadSampleListener is handed to AddPayChapterTask. The Observable itself
        // only carries Strings, so anything else the task reports can reach the caller only
        // through that listener.
        return Observable.create(new AddPayChapterTask(version, downloader))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<String> uploadImage(ResourceDownloadListener listener) {
        // CancelDownloadTask is also built from an int in fetchNickname; this overload takes a
        // ResourceDownloadListener instead.
        return Observable.create(new CancelDownloadTask(listener))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PlayerVersionResponse> fetchGameScore(int gameId, String chapterUuid, String md5) {
        // The builder is kept in a local variable because md5 is added only conditionally before
        // build().
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .addQuery("m=game_info&op=download&ac=game_chapter_resource&v=1.0.0")
                .withLogin()
                .addLongParam("game_id", gameId)
                .addParam("chapter_uuid", chapterUuid);

        // With a null or empty md5 the key is left out entirely rather than sent blank, so the
        // request has only game_id and chapter_uuid.
        if (!StringUtils2.isEmpty(md5)) {
            builder.addParam("md5", md5);
        }
        return requestClass(builder.build(), PlayerVersionResponse.class);
    }


    @Override
    public Observable<Map> fetchGameConfig(String gameIds) {
        // The reply is parsed into a raw Map, so key and value types are unchecked, and callers
        // must cast the entries they read.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=download&ac=game_updatable&v=1.0.0")
                        .withLogin()
                        .addParam("game_ids", gameIds)
                        .build(),
                Map.class
        );
    }

    @Override
    public Observable<String> fetchAuthorName(int gameId) {
        // ClearGameDataTask is built here from one gameId. deleteDownloadItems uses its List
        // constructor for several ids at once.
        return Observable.create(new ClearGameDataTask(gameId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PaymentInfo> fetchLiteDetail(int gameId, String chapterUuid) {
        // This overload of fetchLiteDetail (int, String) calls check_chapter_unlock and yields
        // PaymentInfo. The single-int overload calls the qd visit action and yields a String.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=consume&op=index&ac=check_chapter_unlock&v=1.0.0")
                        .withLogin()
                        .addLongParam("game_id", gameId)
                        .addParam("chapter_uuid", chapterUuid)
                        .build(),
                PaymentInfo.class
        );
    }

    @Override
    public Observable<String> deleteDownloadItems(List ids) {
        // The raw List of ids is passed to ClearGameDataTask without checking; an empty list is
        // handed on as it is.
        return Observable.create(new ClearGameDataTask(ids))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> fetchDownloadUrl(int gameId, int uid, DownloadRecord record) {
        // Picks the (int, int, DownloadRecord) constructor of DownloadStateUpdateTask. The record
        // object is passed by reference, not rebuilt here.
        return Observable.create(new DownloadStateUpdateTask(gameId, uid, record))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Comment> postComment(int gameId, String content, int type, List<String> imageUrls) {
        // type is widened to long, and the image URLs go through addListParam under the single key
        // image, so a list of three URLs yields three image values from one call.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=comment&op=index&ac=do_comment&v=1.0.0")
                        .withLogin()
                        .addLongParam("game_id", gameId)
                        .addParam("content", content)
                        .addLongParam("type", type)
                        .addListParam("image", imageUrls)
                        .build(),
                Comment.class
        );
    }

    @Override
    public Observable<String> submitComment(int gameId, String uuid, int commentId, String text) {
        // The parameter names do not match the server keys: uuid is sent as type, commentId as
        // object_type, text as content. gameId is added last, as game_id.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=index&ac=game_report&v=1.0.0")
                        .withLogin()
                        .addParam("type",uuid)
                        .addLongParam("object_type",commentId)
                        .addParam("content",text)
                        .addLongParam("game_id",gameId)
                        .build(),
                String.class
        );
    }



    @Override
    public Observable<String> fetchStatus(String couponId, int type) {
        // couponId stays a string while type is widened and sent under the name source.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=coupon&op=index&ac=receive_coupon&v=1.0.0")
                        .withLogin()
                        .addParam("coupon_id", couponId)
                        .addLongParam("source", type)
                        .build(),
                String.class
        );
    }

    @Override
    public Observable<ContributionModel> fetchContribution(int gameId, String rankType, int page) {
        // rankType is forwarded as a free string under rank_type, beside the page and the numeric
        // game_id.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=consume&op=gift&ac=contribution_rank&v=1.0.0")
                        .withLogin()
                        .setPage(page)
                        .addLongParam("game_id", gameId)
                        .addParam("rank_type",rankType)
                        .build(),
                ContributionModel.class
        );
    }

    @Override
    public Observable<PagedList<Comment>> fetchCommentsByGame(int gameId, int page) {
        // Sends game_id and the page to the hot comment action and parses a PagedList of Comment.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=comment&op=index&ac=hot&v=1.0.0")
                        .withLogin()
                        .addLongParam("game_id", gameId)
                        .setPage(page)
                        .build(),
                PagedList.class,
                Comment.class
        );
    }

    @Override
    public Observable<PagedList<Comment>> fetchCommentPage(int page, int uid) {
        // Targets the given uid, not the logged-in user implied by withLogin, so other users'
        // comment pages can be requested the same way.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=comment&op=index&ac=my_comment&v=1.0.0")
                        .withLogin()
                        .setPage(page)
                        .addLongParam("uid", uid)
                        .build(),
                PagedList.class,
                Comment.class
        );
    }

    @Override
    public Observable<PagedList<Game>> fetchMobileGamesByTags(String tagIds, int sort, int page) {
        // tagIds is one string, left unchanged; sort is widened and sent as a number.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=index&ac=mobile_tag_search&v=1.0.0")
                        .withLogin()
                        .addParam("tag_ids", tagIds)
                        .addLongParam("sort", sort)
                        .setPage(page)
                        .build(),
                PagedList.class,
                Game.class
        );
    }

    @Override
    public Observable<PagedList<Game>> fetchGamesByTag(int page, int listType, int uid, int madeFrom) {
        // listType 0 selects author_game_list; any other value, for example 1 or -1, selects
        // my_collection. The uid and made_from are sent either way, with withUserAuth(false).
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery(listType == 0 ? "m=user&op=index&ac=author_game_list&v=1.0.0"
                                : "m=user&op=collections&ac=my_collection&v=1.0.0")
                        .withUserAuth(false)
                        .setPage(page)
                        .addLongParam("uid", uid)
                        .addLongParam("made_from", madeFrom)
                        .build(),
                PagedList.class,
                Game.class
        );
    }

    @Override
    public Observable<List<Tag>> fetchTags() {
        // setUrl switches this request to the CDN host taken from Environment2 instead of the
        // builder's default host. The query itself adds client=android.
        return requestParameterized(new HttpRequestBuilder()
                        .setUrl(Environment2.getInstance().getCdnHost())
                        .addQuery("m=index&op=index&ac=all_tags&client=android&v=1.0.0")
                        .withLogin()
                        .build(),
                List.class,
                Tag.class
        );
    }

    @Override
    public Observable<List<SearchHotWord>> fetchSearchHints(boolean gameMode) {
        // gameMode true picks search_rec_game, false picks search_rec_words; both parse into a
        // List of SearchHotWord.
        String query = gameMode ? "m=index&op=index&ac=search_rec_game&v=1.0.0"
                : "m=index&op=index&ac=search_rec_words&v=1.0.0";

        return requestParameterized(new HttpRequestBuilder()
                        .addQuery(query)
                        .withLogin()
                        .build(),
                List.class,
                SearchHotWord.class
        );
    }

    @Override
    public Observable<List<String>> fetchTagNames(String key) {
        // The key argument is sent as keyword to game_list_association, and the reply is a plain
        // List of String.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=qd&op=index&ac=game_list_association&v=1.0.0")
                        .withLogin()
                        .addParam("keyword", key)
                        .build(),
                List.class,
                String.class
        );
    }

    @Override
    public Observable<PagedList<Game>> fetchGamesByTagFilter(int page, String query, boolean byRole) {
        // The caller supplies the whole query string, which is added verbatim, and byRole decides
        // the withUserAuth flag. Only the page is added here.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery(query)
                        .withUserAuth(byRole)
                        .setPage(page)
                        .build(),
                PagedList.class,
                Game.class
        );
    }

    @Override
    public Observable<PagedList<Game>> fetchGamesByFilter(String tags, int status, int sort, int page, int newbie) {
        // fetchGamesWithPaging delegates here with newbie fixed at 0, so both share this
        // tags_game_list request.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=index&ac=tags_game_list&v=1.0.0")
                        .withLogin()
                        .addParam("tag_ids", tags)
                        .addLongParam("status", status)
                        .addLongParam("sort", sort)
                        .addLongParam("is_newbie", newbie)
                        .setPage(page)
                        .build(),
                PagedList.class,
                Game.class
        );
    }

    @Override
    public Observable<RewardBonus> fetchBannerItem(int id) {
        // The id is sent as qd_id to the qd share action and the reply parsed as RewardBonus, the
        // same type used by the comment and game share calls.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=qd&op=index&ac=share&v=1.0.0")
                        .withLogin()
                        .addLongParam("qd_id", id)
                        .build(),
                RewardBonus.class
        );
    }

    /**
     * Returns the newest rows first, at most five. addSearchHistory relies on the cap of 5 and the
     * descending order when it deletes index 4, so change them together.
     */
    @Override
    public Observable<SearchResult> fetchSearchResult() {
        // Rows are mapped by SearchHistoryRecordMapper and the list wrapped in a SearchResult, the
        // same holder type searchGames fills from the server.
        return AppServices.getDatabaseManager()
                .query(
                        "SELECT * FROM game_search_history ORDER BY _id DESC  LIMIT  5",
                        new SearchHistoryRecordMapper()
                )
                .map(SearchResult::new);
    }

    @Override
    public Observable<String> clearSearchHistory() {
        // Empties the whole game_search_history table through the database manager; no row filter
        // is applied.
        return AppServices.getDatabaseManager().clearTable("game_search_history");
    }

    @Override
    public Observable<SearchResult> searchGames(String keyword, int page, int source, int madeFrom) {
        // keyword stays a string while source and made_from are widened; the reply is the
        // server-side SearchResult.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=index&ac=search&v=1.0.0")
                        .withLogin()
                        .addParam("keyword", keyword)
                        .addLongParam("source", source)
                        .addLongParam("made_from", madeFrom)
                        .setPage(page)
                        .build(),
                SearchResult.class
        );
    }

    @Override
    public Observable<List<String>> fetchStrings(String source, int linkFrom) {
        // The argument named source is sent as keyword, and linkFrom is sent as made_from.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=index&ac=search_association&v=1.0.0")
                        .withLogin()
                        .addParam("keyword", source)
                        .addLongParam("made_from", linkFrom)
                        .build(),
                List.class,
                String.class
        );
    }

    @Override
    public Observable<String> fetchCounter(int gameId, int pid, long linkId) {
        // Uses the four-argument (int, int, long, true) constructor. The trailing boolean keeps it
        // distinct from updateDownloadState's (int, int, long) call.
        return Observable.create(new DownloadStateUpdateTask(gameId, pid, linkId, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> updateDownloadState(int gameId, int state, long size) {
        // state and size go to the (int, int, long) constructor. Passing an int size would still
        // resolve here because int widens to long.
        return Observable.create(new DownloadStateUpdateTask(gameId, state, size))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<GuardRankBoard> fetchGuardDetail(int roleId) {
        // Sends role_id to ranking_list and parses a GuardRankBoard.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=role&ac=ranking_list&v=1.0.0")
                        .withLogin()
                        .addLongParam("role_id", roleId)
                        .build(),
                GuardRankBoard.class
        );
    }

    @Override
    public Observable<VoteResult> votePollOption(int optionId, int ballotType, int ballotNum) {
        // All three ints are widened to long and sent as option_id, ballot_type and ballot_num.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_poll&op=index&ac=vote_poll_option&v=1.0.0")
                        .withLogin()
                        .addLongParam("option_id", optionId)
                        .addLongParam("ballot_type", ballotType)
                        .addLongParam("ballot_num", ballotNum)
                        .build(),
                VoteResult.class
        );
    }

    @Override
    public Observable<String> fetchFlag(String qdIds) {
        // qdIds is one string sent under the singular key qd_id, so several ids must already be
        // joined by the caller.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=qd&op=index&ac=del_history_record&v=1.0.0")
                        .withLogin()
                        .addParam("qd_id", qdIds)
                        .build(),
                String.class
        );
    }

    @Override
    public Observable<RankResult> fetchRankData(int rankId) {
        // The rankId argument is sent under game_id, so callers must pass a game id.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=index&ac=game_rank&v=1.0.0")
                        .withLogin()
                        .addLongParam("game_id", rankId)
                        .build(),
                RankResult.class
        );
    }

    @Override
    public Observable<PagedList<Tag>> fetchTagGames(int page) {
        // Asks for one page of activity_tags and parses a PagedList of Tag.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=index&op=index&ac=activity_tags&v=1.0.0")
                        .withLogin()
                        .setPage(page)
                        .build(),
                PagedList.class,
                Tag.class
        );
    }

    @Override
    public Observable<List<DownloadRecord>> fetchAllDownloadItems() {
        // Uses the same three-argument constructor as fetchDownloadItems but with the two ints
        // swapped and the flag inverted. Keep both call sites in step if that constructor changes.
        return Observable.create(new DownloadRecordListTask(4, 5, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ChapterListData> fetchLiteChapters(int qdId, int type, int page) {
        // qdId, type and the page all go out as numbers.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=qd&op=index&ac=game_chapter&v=1.0.0")
                        .withLogin()
                        .addLongParam("qd_id", qdId)
                        .addLongParam("type", type)
                        .setPage(page)
                        .build(),
                ChapterListData.class
        );
    }

    @Override
    public Observable<String> fetchLiteDetail(int qdId) {
        // This single-int overload hits the qd visit action and yields a raw String, unlike the
        // (int, String) overload.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=qd&op=index&ac=visit&v=1.0.0")
                        .withLogin()
                        .addLongParam("qd_id", qdId)
                        .build(),
                String.class
        );
    }

    @Override
    public Observable<List<DownloadRecord>> fetchAllDownloads() {
        // The no-argument constructor is used. fetchDownloadsByGame and fetchDownloadItem pass a
        // game id instead.
        return Observable.create(new DownloadRecordListTask())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<DownloadRecord>> fetchDownloadsByGame(int gameId) {
        // Same task and constructor as fetchDownloadItem; that method reduces this list to its
        // first element.
        return Observable.create(new DownloadRecordListTask(gameId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<DownloadResource>> fetchDownloadsList(int id) {
        // id is an int, so only its decimal form is spliced in. For example, id 7 yields WHERE
        // game_id=7 and scene= 'delete'. The scene filter is a fixed literal.
        String sql = "SELECT * FROM game_download_resource WHERE game_id=" + id + " and  scene= 'delete'";
        // No subscribeOn or observeOn is added here, unlike the task wrappers, so threading is
        // whatever the database manager's query applies.
        return AppServices.getDatabaseManager()
                .query(sql, new DownloadResourceConverter());
    }

    @Override
    public Observable<PagedList<DownloadResource>> fetchDownloadPage(int id, String key) {
        // Passes id and key to PayChapterQueryTask, which must emit a PagedList of
        // DownloadResource to match the declared type.
        return Observable.create(new PayChapterQueryTask(id, key))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PagedList<DownloadResource>> fetchDownloadSize(int id) {
        // Only the id is passed to GameResourceListTask; the paged list it emits is returned
        // without further mapping.
        return Observable.create(new GameResourceListTask(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PagedList<Game>> fetchGamesByOrder(int page, int madeFrom) {
        // The same history_record action is used by fetchLiteGameByTag with made_from fixed at 3
        // and LiteGame items. Here the caller chooses made_from.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=user&op=history_record&ac=history_record&v=1.0.0")
                        .withLogin()
                        .addLongParam("made_from", madeFrom)
                        .setPage(page)
                        .build(),
                PagedList.class,
                Game.class
        );
    }

    @Override
    public Observable<PagedList<Game>> fetchGamesByRank(int page, int channelId, int moduleId, int moduleType) {
        // channel_id, module_id and module_type are all required here and sent as numbers with the
        // page.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=index&op=page&ac=more&v=1.0.0")
                        .withLogin()
                        .addLongParam("channel_id", channelId)
                        .addLongParam("module_id", moduleId)
                        .addLongParam("module_type", moduleType)
                        .setPage(page)
                        .build(),
                PagedList.class,
                Game.class
        );
    }

    @Override
    public Observable<PagedList<Game>> fetchGamesByCategory(int page, int uid, int madeFrom) {
        // The my_collection endpoint is also used by fetchGamesByTag (listType not 0, without
        // login) and by fetchCollectedLiteGames. Here it uses withLogin and parses Game items.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=user&op=collections&ac=my_collection&v=1.0.0")
                        .withLogin()
                        .addLongParam("uid", uid)
                        .addLongParam("made_from", madeFrom)
                        .setPage(page)
                        .build(),
                PagedList.class,
                Game.class
        );
    }

    @Override
    public Observable<List<DownloadRecord>> fetchDownloadsByFlag(int gameId, boolean flag, boolean uncheck) {
        // flag goes to the (int, boolean) constructor that fetchDownloadsByOwner also uses.
        // uncheck is applied with setMode afterwards.
        DownloadRecordListTask task = new DownloadRecordListTask(gameId, flag);
        // setMode must be called before the task is wrapped, because the wrapped task object is
        // what runs on subscription.
        task.setMode(uncheck);

        return Observable.create(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> submitDownloadOrder(List<DownloadResource2> items, PackTaskListener listener) {
        // The PackTaskListener is handed to SaveDownloadListTask together with the items; the
        // Observable emits only a String.
        return Observable.create(new SaveDownloadListTask(items, listener))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<DownloadRecord>> fetchDownloadsByOwner(int id, boolean update) {
        // The same (int, boolean) constructor as fetchDownloadsByFlag, but without setMode, so the
        // task's default mode applies.
        return Observable.create(new DownloadRecordListTask(id, update))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> fetchDownloadsForRole(int uid, List<DownloadResource> data) {
        // Passes uid and the resource list to GameResourceSaveTask; the list object is handed over
        // as it is.
        return Observable.create(new GameResourceSaveTask(uid, data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> submitDownloadList(List<DownloadResource2> records) {
        // Runs synchronously on the caller's thread when the method is called, before any
        // subscription, so it happens even if the Observable is never subscribed. Three records
        // give updateTaskState(888888, 3), and a null list throws here.
        DownloadManager2.getInstance().updateTaskState(888888, records.size());
        // Uses the list constructor of SaveGameDownloadTask; submitGameInfo uses its
        // (DownloadRecord, ResourceInfo) constructor.
        return Observable.create(new SaveGameDownloadTask(records))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<String> submitGameInfo(Game game, ResourceInfo info) {
        // DownloadRecord.fromGame runs on the calling thread when the method is called; only the
        // save task itself moves to the io scheduler.
        return Observable.create(new SaveGameDownloadTask(DownloadRecord.fromGame(game), info))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Long> addSearchHistory(String keyword) {
        // The ContentValues row is built up front and captured by the lambda, so every insert
        // stores exactly the keyword passed in.
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        // Two database calls are chained by flatMap: the read of at most five rows, then one
        // execute block whose deletes and insert work from that read's snapshot.
        return fetchSearchResult()
                .flatMap(result -> AppServices.getDatabaseManager().execute(com -> {
                    //检测重复记录
                    for (SearchHistoryRecord record : result.getHistory()) {
                        // The match is exact and case-sensitive, so "Game" and "game" stay as
                        // separate rows. A null keyword throws here, because equals is called on
                        // it.
                        if (keyword.equals(record.getKeyword())) {
                            // Removing the row from the in-memory list shrinks the size check
                            // below. With five rows and a repeated keyword, only the duplicate is
                            // deleted and the trim is skipped, so the table stays at five after
                            // the insert.
                            result.getHistory().remove(record);
                            com.getWritableDatabase().delete("game_search_history", "_id=?", new String[]{record.getRowId() + ""});
                            // Breaking straight after the remove stops the for-each from advancing
                            // its iterator over a modified list, which would throw
                            // ConcurrentModificationException. Only the first match is handled.
                            break;
                        }
                    }
                    //已有5条记录时，移除最旧的一条记录
                    if (result.getHistory().size() == 5) {
                        // Index 4 is the lowest _id in the descending list. For example, with ids
                        // 20, 19, 18, 17, 16, row 16 is deleted and the insert then adds 21.
                        long id = result.getHistory().get(4).getRowId();
                        com.getWritableDatabase().delete("game_search_history", "_id=?", new String[]{id + ""});
                    }
                    // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                    long id = com.getWritableDatabase().insert("game_search_history", null, values);
                    if (id == -1) {
                        // A failed insert becomes an error on the stream through
                        // CodedException.withoutRetry, so subscribers get onError instead of
                        // seeing -1.
                        throw CodedException.withoutRetry(-999, "");

                    }
                    // The new row id is boxed and emitted as the Long result.
                    return id;
                }));
    }

    @Override
    public Observable<PagedList<Game>> fetchGamesWithPaging(String origin, int status, int sort, int page) {
        // Adds nothing of its own: origin becomes the tag_ids string and is_newbie is fixed at 0.
        return fetchGamesByFilter(origin, status, sort, page, 0);
    }

    @Override
    public Observable<List<DownloadRecord>> fetchDownloadItems() {
        // Swapped ints and a false flag relative to fetchAllDownloadItems; the method builds
        // nothing else.
        return Observable.create(new DownloadRecordListTask(5, 4, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PagedList<LiteCategory>> fetchCategories() {
        // Sends only the query with login and parses a PagedList of LiteCategory.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=qd&op=index&ac=category_list&v=1.0.0")
                        .withLogin()
                        .build(),
                PagedList.class,
                LiteCategory.class
        );
    }

    @Override
    public Observable<DownloadRecord> fetchDownloadItem(int gameId) {
        // An empty list maps to a new, empty DownloadRecord, because RxJava 2 does not allow a map
        // function to return null. Otherwise only the first record is kept. The map runs after
        // observeOn, so on the main thread.
        return Observable.create(new DownloadRecordListTask(gameId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(records -> records.size() == 0 ? new DownloadRecord() : records.get(0));
    }


    @Override
    public Observable<List<SearchSuggest>> fetchSearchSuggest(String text) {
        // The text argument is sent as keyword, and each reply item is parsed as a SearchSuggest.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=index&op=search&ac=multiple_association&v=1.0.0")
                        .withLogin()
                        .addParam("keyword", text)
                        .build(),
                List.class,
                SearchSuggest.class
        );
    }

    @Override
    public Observable<PagedList<LiteGame>> fetchLiteGamesByCategory(int categoryId, int orderId, int page) {
        // orderId is sent under the key order, beside category_id and the page.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=qd&op=index&ac=category_game_list&v=1.0.0")
                        .withLogin()
                        .addLongParam("category_id", categoryId)
                        .addLongParam("order", orderId)
                        .setPage(page)
                        .build(),
                PagedList.class,
                LiteGame.class
        );
    }

    @Override
    public Observable<PagedList<LiteGame>> fetchCollectedLiteGames(int page, int uid, int position) {
        // made_from is fixed at 3 here, whatever the caller passes; position and uid are widened
        // and sent.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=user&op=collections&ac=my_collection&v=1.0.0")
                        .withLogin()
                        .addLongParam("uid", uid)
                        .addLongParam("position", position)
                        .addLongParam("made_from", 3)
                        .setPage(page)
                        .build(),
                PagedList.class,
                LiteGame.class
        );
    }

    @Override
    public Observable<PagedList<LiteGame>> fetchLiteGameByTag(int page) {
        // The same history_record action as fetchGamesByOrder, but with made_from fixed at 3 and
        // items parsed as LiteGame.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=user&op=history_record&ac=history_record&v=1.0.0")
                        .withLogin()
                        .addLongParam("made_from", 3)
                        .setPage(page)
                        .build(),
                PagedList.class,
                LiteGame.class
        );
    }

    @Override
    public Observable<PagedList<LiteGame>> fetchLiteGameList(int page, int uid) {
        // Sends uid to author_qz_list with the page and parses LiteGame items.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=qd&op=index&ac=author_qz_list&v=1.0.0")
                        .withLogin()
                        .addLongParam("uid", uid)
                        .setPage(page)
                        .build(),
                PagedList.class,
                LiteGame.class
        );
    }

    @Override
    public Observable<PagedList<LiteGame>> fetchLiteGamesByKeyword(String keyword, int page) {
        // Sends keyword and page to game_list_search and parses LiteGame items.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=qd&op=index&ac=game_list_search&v=1.0.0")
                        .withLogin()
                        .addParam("keyword", keyword)
                        .setPage(page)
                        .build(),
                PagedList.class,
                LiteGame.class
        );
    }

    @Override
    public Observable<PagedList<LiteGame>> fetchLiteGamesPage(int sex, int page) {
        // The sex argument is sent as a number with the page.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=qd&op=index&ac=sex_game_list&v=1.0.0")
                        .withLogin()
                        .addLongParam("sex", sex)
                        .setPage(page)
                        .build(),
                PagedList.class,
                LiteGame.class
        );
    }

    @Override
    public Observable<RoleListData> fetchRoleList(int gameId, int roleId) {
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .addQuery("m=game_info&op=role&ac=role_list&v=1.0.0")
                .withLogin();
        // Ids of zero or below are left out rather than sent. For example, gameId 0 with roleId 12
        // sends only role_id=12, and both zero sends neither.
        if (gameId > 0) {
            builder.addLongParam("game_id", gameId);
        }
        if (roleId > 0) {
            builder.addLongParam("role_id", roleId);
        }
        return requestClass(builder.build(), RoleListData.class);
    }


    @Override
    public Observable<PagedList<GamePoll>> fetchGamePolls(int gameId) {
        // No page is set even though the reply is a PagedList, so only the server's default page
        // comes back.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=game_poll&op=index&ac=game_poll_list&v=1.0.0")
                        .withLogin()
                        .addLongParam("game_id", gameId)
                        .build(),
                PagedList.class,
                GamePoll.class
        );
    }

    @Override
    public Observable<GameCouponList<Game>> fetchGameSubscriptions(int page) {
        // GameCouponList stands in for PagedList as the raw container, with Game as its element
        // type.
        return requestParameterized(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=index&ac=game_coupon_list&v=1.0.0")
                        .withLogin()
                        .setPage(page)
                        .build(),
                GameCouponList.class,
                Game.class
        );
    }


    @Override
    public Observable<RewardBonus> fetchRewardList(int commentId) {
        // commentId is sent to the comment share action, and the reply shares the RewardBonus type
        // with the other share calls.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=comment&op=index&ac=share&v=1.0.0")
                        .withLogin()
                        .addLongParam("comment_id", commentId)
                        .build(),
                RewardBonus.class
        );
    }

    /**
     * Calls add_collection with nickname sent as id. The reply is parsed as ExpReward.
     */
    @Override
    public Observable<ExpReward> fetchLevelByName(String nickname) {
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=user&op=collections&ac=add_collection&v=1.0.0")
                        .withLogin()
                        .addParam("id", nickname)
                        .build(),
                ExpReward.class
        );
    }

    @Override
    public Observable<RewardBonus> fetchRewardInfo(int tid, boolean instant) {
        // instant is turned into op_from 1 or 0. The device id is read at call time, as in
        // reportInstall.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=share&op=index&ac=game_share&v=1.0.0")
                        .withLogin()
                        .addLongParam("game_id", tid)
                        .addLongParam("op_from", instant ? 1 : 0)
                        .addParam("device_id", DeviceUtils.getDeviceId())
                        .build(),
                RewardBonus.class
        );
    }

    @Override
    public Observable<String> payForGifts(List<Gift> gifts, GiftTaskListener listener) {
        // The gifts list and GiftTaskListener both go to SaveGiftDownloadsTask; the Observable
        // carries only its String result.
        return Observable.create(new SaveGiftDownloadsTask(gifts, listener))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ExpReward> fetchUserLevelById(int minute, int qdId) {
        // The qd module's add_user_play_time takes minute and qd_id. fetchUserLevelInfo calls the
        // user module's action of the same name with gid instead.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=qd&op=index&ac=add_user_play_time&v=1.0.0")
                        .withLogin()
                        .addLongParam("minute", minute)
                        .addLongParam("qd_id", qdId)
                        .build(),
                ExpReward.class
        );
    }

    @Override
    public Observable<ExpReward> fetchUserLevel(String qdId, int type) {
        // qdId is a string here, unlike the int qd_id in most qd calls; type is widened.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=qd&op=index&ac=collect&v=1.0.0")
                        .withLogin()
                        .addParam("qd_id", qdId)
                        .addLongParam("type", type)
                        .build(),
                ExpReward.class
        );
    }

    @Override
    public Observable<ExpReward> fetchUserLevelInfo(int duration, int gameId) {
        // duration is sent as minute and gameId as gid to the user module's play-time action.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=user&op=index&ac=add_user_play_time&v=1.0.0")
                        .withLogin()
                        .addLongParam("minute", duration)
                        .addLongParam("gid", gameId)
                        .build(),
                ExpReward.class
        );
    }

    @Override
    public Observable<GameLogResult> fetchGameLog(int tid) {
        // tid is sent as game_id to game_up_log.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=index&ac=game_up_log&v=1.0.0")
                        .withLogin()
                        .addLongParam("game_id", tid)
                        .build(),
                GameLogResult.class
        );
    }

    @Override
    public Observable<ResourceResponse> fetchScoreByRole(int gameId, String data) {
        // data is forwarded unchanged as a string, next to game_id, and parsed into
        // ResourceResponse.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=download&ac=game_resource_zip&v=1.0.0")
                        .withLogin()
                        .addLongParam("game_id", gameId)
                        .addParam("data", data)
                        .build(),
                ResourceResponse.class
        );
    }

    @Override
    public Observable<GuardRankResponse> fetchGuardDetails(int roleId, String activity) {
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .addQuery("m=game_info&op=role&ac=activity_role_info&v=1.0.0")
                .withLogin()
                .addLongParam("role_id", roleId);

        // A null or empty activity leaves the key out, so the request carries only role_id.
        if (!StringUtils2.isEmpty(activity)) {
            builder.addParam("activity", activity);
        }
        return requestClass(builder.build(), GuardRankResponse.class);
    }

    @Override
    public Observable<GameAllTagsData> fetchTagGameList(boolean adding) {
        // setCache is fixed at true here and only setRetry follows the argument, unlike
        // fetchGameDetailExt, where both come from the caller.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=index&op=index&ac=tags_page&v=1.0.0")
                        .withLogin()
                        .setCache(true)
                        .setRetry(adding)
                        .build(),
                GameAllTagsData.class);
    }

    @Override
    public Observable<CommentAuthorInfo> fetchCommentState(int cid, boolean mode) {
        // mode true selects love_comment, false selects hate_comment; both send comment_id and
        // parse CommentAuthorInfo.
        return requestClass(new HttpRequestBuilder()
                        .addQuery(mode ? "m=comment&op=index&ac=love_comment&v=1.0.0"
                                : "m=comment&op=index&ac=hate_comment&v=1.0.0")
                        .withLogin()
                        .addLongParam("comment_id", cid)
                        .build(),
                CommentAuthorInfo.class
        );
    }

    @Override
    public Observable<CommentDetailResponse> fetchCommentDetail(int cid, int id, int page) {
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .addQuery("m=reply&op=index&ac=more_reply&v=1.0.0")
                .withLogin()
                .addLongParam("comment_id", cid)
                .setPage(page);

        // reply_id is added only for a positive id. The page is sent in every case, so id 0 asks
        // for replies to the comment alone.
        if (id > 0) {
            builder.addLongParam("reply_id", id);
        }
        return requestClass(builder.build(), CommentDetailResponse.class);
    }

    @Override
    public Observable<String> fetchGameCount(int replyId) {
        // replyId goes out as reply_id to del_reply, and the reply is a raw String.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=reply&op=index&ac=del_reply&v=1.0.0")
                        .withLogin()
                        .addLongParam("reply_id", replyId)
                        .build(),
                String.class
        );
    }

    @Override
    public Observable<CommentListData> fetchCommentList(int gameId, int listType, int page) {
        // listType is sent as list_type with game_id and the page, and the reply is parsed into
        // CommentListData.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=comment&op=index&ac=list&v=1.0.0")
                        .withLogin()
                        .addLongParam("game_id", gameId)
                        .addLongParam("list_type", listType)
                        .setPage(page)
                        .build(),
                CommentListData.class
        );
    }

    @Override
    public Observable<DownloadItemList> fetchRoleRank() {
        // No parameters beyond login; the reply is parsed into DownloadItemList.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=download&ac=player_resource&v=1.0.0")
                        .withLogin()
                        .build(),
                DownloadItemList.class
        );
    }

    @Override
    public Observable<String> fetchNickname(int tid) {
        // Uses the int constructor of CancelDownloadTask, passing tid; uploadImage uses its
        // listener constructor.
        return Observable.create(new CancelDownloadTask(tid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * replyToComment picks the parameter name for id: true sends it as comment_id, false as
     * reply_id.
     * content goes out either way.
     */
    @Override
    public Observable<CommentReply> postReply(boolean replyToComment, int id, String content) {
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=reply&op=index&ac=do_reply&v=1.0.0")
                        .withLogin()
                        .addLongParam(replyToComment ? "comment_id" : "reply_id", id)
                        .addParam("content", content)
                        .build(),
                CommentReply.class
        );
    }

    @Override
    public Observable<LiteGame> fetchLiteGame(int qdId, boolean withSource) {
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .addQuery("m=qd&op=index&ac=game_detail&v=1.0.0")
                .withLogin()
                .addLongParam("qd_id", qdId);
        // With withSource false, the source key is omitted rather than sent as 0.
        if (withSource) {
            builder.addLongParam("source", 1L);
        }
        return requestClass(builder.build(), LiteGame.class);
    }

    @Override
    public Observable<ExpReward> recordDownload(int gameId, boolean isUpdate, String deviceToken) {
        // The cast makes the ternary's int result a long for addLongParam: isUpdate true gives 1,
        // false gives 0.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=download&ac=record&v=1.0.0")
                        .withLogin()
                        .addLongParam("game_id", gameId)
                        .addLongParam("is_update", (long) (isUpdate ? 1 : 0))
                        .addParam("device_token", deviceToken)
                        .build(),
                ExpReward.class
        );
    }

    @Override
    public Observable<RoleGiftData> giveGift(boolean isOwn, int amount, int roleId, int giftId, int giftNum, String comment) {
        // Every count and id is widened to long. isOwn becomes 1L or 0L and is added last, after
        // the free-text comment string.
        return requestClass(new HttpRequestBuilder()
                        .addQuery("m=game_info&op=role&ac=give_gift&v=1.0.0")
                        .withLogin()
                        .addLongParam("amount", amount)
                        .addLongParam("role_id", roleId)
                        .addLongParam("gift_id", giftId)
                        .addLongParam("gift_num", giftNum)
                        .addParam("comment", comment)
                        .addLongParam("is_own", isOwn ? 1L : 0L)
                        .build(),
                RoleGiftData.class
        );
    }

    @Override
    public Observable<GameVoteResponse> fetchPollInfo(int gameId, int pollId) {
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .addQuery("m=game_poll&op=index&ac=get_poll_info&v=1.0.0")
                .withLogin();
        // 有投票 id 时按投票查询，否则按游戏查询
        if (pollId > 0) {
            builder.addLongParam("poll_id", pollId);
        } else {
            // For example, pollId 0 and gameId 5 sends only game_id=5; whenever pollId is above 0,
            // gameId is not sent at all.
            builder.addLongParam("game_id", gameId);
        }
        return requestClass(builder.build(), GameVoteResponse.class);
    }
}
