package com.belvivia.shanyi.feature.game.log;

import com.belvivia.arch.app.content.ContentState;

/**
 * 更新日志
 */
public class GameLogModel extends ContentState<Void> {
}
