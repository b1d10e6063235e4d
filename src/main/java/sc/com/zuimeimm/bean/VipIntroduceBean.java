/*
 * Holds one IntroduceDataBean of display texts (title, amount_text, ad_text, button and
 * tip_title), plus a list of introduce strings and a list of TipBean entries with title, content
 * and icon. Accessors store and return values unchanged, so any text shown comes straight from
 * what was set.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class VipIntroduceBean extends BaseServerBean {

    /**
     * Null until setData runs, so getData().getTitle() fails unless data has been set first.
     */
    private IntroduceDataBean data;

    public IntroduceDataBean getData() {
        return data;
    }

    public void setData(IntroduceDataBean data) {
        this.data = data;
    }

    public static class IntroduceDataBean {

        private String title;
        private String amount_text;
        private String ad_text;
        private String button;
        private String tip_title;
        /**
         * introduce and tip are separate lists with no link between their sizes or order; the item
         * at index 2 in one says nothing about index 2 in the other.
         */
        private List<String> introduce;
        private List<TipBean> tip;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount_text() {
            return amount_text;
        }

        public void setAmount_text(String amount_text) {
            this.amount_text = amount_text;
        }

        public String getAd_text() {
            return ad_text;
        }

        public void setAd_text(String ad_text) {
            this.ad_text = ad_text;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getTip_title() {
            return tip_title;
        }

        public void setTip_title(String tip_title) {
            this.tip_title = tip_title;
        }

        public List<String> getIntroduce() {
            return introduce;
        }

        public void setIntroduce(List<String> introduce) {
            this.introduce = introduce;
        }

        public List<TipBean> getTip() {
            return tip;
        }

        public void setTip(List<TipBean> tip) {
            this.tip = tip;
        }

        /**
         * Static nested, so it is built as VipIntroduceBean.IntroduceDataBean.TipBean; icon is
         * kept as a String with no check of its form.
         */
        public static class TipBean {

            private String title;
            private String content;
            private String icon;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
