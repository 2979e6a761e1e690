/*
 * Holds one row of the information list: an article (Information) or a topic (SimpleTopic),
 * depending on which constructor builds it, plus display flags that InformationItemPresenter reads
 * when binding and on click. The constructor also picks the row's layout id, which is one of the
 * view types InformationItemAdapter registers. The hot, forceDetail and showDetail flags start
 * false and are only changed through setters.
 */
package com.belvivia.shanyi.feature.information.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.circle.topic.SimpleTopic;
import com.belvivia.shanyi.feature.information.Information;
import com.belvivia.shanyi.util.RichTextUtils;

public class InformationItem extends LinkedItem {

    private Information information;

    private SimpleTopic topic;

    /**
     * Only the Information constructor sets this to true, and only when the article has an image;
     * the presenter loads the image only when it is true.
     */
    private boolean hasImage;

    /**
     * forceDetail and showDetail are passed unchanged to openInformationDetail when an article row
     * is clicked.
     */
    private boolean forceDetail;

    private boolean showDetail;

    private boolean hot;

    /**
     * When true, the presenter shows the category label; InformationListModel sets it for rows
     * listed under category id 0.
     */
    private boolean top;

    public Information getInformation() {
        return information;
    }

    public SimpleTopic getTopic() {
        return topic;
    }

    public boolean getHasImage() {
        return hasImage;
    }

    public boolean getForceDetail() {
        return forceDetail;
    }

    public boolean getHot() {
        return hot;
    }

    public boolean getTop() {
        return top;
    }

    public boolean getShowDetail() {
        return showDetail;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public void setInformation(Information information) {
        this.information = information;
    }

    public void setForceDetail(boolean forceDetail) {
        this.forceDetail = forceDetail;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setTopic(SimpleTopic topic) {
        this.topic = topic;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    /**
     * Starts from the large-image layout and switches to the text layout when the article image is
     * null or empty, so each article row takes exactly one of the two; information must not be
     * null because its image is read here.
     */
    public InformationItem(Information information, boolean top) {
        //默认大图
        setLayoutId(R.layout.app_item_information_image);

        this.information = information;
        this.top = top;
        if (RichTextUtils.isNullOrEmpty(information.getImage())) {
            setHasImage(false);
            setLayoutId(R.layout.app_item_information_text);
        } else {
            setHasImage(true);
        }

    }

    /**
     * Topic rows always use the image layout and keep hasImage false, so the presenter never tries
     * to load an article image for them.
     */
    public InformationItem(SimpleTopic topic) {
        setLayoutId(R.layout.app_item_information_image);
        this.topic = topic;
    }

}
