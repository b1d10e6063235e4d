/*
 * Wraps a follow state in a data object on top of BaseServerBean; getData returns null until
 * setData runs.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class FollowBean extends BaseServerBean {

    private FollowResult data;

    public FollowResult getData() {
        return data;
    }

    public void setData(FollowResult data) {
        this.data = data;
    }

    public static class FollowResult {

        /**
         * A plain int, 0 until set; no values are checked here.
         */
        private int is_follow;

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
