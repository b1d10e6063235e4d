/*
 * Holds a summary of a finished session wrapped as data on top of BaseServerBean: title, host name
 * and picture, start and end times, a duration, and for each count a paired tip text. Everything
 * is stored as given and no field is derived from another; how_long, for example, is not computed
 * from start_time and end_time.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class LiverOverBean extends BaseServerBean {

    /**
     * Null until setData is called.
     */
    private LiverOver data;

    public LiverOver getData() {
        return data;
    }

    public void setData(LiverOver data) {
        this.data = data;
    }

    /**
     * Fields are declared in one order and accessors in another, with title's accessors after
     * how_long's; the order has no effect on behaviour.
     */
    public static class LiverOver {

        private String title;
        private String head_pic;
        private String nick_name;
        private String start_time;
        private String end_time;
        private String how_long;
        /**
         * Counts such as gift_num and watch_person are Strings, so arithmetic on them needs a
         * parse by the caller, which throws on non-numeric text.
         */
        private String gift_num;
        /**
         * Each count has a matching _tip String held separately; setting one does not change the
         * other.
         */
        private String gift_num_tip;
        private String watch_person;
        private String watch_person_tip;
        private String follow_person;
        private String follow_person_tip;
        private String praise_person;
        private String praise_person_tip;
        private String comment_person;
        private String comment_person_tip;
        /**
         * A single free text with no link to any count.
         */
        private String tip;
        /**
         * A boolean here, while FollowBean holds is_follow as an int, so the two are not
         * interchangeable without a conversion.
         */
        private boolean is_follow;

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getHow_long() {
            return how_long;
        }

        public void setHow_long(String how_long) {
            this.how_long = how_long;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGift_num() {
            return gift_num;
        }

        public void setGift_num(String gift_num) {
            this.gift_num = gift_num;
        }

        public String getGift_num_tip() {
            return gift_num_tip;
        }

        public void setGift_num_tip(String gift_num_tip) {
            this.gift_num_tip = gift_num_tip;
        }

        public String getWatch_person() {
            return watch_person;
        }

        public void setWatch_person(String watch_person) {
            this.watch_person = watch_person;
        }

        public String getWatch_person_tip() {
            return watch_person_tip;
        }

        public void setWatch_person_tip(String watch_person_tip) {
            this.watch_person_tip = watch_person_tip;
        }

        public String getFollow_person() {
            return follow_person;
        }

        public void setFollow_person(String follow_person) {
            this.follow_person = follow_person;
        }

        public String getFollow_person_tip() {
            return follow_person_tip;
        }

        public void setFollow_person_tip(String follow_person_tip) {
            this.follow_person_tip = follow_person_tip;
        }

        public String getPraise_person() {
            return praise_person;
        }

        public void setPraise_person(String praise_person) {
            this.praise_person = praise_person;
        }

        public String getPraise_person_tip() {
            return praise_person_tip;
        }

        public void setPraise_person_tip(String praise_person_tip) {
            this.praise_person_tip = praise_person_tip;
        }

        public String getComment_person() {
            return comment_person;
        }

        public void setComment_person(String comment_person) {
            this.comment_person = comment_person;
        }

        public String getComment_person_tip() {
            return comment_person_tip;
        }

        public void setComment_person_tip(String comment_person_tip) {
            this.comment_person_tip = comment_person_tip;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        /**
         * Follows the JavaBeans pattern of is plus the capitalised field name, which gives
         * isIs_follow for the field is_follow.
         */
        public boolean isIs_follow() {
            return is_follow;
        }

        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }
    }
}
