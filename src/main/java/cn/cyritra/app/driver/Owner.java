/*
 * Holds one row of the OWNER table as five nullable fields, filled through the all-fields
 * constructor or the setters. OwnerDao reads and writes these fields in the same column order.
 */
package cn.cyritra.app.driver;

/**
 * Entity mapped to table "OWNER".
 * The customer who placed the current order.
 */
public class Owner {

    /**
     * Boxed Long so a new Owner can have a null id. OwnerDao leaves a null id unbound on insert,
     * so the database assigns the row id and it is written back here.
     */
    private Long id;
    private String name;
    private String portrait;
    private String phone;
    private Double rating;

    public Owner() {
    }

    public Owner(Long id) {
        this.id = id;
    }

    public Owner(Long id, String name, String portrait, String phone, Double rating) {
        this.id = id;
        this.name = name;
        this.portrait = portrait;
        this.phone = phone;
        this.rating = rating;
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

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }
}
