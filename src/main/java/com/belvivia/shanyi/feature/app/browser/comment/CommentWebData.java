/*
 * Holds the comment page's state: the target id and type read from the page arguments, plus a
 * second title, summary, share link, URL and count set from outside.
 */
package com.belvivia.shanyi.feature.app.browser.comment;

import com.belvivia.shanyi.feature.app.webview.BaseWebModel;

/**
 * <p>
 *  评论
 * </p>
 */
public class CommentWebData extends BaseWebModel {
    /**
     * 资讯id或者活动id
     */
    private int targetId;
    /**
     * 类型，默认 4，活动为 3
     */
    private int type = 4;


    private String title2;
    private String summary;
    private String shareUrl;
    private String url;
    private int count;

    /**
     * The URL is kept in this class's own url field.
     */
    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public int getTargetId() {
        return targetId;
    }

    /**
     * Does nothing when there are no params. When params exist, both "id" and "type" are read, and
     * a type other than "party" keeps the default of 4.
     */
    void loadFromArguments() {
        if (hasParams()) {
            setTargetId(getParams().getInt("id"));
            setType(getParams().getString("type"));
        }
    }

    public String getSummary() {
        return summary;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle2() {
        return title2;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Only "party" changes the type, to 3. Any other value, including null, leaves the current
     * type unchanged.
     */
    public void setType(String type) {
        if ("party".equals(type)) {//活动
            this.type = 3;
        }
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }
}
