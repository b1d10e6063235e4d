/*
 * Describes one user's index payload: identity strings, a grade number with GradeInfoBean detail,
 * counter and balance strings, five numbered order counts and an advert. The advert reuses
 * HomeDataBean.HomeDataDataBean.CarouselBean, so its shape follows that class. Every getter
 * returns its field as is and every setter stores its argument unchanged, with no checks or
 * conversion, so null, empty and out-of-range values pass straight through.
 */
package sc.com.zuimeimm.bean;

import sc.com.zuimeimm.base.BaseServerBean;

public class UserIndexBean extends BaseServerBean {

    /**
     * Null until setData runs, so callers must check it before reaching any nested value.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String user_id;
        private String user_name;
        private String head_pic;
        /**
         * grade_id, is_root and is_sign are primitives, so a missing value reads as 0 rather than
         * null; nothing here tells 0 apart from absent.
         */
        private int grade_id;
        private int is_root;
        private int is_sign;
        private GradeInfoBean grade_info;
        /**
         * The counters and both balances are Strings, not numbers; anything doing arithmetic or
         * comparison on them has to parse first and handle null or non-numeric text.
         */
        private String praise_num;
        private String follow_num;
        /**
         * The accessors are named after this spelling, getFans_nun and setFans_nun, so renaming
         * the field means renaming both.
         */
        private String fans_nun;
        private String balance;
        private String heart_balance;
        private String simple_auth;
        /**
         * order_num1 to order_num5 are five separate ints rather than an array; code that reads
         * them by position must call the matching getter, and each defaults to 0.
         */
        private int order_num1;
        private int order_num2;
        private int order_num3;
        private int order_num4;
        private int order_num5;
        /**
         * A single CarouselBean, not a list; it stays null if never set.
         */
        private HomeDataBean.HomeDataDataBean.CarouselBean advert;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public int getIs_root() {
            return is_root;
        }

        public void setIs_root(int is_root) {
            this.is_root = is_root;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public GradeInfoBean getGrade_info() {
            return grade_info;
        }

        public void setGrade_info(GradeInfoBean grade_info) {
            this.grade_info = grade_info;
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

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getHeart_balance() {
            return heart_balance;
        }

        public void setHeart_balance(String heart_balance) {
            this.heart_balance = heart_balance;
        }

        public String getSimple_auth() {
            return simple_auth;
        }

        public void setSimple_auth(String simple_auth) {
            this.simple_auth = simple_auth;
        }

        public int getOrder_num1() {
            return order_num1;
        }

        public void setOrder_num1(int order_num1) {
            this.order_num1 = order_num1;
        }

        public int getOrder_num2() {
            return order_num2;
        }

        public void setOrder_num2(int order_num2) {
            this.order_num2 = order_num2;
        }

        public int getOrder_num3() {
            return order_num3;
        }

        public void setOrder_num3(int order_num3) {
            this.order_num3 = order_num3;
        }

        public int getOrder_num4() {
            return order_num4;
        }

        public void setOrder_num4(int order_num4) {
            this.order_num4 = order_num4;
        }

        public int getOrder_num5() {
            return order_num5;
        }

        public void setOrder_num5(int order_num5) {
            this.order_num5 = order_num5;
        }

        public HomeDataBean.HomeDataDataBean.CarouselBean getAdvert() {
            return advert;
        }

        public void setAdvert(HomeDataBean.HomeDataDataBean.CarouselBean advert) {
            this.advert = advert;
        }

        /**
         * Static nested inside DataBean, so it is created as UserIndexBean.DataBean.GradeInfoBean.
         */
        public static class GradeInfoBean {

            private String name;
            private String content;
            private String tip;
            /**
             * An int with no range enforced here.
             */
            private int rate;
            /**
             * need_bind is public and has no getter or setter, unlike every other field, so it is
             * read and written directly; it defaults to false.
             */
            public boolean need_bind;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public int getRate() {
                return rate;
            }

            public void setRate(int rate) {
                this.rate = rate;
            }
        }
    }
}
