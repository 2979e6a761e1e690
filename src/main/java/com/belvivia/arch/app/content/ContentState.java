package com.belvivia.arch.app.content;

import com.belvivia.arch.core.Model;
import com.belvivia.arch.util.StringUtils2;

/**
 * <p>
 * 内容页面的状态数据。
 * </p>
 * <p>
 * 泛型 T 为真实的数据内容。
 * </p>
 */
public abstract class ContentState<T> extends Model {

    /**
     * 首次加载。
     */
    public static final int TYPE_LOAD = 1;
    /**
     * 刷新。
     */
    public static final int TYPE_REFRESH = 2;
    /**
     * Until setLoadType is called, loadType is 0, which matches none of these constants.
     */
    public static final int TYPE_LOAD_MORE = 3;
    public static final int TYPE_RETRY = 4;

    /**
     * 是否加载更多的标记
     */
    private boolean loadingMore;

    /**
     * 真实的数据内容。
     */
    private T data;

    /**
     * 错误信息
     */
    private CharSequence errorMessage;
    /**
     * 发生错误时的编码。
     */
    private int errorCode;

    /**
     * 类型 {@code TYPE_LOAD 首次加载} {@code TYPE_REFRESH 刷新} {@code TYPE_LOAD_MORE 加载更多} {@code TYPE_RETRY 重试}。
     */
    private int loadType;


    /**
     * 是否监听刷新消息。
     */
    private boolean eventEnabled;
    /**
     * 是否需要进行加载。
     */
    private boolean needLoad = true;

    /**
     * 是否允许加载
     */
    private boolean loadingEnabled = true;

    /**
     * 是否允许刷新(下拉刷新)
     */
    private boolean refreshEnabled = true;
    /**
     * 是否存在下一页；默认为 true，有下一页
     */
    private boolean hasNextPage = true;

    /**
     * 真实的数据内容。
     */
    public T getData() {
        return data;
    }

    /**
     * 发生错误时的编码。
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 错误信息
     */
    public CharSequence getErrorMessage() {
        return errorMessage;
    }

    /**
     * 类型。
     * <p>
     * {@link #TYPE_LOAD}<br>
     * {@link #TYPE_REFRESH}<br>
     * {@link #TYPE_LOAD_MORE}<br>
     * {@link #TYPE_RETRY}
     *
     * @return
     */
    public int getLoadType() {
        return loadType;
    }

    /**
     * 是否空数据。
     *
     */
    public boolean isEmptyData() {
        // Uses the overridable isNull. By default, only a null data counts as empty; an empty
        // collection does not.
        return isNull(getData());
    }

    /**
     * 是否有错误信息。
     *
     * @return
     */
    public boolean hasErrorMessage() {
        // Both a null and an empty message count as no error. errorCode is not considered.
        return errorMessage != null && !StringUtils2.isEmpty(errorMessage.toString());
    }

    /**
     * 是否监听刷新消息。
     *
     */
    public boolean isEventEnabled() {
        return eventEnabled;
    }

    /**
     * 是否需要进行加载。
     *
     */
    public boolean isNeedLoad() {
        // Defaults to true, so a page loads on its first show unless this is cleared.
        return needLoad;
    }

    /**
     * 是否存在下一页
     *
     */
    public boolean hasNextPage() {
        return hasNextPage;
    }

    /**
     * 是否允许刷新(下拉刷新)
     */
    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    /**
     * 是否允许加载
     */
    public boolean isLoadingEnabled() {
        return loadingEnabled;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * 判断数据是否为空。
     *
     */
    public boolean isNull(T data) {
        // Override this to treat empty collections or other sentinel values as empty data.
        return data == null;
    }

    /**
     * 真实的数据内容。
     *
     */
    public void setData(T data) {
        this.data = data;
    }

    /**
     * 设置错误信息。
     *
     * @param errorCode
     * @param errorMessage
     */
    public void setError(int errorCode, CharSequence errorMessage) {
        // Code and message are replaced together. A null message clears hasErrorMessage but keeps
        // the code.
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * 是否监听刷新消息。
     *
     */
    public void setEventEnabled(boolean eventEnabled) {
        this.eventEnabled = eventEnabled;
    }

    /**
     * 是否需要进行加载。
     *
     */
    public void setNeedLoad(boolean needLoad) {
        this.needLoad = needLoad;
    }

    /**
     * 设置是否存在下一页
     *
     */
    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * 是否允许下拉刷新
     *
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /**
     * 是否允许加载
     *
     */
    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    /**
     * 是否正在加载更多
     *
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /**
     * 类型。
     * <p>
     * {@link #TYPE_LOAD}<br>
     * {@link #TYPE_REFRESH}<br>
     * {@link #TYPE_LOAD_MORE}<br>
     * {@link #TYPE_RETRY}
     *
     * @param loadType
     */
    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }
}
