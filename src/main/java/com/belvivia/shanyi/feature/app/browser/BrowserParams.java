/*
 * Keeps the state of one browser screen on top of WebModel: visited URLs, paging and scroll
 * position, title, navigation and share flags, game and chapter data for the player page, and the
 * figures for pending chapter or mall payments. Most members are plain getters and setters. The
 * logic sits in the three builders of PaySelectorResult, which map different sources onto the same
 * selector fields, and in getUrlWithAuth, which appends login data to the page URL. Some values
 * are read from the launch extras through getParams instead of fields, so they reflect the
 * arguments the screen was opened with. The pay fields must be filled by setters, or cleared by
 * resetPayInfo, before a builder reads them.
 */
package com.belvivia.shanyi.feature.app.browser;

import com.belvivia.arch.app.web.WebModel;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.game.PaymentInfo;
import com.belvivia.shanyi.feature.pay.selector.PaySelectorResult;

import java.util.ArrayList;

import okhttp3.HttpUrl;

public class BrowserParams extends WebModel {

    //网址前缀
    private final String httpPrefix = "http://";

    //本地文件前缀
    private final String filePrefix = "file:///";

    private int pageIndex;

    private int scrollOffset;

    private int retryCount = 0;

    /**
     * Starts at -1, as lastIndex does. createPaySelectorResultFromFields copies both into the
     * selector as the selected price and the min price, so -1 reaches the selector until a setter
     * runs.
     */
    private int selectedIndex = -1;

    private int lastIndex = -1;

    private boolean paySuccess;

    private ArrayList<String> urls;

    /**
     * Must be set before createPaySelectorResult is called, because that method reads it without a
     * null check.
     */
    private PaymentInfo payInfo;

    private String payTitle;
    private String subtitle;
    private int payType;

    private boolean fullScreen;

    private boolean shareEnabled;

    private boolean noShare;
    private boolean finishOnBack;

    private int coinCount;

    private int cardCount;

    private int itemCount;

    private int unlockCount;

    private int pageSize;

    private int totalCount;

    private String pageTitle;

    private boolean hasCache;

    private boolean loadingShown;

    private boolean hasVip;

    private boolean hideNav;

    private String lastUrl;

    private String titleText;

    private boolean couponEnabled;

    private boolean hasAudio;

    // 游戏与章节（播放器页）

    private int gameId;

    private String gameTitle;

    private String chapterId;

    private String chapterVersion;

    private String downloadedVersion;

    private String characterId;

    private boolean offline;

    private boolean outreach;

    private boolean portrait;

    private boolean needReload;

    private boolean needRefreshGame;

    private boolean waitingShareBack;

    private boolean mallPay;

    private boolean chapterUnlock;

    private boolean payCancelled;

    private boolean unlockAborted;

    /**
     * Pay type sent with the order (pay_type): 0 pays the chapter price in coins, any other value
     * the star price (the pay selector's star mode).
     */
    private int payMode;

    /**
     * Coupon id used for the order; -1 (or 0) means no coupon.
     */
    private int paySource;

    /**
     * Raw mall JSON from the page; resetPayInfo clears it together with the figures read from it.
     */
    private String payJson;

    /**
     * charge through starsLimited are filled from the mall JSON and read by getMallPayParams;
     * resetPayInfo zeroes them, except specialPrice, which it sets to -1.
     */
    private int charge;

    private int balance;

    private int actualPrice;

    private boolean packPay;

    private int specialPrice;

    private int stars;

    private int starsNeed;

    private int starsUsed;

    private int starsLimited;

    private int availableBalance;

    private String pendingUrl;

    private String shareTitle;

    private String shareText;

    private String shareUrl;

    private String shareDescription;

    private String shareIcon;

    private ArrayList<String> shareCallbacks;

    /**
     * Returns the list field itself, not a copy, so a caller that changes the list changes this
     * model's history.
     */
    @Override
    public ArrayList<String> getVisitedUrls() {
        return urls;
    }

