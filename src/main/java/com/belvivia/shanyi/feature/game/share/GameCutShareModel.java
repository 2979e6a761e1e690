package com.belvivia.shanyi.feature.game.share;

import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.SimpleGame;

/**
 * Share data for one game, taken from the "game" argument.
 */
public class GameCutShareModel extends ContentState<Void> {

    private SimpleGame game;
    private boolean flagged;
    private boolean official;
    private int shapeColor;
    private String url;


    public int getShapeColor() {
        return shapeColor;
    }


    public String getUrl() {
        return url;
    }


    /**
     * Without params, game keeps any value set through setGame. official is game type 2 (lite),
     * flagged is the "portrait" param. With a null game, url keeps its previous value.
     */
    void load() {
        if (hasParams()) {
            game = getParams().getParcelable("game");
            official = getParams().getInt(GameConstants.GAME_TYPE_EXTRA, 1) == 2;
            flagged = getParams().getBoolean("portrait", false);
        }
        // Mask colour of the lite and portrait cards, as on the in-player share card.
        shapeColor = ResourceHelper.getColor(R.color.translucent_60);
        if (game != null) {
            // official games share the app's store page; the game's share link is its subtitle
            if (official) {
                url = "https://android.myapp.com/myapp/detail.htm?apkName=com.belvivia.shanyi&ADTAG=mobile";
            } else {
                url = game.getSubtitle();
            }
        }
    }

    public boolean isOfficial() {
        return official;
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

    public void setShapeColor(int shapeColor) {
        this.shapeColor = shapeColor;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
