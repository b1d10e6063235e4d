/*
 * Reads state_id under data. There are no setters because Gson writes the fields directly.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class ApplyZBStatusBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The user's anchor application: state_id -1 none, 0 in review, 1 approved (an anchor). */
    public static class DataBean {

        /**
         * A missing state_id reads as 0, the same as a sent 0.
         */
        private int state_id;

        public int getState_id() {
            return state_id;
        }
    }
}
