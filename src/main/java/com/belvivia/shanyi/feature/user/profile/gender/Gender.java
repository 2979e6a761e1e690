/*
 * Maps the stored sex code to a label resource: 1 gives male, 2 gives female, and any other value
 * gives the select-gender prompt.
 */
package com.belvivia.shanyi.feature.user.profile.gender;

import com.belvivia.shanyi.R;

public class Gender {

    public final static int MALE = 1;

    public final static int FEMALE = 2;

    public static int getGenderLabelRes(int gender) {
        if (gender == MALE) {
            return R.string.male;
        } else if (gender == FEMALE) {
            return R.string.female;
        }
        return R.string.select_your_gender;
    }


}
