/*
 * Holds a server response whose payload is one DataBean with an int grade_id and a list of
 * LevelBean entries. Each level entry carries its own grade_id plus display strings, an int rate,
 * jump strings, a public is_buy flag and a nested ContentBean holding a tips string. The outer
 * grade_id and each entry's grade_id are separate fields, and nothing in this code links or
 * compares them.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class MyLevelQYListBean extends BaseServerBean {

    /**
     * Null until set. The inner DataBean also names its list field data, so a full read is
     * getData().getData().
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
         * An int that reads 0 until set, so 0 cannot be told apart from a missing grade here.
         */
        private int grade_id;
        private List<LevelBean> data;

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public List<LevelBean> getData() {
            return data;
        }

        public void setData(List<LevelBean> data) {
            this.data = data;
        }

        public static class LevelBean {

            private int grade_id;
            private String grade_type;
            private String title;
            private String tip;
            private String logo;
            private String ground_img;
            private String back_img;
            /**
             * font_color is kept as a raw String, and turning it into a color value is left to the
             * caller.
             */
            private String font_color;
            private String btn_content;
            /**
             * rate is an int that defaults to 0, and the setter enforces no range.
             */
            private int rate;
            /**
             * Public and without accessors, so it is read and written directly. It defaults to
             * false.
             */
            public boolean is_buy;
            /**
             * jump_to and jump_type are plain Strings, and nothing here checks that one is set
             * when the other is.
             */
            private String jump_to;
            private String jump_type;
            private ContentBean content;

            public int getGrade_id() {
                return grade_id;
            }

            public void setGrade_id(int grade_id) {
                this.grade_id = grade_id;
            }

            public String getGrade_type() {
                return grade_type;
            }

            public void setGrade_type(String grade_type) {
                this.grade_type = grade_type;
            }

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

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getGround_img() {
                return ground_img;
            }

            public void setGround_img(String ground_img) {
                this.ground_img = ground_img;
            }

            public String getBack_img() {
                return back_img;
            }

            public void setBack_img(String back_img) {
                this.back_img = back_img;
            }

            public String getFont_color() {
                return font_color;
            }

            public void setFont_color(String font_color) {
                this.font_color = font_color;
            }

            public String getBtn_content() {
                return btn_content;
            }

            public void setBtn_content(String btn_content) {
                this.btn_content = btn_content;
            }

            public int getRate() {
                return rate;
            }

            public void setRate(int rate) {
                this.rate = rate;
            }

            public String getJump_to() {
                return jump_to;
            }

            public void setJump_to(String jump_to) {
                this.jump_to = jump_to;
            }

            public String getJump_type() {
                return jump_type;
            }

            public void setJump_type(String jump_type) {
                this.jump_type = jump_type;
            }

            public ContentBean getContent() {
                return content;
            }

            public void setContent(ContentBean content) {
                this.content = content;
            }

            /**
             * Wraps a single tips string. The content field holding it is null until set, so
             * reading tips needs that check first.
             */
            public static class ContentBean {

                private String tips;

                public String getTips() {
                    return tips;
                }

                public void setTips(String tips) {
                    this.tips = tips;
                }
            }
        }
    }
}
