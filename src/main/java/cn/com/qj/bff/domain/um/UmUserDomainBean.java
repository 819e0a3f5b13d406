/*
 * Holds a user together with its userinfo. The user side has a name, real name, phone and email.
 * The userinfo side has a quality, a type and a company name. The address is kept as three
 * code-and-name pairs, for province, city and area. UmUserRegBean extends this type with
 * autoCheck, so a registration carries every property here. All properties are plain and
 * unchecked, so required fields and the agreement between pairs are left to whoever fills the
 * bean.
 */
package cn.com.qj.bff.domain.um;

import java.util.List;

/** A user to open with its userinfo, and the userinfo's apply rows when it waits for review. */
public class UmUserDomainBean {
    private String tenantCode;
    private String userName;
    private String userRelname;
    private String userPhone;
    private String userEmial;
    private String userinfoQuality;
    /**
     * Integer, so it is null when unset; unboxing a null into an int throws NullPointerException.
     */
    private Integer userinfoType;
    private String userinfoCompname;
    /**
     * Each code and its name, here and for city and area, are set separately, and nothing here
     * keeps a code and its name matching.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    /**
     * Stays null until set. Each element repeats the company name, quality, type, phone and
     * tenantCode held here, and those copies are set independently of this bean's own fields.
     */
    private List<UmUserinfoapplyDomain> umUserinfoapplyDomainList;

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRelname() {
        return userRelname;
    }

    public void setUserRelname(String userRelname) {
        this.userRelname = userRelname;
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

    public String getUserinfoCompname() {
        return userinfoCompname;
    }

    public void setUserinfoCompname(String userinfoCompname) {
        this.userinfoCompname = userinfoCompname;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this bean.
     */
    public List<UmUserinfoapplyDomain> getUmUserinfoapplyDomainList() {
        return umUserinfoapplyDomainList;
    }

    /**
     * Stores the caller's list by reference without copying it.
     */
    public void setUmUserinfoapplyDomainList(List<UmUserinfoapplyDomain> umUserinfoapplyDomainList) {
        this.umUserinfoapplyDomainList = umUserinfoapplyDomainList;
    }
}
