/*
 * Holds a server reply whose data is a list of applications, each with the applicant's nick name,
 * head picture, message, time and a state. BaseServerBean supplies the rest of the reply; this
 * class adds only the list, and ApplyInfo is a plain holder with one getter and one setter per
 * field.
 */
package sc.com.zuimeimm.bean.chat;

import java.io.Serializable;
import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class ApplyBean extends BaseServerBean {

    /**
     * Null until setData is called, and getData returns this same list object, not a copy.
     */
    private List<ApplyInfo> data;

    public List<ApplyInfo> getData() {
        return data;
    }

    public void setData(List<ApplyInfo> data) {
        this.data = data;
    }

    /**
     * Serializable, so an entry can be put into an Intent or a Bundle. Every value is kept as a
     * String, including the ids and the time, and callers parse it if they need a number.
     */
    public static class ApplyInfo implements Serializable {

        private String apply_id;
        private String nick_name;
        private String head_pic;
        private String apply_content;
        private String add_time;
        private String state_id;

        public String getApply_id() {
            return apply_id;
        }

        public void setApply_id(String apply_id) {
            this.apply_id = apply_id;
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

        public String getApply_content() {
            return apply_content;
        }

        public void setApply_content(String apply_content) {
            this.apply_content = apply_content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getState_id() {
            return state_id;
        }

        public void setState_id(String state_id) {
            this.state_id = state_id;
        }
    }
}
