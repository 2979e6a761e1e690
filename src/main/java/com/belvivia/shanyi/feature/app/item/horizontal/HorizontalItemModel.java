/*
 * Carries the data for one horizontal strip row as several optional lists plus a few flags. The
 * presenter acts on the first non-empty list in a fixed order, so callers normally fill only one.
 * Setters store the lists as given, and the plain recycler strip layout is the default until the
 * layout id is changed.
 */
package com.belvivia.shanyi.feature.app.item.horizontal;

import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.AchieveBadge;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameRoleInfo;
import com.belvivia.shanyi.feature.game.vote.GamePoll.PollOption;
import com.belvivia.shanyi.feature.user.appointment.Appointment;
import com.belvivia.shanyi.feature.user.newbie.NewbieReward.Coupon2;

import java.util.List;

/**
 * 横向滚动控件
 */
public class HorizontalItemModel extends LinkedItem {

    private List<ImageItem> images;
    private List<GameRoleInfo> roles;
    private List<Appointment> appointments;
    private List<PollOption> votePics;
    private List<Game> games;
    /**
     * When above 0, this replaces the game id as the first argument to openRoleGuardPortrait when
     * a role is clicked.
     */
    private int position;
    private List<Coupon2> rewards;
    /**
     * Coupon id that the reward adapter treats as received; the presenter updates it after a
     * successful claim so that a later rebind keeps it.
     */
    private String coupon;
    private List<Game> newbieGames;
    /**
     * Passed to the role adapter with the roles; in the holder, a change in this value rebuilds
     * that adapter.
     */
    private boolean hasMore;
    /**
     * A non-empty tag list takes priority over every other list, both when binding and when
     * handling clicks, where it opens the achievement page.
     */
    private List<AchieveBadge> tags;
    /**
     * Marks a role row drawn with round avatars (the app_view_circle_tags layout).
     */
    private boolean circleStyle;

    public HorizontalItemModel() {
        setLayoutId(R.layout.app_view_recycleview);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setGames(List<Game> games) {
        this.games = games;
    }

    public void setRewards(List<Coupon2> rewards) {
        this.rewards = rewards;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setNewbieGames(List<Game> newbieGames) {
        this.newbieGames = newbieGames;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public void setRoles(List<GameRoleInfo> roles) {
        this.roles = roles;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setVotePics(List<PollOption> votePics) {
        this.votePics = votePics;
    }

    public List<AchieveBadge> getTags() {
        return tags;
    }

    public void setTags(List<AchieveBadge> tags) {
        this.tags = tags;
    }

    public List<Appointment> getAppointments() {
        return appointments;
    }

    public void setAppointments(List<Appointment> appointments) {
        this.appointments = appointments;
    }

    public int getPosition() {
        return position;
    }

    public List<Game> getGames() {
        return games;
    }

    public List<Coupon2> getRewards() {
        return rewards;
    }

    public String getCoupon() {
        return coupon;
    }

    public List<Game> getNewbieGames() {
        return newbieGames;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public List<GameRoleInfo> getRoles() {
        return roles;
    }

    public List<PollOption> getVotePics() {
        return votePics;
    }

    /**
     * Bounds check for clicks on mini games: false when the list is empty, and false for an index
     * at or past its size. For example, with 3 games index 2 gives true and index 3 gives false.
     */
    public boolean hasGameAt(int index) {
        return !StringUtils2.isEmpty(games) && games.size() > index;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setCircleStyle(boolean circleStyle) {
        this.circleStyle = circleStyle;
    }

    public boolean isCircleStyle() {
        return circleStyle;
    }
}
