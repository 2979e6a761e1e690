/*
 * Declares a homepage user-info item. Its presenter reacts to clicks on the badge, grade, profile
 * and achievements and opens the follow, fan, post and works lists. Its view exposes one setter
 * for each profile field it shows.
 */
package com.belvivia.shanyi.feature.homepage.item;

import com.belvivia.arch.app.collection.ItemContract;
import com.belvivia.shanyi.feature.homepage.grade.GradeInfo;
import com.belvivia.shanyi.feature.user.myhonor.Badge;

public interface UserInfoContract {

    interface Presenter extends ItemContract.Presenter {
        void onBadgeClick();

        void onGradeIconClick();

        void openFollowing();

        void openProfile();

        void onAchievementClick();

        void openWorks();

        void openFollowersList();

        void openPosts();

        void openFans();

    }

    interface View2 extends ItemContract.ItemView {
        void setFollowingCount(int count);

        void showBadge(Badge badge);

        void setFansCount(int count);

        void setNickname(String nick);

        void setCity(String city);

        void setSignature(String signature);

        void setGrade(int grade);

        void setLevel(int level);

        void setVerified(boolean verified);

        /**
         * Receives the AccountManager.isSelf result for the profile id.
         */
        void setOwnerVisible(boolean owner);

        void setUserId(String id);

        void setUserType(int userType);

        void setLocation(String location);

        void setPostCount(int count);

        void setCoinCount(int count);

        void setLikeCount(int count);

        void setRankValue(int value);

        void setStarCount(int count);

        void setGradeInfo(GradeInfo gradeInfo);

        void setBirthday(int age);

        void setPrimaryBadge(Badge badge);

        /**
         * Takes the own-profile flag together with the badge and grade info, so the honours can be
         * drawn in one call.
         */
        void setHonorInfo(boolean isOwner, Badge badge, GradeInfo gad);
    }
}
