/*
 * Holds the state of one web view row: the page URL, a type the view uses as its top margin, a
 * ready flag that stops the presenter from opening page links, and a list of distinct URLs the
 * presenter adds and removes.
 */
package com.belvivia.shanyi.feature.app.item.webview;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.shanyi.R;

import java.util.ArrayList;

public class WebViewModel extends CollectionItem {

    /**
     * WebView 是否准备就绪。如果已经准备就绪，则不再检查各用户事件。
     */
    private boolean ready;
    private ArrayList<String> urls;
    private int type;
    /**
     * 页面地址。
     */
    private String url;


    public WebViewModel(String url) {
        setLayoutId(R.layout.app_item_webview);
        this.type = -1;
        this.url = url;
    }

    public void addUrl(String url) {
        // The list is created lazily, so getUrls returns null until the first addUrl. Duplicates
        // are found with equals, so adding "a" twice leaves one entry.
        if (null == urls) {
            urls = new ArrayList<>();
            urls.add(url);
        } else {
            for (int i = 0; i < urls.size(); i++) {
                if ((urls.get(i) != null) && urls.get(i).equals(url)) {
                    return;
                }
            }
            urls.add(url);
        }
    }

    public ArrayList<String> getUrls() {
        return urls;
    }


    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isReady() {
        return ready;
    }


    public void removeUrl(String url) {
        if (urls != null) {
            urls.remove(url);
        }
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
