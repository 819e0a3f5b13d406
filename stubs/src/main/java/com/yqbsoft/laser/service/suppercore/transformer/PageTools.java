/* Stand-in for the maker's com.yqbsoft.laser paging data (not served by any registry). */
package com.yqbsoft.laser.service.suppercore.transformer;

public class PageTools {
    private int recordCount;

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
