/*
 * Holds the pending nickname and the save outcome for EditNicknamePresenter.
 */
package com.belvivia.shanyi.feature.user.profile.nickname;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.ErrorInfo;

public class NicknameModel extends Model {

    private ErrorInfo profile = new ErrorInfo();

    /**
     * The normalized name set by saveNickname; it is null until the first save.
     */
    private String nickname;

    public ErrorInfo getProfile() {
        return profile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setProfile(ErrorInfo profile) {
        this.profile = profile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
