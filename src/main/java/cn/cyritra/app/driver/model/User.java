/*
 * Plain holder for the signed-in driver's profile and session token. Every setter stores its value
 * unchanged and every getter returns it, with no validation or formatting. userId and type are
 * ints that start at 0; the other fields are strings that stay null until set.
 */
package cn.cyritra.app.driver.model;

/**
 * The signed-in driver as the older screens keep it (one row of DBAdapter's User table).
 */
public class User {

    /**
     * Starts at 0 until set; no check keeps it positive.
     */
    private int userId;
    /**
     * First and last name are stored separately; no combined name is built here.
     */
    private String fname;
    private String lname;
    private String email;
    private String phone;
    private String portrait;
    /**
     * A plain int code that this class stores without interpreting it.
     */
    private int type;
    /**
     * The field keeps its underscore, and its accessors follow as getCar_num and setCar_num.
     */
    private String car_num;
    /**
     * Stored as given; this class neither checks nor refreshes it.
     */
    private String sessionToken;
    private String identifyCardNum;
    private String carTypeDesc;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getIdentifyCardNum() {
        return identifyCardNum;
    }

    public void setIdentifyCardNum(String identifyCardNum) {
        this.identifyCardNum = identifyCardNum;
    }

    public String getCarTypeDesc() {
        return carTypeDesc;
    }

    public void setCarTypeDesc(String carTypeDesc) {
        this.carTypeDesc = carTypeDesc;
    }
}
