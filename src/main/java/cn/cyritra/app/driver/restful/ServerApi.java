/*
 * ServerApi turns typed driver-side calls into string-keyed request parameters and hands them,
 * with the caller's Retrofit Callback, to an injected RestfulApi client. Each request method
 * builds a fresh HashMap, converts numeric arguments with String.valueOf, and calls a RestfulApi
 * method; the Callback receives the outcome. All but the last two request methods then log the
 * callback's hash code with System.nanoTime. downloadVoice alone goes through the QiniuApi client,
 * passing the URL straight on. The only shared state is the two client references fixed by the
 * constructor; no method reads or changes state left by another, so calls need no particular
 * order.
 */
package cn.cyritra.app.driver.restful;

import android.text.TextUtils;

import cn.cyritra.app.driver.utills.LogHelper;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.client.Response;

/**
 * Holds no request state of its own: each call builds its parameter map locally, so concurrent
 * calls on one instance do not share maps.
 */
public class ServerApi {

    /**
     * Package-private and not final, so code in the same package could swap the client after
     * construction; every method except downloadVoice goes through this reference.
     */
    RestfulApi restfulApi;
    QiniuApi qiniuApi;

    /**
     * Neither client is checked here; a null restfulApi only surfaces as a NullPointerException
     * when a request method first uses it, and a null qApi only when downloadVoice runs.
     */
    public ServerApi(RestfulApi api, QiniuApi qApi) {
        this.restfulApi = api;
        this.qiniuApi = qApi;
    }

    /**
     * The URL and callback go to qiniuApi.getFile without a parameter map or a log entry, unlike
     * every other method in the class.
     */
    public void downloadVoice(String url, Callback<Response> response){
        qiniuApi.getFile(url, response);
    }

