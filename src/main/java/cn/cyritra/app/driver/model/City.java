package cn.cyritra.app.driver.model;

/**
 * A city as DBAdapter reads it from its city table.
 */
public class City {

    private int id;
    private String name;
    private String pinyi;

    /**
     * There are only setters, so this class is filled by DBAdapter but nothing reads its fields
     * back through it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyi(String pinyi) {
        this.pinyi = pinyi;
    }
}
