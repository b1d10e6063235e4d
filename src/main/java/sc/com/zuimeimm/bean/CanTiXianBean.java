/*
 * Wraps a single withdrawable amount in a data object on top of BaseServerBean, exposed through
 * plain getters and setters.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class CanTiXianBean extends BaseServerBean {

    private CanTiXianData data;

    public CanTiXianData getData() {
        return data;
    }

    public void setData(CanTiXianData data) {
        this.data = data;
    }

    public static class CanTiXianData {

        /**
         * Stored as a float and 0 until set, so large or finely divided amounts lose precision.
         */
        private float withdrawable;

        public float getWithdrawable() {
            return withdrawable;
        }

        public void setWithdrawable(float withdrawable) {
            this.withdrawable = withdrawable;
        }
    }
}
