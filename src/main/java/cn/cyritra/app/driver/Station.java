/*
 * Holds one row of the STATION table. Fields are its own id, a numeric order_id, sequence and
 * status numbers, start and destination points as latitude, longitude and address text, receiver
 * contact, a remark, two timestamps and exOrderId. StationDao rebuilds objects through the
 * sixteen-argument constructor, reading columns in that constructor's argument order.
 */
package cn.cyritra.app.driver;

/**
 * Entity mapped to table "STATION".
 * One stop of a batch order; exOrderId is the id of the local Order it belongs to.
 */
public class Station {

    /**
     * Boxed like every field here, so null means unset and StationDao stores it as SQL NULL. A
     * null id on insert lets the AUTOINCREMENT column pick a new one.
     */
    private Long id;
    /**
     * order_id and exOrderId are separate Long fields, and nothing in this class links one to the
     * other.
     */
    private Long order_id;
    private Integer sequence;
    /**
     * Any Integer is accepted; no set of allowed status values is checked here.
     */
    private Integer status;
    /**
     * Coordinates are text, not numbers, so they are kept exactly as given and must be parsed
     * before any numeric use.
     */
    private String starting_latitude;
    private String starting_longitude;
    private String starting_address;
    private String destination_latitude;
    private String destination_longitude;
    private String destination_address;
    private String receiver_name;
    private String receiver_phone;
    private String remark;
    /**
     * Dates are stored by reference, so changing a Date after passing it in also changes this
     * Station. StationDao saves them as milliseconds since the epoch.
     */
    private java.util.Date created_at;
    private java.util.Date updated_at;
    private Long exOrderId;

    public Station() {
    }

    public Station(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches StationDao columns 0 to 15, which its readEntity relies on. Many
     * neighbouring parameters share the type String or Long, so a swap compiles without error.
     */
    public Station(Long id, Long order_id, Integer sequence, Integer status, String starting_latitude, String starting_longitude, String starting_address, String destination_latitude, String destination_longitude, String destination_address, String receiver_name, String receiver_phone, String remark, java.util.Date created_at, java.util.Date updated_at, Long exOrderId) {
        this.id = id;
        this.order_id = order_id;
        this.sequence = sequence;
        this.status = status;
        this.starting_latitude = starting_latitude;
        this.starting_longitude = starting_longitude;
        this.starting_address = starting_address;
        this.destination_latitude = destination_latitude;
        this.destination_longitude = destination_longitude;
        this.destination_address = destination_address;
        this.receiver_name = receiver_name;
        this.receiver_phone = receiver_phone;
        this.remark = remark;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.exOrderId = exOrderId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(Long order_id) {
        this.order_id = order_id;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStarting_latitude() {
        return starting_latitude;
    }

    public void setStarting_latitude(String starting_latitude) {
        this.starting_latitude = starting_latitude;
    }

    public String getStarting_longitude() {
        return starting_longitude;
    }

    public void setStarting_longitude(String starting_longitude) {
        this.starting_longitude = starting_longitude;
    }

    public String getStarting_address() {
        return starting_address;
    }

    public void setStarting_address(String starting_address) {
        this.starting_address = starting_address;
    }

    public String getDestination_latitude() {
        return destination_latitude;
    }

    public void setDestination_latitude(String destination_latitude) {
        this.destination_latitude = destination_latitude;
    }

    public String getDestination_longitude() {
        return destination_longitude;
    }

    public void setDestination_longitude(String destination_longitude) {
        this.destination_longitude = destination_longitude;
    }

    public String getDestination_address() {
        return destination_address;
    }

    public void setDestination_address(String destination_address) {
        this.destination_address = destination_address;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it edits this entity.
     */
    public java.util.Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(java.util.Date created_at) {
        this.created_at = created_at;
    }

    public java.util.Date getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(java.util.Date updated_at) {
        this.updated_at = updated_at;
    }

    public Long getExOrderId() {
        return exOrderId;
    }

    public void setExOrderId(Long exOrderId) {
        this.exOrderId = exOrderId;
    }
}
