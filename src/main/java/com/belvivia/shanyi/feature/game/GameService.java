package com.belvivia.shanyi.feature.game;

import com.liulishuo.filedownloader.q_2;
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

import h.a.x;

import java.util.List;
import java.util.Map;

/**
 * Every call returns its result wrapped in x. Many methods take several ints or booleans of one
 * type in a row, so swapped arguments still compile and only the parameter names show the order.
 */
public interface GameService extends TimeIdApi {

    x<PagedList<GamePoll>> fetchChapterRewards(int id);

    x<String> uploadImage(ResourceDownloadListener listener);

    x<ResourceResponse> fetchGameScore(int orderNo, String replyId, String replyUuid);

    x<Map> fetchGameConfig(String version);

    x<RewardBonus> fetchRewardList(int id);

    /**
     * Four ints in the order gameId, type, roleId, page. Passing page where roleId belongs
     * compiles without a warning.
     */
    x<PagedList<Game>> fetchGamesByRank(int gameId, int type, int roleId, int page);

    x<PagedList<Comment>> fetchComments(int id, int page);

    x<GameCouponList<Game>> fetchGameSubscriptions(int currentPage);

    x<ChapterListData> fetchLiteChapters(int startIndex, int count, int currentIndex);

    x<String> payForGifts(List<Gift> gifts, GiftTaskListener listener);

    x<PagedList<LiteGame>> fetchLiteGamesPage(int page, int size);

    x<String> submitDownloadOrder(List<DownloadResource2> lists, PackTaskListener listener);

    x<PagedList<LiteGame>> fetchLiteGamesBatch(int categoryId, int sort, int page);

    x<RoleListData> fetchRoleList(int id, int type);

    x<PagedList<Game>> fetchGamesByTag(int page, int type, int order, int rank);

    x<PagedList<LiteGame>> fetchLiteGamesByKeyword(String keyword, int page);

    x<String> fetchDownloadUrl(int id, int type, DownloadRecord record);

    x<CommentReply> fetchCommentReply(boolean flag, int id, String value);

    x<List<String>> fetchStrings(String value);

    x<PagedList<Comment>> fetchCommentsByGame(int id, int page);

    x<String> fetchGameNotice(int noticeId);

    x<String> fetchTitle();

    x<String> fetchGuardInfo(int id, DownloadPlan plan);

    x<PaymentInfo> fetchPaymentInfo(int id, String value);

    x<String> fetchLevelCover(int id);

    x<ExpReward> fetchUserLevelByName(String name, int id);

    x<PlayerVersionResponse> fetchPlayerVersion(int id);

    /**
     * Overload of fetchPlayerVersion(int). A call with only an id goes to the other one.
     */
    x<PlayerVersionResponse> fetchPlayerVersion(int id, String value);

    x<ExpReward> fetchLevelByName(String name);

    x<RoleGiftData> fetchGiftList();

    x<SearchResult> fetchSearchResult();

    x<String> fetchRecommendText(int id, boolean flag);

    x<PagedList<Game>> fetchTagGames(int tag);

    x<PagedList<Game>> fetchGamesByKeyword(String keyword, int page, int size);

    x<String> uploadFile(PlayerVersion version, q_2 listener);

    x<ContributionModel> fetchContribution(int id, String value, int page);

    x<GameRankStatus> fetchRankStatus(int id);

    x<List<SearchHotWord>> fetchHotWords(boolean flag);

    x<String> fetchMessage(int id);

    /**
     * The list is raw, so the compiler does not check its element type.
     */
    x<String> deleteDownloadItems(List items);

    /**
     * The three ints are purely positional. Callers must match the implementation's order.
     */
    x<CommentDetailResponse> fetchCommentDetail(int first, int second, int third);

    x<List<Tag>> fetchTags();

    x<List<SearchSuggest>> fetchSearchSuggest(String content);

    x<CommentListData> fetchCommentList(int curIndex, int state, int page);

    x<DownloadItemList> fetchRoleRank();

    x<List<DownloadRecord>> fetchAllDownloadItems();

    /**
     * Overload of fetchTagGames(int). A call with a single int goes to that one, not here.
     */
    x<PagedList<Game>> fetchTagGames(int page, String tag, boolean canFetch);

    x<PagedList<LiteGame>> fetchLiteGames(int page);

    x<PagedList<Game>> fetchGamesByCondition(int first, int second, int third);

    x<Object> fetchData(int id);

    x<String> fetchSignature(String value, int id);

