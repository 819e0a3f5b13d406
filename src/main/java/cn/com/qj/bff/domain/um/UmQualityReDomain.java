/*
 * Holds a quality code, its role and a tenantCode as three plain String properties with no checks.
 * Each stays null until it is set.
 */
package cn.com.qj.bff.domain.um;

public class UmQualityReDomain {
    private String qualityCode;
    /**
     * A String, so any role value is accepted as given.
     */
    private String qualityRole;
    private String tenantCode;

    public String getQualityCode() {
        return qualityCode;
    }

    public void setQualityCode(String qualityCode) {
        this.qualityCode = qualityCode;
    }

    public String getQualityRole() {
        return qualityRole;
    }

    public void setQualityRole(String qualityRole) {
        this.qualityRole = qualityRole;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
