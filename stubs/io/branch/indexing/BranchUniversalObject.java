// Stand-in for Branch's BranchUniversalObject: the short link is built on the device from the
// link's own parameters (canonical identifier, channel, campaign and custom metadata as the query
// of Branch.LINK_BASE), so no Branch server is needed.
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

import io.branch.referral.Branch;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

public class BranchUniversalObject {
    private String canonicalIdentifier;
    private ContentMetadata metadata = new ContentMetadata();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    public ContentMetadata getContentMetadata() {
        return metadata;
    }

    public String getShortUrl(Context context, LinkProperties properties) {
        Uri.Builder link = Uri.parse(Branch.LINK_BASE).buildUpon();
        if (canonicalIdentifier != null) link.appendQueryParameter("$canonical_identifier", canonicalIdentifier);
        if (properties.getChannel() != null) link.appendQueryParameter("~channel", properties.getChannel());
        if (properties.getCampaign() != null) link.appendQueryParameter("~campaign", properties.getCampaign());
        for (Map.Entry<String, String> entry : new TreeMap<>(metadata.getCustomMetadata()).entrySet()) {
            if (entry.getValue() != null) link.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return link.build().toString();
    }

    public void generateShortUrl(Context context, LinkProperties properties, Branch.BranchLinkCreateListener callback) {
        // The callback runs before this returns, not later as with Branch.
        callback.onLinkCreate(getShortUrl(context, properties), null);
    }
}
