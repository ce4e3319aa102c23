/*
 * Plain bean for one withdrawal: date, type, target account and its holder, a failure note, amount
 * and a numeric status. Each getter returns what its setter last stored. Every field is a String
 * or a primitive, so default Java serialization covers the whole object.
 */
package cn.cyritra.app.driver.model;

import java.io.Serializable;

/**
 * One withdrawal; Serializable so it can travel in a Bundle.
 */
public class WithdrawHistory implements Serializable {
    private String date;
    private String type;
    private String account;
    private String accountName;
    /**
     * Only meaningful for a failed withdrawal; it stays null unless set.
     */
    private String failDetail;
    /**
     * Amount as a double; no currency or rounding is applied here.
     */
    private double price;
    /**
     * A plain int code; the meaning of each value is not defined in this class.
     */
    private int status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getFailDetail() {
        return failDetail;
    }

    public void setFailDetail(String failDetail) {
        this.failDetail = failDetail;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
