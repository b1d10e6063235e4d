// Stand-in for the Hyphenate (Easemob) IM message body: the vendor's SDK is native code talking to its IM cloud, which is not here.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
