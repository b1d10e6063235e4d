/*
 * Carries a test result: a DataBean with a result_content string and a list of ColorsBean, each
 * holding one color_name. UserFateColorResult reuses DataBean as its result field, so edits here
 * reach that class too.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class UserTestResult extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String result_content;
        /**
         * Null until set; the given list is stored as passed in, with no sorting and no removal of
         * duplicate names.
         */
        private List<ColorsBean> colors;

        public String getResult_content() {
            return result_content;
        }

        public void setResult_content(String result_content) {
            this.result_content = result_content;
        }

        public List<ColorsBean> getColors() {
            return colors;
        }

        public void setColors(List<ColorsBean> colors) {
            this.colors = colors;
        }

        public static class ColorsBean {

            private String color_name;

            public String getColor_name() {
                return color_name;
            }

            public void setColor_name(String color_name) {
                this.color_name = color_name;
            }
        }
    }
}
