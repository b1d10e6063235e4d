/*
 * Holds a list of DataBean entries, each with live_ id, room, title, photo and address strings, a
 * play_url, the owner's user_id, nick_name and head_pic, and an int state_id. All values are
 * stored and returned as given.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class ZhiBoListDataBean extends BaseServerBean {

    /**
     * Null until setData runs; the list is stored as passed in, so later changes the caller makes
     * to that list show up here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * live_id and live_room are both Strings and independent of each other.
         */
        private String live_id;
        private String live_room;
        private String live_title;
        private String live_photo;
        /**
         * live_addr and play_url are separate strings; nothing here derives one from the other or
         * keeps them in step.
         */
        private String live_addr;
        private String play_url;
        private String user_id;
        private String nick_name;
        private String head_pic;
        /**
         * state_id is the only int in the entry, so an unset value reads as 0; the class gives no
         * meaning to any value.
         */
        private int state_id;

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getLive_room() {
            return live_room;
        }

        public void setLive_room(String live_room) {
            this.live_room = live_room;
        }

        public String getLive_title() {
            return live_title;
        }

        public void setLive_title(String live_title) {
            this.live_title = live_title;
        }

        public String getLive_photo() {
            return live_photo;
        }

        public void setLive_photo(String live_photo) {
            this.live_photo = live_photo;
        }

        public String getLive_addr() {
            return live_addr;
        }

        public void setLive_addr(String live_addr) {
            this.live_addr = live_addr;
        }

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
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

        public int getState_id() {
            return state_id;
        }

        public void setState_id(int state_id) {
            this.state_id = state_id;
        }
    }
}
