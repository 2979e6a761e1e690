/*
 * Declares the game feature's asynchronous operations as one interface, each returning an RxJava
 * Observable that emits a typed model, a PagedList page or a plain String. Several methods use the
 * models declared beside it: fetchLiteDetail with a chapter uuid emits a PaymentInfo,
 * fetchRankData emits a RankResult, fetchGuardInfo takes a DownloadPlan, and the download calls
 * pass DownloadResource lists, the element type DownloadPlan matches by md5. Ids are mostly ints,
 * but some calls take them as Strings, so callers must format them to match each signature.
 */
package com.belvivia.shanyi.feature.game;

import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.belvivia.shanyi.download.manager.callback.GiftTaskListener;
import com.belvivia.shanyi.download.manager.callback.PackTaskListener;
import com.belvivia.shanyi.download.manager.callback.ResourceDownloadListener;
import com.belvivia.shanyi.download.manager.event.DownloadItemList;
import com.belvivia.shanyi.download.manager.event.PlayerVersion;
import com.belvivia.shanyi.download.manager.event.PlayerVersionResponse;
import com.belvivia.shanyi.download.manager.event.ResourceInfo;
import com.belvivia.shanyi.download.manager.event.ResourceResponse;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.TimeIdApi;
import com.belvivia.shanyi.feature.app.item.reward.RewardBonus;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.item.DownloadResource;
import com.belvivia.shanyi.feature.download.item.DownloadResource2;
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
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.feature.user.newbie.coupon.GameCouponList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Because GameService extends TimeIdApi, any implementer must also provide TimeIdApi's methods,
 * and callers can reach them through a GameService reference.
 */
public interface GameService extends TimeIdApi {

    /**
     * Only gameId is passed here, with no page number, yet the polls still come wrapped in a
     * PagedList.
     */
    Observable<PagedList<GamePoll>> fetchGamePolls(int gameId);

    /**
     * The caller supplies a ResourceDownloadListener as well as subscribing to the returned
     * Observable, so the call has two routes back to the caller: the listener and the String the
     * Observable emits.
     */
    Observable<String> uploadImage(ResourceDownloadListener listener);

    /**
     * Besides the game id, this takes a chapter uuid and an md5 string, and it emits a
     * PlayerVersionResponse rather than a plain value.
     */
    Observable<PlayerVersionResponse> fetchGameScore(int gameId, String chapterUuid, String md5);

    /**
     * Game ids go in as one String here, unlike the int gameId used elsewhere, and the reply is a
     * raw Map, so callers must cast its keys and values themselves.
     */
    Observable<Map> fetchGameConfig(String gameIds);

    Observable<RewardBonus> fetchRewardList(int commentId);

    Observable<PagedList<Game>> fetchGamesByRank(int page, int channelId, int moduleId, int moduleType);

    Observable<GameCouponList<Game>> fetchGameSubscriptions(int page);

    Observable<ChapterListData> fetchLiteChapters(int qdId, int type, int page);

    /**
     * The whole Gift list is sent in one call; a GiftTaskListener is passed alongside the String
     * result.
     */
    Observable<String> payForGifts(List<Gift> gifts, GiftTaskListener listener);

    Observable<PagedList<LiteGame>> fetchLiteGamesPage(int sex, int page);

    /**
     * This takes DownloadResource2 items, a different type from the DownloadResource lists
     * DownloadPlan compares, together with a PackTaskListener.
     */
    Observable<String> submitDownloadOrder(List<DownloadResource2> items, PackTaskListener listener);

    Observable<RoleListData> fetchRoleList(int gameId, int roleId);

    Observable<PagedList<Game>> fetchGamesByTag(int page, int listType, int uid, int madeFrom);

    Observable<PagedList<LiteGame>> fetchLiteGamesByKeyword(String keyword, int page);

    Observable<String> fetchDownloadUrl(int gameId, int uid, DownloadRecord record);

    Observable<PagedList<Comment>> fetchCommentsByGame(int gameId, int page);

    Observable<String> fetchTitle();

    /**
     * A DownloadPlan has fetchList, removeList and a non-zero needSize only after compareLists or
     * calculateSize has run on it, so a fresh plan passed here still has null lists and needSize
     * 0.
     */
    Observable<String> fetchGuardInfo(int gameId, DownloadPlan plan);