    /**
     * 登陆
     *
     * @param phoneNumber
     * @param pwd
     */
    public void login(String phoneNumber, String pwd,String version, Callback<Response> cb) {
        // A new map per call keeps one request's parameters from leaking into another; HashMap
        // does not keep insertion order, so the key order of the outgoing parameters is not
        // guaranteed.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("phone", phoneNumber);
        map.put("password", pwd);
        map.put("version", version);
        // The device type is fixed here rather than taken as an argument, so every login from this
        // class reports the same value.
        map.put("device_type", "android");

        restfulApi.login(map, cb);
        // The log runs only after restfulApi.login has returned, so the timestamp marks when the
        // request was handed off, not when it finished. The hash code lets this entry be matched
        // with other entries that print the same callback's hash. nanoTime is only meaningful as a
        // difference from another nanoTime reading in the same process. A null cb throws a
        // NullPointerException here at the latest, even if the request call accepted it.
        LogHelper.info("====login", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 重设密码
     *
     * @param phoneNumber
     * @param verifyId
     * @param verifyCode
     * @param pwd
     * @param cb
     */
    public void resetPwd(String phoneNumber, String verifyId, String verifyCode, String pwd, Callback<Response> cb) {
        // verify_id and verify_code are passed through untouched; pairing them with a code from
        // smsCode is left to the caller and the server.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("phone", phoneNumber);
        map.put("verify_id", verifyId);
        map.put("verify_code", verifyCode);
        map.put("password", pwd);

        // Same pattern as login: request first, then the hash-code and timestamp log line, which
        // also requires cb to be non-null.
        restfulApi.resetPwd(map, cb);
        LogHelper.info("====resetPwd", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 注册
     *
     * @param phoneNumber
     * @param pwd
     * @param recommendBy
     * @param verifyId
     * @param verifyCode
     * @param cb
     */
    public void registe(String phoneNumber, String pwd, String recommendBy, String verifyId, String verifyCode, Callback<Response> cb) {
        // Registration carries the referrer under recommend_by; a null recommendBy is still put
        // into the map as a key with a null value, because HashMap accepts nulls.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("phone", phoneNumber);
        map.put("password", pwd);
        // The Java argument is recommendBy but the parameter name the server sees is recommend_by;
        // renaming one does not rename the other.
        map.put("recommend_by", recommendBy);
        map.put("verify_id", verifyId);
        map.put("verify_code", verifyCode);

        restfulApi.registe(map, cb);
        LogHelper.info("====registe", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 汇报位置
     * 如当前没有订单，orderId可以传空字符串
     *
     * @param walkerId
     * @param token
     * @param latitude
     * @param longitude
     * @param location
     * @param timestamp
     * @param cb
     */
    public void report(long walkerId, String token, String latitude, String longitude, String location, long timestamp, String orderId, Callback<Response> cb) {
        // Unlike the later position-carrying methods, latitude and longitude arrive here as
        // Strings, so whatever text format the caller produced is sent unchanged.
        HashMap<String, String> map = new HashMap<String, String>();
        // String.valueOf on a long gives plain decimal digits, e.g. walkerId 1024 becomes "1024",
        // with a leading minus sign for negatives.
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("location", location);
        // The timestamp goes out under the key "time" as decimal digits of the long; its unit is
        // whatever the caller supplies, nothing here converts it.
        map.put("time", String.valueOf(timestamp));
        // TextUtils.isEmpty is true for both null and a zero-length string, so in either case the
        // order_id key is left out entirely rather than sent empty, matching the note that orderId
        // may be an empty string when there is no order.
        if (!TextUtils.isEmpty(orderId)){
            map.put("order_id", orderId);
        }

        restfulApi.report(map, cb);
        LogHelper.info("====report", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 服务中订单
     *
     * @param walkerId
     * @param token
     * @param cb
     */
    public void orderInProgress(long walkerId, String token, Callback<Response> cb) {
        // Only identity and token are sent; the server decides which order is in progress for this
        // walker.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);

        restfulApi.orderInProgress(map, cb);
        LogHelper.info("====orderInProgress", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 可接订单
     *
     * @param walkerId
     * @param token
     * @param orderType
     * @param cb
     */
    public void orderAvailable(long walkerId, String token, long orderType, Callback<Response> cb) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        // The order type is a long serialized to digits under the key "type", e.g. 2 becomes "2".
        map.put("type", String.valueOf(orderType));

        restfulApi.orderAvailable(map, cb);
        LogHelper.info("====orderAvailable", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 历史订单
     *
     * @param walkerId
     * @param token
     * @param cb
     */
    public void history(long walkerId, String token, Callback<Response> cb) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);

        restfulApi.history(map, cb);
        LogHelper.info("====history", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 订单状态线路图
     *
     * @param walkerId
     * @param token
     * @param orderId
     * @param cb
     */
    public void orderPath(long walkerId, String token, long orderId, Callback<Response> cb) {
        // orderId is a long here, not a String as in report, so there is no empty-order case:
        // every call sends an order_id.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("order_id", String.valueOf(orderId));

        restfulApi.orderPath(map, cb);
        LogHelper.info("====orderPath", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 开始接单或者停止接单
     *
     * @param walkerId
     * @param token
     * @param cb
     */
    public void toggleState(long walkerId, String token, Callback<Response> cb) {
        // No target state is sent, only identity and token, so each call asks the server to flip
        // whatever the current state is; two quick calls would toggle twice.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);

        restfulApi.toggleState(map, cb);
        LogHelper.info("====toggleState", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 公告详情
     *
     * @param walkerId
     * @param token
     * @param id
     * @param cb
     */
    public void announcementDetail(long walkerId, String token, String id, Callback<Response> cb) {
        // The announcement id is a String passed as-is, unlike order ids elsewhere, which are
        // longs converted with String.valueOf.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        // The server-side key is the bare "id", not "announcement_id".
        map.put("id", id);

        restfulApi.announcementDetail(map, cb);
        LogHelper.info("====announcementDetail", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 公告列表
     *
     * @param walkerId
     * @param token
     * @param cb
     */
    public void announcementList(long walkerId, String token, Callback<Response> cb) {
        // The list request carries no paging or filter parameters; only walker_id and token are
        // sent.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);

        restfulApi.announcementList(map, cb);
        LogHelper.info("====announcementList", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 订单明细
     *
     * @param walkerId
     * @param token
     * @param orderId
     * @param cb
     */
    public void orderDetail(long walkerId, String token, long orderId, Callback<Response> cb) {
        // Same parameters as orderPath; only the RestfulApi method differs.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("order_id", String.valueOf(orderId));

        restfulApi.orderDetail(map, cb);
        LogHelper.info("====orderDetail", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 城市列表
     *
     * @param walkerId
     * @param token
     * @param cb
     */
    public void cityList(long walkerId, String token, Callback<Response> cb) {
        // City ids from this list are what updateProfile later sends as locale_id.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);

        restfulApi.cityList(map, cb);
        LogHelper.info("====cityList", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 上传头像
     *
     * @param walkerId
     * @param token
     * @param portrait
     * @param cb
     */
    public void updatePortrait(long walkerId, String token, String portrait, Callback<Response> cb) {
        // portrait is sent as a String value, so the caller must already have turned the image
        // into whatever string the server expects, such as an uploaded file key or URL.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("portrait", portrait);

        restfulApi.updatePortrait(map, cb);
        LogHelper.info("====updatePortrait", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 修改资料
     *
     * @param walkerId
     * @param token
     * @param portrait
     * @param name
     * @param idCardNum
     * @param carNum
     * @param carTypeDesc
     * @param idCardFrontPic
     * @param idCardBackPic
     * @param driverNumPic
     * @param licensePic
     * @param typeId
     * @param cityId
     * @param cb
     */
    public void updateProfile(long walkerId, String token, String portrait, String name, String idCardNum, String carNum,
                              String carTypeDesc, String idCardFrontPic, String idCardBackPic, String driverNumPic,
                              String licensePic, long typeId, long cityId, Callback<Response> cb) {
        // Thirteen parameters are put into the map; null String arguments become null-valued
        // entries rather than being omitted, unlike the order_id handling in report.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("portrait", portrait);
        map.put("name", name);
        map.put("identify_card_number", idCardNum);
        map.put("car_num", carNum);
        map.put("car_type_description", carTypeDesc);
        map.put("id_card_front", idCardFrontPic);
        map.put("id_card_back", idCardBackPic);
        map.put("driver_num_pic", driverNumPic);
        map.put("license_pic", licensePic);
        // typeId is sent under "type", the same key orderAvailable uses for its order type; the
        // values presumably come from walkerTypes.
        map.put("type", String.valueOf(typeId));
        // The city argument is renamed on the wire: cityId goes out as locale_id, e.g. cityId 21
        // becomes locale_id "21".
        map.put("locale_id", String.valueOf(cityId));

        restfulApi.updatePortrait(map, cb);
        LogHelper.info("====updateProfile", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 司机类型列表
     *
     * @param walkerId
     * @param token
     * @param cb
     */
    public void walkerTypes(long walkerId, String token, Callback<Response> cb) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);

        restfulApi.walkerTypes(map, cb);
        LogHelper.info("====walkerTypes", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 取消订单
     *
     * @param walkerId
     * @param token
     * @param orderId
     * @param reason   取消订单的原因
     * @param cb
     */
    public void cancelOrder(long walkerId, String token, long orderId, String reason, Callback<Response> cb) {
        // Cancelling uses the same identity and order keys as grabOrder, plus a free-text reason.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("order_id", String.valueOf(orderId));
        // The cancel reason travels under the key "remark", not "reason".
        map.put("remark", reason);

        restfulApi.cancelOrder(map, cb);
        LogHelper.info("====cancelOrder", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 评价
     *
     * @param walkerId
     * @param token
     * @param orderId
     * @param rating
     * @param comment
     * @param cb
     */
    public void rating(long walkerId, String token, long orderId, float rating, String comment, Callback<Response> cb) {
        // Rating and comment are both required slots in the map; an empty comment is still sent as
        // an empty value.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("order_id", String.valueOf(orderId));
        // A float goes through Float.toString, so 5 stars arrive as "5.0" and 4.5f as "4.5", never
        // as a bare integer.
        map.put("rating", String.valueOf(rating));
        map.put("comment", comment);

        restfulApi.rating(map, cb);
        LogHelper.info("====rating", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 抢单
     *
     * @param walkerId
     * @param token
     * @param orderId
     * @param cb
     */
    public void grabOrder(long walkerId, String token, long orderId, Callback<Response> cb) {
        // Grabbing takes the same three parameters as orderDetail; whether the grab succeeded is
        // only known from the response in cb.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("order_id", String.valueOf(orderId));

        restfulApi.grabOrder(map, cb);
        LogHelper.info("====grabOrder", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 验证码
     *
     * @param phoneNumber
     * @param cb
     */
    public void smsCode(String phoneNumber, Callback<Response> cb) {
        // The only request besides login and the password and registration flows that carries no
        // walker_id or token, since it can run before the user has an account.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("phone", phoneNumber);

        restfulApi.smsCode(map, cb);
        LogHelper.info("====smsCode", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 司机出发
     *
     * @param walkerId
     * @param token
     * @param orderId
     * @param latitude
     * @param longitude
     * @param location
     * @param cb
     */
    public void walkerStarted(long walkerId, String token, long orderId, double latitude, double longitude, String location, Callback<Response> cb) {
        // walkerStarted, walkerArrived, walkStarted, walkCompleted and passengerCarOrderComplete
        // build identical maps and differ only in the RestfulApi method called.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("order_id", String.valueOf(orderId));
        // Double.toString is used for coordinates, so values at or above 1e-3 print plainly, e.g.
        // 31.2304 becomes "31.2304", but a magnitude below 1e-3 switches to scientific form, e.g.
        // 0.0005 becomes "5.0E-4".
        map.put("latitude", String.valueOf(latitude));
        map.put("longitude", String.valueOf(longitude));
        map.put("location", location);

        restfulApi.walkerStarted(map, cb);
        LogHelper.info("====walkerStarted", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 司客到达上车地点
     *
     * @param walkerId
     * @param token
     * @param orderId
     * @param latitude
     * @param longitude
     * @param location
     * @param cb
     */
    public void walkerArrived(long walkerId, String token, long orderId, double latitude, double longitude, String location, Callback<Response> cb) {
        // Same parameters as walkerStarted; the location string is sent as supplied and is not
        // derived from the coordinates.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("order_id", String.valueOf(orderId));
        map.put("latitude", String.valueOf(latitude));
        map.put("longitude", String.valueOf(longitude));
        map.put("location", location);

        restfulApi.walkerArrived(map, cb);
        LogHelper.info("====walkerArrived", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 开始服务
     *
     * @param walkerId
     * @param token
     * @param orderId
     * @param latitude
     * @param longitude
     * @param location
     * @param cb
     */
    public void walkStarted(long walkerId, String token, long orderId, double latitude, double longitude, String location, Callback<Response> cb) {
        // Sends the start-of-service position with the same key set as walkerArrived.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("order_id", String.valueOf(orderId));
        map.put("latitude", String.valueOf(latitude));
        map.put("longitude", String.valueOf(longitude));
        map.put("location", location);

        restfulApi.walkStarted(map, cb);
        LogHelper.info("====walkStarted", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 订单已支付消息
     *
     * @param walkerId
     * @param token
     * @param orderId
     * @param latitude
     * @param longitude
     * @param location
     * @param cb
     */
    public void walkCompleted(long walkerId, String token, long orderId, double latitude, double longitude, String location, Callback<Response> cb) {
        // Despite the paid-order description, nothing payment-related is sent here, only the
        // walker's position and the order id.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("order_id", String.valueOf(orderId));
        map.put("latitude", String.valueOf(latitude));
        map.put("longitude", String.valueOf(longitude));
        map.put("location", location);

        restfulApi.walkCompleted(map, cb);
        LogHelper.info("====walkCompleted", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 体现申请
     *
     * @param walkerId
     * @param token
     * @param alipayAccount
     * @param accountName
     * @param price
     * @param verifyId
     * @param verifyCode
     * @param cb
     */
    public void withdraw(long walkerId, String token, String alipayAccount, String accountName, double price, String verifyId, String verifyCode, Callback<Response> cb) {
        // Withdrawal needs both the account details and a verification pair, like bindAlipay, plus
        // the amount.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("alipay_account", alipayAccount);
        map.put("account_name", accountName);
        // The amount goes through Double.toString, so 100 becomes "100.0" and values of 1e7 or
        // more switch to scientific form, e.g. 10000000.0 becomes "1.0E7".
        map.put("trans_price", String.valueOf(price));
        map.put("verify_id", verifyId);
        map.put("verify_code", verifyCode);

        restfulApi.withdraw(map, cb);
        LogHelper.info("====withdraw", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 绑定支付宝
     *
     * @param walkerId
     * @param token
     * @param alipayAccount
     * @param accountName
     * @param verifyId
     * @param verifyCode
     * @param cb
     */
    public void bindAlipay(long walkerId, String token, String alipayAccount, String accountName, String verifyId, String verifyCode, Callback<Response> cb) {
        // Same account and verification keys as withdraw, without trans_price.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("alipay_account", alipayAccount);
        map.put("account_name", accountName);
        map.put("verify_id", verifyId);
        map.put("verify_code", verifyCode);

        restfulApi.bindAlipay(map, cb);
        LogHelper.info("====bindAlipay", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 支付宝提现历史
     *
     * @param walkerId
     * @param token
     * @param cb
     */
    public void historyAlipay(long walkerId, String token, Callback<Response> cb) {
        // Only identity and token; any filtering of the withdrawal history happens on the server.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);

        restfulApi.historyAlipay(map, cb);
        LogHelper.info("====historyAlipay", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 应付款
     *
     * @param walkerId
     * @param token
     * @param cb
     */
    public void paymentList(long walkerId, String token, Callback<Response> cb) {
        // Same two parameters as the other list requests, routed to paymentList.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);

        restfulApi.paymentList(map, cb);
        LogHelper.info("====paymentList", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 服务结束
     *
     * @param walkerId
     * @param orderId
     * @param sequenceId
     * @param token
     * @param cb
     */
    public void batchOrderComplete(long walkerId, long orderId, long sequenceId, String token, Callback<Response> cb) {
        // The token is put last here but key order in a HashMap has no effect on its contents.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("order_id", String.valueOf(orderId));
        // sequenceId is sent under the key "sequence", identifying which leg of the order is being
        // closed alongside order_id.
        map.put("sequence", String.valueOf(sequenceId));
        map.put("token", token);

        restfulApi.batchOrderComplete(map, cb);
        LogHelper.info("====batchOrderComplete", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 获取未完成地接单
     * @param walkerId
     * @param token
     * @param cb
     */
    public void unfinishOrders(long walkerId, String token, Callback<Response> cb) {
        // Same identity-only request shape as history and cityList.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);

        restfulApi.unfinishOrders(map, cb);
        LogHelper.info("====unfinishOrders", "hashCode:" + cb.hashCode() + ",start:" + System.nanoTime());
    }

    /**
     * 包车司机整个订单结束
     * @param walkerId
     * @param token
     * @param orderId
     * @param latitude
     * @param longitude
     * @param location
     * @param cb
     */
    public void passengerCarOrderComplete(long walkerId, String token, long orderId, double latitude, double longitude, String location, Callback<Response> cb) {
        // Builds the same map as walkCompleted and sends it through passengerCarOrderComplete.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("order_id", String.valueOf(orderId));
        map.put("latitude", String.valueOf(latitude));
        map.put("longitude", String.valueOf(longitude));
        map.put("location", location);

        // No log line follows this call, so these requests leave no hash-code or timestamp entry,
        // and a null cb is not dereferenced here.
        restfulApi.passengerCarOrderComplete(map, cb);
    }

    /**
     * 订单流程详情
     * @param walkerId
     * @param token
     * @param orderId
     * @param latitude
     * @param longitude
     * @param cb
     */
    public void taxiRunningDetail(long walkerId, String token, long orderId, double latitude, double longitude, Callback<Response> cb) {
        // Sends the current coordinates but no location text, unlike the other position-carrying
        // requests.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("walker_id", String.valueOf(walkerId));
        map.put("token", token);
        map.put("order_id", String.valueOf(orderId));
        map.put("latitude", String.valueOf(latitude));
        map.put("longitude", String.valueOf(longitude));

        // As with passengerCarOrderComplete, no timing log is written after this request.
        restfulApi.taxiRunningDetail(map, cb);
    }
}
