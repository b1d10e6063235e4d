/*
 * Carries one int; the default of 1 is always replaced by the constructor argument.
 */
package sc.com.zuimeimm.bean.eventBusBean;

public class HomeZiXunFragMessage {
    public int type = 1;

    public HomeZiXunFragMessage(int type) {
        this.type = type;
    }
}
