/*
 * Declares the detail dialog's view setters, including setAdornState, which receives the obtained,
 * worn and started flags plus a jump link, and a presenter whose single toggleWear action drives
 * the button.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe.framedetail;

import com.belvivia.arch.core.Contracts;

/**
 * 头像框详情
 */
public interface HeadFrameDetailContract {
    interface View2 extends Contracts.View {
        void setName(String name);

        void setImage(String url);

        void setTag(String tag);

        void setDesc(String desc);

        void setAdornState(boolean isGet, boolean isWear, String jumpLink, boolean isStart);


        void setEndTime(String endTime);

        void setGetTime(String time);
    }

    interface Presenter extends Contracts.Presenter {
        void toggleWear();
    }

}
