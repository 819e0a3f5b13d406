/*
 * Holds a userinfo as read back: its code, company name, phone, dataState and tenantCode. All are
 * plain unchecked properties, each null until set.
 */
package cn.com.qj.bff.domain.um;

public class UmUserinfoReDomainBean {
    private String userinfoCode;
    private String userinfoCompname;
    private String userinfoPhone;
    /**
     * Integer, so an unset state is null rather than 0, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer dataState;
    private String tenantCode;

    public String getUserinfoCode() {
        return userinfoCode;
    }

    public void setUserinfoCode(String userinfoCode) {
        this.userinfoCode = userinfoCode;
    }

    public String getUserinfoCompname() {
        return userinfoCompname;
    }

    public void setUserinfoCompname(String userinfoCompname) {
        this.userinfoCompname = userinfoCompname;
    }

    public String getUserinfoPhone() {
        return userinfoPhone;
    }

    public void setUserinfoPhone(String userinfoPhone) {
        this.userinfoPhone = userinfoPhone;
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
