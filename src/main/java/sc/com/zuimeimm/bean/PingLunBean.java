package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

/**
 * Models a comment list: data holds a total comment_num and a comment_list of PingLun entries.
 * Each entry has an id, author nick name, avatar, text, time, praise flag and praise count.
 * PingLun is nested directly in the outer class rather than inside DataBean, so it is referred to
 * as PingLunBean.PingLun.
 */
public class PingLunBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The count is held apart from comment_list and the code never compares them, so e.g.
         * comment_num 37 may sit beside a list of 10 entries.
         */
        private int comment_num;
        /**
         * May be null. The getter returns this same list, so adding an entry to it changes the
         * bean directly.
         */
        private List<PingLun> comment_list;

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public List<PingLun> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<PingLun> comment_list) {
            this.comment_list = comment_list;
        }
    }

    public static class PingLun {

        private String comment_id;
        private String nick_name;
        private String head_pic;
        private String comment_content;
        private String add_time;
        /**
         * is_praise is text while praise_num is an int, and the two are not kept in step, so
         * setting one leaves the other as it was.
         */
        private String is_praise;
        /**
         * Defaults to 0 when unset.
         */
        private int praise_num;

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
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

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(String is_praise) {
            this.is_praise = is_praise;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }
    }
}
