/*
 * Holds a server response whose payload is one DataBean describing a course: descriptive text,
 * media strings, counts and prices kept as Strings, a numeric co_type, purchase and favorite
 * flags, a list of MenusBean entries and one ShareInfoBean. Values go in only through setters and
 * come out through getters, with no checks, copies or derived values. Primitive fields read as 0
 * or false until set, while the String, list and share fields read as null.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class MyCourseDetailSp extends BaseServerBean {

    /**
     * Null until set, so a caller must check it before reading any course field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String brief;
        private String details;
        private String cover_img;
        private String first_video;
        private String hotline;
        private String periods;
        /**
         * buy_num, recent_num and fav_rate are kept as Strings, so they need parsing before they
         * can be added or compared numerically.
         */
        private String buy_num;
        private String recent_num;
        private String fav_rate;
        /**
         * price and old_price are Strings as well. String comparison would put "9" after "10", so
         * compare them only after parsing.
         */
        private String price;
        private String old_price;
        /**
         * co_type is an int and reads 0 when never set, so 0 cannot be told apart from a missing
         * value here.
         */
        private int co_type;
        /**
         * is_buy and is_favorite default to false. Their accessors are named isIs_buy and
         * isIs_favorite, the JavaBeans boolean getter form built from the full field name.
         */
        private boolean is_buy;
        private boolean is_favorite;
        /**
         * Menu entries keep the order of the list given to the setter. Nothing here sorts or
         * filters them, and the list may be null.
         */
        private List<MenusBean> menus;
        private ShareInfoBean share_info;

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getFirst_video() {
            return first_video;
        }

        public void setFirst_video(String first_video) {
            this.first_video = first_video;
        }

        public String getHotline() {
            return hotline;
        }

        public void setHotline(String hotline) {
            this.hotline = hotline;
        }

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public void setBuy_num(String buy_num) {
            this.buy_num = buy_num;
        }

        public String getRecent_num() {
            return recent_num;
        }

        public void setRecent_num(String recent_num) {
            this.recent_num = recent_num;
        }

        public String getFav_rate() {
            return fav_rate;
        }

        public void setFav_rate(String fav_rate) {
            this.fav_rate = fav_rate;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOld_price() {
            return old_price;
        }

        public void setOld_price(String old_price) {
            this.old_price = old_price;
        }

        public int getCo_type() {
            return co_type;
        }

        public void setCo_type(int co_type) {
            this.co_type = co_type;
        }

        public boolean isIs_buy() {
            return is_buy;
        }

        public void setIs_buy(boolean is_buy) {
            this.is_buy = is_buy;
        }

        public boolean isIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(boolean is_favorite) {
            this.is_favorite = is_favorite;
        }

        public List<MenusBean> getMenus() {
            return menus;
        }

        public void setMenus(List<MenusBean> menus) {
            this.menus = menus;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        public static class MenusBean {

            private String menu_title;
            private String url;
            private String add_time;
            private String learn_num;
            /**
             * menu_type is an int that defaults to 0 if never set, while add_time and learn_num
             * stay raw Strings.
             */
            private int menu_type;

            public String getMenu_title() {
                return menu_title;
            }

            public void setMenu_title(String menu_title) {
                this.menu_title = menu_title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getLearn_num() {
                return learn_num;
            }

            public void setLearn_num(String learn_num) {
                this.learn_num = learn_num;
            }

            public int getMenu_type() {
                return menu_type;
            }

            public void setMenu_type(int menu_type) {
                this.menu_type = menu_type;
            }
        }

        /**
         * Groups the share strings. The whole object is null until setShare_info is called, so
         * each share field needs that check first.
         */
        public static class ShareInfoBean {

            private String share_title;
            private String share_content;
            private String share_photo;
            private String share_url;

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getShare_photo() {
                return share_photo;
            }

            public void setShare_photo(String share_photo) {
                this.share_photo = share_photo;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }
        }
    }
}