    x<List<PlayerUpdateInfo>> fetchPlayerUpdates();

    x<PagedList<Game>> fetchGamesByOrder(int page, int type);

    x<String> fetchCover(int first, int second);

    x<PagedList<ChaseItem>> fetchChaseList();

    /**
     * The third parameter is a long, so an int argument widens silently.
     */
    x<String> fetchCounter(int first, int second, long value);

    x<ExpReward> fetchUserLevel(int levelId, int id);

    x<RewardBonus> fetchRewardDetail(int id);

    x<String> fetchSearchKey(String value);

    x<String> submitComment(int roleId, String content, int renown, String extra);

    x<DownloadRecord> fetchDownloadItem(int id);

    x<GameLogResult> fetchGameLog(int id);

    x<String> fetchNickname(int id);

    x<String> submitDownloadList(List<DownloadResource2> lists);

    x<List<DownloadRecord>> fetchDownloadsByFlag(int owner, boolean isFilter, boolean isSave);

    x<PagedList<Game>> fetchGamesWithPaging(String search, int first, int second, int third);

    x<PagedList<LiteCategory>> fetchCategories();

    x<RankResult> fetchRankData(int id);

    x<List<DownloadRecord>> fetchDownloadedItems();

    x<String> fetchAuthorName(int id);

    /**
     * Same shape as fetchCounter: two ints and then a long.
     */
    x<String> fetchPlayCount(int first, int second, long value);

    /**
     * Overload of fetchStrings(String). Adding the id picks this one.
     */
    x<List<String>> fetchStrings(String value, int id);

    x<GuardRankBoard> fetchGuardDetail(int id);

    x<VoteResult> fetchVoteRecord(int first, int second, int third);

    x<PagedList<Tag>> fetchTagPage(int page);

    x<PagedList<DownloadResource>> fetchDownloadPage(int id, String value);

    x<SearchResult> searchGames(String keyword, int searchType, int page, int size);

    x<Comment> postComment(int id, String content, int type, List<String> images);

    x<List<DownloadRecord>> fetchDownloadsByGame(int id);

    x<List<DownloadRecord>> fetchAllDownloads();

    x<PagedList<LiteGame>> fetchLiteGameList(int currentPage, int pageSize);

    x<String> fetchPayload();

    x<String> fetchStatus(String code, int id);

    x<String> fetchGameIntro(int id);

    /**
     * Two booleans in a row. Swapping them compiles.
     */
    x<GameDetailInfo> fetchGameDetailExt(int id, boolean first, boolean second);

    x<String> submitGameInfo(Game game, ResourceInfo info);

    x<RoleGiftData> fetchGiftData();

    x<List<DownloadRecord>> fetchDownloadsByOwner(int owner, boolean filter);

    x<RewardBonus> fetchRewardState(int id, boolean flag);

    x<ExpReward> fetchUserLevelInfo(int first, int second);

    /**
     * roleId is a String here, while fetchGamesByRank takes roleId as an int.
     */
    x<GuardRankResponse> fetchGuardDetails(int id, String roleId);

    x<CommentAuthorInfo> fetchCommentAuthor(int id, boolean flag);

    /**
     * catalog is followed by four ints whose meaning is set only by position.
     */
    x<PagedList<Game>> fetchGamesByFilter(String catalog, int first, int second, int third, int fourth);

    x<Long> fetchUserId(String value);

    x<String> fetchDownloadsForRole(int id, List<DownloadResource> resources);

    x<LiteGame> fetchLiteGameDetail(int id, boolean flag);

    x<ExpReward> fetchUserLevelDetail(int id, boolean flag, String value);

    x<String> fetchDescription(String first, String second);

    /**
     * A flag, four positional ints and a string. Only the order tells the ints apart.
     */
    x<RoleGiftData> fetchRoleGifts(boolean flag, int first, int second, int third, int fourth, String value);

    x<PagedList<Game>> fetchGamesByCatalog(int page, int type);

    x<GameVoteResponse> fetchVoteInfo(int first, int second);

    x<PagedList<LiteGame>> fetchLiteGamesByCategory(int categoryId, int sort, int page);

    x<List<DownloadResource>> fetchDownloadsList(int id);

    x<String> fetchSessionKey(String value);

    x<String> fetchEntry(int id);

    x<PagedList<DownloadResource>> fetchDownloadSize(int id);

    x<GameAllTagsData> fetchTagGameList(boolean flag);
}
