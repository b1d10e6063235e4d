/*
 * Adds nothing to BaseServerBean and exists only as a distinct type.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class QrCodeUrlResultBean extends BaseServerBean {
}
