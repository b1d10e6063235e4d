/*
 * Holds a three-level answer. data has a describe text and a list of steps; each step has a title
 * and a list of colors; each color has an id, a name and an rgb string. Gson builds the whole tree
 * by field name, and any level whose key is missing is left null, so each list needs a null check
 * before use.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class FateColorInfo extends BaseServerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String describe;
        /**
         * Order follows the JSON array, so index i here is the i-th step of the answer.
         */
        private List<StepBean> step;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public List<StepBean> getStep() {
            return step;
        }

        public void setStep(List<StepBean> step) {
            this.step = step;
        }

        public static class StepBean {

            private String step_title;
            private List<StepInfoBean> step_info;

            public String getStep_title() {
                return step_title;
            }

            public void setStep_title(String step_title) {
                this.step_title = step_title;
            }

            public List<StepInfoBean> getStep_info() {
                return step_info;
            }

            public void setStep_info(List<StepInfoBean> step_info) {
                this.step_info = step_info;
            }

            public static class StepInfoBean {

                private String color_id;
                private String color_name;
                /**
                 * A string, not a parsed color, so whoever draws it must convert it and handle a
                 * bad or missing value.
                 */
                private String color_rgb;

                public String getColor_id() {
                    return color_id;
                }

                public void setColor_id(String color_id) {
                    this.color_id = color_id;
                }

                public String getColor_name() {
                    return color_name;
                }

                public void setColor_name(String color_name) {
                    this.color_name = color_name;
                }

                public String getColor_rgb() {
                    return color_rgb;
                }

                public void setColor_rgb(String color_rgb) {
                    this.color_rgb = color_rgb;
                }
            }
        }
    }
}
