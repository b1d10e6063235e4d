/*
 * A name and value pair, both starting as empty strings, not null.
 */
package sc.com.zuimeimm.bean;

public class SimpleAttrBean {
    public String name = "";
    public String value = "";
}
