// Stand-in for the Facebook SDK: the Messenger thread details read from a PICK intent.
package com.facebook.messenger;

import java.util.List;

public class MessengerThreadParams {

    public final String metadata;
    public final List<String> participants;

    public MessengerThreadParams(String metadata, List<String> participants) {
        this.metadata = metadata;
        this.participants = participants;
    }
}
