/*
 * Holds one row of the CITY table: location names as strings plus an id key. CityDao builds it
 * from cursor rows. A NULL column leaves the matching field null.
 */
package cn.cyritra.app.driver;

/**
 * Entity mapped to table "CITY".
 * A city (locale) the service runs in.
 */
public class City {

    private Long id;
    private String country;
    private String province;
    /**
     * This field's column is CITY, the same name as the table. Inside CityDao.Properties it
     * appears as the property City.
     */
    private String city;
    private String cityPinyin;
    private String cityPinyinAbbr;

    public City() {
    }

    public City(Long id) {
        this.id = id;
    }

    /**
     * Arguments must stay in the order CityDao.readEntity passes columns 0 to 5.
     */
    public City(Long id, String country, String province, String city, String cityPinyin, String cityPinyinAbbr) {
        this.id = id;
        this.country = country;
        this.province = province;
        this.city = city;
        this.cityPinyin = cityPinyin;
        this.cityPinyinAbbr = cityPinyinAbbr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public String getCityPinyinAbbr() {
        return cityPinyinAbbr;
    }

    public void setCityPinyinAbbr(String cityPinyinAbbr) {
        this.cityPinyinAbbr = cityPinyinAbbr;
    }
}
