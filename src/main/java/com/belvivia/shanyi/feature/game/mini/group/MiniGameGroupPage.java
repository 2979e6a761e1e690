/*
 * Empty group model for the mini-game group screen, carrying no data (Void).
 */
package com.belvivia.shanyi.feature.game.mini.group;

import com.belvivia.arch.app.group.GroupModel;

public class MiniGameGroupPage extends GroupModel<Void> {

    public MiniGameGroupPage() {

    }

}
