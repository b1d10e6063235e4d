/*
 * Adds no fields or methods, so it carries only what BaseServerBean holds.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class OrderDetailBean extends BaseServerBean {
}
