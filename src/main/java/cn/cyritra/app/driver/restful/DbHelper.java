/*
 * Wraps a greenDAO DaoSession with the reads and writes the app needs on its local tables: user,
 * current order and its related rows, cities, car types, stations and location-test records. The
 * constructor takes one DAO per table from the session once, and every method then builds a
 * QueryBuilder on one of them or calls a DAO write directly. The user, order and passenger-bill
 * tables are read with unique(), so they are treated as holding at most one row. clearAll removes
 * the user and then everything clearOrder removes.
 */
package cn.cyritra.app.driver.restful;

import cn.cyritra.app.driver.BillDao;
import cn.cyritra.app.driver.Car;
import cn.cyritra.app.driver.CarDao;
import cn.cyritra.app.driver.City;
import cn.cyritra.app.driver.CityDao;
import cn.cyritra.app.driver.DaoSession;
import cn.cyritra.app.driver.Location;
import cn.cyritra.app.driver.LocationDao;
import cn.cyritra.app.driver.LocationTest;
import cn.cyritra.app.driver.LocationTestDao;
import cn.cyritra.app.driver.Order;
import cn.cyritra.app.driver.OrderDao;
import cn.cyritra.app.driver.OwnerDao;
import cn.cyritra.app.driver.PassengerBill;
import cn.cyritra.app.driver.PassengerBillDao;
import cn.cyritra.app.driver.Station;
import cn.cyritra.app.driver.StationDao;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.UserDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

public class DbHelper {
	DaoSession daoSession;
	UserDao userDao;
	OrderDao orderDao;
	OwnerDao ownerDao;
	BillDao billDao;
	CityDao cityDao;
	CarDao carDao;
	StationDao stationDao;
	PassengerBillDao passengerBillDao;
	LocationTestDao locationTestDao;
	LocationDao locationDao;

	public DbHelper(DaoSession daoSession) {
		this.daoSession = daoSession;
		userDao = daoSession.getUserDao();
		orderDao = daoSession.getOrderDao();
		ownerDao = daoSession.getOwnerDao();
		billDao = daoSession.getBillDao();
		cityDao = daoSession.getCityDao();
		carDao = daoSession.getCarDao();
		stationDao = daoSession.getStationDao();
		passengerBillDao = daoSession.getPassengerBillDao();
		locationTestDao = daoSession.getLocationTestDao();
		locationDao = daoSession.getLocationDao();
	}


	/**
	 * unique() returns null when the table is empty and throws if more than one row matches, so
	 * callers depend on this table holding at most one row.
	 */
	public User getUser() {
		QueryBuilder<User> qb = userDao.queryBuilder();
		return qb.unique();
	}

	public Order getOrder() {
		QueryBuilder<Order> qb = orderDao.queryBuilder();
		return qb.unique();
	}

	/**
	 * True as soon as count() returns 1 or more, which tells whether the city list has already
	 * been stored locally.
	 */
	public boolean isCityInit() {
		QueryBuilder<City> qb = cityDao.queryBuilder();
		return qb.count() > 0;
	}

	public boolean isCarInit() {
		QueryBuilder<Car> qb = carDao.queryBuilder();
		return qb.count() > 0;
	}

	public List<LocationTest> getTests() {
		return locationTestDao.queryBuilder().list();
	}

	/**
	 * Returns every point of one test in creation order, whatever its RawType. The two methods
	 * below split the same rows by RawType 0 and 1 but set no ordering.
	 */
	public List<Location> getLocations(final long testId) {
		QueryBuilder<Location> qb = locationDao.queryBuilder();
		qb.where(LocationDao.Properties.TestId.eq(testId));
		qb.orderAsc(LocationDao.Properties.CreatedOn);
		return qb.list();
	}

	public List<Location> getRawLocations(final long testId) {
		QueryBuilder<Location> qb = locationDao.queryBuilder();
		qb.where(qb.and(LocationDao.Properties.TestId.eq(testId),
				LocationDao.Properties.RawType.eq(0)));
		return qb.list();
	}