    Observable<String> fetchLevelCover(int gameId);

    Observable<ExpReward> fetchLevelByName(String nickname);

    Observable<SearchResult> fetchSearchResult();

    Observable<String> fetchRecommendText(int gameId, boolean adding);

    Observable<PagedList<Tag>> fetchTagGames(int page);

    /**
     * The listener type comes from the FileDownloader library, so progress callbacks follow that
     * library's listener contract.
     */
    Observable<String> uploadFile(PlayerVersion version, FileDownloadSampleListener downloader);

    Observable<ContributionModel> fetchContribution(int gameId, String rankType, int page);

    Observable<GameDetail> fetchRankStatus(int gameId);

    Observable<String> deleteComment(int commentId);

    /**
     * ids is a raw List, so the compiler does not check what its elements are; callers must pass
     * whatever element type the implementation expects.
     */
    Observable<String> deleteDownloadItems(List ids);

    Observable<CommentDetailResponse> fetchCommentDetail(int cid, int id, int page);

    Observable<List<Tag>> fetchTags();

    Observable<List<SearchSuggest>> fetchSearchSuggest(String text);

    Observable<CommentListData> fetchCommentList(int gameId, int listType, int page);

    Observable<DownloadItemList> fetchRoleRank();

    Observable<List<DownloadRecord>> fetchAllDownloadItems();

    Observable<String> fetchSignature(String gameId, int linkFrom);

    Observable<String> reportInstall();

    Observable<PagedList<Game>> fetchGamesByOrder(int page, int madeFrom);

    Observable<String> fetchCover(int gameId, int source);

    Observable<PagedList<ChaseItem>> fetchChaseList();

    /**
     * linkId is the only id in this interface typed as long, so callers must not narrow it to an
     * int.
     */
    Observable<String> fetchCounter(int gameId, int pid, long linkId);

    Observable<String> submitComment(int gameId, String uuid, int commentId, String text);

    Observable<DownloadRecord> fetchDownloadItem(int gameId);

    Observable<GameLogResult> fetchGameLog(int tid);

    Observable<String> fetchNickname(int tid);

    Observable<String> submitDownloadList(List<DownloadResource2> records);

    /**
     * The two booleans sit next to each other, so swapping flag and uncheck still compiles; keep
     * their order when calling.
     */
    Observable<List<DownloadRecord>> fetchDownloadsByFlag(int gameId, boolean flag, boolean uncheck);

    Observable<PagedList<Game>> fetchGamesWithPaging(String origin, int status, int sort, int page);

    Observable<PagedList<LiteCategory>> fetchCategories();

    Observable<RankResult> fetchRankData(int rankId);

    Observable<String> fetchAuthorName(int gameId);

    Observable<List<String>> fetchStrings(String source, int linkFrom);

    Observable<GuardRankBoard> fetchGuardDetail(int roleId);

    Observable<VoteResult> votePollOption(int optionId, int ballotType, int ballotNum);

    /**
     * These pages hold DownloadResource, the type DownloadPlan.compareLists walks in one merge
     * pass. That pass needs both lists ordered by md5 ignoring case, and this signature does not
     * guarantee any order.
     */
    Observable<PagedList<DownloadResource>> fetchDownloadPage(int id, String key);

    Observable<SearchResult> searchGames(String keyword, int page, int source, int madeFrom);

    Observable<Comment> postComment(int gameId, String content, int type, List<String> imageUrls);

    Observable<List<DownloadRecord>> fetchDownloadsByGame(int gameId);

    Observable<List<DownloadRecord>> fetchAllDownloads();

    Observable<PagedList<LiteGame>> fetchLiteGameList(int page, int uid);

    Observable<String> fetchStatus(String couponId, int type);

    Observable<String> fetchGameIntro(int gameId);

    Observable<GameDetailInfo> fetchGameDetailExt(int gameId, boolean useLocal, boolean refresh);

    /**
     * ResourceInfo is the same type DownloadPlan.setRemoteList takes, and setRemoteList copies its
     * getSize into totalSize.
     */
    Observable<String> submitGameInfo(Game game, ResourceInfo info);

    Observable<List<DownloadRecord>> fetchDownloadsByOwner(int id, boolean update);

    Observable<ExpReward> fetchUserLevelInfo(int duration, int gameId);

