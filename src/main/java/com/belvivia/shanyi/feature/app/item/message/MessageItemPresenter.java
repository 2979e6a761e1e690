/*
 * Fills a message row from its MessageItem and handles taps on the row.
 */
package com.belvivia.shanyi.feature.app.item.message;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.app.item.message.MessageItemContract.ItemView;
import com.belvivia.shanyi.feature.app.item.message.MessageItemContract.Presenter;
import com.belvivia.shanyi.route.PageView;

public class MessageItemPresenter extends
		ItemPresenter<ItemView, MessageItem, PageView> implements Presenter {

	@Override
	protected void onNormalState() {
		// Content and image are shown only when their strings are non-empty. Title visibility
		// comes from the item's flag, whatever the title holds.
		getView().setTime(getModel().getEntity().getPubTime());
		getView().setContent(getModel().getEntity().getContent(),
				!StringUtils2.isEmpty(getModel().getEntity().getContent()));
		getView().setTitle(getModel().getEntity().getTitle(), getModel().isTitleVisible());
		getView().setImage(getModel().getEntity().getPic(),
				!StringUtils2.isEmpty(getModel().getEntity().getPic()));
	}

	@Override
	public void onItemClick(int position) {
		// Logs the item's primary TrackEvent, with the message title as the parameter, before
		// opening the entity's url through the router.
		TrackEvent event = getModel().getPrimary();
		Analytics.onEventWithParam(event.getName(), event.getValue(), getModel().getEntity().getTitle());
		getRouter().openUrl(getModel().getEntity().getUrl());
	}

}
