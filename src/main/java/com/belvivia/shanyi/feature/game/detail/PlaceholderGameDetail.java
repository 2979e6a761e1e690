package com.belvivia.shanyi.feature.game.detail;

/**
 * 游戏详情的空Model
 */
public class PlaceholderGameDetail {
}
