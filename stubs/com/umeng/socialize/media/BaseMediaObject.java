// Stand-in (not the real library): replaces Umeng share's com.umeng.socialize.media.BaseMediaObject, which is not served.
package com.umeng.socialize.media;

/** What a share carries besides text: title, description and a thumbnail. */
public abstract class BaseMediaObject {

    private String title;
    private String description;
    private UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumb() {
        return thumb;
    }
}
