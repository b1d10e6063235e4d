/*
 * Base of every response bean. Gson fills code and msg from the JSON. A missing code stays 0,
 * which CommObserver treats as an error because only 200 counts as success.
 */
package sc.com.zuimeimm.base;

/**
 * The frame of every answer of the app's server: a code and a message; each bean adds its own data.
 */
public class BaseServerBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
