/*
 * Presenter-side edit state: the image path awaiting crop or upload, and the birthday in
 * milliseconds used as the date picker's starting value.
 */
package com.belvivia.shanyi.feature.user.profile;

import com.belvivia.arch.core.Model;

public class ProfileEditState extends Model {

    private String imagePath;
    /**
     * A fixed default holds until refreshProfileView parses the account birthday or saveBirthday
     * succeeds.
     */
    private long birthday = 946712957000L;

    public String getImagePath() {
        return imagePath;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
