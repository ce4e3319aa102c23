/*
 * Builds and holds one DAO per entity type over a single SQLiteDatabase, each DAO with its own
 * copy of configuration. The constructor runs in three fixed phases. First it clones each config
 * from the shared map and gives the clone an identity scope of the requested type. Then it builds
 * each DAO from its clone together with this session. Last, it registers each DAO under its entity
 * class. clear() later empties those per-session scopes, and the getters hand out the DAOs built
 * here.
 */
package cn.cyritra.app.driver;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Holds one DAO per entity; clear() empties their identity scopes (entity caches).
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones of the shared configs. Each clone owns the identity scope that clear()
     * empties, so the clones are kept after the DAOs are built.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig orderDaoConfig;
    private final DaoConfig ownerDaoConfig;
    private final DaoConfig billDaoConfig;
    private final DaoConfig stationDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig carDaoConfig;
    private final DaoConfig passengerBillDaoConfig;
    private final DaoConfig locationTestDaoConfig;
    private final DaoConfig locationDaoConfig;

    /**
     * Built once in the constructor and returned unchanged by the getters, so each DAO type is the
     * same instance for the session's whole lifetime.
     */
    private final UserDao userDao;
    private final OrderDao orderDao;
    private final OwnerDao ownerDao;
    private final BillDao billDao;
    private final StationDao stationDao;
    private final CityDao cityDao;
    private final CarDao carDao;
    private final PassengerBillDao passengerBillDao;
    private final LocationTestDao locationTestDao;
    private final LocationDao locationDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Gives the database to the base session, which all the DAOs built below share.
        super(db);

        // Cloning keeps the identity scope set up on the next line on this session's own copy, so
        // two sessions built from one map do not share cached entities. If the map has no entry
        // for a DAO class, get returns null and the clone call throws NullPointerException.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        orderDaoConfig = daoConfigMap.get(OrderDao.class).clone();
        orderDaoConfig.initIdentityScope(type);

        ownerDaoConfig = daoConfigMap.get(OwnerDao.class).clone();
        ownerDaoConfig.initIdentityScope(type);

        billDaoConfig = daoConfigMap.get(BillDao.class).clone();
        billDaoConfig.initIdentityScope(type);

        stationDaoConfig = daoConfigMap.get(StationDao.class).clone();
        stationDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        carDaoConfig = daoConfigMap.get(CarDao.class).clone();
        carDaoConfig.initIdentityScope(type);

        passengerBillDaoConfig = daoConfigMap.get(PassengerBillDao.class).clone();
        passengerBillDaoConfig.initIdentityScope(type);

        locationTestDaoConfig = daoConfigMap.get(LocationTestDao.class).clone();
        locationTestDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, and each receives this
        // session. OrderDao keeps the session so that loaded orders can resolve their owner and
        // bill through getOwnerDao and getBillDao.
        userDao = new UserDao(userDaoConfig, this);
        orderDao = new OrderDao(orderDaoConfig, this);
        ownerDao = new OwnerDao(ownerDaoConfig, this);
        billDao = new BillDao(billDaoConfig, this);
        stationDao = new StationDao(stationDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        carDao = new CarDao(carDaoConfig, this);
        passengerBillDao = new PassengerBillDao(passengerBillDaoConfig, this);
        locationTestDao = new LocationTestDao(locationTestDaoConfig, this);
        locationDao = new LocationDao(locationDaoConfig, this);

        // Registration ties each entity class to its DAO inside the base session, and happens only
        // after all ten DAOs exist.
        registerDao(User.class, userDao);
        registerDao(Order.class, orderDao);
        registerDao(Owner.class, ownerDao);
        registerDao(Bill.class, billDao);
        registerDao(Station.class, stationDao);
        registerDao(City.class, cityDao);
        registerDao(Car.class, carDao);
        registerDao(PassengerBill.class, passengerBillDao);
        registerDao(LocationTest.class, locationTestDao);
        registerDao(Location.class, locationDao);
    }

    /**
     * Empties the identity scope of each of the ten configs, dropping the cached entity objects.
     * Rows stored in the database are untouched.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        orderDaoConfig.getIdentityScope().clear();
        ownerDaoConfig.getIdentityScope().clear();
        billDaoConfig.getIdentityScope().clear();
        stationDaoConfig.getIdentityScope().clear();
        cityDaoConfig.getIdentityScope().clear();
        carDaoConfig.getIdentityScope().clear();
        passengerBillDaoConfig.getIdentityScope().clear();
        locationTestDaoConfig.getIdentityScope().clear();
        locationDaoConfig.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public OrderDao getOrderDao() {
        return orderDao;
    }

    public OwnerDao getOwnerDao() {
        return ownerDao;
    }

    public BillDao getBillDao() {
        return billDao;
    }

    public StationDao getStationDao() {
        return stationDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public CarDao getCarDao() {
        return carDao;
    }

    public PassengerBillDao getPassengerBillDao() {
        return passengerBillDao;
    }

    public LocationTestDao getLocationTestDao() {
        return locationTestDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }
}
