/*
 * Its data is a bare list of strings, unlike VideoReportType, which pairs each string with a
 * selection flag.
 */
package sc.com.zuimeimm.bean;

import java.util.List;

import sc.com.zuimeimm.base.BaseServerBean;

public class VideoReportTypeBean extends BaseServerBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
