package com.belvivia.shanyi.feature.circle;

import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.TimeIdApi;
import com.belvivia.shanyi.feature.circle.plaza.BannerResponse;
import com.belvivia.shanyi.feature.circle.rank.item.CircleRankItem;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicComment;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply;
import com.belvivia.shanyi.feature.circle.topic.comment.detail.TopicCommentDetailData;
import com.belvivia.shanyi.feature.circle.topic.detail.CommentPostResult;
import com.belvivia.shanyi.feature.circle.topic.detail.TopicDetailResult;
import com.belvivia.shanyi.feature.user.level.ExpReward;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Circle, topic, comment and tag-history operations, each returning an x with the result. Most
 * implementations send a server request built with withLogin(). recordTopicShare,
 * recordCircleShare and getMoreRecommendedCircles use withUserAuth(false) instead. getTagHistory,
 * saveTagHistory and deleteTagHistory work on the local tag_used_history table. deleteTopicRecord,
 * saveTopicRecord and getTopicMap run local topic-record tasks. None of these six sends a request. Int
 * IDs are sent as long parameters and String IDs as given. Optional arguments are left out of the
 * request when zero or empty, as noted per method.
 */
public interface CircleService extends TimeIdApi {

    /**
     * 点赞评论接口
     *
     * @param commentId 评论ID
     */
    Observable<String> praiseComment(int commentId);

    /**
     * 删除帖子接口
     *
     * @param topicId 帖子ID
     */
    Observable<String> removeTopic(String topicId);

    /**
     * 圈子列表
     *
     * @param page 页码
     */
    Observable<PagedList<Circle>> getCircleList(int page);

    /**
     * 删除收藏的帖子
     *
     * @param topicId 帖子ID,例如：1,2,3,多个用逗号隔开
     */
    Observable<String> removeFavoriteTopic(String topicId);

    /**
     * 帖子点赞
     *
     * @param topicId 帖子ID
     */
    Observable<String> praiseTopic(int topicId);

    /**
     * 帖子详细
     *
     * @param topicId  帖子ID
     * @param viewType 查看类型
     */
    Observable<TopicDetailResult> getTopicDetails(int topicId, int viewType);

    /**
     * 编辑圈子信息
     *
     * @param circleId 圈子ID
     */
    Observable<Circle> editCircleInfo(String circleId);

    /**
     * 搜索圈子
     */
    Observable<PagedList<Circle>> searchCircles(String keyword, int page);

    /**
     * 获取评论接口
     *
     * @param topicId   帖子ID
     * @param sort      排序
     * @param page      页面
     * @param commentId 评论ID，大于0时查看该评论的更多评论
     */
    Observable<PagedList<TopicComment>> getTopicComments(int topicId, int sort, int page, int commentId);

    /**
     * 设置圈子管理接口
     *
     * @param circleId 圈子ID
     * @param type     修改类型
     * @param host     圈主
     * @param helper   协助管理者
     */
    Observable<Object> setCircleManager(String circleId, int type, String host, String helper);

    /**
     * 评论帖子
     *
     * @param topicId 帖子ID
     * @param content 评论内容
     * @param images  图片列表
     */
    Observable<CommentPostResult> addTopicComment(int topicId, String content, List<String> images);

    /**
     * 添加帖子
     *
     * @param circleId 圈子ID，为空时不传
     * @param title    标题
     * @param content  帖子内容
     * @param images   图片列表
     */
    Observable<Topic> addTopic(String circleId, String title, String content, List<String> images);

    /**
     * 获取用户帖子
     *
     * @param page 页码
     * @param uid  用户ID，当前用户时不传
     */
    Observable<PagedList<Topic>> getUserTopics(int page, int uid);

    /**
     * 获取推荐圈子接口
     */
    Observable<PagedList<Circle>> getRecommendedCircles();

    /**
     * 举报帖子
     *
     * @param topicId  帖子Id
     * @param reportId 举报原因id
     * @param content  举报详细原因，仅在 reportId 为 3 时提交
     */
    Observable<String> reportTopic(int topicId, String reportId, String content);

    /**
     * 评论详情接口
     *
     * @param commentId 评论ID
     */
    Observable<TopicComment> getCommentDetails(String commentId);

    /**
     * 回复点赞接口
     *
     * @param replyId 回复ID
     */
    Observable<Object> praiseReply(int replyId);

    /**
     * 新的圈子标签联想搜索接口
     *
     * @param keyword 关键字
     */
    Observable<List<CircleTag>> getCircleTagAssociations(String keyword);

    /**
     * 置顶里面的移出圈子接口
     *
     * @param topicId  帖子ID
     * @param circleId 圈子ID
     */
    Observable<Object> removeCircleFromTopic(String topicId, String circleId);

    /**
     * 取消置顶接口
     *
     * @param topicId  帖子ID
     * @param circleId 圈子ID
     */
    Observable<Object> unsetTopInCircle(String topicId, String circleId);

