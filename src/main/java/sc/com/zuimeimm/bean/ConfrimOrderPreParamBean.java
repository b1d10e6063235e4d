/*
 * Groups four public string identifiers and a quantity; Serializable, so instances can go through
 * Java serialization.
 */
package sc.com.zuimeimm.bean;

import java.io.Serializable;

public class ConfrimOrderPreParamBean implements Serializable {
    public String product_id;
    public String buy_num;
    public String cart_id;
    public String goods_id;

}
