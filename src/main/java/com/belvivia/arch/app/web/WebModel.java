/*
 * Holds a web page's state on top of ContentState: share fields (title, content, url, site name,
 * page url), a finished flag for the current request, and a list of visited URLs. The presenter
 * fills the share fields and sets or clears the finished flag. getArgumentUrl reads the starting
 * address from the parameters.
 */
package com.belvivia.arch.app.web;

import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.util.StringUtils2;

import java.util.ArrayList;

/**
 * 网页的数据模型，保存分享信息和访问过的链接
 */
public class WebModel extends ContentState<Object> {

    private ArrayList<String> visitedUrls;

    public ArrayList<String> getVisitedUrls() {
        return visitedUrls;
    }

    private String title;
    private String content;
    private String url;
    private String siteName;
    private String pageUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * Reads the start address from the parameter bundle under the WEB_URL extra key; the presenter
     * passes it to the view on data load.
     */
    public String getArgumentUrl() {
        return getParams().getString("com.belvivia.arch.extra.WEB_URL");
    }

    /**
     * Share data counts as valid only when both pageUrl and siteName are non-empty; title, url and
     * content are not checked.
     */
    public boolean isValid() {
        return !StringUtils2.isEmpty(pageUrl) && !StringUtils2.isEmpty(siteName);
    }

    /**
     * 标记请求是否加载完毕
     */
    private boolean finished;

    /**
     * Package-private, so only code in this package reads or changes the flag.
     */
    boolean isFinished() {
        return finished;
    }

    /**
     * Removes only the first equal entry, and does nothing while the list has not been created.
     */
    public void removeVisitedUrl(String url){

        if (visitedUrls != null){
            visitedUrls.remove(url);
        }

    }

    @SuppressWarnings("unused")
    public void setVisitedUrls(ArrayList<String> visitedUrls) {
        this.visitedUrls = visitedUrls;
    }

    void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * Creates the list on first use and skips a url equal to an existing entry, so adding "a"
     * twice leaves one entry. A null url never matches in the loop, so each null is appended.
     */
    public void addVisitedUrl(String url){

        if (visitedUrls == null){
            visitedUrls = new ArrayList<>();
            visitedUrls.add(url);
        }else {
            for (int i = 0; i < visitedUrls.size(); i++){
                if (visitedUrls.get(i) != null && visitedUrls.get(i).equals(url)){
                    return;
                }
            }
            visitedUrls.add(url);
        }

    }

}
