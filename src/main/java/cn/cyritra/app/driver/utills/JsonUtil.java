package cn.cyritra.app.driver.utills;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonUtil {

    /**
     * A new array holding the elements of the first array, then those of the second.
     */
    public static JSONArray joinJSONArray(JSONArray first, JSONArray second) throws JSONException {
        // Neither input is changed. Nested objects and arrays are shared with the inputs rather
        // than copied.
        JSONArray joined = new JSONArray();
        for (int i = 0; i < first.length(); i++) {
            joined.put(first.get(i));
        }
        for (int i = 0; i < second.length(); i++) {
            joined.put(second.get(i));
        }
        return joined;
    }
}
