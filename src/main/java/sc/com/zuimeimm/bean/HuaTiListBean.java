/*
 * Wraps one DataBean holding a same_num string and a list of TagListBean entries, each with a
 * single tag_name string. All values are null until set.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class HuaTiListBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored as a string, so a count held here must be parsed. It is not derived from the size
         * of tag_list.
         */
        private String same_num;
        private List<TagListBean> tag_list;

        public String getSame_num() {
            return same_num;
        }

        public void setSame_num(String same_num) {
            this.same_num = same_num;
        }

        public List<TagListBean> getTag_list() {
            return tag_list;
        }

        public void setTag_list(List<TagListBean> tag_list) {
            this.tag_list = tag_list;
        }

        /**
         * A one-field wrapper, so a tag list is a list of objects rather than plain strings; read
         * each name with getTag_name.
         */
        public static class TagListBean {

            private String tag_name;

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }
        }
    }
}
