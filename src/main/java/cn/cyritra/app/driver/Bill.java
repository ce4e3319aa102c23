/*
 * Holds one row of the BILL table. BillDao fills it from a cursor and reads it back when binding
 * insert statements. Every field is a boxed type, so a SQL NULL column maps to null rather than 0.
 * Nothing here computes a value: total and the cost fields hold exactly what was set.
 */
package cn.cyritra.app.driver;

/**
 * Entity mapped to table "BILL".
 * The estimated bill of the current order.
 */
public class Bill {

    /**
     * Maps to the _id column. It stays null on a new entity until BillDao.updateKeyAfterInsert
     * writes the database row id back into it.
     */
    private Long id;
    private Double baseMiles;
    private Double basePrice;
    private Double distance;
    private Double distanceCost;
    private Double freeLoadingMinute;
    private Double loadingCost;
    private Double loadingTime;
    private Double loadingTimeUnit;
    private Double otherFee;
    private Double pricePerKM;
    private Double pricePerLTU;
    /**
     * Stored as given. No method here sums distanceCost, loadingCost or otherFee into it, so it
     * only agrees with them if the caller made it so.
     */
    private Double total;

    /**
     * Leaves every field null. An entity built this way is inserted as all-NULL columns, and
     * SQLite assigns its _id.
     */
    public Bill() {
    }

    public Bill(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches column positions 0 to 12 used by BillDao.readEntity. Twelve of
     * the parameters are Double, so swapping two still compiles but silently stores values in the
     * wrong fields.
     */
    public Bill(Long id, Double baseMiles, Double basePrice, Double distance, Double distanceCost, Double freeLoadingMinute, Double loadingCost, Double loadingTime, Double loadingTimeUnit, Double otherFee, Double pricePerKM, Double pricePerLTU, Double total) {
        this.id = id;
        this.baseMiles = baseMiles;
        this.basePrice = basePrice;
        this.distance = distance;
        this.distanceCost = distanceCost;
        this.freeLoadingMinute = freeLoadingMinute;
        this.loadingCost = loadingCost;
        this.loadingTime = loadingTime;
        this.loadingTimeUnit = loadingTimeUnit;
        this.otherFee = otherFee;
        this.pricePerKM = pricePerKM;
        this.pricePerLTU = pricePerLTU;
        this.total = total;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getBaseMiles() {
        return baseMiles;
    }

    public void setBaseMiles(Double baseMiles) {
        this.baseMiles = baseMiles;
    }

    public Double getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Double getDistanceCost() {
        return distanceCost;
    }

    public void setDistanceCost(Double distanceCost) {
        this.distanceCost = distanceCost;
    }

    public Double getFreeLoadingMinute() {
        return freeLoadingMinute;
    }

    public void setFreeLoadingMinute(Double freeLoadingMinute) {
        this.freeLoadingMinute = freeLoadingMinute;
    }

    public Double getLoadingCost() {
        return loadingCost;
    }

    public void setLoadingCost(Double loadingCost) {
        this.loadingCost = loadingCost;
    }

    public Double getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(Double loadingTime) {
        this.loadingTime = loadingTime;
    }

    public Double getLoadingTimeUnit() {
        return loadingTimeUnit;
    }

    public void setLoadingTimeUnit(Double loadingTimeUnit) {
        this.loadingTimeUnit = loadingTimeUnit;
    }

    public Double getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(Double otherFee) {
        this.otherFee = otherFee;
    }

    public Double getPricePerKM() {
        return pricePerKM;
    }

    public void setPricePerKM(Double pricePerKM) {
        this.pricePerKM = pricePerKM;
    }

    public Double getPricePerLTU() {
        return pricePerLTU;
    }

    public void setPricePerLTU(Double pricePerLTU) {
        this.pricePerLTU = pricePerLTU;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }
}
