/*
 * A mutable record of one order with its owner, the assigned walker, the stage timestamps and an
 * itemized bill. Each getter returns its field as last set, with nothing validated or computed, so
 * callers fill and read it field by field. Some fields are private and others package-private, and
 * only the package-private ones can be reached without accessors from code in the same package.
 */
package cn.cyritra.app.driver.model;

public class WalkOrder {

	/**
	 * orderId is an int, so it reads 0 until set and cannot hold a non-numeric id.
	 */
	private int orderId;
	private String createTime;
	
	/**
	 * billRemark is stored apart from the other bill fields as free text.
	 */
	private String billRemark;
	
	/**
	 * loadingTime and distance are doubles kept separately from the string fields billLoadingTime
	 * and billDistance, and setting one never updates the other.
	 */
	double loadingTime;
	double distance;
	
	/**
	 * startingAddress and destinationAddress, with their coordinates, are independent of
	 * orderStartAddress and orderEndAddress below, so the two address pairs can disagree.
	 */
	String startingAddress;
	/**
	 * Coordinates are strings that a reader must parse: Double.parseDouble("116.4") yields 116.4,
	 * and an unset value is null.
	 */
	String startingLat;
	String startingLng;
	
	private String orderStartAddress;
	private String orderEndAddress;
	private String orderRemark;
	
	String destinationAddress;
	String destinationLat;
	String destinationLng;
	
	
	/**
	 * The owner's name, portrait, phone and rating are package-private, so code in this package
	 * can set them directly.
	 */
	String ownerName;
	String ownerPortrait;
	String ownerPhone;
	/**
	 * ownerRating is a primitive double and reads 0.0 when unset.
	 */
	double ownerRating;
	private int ownerId;
	
	private int orderStatus;
	private int paymentMode;
	private int walkerId;
	
	private int walkerType;
	private String walkerName;
	private String walkerPortrait;
	private String walkerCarNum;
	/**
	 * walkerRating is a boxed Double and can be null. Assigning getWalkerRating() to a double
	 * unboxes it and throws NullPointerException if the value was never set.
	 */
	private Double walkerRating;
	private String walkerPhone;
	
	// 订单明细
	private String broadcastTime;//订单广播时间
	private String acceptedTime;//接单时间
	private String arrivedTime;//到达时间	
	private String startedTime;// 开始时间
	private String completedTime;// 完成时间
	/**
	 * The bill parts are stored as strings and none is derived from another. Setting billDistance
	 * to "8" and billPricePerKilometer to "2" does not make billDistanceCost "16", and it does not
	 * change billTotal.
	 */
	private String billBaseMiles;// 基础里程
	private String billBasePrice;// 基础价格
	private String billDistance;
	private String billDistanceCost;// 里程费
	private String billFreeLoadingMinute;// 免费等待时长
	private String billLoadingCost;// 等候费用
	private String billLoadingTime;// 等候时长
	private String billLoadingTimeUnit;// 等候时间统计单位
	private String billOtherFee;// 其他费用
	private String billPricePerKilometer;// 每公里费用
	private String billPricePerLoadingTimeUnit;// 每等候时长单位费用
	private String billTotal;// 合计
	
