/*
 * Holds one block of the editor's live content: either a text box's Editable with its spans kept,
 * or an image file path.
 */
package com.belvivia.shanyi.feature.app.view.richtext;

import android.text.Editable;

import java.io.Serializable;

public class EditItem implements Serializable {
    public Editable text; // 文字内容
    public String imagePath; // 图片路径

    public String getImagePath() {
        return imagePath;
    }

    public Editable getText() {
        return text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setText(Editable text) {
        this.text = text;
    }
}
