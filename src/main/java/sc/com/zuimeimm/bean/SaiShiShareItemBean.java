/*
 * Declares no members of its own and uses only what BaseServerBean provides.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class SaiShiShareItemBean extends BaseServerBean {
}
