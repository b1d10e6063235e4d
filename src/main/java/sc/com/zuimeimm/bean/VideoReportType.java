/*
 * A plain holder of a type string and a selection flag; isSelected starts false and changes only
 * through setSelected.
 */
package sc.com.zuimeimm.bean;

/**
 * One reason in the video report list, with whether the user has picked it.
 */
public class VideoReportType {

    private String type;
    private boolean isSelected;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
