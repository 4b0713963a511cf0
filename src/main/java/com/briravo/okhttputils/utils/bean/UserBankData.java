/*
 * Read-only bank card record in which every field is a string.
 */
package com.briravo.okhttputils.utils.bean;

/**
 * 银行卡. account_tname is the bank name, account_tsub the card kind.
 */
public class UserBankData {
    private String id;
    /**
     * account holds the full string as received; nothing here masks or shortens it.
     */
    private String account;
    private String account_tname;
    private String account_tsub;
    private String bank_logo;
    private String bank;
    /**
     * card_type and bank are kept beside account_tsub and account_tname; read whichever pair the
     * response fills.
     */
    private String card_type;

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getAccount_tname() {
        return account_tname;
    }

    public String getAccount_tsub() {
        return account_tsub;
    }

    public String getBank_logo() {
        return bank_logo;
    }

    public String getBank() {
        return bank;
    }

    public String getCard_type() {
        return card_type;
    }
}
