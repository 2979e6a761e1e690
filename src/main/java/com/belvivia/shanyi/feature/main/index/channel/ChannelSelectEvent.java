/*
 * Event carrying the channel the user opened, posted by ChannelPresenter.openChannel before the
 * page is left.
 */
package com.belvivia.shanyi.feature.main.index.channel;

public class ChannelSelectEvent {

    private Channel channel;

    public ChannelSelectEvent(Channel channel) {
        this.channel = channel;
    }


    public Channel getChannel() {
        return channel;
    }
}
