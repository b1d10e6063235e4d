// Stand-in for the Hyphenate (Easemob) IM push manager: the vendor's SDK is native code talking to its IM cloud, and no offline push is here.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMPushManager {
    private final EMClient client;
    private final EMPushConfigs configs = new EMPushConfigs();

    EMPushManager(EMClient client) {
        this.client = client;
    }

    public EMPushConfigs getPushConfigsFromServer() throws HyphenateException {
        client.checkLoggedIn();
        // This is always the same empty settings object; nothing is fetched.
        return configs;
    }
}
