/*
 * A value object holding a goods id in a public, mutable field.
 */
package sc.com.zuimeimm.bean;

/**
 * Tells the gift bag screens which goods was picked on the goods detail screen.
 */
public class Selecet399GoodsEvent {
    public String gid;

    public Selecet399GoodsEvent(String gid) {
        this.gid = gid;
    }
}
