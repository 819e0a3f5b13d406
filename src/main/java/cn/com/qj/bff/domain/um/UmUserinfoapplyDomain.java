/*
 * Holds one apply row for a userinfo: company name, quality, type, phone and tenantCode.
 * UmUserDomainBean keeps a list of these rows alongside its own copies of the same fields, and the
 * two are set independently.
 */
package cn.com.qj.bff.domain.um;

public class UmUserinfoapplyDomain {
    private String userinfoCompname;
    private String userinfoQuality;
    /**
     * Integer, so it is null until set; unboxing a null into an int throws NullPointerException.
     */
    private Integer userinfoType;
    private String userPhone;
    private String tenantCode;

    public String getUserinfoCompname() {
        return userinfoCompname;
    }

    public void setUserinfoCompname(String userinfoCompname) {
        this.userinfoCompname = userinfoCompname;
    }

    public String getUserinfoQuality() {
        return userinfoQuality;
    }

    public void setUserinfoQuality(String userinfoQuality) {
        this.userinfoQuality = userinfoQuality;
    }

    public Integer getUserinfoType() {
        return userinfoType;
    }

    public void setUserinfoType(Integer userinfoType) {
        this.userinfoType = userinfoType;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
