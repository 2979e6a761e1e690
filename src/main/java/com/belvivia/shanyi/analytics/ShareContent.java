package com.belvivia.shanyi.analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * What is shared to a platform: title, text, image (a URL or a local path) and link. Built by the
 * share dialog or parsed by Gson from the share JSON of the web pages; a missing key leaves its
 * field null. {@code checked} marks an image share (the image is the content, the link is only
 * attached).
 */
public class ShareContent {

    @SerializedName("title")
    private String title;

    @SerializedName(value = "content", alternate = {"description", "desc", "text"})
    private String content;

    @SerializedName(value = "image", alternate = {"image_url", "imageUrl", "img"})
    private String image;

    @SerializedName(value = "link", alternate = {"url", "share_url"})
    private String link;

    @SerializedName(value = "checked", alternate = {"image_share"})
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Same as {@link #getContent()}. */
    public String getText() {
        return content;
    }

    /** Same as {@link #getContent()}. */
    public String getDescription() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /** Same as {@link #getImage()}. */
    public String getImagePath() {
        return image;
    }

    public boolean hasImage() {
        return !TextUtils.isEmpty(image);
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /** Same as {@link #getLink()}. */
    public String getUrl() {
        return link;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Whether the image itself is shared (see the class comment). */
    public boolean isImageShare() {
        return checked;
    }
}
