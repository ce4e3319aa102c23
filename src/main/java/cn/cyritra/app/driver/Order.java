/*
 * Entity for one ORDERS row holding addresses, coordinates, reward and distance, integer codes,
 * stage timestamps, and two link ids, ownerId and billId. OrderDao fills the plain fields. When
 * OrderDao attaches the entity, it stores the session, and getOwner and getBill then load the
 * related Owner and Bill through that session's DAOs. Each relation caches the loaded object
 * together with the key it was loaded for, and reloads when the id field no longer matches that
 * key.
 */
package cn.cyritra.app.driver;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "ORDERS".
 * The walker's current order; owner and bill are to-one relations through ownerId and billId.
 */
public class Order {

    private Long id;
    private Integer status;
    private Integer paymentMode;
    private String startAddress;
    private String destinationAddress;
    private String cancelReason;
    private Double startLat;
    private Double startLng;
    private Double destinationLat;
    private Double destinationLng;
    private String remark;
    private Integer type;
    private Integer orderType;
    private Double reward;
    private String phone;
    private String name;
    private Double distance;
    private java.util.Date currentTime;
    private java.util.Date broadcastAt;
    private java.util.Date acceptedAt;
    private java.util.Date arrivedAt;
    private java.util.Date startedAt;
    private java.util.Date completedAt;
    private Long ownerId;
    private Long billId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * The cached related Owner and the ownerId it was loaded for. A mismatch between that key and
     * ownerId tells getOwner the cached owner is stale.
     */
    private Owner owner;
    private Long owner__resolvedKey;

    /**
     * The same cache pair for the Bill relation, compared against billId.
     */
    private Bill bill;
    private Long bill__resolvedKey;

    public Order() {
    }

    public Order(Long id) {
        this.id = id;
    }

    /**
     * The argument order must match the order in which OrderDao.readEntity passes columns. Many
     * neighbouring parameters share a type, so a swap would still compile and silently mix values.
     */
    public Order(Long id, Integer status, Integer paymentMode, String startAddress, String destinationAddress, String cancelReason, Double startLat, Double startLng, Double destinationLat, Double destinationLng, String remark, Integer type, Integer orderType, Double reward, String phone, String name, Double distance, java.util.Date currentTime, java.util.Date broadcastAt, java.util.Date acceptedAt, java.util.Date arrivedAt, java.util.Date startedAt, java.util.Date completedAt, Long ownerId, Long billId) {
        this.id = id;
        this.status = status;
        this.paymentMode = paymentMode;
        this.startAddress = startAddress;
        this.destinationAddress = destinationAddress;
        this.cancelReason = cancelReason;
        this.startLat = startLat;
        this.startLng = startLng;
        this.destinationLat = destinationLat;
        this.destinationLng = destinationLng;
        this.remark = remark;
        this.type = type;
        this.orderType = orderType;
        this.reward = reward;
        this.phone = phone;
        this.name = name;
        this.distance = distance;
        this.currentTime = currentTime;
        this.broadcastAt = broadcastAt;
        this.acceptedAt = acceptedAt;
        this.arrivedAt = arrivedAt;
        this.startedAt = startedAt;
        this.completedAt = completedAt;
        this.ownerId = ownerId;
        this.billId = billId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Set by OrderDao when it attaches the entity. Without it, the relation getters throw
        // DaoException whenever they need to load.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(Integer paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public Double getStartLat() {
        return startLat;
    }

    public void setStartLat(Double startLat) {
        this.startLat = startLat;
    }

    public Double getStartLng() {
        return startLng;
    }

    public void setStartLng(Double startLng) {
        this.startLng = startLng;
    }

    public Double getDestinationLat() {
        return destinationLat;
    }

    public void setDestinationLat(Double destinationLat) {
        this.destinationLat = destinationLat;
    }

    public Double getDestinationLng() {
        return destinationLng;
    }

    public void setDestinationLng(Double destinationLng) {
        this.destinationLng = destinationLng;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Double getReward() {
        return reward;
    }

    public void setReward(Double reward) {
        this.reward = reward;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public java.util.Date getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(java.util.Date currentTime) {
        this.currentTime = currentTime;
    }

    public java.util.Date getBroadcastAt() {
        return broadcastAt;
    }

    public void setBroadcastAt(java.util.Date broadcastAt) {
        this.broadcastAt = broadcastAt;
    }

    public java.util.Date getAcceptedAt() {
        return acceptedAt;
    }

    public void setAcceptedAt(java.util.Date acceptedAt) {
        this.acceptedAt = acceptedAt;
    }

    public java.util.Date getArrivedAt() {
        return arrivedAt;
    }

    public void setArrivedAt(java.util.Date arrivedAt) {
        this.arrivedAt = arrivedAt;
    }

    public java.util.Date getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(java.util.Date startedAt) {
        this.startedAt = startedAt;
    }

    public java.util.Date getCompletedAt() {
        return completedAt;
    }

    public void setCompletedAt(java.util.Date completedAt) {
        this.completedAt = completedAt;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        // Changing the id alone does not clear the cached owner. The next getOwner call sees the
        // key mismatch and reloads.
        this.ownerId = ownerId;
    }

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    /** To-one relationship, resolved on first access. */
    public Owner getOwner() {
        // The key is read once, so the load and the cache update use the same value. Example: with
        // ownerId 5 and resolved key 5, the cached owner is returned. After setOwnerId(7) the keys
        // differ, so the owner for 7 is loaded and cached under 7. While ownerId is null, the
        // resolved key stays null, so each call goes to the DAO again.
        Long __key = this.ownerId;
        if (owner__resolvedKey == null || !owner__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OwnerDao targetDao = daoSession.getOwnerDao();
            Owner ownerNew = targetDao.load(__key);
            // The load runs outside the lock, and only the owner and its key are updated under it.
            // Under the lock they change together, the same way setOwner changes them.
            synchronized (this) {
                owner = ownerNew;
                owner__resolvedKey = __key;
            }
        }
        return owner;
    }

    public void setOwner(Owner owner) {
        synchronized (this) {
            this.owner = owner;
            // Setting an owner also rewrites ownerId and marks the cache as resolved for it, so
            // the next getOwner returns this object without a load. Passing null clears ownerId.
            ownerId = owner == null ? null : owner.getId();
            owner__resolvedKey = ownerId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Bill getBill() {
        // The same lazy resolution as getOwner, keyed on billId and loaded through the session's
        // BillDao.
        Long __key = this.billId;
        if (bill__resolvedKey == null || !bill__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BillDao targetDao = daoSession.getBillDao();
            Bill billNew = targetDao.load(__key);
            synchronized (this) {
                bill = billNew;
                bill__resolvedKey = __key;
            }
        }
        return bill;
    }

    public void setBill(Bill bill) {
        synchronized (this) {
            this.bill = bill;
            // Mirrors setOwner: billId follows the given bill's id, and null clears it.
            billId = bill == null ? null : bill.getId();
            bill__resolvedKey = billId;
        }
    }
}