	public List<Location> getFilterLocations(final long testId) {
		QueryBuilder<Location> qb = locationDao.queryBuilder();
		qb.where(qb.and(LocationDao.Properties.TestId.eq(testId),
				LocationDao.Properties.RawType.eq(1)));
		return qb.list();
	}

	public List<City> getCities() {
		return cityDao.queryBuilder().list();
	}

	/**
	 * Matches queryKey as a substring of the city name, its pinyin or its pinyin abbreviation. For
	 * example, "bj" becomes "%bj%" and can match through the abbreviation column alone.
	 */
	public List<City> getCities(String queryKey) {
		QueryBuilder<City> qb = cityDao.queryBuilder();
		String like = "%" + queryKey + "%";
		qb.where(qb.or(CityDao.Properties.City.like(like), CityDao.Properties.CityPinyin.like(like),
				CityDao.Properties.CityPinyinAbbr.like(like)));
		return qb.list();
	}

	/**
	 * Car types come back sorted by base price, cheapest first.
	 */
	public List<Car> getCars() {
		QueryBuilder<Car> qb = carDao.queryBuilder();
		qb.orderAsc(CarDao.Properties.BasePrice);
		return qb.list();
	}

	/**
	 * Falls back to "" when getCar finds no row for carId, so a missing car never yields null
	 * here.
	 */
	public String getCarName(final long carId) {
		String ret = "";
		Car car = getCar(carId);
		if (car != null) {
			ret = car.getName();
		}
		return ret;
	}

	public Car getCar(final long carId) {
		QueryBuilder<Car> qb = carDao.queryBuilder();
		qb.where(CarDao.Properties.Id.eq(carId));
		return qb.unique();
	}

	public City getCity(final long cityId) {
		QueryBuilder<City> qb = cityDao.queryBuilder();
		qb.where(CityDao.Properties.Id.eq(cityId));
		return qb.unique();
	}

	/**
	 * Same fallback as getCarName: an unknown cityId gives "" instead of null.
	 */
	public String getCityName(final long cityId) {
		String ret = "";
		City city = getCity(cityId);
		if (city != null) {
			ret = city.getCity();
		}
		return ret;
	}

	/**
	 * Stations are returned in their Sequence order rather than insertion order.
	 */
	public List<Station> getStations() {
		QueryBuilder<Station> qb = stationDao.queryBuilder();
		qb.orderAsc(StationDao.Properties.Sequence);
		return qb.list();
	}

	public PassengerBill getPassengerBill() {
		QueryBuilder<PassengerBill> qb = passengerBillDao.queryBuilder();
		return qb.unique();
	}

	/**
	 * update() rewrites an existing row matched by the entity's key. It never inserts, so the
	 * entity must already be stored.
	 */
	public void updateOrder(Order order) {
		orderDao.update(order);
	}

	public void updateStation(Station station) {
		stationDao.update(station);
	}

	public void updateUser(User user) {
		userDao.update(user);
	}

	public void updatePassengerBill(PassengerBill passengerBill) {
		passengerBillDao.update(passengerBill);
	}


	public void clearAll() {
		userDao.deleteAll();
		clearOrder();
	}

	/**
	 * Each deleteAll runs as its own statement with no shared transaction. If one fails partway,
	 * the tables emptied before it stay empty.
	 */
	public void clearOrder() {
		ownerDao.deleteAll();
		billDao.deleteAll();
		stationDao.deleteAll();
		passengerBillDao.deleteAll();
		orderDao.deleteAll();
	}

	public void insertLocationTest(final LocationTest lt) {
		locationTestDao.insert(lt);
	}

	/**
	 * Inserts a LocationTest with this id and the current time only when no row with that id
	 * exists, so repeated calls for one testId add nothing. The overload above inserts
	 * unconditionally.
	 */
	public void insertLocationTest(final long testId) {
		QueryBuilder<LocationTest> qb = locationTestDao.queryBuilder();
		qb.where(LocationTestDao.Properties.Id.eq(testId));
		LocationTest lt = qb.unique();

		if (lt == null) {
			lt = new LocationTest();
			lt.setId(testId);
			lt.setCreatedOn(new Date());
			locationTestDao.insert(lt);
		}
	}

	public void insertLocation(final Location location) {
		locationDao.insert(location);
	}
}
