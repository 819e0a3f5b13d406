/*
 * Holds one row of a statistics sum: the sum's opsumCode, an opset type and name, up to three
 * dimension code-and-name pairs, a date and a number, plus tenantCode. Every property is a plain
 * getter and setter with no checks, so each stays null until set. DaOpsumListService.saveOpsumList
 * sends the whole bean as its single parameter.
 */
package cn.com.qj.bff.domain.da;

import java.math.BigDecimal;

public class DaOpsumListDomain {
    private String opsumCode;
    private String opsetType;
    private String opsetName;
    /**
     * The first of three dimension pairs: this unsuffixed pair, then the pairs ending in 1 and 2.
     * Each code and its name are set separately, and nothing here keeps them matching.
     */
    private String opsumDimcode;
    private String opsumDimname;
    private String opsumDimcode1;
    private String opsumDimname1;
    private String opsumDimcode2;
    private String opsumDimname2;
    /**
     * A String, so the date's format is whatever the caller writes; nothing here parses or checks
     * it.
     */
    private String opsumDate;
    /**
     * BigDecimal keeps decimal values exact. Compare values with compareTo, because equals also
     * compares scale: 2.0 and 2.00 are compareTo-equal but not equals-equal.
     */
    private BigDecimal opsumListNum;
    private String tenantCode;

    public String getOpsumCode() {
        return opsumCode;
    }

    public void setOpsumCode(String opsumCode) {
        this.opsumCode = opsumCode;
    }

    public String getOpsetType() {
        return opsetType;
    }

    public void setOpsetType(String opsetType) {
        this.opsetType = opsetType;
    }

    public String getOpsetName() {
        return opsetName;
    }

    public void setOpsetName(String opsetName) {
        this.opsetName = opsetName;
    }

    public String getOpsumDimcode() {
        return opsumDimcode;
    }

    public void setOpsumDimcode(String opsumDimcode) {
        this.opsumDimcode = opsumDimcode;
    }

    public String getOpsumDimname() {
        return opsumDimname;
    }

    public void setOpsumDimname(String opsumDimname) {
        this.opsumDimname = opsumDimname;
    }

    public String getOpsumDimcode1() {
        return opsumDimcode1;
    }

    public void setOpsumDimcode1(String opsumDimcode1) {
        this.opsumDimcode1 = opsumDimcode1;
    }

    public String getOpsumDimname1() {
        return opsumDimname1;
    }

    public void setOpsumDimname1(String opsumDimname1) {
        this.opsumDimname1 = opsumDimname1;
    }

    public String getOpsumDimcode2() {
        return opsumDimcode2;
    }

    public void setOpsumDimcode2(String opsumDimcode2) {
        this.opsumDimcode2 = opsumDimcode2;
    }

    public String getOpsumDimname2() {
        return opsumDimname2;
    }

    public void setOpsumDimname2(String opsumDimname2) {
        this.opsumDimname2 = opsumDimname2;
    }

    public String getOpsumDate() {
        return opsumDate;
    }

    public void setOpsumDate(String opsumDate) {
        this.opsumDate = opsumDate;
    }

    public BigDecimal getOpsumListNum() {
        return opsumListNum;
    }

    public void setOpsumListNum(BigDecimal opsumListNum) {
        this.opsumListNum = opsumListNum;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
