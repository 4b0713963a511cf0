package xxx.android.example.com.mainlibrary.Unity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSONObject 转 Map，供数据绑定的 setItem 等使用
 */
public class JSON_TO_Map {

    /**
     * Copies every key of the object into a map. JSON null becomes null, so a bound text shows
     * nothing rather than "null"; a null object gives an empty map.
     */
    public static Map<String, Object> getMapForJson(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        if (jsonObject == null) {
            return map;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.opt(key);
            map.put(key, value == JSONObject.NULL ? null : value);
        }
        return map;
    }
}
