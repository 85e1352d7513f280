// Stand-in for Branch's LinkProperties: the channel and campaign of a link.
package io.branch.referral.util;

public class LinkProperties {
    private String channel;
    private String campaign;

    public LinkProperties setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public LinkProperties setCampaign(String campaign) {
        this.campaign = campaign;
        return this;
    }

    public String getCampaign() {
        return campaign;
    }
}
