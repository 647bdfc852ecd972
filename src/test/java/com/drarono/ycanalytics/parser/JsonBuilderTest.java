/*
 * Runs the request JSON builder and the response parser under Robolectric against a faked app.
 * setUp fakes the manifest meta-data, version code, carrier and active network, then hands the app
 * to the SDK singleton. Each test checks the keys the builder writes from those facts.
 * setActiveNetwork can be called again inside a test to switch the network the builder reports.
 */
package com.drarono.ycanalytics.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.drarono.ycanalytics.YCPlatformInternal;
import com.drarono.ycanalytics.bean.EventBundle;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class JsonBuilderTest {

    /**
     * Fetched from ParserHolder when the test object is made, before setUp runs.
     */
    private final JsonBuilder builder = ParserHolder.getRequestParser();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Edits the package info that the shadow package manager hands back, so DeviceUtils reads
        // version code 7 and this meta-data.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 7;
        // YC_APPKEY is set but YC_CID is not, which the cid check below relies on.
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("YC_APPKEY", "key-1");
        // The carrier name is faked on the telephony shadow and is expected back unchanged as
        // teleCarrier.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
        setActiveNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        // Points the SDK singleton at this app, so the builder's device lookups see the faked
        // settings.
        YCPlatformInternal.getInstance().init(app);
    }

    /**
     * Replaces the active network on the connectivity shadow. The state argument decides whether
     * isConnected is true, and NetworkUtils checks that before the type.
     */
    private void setActiveNetwork(int type, NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, type, 0, true, state));
    }

    @Test
    public void deviceInfoIsFilledFromTheContext() throws JSONException {
        JSONObject device = builder.buildDeviceWrapper().getJSONObject("deviceInfo");
        assertEquals("key-1", device.getString("appKey"));
        // There is no YC_CID meta-data, so DeviceUtils gives an empty string rather than a missing
        // key.
        assertEquals("", device.getString("cid"));
        // 36 is the length of the random UUID string that UserUtils creates.
        assertEquals(36, device.getString("userId").length());
        // A second build returns the same id because UserUtils reads it back from preferences.
        assertEquals(device.getString("userId"), builder.buildDeviceInfo().getString("userId"));
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals(Build.VERSION.RELEASE, device.getString("systemVersion"));
        assertEquals(String.valueOf(app.getResources().getDisplayMetrics().density), device.getString("scale"));
        assertEquals("7", device.getString("build"));
        assertEquals("Carrier", device.getString("teleCarrier"));
        assertEquals("wifi", device.getString("connectType"));
        assertEquals(app.getPackageName(), device.getString("packageName"));
        // Only the literal values the builder writes for sdk_Version and platform are checked
        // here.
        assertEquals("8", device.getString("sdk_Version"));
        assertEquals("2", device.getString("platform"));
        // Only the shape of the timestamp is checked, matching the yyyy-MM-dd HH:mm:ss pattern,
        // because the time differs on each run.
        assertTrue(device.getString("updateTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void connectTypeFollowsTheActiveNetwork() throws JSONException {
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        assertEquals("mobile", builder.buildDeviceInfo().getString("connectType"));
        // A wifi network that is present but DISCONNECTED still reports none, so the connected
        // check wins over the type.
        setActiveNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        assertEquals("none", builder.buildDeviceInfo().getString("connectType"));
    }

    @Test
    public void loginAndLocationSitBesideTheDeviceKeys() throws JSONException {
        // Login info also carries appKey, taken from the same meta-data as deviceInfo.
        JSONObject login = builder.buildLoginInfo("phone", "ann").getJSONObject("YCLoginInfo");
        assertEquals("ann", login.getString("userName"));
        assertEquals("phone", login.getString("accountType"));
        assertEquals("key-1", login.getString("appKey"));

        JSONObject third = builder.buildThirdPartyLoginInfo("wechat", "bob").getJSONObject("ThirdPartyLoginInfo");
        assertEquals("bob", third.getString("userName"));
        assertEquals("wechat", third.getString("thirdType"));

        // Latitude and longitude are passed in and returned as strings, unchanged.
        JSONObject location = builder.buildLocationInfo("31.2", "121.5").getJSONObject("locationInfo");
        assertEquals("31.2", location.getString("latitude"));
        assertEquals("121.5", location.getString("longitude"));
        assertEquals("key-1", location.getString("appKey"));
    }

    @Test
    public void requestBodyLeavesOutEmptyLists() throws JSONException {
        // The input lists use the keys netinfo and behaviorinfo. The body puts them under
        // requestInfo and behaviourInfo, each holding a list.
        JSONObject lists = new JSONObject()
                .put("netinfo", new JSONArray().put(builder.buildUrlDuring("http://a", 250)))
                .put("behaviorinfo", new JSONArray());
        JSONObject body = (JSONObject) builder.buildRequestBody(lists);
        JSONObject requestInfo = body.getJSONObject("requestInfo");
        // 250 ms becomes 0.25, so durations are written in seconds: the milliseconds are divided
        // by 1000.
        assertEquals("0.25", requestInfo.getJSONArray("list").getJSONObject(0).getString("during"));
        assertEquals("key-1", requestInfo.getString("appKey"));
        // An empty behaviorinfo array leaves behaviourInfo out of the body entirely.
        assertFalse(body.has("behaviourInfo"));

        // Once it holds one event, the same key now appears in the body.
        lists.put("behaviorinfo", new JSONArray().put(builder.buildNameEvent("open")));
        body = (JSONObject) builder.buildRequestBody(lists);
        assertEquals("open", body.getJSONObject("behaviourInfo").getJSONArray("list").getJSONObject(0).getString("name"));

        // Removing the netinfo key drops requestInfo, while the filled behaviour list stays.
        lists.remove("netinfo");
        body = (JSONObject) builder.buildRequestBody(lists);
        assertFalse(body.has("requestInfo"));
        assertTrue(body.has("behaviourInfo"));
    }

    @Test
    public void eventPayloads() throws JSONException {
        JSONObject during = (JSONObject) builder.buildDuringEvent("play", 1500L);
        // 1500 ms becomes 1.5, the same seconds conversion as buildUrlDuring.
        assertEquals("1.5", during.getString("during"));
        assertEquals("play", during.getString("name"));
        assertEquals("1.5", ((JSONObject) builder.buildDuring(1500)).getString("during"));
        assertEquals("http://a", ((JSONObject) builder.buildUrlDuring("http://a", 1500)).getString("url"));

        // The entry keyed name wins: under name the object holds sell, not the event name buy.
        JSONObject bundle = (JSONObject) builder.buildEventBundle("buy", Arrays.asList(
                new EventBundle("item", "book"), new EventBundle("name", "sell")));
        assertEquals("book", bundle.getString("item"));
        assertEquals("sell", bundle.getString("name"));
    }

    @Test
    public void serverReplyGivesItsCode() throws JSONException {
        // Request 8008 with a JSON body yields a ServerResponse whose code is read from the code
        // field.
        assertEquals(200, ResponseDispatcher.parseResponse(8008, "{\"code\":200}").getCode());
        // Request 8009 gets null even with the same body, so the result depends on the request id.
        assertNull(ResponseDispatcher.parseResponse(8009, "{\"code\":200}"));
        // A body that is not JSON throws JSONException out of parseResponse instead of returning
        // null.
        assertThrows(JSONException.class, () -> ResponseDispatcher.parseResponse(8008, "not json"));
    }
}
