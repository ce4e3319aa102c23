package cn.cyritra.app.driver.restful;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reads the server's envelope {"success", "error_code", "data"}: a success hands "data" to
 * onSuccess, an application error hands its code and "data" to onError, and a transport or
 * reading failure goes to onFailure.
 */
public abstract class CallbackHandler implements Callback<Response> {

    public abstract void onSuccess(JSONObject data);

    public abstract void onError(int errorCode, JSONObject data);

    public void onFailure(Throwable error) {
        error.printStackTrace();
    }

    @Override
    public void success(Response result, Response response) {
        JSONObject json;
        try {
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(result.getBody().in(), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                sb.append(line);
            }
            reader.close();
            json = new JSONObject(sb.toString());
        } catch (Exception e) {
            onFailure(e);
            return;
        }
        JSONObject data = json.optJSONObject("data");
        // Handlers never get null: a missing "data", or one that is not an object, becomes an
        // empty object.
        if (data == null) {
            data = new JSONObject();
        }
        // A missing "success" counts as false. onError then gets code 0 when the reply has no
        // "error_code".
        if (json.optBoolean("success")) {
            onSuccess(data);
        } else {
            onError(json.optInt("error_code"), data);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        onFailure(error);
    }
}
