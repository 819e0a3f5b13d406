/*
 * Carries four strings for the signed-in user. Each is set through its own setter with no checks
 * and stays null until set.
 */
package cn.com.qj.bff.core.auth;

import java.io.Serializable;

/** The signed-in user, kept in the HTTP session. */
public class UserSession implements Serializable {
    /**
     * Fixed at 1 so instances serialized before a compatible change still deserialize; changing
     * the value makes those stored instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String userCode;
    /** the user's userinfo code: first digit 2 = company, 1 = person */
    private String userPcode;
    private String userName;
    private String merberCompname;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserPcode() {
        return userPcode;
    }

    public void setUserPcode(String userPcode) {
        this.userPcode = userPcode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMerberCompname() {
        return merberCompname;
    }

    public void setMerberCompname(String merberCompname) {
        this.merberCompname = merberCompname;
    }
}
