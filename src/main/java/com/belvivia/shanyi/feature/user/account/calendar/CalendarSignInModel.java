package com.belvivia.shanyi.feature.user.account.calendar;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.account.SignInInfo;

import java.util.List;

/**
 * 签到日历条目数据
 */

public class CalendarSignInModel extends LinkedItem {

    private SignInInfo signInInfo;

    private boolean signedInToday;

    private String date;

    private List<String> missedDays;


    public CalendarSignInModel(SignInInfo signInInfo) {
        setLayoutId(R.layout.app_item_signin_calendar);
        this.signInInfo = signInInfo;
        // The uncheck list is stored as missedDays, and the presenter draws it as missed days.
        missedDays = signInInfo.getUncheckList();
        // signedInToday is the inverse of isAvailable; when true, the presenter counts today among
        // the signed days.
        signedInToday = !signInInfo.isAvailable();
        // date is the same epoch-second string that showTime receives.
        this.date = signInInfo.getTimestamp();
    }

    public SignInInfo getSignInInfo() {
        return signInInfo;
    }

    public String getDate() {
        return date;
    }

    public List<String> getMissedDays() {
        return missedDays;
    }

    public boolean isSignedInToday() {
        return signedInToday;
    }
}
