/*
 * Retrofit callback for file downloads. On success it streams the response body to a file under
 * FileUtils.SDPath, named after the last path segment of the request URL. It then posts a
 * DownloadEvent carrying the saved path and the URL. Failures post nothing.
 */
package cn.cyritra.app.driver.restful;

import cn.cyritra.app.driver.event.DownloadEvent;
import cn.cyritra.app.driver.utills.FileUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QiniuCallbackHandler implements Callback<Response>{
    @Override
    public void success(Response result, Response response) {
        try {
            String url = result.getUrl();
            // For a URL ending in "/abc123" the file name is "abc123". If the URL has no slash,
            // lastIndexOf gives -1, so the whole URL is used.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            FileUtils fileUtils = new FileUtils();
            File file = fileUtils.writeToSDfromInput(fileName, fileUtils.SDPath, result.getBody().in());
            DownloadEvent downloadEvent = new DownloadEvent(file.getPath(), result.getUrl());
            EventBus.getDefault().post(downloadEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
