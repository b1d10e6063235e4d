/*
 * Holds one tag's details inside data: a name, description, picture, click count and collect flag,
 * all with plain accessors and no checks.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class TagInfoBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String tag_name;
        private String tag_desc;
        private String tag_phote;
        /**
         * The click count is kept as text, so code that adds to it must parse it first, e.g. "41"
         * becomes 41.
         */
        private String click_num;
        /**
         * An int, not a boolean. It defaults to 0 when unset, and this code does not restrict it
         * to 0 and 1.
         */
        private int is_collect;

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getTag_desc() {
            return tag_desc;
        }

        public void setTag_desc(String tag_desc) {
            this.tag_desc = tag_desc;
        }

        public String getTag_phote() {
            return tag_phote;
        }

        public void setTag_phote(String tag_phote) {
            this.tag_phote = tag_phote;
        }

        public String getClick_num() {
            return click_num;
        }

        public void setClick_num(String click_num) {
            this.click_num = click_num;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }
    }
}
