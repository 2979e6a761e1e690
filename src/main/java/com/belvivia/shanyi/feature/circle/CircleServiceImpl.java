/*
 * Builds every remote call as an HttpRequestBuilder chain: a fixed query string naming module, op,
 * action and version, then an auth setting, then parameters. The built request goes to
 * BaseRepository's requestClass, which maps the reply to one class, or to requestParameterized,
 * which maps it to a container class with an element class. Methods with optional parameters hold
 * the builder in a local variable so a guard can decide what to append. Tag history lives in the
 * local tag_used_history table behind AppServices.getDatabaseManager(), and saveTagHistory reads
 * it through getTagHistory before deleting and inserting rows in execute blocks. Topic records go
 * through local task objects wrapped by Observable.create with io and main-thread schedulers.
 */
package com.belvivia.shanyi.feature.circle;

import android.content.ContentValues;

import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.BaseRepository;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.plaza.BannerResponse;
import com.belvivia.shanyi.feature.circle.rank.item.CircleRankItem;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicComment;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply;
import com.belvivia.shanyi.feature.circle.topic.comment.detail.TopicCommentDetailData;
import com.belvivia.shanyi.feature.circle.topic.detail.CommentPostResult;
import com.belvivia.shanyi.feature.circle.topic.detail.TopicDetailResult;
import com.belvivia.shanyi.feature.circle.topic.record.TopicRecordDeleteTask;
import com.belvivia.shanyi.feature.circle.topic.record.TopicRecordLoadTask;
import com.belvivia.shanyi.feature.circle.topic.record.TopicRecordSaveTask;
import com.belvivia.shanyi.feature.search.history.CircleTagMapper;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.network.HttpRequestBuilder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 圈子相关接口
 */
public class CircleServiceImpl extends BaseRepository implements CircleService {

