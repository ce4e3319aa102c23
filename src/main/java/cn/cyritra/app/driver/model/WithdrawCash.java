/*
 * Plain bean for one income entry. Each getter returns what its setter last stored, and nothing is
 * checked or computed between the fields.
 */
package cn.cyritra.app.driver.model;

/**
 * One income entry: date, what it was for, the owner's name and portrait, and the amount.
 */
public class WithdrawCash {
    private String date;
    private String info;
    private String name;
    /**
     * Whatever image reference the caller sets; nothing here loads or checks it.
     */
    private String pic;
    /**
     * A double, so amounts are subject to binary rounding unless they are rounded where they are
     * shown.
     */
    private double money;
    /**
     * False until setPayed(true) is called; nothing here links it to the amount.
     */
    private boolean payed;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public boolean isPayed() {
        return payed;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }
}
