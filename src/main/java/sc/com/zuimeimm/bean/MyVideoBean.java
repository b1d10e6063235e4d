/*
 * Holds a server response whose payload is one DataBean pairing a single PersonBean profile with a
 * list of video entries. The video entries reuse VideoBean.VideoInfo, so that type sets their
 * shape. The profile keeps display and location strings, count strings and an int is_follow, and
 * apart from is_follow every value is a String. Accessors store and return references only, with
 * no checks or copies.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class MyVideoBean extends BaseServerBean {

    /**
     * Null until set. person and video_list inside it can each be null as well, so check each
     * level before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private PersonBean person;
        /**
         * Entries keep the order of the list handed to the setter, and this bean neither sorts nor
         * filters them.
         */
        private List<VideoBean.VideoInfo> video_list;

        public PersonBean getPerson() {
            return person;
        }

        public void setPerson(PersonBean person) {
            this.person = person;
        }

        public List<VideoBean.VideoInfo> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<VideoBean.VideoInfo> video_list) {
            this.video_list = video_list;
        }

        /**
         * A profile type separate from MySubBean.DataBean.PersonBean even though several field
         * names match, so a change to one does not affect the other.
         */
        public static class PersonBean {

            private String easemob_id;
            private String head_pic;
            private String nick_name;
            private String grade_logo;
            private String course_grade_logo;
            /**
             * user_sex and user_age are Strings, so an age must be parsed before numeric use. As
             * strings, for example, "9" sorts after "18".
             */
            private String user_sex;
            private String user_age;
            private String province_name;
            private String city_name;
            private String user_slogan;
            /**
             * is_follow is the only int in the profile and reads 0 until set, so 0 cannot be told
             * apart from a missing value.
             */
            private int is_follow;
            /**
             * publish_num, praise_num, follow_num and fans_nun are counts kept as Strings, so they
             * need parsing before they are added or compared.
             */
            private String publish_num;
            private String praise_num;
            private String follow_num;
            private String fans_nun;

            public String getEasemob_id() {
                return easemob_id;
            }

            public void setEasemob_id(String easemob_id) {
                this.easemob_id = easemob_id;
            }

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

            public String getGrade_logo() {
                return grade_logo;
            }

            public void setGrade_logo(String grade_logo) {
                this.grade_logo = grade_logo;
            }

            public String getCourse_grade_logo() {
                return course_grade_logo;
            }

            public void setCourse_grade_logo(String course_grade_logo) {
                this.course_grade_logo = course_grade_logo;
            }

            public String getUser_sex() {
                return user_sex;
            }

            public void setUser_sex(String user_sex) {
                this.user_sex = user_sex;
            }

            public String getUser_age() {
                return user_age;
            }

            public void setUser_age(String user_age) {
                this.user_age = user_age;
            }

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getUser_slogan() {
                return user_slogan;
            }

            public void setUser_slogan(String user_slogan) {
                this.user_slogan = user_slogan;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }

            public String getPublish_num() {
                return publish_num;
            }

            public void setPublish_num(String publish_num) {
                this.publish_num = publish_num;
            }

            public String getPraise_num() {
                return praise_num;
            }

            public void setPraise_num(String praise_num) {
                this.praise_num = praise_num;
            }

            public String getFollow_num() {
                return follow_num;
            }

            public void setFollow_num(String follow_num) {
                this.follow_num = follow_num;
            }

            public String getFans_nun() {
                return fans_nun;
            }

            public void setFans_nun(String fans_nun) {
                this.fans_nun = fans_nun;
            }
        }
    }
}
