/*
 * Subclass of JCommonService with no members, so it behaves exactly like its parent.
 */
package sc.com.zuimeimm.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
