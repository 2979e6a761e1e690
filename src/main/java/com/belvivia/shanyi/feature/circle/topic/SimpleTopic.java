/*
 * Topic record that Gson reads from JSON and that travels between components as a Parcelable.
 * Several fields accept two JSON names through alternate, so either name fills the same field.
 * Only the id and title are written to a Parcel, so a copy rebuilt from one has every other field
 * at its default. toTopic converts the record into a fuller Topic.
 */
package com.belvivia.shanyi.feature.circle.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 作 用：简单的话题数据对象
 */
public final class SimpleTopic implements Parcelable {

    /**
     * Alternate names are only accepted when reading; Gson writes the value name, e.g. topic_name
     * rather than topic_title.
     */
    @SerializedName(value = "topic_name", alternate = {"topic_title"})
    private String title;
    @SerializedName(value = "topic_id", alternate = {"id"})
    private String topicId;
    /**
     * Like count is an int, while comment count, hit times and creation time stay strings, so any
     * parsing is left to readers.
     */
    @SerializedName(value = "topic_like_count")
    private int likeCount;
    @SerializedName(value = "create_time", alternate = {"create_at"})
    private String createTime;
    @SerializedName(value = "topic_comment_count")
    private String commentCount;
    @SerializedName(value = "topic_text")
    private String text;
    @SerializedName(value = "topic_images")
    private String images;
    @SerializedName(value = "topic_zan")
    private boolean liked;
    @SerializedName(value = "topic_hittimes")
    private String hitTimes;
    private String tagline;
    private String summary;

    /**
     * Public no-argument constructor for building an instance without a Parcel, as Gson does or
     * callers that then use the setters.
     */
    public SimpleTopic() {
    }

    public String getTagline() {
        return tagline;
    }

    public String getSummary() {
        return summary;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getText() {
        return text;
    }

    public String getImages() {
        return images;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Builds a Topic with the same id, title, text, counts, like state and creation time; the
     * tagline carries the circle id and the summary the circle name.
     */
    public Topic toTopic() {
        Topic topic = new Topic(topicId);
        topic.setTopicName(title);
        topic.setHitTimes(hitTimes);
        topic.setTopicText(text);
        topic.setTopicZan(liked);
        topic.setLikeCount(likeCount);
        topic.setCreateTime(createTime);
        topic.setCommentCount(commentCount);
        topic.setCircleId(tagline);
        topic.setCircleName(summary);
        return topic;
    }

    public String getHitTimes() {
        return hitTimes;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setHitTimes(String hitTimes) {
        this.hitTimes = hitTimes;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order: id first, then title.
        dest.writeString(this.topicId);
        dest.writeString(this.title);
    }

    /**
     * Restores only id and title; likeCount stays 0, liked false and the other strings null.
     */
    protected SimpleTopic(Parcel in) {
        this.topicId = in.readString();
        this.title = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild SimpleTopic instances and arrays from a Parcel.
     */
    public static final Creator<SimpleTopic> CREATOR = new Creator<SimpleTopic>() {
        @Override
        public SimpleTopic createFromParcel(Parcel source) {
            return new SimpleTopic(source);
        }

        @Override
        public SimpleTopic[] newArray(int size) {
            return new SimpleTopic[size];
        }
    };
}
