/*
 * Holds one tag image cell's name, id, image address and count text. TagImageItemPresenter shows
 * these values and uses them to open the tag page.
 */
package com.belvivia.shanyi.feature.game.tag.image;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;

public class TagImageItem extends LinkedItem {

    private String name;

    private int id;

    private String image;

    private String count;

    /**
     * The constructor never sets this, so it stays 0 until setType is called. The presenter passes
     * it along when opening the tag page.
     */
    private int type;

    public TagImageItem(String name, int id,String image,String count) {
        // Starts on the small layout. To use the large layout the adapter also registers, call
        // setLayoutId after construction.
        setLayoutId(R.layout.app_item_game_tag_image);
        this.name = name;
        this.id = id;
        this.image = image;
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }
}
