/*
 * Carries one page of search results from the presenter's network mapping to
 * SearchPageModel.bindData. Each load fills only the field for the active search type, plus the
 * inherited more flag, so the other fields stay null.
 */
package com.belvivia.shanyi.feature.search.result.page;

import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.information.Information;

import java.util.List;

public class SearchPageData extends PageResult {

    /**
     * Users, circles, news and topics keep the paged wrapper exactly as the service returned it,
     * and bindData reads its entries through getList.
     */
    private PagedList<UserInfo> users;
    private PagedList<Circle> circles;
    /**
     * Game and lite-game results are unwrapped from the service result into a plain list before
     * they are stored here.
     */
    private List<Game> games;
    private List<LiteGame> liteGames;
    private PagedList<Information> information;
    /**
     * Filled only by game searches, and bindData shows these under a guess-you-like header only
     * when games is empty.
     */
    private List<Game> recommendedGames;
    private PagedList<Topic> topics;

    public PagedList<UserInfo> getUsers() {
        return users;
    }

    public PagedList<Circle> getCircles() {
        return circles;
    }

    public List<Game> getGames() {
        return games;
    }

    public List<LiteGame> getLiteGames() {
        return liteGames;
    }

    public PagedList<Information> getInformation() {
        return information;
    }

    public List<Game> getRecommendedGames() {
        return recommendedGames;
    }

    public PagedList<Topic> getTopics() {
        return topics;
    }

    public void setUsers(PagedList<UserInfo> users) {
        this.users = users;
    }

    public void setCircles(PagedList<Circle> circles) {
        this.circles = circles;
    }

    public void setGames(List<Game> games) {
        this.games = games;
    }

    public void setLiteGames(List<LiteGame> liteGames) {
        this.liteGames = liteGames;
    }

    public void setInformation(PagedList<Information> information) {
        this.information = information;
    }

    public void setRecommendedGames(List<Game> recommendedGames) {
        this.recommendedGames = recommendedGames;
    }

    public void setTopics(PagedList<Topic> topics) {
        this.topics = topics;
    }
}
