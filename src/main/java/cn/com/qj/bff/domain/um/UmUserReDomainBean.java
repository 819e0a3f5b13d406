/*
 * Holds a user as read back: its codes, contact data, the parent userinfo code, dataState and
 * tenantCode. Every property is a plain getter and setter with no checks, so each stays null until
 * it is set.
 */
package cn.com.qj.bff.domain.um;

public class UmUserReDomainBean {
    private String userCode;
    private String userName;
    /**
     * Shares its name with UserSession's userPcode, whose comment explains how to read the first
     * digit. A value copied across keeps that meaning.
     */
    private String userPcode;
    private String userPhone;
    private String userEmial;
    private String userinfoParentCode;
    /**
     * Integer, so an unset state is null, not 0; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer dataState;
    private String tenantCode;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPcode() {
        return userPcode;
    }

    public void setUserPcode(String userPcode) {
        this.userPcode = userPcode;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserEmial() {
        return userEmial;
    }

    public void setUserEmial(String userEmial) {
        this.userEmial = userEmial;
    }

    public String getUserinfoParentCode() {
        return userinfoParentCode;
    }

    public void setUserinfoParentCode(String userinfoParentCode) {
        this.userinfoParentCode = userinfoParentCode;
    }

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
