/*
 * Holds one tenant setting: its id, code, scope, type, info text, dataState and tenantCode, as
 * plain properties with no checks. DdFalgSettingService sends this type to both saveFalgSetting
 * and updateFalgSetting, and reads each queryFalgSettingPage row into it.
 */
package cn.com.qj.bff.domain.dd;

public class DdFalgSettingReDomain {
    /**
     * Integer rather than int, so it is null until a value is set.
     */
    private Integer flagSettingId;
    private String flagSettingCode;
    private String flagSettingScope;
    private String flagSettingType;
    private String flagSettingInfo;
    /**
     * Integer, so an unset state is null, not 0; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer dataState;
    private String tenantCode;

    public Integer getFlagSettingId() {
        return flagSettingId;
    }

    public void setFlagSettingId(Integer flagSettingId) {
        this.flagSettingId = flagSettingId;
    }

    public String getFlagSettingCode() {
        return flagSettingCode;
    }

    public void setFlagSettingCode(String flagSettingCode) {
        this.flagSettingCode = flagSettingCode;
    }

    public String getFlagSettingScope() {
        return flagSettingScope;
    }

    public void setFlagSettingScope(String flagSettingScope) {
        this.flagSettingScope = flagSettingScope;
    }

    public String getFlagSettingType() {
        return flagSettingType;
    }

    public void setFlagSettingType(String flagSettingType) {
        this.flagSettingType = flagSettingType;
    }

    public String getFlagSettingInfo() {
        return flagSettingInfo;
    }

    public void setFlagSettingInfo(String flagSettingInfo) {
        this.flagSettingInfo = flagSettingInfo;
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
