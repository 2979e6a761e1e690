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
    private final String httpPrefix = "http:/";

    //本地文件前缀
    private final String filePrefix = "file:///";

    private int pageIndex;

    private int scrollOffset;

    private int retryCount = 0;

    private int selectedIndex = -1;

    private int lastIndex = -1;

    private boolean paySuccess;

    private ArrayList<String> urls;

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

    public void setPaySuccessFlag(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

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
        if (url.contains("token") && url.contains("uid") && url.contains("u")) {
            return url;
        }
        // 本地文件地址先换成 http 前缀，便于解析
        if (getArgumentUrl().startsWith(filePrefix)) {
            url = getArgumentUrl().replace(filePrefix, "http:/");
        }
        if (AccountManager.getInstance().isLoggedIn()) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl != null) {
                url = httpUrl.newBuilder().addQueryParameter("u", userInfo.getEncryptedUserId())
                        .addQueryParameter("uid", String.valueOf(userInfo.getUid()))
                        .addQueryParameter("token", userInfo.getToken()).build().toString();
            }
        }
        if (getArgumentUrl().startsWith(filePrefix)) {
            return getArgumentUrl().replace(httpPrefix, filePrefix);
        }
        return url;
    }
}
