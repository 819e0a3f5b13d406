/*
 * TaTransferaService.queryTransferaListPage reads each page row into this type. Each row therefore
 * carries the inherited recipient properties together with three properties of its transfer.
 */
package cn.com.qj.bff.domain.ta;

/** A stored recipient row, with its transfer's code, payer and type. */
public class TaTransferaListReDomain extends TaTransferaListDomain {
    /**
     * Links the row back to its transfer. getTransferaByCode also needs a tenantCode, which this
     * row does not hold.
     */
    private String transferaCode;
    private String userinfoCode;
    private String transferaType;

    public String getTransferaCode() {
        return transferaCode;
    }

    public void setTransferaCode(String transferaCode) {
        this.transferaCode = transferaCode;
    }

    public String getUserinfoCode() {
        return userinfoCode;
    }

    public void setUserinfoCode(String userinfoCode) {
        this.userinfoCode = userinfoCode;
    }

    public String getTransferaType() {
        return transferaType;
    }

    public void setTransferaType(String transferaType) {
        this.transferaType = transferaType;
    }
}
