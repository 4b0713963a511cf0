/*
 * Read-only instalment holding an amount, a date and a done flag, all strings.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * One instalment of RecordOrderData.plan; isdone "1" when executed.
 */
public class RecordPlanData {
    private String money;
    private String execution_date;
    /**
     * Test with "1".equals(isdone), which also copes with a null value.
     */
    private String isdone;

    public String getMoney() {
        return money;
    }

    public String getExecution_date() {
        return execution_date;
    }

    public String getIsdone() {
        return isdone;
    }
}
