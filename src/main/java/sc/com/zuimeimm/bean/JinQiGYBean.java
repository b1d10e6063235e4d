/*
 * Models a page payload with a carousel list and a list of welfare summaries, wrapped in data on
 * top of BaseServerBean. Unlike the other beans here, it nests its own CarouselBean, so these
 * entries are a different type from HomeDataBean's carousel entries and cannot go into the same
 * typed list. All fields are private with plain accessors and no logic.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class JinQiGYBean extends BaseServerBean {

    /**
     * Null until setData is called.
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
         * Both lists are null until set, and the getters return the stored lists themselves rather
         * than copies.
         */
        private List<CarouselBean> carousel;
        private List<LoveListBean> love_list;

        public List<CarouselBean> getCarousel() {
            return carousel;
        }

        public void setCarousel(List<CarouselBean> carousel) {
            this.carousel = carousel;
        }

        public List<LoveListBean> getLove_list() {
            return love_list;
        }

        public void setLove_list(List<LoveListBean> love_list) {
            this.love_list = love_list;
        }

        /**
         * Has the same four welfare fields as HomeDataMMFW2Bean.DataBean.WelfareBean plus two time
         * fields, but the two types are unrelated, so one cannot be passed where the other is
         * expected.
         */
        public static class LoveListBean {

            private String welfare_id;
            private String welfare_title;
            private String welfare_photo;
            private String welfare_synopsis;
            /**
             * Times are raw Strings; any parsing or comparison happens in callers.
             */
            private String enroll_end_time;
            private String open_time;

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
        }

        /**
         * Every field, identifiers included, is a String, so numeric checks on class_id, type_id
         * or info_id need a conversion by the caller.
         */
        public static class CarouselBean {

            private String advert_id;
            private String advert_name;
            private String class_id;
            private String advert_photo;
            /**
             * Stored as given; nothing here checks or resolves it.
             */
            private String advert_url;
            private String type_id;
            private String info_id;

            public String getAdvert_id() {
                return advert_id;
            }

            public void setAdvert_id(String advert_id) {
                this.advert_id = advert_id;
            }

            public String getAdvert_name() {
                return advert_name;
            }

            public void setAdvert_name(String advert_name) {
                this.advert_name = advert_name;
            }

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getAdvert_photo() {
                return advert_photo;
            }

            public void setAdvert_photo(String advert_photo) {
                this.advert_photo = advert_photo;
            }

            public String getAdvert_url() {
                return advert_url;
            }

            public void setAdvert_url(String advert_url) {
                this.advert_url = advert_url;
            }

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getInfo_id() {
                return info_id;
            }

            public void setInfo_id(String info_id) {
                this.info_id = info_id;
            }
        }
    }
}
