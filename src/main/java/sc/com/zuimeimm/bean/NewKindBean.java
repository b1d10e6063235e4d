/*
 * Holds a page payload under data on top of BaseServerBean: banner lists, a goods list and a
 * category list, all inside NewKindBeanDataBean. The banner lists reuse
 * HomeDataBean.HomeDataDataBean.CarouselBean and the goods list reuses
 * GoodsListBean.GoodsListDataBean, so a change to those types reshapes this payload too. The
 * getters return the stored lists themselves and the setters store the list passed in, so a caller
 * and the bean share one list object.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class NewKindBean extends BaseServerBean {

    private NewKindBeanDataBean data;

    public NewKindBeanDataBean getData() {
        return data;
    }

    public void setData(NewKindBeanDataBean data) {
        this.data = data;
    }

    public static class NewKindBeanDataBean {
        /**
         * arrondi and carousel share an element type but are separate fields. arrondi is public
         * with no accessors, while carousel is private behind a getter and setter, and either one
         * may be null independently of the other.
         */
        public List<HomeDataBean.HomeDataDataBean.CarouselBean> arrondi;
        public List<GoodsListBean.GoodsListDataBean> goods_list;

        private List<HomeDataBean.HomeDataDataBean.CarouselBean> carousel;
        private List<CategoryBean> category;

        public List<HomeDataBean.HomeDataDataBean.CarouselBean> getCarousel() {
            return carousel;
        }

        public void setCarousel(List<HomeDataBean.HomeDataDataBean.CarouselBean> carousel) {
            this.carousel = carousel;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        public void setCategory(List<CategoryBean> category) {
            this.category = category;
        }

        /**
         * field_name and info_id default to the empty string rather than null, so String methods
         * such as isEmpty can be called on them even when they were never assigned. cat_name and
         * cat_photo have no default and may be null.
         */
        public static class CategoryBean {
            public String field_name = "";
            public String info_id = "";

            private String cat_name;
            private String cat_photo;

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public String getCat_photo() {
                return cat_photo;
            }

            public void setCat_photo(String cat_photo) {
                this.cat_photo = cat_photo;
            }
        }

        /**
         * A banner entry whose fields, ids included, are all private Strings with plain getters
         * and setters. This nested type is distinct from
         * HomeDataBean.HomeDataDataBean.CarouselBean, which is the type the carousel and arrondi
         * lists hold, so instances of one cannot go into a list of the other.
         */
        public static class CarouselBean {

            private String advert_id;
            private String advert_name;
            private String class_id;
            private String advert_photo;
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
