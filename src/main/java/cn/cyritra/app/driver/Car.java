/*
 * Holds one row of the CAR table with a name, an icon string and pricing fields. CarDao fills it
 * positionally from a cursor. All fields are boxed, so NULL columns come back as null.
 */
package cn.cyritra.app.driver;

/**
 * Entity mapped to table "CAR".
 * A walker (vehicle) type with its base prices.
 */
public class Car {

    private Long id;
    private String name;
    private String icon;
    /**
     * Kept as an Integer and stored in an INTEGER column. No code here limits it to particular
     * values.
     */
    private Integer isDefault;
    private Double basePrice;
    private Double baseMiles;
    private Double pricePerKM;

    public Car() {
    }

    public Car(Long id) {
        this.id = id;
    }

    /**
     * The parameter order must match column positions 0 to 6 read by CarDao.readEntity.
     */
    public Car(Long id, String name, String icon, Integer isDefault, Double basePrice, Double baseMiles, Double pricePerKM) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.isDefault = isDefault;
        this.basePrice = basePrice;
        this.baseMiles = baseMiles;
        this.pricePerKM = pricePerKM;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public Double getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    public Double getBaseMiles() {
        return baseMiles;
    }

    public void setBaseMiles(Double baseMiles) {
        this.baseMiles = baseMiles;
    }

    public Double getPricePerKM() {
        return pricePerKM;
    }

    public void setPricePerKM(Double pricePerKM) {
        this.pricePerKM = pricePerKM;
    }
}
