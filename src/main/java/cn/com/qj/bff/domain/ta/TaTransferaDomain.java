/*
 * Holds a transfer: the payer's account, fund type, userinfo and user, the transfer's money, and a
 * list of recipients, each with its own amount. TaTransferaService sends the whole bean under the
 * key taTransferaDomain for saveTransfera, saveTransferaOne and updateTransfera.
 * TaTransferaReDomain extends this type to add dataState and memo for read-backs. The bean checks
 * nothing: transferaMoney and the recipients' amounts are set independently, so any agreement
 * between them is up to whoever fills the bean.
 */
package cn.com.qj.bff.domain.ta;

import java.math.BigDecimal;
import java.util.List;

/** A transfer: the payer's account and money, and its recipients. */
public class TaTransferaDomain {
    /**
     * Integer, so it is null until the transfer is stored and read back. getTransfera and
     * updateTransferaState address a transfer by this value.
     */
    private Integer transferaId;
    /**
     * Together with tenantCode, this addresses a transfer in the ByCode calls of
     * TaTransferaService and in sendTransferaMsg.
     */
    private String transferaCode;
    private String transferaOpcode;
    private String transferaName;
    private String transferaType;
    private String transferaMode;
    private String transferaCategory;
    /**
     * BigDecimal keeps money exact. Compare amounts with compareTo, not equals, because 10.5 and
     * 10.50 differ in scale.
     */
    private BigDecimal transferaMoney;
    private String faccountId;
    private String fundType;
    private String userinfoCode;
    private String userinfoName;
    private String userCode;
    private String userName;
    private String fchannelPmodeCode;
    private String appmanageIcode;
    private String tenantCode;
    /**
     * Stays null until set, and null is a different value from an empty list.
     */
    private List<TaTransferaListDomain> taTransferaListDomainList;

    public Integer getTransferaId() {
        return transferaId;
    }

    public void setTransferaId(Integer transferaId) {
        this.transferaId = transferaId;
    }

    public String getTransferaCode() {
        return transferaCode;
    }

    public void setTransferaCode(String transferaCode) {
        this.transferaCode = transferaCode;
    }

    public String getTransferaOpcode() {
        return transferaOpcode;
    }

    public void setTransferaOpcode(String transferaOpcode) {
        this.transferaOpcode = transferaOpcode;
    }

    public String getTransferaName() {
        return transferaName;
    }

    public void setTransferaName(String transferaName) {
        this.transferaName = transferaName;
    }

    public String getTransferaType() {
        return transferaType;
    }

    public void setTransferaType(String transferaType) {
        this.transferaType = transferaType;
    }

    public String getTransferaMode() {
        return transferaMode;
    }

    public void setTransferaMode(String transferaMode) {
        this.transferaMode = transferaMode;
    }

    public String getTransferaCategory() {
        return transferaCategory;
    }

    public void setTransferaCategory(String transferaCategory) {
        this.transferaCategory = transferaCategory;
    }

    public BigDecimal getTransferaMoney() {
        return transferaMoney;
    }

    public void setTransferaMoney(BigDecimal transferaMoney) {
        this.transferaMoney = transferaMoney;
    }

    public String getFaccountId() {
        return faccountId;
    }

    public void setFaccountId(String faccountId) {
        this.faccountId = faccountId;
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

    public String getUserinfoName() {
        return userinfoName;
    }

    public void setUserinfoName(String userinfoName) {
        this.userinfoName = userinfoName;
    }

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

    public String getFchannelPmodeCode() {
        return fchannelPmodeCode;
    }

    public void setFchannelPmodeCode(String fchannelPmodeCode) {
        this.fchannelPmodeCode = fchannelPmodeCode;
    }

    public String getAppmanageIcode() {
        return appmanageIcode;
    }

    public void setAppmanageIcode(String appmanageIcode) {
        this.appmanageIcode = appmanageIcode;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this bean.
     */
    public List<TaTransferaListDomain> getTaTransferaListDomainList() {
        return taTransferaListDomainList;
    }

    /**
     * Stores the caller's list by reference without copying it; later changes to that list also
     * change this transfer.
     */
    public void setTaTransferaListDomainList(List<TaTransferaListDomain> taTransferaListDomainList) {
        this.taTransferaListDomainList = taTransferaListDomainList;
    }
}
