/*
 * Holds a server response whose payload is one DataBean split into several sections: category and
 * carousel lists, an activity section, a title-and-tip block, three goods sections and a list of
 * new goods. Instead of defining its own item types, it reuses nested types from NewKindBean,
 * HomeDataBean and GoodsListBean, so a change to those types changes what this bean holds. The
 * nested section types pair display strings with, where present, a list of
 * GoodsListBean.GoodsListDataBean items.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class MmfwJinXuanDataBean extends BaseServerBean {

    /**
     * Null until set. Every section getter likewise returns null for a section that was never set,
     * so each section needs its own check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<NewKindBean.NewKindBeanDataBean.CategoryBean> category;
        /**
         * carousel and middle_carousel share one item type and differ only by the field that holds
         * them, so each keeps its own separate list.
         */
        private List<HomeDataBean.HomeDataDataBean.CarouselBean> carousel;
        private List<HomeDataBean.HomeDataDataBean.CarouselBean> middle_carousel;
        private ActivityAreaBean activity_area;
        private LoveBeanBean love_bean;
        /**
         * love_area, elaborate_area and fiery_area are three separate GoodsAreaBean references, so
         * setting one leaves the others untouched.
         */
        private GoodsAreaBean love_area;
        private GoodsAreaBean elaborate_area;
        private GoodsAreaBean fiery_area;
        /**
         * Items here are the same GoodsListBean.GoodsListDataBean type used inside the goods
         * sections, so code written for that type handles both.
         */
        private List<GoodsListBean.GoodsListDataBean> new_goods;

        public List<NewKindBean.NewKindBeanDataBean.CategoryBean> getCategory() {
            return category;
        }

        public void setCategory(List<NewKindBean.NewKindBeanDataBean.CategoryBean> category) {
            this.category = category;
        }

        public List<HomeDataBean.HomeDataDataBean.CarouselBean> getCarousel() {
            return carousel;
        }

        public void setCarousel(List<HomeDataBean.HomeDataDataBean.CarouselBean> carousel) {
            this.carousel = carousel;
        }

        public List<HomeDataBean.HomeDataDataBean.CarouselBean> getMiddle_carousel() {
            return middle_carousel;
        }

        public void setMiddle_carousel(List<HomeDataBean.HomeDataDataBean.CarouselBean> middle_carousel) {
            this.middle_carousel = middle_carousel;
        }

        public ActivityAreaBean getActivity_area() {
            return activity_area;
        }

        public void setActivity_area(ActivityAreaBean activity_area) {
            this.activity_area = activity_area;
        }

        public LoveBeanBean getLove_bean() {
            return love_bean;
        }

        public void setLove_bean(LoveBeanBean love_bean) {
            this.love_bean = love_bean;
        }

        public GoodsAreaBean getLove_area() {
            return love_area;
        }

        public void setLove_area(GoodsAreaBean love_area) {
            this.love_area = love_area;
        }

        public GoodsAreaBean getElaborate_area() {
            return elaborate_area;
        }

        public void setElaborate_area(GoodsAreaBean elaborate_area) {
            this.elaborate_area = elaborate_area;
        }

        public GoodsAreaBean getFiery_area() {
            return fiery_area;
        }

        public void setFiery_area(GoodsAreaBean fiery_area) {
            this.fiery_area = fiery_area;
        }

        public List<GoodsListBean.GoodsListDataBean> getNew_goods() {
            return new_goods;
        }

        public void setNew_goods(List<GoodsListBean.GoodsListDataBean> new_goods) {
            this.new_goods = new_goods;
        }

        /**
         * An activity section whose activity_id, name and goods are kept exactly as given.
         * activity_id is a String, so comparing ids is a string comparison.
         */
        public static class ActivityAreaBean {

            private String activity_id;
            private String name;
            private List<GoodsListBean.GoodsListDataBean> goods;

            public String getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<GoodsListBean.GoodsListDataBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsListBean.GoodsListDataBean> goods) {
                this.goods = goods;
            }
        }

        /**
         * Holds only text, a title and a tip. Unlike the goods sections, it has no goods list.
         */
        public static class LoveBeanBean {

            private String title;
            private String tip;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }
        }

        /**
         * Shared by the three goods sections. type_id is a String, and the goods list stays null
         * until set.
         */
        public static class GoodsAreaBean {

            private String type_id;
            private String name;
            private String tip;
            private List<GoodsListBean.GoodsListDataBean> goods;

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public List<GoodsListBean.GoodsListDataBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsListBean.GoodsListDataBean> goods) {
                this.goods = goods;
            }
        }
    }
}
