/*
 * Holds the string names of events passed between the browser screen and its web page, as
 * constants so that senders and handlers share one spelling. The class has only these static
 * fields, and no code here reads or changes them at run time. The values are case-sensitive:
 * SHARE_BACK is the all-lower-case "shareback" while the other names are camelCase, so any handler
 * that matches on text must use the constant rather than retype the name.
 */
package com.belvivia.shanyi.feature.app.browser;

public class BrowserEvents {
    /**
     * 暂停音乐
     */
    public static final String PAUSE_AUDIO = "pauseAudio";
    /**
     * 播放音乐
     */
    public static final String RESUME_AUDIO = "resumeAudio";

    /**
     * 游戏重新开始
     */
    public static final String RESTART = "restart";

    public static final String GAME_PAUSE = "gamePause";

    public static final String SHOW_SAVE = "showSave";

    public static final String SHOW_GAME_NOTICE = "showGameNotice";

    public static final String UNLOCK_CHAPTER_FINISHED = "unlockChapterFinished";

    public static final String MALL_PAY = "mallPay";

    public static final String PREFERENTIAL_FINISHED = "preferentialFinished";

    public static final String SET_LOGIN_INFO = "setLoginInfo";

    public static final String PAGE_BACK_CALL = "pageBackCall";

    public static final String BACKSPACE = "backspace";

    //分享回调
    public static final String SHARE_BACK = "shareback";

    //用户在h5页面点击评价
    public static final String REVIEW = "review";

    public static final String SHOW_LOAD = "showLoad";

    public static final String SHOW_SETTINGS = "showSettings";

    public static final String SHOW_PLAYBACK = "showPlayback";

    public static final String COLLECTED_BACK = "collectedBack";

    public static final String ATTENTION_BACK = "attentionBack";

}
