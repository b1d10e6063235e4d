/*
 * Wraps a praise state in a data object on top of BaseServerBean; getData returns null until
 * setData runs.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class DianZanBean extends BaseServerBean {

    private DianZanResult data;

    public DianZanResult getData() {
        return data;
    }

    public void setData(DianZanResult data) {
        this.data = data;
    }

    public static class DianZanResult {

        /**
         * A plain int, 0 until set; no values are checked here.
         */
        private int is_praise;

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }
    }
}