	public String getStartingLat() {
		return startingLat;
	}
	public void setStartingLat(String startingLat) {
		this.startingLat = startingLat;
	}
	public String getDestinationAddress() {
		return destinationAddress;
	}
	public void setDestinationAddress(String destinationAddress) {
		this.destinationAddress = destinationAddress;
	}
	public String getDestinationLng() {
		return destinationLng;
	}
	public void setDestinationLng(String destinationLng) {
		this.destinationLng = destinationLng;
	}
	public String getDestinationLat() {
		return destinationLat;
	}
	public void setDestinationLat(String destinationLat) {
		this.destinationLat = destinationLat;
	}
	public String getStartingAddress() {
		return startingAddress;
	}
	public void setStartingAddress(String startingAddress) {
		this.startingAddress = startingAddress;
	}
	public String getStartingLng() {
		return startingLng;
	}
	public void setStartingLng(String startingLng) {
		this.startingLng = startingLng;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public String getOwnerPortrait() {
		return ownerPortrait;
	}
	public void setOwnerPortrait(String ownerPortrait) {
		this.ownerPortrait = ownerPortrait;
	}
	public String getOwnerPhone() {
		return ownerPhone;
	}
	public void setOwnerPhone(String ownerPhone) {
		this.ownerPhone = ownerPhone;
	}
	public double getOwnerRating() {
		return ownerRating;
	}
	public void setOwnerRating(double ownerRating) {
		this.ownerRating = ownerRating;
	}
	/**
	 * setOwnerName is placed away from getOwnerName but writes the same ownerName field.
	 */
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public int getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public int getPaymentMode() {
		return paymentMode;
	}
	public void setPaymentMode(int paymentMode) {
		this.paymentMode = paymentMode;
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
	public String getOrderRemark() {
		return orderRemark;
	}
	public void setOrderRemark(String orderRemark) {
		this.orderRemark = orderRemark;
	}
	public int getWalkerId() {
		return walkerId;
	}
	public void setWalkerId(int walkerId) {
		this.walkerId = walkerId;
	}
	public int getWalkerType() {
		return walkerType;
	}
	public void setWalkerType(int walkerType) {
		this.walkerType = walkerType;
	}
	public String getWalkerName() {
		return walkerName;
	}
	public void setWalkerName(String walkerName) {
		this.walkerName = walkerName;
	}
	public String getWalkerPortrait() {
		return walkerPortrait;
	}
	public void setWalkerPortrait(String walkerPortrait) {
		this.walkerPortrait = walkerPortrait;
	}
	public String getWalkerCarNum() {
		return walkerCarNum;
	}
	public void setWalkerCarNum(String walkerCarNum) {
		this.walkerCarNum = walkerCarNum;
	}
	/**
	 * Callers that need a primitive must check this result for null first.
	 */
	public Double getWalkerRating() {
		return walkerRating;
	}
	public void setWalkerRating(Double walkerRating) {
		this.walkerRating = walkerRating;
	}
	public String getWalkerPhone() {
		return walkerPhone;
	}
	public void setWalkerPhone(String walkerPhone) {
		this.walkerPhone = walkerPhone;
	}
	
		
	public String getBroadcastTime() {
		return broadcastTime;
	}
	public void setBroadcastTime(String broadcastTime) {
		this.broadcastTime = broadcastTime;
	}
	public String getAcceptedTime() {
		return acceptedTime;
	}
	public void setAcceptedTime(String acceptedTime) {
		this.acceptedTime = acceptedTime;
	}
	public String getArrivedTime() {
		return arrivedTime;
	}
	public void setArrivedTime(String arrivedTime) {
		this.arrivedTime = arrivedTime;
	}
	public String getStartedTime() {
		return startedTime;
	}
	public void setStartedTime(String startedTime) {
		this.startedTime = startedTime;
	}
	public String getCompletedTime() {
		return completedTime;
	}
	public void setCompletedTime(String completedTime) {
		this.completedTime = completedTime;
	}
	
	/**
	 * loadingTime carries no unit of its own, and billLoadingTimeUnit is a separate string that is
	 * never applied to it.
	 */
	public double getLoadingTime() {
		return loadingTime;
	}
	public void setLoadingTime(double loadingTime) {
		this.loadingTime = loadingTime;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public String getBillBaseMiles() {
		return billBaseMiles;
	}
	public void setBillBaseMiles(String billBaseMiles) {
		this.billBaseMiles = billBaseMiles;
	}
	public String getBillBasePrice() {
		return billBasePrice;
	}
	public void setBillBasePrice(String billBasePrice) {
		this.billBasePrice = billBasePrice;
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
	public String getBillFreeLoadingMinute() {
		return billFreeLoadingMinute;
	}
	public void setBillFreeLoadingMinute(String billFreeLoadingMinute) {
		this.billFreeLoadingMinute = billFreeLoadingMinute;
	}
	public String getBillLoadingCost() {
		return billLoadingCost;
	}
	public void setBillLoadingCost(String billLoadingCost) {
		this.billLoadingCost = billLoadingCost;
	}
	public String getBillLoadingTime() {
		return billLoadingTime;
	}
	public void setBillLoadingTime(String billLoadingTime) {
		this.billLoadingTime = billLoadingTime;
	}
	public String getBillLoadingTimeUnit() {
		return billLoadingTimeUnit;
	}
	public void setBillLoadingTimeUnit(String billLoadingTimeUnit) {
		this.billLoadingTimeUnit = billLoadingTimeUnit;
	}
	public String getBillOtherFee() {
		return billOtherFee;
	}
	public void setBillOtherFee(String billOtherFee) {
		this.billOtherFee = billOtherFee;
	}
	public String getBillPricePerKilometer() {
		return billPricePerKilometer;
	}
	public void setBillPricePerKilometer(String billPricePerKilometer) {
		this.billPricePerKilometer = billPricePerKilometer;
	}
	public String getBillPricePerLoadingTimeUnit() {
		return billPricePerLoadingTimeUnit;
	}
	public void setBillPricePerLoadingTimeUnit(String billPricePerLoadingTimeUnit) {
		this.billPricePerLoadingTimeUnit = billPricePerLoadingTimeUnit;
	}
	public String getBillRemark() {
		return billRemark;
	}
	public void setBillRemark(String billRemark) {
		this.billRemark = billRemark;
	}
	/**
	 * billTotal is returned exactly as set and is never checked against the sum of the other bill
	 * fields.
	 */
	public String getBillTotal() {
		return billTotal;
	}
	public void setBillTotal(String billTotal) {
		this.billTotal = billTotal;
	}
	
	
}
