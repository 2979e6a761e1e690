/*
 * Carries either a new comment or a commented topic over EventBus2, tagged with the object that
 * posted it. A receiving presenter either inserts the comment plus a transparent divider at a
 * given index, or adds one to the matching topic's comment count. The event-driven paths skip
 * events whose source is the receiving presenter, so a presenter ignores its own posts.
 */
package com.belvivia.shanyi.feature.circle.topic.comment;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.ItemVisitor;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentItem;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItemData;

public class CommentInsertEvent {

  /**
   * The static post helpers set exactly one of topic and comment; the public constructor sets only
   * comment.
   */
  private Topic topic;
  private Object source;
  private TopicComment comment;

  private CommentInsertEvent() {
  }

  public CommentInsertEvent(Object source, TopicComment comment) {
    this.source = source;
    this.comment = comment;
  }

  public TopicComment getComment() {
    return comment;
  }

  public Topic getTopic() {
    return topic;
  }

  public static void postTopic(Object source, Topic topic) {
    CommentInsertEvent event = new CommentInsertEvent();
    event.source = source;
    event.topic = topic;
    EventBus2.post(event);
  }

  public static void postComment(Object source, TopicComment comment) {
    CommentInsertEvent event = new CommentInsertEvent();
    event.source = source;
    event.comment = comment;
    EventBus2.post(event);
  }

  /**
   * Identity comparison: the source must be the very same object, not just an equal one.
   */
  public boolean isFromSource(Object source) {
    return this.source == source;
  }


  /**
   * 直接插入到adapter当中
   */
  public static <V extends CollectionContract.View2, M extends CollectionModel, R extends Contracts.Router> void insertComment(TopicComment comment, CollectionPresenter<V, M, R> presenter, int position) {
    // Adds the comment and a divider as two rows, the pairing CommentDeleteEvent removes together.
    // Example: inserting at 0 into [A] gives [comment, divider, A]. notifyDataSetChanged then
    // redraws the whole list.
    TopicCommentItem item = new TopicCommentItem(comment);
    presenter.getModel().getData().add(position, item);
    presenter.getModel().getData().add(position + 1, DividerItemModel.TRANSPARENT);
    presenter.getView().notifyDataSetChanged();
  }

  public static <V extends CollectionContract.View2, M extends CollectionModel, R extends Contracts.Router> void insertCommentFromEvent(CommentInsertEvent event, CollectionPresenter<V, M, R> presenter, int position) {
    // The presenter posted this event itself, so its list is left alone.
    if (event.isFromSource(presenter)) {
      return;
    }
    // Uses the same two-row layout as insertComment. Needs a comment-carrying event, because an
    // event from postTopic has a null comment.
    TopicCommentItem item = new TopicCommentItem(event.getComment());
    presenter.getModel().getData().add(position, item);
    presenter.getModel().getData().add(position + 1, DividerItemModel.TRANSPARENT);
    presenter.getView().notifyDataSetChanged();
  }

  /**
   * 帖子评论了 刷新帖子的数字
   */
  public static <V extends CollectionContract.View2, M extends CollectionModel, R extends Contracts.Router> void refreshTopicComment(CommentInsertEvent event, CollectionPresenter<V, M, R> presenter) {
    if (event.isFromSource(presenter)) {
      return;
    }

    // Matches by topic id, adds one to that topic's comment count and refreshes only its row.
    // Needs an event from postTopic, because getTopic is null otherwise.
    presenter.forEachItem(TopicItemData.class, new ItemVisitor<TopicItemData>() {
      @Override
      public boolean visit(int position, TopicItemData item) {
        if (item.getTopic().getId().equals(event.getTopic().getId())) {
          item.getTopic().adjustCommentCount(true);
          presenter.getView().refreshItem(position);
          return true;
        }
        return false;
      }

    });
  }

}