    /**
     * 点赞评论
     *
     * @param commentId 评论ID
     */
    @Override
    public Observable<String> praiseComment(int commentId) {
        // The int commentId is widened to long by addLongParam, and requestClass maps the reply
        // body to String.class.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=praise_comment&v=1.0.0")
                .withLogin()
                .addLongParam("comment_id", commentId)
                .build(), String.class);
    }

    /**
     * 删除帖子
     *
     * @param topicId 帖子ID
     */
    @Override
    public Observable<String> removeTopic(String topicId) {
        // topicId is a String here and goes out unchanged through addParam, unlike praiseTopic's
        // int ID.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=remove_topic&v=1.0.0")
                .withLogin()
                .addParam("topic_id", topicId)
                .build(), String.class);
    }

    /**
     * 圈子列表
     *
     * @param page 页码
     */
    @Override
    public Observable<PagedList<Circle>> getCircleList(int page) {
        // requestParameterized receives the raw PagedList class plus Circle as its element class,
        // because erasure gives PagedList<Circle> no class literal of its own.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=circle_list&v=1.0.0")
                .withLogin()
                .setPage(page)
                .build(), PagedList.class, Circle.class);

    }

    /**
     * 删除收藏的帖子
     *
     * @param topicId 帖子ID,例如：1,2,3,多个用逗号隔开
     */
    @Override
    public Observable<String> removeFavoriteTopic(String topicId) {
        // The whole comma-separated string, for example "1,2,3", is sent as one topic_ids value,
        // so several favorites go in a single request.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=remove_fav_topic&v=1.0.0")
                .withLogin()
                .addParam("topic_ids", topicId)
                .build(), String.class);
    }

    /**
     * 帖子点赞
     *
     * @param topicId 帖子ID
     */
    @Override
    public Observable<String> praiseTopic(int topicId) {
        // Topic likes use the praise action; comment and reply likes use praise_comment and
        // praise_reply.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=praise&v=1.0.0")
                .withLogin()
                .addLongParam("topic_id", topicId)
                .build(), String.class);
    }

    /**
     * 帖子详细
     *
     * @param topicId  帖子ID
     * @param viewType 查看类型
     */
    @Override
    public Observable<TopicDetailResult> getTopicDetails(int topicId, int viewType) {
        // view_type is added before topic_id, and both ints are widened to long.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=topic_details&v=1.0.0")
                .withLogin().addLongParam("view_type", viewType)
                .addLongParam("topic_id", topicId)
                .build(), TopicDetailResult.class);
    }

    /**
     * 编辑圈子信息
     *
     * @param circleId 圈子ID
     */
    @Override
    public Observable<Circle> editCircleInfo(String circleId) {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=edit_circle_info&v=1.0.0")
                .withLogin()
                .addParam("circle_id", circleId)
                .build(), Circle.class);
    }

    /**
     * 搜索圈子
     *
     * @param keyword 关键字
     * @param page    页码
     */
    @Override
    public Observable<PagedList<Circle>> searchCircles(String keyword, int page) {
        // Search sits under m=index&op=search rather than the m=qz module that the circle and
        // topic actions use; keyword is sent as given.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=index&op=search&ac=circle&v=1.0.0")
                .withLogin()
                .addParam("keyword", keyword)
                .setPage(page)
                .build(), PagedList.class, Circle.class);
    }

    /**
     * 获取评论
     *
     * @param topicId   帖子ID
     * @param sort      排序
     * @param page      页面
     * @param commentId 评论ID，大于0时查看该评论的更多评论
     */
    @Override
    public Observable<PagedList<TopicComment>> getTopicComments(int topicId, int sort, int page, int commentId) {
        // Kept in a local builder because comment_id is appended only after the check below.
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.addQuery("m=qz&op=topic&ac=comment_list&v=1.0.0")
                .withLogin().addLongParam("topic_id", topicId)
                .addLongParam("sort", sort)
                .setPage(page);
        // A positive commentId switches to the replies of that comment by adding type=1 and
        // comment_id. With commentId 0 or below, only topic_id, sort and the page setting are
        // sent; with 57, type=1 and comment_id=57 are sent as well.
        if (commentId > 0) builder.addLongParam("type", 1).addLongParam("comment_id", commentId);
        return requestParameterized(builder.build(), PagedList.class, TopicComment.class);

    }

    /**
     * 设置圈子管理
     *
     * @param circleId 圈子ID
     * @param type     修改类型
     * @param host     圈主
     * @param helper   协助管理者
     */
    @Override
    public Observable<Object> setCircleManager(String circleId, int type, String host, String helper) {
        // host and helper are added as given, with no empty check, unlike about in setCircleInfo.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=set_manager&v=1.0.0")
                .withLogin()
                .addParam("circle_id", circleId)
                .addLongParam("type", type)
                .addParam("helper", helper)
                .addParam("host", host)
                .build(), Object.class);
    }

    /**
     * 评论帖子
     *
     * @param topicId 帖子ID
     * @param content 评论内容
     * @param images  图片列表
     */
    @Override
    public Observable<CommentPostResult> addTopicComment(int topicId, String content, List<String> images) {
        HttpRequestBuilder request = new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=add_topic_comment&v=1.0.0")
                .withLogin()
                .addLongParam("topic_id", topicId)
                .addParam("content", content);
        // The picked images are local files: each goes up as file part image[i], the i of its <{i}> in content.
        for (int i = 0; images != null && i < images.size(); i++) request.addPair("image[" + i + "]", images.get(i));
        // When images is null or empty, the loop above adds no pairs and only text goes out; the
        // reply maps to CommentPostResult.
        return requestClass(request.build(), CommentPostResult.class);
    }

    /**
     * 获取用户帖子，当前用户时不传 uid
     */
    @Override
    public Observable<PagedList<Topic>> getUserTopics(int page, int uid) {
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=user_topic_list&v=1.0.0")
                .withLogin()
                .setPage(page);
        // isCurrentUserId decides here: for the signed-in user's own uid the parameter is left
        // out, and any other uid is sent as a long.
        if (!AccountManager.isCurrentUserId(uid)) builder.addLongParam("uid", uid);
        return requestParameterized(builder.build(), PagedList.class, Topic.class);
    }

    /**
     * 获取推荐圈子接口
     */
    @Override
    public Observable<PagedList<Circle>> getRecommendedCircles() {
        // This is the same recommend_temperature_circle query as getRecommendedCircleTags; only
        // the element class differs, Circle here and CircleTag there.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=recommend_temperature_circle&v=1.0.0")
                .withLogin()
                .build(), PagedList.class, Circle.class);

    }

    /**
     * 举报帖子
     *
     * @param topicId  帖子Id
     * @param reportId 举报原因id
     * @param content  举报详细原因
     */
    @Override
    public Observable<String> reportTopic(int topicId, String reportId, String content) {
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=report&v=1.0.0")
                .withLogin()
                .addLongParam("topic_id", topicId)
                .addParam("report_id", reportId);
        // Only reason "3" carries the free-text content, so for any other reportId the content is
        // dropped even when filled. Calling equals on the literal keeps this check from throwing
        // on a null reportId.
        if ("3".equals(reportId)) {
            builder.addParam("content", content);
        }
        return requestClass(builder.build(), String.class);
    }

    /**
     * 评论详情
     *
     * @param commentId 评论ID
     */
    @Override
    public Observable<TopicComment> getCommentDetails(String commentId) {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=comment_details&v=1.0.0")
                .withLogin()
                .addParam("comment_id", commentId)
                .build(), TopicComment.class);
    }

    /**
     * 回复点赞
     *
     * @param replyId 回复ID
     */
    @Override
    public Observable<Object> praiseReply(int replyId) {
        // Reply likes map to Object.class, so callers get no typed body.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=praise_reply&v=1.0.0")
                .withLogin()
                .addLongParam("reply_id", replyId)
                .build(), Object.class);
    }

    /**
     * 新的圈子标签联想搜索接口
     *
     * @param keyword 关键字
     */
    @Override
    public Observable<List<CircleTag>> getCircleTagAssociations(String keyword) {
        // List.class is the container here, so the association result is read as a plain list of
        // CircleTag, not a PagedList.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=index&op=search&ac=new_circle_association&v=1.0.0")
                .withLogin()
                .addParam("keyword", keyword)
                .build(), List.class, CircleTag.class);
    }

    /**
     * 置顶里面的移出圈子接口
     *
     * @param topicId  置顶帖子ID
     * @param circleId 圈子ID
     */
    @Override
    public Observable<Object> removeCircleFromTopic(String topicId, String circleId) {
        // Unlike setTopInCircle and unsetTopInCircle, this action sits under op=topic, and
        // circle_id is added before topic_id.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=remove_circle&v=1.0.0")
                .withLogin()
                .addParam("circle_id", circleId)
                .addParam("topic_id", topicId)
                .build(), Object.class);
    }

    /**
     * 发帖
     *
     * @param circleId 圈子ID，为空时不传
     * @param title    这是标题
     * @param content  帖子内容
     * @param images   图片列表
     */
    @Override
    public Observable<Topic> addTopic(String circleId, String title, String content, List<String> images) {
        // Content and title go first, then the image pairs, and the optional circle_id is appended
        // last.
        HttpRequestBuilder request = new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=add_topic&v=1.0.0")
                .withLogin()
                .addParam("content", content)
                .addParam("title", title);
        // The picked images are local files: each goes up as file part image[i], the i of its <{i}> in content.
        for (int i = 0; images != null && i < images.size(); i++) request.addPair("image[" + i + "]", images.get(i));
        // circle_id is skipped whenever StringUtils2.isEmpty reports the ID as empty.
        if (!StringUtils2.isEmpty(circleId)) request.addParam("circle_id", circleId);
        return requestClass(request.build(), Topic.class);
    }

    /**
     * 取消置顶帖子
     *
     * @param topicId  帖子Id
     * @param circleId 圈子id
     */
    @Override
    public Observable<Object> unsetTopInCircle(String topicId, String circleId) {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=unset_top_in_circle&v=1.0.0")
                .withLogin()
                .addParam("topic_id", topicId)
                .addParam("circle_id", circleId)
                .build(), Object.class);
    }

    /**
     * 获取本地圈子标签使用记录
     */
    @Override
    public Observable<List<CircleTag>> getTagHistory() {
        // Reads at most 11 history rows, newest first by descending _id, and maps each row to a
        // CircleTag with CircleTagMapper; saveTagHistory works only on the rows this query
        // returns.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ").append("tag_used_history").append(" ORDER BY ").append("_id")
                .append(" DESC ").append(" LIMIT ").append(" 11 ");
        return AppServices.getDatabaseManager().query(sb.toString(), new CircleTagMapper());
    }

    /**
     * 置顶一个帖子到圈子里
     *
     * @param topicId  置顶帖子ID
     * @param circleId 圈子ID
     */
    @Override
    public Observable<Object> setTopInCircle(String topicId, String circleId) {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=set_top_in_circle&v=1.0.0")
                .withLogin()
                .addParam("topic_id", topicId)
                .addParam("circle_id", circleId)
                .build(), Object.class);
    }


    /**
     * 合并本地圈子标签使用记录：删除与新标签重复的记录，
     * 总数超过10条时删除最早的记录，再写入新标签
     *
     * @param current 新使用的标签
     */
    @Override
    public Observable<Long> saveTagHistory(ArrayList<CircleTag> current) {
        // clone() makes a shallow copy of the caller's list, so later changes to current don't
        // alter which tags get written, though the CircleTag objects are shared. A null current
        // throws here before anything is read.
        final List<CircleTag> newTags = (List) current.clone();

        // The existing history, at most 11 rows with the newest first, is read first, and the
        // writes are chained on its result t, so each write below works from the history as it was
        // read.
        return getTagHistory().flatMap(t -> {
            if (StringUtils2.isEmptyList(t)) {
                AppServices.getDatabaseManager()
                        .execute(manager -> {
                            int count = 0;
                            for (CircleTag tag : newTags) {
                                ContentValues values = CircleTagMapper.toContentValues(tag);
                                long id = manager.getWritableDatabase().insert("tag_used_history", null, values);
                                // SQLiteDatabase.insert returns -1 rather than throwing when a row
                                // can't be written, so failures are counted and every tag still
                                // gets its attempt.
                                if (id == -1) {
                                    count++;
                                }

                            }
                            // A nonzero failure count becomes CodedException.withoutRetry with
                            // code -999 and the count in its message, so 2 failed rows give "2
                            // 条数据插入失败~"; 1L marks success.
                            if (count > 0)
                                throw CodedException.withoutRetry(-999, count + " 条数据插入失败~");
                            return 1L;
                        });
            }
            // This execute block is the Observable that flatMap returns: it removes duplicates,
            // trims the oldest rows, and then inserts the new tags.
            return AppServices
                    .getDatabaseManager()
                    .execute(helper -> {
                        // The loop walks a copy because calling t.remove while iterating t itself
                        // would end in a ConcurrentModificationException.
                        List<CircleTag> historyCopy = new ArrayList<>();
                        historyCopy.addAll(t);
                        for (CircleTag tag : historyCopy) {
                            // A match found by CircleTag.equals is dropped from t and its rows are
                            // deleted by tag_id, so a reused tag is written again below instead of
                            // being stored twice.
                            if (newTags.contains(tag)) {
                                t.remove(tag);
                                helper.getWritableDatabase().delete("tag_used_history",
                                        "tag_id=?", new String[]{tag.getId()});
                            }
                        }
                        // The table is capped at 10 rows after the merge, counting the old rows
                        // left plus the new tags. For example, 9 old rows and 3 new tags make 12,
                        // so 2 old rows are deleted.
                        int length = t.size() + newTags.size();
                        if (length > 10) {
                            int delete = length - 10;
                            // t is newest first, so its last index holds the oldest row, and
                            // deleting t[index - i] walks back from there: with 9 rows, t[8] goes
                            // and then t[7]. The index stays in range only while delete is at most
                            // t.size(), which holds when newTags has 10 tags or fewer.
                            int index = t.size() - 1;
                            for (int i = 0; i < delete; i++) {
                                // The delete matches on the tag_id string, so every row carrying
                                // that ID is removed.
                                String id = t.get(index - i).getId();
                                helper.getWritableDatabase().delete("tag_used_history",
                                        "tag_id=?", new String[]{id});
                            }
                        }
                        // New tags are inserted in newTags order only after duplicates and surplus
                        // old rows are gone, and failed inserts are counted as in the
                        // empty-history branch.
                        int count = 0;
                        for (CircleTag tag : newTags) {
                            ContentValues values = CircleTagMapper.toContentValues(tag);
                            long id = helper.getWritableDatabase().insert("tag_used_history", null, values);
                            if (id == -1) {
                                count++;
                            }

                        }
                        // Same failure rule as above: any insert that returns -1 makes the block
                        // throw code -999, and otherwise the block yields 1L.
                        if (count > 0)
                            throw CodedException.withoutRetry(-999, count + " 条数据插入失败~");
                        return 1L;
                    });
        });

    }

    /**
     * Observable.create runs TopicRecordDeleteTask on each subscription and nothing happens before
     * one. subscribeOn(Schedulers.io()) moves that work to the io pool, and
     * observeOn(AndroidSchedulers.mainThread()) delivers the String result on the Android main
     * thread.
     */
    @Override
    public Observable<String> deleteTopicRecord(String topicId) {
        // Local task only: topicId goes straight to TopicRecordDeleteTask.
        return Observable.create(new TopicRecordDeleteTask(topicId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取圈子下的帖子
     *
     * @param circleId 圈子ID
     * @param type     筛选类型
     * @param page     页码
     */
    @Override
    public Observable<PagedList<Topic>> getCircleTopics(int circleId, int type, int page) {
        // Unlike getLatestTopics, this returns a PagedList<Topic> with no circle lists alongside
        // it; type is sent before circle_id.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=topic_list&v=1.0.0")
                .withLogin()
                .addLongParam("type", type)
                .addLongParam("circle_id", circleId)
                .setPage(page)
                .build(), PagedList.class, Topic.class);
    }


    /**
     * 帖子列表（type 1）
     *
     * @param page 页码
     */
    @Override
    public Observable<CircleHomeResult> getLatestTopics(int page) {
        // type is fixed at 1 on the shared topic_list action, where getFeaturedTopics sends 2. The
        // reply maps whole to CircleHomeResult, so the topics arrive with the recommended and own
        // circle lists.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=topic_list&v=1.0.0")
                .withLogin()
                .addLongParam("type", 1L)
                .setPage(page)
                .build(), CircleHomeResult.class);
    }

    /**
     * 我的圈子
     */
    @Override
    public Observable<PagedList<Circle>> getMyCircles() {
        // No page is set here, unlike getCircleList and getManagedCircles.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=my_circle_list&v=1.0.0")
                .withLogin()
                .build(), PagedList.class, Circle.class);
    }

    /**
     * 添加圈子接口
     *
     * @param keyword 圈子关键字
     */
    @Override
    public Observable<CircleTag> addCircle(String keyword) {
        // The created item is mapped to CircleTag, not Circle.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=add_circle&v=1.0.0")
                .withLogin()
                .addParam("keyword", keyword)
                .build(), CircleTag.class);
    }

    /**
     * 回复评论
     *
     * @param commentId 评论ID
     * @param replyId   回复ID
     * @param content   评论内容
     * @param topicId   帖子ID，大于0时才提交
     */
    @Override
    public Observable<TopicCommentReply> addTopicReply(int commentId, int replyId, String content, int topicId) {
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=add_topic_reply&v=1.0.0")
                .withLogin()
                .addLongParam("comment_id", commentId)
                .addLongParam("reply_id", replyId)
                .addParam("content", content);
        // topic_id is sent only when topicId > 0, while reply_id is sent even when it is 0. For
        // example, (5, 0, text, 0) sends comment_id=5, reply_id=0 and content only.
        if (topicId > 0) builder.addLongParam("topic_id", topicId);
        return requestClass(builder.build(), TopicCommentReply.class);
    }

    /**
     * 分页获取用户圈子列表
     *
     * @param page 页码
     */
    public Observable<PagedList<Circle>> getCircleListByUser(int page) {
        // This method has no @Override, so it is reachable only through a CircleServiceImpl
        // reference. It calls user_circle_list under op=topic and never sends uid, whereas
        // getUserCircles uses op=circle.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=user_circle_list&v=1.0.0")
                .withLogin()
                .setPage(page)
                .build(), PagedList.class, Circle.class);
    }

    @Override
    public Observable<String> saveTopicRecord(Topic topic) {
        // Same scheduling as deleteTopicRecord: the save task runs on the io pool on each
        // subscription, and its String result arrives on the main thread.
        return Observable.create(new TopicRecordSaveTask(topic))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PagedList<Circle>> getUserCircles(int page, int uid) {
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=user_circle_list&v=1.0.0")
                .withLogin();
        // A uid of 0 means no uid parameter, and any other value, negatives included, is sent;
        // setPage is then applied to the same builder.
        if (uid != 0) builder.addLongParam("uid", uid);
        return requestParameterized(builder.setPage(page)
                .build(), PagedList.class, Circle.class);
    }

    @Override
    public Observable<PagedList<Topic>> searchTopics(String keyword, int page) {
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=index&op=search&ac=topic&v=1.0.0")
                .withLogin()
                .addParam("keyword", keyword)
                .setPage(page)
                .build(), PagedList.class, Topic.class);
    }

    /**
     * Uses withUserAuth(false) in place of withLogin, as recordCircleShare and
     * getMoreRecommendedCircles do too.
     */
    @Override
    public Observable<Object> recordTopicShare(int id) {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=add_topic_share&v=1.0.0")
                .withUserAuth(false)
                .addLongParam("topic_id", id)
                .build(), Object.class);
    }

    @Override
    public Observable<PagedList<CircleRankItem>> getCircleRankList(int page) {
        // CircleRankItem is the element class inside the PagedList.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=circle_rank_list&v=1.0.0")
                .withLogin()
                .setPage(page)
                .build(), PagedList.class, CircleRankItem.class);

    }

    @Override
    public Observable<PagedList<CircleTag>> getRecommendedCircleTags() {
        // Same recommend_temperature_circle action as getRecommendedCircles, mapped here to
        // CircleTag elements.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=recommend_temperature_circle&v=1.0.0")
                .withLogin()
                .build(), PagedList.class, CircleTag.class);
    }

    @Override
    public Observable<Object> setCircleInfo(String circleId, String about, String cover, boolean open) {
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=set_circle&v=1.0.0")
                .withLogin().addParam("circle_id", circleId);
        // about is left out when StringUtils2.isEmpty says it is empty. cover is always added
        // through addPair, the same call the posting methods use for image files.
        if (!StringUtils2.isEmpty(about)) builder.addParam("about", about);
        builder.addPair("cover", cover);
        return requestClass(builder.build(), Object.class);
    }

    @Override
    public Observable<Object> recordCircleShare(String circleId) {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=add_circle_share&v=1.0.0")
                .withUserAuth(false)
                .addParam("circle_id", circleId)
                .build(), Object.class);
    }

    @Override
    public Observable<PagedList<Topic>> getFavoriteTopics(int page, int uid) {
        // uid is always sent, 0 included, unlike getUserCircles and getUserTopics, which can leave
        // it out.
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=fav_topic_list&v=1.0.0")
                .withLogin()
                .addLongParam("uid", uid)
                .setPage(page)
                .build(), PagedList.class, Topic.class);
    }

    @Override
    public Observable<PagedList<Circle>> getManagedCircles(int page) {
        return requestParameterized(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=user_circle_manage&v=1.0.0")
                .withLogin()
                .setPage(page)
                .build(), PagedList.class, Circle.class);
    }

    @Override
    public Observable<CircleHomeResult> getFeaturedTopics(int page) {
        // Same topic_list action as getLatestTopics with type 2; the int literal is widened to
        // long.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=topic_list&v=1.0.0")
                .withLogin()
                .addLongParam("type", 2)
                .setPage(page)
                .build(), CircleHomeResult.class);
    }

    @Override
    public Observable<TopicCommentDetailData> getMoreReplies(String commentId, int page, String replyId) {
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=more_reply_comment&v=1.0.0")
                .withLogin()
                .addParam("comment_id", commentId)
                .setPage(page);
        // A replyId that StringUtils2.isEmpty rejects, or that equals "0", is left out, while a
        // value such as "15" is sent as reply_id.
        if (!StringUtils2.isEmpty(replyId) && !"0".equals(replyId)) builder.addParam("reply_id", replyId);
        return requestClass(builder
                .build(), TopicCommentDetailData.class);
    }

    @Override
    public Observable<String> deleteTagHistory(String tagId, boolean all) {
        // With all set, the whole tag_used_history table is
        // cleared and tagId is ignored. Otherwise only rows with that tag_id are removed.
        if (all) {
            return AppServices.getDatabaseManager()
                    .clearTable("tag_used_history");
        }
        return AppServices.getDatabaseManager()
                .delete("tag_used_history", "tag_id = ?", tagId);

    }

    @Override
    public Observable<String> deleteComment(String id, int type) {
        // id always goes out as comment_id, with type added next to it.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=del_comment&v=1.0.0")
                .withLogin()
                .addParam("comment_id", id)
                .addLongParam("type", type)
                .build(), String.class);
    }

    @Override
    public Observable<ExpReward> followCircle(String circleId) {
        // Following maps the reply to ExpReward and takes a String ID, while unfollowCircle maps
        // to String and takes an int.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=follow_circle&v=1.0.0")
                .withLogin()
                .addParam("circle_id", circleId)
                .build(), ExpReward.class);
    }

    @Override
    public Observable<String> unfollowCircle(int circleId) {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=unfollow_circle&v=1.0.0")
                .withLogin()
                .addLongParam("circle_id", circleId)
                .build(), String.class);
    }

    @Override
    public Observable<Object> appealTopic(int topicId, String content) {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=topic_appeal&v=1.0.0")
                .withLogin().addLongParam("topic_id", topicId)
                .addParam("content", content).build(), Object.class);
    }

    @Override
    public Observable<BannerResponse> getMoreRecommendedCircles() {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=more_circle_recommend&v=1.0.0")
                .withUserAuth(false)
                .build(), BannerResponse.class);
    }

    @Override
    public Observable<String> addFavoriteTopic(int topicId) {
        // Takes a single int ID, whereas removeFavoriteTopic takes a comma-separated String.
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=topic&ac=add_fav_topic&v=1.0.0")
                .withLogin()
                .addLongParam("topic_id", topicId)
                .build(), String.class);
    }

    @Override
    public Observable<Circle> getCircleInfo(int circleId) {
        return requestClass(new HttpRequestBuilder()
                .addQuery("m=qz&op=circle&ac=circle_info&v=1.0.0")
                .withLogin()
                .addLongParam("circle_id", circleId)
                .build(), Circle.class);
    }

    /**
     * Same scheduling as deleteTopicRecord: the raw LinkedHashMap from TopicRecordLoadTask is
     * emitted on the main thread.
     */
    @Override
    public Observable<LinkedHashMap> getTopicMap(int circleId) {
        // Local task only: circleId is passed straight to TopicRecordLoadTask.
        return Observable.create(new TopicRecordLoadTask(circleId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
