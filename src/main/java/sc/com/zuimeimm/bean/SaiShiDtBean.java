/*
 * Wraps one SaiShi payload in a BaseServerBean subclass, read and written through getData and
 * setData. SaiShi stores text, two counts and a list of ZiXunBean.DataBean.ZiXunData entries,
 * reusing that nested type rather than declaring its own.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class SaiShiDtBean extends BaseServerBean {

    public SaiShi getData() {
        return data;
    }

    public void setData(SaiShi data) {
        this.data = data;
    }

    /**
     * Declared after its accessors, which Java allows; it is null until setData runs.
     */
    private SaiShi data;

    public static class SaiShi {

        private String title;
        /**
         * dynamics_num is an int while scan_num is a String, so an unset dynamics_num reads as 0
         * and an unset scan_num as null.
         */
        private int dynamics_num;
        private String scan_num;
        private String background_img;
        private String profile;
        /**
         * The list reference is stored and returned as is, so changes made through getInformation
         * show up in this bean; it is null until set.
         */
        private List<ZiXunBean.DataBean.ZiXunData> information;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getDynamics_num() {
            return dynamics_num;
        }

        public void setDynamics_num(int dynamics_num) {
            this.dynamics_num = dynamics_num;
        }

        public String getScan_num() {
            return scan_num;
        }

        public void setScan_num(String scan_num) {
            this.scan_num = scan_num;
        }

        public String getBackground_img() {
            return background_img;
        }

        public void setBackground_img(String background_img) {
            this.background_img = background_img;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public List<ZiXunBean.DataBean.ZiXunData> getInformation() {
            return information;
        }

        public void setInformation(List<ZiXunBean.DataBean.ZiXunData> information) {
            this.information = information;
        }
    }


}
