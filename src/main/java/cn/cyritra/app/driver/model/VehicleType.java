package cn.cyritra.app.driver.model;

/**
 * A car type from walker-types; isSelected marks the one picked in the profile form.
 */
public class VehicleType {

    /**
     * Public with no accessor, so the profile form toggles it directly. Defaults to false.
     */
    public boolean isSelected;
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
