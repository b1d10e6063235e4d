/*
 * Keeps the on/off state of four flags, A to D, plus label text for B, C and D and id strings for
 * B and C. Every field starts with a default, so a fresh instance reads as all flags off, default
 * labels and empty id strings. No getter returns null unless a setter stored null.
 */
package sc.com.zuimeimm.bean;

public class ShaiXuanSateBean {

    /**
     * A has no label or id string of its own; it is a bare flag.
     */
    private boolean sxASate = false;
    private boolean sxBState = false;
    private String sxContentB = "专区";
    /**
     * Starts as an empty string rather than null, so it can be read and compared without a null
     * check.
     */
    private String zqIds = "";

    private boolean sxCState = false;
    private String sxContentC = "分类";
    /**
     * Same empty-string default as zqIds, for the C flag.
     */
    private String flIds = "";

    private boolean sxDState = false;
    private String sxContentD = "价格";

    public String getZqIds() {
        return zqIds;
    }

    public void setZqIds(String zqIds) {
        this.zqIds = zqIds;
    }

    public String getFlIds() {
        return flIds;
    }

    public void setFlIds(String flIds) {
        this.flIds = flIds;
    }

    public boolean isSxASate() {
        return sxASate;
    }

    public void setSxASate(boolean sxASate) {
        this.sxASate = sxASate;
    }

    public boolean isSxBState() {
        return sxBState;
    }

    public void setSxBState(boolean sxBState) {
        this.sxBState = sxBState;
    }

    public String getSxContentB() {
        return sxContentB;
    }

    public void setSxContentB(String sxContentB) {
        this.sxContentB = sxContentB;
    }

    public boolean isSxCState() {
        return sxCState;
    }

    public void setSxCState(boolean sxCState) {
        this.sxCState = sxCState;
    }

    public String getSxContentC() {
        return sxContentC;
    }

    public void setSxContentC(String sxContentC) {
        this.sxContentC = sxContentC;
    }

    public boolean isSxDState() {
        return sxDState;
    }

    public void setSxDState(boolean sxDState) {
        this.sxDState = sxDState;
    }

    public String getSxContentD() {
        return sxContentD;
    }

    public void setSxContentD(String sxContentD) {
        this.sxContentD = sxContentD;
    }
}
