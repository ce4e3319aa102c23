/*
 * Carries one bill row as an id plus five String values for distance, times and costs. Nothing
 * here parses or checks them, so any text, including null, is kept as given.
 */
package cn.cyritra.app.driver;

/**
 * Entity mapped to table "PASSENGER_BILL".
 * The running bill of a taxi order, as text values.
 */
public class PassengerBill {

    /**
     * Boxed so an unsaved bill can have no id.
     */
    private Long id;
    /**
     * Distances, times and costs are all text, so a caller that adds or compares them must parse
     * them first.
     */
    private String distance;
    private String distance_cost;
    private String loading_time;
    private String loading_cost;
    private String running_time;

    public PassengerBill() {
    }

    public PassengerBill(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order: id, distance, distance cost, loading time, loading cost,
     * running time. All but id are Strings, so a swapped pair still compiles.
     */
    public PassengerBill(Long id, String distance, String distance_cost, String loading_time, String loading_cost, String running_time) {
        this.id = id;
        this.distance = distance;
        this.distance_cost = distance_cost;
        this.loading_time = loading_time;
        this.loading_cost = loading_cost;
        this.running_time = running_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance_cost() {
        return distance_cost;
    }

    public void setDistance_cost(String distance_cost) {
        this.distance_cost = distance_cost;
    }

    public String getLoading_time() {
        return loading_time;
    }

    public void setLoading_time(String loading_time) {
        this.loading_time = loading_time;
    }

    public String getLoading_cost() {
        return loading_cost;
    }

    public void setLoading_cost(String loading_cost) {
        this.loading_cost = loading_cost;
    }

    public String getRunning_time() {
        return running_time;
    }

    public void setRunning_time(String running_time) {
        this.running_time = running_time;
    }
}
