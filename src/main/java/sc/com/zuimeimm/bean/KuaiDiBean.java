/*
 * Holds a server response whose payload is one object: shipping details for a single item plus an
 * ordered list of tracking entries, each a time and a context string. Every value, the time
 * included, is kept as a raw String, so any parsing or formatting is left to the caller. Accessors
 * only store and return references, with no checks or copies.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class KuaiDiBean extends BaseServerBean {

    /**
     * A single object, not a list. It stays null until set, so callers must check it before
     * reading the nested fields.
     */
    private KuaiDiDataBean data;

    public KuaiDiDataBean getData() {
        return data;
    }

    public void setData(KuaiDiDataBean data) {
        this.data = data;
    }

    public static class KuaiDiDataBean {

        private String goods_thumb;
        private String shipping_name;
        private String shipping_sn;
        private String shipping_tel;
        private String state_name;
        /**
         * Entries keep the order of the list handed to the setter. Nothing here sorts them by
         * time, and the field may be null or empty.
         */
        private List<KuaiDiContent> shipping_conent;

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public void setShipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
        }

        public String getShipping_sn() {
            return shipping_sn;
        }

        public void setShipping_sn(String shipping_sn) {
            this.shipping_sn = shipping_sn;
        }

        public String getShipping_tel() {
            return shipping_tel;
        }

        public void setShipping_tel(String shipping_tel) {
            this.shipping_tel = shipping_tel;
        }

        public String getState_name() {
            return state_name;
        }

        public void setState_name(String state_name) {
            this.state_name = state_name;
        }

        public List<KuaiDiContent> getShipping_conent() {
            return shipping_conent;
        }

        public void setShipping_conent(List<KuaiDiContent> shipping_conent) {
            this.shipping_conent = shipping_conent;
        }

        public static class KuaiDiContent {

            private String time;
            private String context;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }
        }
    }
}
