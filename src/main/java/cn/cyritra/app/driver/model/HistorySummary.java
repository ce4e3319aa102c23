package cn.cyritra.app.driver.model;

/**
 * Today's finished orders: how many, and the money of the paid ones.
 */
public class HistorySummary {
    private int count;
    /**
     * A double, so summed amounts can carry binary rounding, and a display needs formatting.
     */
    private double money;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
