/*
 * Holds a list of VideoByTypeDataBean entries, each with an id, a co_name, a cover image and two
 * prices. Both prices are Strings, and this class does no formatting or comparison.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class VideoByTypeBean extends BaseServerBean {

    private List<VideoByTypeDataBean> data;

    public List<VideoByTypeDataBean> getData() {
        return data;
    }

    public void setData(List<VideoByTypeDataBean> data) {
        this.data = data;
    }

    public static class VideoByTypeDataBean {

        private String id;
        private String co_name;
        private String cover_img;
        /**
         * price and old_price are kept as text; comparing them, for example to show that "99" is
         * below "199", needs parsing first, because string order puts "199" before "99".
         */
        private String price;
        private String old_price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCo_name() {
            return co_name;
        }

        public void setCo_name(String co_name) {
            this.co_name = co_name;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOld_price() {
            return old_price;
        }

        public void setOld_price(String old_price) {
            this.old_price = old_price;
        }
    }
}
