/*
 * Builds the JSON objects the SDK sends. A device-info object is read fresh from the SDK context
 * on each call, and wrappers copy it and add login, third-party login or location fields under one
 * key. A request body attaches the queued network and behaviour lists, and small per-event objects
 * carry names, durations or key/value bundles. JSON errors are printed and swallowed, so callers
 * always get an object, though it may be only partly filled. Instances hold no state beyond a
 * logger, and ParserHolder hands out one shared instance.
 */
package com.drarono.ycanalytics.parser;

import android.content.Context;
import android.os.Build;

import com.drarono.ycanalytics.YCPlatformInternal;
import com.drarono.ycanalytics.bean.EventBundle;
import com.drarono.ycanalytics.utils.DeviceUtils;
import com.drarono.ycanalytics.utils.Logger;
import com.drarono.ycanalytics.utils.UserUtils;
import com.drarono.ycanalytics.network.NetworkUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件参数json转换类
 */

public final class JsonBuilder {

    private Logger logger = Logger.getLogger(JsonBuilder.class.getName());

    /**
     * Collects device, app and user fields plus fixed flag strings; each call reads the clock
     * again, so updateTime reflects the moment of building, and any exception stops the filling
     * and returns what was put so far.
     */
    public JSONObject buildDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            Context context = YCPlatformInternal.getInstance().getSDKContext();
            deviceInfo.put("appKey", DeviceUtils.getAppKey(context));
            deviceInfo.put("cid", DeviceUtils.getCid(context));
            deviceInfo.put("userId", UserUtils.getUserId(context));
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("systemVersion", Build.VERSION.RELEASE);
            deviceInfo.put("scale", DeviceUtils.getScale(context));
            deviceInfo.put("build", DeviceUtils.getBuild(context));
            deviceInfo.put("teleCarrier", DeviceUtils.getTeleCarrier(context));
            deviceInfo.put("connectType", NetworkUtils.getConnectType(context));
            deviceInfo.put("packageName", DeviceUtils.getPackageName(context));
            deviceInfo.put("sdk_Version", "8");
            deviceInfo.put("isJailBreak", "0");
            deviceInfo.put("appCrack", "0");
            deviceInfo.put("platform", "2");
            deviceInfo.put("updateTime", DeviceUtils.formatTime(System.currentTimeMillis()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return deviceInfo;
    }

    public JSONObject buildDeviceWrapper() {
        JSONObject wrapper = new JSONObject();
        JSONObject deviceInfo = buildDeviceInfo();
        try {
            wrapper.put("deviceInfo", deviceInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return wrapper;
    }

    public JSONObject buildLoginInfo(String accountType, String userName) {
        // Starts from a fresh device-info object and adds the account fields to it, so the login
        // payload carries the full device info nested under YCLoginInfo.
        JSONObject loginInfo = buildDeviceInfo();
        JSONObject loginWrapper = new JSONObject();
        try {
            loginInfo.put("userName", userName);
            loginInfo.put("accountType", accountType);
            loginWrapper.put("YCLoginInfo", loginInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginWrapper;
    }

    public JSONObject buildThirdPartyLoginInfo(String thirdType, String userName) {
        JSONObject loginInfo = buildDeviceInfo();
        JSONObject thirdLoginWrapper = new JSONObject();
        try {
            loginInfo.put("userName", userName);
            loginInfo.put("thirdType", thirdType);
            thirdLoginWrapper.put("ThirdPartyLoginInfo", loginInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return thirdLoginWrapper;
    }

    public JSONObject buildLocationInfo(String latitude, String longitude) {
        JSONObject locationInfo = buildDeviceInfo();
        JSONObject locationWrapper = new JSONObject();
        try {
            locationInfo.put("latitude", latitude);
            locationInfo.put("longitude", longitude);
            locationWrapper.put("locationInfo", locationInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return locationWrapper;

    }

    public Object buildRequestBody(JSONObject jsonObject) {

        // Two separate device-info objects are built because each gets its own list; sharing one
        // object would make both sections carry the same list.
        JSONObject requestInfo = buildDeviceInfo();
        JSONObject behaviourInfo = buildDeviceInfo();
        JSONObject body = new JSONObject();

        // opt returns null when the key is absent or is not an array, and org.json's put with a
        // null value removes the key instead of failing.
        JSONArray requests = jsonObject.optJSONArray("netinfo");
        JSONArray behaviours = jsonObject.optJSONArray("behaviorinfo");

        try {
            requestInfo.put("list", requests);
            behaviourInfo.put("list", behaviours);
            // A section is added only when its list is present and non-empty, so the body can be
            // an empty object.
            if (requests != null && requests.length() > 0) {
                body.put("requestInfo", requestInfo);
            }
            if (behaviours != null && behaviours.length() > 0) {
                body.put("behaviourInfo", behaviourInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;

    }


    public Object buildDuringEvent(String name, Long duration) {
        JSONObject jo = new JSONObject();
        try {
            // Divides by 1000.0 and sends the result as text, for example 1500 becomes "1.5"; a
            // null duration throws NullPointerException when unboxed, which the JSONException
            // handler does not catch.
            jo.put("during", String.valueOf(duration / 1000.0));
            jo.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    public Object buildNameEvent(String name) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * Puts name first, then each bundle's key and value in list order; because put overwrites, a
     * bundle key equal to "name" or to an earlier key replaces that value.
     */
    public Object buildEventBundle(String name, List<EventBundle> bundles) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("name", name);
            for (int i = 0; i < bundles.size(); i++) {
                jo.put(bundles.get(i).getKey(), bundles.get(i).getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    public Object buildUrlDuring(String name, long duration) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("url", name);
            // Uses the same seconds conversion as buildDuringEvent, for example 250 becomes
            // "0.25", paired with the url instead of a name.
            jo.put("during", String.valueOf(duration / 1000.0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * Holds only the converted duration, for example 0 gives "0.0".
     */
    public Object buildDuring(long duration) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("during", String.valueOf(duration / 1000.0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}
