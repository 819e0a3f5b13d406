/*
 * Holds an account's outer number, its type, its balance, its fund type, its userinfoCode and its
 * tenantCode. All are plain properties with no checks. TaTransferaDomain holds properties with the
 * same names, fundType and userinfoCode.
 */
package cn.com.qj.bff.domain.vd;

import java.math.BigDecimal;

/** A user's account and its balance. */
public class VdFaccountInfo {
    private String faccountOuterNo;
    private String faccountType;
    /**
     * BigDecimal keeps the balance exact. To test whether it covers 100.00, use
     * faccountAmount.compareTo(new BigDecimal("100.00")) >= 0; equals would also compare scale.
     */
    private BigDecimal faccountAmount;
    private String fundType;
    private String userinfoCode;
    private String tenantCode;

    public String getFaccountOuterNo() {
        return faccountOuterNo;
    }

    public void setFaccountOuterNo(String faccountOuterNo) {
        this.faccountOuterNo = faccountOuterNo;
    }

    public String getFaccountType() {
        return faccountType;
    }

    public void setFaccountType(String faccountType) {
        this.faccountType = faccountType;
    }

    public BigDecimal getFaccountAmount() {
        return faccountAmount;
    }

    public void setFaccountAmount(BigDecimal faccountAmount) {
        this.faccountAmount = faccountAmount;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getUserinfoCode() {
        return userinfoCode;
    }

    public void setUserinfoCode(String userinfoCode) {
        this.userinfoCode = userinfoCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
