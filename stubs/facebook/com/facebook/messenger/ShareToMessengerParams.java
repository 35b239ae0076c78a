// Stand-in for the Facebook SDK: what is shared to Messenger (content uri, mime type, metadata).
package com.facebook.messenger;

import android.net.Uri;

public class ShareToMessengerParams {

    private final Uri uri;
    private final String mimeType;
    private final String metaData;

    private ShareToMessengerParams(Uri uri, String mimeType, String metaData) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.metaData = metaData;
    }

    public static Builder newBuilder(Uri uri, String mimeType) {
        return new Builder(uri, mimeType);
    }

    public Uri getUri() {
        return uri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getMetaData() {
        return metaData;
    }

    public static class Builder {

        private final Uri uri;
        private final String mimeType;
        private String metaData;

        private Builder(Uri uri, String mimeType) {
            this.uri = uri;
            this.mimeType = mimeType;
        }

        public Builder setMetaData(String metaData) {
            this.metaData = metaData;
            return this;
        }

        /**
         * Builds without checks; the Facebook SDK throws when the uri or mime type is null.
         */
        public ShareToMessengerParams build() {
            return new ShareToMessengerParams(uri, mimeType, metaData);
        }
    }
}
