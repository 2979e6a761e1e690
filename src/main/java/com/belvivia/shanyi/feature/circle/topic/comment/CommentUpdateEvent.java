/*
 * Spreads changes to a comment or a topic over EventBus2 to other collection presenters.
 * applyUpdate sends topic-carrying events to applyTopicUpdate. Otherwise it merges the comment
 * into the list item with the same id through TopicComment.mergeFrom and refreshes only the
 * changed row. Both paths ignore events whose source is the receiving presenter.
 */
package com.belvivia.shanyi.feature.circle.topic.comment;

import com.belvivia.arch.app.collection.CollectionContract;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.ItemVisitor;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentItem;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItemData;

public class CommentUpdateEvent {

  private Topic topic;
  private Object source;
  private TopicComment comment;

  /**
   * Private, so events come only from postTopic or postComment, and each of those sets exactly one
   * payload.
   */
  private CommentUpdateEvent() {
  }

  public TopicComment getComment() {
    return comment;
  }

  public Topic getTopic() {
    return topic;
  }

  public static void postTopic(Object source, Topic topic) {
    CommentUpdateEvent event = new CommentUpdateEvent();
    event.source = source;
    event.topic = topic;
    EventBus2.post(event);
  }

  public static void postComment(Object source, TopicComment comment) {
    CommentUpdateEvent event = new CommentUpdateEvent();
    event.source = source;
    event.comment = comment;
    EventBus2.post(event);
  }

  public boolean isFromSource(Object source) {
    return this.source == source;
  }

  public static <V extends CollectionContract.View2, M extends CollectionModel, R extends Contracts.Router> void applyUpdate(CommentUpdateEvent event, CollectionPresenter<V, M, R> presenter) {
    // Topic is checked first, so an event that carries a topic never reaches the comment branch.
    if (event.getTopic() != null) {
      applyTopicUpdate(event, presenter);
      return;
    }
    if (event.isFromSource(presenter)) {
      return;
    }
    presenter.forEachItem(TopicCommentItem.class, new ItemVisitor<TopicCommentItem>() {

      @Override
      public boolean visit(int position, TopicCommentItem item) {
        // mergeFrom copies the like state, like count and reply count only when the ids match, and
        // reports whether it did; other items are left untouched.
        if (item.getComment().mergeFrom(event.getComment())) {
          presenter.getView().refreshItem(position);
          return true;
        }
        return false;
      }

    });
  }

  public static <V extends CollectionContract.View2, M extends CollectionModel, R extends Contracts.Router> void applyTopicUpdate(CommentUpdateEvent event, CollectionPresenter<V, M, R> presenter) {
    if (event.isFromSource(presenter)) {
      return;
    }
    presenter.forEachItem(TopicItemData.class, new ItemVisitor<TopicItemData>() {

      @Override
      public boolean visit(int position, TopicItemData item) {
        // Topic.mergeFrom decides the match; a true result refreshes that row.
        if (item.getTopic().mergeFrom(event.getTopic())) {
          presenter.getView().refreshItem(position);
          return true;
        }
        return false;
      }

    });
  }

}
