/*
 * Holds one DataBean for a single article: title, content, author name and head_pic, publish_time,
 * and share_title, share_desc, share_img and share_url. Every field is a String, stored and
 * returned as given.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class ZiXunDetailBean extends BaseServerBean {

    /**
     * Null until setData runs, so readers must check it before any nested getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        /**
         * Kept as a plain String; this class neither parses nor shortens it.
         */
        private String content;
        private String user_name;
        private String head_pic;
        /**
         * Text, not a date type, so sorting or comparing by it needs parsing first.
         */
        private String publish_time;
        /**
         * The four share_ fields are independent of title and content; an empty share_title does
         * not fall back to title here.
         */
        private String share_title;
        private String share_desc;
        private String share_img;
        private String share_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
