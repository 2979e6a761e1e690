/*
 * A base list item that keeps two separate flags, selected and checked, and requires each subclass
 * to supply a title.
 */
package com.belvivia.shanyi.feature.app.base;

public abstract class CheckableItem extends LinkedItem {

    private boolean selected;
    private boolean checked;

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public abstract String getTitle();

}
