/*
 * Holds a list of BaoMing entries. Each has a title, a url and a cover_img, all strings that Gson
 * copies from the JSON keys of the same names.
 */
package sc.com.zuimeimm.bean;

import java.io.Serializable;
import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class BaoMingBean extends BaseServerBean {

    private List<BaoMing> data;

    public List<BaoMing> getData() {
        return data;
    }

    public void setData(List<BaoMing> data) {
        this.data = data;
    }

    /**
     * Serializable, so an entry can be placed in an Intent or Bundle as a whole.
     */
    public static class BaoMing implements Serializable {

        private String title;
        private String url;
        private String cover_img;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }
    }
}
