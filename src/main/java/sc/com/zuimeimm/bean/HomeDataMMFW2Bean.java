/*
 * Models a composite page payload on top of BaseServerBean: DataBean groups two carousel-style
 * lists, a legal aid block with its lawyer list, a philanthropy summary, and lists of contests,
 * training courses and welfare items. Each nested type is a plain mutable holder with no logic;
 * callers walk the tree and read values. Several fields are public and also have accessors, and
 * both routes reach the same stored references.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class HomeDataMMFW2Bean extends BaseServerBean {

    /**
     * Null until setData is called, so any read of nested parts needs a check at this level first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * carousel and five_nav are public, have no accessors, and reuse the carousel type nested
         * in HomeDataBean.
         */
        public List<HomeDataBean.HomeDataDataBean.CarouselBean> carousel;
        public List<HomeDataBean.HomeDataDataBean.CarouselBean> five_nav;

        /**
         * These five fields are public yet also have getters and setters; both routes read and
         * write the same field, so a change through one is seen through the other.
         */
        public LegalAidBean legal_aid;
        public PhilanthropyBean philanthropy;
        /**
         * Each list is null until set; an empty list and an absent one are different states that
         * callers must both handle.
         */
        public List<ContestBean> contest;
        public List<TrainBean> train;
        public List<WelfareBean> welfare;


        /**
         * Returns the stored reference directly, so edits to the returned object change this bean.
         */
        public PhilanthropyBean getPhilanthropy() {
            return philanthropy;
        }

        public void setPhilanthropy(PhilanthropyBean philanthropy) {
            this.philanthropy = philanthropy;
        }

        public LegalAidBean getLegal_aid() {
            return legal_aid;
        }

        public void setLegal_aid(LegalAidBean legal_aid) {
            this.legal_aid = legal_aid;
        }

        public List<ContestBean> getContest() {
            return contest;
        }

        public void setContest(List<ContestBean> contest) {
            this.contest = contest;
        }

        public List<TrainBean> getTrain() {
            return train;
        }

        public void setTrain(List<TrainBean> train) {
            this.train = train;
        }

        public List<WelfareBean> getWelfare() {
            return welfare;
        }

        public void setWelfare(List<WelfareBean> welfare) {
            this.welfare = welfare;
        }

        /**
         * Holds an image and a count; total_num is an int that stays 0 when never set.
         */
        public static class PhilanthropyBean {
            private String photo;
            private int total_num;

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public int getTotal_num() {
                return total_num;
            }

            public void setTotal_num(int total_num) {
                this.total_num = total_num;
            }
        }

        /**
         * Combines a photo and a count with a list of lawyers.
         */
        public static class LegalAidBean {
            private String photo;
            private int total_num;

            /**
             * Null until setLawyer is called.
             */
            private List<LawyerBean> lawyer;

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public int getTotal_num() {
                return total_num;
            }

            public void setTotal_num(int total_num) {
                this.total_num = total_num;
            }

            public List<LawyerBean> getLawyer() {
                return lawyer;
            }

            public void setLawyer(List<LawyerBean> lawyer) {
                this.lawyer = lawyer;
            }

            /**
             * All values, including tel, are Strings, so no number formatting or validation
             * happens here.
             */
            public static class LawyerBean {
                private String lawyer_id;
                private String lawyer_name;
                private String photo;
                private String tel;
                private String merit;

                /**
                 * Public and without accessors, unlike the other LawyerBean fields.
                 */
                public String lawyer_title;

                public String getLawyer_id() {
                    return lawyer_id;
                }

                public void setLawyer_id(String lawyer_id) {
                    this.lawyer_id = lawyer_id;
                }

                public String getLawyer_name() {
                    return lawyer_name;
                }

                public void setLawyer_name(String lawyer_name) {
                    this.lawyer_name = lawyer_name;
                }

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public String getTel() {
                    return tel;
                }

                public void setTel(String tel) {
                    this.tel = tel;
                }

                public String getMerit() {
                    return merit;
                }

                public void setMerit(String merit) {
                    this.merit = merit;
                }
            }
        }

        /**
         * Times and the link are kept as raw Strings; comparing or parsing them is left to
         * callers.
         */
        public static class ContestBean {

            private String item_id;
            private String cover_img;
            private String title;
            private String enroll_end_time;
            private String open_time;
            /**
             * Stored as given; nothing here checks that it is a well-formed address.
             */
            private String contest_url;

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getEnroll_end_time() {
                return enroll_end_time;
            }

            public void setEnroll_end_time(String enroll_end_time) {
                this.enroll_end_time = enroll_end_time;
            }

            public String getOpen_time() {
                return open_time;
            }

            public void setOpen_time(String open_time) {
                this.open_time = open_time;
            }

            public String getContest_url() {
                return contest_url;
            }

            public void setContest_url(String contest_url) {
                this.contest_url = contest_url;
            }
        }

        /**
         * The only nested type with a preset non-zero default.
         */
        public static class TrainBean {

            /**
             * course_id is a String, unlike the int goods_id in GiftBagBean.GiftBean.
             */
            private String course_id;
            private String course_photo;
            private String course_name;
            private String course_synopsis;
            /**
             * Starts at 1 rather than 0 and has no accessors; any meaning of its values is decided
             * by callers.
             */
            public int type = 1;

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getCourse_photo() {
                return course_photo;
            }

            public void setCourse_photo(String course_photo) {
                this.course_photo = course_photo;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public String getCourse_synopsis() {
                return course_synopsis;
            }

            public void setCourse_synopsis(String course_synopsis) {
                this.course_synopsis = course_synopsis;
            }
        }

        /**
         * Uses the same names and String type for welfare_id, title, photo and synopsis as
         * AxgyDetailBean.DataBean, but the two types are unrelated and cannot stand in for each
         * other.
         */
        public static class WelfareBean {

            private String welfare_id;
            private String welfare_title;
            private String welfare_photo;
            private String welfare_synopsis;

            public String getWelfare_id() {
                return welfare_id;
            }

            public void setWelfare_id(String welfare_id) {
                this.welfare_id = welfare_id;
            }

            public String getWelfare_title() {
                return welfare_title;
            }

            public void setWelfare_title(String welfare_title) {
                this.welfare_title = welfare_title;
            }

            public String getWelfare_photo() {
                return welfare_photo;
            }

            public void setWelfare_photo(String welfare_photo) {
                this.welfare_photo = welfare_photo;
            }

            public String getWelfare_synopsis() {
                return welfare_synopsis;
            }

            public void setWelfare_synopsis(String welfare_synopsis) {
                this.welfare_synopsis = welfare_synopsis;
            }
        }
    }
}
