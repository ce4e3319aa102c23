/*
 * Retrofit interface that fetches a file by id from a fixed file host and hands the raw response
 * to a callback.
 */
package cn.cyritra.app.driver.restful;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

public interface QiniuApi {
    String SERVER_IP = "http://files.driver-cdn.example";

    @GET("/{fileId}")
    void getFile(@Path("fileId") String fileId, Callback<Response> callback);
}
