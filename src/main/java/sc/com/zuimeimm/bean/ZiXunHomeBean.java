/*
 * Gathers several sections into one DataBean: airplane_resue, mmxservice, video_area, the top and
 * ad1 carousels, a zixun list, a hotline string, toutiao headlines, activity_area and goods_area.
 * Most sections reuse types from HomeDataBean, HomeDataMMFW2Bean, ZiXunBean, VideoBean,
 * MmfwJinXuanDataBean and GoodsListBean, so changing one of those changes this shape too. Every
 * section is independent and may be null when unset.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class ZiXunHomeBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * This spelling is used in the field, the getter and the setter alike, so all three must
         * be renamed together.
         */
        private AirplaneResueBean airplane_resue;
        private HomeDataMMFW2Bean.DataBean mmxservice;
        private VideoAreaBean video_area;
        /**
         * top and ad1 share the CarouselBean element type but are separate lists; an entry in one
         * does not imply one in the other.
         */
        private List<HomeDataBean.HomeDataDataBean.CarouselBean> top;
        private List<HomeDataBean.HomeDataDataBean.CarouselBean> ad1;
        /**
         * Uses the same ZiXunData items as ZiXunBean, so each item still reports show_type as its
         * item type when shown in a multi-type list.
         */
        private List<ZiXunBean.DataBean.ZiXunData> zixun;
        /**
         * A single String; nothing here checks its format.
         */
        private String hotline;
        private List<ToutiaoBean> toutiao;
        /**
         * A single ActivityAreaBean object, not a list, unlike the carousel and news sections.
         */
        private MmfwJinXuanDataBean.DataBean.ActivityAreaBean activity_area;
        private GoodsAreaBean goods_area;

        public AirplaneResueBean getAirplane_resue() {
            return airplane_resue;
        }

        public void setAirplane_resue(AirplaneResueBean airplane_resue) {
            this.airplane_resue = airplane_resue;
        }

        public HomeDataMMFW2Bean.DataBean getMmxservice() {
            return mmxservice;
        }

        public void setMmxservice(HomeDataMMFW2Bean.DataBean mmxservice) {
            this.mmxservice = mmxservice;
        }

        public VideoAreaBean getVideo_area() {
            return video_area;
        }

        public void setVideo_area(VideoAreaBean video_area) {
            this.video_area = video_area;
        }

        public List<HomeDataBean.HomeDataDataBean.CarouselBean> getTop() {
            return top;
        }

        public void setTop(List<HomeDataBean.HomeDataDataBean.CarouselBean> top) {
            this.top = top;
        }

        public List<HomeDataBean.HomeDataDataBean.CarouselBean> getAd1() {
            return ad1;
        }

        public void setAd1(List<HomeDataBean.HomeDataDataBean.CarouselBean> ad1) {
            this.ad1 = ad1;
        }

        public List<ZiXunBean.DataBean.ZiXunData> getZixun() {
            return zixun;
        }

        public void setZixun(List<ZiXunBean.DataBean.ZiXunData> zixun) {
            this.zixun = zixun;
        }

        public String getHotline() {
            return hotline;
        }

        public void setHotline(String hotline) {
            this.hotline = hotline;
        }

        public List<ToutiaoBean> getToutiao() {
            return toutiao;
        }

        public void setToutiao(List<ToutiaoBean> toutiao) {
            this.toutiao = toutiao;
        }

        public MmfwJinXuanDataBean.DataBean.ActivityAreaBean getActivity_area() {
            return activity_area;
        }

        public void setActivity_area(MmfwJinXuanDataBean.DataBean.ActivityAreaBean activity_area) {
            this.activity_area = activity_area;
        }

        public GoodsAreaBean getGoods_area() {
            return goods_area;
        }

        public void setGoods_area(GoodsAreaBean goods_area) {
            this.goods_area = goods_area;
        }

        /**
         * Three strings for one entry; url and cover_img are stored without checks.
         */
        public static class AirplaneResueBean {

            private String title;
            private String url;
            private String cover_img;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getCover_img() {
                return cover_img;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }
        }

        /**
         * Wraps the video list in its own object, so reaching a video takes
         * getVideo_area().getVideo(), and either level can be null.
         */
        public static class VideoAreaBean {

            private List<VideoBean.VideoInfo> video;

            public List<VideoBean.VideoInfo> getVideo() {
                return video;
            }

            public void setVideo(List<VideoBean.VideoInfo> video) {
                this.video = video;
            }
        }

        /**
         * A headline entry with info_id, tag and title; its info_id is a String, like ZiXunData's
         * info_id, but nothing here links the two.
         */
        public static class ToutiaoBean {

            private String info_id;
            private String tag;
            private String title;

            public String getInfo_id() {
                return info_id;
            }

            public void setInfo_id(String info_id) {
                this.info_id = info_id;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Wraps the goods list the same way VideoAreaBean wraps videos, through
         * getGoods_area().getGoods(), with null possible at either step.
         */
        public static class GoodsAreaBean {

            private List<GoodsListBean.GoodsListDataBean> goods;

            public List<GoodsListBean.GoodsListDataBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsListBean.GoodsListDataBean> goods) {
                this.goods = goods;
            }
        }
    }
}
