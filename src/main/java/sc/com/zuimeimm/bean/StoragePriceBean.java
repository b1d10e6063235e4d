/*
 * Wraps one data object holding a price string and a grade_type_399 string, both null until set
 * and returned as stored.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class StoragePriceBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String price;
        /**
         * Kept as text, and its value is not checked here.
         */
        private String grade_type_399;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGrade_type_399() {
            return grade_type_399;
        }

        public void setGrade_type_399(String grade_type_399) {
            this.grade_type_399 = grade_type_399;
        }
    }
}
