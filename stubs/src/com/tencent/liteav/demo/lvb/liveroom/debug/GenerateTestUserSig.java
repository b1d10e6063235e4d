// Stand-in for Tencent's MLVB test signature tool: a signature needs the vendor's secret key and cloud, which are not here, so none is made.
package com.tencent.liteav.demo.lvb.liveroom.debug;

public class GenerateTestUserSig {
    public static String genTestUserSig(String userId) {
        return "";
    }
}
