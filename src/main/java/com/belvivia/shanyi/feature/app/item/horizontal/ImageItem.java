package com.belvivia.shanyi.feature.app.item.horizontal;

/**
 * One image of a horizontal image row (for example a work's achievements): the image, its title
 * and whether it is drawn with the grey frame (a locked achievement).
 */
public class ImageItem {

    private final String imageUrl;

    private final String title;

    private final boolean frame;

    public ImageItem(String imageUrl, String title, boolean frame) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.frame = frame;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasFrame() {
        return frame;
    }
}
