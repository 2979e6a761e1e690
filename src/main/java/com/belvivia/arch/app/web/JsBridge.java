/*
 * Base for objects exposed to page JavaScript. It holds the owning WebFragment and a URL, both set
 * from outside, and reaches the presenter through that fragment.
 */
package com.belvivia.arch.app.web;

import android.webkit.JavascriptInterface;

/**
 * 供 JS 调用的接口基类，持有所属的 {@link WebFragment}
 */
public abstract class JsBridge<P extends WebContract.Presenter> {

    private WebFragment<P> fragment;

    private String url;

    public WebFragment getFragment() {
        return fragment;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The presenter comes from the fragment, so setFragment must be called first; before that this
     * throws NullPointerException.
     */
    public P getPresenter() {
        return fragment.getPresenter();
    }

    public void setFragment(WebFragment<P> fragment) {
        this.fragment = fragment;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @JavascriptInterface
    public void foo() {

    }

}
