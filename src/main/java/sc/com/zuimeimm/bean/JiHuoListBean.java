/*
 * Wraps one DataBean made of a title string and a list of ModulesBean entries. Each module holds
 * module_id, img, title and tip strings and a can_click boolean, all set and read through
 * accessors with no checks.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class JiHuoListBean extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The list title, which is separate from each module's own title field.
         */
        private String title;
        private List<ModulesBean> modules;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored list itself, or null if setModules never ran, so callers iterating it
         * need a null check.
         */
        public List<ModulesBean> getModules() {
            return modules;
        }

        public void setModules(List<ModulesBean> modules) {
            this.modules = modules;
        }

        public static class ModulesBean {

            private String module_id;
            private String img;
            private String title;
            private String tip;
            /**
             * A primitive boolean that starts false, so through isCan_click a module whose flag is
             * never set reads as not clickable.
             */
            private boolean can_click;

            public String getModule_id() {
                return module_id;
            }

            public void setModule_id(String module_id) {
                this.module_id = module_id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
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

            public boolean isCan_click() {
                return can_click;
            }

            public void setCan_click(boolean can_click) {
                this.can_click = can_click;
            }
        }
    }
}
