/*
 * Presenter for one game row in lists, charts and record pages. It chooses what the row shows from
 * the GameItem model's flags and layout id. onNormalState fills the view in a fixed order. One
 * branch returns early, and only the full path ends with an asynchronous download-state lookup and
 * the tag summary. onItemClick either toggles the check mark or opens the game detail. onRefresh
 * books an appointment or plays the game. setChecked keeps the model's checked flag, which the
 * click toggle reads.
 */
package com.belvivia.shanyi.feature.game.item;

import android.text.TextUtils;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.DateFormats;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.feature.information.InformationDetailPresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.List;

public class GameItemPresenter extends ItemPresenter<GameItemContract.ItemView, GameItem, PageView>
        implements GameItemContract.Presenter {

    private void bindDownloadState(int gameId) {
        // Runs every time the row binds. The first argument is true only when the fetched record
        // matches this game id, its state is 4 or 5, and the model allows showing the download
        // state. The second argument is always the model's isTop flag.
        AppServices.getGameService().fetchDownloadItem(gameId).subscribe(new ErrorHandlingObserver<DownloadRecord>() {
            @Override
            public void onNext(DownloadRecord record) {
                if (record == null) {
                    getView().setDownloadState(false, getModel().isTop());
                } else if (record.getGameId() == gameId && (record.getGameDownloadState() == 4
                        || record.getGameDownloadState() == 5)) {
                    getView().setDownloadState(getModel().isDownloadStateShown(), getModel().isTop());
                } else {
                    getView().setDownloadState(false, getModel().isTop());
                }
            }
        });

    }

    private void bindTags(Game game) {
        // Only the "more" and horizontal-tag layouts show tags. Other layouts leave the tag text
        // untouched.
        if ((getModel().getLayoutId() == R.layout.app_item_game_more) || (getModel().getLayoutId()
                == R.layout.app_item_game_horizontal_tag)) {
            List<Tag> tags = game.getTags();
            if (!StringUtils2.isEmptyList(tags)) {
                String text = "";
                int count = 0;
                for (Tag tag : tags) {
                    // Tags with style 1 are skipped and do not count. At most three names are
                    // joined with " · ", and names over five characters are cut to five plus
                    // "...". For example, "Adventure" and "RPG" give "Adven... · RPG".
                    if (tag.getStyle() == 1) {
                        continue;
                    }
                    if (count >= 3) {
                        break;
                    }
                    String name = tag.getName();
                    if (!TextUtils.isEmpty(name) && name.length() > 5) {
                        name = name.substring(0, 5) + "...";
                    }
                    if (TextUtils.isEmpty(text)) {
                        text = name;
                    } else {
                        text = text + " · " + name;
                    }
                    count++;
                }
                getView().setTags(text);
            }
        }
    }


    @Override
    public void onRefresh() {
        // In the horizontal_nor layout inside an information detail page, this callback books an
        // appointment instead of opening the work.
        if (getModel().getLayoutId() == R.layout.app_item_game_horizontal_nor
                && getHost() instanceof InformationDetailPresenter) {
            ((InformationDetailPresenter) getHost()).appoint();
        } else {
            Analytics.trackEvent("game_record_open");
            // Opens (plays) the work, as the mini-work rows of the same record list do.
            getRouter().playGame(getModel().getGame().getPlayUrl(), getModel().getGame().getDisplayName(), false);
        }
    }

    @Override
    protected void onNormalState() {
        Game game = getModel().getGame();
        if (game == null) {
            return;
        }
        // Row mode and checked state come from the model before any branch, so every layout gets
        // them.
        getView().setLayout(getModel().getMode());
        getView().showErrorImage(game.getDisplayImage());
        getView().showTitle(true, game.getDisplayName());
        getView().setChecked(getModel().isChecked());


        getView().setEnabled(getModel().isTop());

        getView().setCheckVisible(getModel().isCheckable());
        // An offset of 0 leaves download visibility as it is, 1 shows the entry, and any other
        // value hides it.
        if (getModel().getOffset() != 0) {
            getView().setDownloadVisible(getModel().getOffset() == 1);
        }
        // By default the time label shows the word count with the count template. The chart
        // branches and the horizontal_nor layout replace both the text and its template.
        int resId = R.string.text_count_colon_template;
        String text = getModel().getGame().getWordNumberText();
        getView().setCornerVisible(false);

        if (getModel().isContribution()) {
            resId = R.string.contribution_colon_template;
            text = NumberUtils.formatCount(game.getContribution());
            getView().showPopular();
            getView().setRank(game.getLevel());
            getView().setSubtitle(getModel().getChart().getName());
        } else if (getModel().isFeatured()) {
            resId = R.string.popular_colon_template;
            text = game.getSummary();
            // A numeric summary such as "12500" is parsed and reformatted with formatCount. Other
            // text is shown as it is.
            if (NumberUtils.isNumeric(text)) {
                text = NumberUtils.formatCount(Integer.parseInt(text));
            }
            getView().showPopular();
            getView().setRank(game.getLevel());
            getView().setSubtitle(getModel().getChart().getName());
        } else {
            // The corner shows only when the model reports hasGame, which also guards the
            // getCorner calls.
            getView().setCornerVisible(getModel().hasGame());
            if (getModel().hasGame()) {
                getView().setCorner(game.getCorner().getName(), game.getCorner().getColor());
            }
            if (getModel().isVerticalLayout()) {
                getView().setAuthor(game.getAuthorName());
                getView().setCount(text);
                // Vertical rows stop here after author and count. They never reach the time label,
                // price, badges, download state or tags.
                return;
            }
        }

        if (getModel().getLayoutId() == R.layout.app_item_game_more) {
            getView().setAuthorText("" + game.getAuthorName());
        } else {
            getView().setAuthorLabel(R.string.author_colon_template, game.getAuthorName());
        }

        int style = getModel().getStyle();
        // A positive style is used directly as the string template id for the update time.
        // Otherwise the default update template applies.
        if (style > 0) {
            getView().setUpdatedAt(style, game.getUpdateTime());
        } else {
            getView().setUpdatedAt(R.string.update_colon_template, game.getUpdateTime());
        }

        if (getModel().getLayoutId() == R.layout.app_item_game_horizontal_nor) {
            getView().setTimeVisible(game.isAppointOnline(), game.isAppointing());
            long time;
            // The online time is a numeric string. Text that is not numeric falls back to 100000.
            // A 10-digit value such as "1700000000" is taken as seconds and multiplied by 1000,
            // while a 13-digit value is used as milliseconds.
            if (NumberUtils.isNumeric(game.getOnlineTime())) {
                time = Long.parseLong(game.getOnlineTime());
            } else {
                time = 100000;
            }
            // 非 13 位的时间按秒处理
            if (game.getOnlineTime().length() != 13) {
                time = time * 1000;
            }
            text = TimeUtils.formatDateWithPattern(time, DateFormats.getDatePattern());
            resId = R.string.online_time_template;
            // The formatted online date is also stored on the model as its tag, in addition to the
            // label.
            getModel().setTag(text);
        }

        getView().setTimeLabel(resId, text);


        // Only rows whose primary event is named game_collecting_item tie price visibility to
        // isAppShown. All other rows show the price.
        if (getModel().getPrimary() != null && "game_collecting_item".equals(getModel().getPrimary().getName())) {
            getView().setPriceVisible(game.isAppShown());
        } else {
            getView().setPriceVisible(true);
        }

        if (getModel().isBadgeVisible()) {
            getView().setBadges(game.isUpdate(), game.isAppShown());
        }

        // The download state arrives later through the observer, after the rest of the row is
        // already bound.
        bindDownloadState(game.getGameId());

        bindTags(game);
    }

    @Override
    public void setChecked(boolean checked) {
        getModel().setChecked(checked);
    }

    @Override
    public void onItemClick(int position) {
        // horizontal_nor rows ignore item clicks; onRefresh handles their action.
        if (getModel().getLayoutId() == R.layout.app_item_game_horizontal_nor) {
            return;
        }
        if (getModel().getPrimary() != null) {
            if (getModel().isEventWithParam()) {
                Analytics.trackEventWithValue(getModel().getPrimary().getName(),
                        "param", getModel().getGame().getDisplayName());
            } else {
                Analytics.trackEventObject(getModel().getPrimary());
            }
        }
        // In checkable mode a click flips the view's check mark from the model's current state
        // instead of opening the detail page.
        if (getModel().isCheckable()) {
            getView().setChecked(!getModel().isChecked());
        } else {
            getRouter().openGameDetail(getModel().getGame().getGameId());
        }
    }

}