    public boolean isFinishOnBack() {
        return finishOnBack;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Read from the launch extras on every call and true when the extra is absent; no field here
     * changes it.
     */
    public boolean isShowTitle() {
        return getParams().getBoolean("com.belvivia.arch.extra.SHOW_TITLE", true);
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void setVisitedUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPayInfo(PaymentInfo payInfo) {
        this.payInfo = payInfo;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    /**
     * Writes the same paySuccess field as setPaySuccess; isPaySuccess and isPaySuccessFlag
     * likewise read that one value.
     */
    public void setPaySuccessFlag(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Zeroes five of the counters that createPaySelectorResultFromFields reads. coinCount,
     * selectedIndex and lastIndex keep their values, so a selector built after this still carries
     * them.
     */
    public void resetCounts() {
        totalCount = 0;
        itemCount = 0;
        pageSize = 0;
        cardCount = 0;
        unlockCount = 0;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setLoadingShown(boolean loadingShown) {
        this.loadingShown = loadingShown;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setHideNav(boolean hideNav) {
        this.hideNav = hideNav;
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setHasVip(boolean hasVip) {
        this.hasVip = hasVip;
    }

    public int getPayType() {
        return payType;
    }

    public void setHasCache(boolean hasCache) {
        this.hasCache = hasCache;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setCouponEnabled(boolean enabled) {
        this.couponEnabled = enabled;
    }

    public String getHttpPrefix() {
        return httpPrefix;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setNoShare(boolean noShare) {
        this.noShare = noShare;
    }

    public PaymentInfo getPayInfo() {
        return payInfo;
    }

    public void setFinishOnBack(boolean finishOnBack) {
        this.finishOnBack = finishOnBack;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public String getPayTitle() {
        return payTitle;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setUnlockCount(int unlockCount) {
        this.unlockCount = unlockCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setLastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Builds the selector values from the server's PaymentInfo plus payType and marks the payment
     * as shanbi. setPayInfo must run first; with a null payInfo the first read throws
     * NullPointerException. Each selector field takes the getter on its own line, for example coin
     * balance from getGameCoinAvailable and min price from getDiscountAmount, so keep the pairs
     * aligned when changing either class.
     */
    public PaySelectorResult createPaySelectorResult() {
        PaySelectorResult result = new PaySelectorResult();
        result.setStarPrice(payType);
        result.setCoinPrice(payInfo.getPaymentAvailable());
        result.setCoinBalance(payInfo.getGameCoinAvailable());
        result.setStarBalance(payInfo.getSingleGameStarUse());
        result.setPayAmount(payInfo.getSingleGameStar());
        result.setOriginalPrice(payInfo.getAmount());
        result.setDiscountAmount(payInfo.getStarAmount());
        result.setMinPrice(payInfo.getDiscountAmount());
        result.setShanbiPay(true);

        return result;
    }

    /**
     * Builds the same selector from this object's own fields instead of PaymentInfo. pageSize
     * becomes the coin price, cardCount the coin balance, unlockCount the star balance, coinCount
     * the pay amount, totalCount the original price and itemCount the discount, and the two
     * indices become the selected and min prices. Unlike createPaySelectorResult, it also fills
     * the selected price and coupon use, and it marks the payment as not shanbi.
     */
    public PaySelectorResult createPaySelectorResultFromFields() {
        PaySelectorResult result = new PaySelectorResult();
        result.setStarPrice(payType);
        result.setCoinPrice(pageSize);
        result.setCoinBalance(cardCount);
        result.setStarBalance(unlockCount);
        result.setPayAmount(coinCount);
        result.setOriginalPrice(totalCount);
        result.setDiscountAmount(itemCount);
        result.setSelectedPrice(selectedIndex);
        result.setMinPrice(lastIndex);
        result.setCouponUsed(couponEnabled);
        result.setShanbiPay(false);
        return result;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public boolean isPaySuccessFlag() {
        return paySuccess;
    }

    public boolean isLoadingShown() {
        return loadingShown;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean hasCache() {
        return hasCache;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public boolean isHideNav() {
        return hideNav;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public boolean isCouponEnabled() {
        return couponEnabled;
    }

    public boolean hasVip() {
        return hasVip;
    }

    /**
     * Taken from the EXTRA_NEED_USER_INFO launch extra and false when absent; getUrlWithAuth adds
     * login parameters only when this is true.
     */
    public boolean isAuthRequired() {
        return getParams().getBoolean(AppConstants.EXTRA_NEED_USER_INFO, false);
    }

    public boolean isNoShare() {
        return noShare;
    }

    public String getLastUrl() {
        return lastUrl;
    }

    public int getUnlockCount() {
        return unlockCount;
    }

    /**
     * Reads the refresh extra (true when absent) and also stores it with WebModel's
     * setRefreshEnabled, so calling this is what copies the extra into the model's own flag.
     */
    public boolean isRefreshEnabled2() {
        boolean refreshEnabled = getParams().getBoolean("com.belvivia.arch.extra.REFRESH_ABLE", true);
        setRefreshEnabled(refreshEnabled);
        return refreshEnabled;
    }

    public String getUrlWithAuth() {
        if (StringUtils2.isEmpty(getArgumentUrl())) {
            return "";
        }
        if (!isAuthRequired()) {
            return getArgumentUrl();
        }
        String url = getArgumentUrl();
        // These are plain substring checks on the whole URL text, so a URL that already carries
        // all three parameters is not given a second set.
        if (url.contains("token") && url.contains("uid") && url.contains("u")) {
            return url;
        }
        // 本地文件地址先换成 http 前缀，便于解析
        if (getArgumentUrl().startsWith(filePrefix)) {
            // String.replace swaps every occurrence of the prefix, not only the leading one.
            url = getArgumentUrl().replace(filePrefix, httpPrefix);
        }
        if (AccountManager.getInstance().isLoggedIn()) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            // HttpUrl.parse returns null for text it cannot read as an http or https URL, and in
            // that case the parameters are skipped.
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl != null) {
                url = httpUrl.newBuilder().addQueryParameter("u", userInfo.getEncryptedUserId())
                        .addQueryParameter("uid", String.valueOf(userInfo.getUid()))
                        .addQueryParameter("token", userInfo.getToken()).build().toString();
            }
        }
        // Decides by the original argument rather than by url, so only a URL that started as a
        // file URL is switched back; HttpUrl may have re-encoded the rest of the text.
        if (getArgumentUrl().startsWith(filePrefix)) {
            return url.replace(httpPrefix, filePrefix);
        }
        return url;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterVersion() {
        return chapterVersion;
    }

    public void setChapterVersion(String chapterVersion) {
        this.chapterVersion = chapterVersion;
    }

    public String getDownloadedVersion() {
        return downloadedVersion;
    }

    public void setDownloadedVersion(String downloadedVersion) {
        this.downloadedVersion = downloadedVersion;
    }

    public String getCharacterId() {
        return characterId;
    }

    public void setCharacterId(String characterId) {
        this.characterId = characterId;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isOutreach() {
        return outreach;
    }

    public void setOutreach(boolean outreach) {
        this.outreach = outreach;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean isNeedReload() {
        return needReload;
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    public boolean isNeedRefreshGame() {
        return needRefreshGame;
    }

    public void setNeedRefreshGame(boolean needRefreshGame) {
        this.needRefreshGame = needRefreshGame;
    }

    public boolean isWaitingShareBack() {
        return waitingShareBack;
    }

    public void setWaitingShareBack(boolean waitingShareBack) {
        this.waitingShareBack = waitingShareBack;
    }

    public boolean isMallPay() {
        return mallPay;
    }

    public void setMallPay(boolean mallPay) {
        this.mallPay = mallPay;
    }

    public boolean isChapterUnlock() {
        return chapterUnlock;
    }

    public void setChapterUnlock(boolean chapterUnlock) {
        this.chapterUnlock = chapterUnlock;
    }

    public boolean isPayCancelled() {
        return payCancelled;
    }

    public void setPayCancelled(boolean payCancelled) {
        this.payCancelled = payCancelled;
    }

    public boolean isUnlockAborted() {
        return unlockAborted;
    }

    public void setUnlockAborted(boolean unlockAborted) {
        this.unlockAborted = unlockAborted;
    }

    /**
     * The pay selector's pay mode, stored under this name by the pay event's handler.
     */
    public void setOrderId(int payMode) {
        this.payMode = payMode;
    }

    /**
     * The pay selector's coupon id, stored under this name by the pay event's handler.
     */
    public void setPayResult(int couponId) {
        this.paySource = couponId;
    }

    public String getPayJson() {
        return payJson;
    }

    public void setPayJson(String payJson) {
        this.payJson = payJson;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(int actualPrice) {
        this.actualPrice = actualPrice;
    }

    public boolean isPackPay() {
        return packPay;
    }

    public void setPackPay(boolean packPay) {
        this.packPay = packPay;
    }

    public int getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(int specialPrice) {
        this.specialPrice = specialPrice;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getStarsNeed() {
        return starsNeed;
    }

    public void setStarsNeed(int starsNeed) {
        this.starsNeed = starsNeed;
    }

    public int getStarsUsed() {
        return starsUsed;
    }

    public void setStarsUsed(int starsUsed) {
        this.starsUsed = starsUsed;
    }

    public int getStarsLimited() {
        return starsLimited;
    }

    public void setStarsLimited(int starsLimited) {
        this.starsLimited = starsLimited;
    }

    public int getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(int availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getPendingUrl() {
        return pendingUrl;
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public ArrayList<String> getShareCallbacks() {
        return shareCallbacks;
    }

    public void setShareCallbacks(ArrayList<String> shareCallbacks) {
        this.shareCallbacks = shareCallbacks;
    }

    /**
     * True when shareUrl is non-empty; the title, text and icon are not checked.
     */
    public boolean hasShareInfo() {
        return !StringUtils2.isEmpty(shareUrl);
    }

    /**
     * Clears the mall order read from the page's JSON, so keys the next order leaves out keep
     * their defaults.
     */
    public void resetPayInfo() {
        // specialPrice returns to -1 while the other numbers return to 0. availableBalance,
        // payMode and paySource are not touched, so they carry over from one order to the next.
        charge = 0;
        balance = 0;
        actualPrice = 0;
        packPay = false;
        specialPrice = -1;
        stars = 0;
        starsNeed = 0;
        starsUsed = 0;
        starsLimited = 0;
        payJson = null;
    }

    /**
     * Pay-selector values for a mall purchase, taken from the page's mall JSON. Outreach items are
     * paid from the shanbi balance.
     */
    public PaySelectorResult getMallPayParams() {
        // availableBalance fills both the coin price and the coin balance. The star fields map one
        // to one: stars to the star price, starsNeed to the pay amount, starsUsed to the star
        // balance and starsLimited to the discount. This method does not read outreach and sets
        // shanbiPay to false.
        PaySelectorResult result = new PaySelectorResult();
        result.setOriginalPrice(charge);
        result.setCoinPrice(availableBalance);
        result.setCoinBalance(availableBalance);
        result.setMinPrice(actualPrice);
        result.setSelectedPrice(specialPrice);
        result.setStarPrice(stars);
        result.setPayAmount(starsNeed);
        result.setStarBalance(starsUsed);
        result.setDiscountAmount(starsLimited);
        result.setShanbiPay(false);
        return result;
    }

    /**
     * setOrderId and setPayResult also write payMode and paySource, so either pair of setters
     * changes the values read here.
     */
    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public int getPaySource() {
        return paySource;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }
}
