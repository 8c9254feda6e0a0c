/*
 * Retrofit contract for the backend: each method maps to one endpoint relative to the base url and
 * returns an RxJava Observable of the Gson-parsed reply bean. Every method except getServiceData
 * sends a form-encoded POST whose body keys are the @Field names; getServiceData is a plain GET
 * with no parameters. Most calls carry driverid and token as strings. Ids such as vehicleId,
 * transportId and stationId are also sent as strings, while isNextStation and isCharter are sent
 * as booleans.
 */
package com.example.egobus.egobusdriver.netdata;

import com.example.egobus.egobusdriver.bean.AllStationBean;
import com.example.egobus.egobusdriver.bean.BaseBean;
import com.example.egobus.egobusdriver.bean.BindStateBean;
import com.example.egobus.egobusdriver.bean.CarTaskBean;
import com.example.egobus.egobusdriver.bean.HandWorkBean;
import com.example.egobus.egobusdriver.bean.LoginBean;
import com.example.egobus.egobusdriver.bean.ResetPhoneBean;
import com.example.egobus.egobusdriver.bean.SelectCarBean;
import com.example.egobus.egobusdriver.bean.ServiceBean;
import com.example.egobus.egobusdriver.bean.StandAreaBean;
import com.example.egobus.egobusdriver.bean.StandAreaInfoBean;
import com.example.egobus.egobusdriver.bean.TaskDetailBean;
import com.example.egobus.egobusdriver.bean.TodayTaskBean;
import com.example.egobus.egobusdriver.bean.VersionBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 后台接口：每个方法是一个表单 POST，路径即方法名
 */
public interface BaseApiService {

    /**
     * Sends only a version name, with no driverid or token.
     */
    @FormUrlEncoded
    @POST("getVersionData")
    Observable<VersionBean> getVersionData(@Field("versionName") String versionName);

    /**
     * Login sends plain username and password fields; its LoginBean result holds the token and id.
     */
    @FormUrlEncoded
    @POST("getLogginData")
    Observable<LoginBean> getLogginData(@Field("username") String username, @Field("password") String password);

    /**
     * Changing the password sends the phone number together with the old and new passwords.
     */
    @FormUrlEncoded
    @POST("getChangePwdData")
    Observable<BaseBean> getChangePwdData(@Field("driverid") String driverid, @Field("token") String token,
                                          @Field("mobilePhone") String mobilePhone, @Field("oldPwd") String oldPwd,
                                          @Field("newPwd") String newPwd);

    /**
     * Returns the car list, sending a platNo field alongside the credentials.
     */
    @FormUrlEncoded
    @POST("getSelectCarData")
    Observable<SelectCarBean> getSelectCarData(@Field("driverid") String driverid, @Field("token") String token,
                                               @Field("platNo") String platNo);

    @FormUrlEncoded
    @POST("getBindStatusData")
    Observable<BindStateBean> getBindStatusData(@Field("driverid") String driverid, @Field("token") String token);

    /**
     * The release, start-work and standby calls all send vehicleId as a string, and their replies
     * give only the base code and msg.
     */
    @FormUrlEncoded
    @POST("getReleaseCarData")
    Observable<BaseBean> getReleaseCarData(@Field("driverid") String driverid, @Field("token") String token,
                                           @Field("vehicleId") String vehicleId);

    @FormUrlEncoded
    @POST("getStartWorkData")
    Observable<BaseBean> getStartWorkData(@Field("driverid") String driverid, @Field("token") String token,
                                          @Field("vehicleId") String vehicleId);

    /**
     * Adding a car needs only the plate, and AddNewCarActivity treats code 1 as success.
     */
    @FormUrlEncoded
    @POST("getAddCarData")
    Observable<BaseBean> getAddCarData(@Field("driverid") String driverid, @Field("token") String token,
                                       @Field("platNo") String platNo);

    /**
     * Today's tasks are picked by vehicleId; no day field is sent.
     */
    @FormUrlEncoded
    @POST("getTodayTask")
    Observable<TodayTaskBean> getTodayTask(@Field("driverid") String driverid, @Field("token") String token,
                                           @Field("vehicleId") String vehicleId);

    /**
     * Both standby-area lookups send only the credentials.
     */
    @FormUrlEncoded
    @POST("getStandAreaInfoData")
    Observable<StandAreaInfoBean> getStandAreaInfoData(@Field("driverid") String driverid, @Field("token") String token);

    @FormUrlEncoded
    @POST("getStandAreaData")
    Observable<StandAreaBean> getStandAreaData(@Field("driverid") String driverid, @Field("token") String token);

    /**
     * Standing by sends the area's numeric id as the string areaId field.
     */
    @FormUrlEncoded
    @POST("getStandByAreaData")
    Observable<BaseBean> getStandByAreaData(@Field("driverid") String driverid, @Field("token") String token,
                                            @Field("vehicleId") String vehicleId, @Field("areaId") String areaId);

    @FormUrlEncoded
    @POST("getCancleStandByAreaData")
    Observable<BaseBean> getCancleStandByAreaData(@Field("driverid") String driverid, @Field("token") String token,
                                                  @Field("vehicleId") String vehicleId);

    /**
     * isNextStation and isCharter are booleans, which Retrofit writes into the form body as the
     * text true or false.
     */
    @FormUrlEncoded
    @POST("getTaskDetailData")
    Observable<TaskDetailBean> getTaskDetailData(@Field("driverid") String driverid, @Field("token") String token,
                                                 @Field("transportId") String transportId, @Field("stationId") String stationId,
                                                 @Field("isNextStation") boolean isNextStation, @Field("isCharter") boolean isCharter);

    /**
     * Finishing a transport needs only its transportId besides the credentials.
     */
    @FormUrlEncoded
    @POST("getFinishTransportData")
    Observable<BaseBean> getFinishTransportData(@Field("driverid") String driverid, @Field("token") String token,
                                                @Field("transportId") String transportId);

    /**
     * Ticket check sends the ticket string for one transport and station; HandWorkBean adds
     * nothing to code and msg.
     */
    @FormUrlEncoded
    @POST("getCheckTicketData")
    Observable<HandWorkBean> getCheckTicketData(@Field("driverid") String driverid, @Field("token") String token,
                                                @Field("transportId") String transportId, @Field("stationId") String stationId,
                                                @Field("ticket") String ticket);

    /**
     * The all-stations lookup sends no driverid or token, only the transport id and the charter
     * flag.
     */
    @FormUrlEncoded
    @POST("getNewAllStationData")
    Observable<AllStationBean> getNewAllStationData(@Field("transportId") String transportId, @Field("isCharter") boolean isCharter);

    @FormUrlEncoded
    @POST("getCarTaskData")
    Observable<CarTaskBean> getCarTaskData(@Field("driverid") String driverid, @Field("vehicleId") String vehicleId,
                                           @Field("day") String day, @Field("token") String token);

    /**
     * Returns the same CarTaskBean reply as the vehicle schedule, keyed by driver and day instead.
     */
    @FormUrlEncoded
    @POST("getDriverTaskData")
    Observable<CarTaskBean> getDriverTaskData(@Field("driverid") String driverid, @Field("day") String day,
                                              @Field("token") String token);

    @GET("getServiceData")
    Observable<ServiceBean> getServiceData();

    /**
     * The phone call sends the new phone number together with the credentials.
     */
    @FormUrlEncoded
    @POST("getPhoneData")
    Observable<ResetPhoneBean> getPhoneData(@Field("driverid") String driverid, @Field("token") String token,
                                            @Field("phone") String phone);
}