    /**
     * 获取本地圈子标签使用记录
     */
    Observable<List<CircleTag>> getTagHistory();

    /**
     * 置顶接口
     *
     * @param topicId  帖子ID
     * @param circleId 圈子ID
     */
    Observable<Object> setTopInCircle(String topicId, String circleId);

    /**
     * 更新本地圈子标签使用记录
     */
    Observable<Long> saveTagHistory(ArrayList<CircleTag> list);

    /**
     * Runs a TopicRecordDeleteTask built from topicId and emits that task's String result. Nothing is
     * sent to the server.
     */
    Observable<String> deleteTopicRecord(String topicId);

    /**
     * 获取圈子下的帖子
     *
     * @param circleId 圈子ID
     * @param type     帖子类型
     * @param page     页码
     */
    Observable<PagedList<Topic>> getCircleTopics(int circleId, int type, int page);

    /**
     * 帖子列表（type 1）
     *
     * @param page 页码
     */
    Observable<CircleHomeResult> getLatestTopics(int page);

    /**
     * 我的圈子
     */
    Observable<PagedList<Circle>> getMyCircles();

    /**
     * 添加圈子
     *
     * @param keyword 圈子关键字
     */
    Observable<CircleTag> addCircle(String keyword);

    /**
     * 回复帖子
     *
     * @param commentId 评论ID
     * @param replyId   回复ID
     * @param content   评论内容
     * @param topicId   帖子ID，大于0时才提交
     */
    Observable<TopicCommentReply> addTopicReply(int commentId, int replyId, String content, int topicId);

    /**
     * Stores the topic only through a TopicRecordSaveTask. The server-side share count is recorded
     * separately with recordTopicShare.
     */
    Observable<String> saveTopicRecord(Topic topic);

    /**
     * 用户加入的圈子
     *
     * @param page 页码
     * @param uid  用户ID，为0时不传
     */
    Observable<PagedList<Circle>> getUserCircles(int page, int uid);

    /**
     * 搜索帖子
     */
    Observable<PagedList<Topic>> searchTopics(String keyword, int page);

    /**
     * 记录帖子分享
     *
     * @param id 帖子id
     */
    Observable<Object> recordTopicShare(int id);

    /**
     * 圈子人气榜
     *
     * @param page 页码
     */
    Observable<PagedList<CircleRankItem>> getCircleRankList(int page);

    /**
     * 推荐圈子标签列表
     */
    Observable<PagedList<CircleTag>> getRecommendedCircleTags();

    /**
     * 设置圈子信息
     *
     * @param circleId 圈子id
     * @param about    圈子简述，为空时不传
     * @param cover    圈子封面
     */
    Observable<Object> setCircleInfo(String circleId, String about, String cover, boolean open);

    /**
     * 记录圈子分享
     *
     * @param circleId 圈子ID
     */
    Observable<Object> recordCircleShare(String circleId);

    /**
     * 收藏的帖子
     *
     * @param page 页码
     * @param uid  用户ID
     */
    Observable<PagedList<Topic>> getFavoriteTopics(int page, int uid);

    /**
     * 我管理的圈子
     *
     * @param page 页码
     */
    Observable<PagedList<Circle>> getManagedCircles(int page);

    /**
     * 帖子列表（type 2）
     *
     * @param page 页码
     */
    Observable<CircleHomeResult> getFeaturedTopics(int page);

    /**
     * 评论下面的更多回复
     *
     * @param commentId 评论ID
     * @param page      页数
     * @param replyId   回复ID，为空或0时不传
     */
    Observable<TopicCommentDetailData> getMoreReplies(String commentId, int page, String replyId);

    /**
     * 删除本地圈子标签使用记录
     *
     * @param tagId 圈子标签ID
     * @param all   是否全部删除
     */
    Observable<String> deleteTagHistory(String tagId, boolean all);

    /**
     * 帖子详细删除评论或者回复
     *
     * @param id   评论ID
     * @param type 删除类型
     */
    Observable<String> deleteComment(String id, int type);

    /**
     * 关注圈子
     *
     * @param circleId 圈子Id
     */
    Observable<ExpReward> followCircle(String circleId);

    /**
     * 取消关注圈子
     *
     * @param circleId 圈子Id
     */
    Observable<String> unfollowCircle(int circleId);

    /**
     * 帖子申诉
     *
     * @param topicId 帖子Id
     * @param content 申诉内容
     */
    Observable<Object> appealTopic(int topicId, String content);

    /**
     * 更多推荐圈子
     */
    Observable<BannerResponse> getMoreRecommendedCircles();

    /**
     * 添加帖子收藏
     *
     * @param topicId 帖子ID
     */
    Observable<String> addFavoriteTopic(int topicId);

    /**
     * 圈子信息
     *
     * @param circleId 圈子id
     */
    Observable<Circle> getCircleInfo(int circleId);

    /**
     * 读取帖子记录
     */
    Observable<LinkedHashMap> getTopicMap(int circleId);


}
