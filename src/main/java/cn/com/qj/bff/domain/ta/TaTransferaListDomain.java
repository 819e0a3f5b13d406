/*
 * Holds one recipient: a phone, the amount for this recipient, and the recipient's ucode, uname,
 * uno, category and ftype. All properties are independent and unchecked. TaTransferaDomain carries
 * a list of these beans. TaTransferaListReDomain extends this type with the parent transfer's
 * fields for rows read back through queryTransferaListPage.
 */
package cn.com.qj.bff.domain.ta;

import java.math.BigDecimal;

/** One recipient of a transfer. */
public class TaTransferaListDomain {
    private String phone;
    /**
     * This recipient's share, kept exactly as a BigDecimal; comparisons should use compareTo,
     * because equals also compares scale.
     */
    private BigDecimal transferaListMoney;
    private String transferaListUcode;
    private String transferaListUname;
    private String transferaListCategory;
    private String transferaListUno;
    private String transferaListFtype;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public BigDecimal getTransferaListMoney() {
        return transferaListMoney;
    }

    public void setTransferaListMoney(BigDecimal transferaListMoney) {
        this.transferaListMoney = transferaListMoney;
    }

    public String getTransferaListUcode() {
        return transferaListUcode;
    }

    public void setTransferaListUcode(String transferaListUcode) {
        this.transferaListUcode = transferaListUcode;
    }

    public String getTransferaListUname() {
        return transferaListUname;
    }

    public void setTransferaListUname(String transferaListUname) {
        this.transferaListUname = transferaListUname;
    }

    public String getTransferaListCategory() {
        return transferaListCategory;
    }

    public void setTransferaListCategory(String transferaListCategory) {
        this.transferaListCategory = transferaListCategory;
    }

    public String getTransferaListUno() {
        return transferaListUno;
    }

    public void setTransferaListUno(String transferaListUno) {
        this.transferaListUno = transferaListUno;
    }

    public String getTransferaListFtype() {
        return transferaListFtype;
    }

    public void setTransferaListFtype(String transferaListFtype) {
        this.transferaListFtype = transferaListFtype;
    }
}
