/*
 * getTransfera, getTransferaByCode and queryTransferaPage read their answers into this type. Each
 * answer adds dataState and memo to every TaTransferaDomain property.
 */
package cn.com.qj.bff.domain.ta;

/** A stored transfer: dataState 0 saved, 1 submitted, 2 approved, 3 executed, -1 refused. */
public class TaTransferaReDomain extends TaTransferaDomain {
    private Integer dataState;
    private String memo;

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
