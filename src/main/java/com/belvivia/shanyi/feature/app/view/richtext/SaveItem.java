/*
 * Serializable form of one editor block: text with user spans written as markup, or an image file
 * path.
 */
package com.belvivia.shanyi.feature.app.view.richtext;

import java.io.Serializable;

public class SaveItem implements Serializable {
	public String text; // 文字内容
	public String imagePath; // 图片路径

	public String getImagePath() {
		return imagePath;
	}

	public String getText() {
		return text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setText(String text) {
		this.text = text;
	}
}
