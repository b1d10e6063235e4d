/*
 * Holds a server response whose payload is a list of Lawyer entries, each with a name, a tel
 * string, a merit text and a photo string. The class only stores and returns these values, with no
 * validation.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class LawyerBean extends BaseServerBean {

    /**
     * Null until set. getData returns the same list the setter received, not a copy.
     */
    private List<Lawyer> data;

    public List<Lawyer> getData() {
        return data;
    }

    public void setData(List<Lawyer> data) {
        this.data = data;
    }

    public static class Lawyer {

        private String lawyer_name;
        private String tel;
        private String merit;
        private String photo;

        public String getLawyer_name() {
            return lawyer_name;
        }

        public void setLawyer_name(String lawyer_name) {
            this.lawyer_name = lawyer_name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getMerit() {
            return merit;
        }

        public void setMerit(String merit) {
            this.merit = merit;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
