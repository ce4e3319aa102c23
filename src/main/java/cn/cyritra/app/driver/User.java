/*
 * Plain data holder for one driver record, read and written by UserDao. Each field maps to one
 * column of the USER table, and the full constructor takes the columns in the same order UserDao
 * reads them from a cursor. Wrapper types let every column except type be NULL in the database, so
 * an absent value comes back as null rather than 0 or false. The key is null on a new instance
 * until UserDao fills it in after the row is inserted.
 */
package cn.cyritra.app.driver;

/**
 * Entity mapped to table "USER".
 * The signed-in walker, the single row kept after login.
 */
public class User {

    /**
     * Null until the row is stored. UserDao leaves the key column unbound for a null id, then
     * writes the new row id back through setId after the insert.
     */
    private Long id;
    private String firstName;
    private String email;
    private String portrait;
    private String phone;
    private String carNum;
    private String identifyCardNum;
    private String carTypeDesc;
    private String sessionToken;
    /**
     * Primitive, so it can never be null. It is 0 after the no-argument or id-only constructor,
     * and UserDao always binds it to a column declared NOT NULL.
     */
    private long type;
    private Long city;
    /**
     * Has three states: null is stored as SQL NULL, true as 1 and false as 0. The same holds for
     * isActive.
     */
    private Boolean isApproved;
    private Boolean isActive;
    private String idCardFrontPic;
    private String idCardBackPic;
    private String driverNumPic;
    private String licensePic;
    private String alipayAccount;
    private String alipayName;

    public User() {
    }

    /**
     * Gives an instance with only the key set; every other wrapper field stays null and type stays
     * 0.
     */
    public User(Long id) {
        this.id = id;
    }

    /**
     * Parameter order must match the column offsets 0 to 18 that UserDao.readEntity passes in.
     * Most parameters are String, so reordering one side alone still compiles but fills the wrong
     * fields.
     */
    public User(Long id, String firstName, String email, String portrait, String phone, String carNum, String identifyCardNum, String carTypeDesc, String sessionToken, long type, Long city, Boolean isApproved, Boolean isActive, String idCardFrontPic, String idCardBackPic, String driverNumPic, String licensePic, String alipayAccount, String alipayName) {
        this.id = id;
        this.firstName = firstName;
        this.email = email;
        this.portrait = portrait;
        this.phone = phone;
        this.carNum = carNum;
        this.identifyCardNum = identifyCardNum;
        this.carTypeDesc = carTypeDesc;
        this.sessionToken = sessionToken;
        this.type = type;
        this.city = city;
        this.isApproved = isApproved;
        this.isActive = isActive;
        this.idCardFrontPic = idCardFrontPic;
        this.idCardBackPic = idCardBackPic;
        this.driverNumPic = driverNumPic;
        this.licensePic = licensePic;
        this.alipayAccount = alipayAccount;
        this.alipayName = alipayName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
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

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public Long getCity() {
        return city;
    }

    public void setCity(Long city) {
        this.city = city;
    }

    /**
     * Returns a Boolean that can be null when the column was NULL, so callers that unbox it must
     * check for null first.
     */
    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public String getIdCardFrontPic() {
        return idCardFrontPic;
    }

    public void setIdCardFrontPic(String idCardFrontPic) {
        this.idCardFrontPic = idCardFrontPic;
    }

    public String getIdCardBackPic() {
        return idCardBackPic;
    }

    public void setIdCardBackPic(String idCardBackPic) {
        this.idCardBackPic = idCardBackPic;
    }

    public String getDriverNumPic() {
        return driverNumPic;
    }

    public void setDriverNumPic(String driverNumPic) {
        this.driverNumPic = driverNumPic;
    }

    public String getLicensePic() {
        return licensePic;
    }

    public void setLicensePic(String licensePic) {
        this.licensePic = licensePic;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }
}
