/*
 * A serializable record of one past order: the owner's details, the order's type, status and
 * rating, the timestamps of each stage, the bill amounts, and start and end places with
 * coordinates. It only stores what its setters receive and returns it unchanged, and no field is
 * derived from another. Object fields read null and numeric fields read 0 until they are set.
 */
package cn.cyritra.app.driver.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole instance be placed in a Bundle or Intent with
 * putSerializable.
 */
public class NewHistory implements Serializable{
	/**
	 * Int fields such as this one read 0 until set, and a stored 0 cannot be told apart from a
	 * value never set.
	 */
	private int payment_status;
    private int ownerId;
    private String ownerPortrait;
    private String ownerName;
    /**
     * ownerRating and orderRating are doubles that read 0.0 when unset, and their setters enforce
     * no range.
     */
    private double ownerRating;
    private String ownerPhone;
	/**
	 * orderId is a String, unlike the int ownerId, so equality checks on it need equals rather
	 * than ==.
	 */
	private String orderId;
	private int orderType;
	private int orderStatus;
	private double orderRating;
	/**
	 * The six stage timestamps are kept as strings exactly as set, and nothing here parses them,
	 * orders them or checks them against each other.
	 */
	private String orderCreateTime;
	private String orderBroadcastTime;
	private String orderAcceptedTime;
	private String orderArrivedTime;
	private String orderStartedTime;
	private String orderCompletedTime;
	/**
	 * Bill amounts are strings, and billTotalCost is not computed from the parts. For example,
	 * setting billBaseCost to "10" and billDistanceCost to "5" leaves billTotalCost at whatever
	 * was last set, or null.
	 */
	private String billBaseCost;
	private String billOtherCost;
	private String billDistance;
	private String billDistanceCost;
	private String billPayCost;
	private String billTotalCost;
	private String billRunningTime;
	private String billLoadingCost;
	private String orderStartAddress;
	private String orderEndAddress;
	private String orderGoodPrice;
	private String orderOtherFee;
	/**
	 * batchOrders is held as one String, not as a collection.
	 */
	private String batchOrders;
	/**
	 * type is a separate field from orderType, and neither setter copies its value into the other.
	 */
	private int type;

	/**
	 * These address fields are set separately from orderStartAddress and orderEndAddress above, so
	 * the two pairs can differ. Latitude and longitude are strings that must be parsed before
	 * numeric use: Double.parseDouble("30.5") gives 30.5, and an unset value is null.
	 */
	private String destination_latitude;
	private String destination_longitude;
	private String destination_address;
	private String starting_latitude;
	private String starting_longitude;
	private String starting_address;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getBillLoadingCost() {
		return billLoadingCost;
	}
	public void setBillLoadingCost(String billLoadingCost) {
		this.billLoadingCost = billLoadingCost;
	}
	public String getBillRunningTime() {
		return billRunningTime;
	}
	public void setBillRunningTime(String billRunningTime) {
		this.billRunningTime = billRunningTime;
	}
	/**
	 * The accessor keeps the field's underscore (getPayment_status) where most other accessors use
	 * camel case, and renaming it changes the bean property name.
	 */
	public int getPayment_status() {
		return payment_status;
	}
	public void setPayment_status(int payment_status) {
		this.payment_status = payment_status;
	}
	public int getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}
	public String getOwnerPortrait() {
		return ownerPortrait;
	}
	public void setOwnerPortrait(String ownerPortrait) {
		this.ownerPortrait = ownerPortrait;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public double getOwnerRating() {
		return ownerRating;
	}
	public void setOwnerRating(double ownerRating) {
		this.ownerRating = ownerRating;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public double getOrderRating() {
		return orderRating;
	}
	public void setOrderRating(double orderRating) {
		this.orderRating = orderRating;
	}
	public String getOrderCreateTime() {
		return orderCreateTime;
	}
	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}
	public String getOrderBroadcastTime() {
		return orderBroadcastTime;
	}
	public void setOrderBroadcastTime(String orderBroadcastTime) {
		this.orderBroadcastTime = orderBroadcastTime;
	}
	public String getOrderAcceptedTime() {
		return orderAcceptedTime;
	}
	public void setOrderAcceptedTime(String orderAcceptedTime) {
		this.orderAcceptedTime = orderAcceptedTime;
	}
	public String getOrderArrivedTime() {
		return orderArrivedTime;
	}
	public void setOrderArrivedTime(String orderArrivedTime) {
		this.orderArrivedTime = orderArrivedTime;
	}
	public String getOrderStartedTime() {
		return orderStartedTime;
	}
	public void setOrderStartedTime(String orderStartedTime) {
		this.orderStartedTime = orderStartedTime;
	}
	public String getOrderCompletedTime() {
		return orderCompletedTime;
	}
	public void setOrderCompletedTime(String orderCompletedTime) {
		this.orderCompletedTime = orderCompletedTime;
	}
	public String getBillBaseCost() {
		return billBaseCost;
	}
	public void setBillBaseCost(String billBaseCost) {
		this.billBaseCost = billBaseCost;
	}
	public String getBillOtherCost() {
		return billOtherCost;
	}
	public void setBillOtherCost(String billOtherCost) {
		this.billOtherCost = billOtherCost;
	}
	public String getBillDistance() {
		return billDistance;
	}
	public void setBillDistance(String billDistance) {
		this.billDistance = billDistance;
	}
	public String getBillDistanceCost() {
		return billDistanceCost;
	}
	public void setBillDistanceCost(String billDistanceCost) {
		this.billDistanceCost = billDistanceCost;
	}
	public String getBillPayCost() {
		return billPayCost;
	}
	public void setBillPayCost(String billPayCost) {
		this.billPayCost = billPayCost;
	}
	public String getBillTotalCost() {
		return billTotalCost;
	}
	public void setBillTotalCost(String billTotalCost) {
		this.billTotalCost = billTotalCost;
	}
	public String getOrderStartAddress() {
		return orderStartAddress;
	}
	public void setOrderStartAddress(String orderStartAddress) {
		this.orderStartAddress = orderStartAddress;
	}
	public String getOrderEndAddress() {
		return orderEndAddress;
	}
	public void setOrderEndAddress(String orderEndAddress) {
		this.orderEndAddress = orderEndAddress;
	}
	public String getOrderGoodPrice() {
		return orderGoodPrice;
	}
	public void setOrderGoodPrice(String orderGoodPrice) {
		this.orderGoodPrice = orderGoodPrice;
	}
	public String getOrderOtherFee() {
		return orderOtherFee;
	}
	public void setOrderOtherFee(String orderOtherFee) {
		this.orderOtherFee = orderOtherFee;
	}
	public String getBatchOrders() {
		return batchOrders;
	}
	public void setBatchOrders(String batchOrders) {
		this.batchOrders = batchOrders;
	}
	/**
	 * The coordinate and address accessors also keep underscores, so getStarting_latitude pairs
	 * with starting_latitude.
	 */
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
	/**
	 * ownerPhone is stored as a plain string, and its format is not checked.
	 */
	public String getOwnerPhone() {
		return ownerPhone;
	}
	public void setOwnerPhone(String ownerPhone) {
		this.ownerPhone = ownerPhone;
	}
	
}
