/*
 * Holds a list of VideoInfo records, each describing one video with its media links, tag, poster,
 * counters, follow and praise state, and share text. Every field, including the counters and the
 * is_ values, is a String, and accessors store and return values unchanged. ZiXunHomeBean reuses
 * VideoInfo for its video area, so changes here also change that shape.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class VideoBean extends BaseServerBean {

    /**
     * Null until setData is called; null and an empty list are distinct states that callers must
     * both handle.
     */
    private List<VideoInfo> data;

    public List<VideoInfo> getData() {
        return data;
    }

    public void setData(List<VideoInfo> data) {
        this.data = data;
    }

    public static class VideoInfo {

        /**
         * Nothing here checks that video_id is present or unique within the list.
         */
        private String video_id;
        private String url;
        private String photo;
        private String video_title;
        /**
         * tag and tag_id are stored separately and are not kept in step by this class; setting one
         * leaves the other as it was.
         */
        private String tag;
        private String tag_id;
        private String address;
        /**
         * user_id, nick_name and head_pic are held per video, so two videos by the same user each
         * carry their own separate values.
         */
        private String user_id;
        private String nick_name;
        private String head_pic;
        /**
         * The four counters are text; to add one, a caller must parse the string, increment it and
         * set the new string back, so "12" becomes "13".
         */
        private String praise_num;
        private String comment_num;
        private String share_num;
        private String click_num;
        /**
         * is_follow and is_praise are Strings rather than booleans, so a check must compare text,
         * and either is null when unset.
         */
        private String is_follow;
        private String is_praise;
        /**
         * The three share_ fields are independent of each other and of the title; any may be null
         * when not set.
         */
        private String share_title;
        private String share_desc;
        private String share_url;

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getVideo_title() {
            return video_title;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag_id() {
            return tag_id;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getShare_num() {
            return share_num;
        }

        public void setShare_num(String share_num) {
            this.share_num = share_num;
        }

        public String getClick_num() {
            return click_num;
        }

        public void setClick_num(String click_num) {
            this.click_num = click_num;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public String getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(String is_praise) {
            this.is_praise = is_praise;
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

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
