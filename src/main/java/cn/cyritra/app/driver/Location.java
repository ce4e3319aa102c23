/*
 * Plain entity for one row of the LOCATION table: a recorded point carrying testId, coordinates,
 * address, two integer codes, speed and creation time. Every field is a boxed type, so null stands
 * for an absent column value. LocationDao copies values in and out through these getters, setters
 * and the full constructor.
 */
package cn.cyritra.app.driver;

/**
 * Entity mapped to table "LOCATION".
 * A point recorded during a location test; rawType 0 is raw, 1 filtered.
 */
public class Location {

    private Long id;
    private Long testId;
    private Double lat;
    private Double lng;
    private String address;
    private Integer type;
    private Float speed;
    private java.util.Date createdOn;
    private Integer rawType;

    public Location() {
    }

    /**
     * Key-only constructor. All other fields stay null and are written as NULL if the entity is
     * saved as is.
     */
    public Location(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order LocationDao passes in readEntity. Reordering
     * parameters here without changing that call would swap values of the same type, such as lat
     * and lng, without any compile error.
     */
    public Location(Long id, Long testId, Double lat, Double lng, String address, Integer type, Float speed, java.util.Date createdOn, Integer rawType) {
        this.id = id;
        this.testId = testId;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.type = type;
        this.speed = speed;
        this.createdOn = createdOn;
        this.rawType = rawType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTestId() {
        return testId;
    }

    public void setTestId(Long testId) {
        this.testId = testId;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Float getSpeed() {
        return speed;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public java.util.Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(java.util.Date createdOn) {
        this.createdOn = createdOn;
    }

    public Integer getRawType() {
        return rawType;
    }

    public void setRawType(Integer rawType) {
        this.rawType = rawType;
    }
}
