package com.belvivia.shanyi.feature.game.share;

import com.belvivia.arch.app.content.ContentState;
import com.belvivia.shanyi.feature.game.SimpleGame;

/**
 * Share data for one game, taken from the "game" argument.
 */
public class GameCutShareModel extends ContentState<Void> {

    private SimpleGame game;
    private boolean flagged;
    private int size;
    private String url;


    public int getSize() {
        return size;
    }


    public String getUrl() {
        return url;
    }


    /**
     * Without args, game keeps any value set through setGame. With a null game, flagged, url and
     * size keep their previous values, which are false, null and 0 if they were never set.
     */
    void load() {
        if (hasArgs()) {
            game = (SimpleGame) getArgs().getObject("game");
        }
        if (game != null) {
            flagged = game.isFlagged();
            // official games share the app's store page
            if (game.isOfficial()) {
                url = "https://android.myapp.com/myapp/detail.htm?apkName=com.belvivia.shanyi&ADTAG=mobile";
            } else {
                url = game.getShareUrl();
            }
            size = game.getSize();
        }
    }

    /**
     * Returns false when there is no game.
     */
    public boolean isOfficial() {
        if (game == null) {
            return false;
        }
        return game.isOfficial();
    }


    public boolean isFlagged() {
        return flagged;
    }

    public SimpleGame getGame() {
        return game;
    }

    public void setGame(SimpleGame game) {
        this.game = game;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
