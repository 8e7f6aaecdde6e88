/*
 * Retrofit description of the app's backend calls. Every method except getIpInfo requests vos.php
 * under the base URL, chooses the server action through the m parameter, and returns the raw body,
 * which a step such as ResponseDecryptor can turn into text. getIpInfo instead fetches json,
 * converted into IpInfoBean. Retrofit leaves out any @Query parameter passed as null.
 */
package app.network;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.IpInfoBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VosApi {

    @GET("vos.php")
    Observable<ResponseBody> submitSipPhone(@Query("m") String m, @Query("sip") String sip, @Query("phone") String phone);

    @GET("vos.php")
    Observable<ResponseBody> reportPoints(@Query("m") String m, @Query("uuid") String uuid, @Query("points") String points, @Query("type") String type, @Query("ts") String ts);

    @GET("vos.php")
    Observable<ResponseBody> lookupPhoneNumber(@Query("m") String m, @Query("iso") String iso, @Query("phone") String phone);

    @GET("vos.php")
    Observable<ResponseBody> checkSipStatus(@Query("m") String m, @Query("sip") String sip, @Query("ts") String ts);

    @GET("json")
    Observable<IpInfoBean> getIpInfo();

    @GET("vos.php")
    Observable<ResponseBody> fetchVosMessage(@Query("m") String m);

    @GET("vos.php")
    Observable<ResponseBody> queryUuidStatus(@Query("m") String m, @Query("uuid") String uuid);
}
