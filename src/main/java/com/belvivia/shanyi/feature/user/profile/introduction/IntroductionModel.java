/*
 * Holds the outcome of the last introduction save; the presenter writes the server message and the
 * success flag into profile.
 */
package com.belvivia.shanyi.feature.user.profile.introduction;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.ErrorInfo;

public class IntroductionModel extends Model {

    /**
     * Created when the model is, so getProfile returns an object before any save.
     */
    private ErrorInfo profile = new ErrorInfo();

    public ErrorInfo getProfile() {
        return profile;
    }

    public void setProfile(ErrorInfo profile) {
        this.profile = profile;
    }

}
