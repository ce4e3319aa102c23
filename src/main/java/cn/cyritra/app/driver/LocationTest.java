/*
 * Entity for one LOCATION_TEST row: a boxed key and a creation time, both null until they are set
 * or read back by LocationTestDao.
 */
package cn.cyritra.app.driver;

/**
 * Entity mapped to table "LOCATION_TEST".
 * A location test run.
 */
public class LocationTest {

    private Long id;
    private java.util.Date createdOn;

    public LocationTest() {
    }

    /**
     * Key-only constructor; createdOn stays null.
     */
    public LocationTest(Long id) {
        this.id = id;
    }

    public LocationTest(Long id, java.util.Date createdOn) {
        this.id = id;
        this.createdOn = createdOn;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(java.util.Date createdOn) {
        this.createdOn = createdOn;
    }
}
