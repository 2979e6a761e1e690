/*
 * Holds the state behind one game row: either a Game or a RankItem chart entry, plus the display
 * flags and numbers the row reads. Both constructors start the item on the vertical layout, with
 * enabled true, mode 1 and style 0. An item built from a chart has no Game until the first getGame
 * call, which builds one from the chart and caches it in the field. The selected and checked
 * states of CheckableItem are overridden to read and write this class's own fields.
 */
package com.belvivia.shanyi.feature.game.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.CheckableItem;
import com.belvivia.shanyi.feature.chart.RankItem;
import com.belvivia.shanyi.feature.game.Game;

public class GameItem extends CheckableItem {

    /**
     * Null for an item built from a RankItem until getGame creates it, or until setGame supplies
     * one.
     */
    private Game game;
    private RankItem chart;
    private int offset;
    /**
     * Starts at 1 in both constructors; changed only through setMode.
     */
    private int mode;
    /**
     * 位置
     */
    private int position;
    private String tag;
    /**
     * 是否置顶
     */
    private boolean top;
    /**
     * 进度
     */
    private int progress;
    /**
     * 是否选中
     */
    private boolean selected2;
    /**
     * 是否已选择
     */
    private boolean checked2;
    /**
     * 是否展开
     */
    private boolean expanded;
    /**
     * 是否精品游戏
     */
    private boolean featured;
    /**
     * 是否推荐游戏
     */
    private boolean recommended;
    /**
     * 是否启用
     */
    private boolean enabled;
    private int style;
    private int alignment;
    /**
     * 是否已下载
     */
    private boolean downloaded;

    /**
     * Only the game is stored here; chart stays null, so getGame returns exactly this object, or
     * null if null was passed.
     */
    public GameItem(Game game) {
        setLayoutId(R.layout.app_item_game_vertical);
        this.enabled = true;
        this.mode = 1;
        this.style = 0;
        this.game = game;
    }

    /**
     * 创建一个游戏对象
     */
    private void createGame() {
        // Reached only from getGame, and only when game is null and chart is not, so the chart
        // argument is never null here.
        game = new Game(chart);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean hasGame() {
        // Only tests whether the game carries a corner label. It reads the field directly, so for
        // a chart-built item getGame must have run first or game is still null.
        return game.getCorner() != null;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    @Override
    public String getTitle() {
        // The game id converted to text, for example id 42 gives "42". Like hasGame, it needs game
        // to be set already.
        return game.getGameId() + "";
    }

    @Override
    public boolean isSelected() {
        // Returns selected2 rather than any state kept in CheckableItem, so setSelected and
        // isSelected here only ever see each other.
        return selected2;
    }

    @Override
    public boolean isChecked() {
        return checked2;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVerticalLayout() {
        // Compares against the current layout id, so this flips to false as soon as setLayoutId
        // picks any other layout.
        return R.layout.app_item_game_vertical == getLayoutId();
    }

    /**
     * Writes the appoint state straight onto the Game object: true gives 3 and false gives 2.
     * Anything else holding the same Game sees the change, and the method needs game to be
     * non-null.
     */
    public void applyDisplayMode(boolean result) {
        if (result) {
            game.setAppointState(3);
        } else {
            game.setAppointState(2);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setChart(RankItem chart) {
        this.chart = chart;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected2 = selected;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked2 = checked;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * On the first call for a chart-built item, this creates the Game from the chart. Later calls
     * return that same cached object. If both game and chart are null, it returns null, and
     * setGame can replace the cached game at any time.
     */
    public Game getGame() {
        if (game == null) {
            if (chart != null) {
                createGame();
            }
        }
        return game;
    }

    public RankItem getChart() {
        return chart;
    }

    public int getOffset() {
        return offset;
    }

    public int getMode() {
        return mode;
    }

    public int getPosition() {
        return position;
    }

    public String getTag() {
        return tag;
    }

    public int getProgress() {
        return progress;
    }

    public int getStyle() {
        return style;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public int getAlignment() {
        return alignment;
    }

    /**
     * Uses the same defaults as the Game constructor but leaves game null, so the Game is only
     * built when getGame is first called.
     */
    public GameItem(RankItem chart) {
        setLayoutId(R.layout.app_item_game_vertical);
        this.enabled = true;
        this.mode = 1;
        this.style = 0;
        this.chart = chart;
    }

    /**
     * Edit / select mode of a list: the row shows its check box and a click toggles it.
     */
    private boolean checkable;
    /**
     * Rows are clickable unless told otherwise; every other flag below starts false.
     */
    private boolean clickable = true;
    private int itemType;
    private boolean collected;
    private boolean ownList;
    private boolean eventWithParam;
    private boolean downloadStateShown;
    private boolean contribution;
    private boolean badgeVisible;

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean isOwnList() {
        return ownList;
    }

    public void setOwnList(boolean ownList) {
        this.ownList = ownList;
    }

    /**
     * When true, a click reports the event name with the game name as its "param" value.
     */
    public boolean isEventWithParam() {
        return eventWithParam;
    }

    public void setEventWithParam(boolean eventWithParam) {
        this.eventWithParam = eventWithParam;
    }

    public boolean isDownloadStateShown() {
        return downloadStateShown;
    }

    public void setDownloadStateShown(boolean downloadStateShown) {
        this.downloadStateShown = downloadStateShown;
    }

    public boolean isContribution() {
        return contribution;
    }

    public void setContribution(boolean contribution) {
        this.contribution = contribution;
    }

    public boolean isBadgeVisible() {
        return badgeVisible;
    }

    public void setBadgeVisible(boolean badgeVisible) {
        this.badgeVisible = badgeVisible;
    }
}