    Observable<GuardRankResponse> fetchGuardDetails(int roleId, String activity);

    Observable<PagedList<Game>> fetchGamesByFilter(String tags, int status, int sort, int page, int newbie);

    Observable<Long> addSearchHistory(String keyword);

    Observable<String> fetchDownloadsForRole(int uid, List<DownloadResource> data);

    Observable<String> fetchDescription(String gameIds, String deviceToken);

    Observable<PagedList<Game>> fetchGamesByCatalog(int catalog, int page);

    Observable<PagedList<LiteGame>> fetchLiteGamesByCategory(int categoryId, int orderId, int page);

    /**
     * When used with DownloadPlan, a list from here must be sorted by md5 ignoring case before it
     * goes into compareLists, or matching entries may end up in both removeList and fetchList.
     */
    Observable<List<DownloadResource>> fetchDownloadsList(int id);

    Observable<String> deleteCollection(String gameIds);

    Observable<PagedList<DownloadResource>> fetchDownloadSize(int id);

    Observable<GameAllTagsData> fetchTagGameList(boolean adding);

    Observable<PagedList<Game>> fetchGameDetail(int page);

    Observable<RoleGiftData> fetchGiftDetail();

    Observable<RoleGiftData> fetchMyGifts();

    /**
     * The result is typed Object, so callers must check and cast what is emitted.
     */
    Observable<Object> fetchPayload(int pid);

    Observable<List<PlayerUpdateInfo>> fetchPlayerDownloads();

    Observable<ResourceResponse> fetchScoreInfo(int gameId);

    /**
     * This overloads fetchLiteDetail(int): Java picks the version by the number of arguments, so
     * adding the chapter uuid, even as null, gives a PaymentInfo instead of a String.
     */
    Observable<PaymentInfo> fetchLiteDetail(int gameId, String chapterUuid);

    Observable<PagedList<Comment>> fetchCommentPage(int page, int uid);

    Observable<PagedList<Game>> fetchMobileGamesByTags(String tagIds, int sort, int page);

    Observable<List<SearchHotWord>> fetchSearchHints(boolean gameMode);

    Observable<List<String>> fetchTagNames(String key);

    Observable<PagedList<Game>> fetchGamesByTagFilter(int page, String query, boolean byRole);

    Observable<RewardBonus> fetchBannerItem(int id);

    Observable<String> clearSearchHistory();

    Observable<String> updateDownloadState(int gameId, int state, long size);

    Observable<String> fetchFlag(String qdIds);

    /**
     * This overload, with no chapter uuid, emits a plain String, not a PaymentInfo.
     */
    Observable<String> fetchLiteDetail(int qdId);

    Observable<PagedList<Game>> fetchGamesByCategory(int page, int uid, int madeFrom);

    Observable<List<DownloadRecord>> fetchDownloadItems();

    Observable<PagedList<LiteGame>> fetchCollectedLiteGames(int page, int uid, int position);

    Observable<PagedList<LiteGame>> fetchLiteGameByTag(int page);

    Observable<RewardBonus> fetchRewardInfo(int tid, boolean instant);

    /**
     * The qdId here is an int, while fetchUserLevel below takes qdId as a String.
     */
    Observable<ExpReward> fetchUserLevelById(int minute, int qdId);

    Observable<ExpReward> fetchUserLevel(String qdId, int type);

    Observable<ResourceResponse> fetchScoreByRole(int gameId, String data);

    Observable<CommentAuthorInfo> fetchCommentState(int cid, boolean mode);

    Observable<String> fetchGameCount(int replyId);

    Observable<CommentReply> postReply(boolean replyToComment, int id, String content);

    Observable<LiteGame> fetchLiteGame(int qdId, boolean withSource);

    /**
     * Both this and fetchDescription take a deviceToken String; isUpdate is the only flag telling
     * this call apart.
     */
    Observable<ExpReward> recordDownload(int gameId, boolean isUpdate, String deviceToken);

    /**
     * Five of the six arguments are ints, so a swapped amount, roleId, giftId or giftNum still
     * compiles; keep the declared order.
     */
    Observable<RoleGiftData> giveGift(boolean isOwn, int amount, int roleId, int giftId, int giftNum, String comment);

    Observable<GameVoteResponse> fetchPollInfo(int gameId, int pollId);
}
