/*
 * Holds a server response whose payload is one DataBean with a content text, an invite_url, a
 * code_num and a list of BgPicListBean entries, each wrapping one invite_bg_url string.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class MyQqmBean extends BaseServerBean {

    /**
     * Null until set, so callers must check it before reading the invite fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String content;
        private String invite_url;
        private String code_num;
        /**
         * The list keeps the setter's order and may be null or empty. Each entry holds only one
         * string, so a picked entry still needs getInvite_bg_url.
         */
        private List<BgPicListBean> bg_pic_list;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }

        public String getCode_num() {
            return code_num;
        }

        public void setCode_num(String code_num) {
            this.code_num = code_num;
        }

        public List<BgPicListBean> getBg_pic_list() {
            return bg_pic_list;
        }

        public void setBg_pic_list(List<BgPicListBean> bg_pic_list) {
            this.bg_pic_list = bg_pic_list;
        }

        public static class BgPicListBean {

            private String invite_bg_url;

            public String getInvite_bg_url() {
                return invite_bg_url;
            }

            public void setInvite_bg_url(String invite_bg_url) {
                this.invite_bg_url = invite_bg_url;
            }
        }
    }
}
