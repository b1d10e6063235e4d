/*
 * Models a list of grade entries: data is itself a list, and each DataBean holds a grade id and
 * name, a name, a logo, button text and an is_buy flag.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class TabSQJMBean extends BaseServerBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String grade_id;
        private String grade_name;
        private String name;
        private String logo;
        private String btn_content;
        /**
         * Public and without accessors, unlike its siblings, so it is read and written directly.
         * It defaults to false when unset.
         */
        public boolean is_buy;

        public String getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(String grade_id) {
            this.grade_id = grade_id;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getBtn_content() {
            return btn_content;
        }

        public void setBtn_content(String btn_content) {
            this.btn_content = btn_content;
        }
    }
}
