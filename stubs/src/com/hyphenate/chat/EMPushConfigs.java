// Stand-in for the Hyphenate (Easemob) IM push settings: the vendor's SDK is native code talking to its IM cloud, and no offline push is here.
package com.hyphenate.chat;

public class EMPushConfigs {
}
