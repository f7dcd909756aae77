/*
 * Checks the three forms one HttpParams takes: JSON text from toString, a GET URL from makeGetUrl,
 * and a string map from toMapParams.
 */
package com.dm.library.http;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpParamsTest {

    @Test
    public void rendersAsJsonQueryStringAndMap() throws Exception {
        HttpParams params = new HttpParams();
        params.put("a", "x y");
        params.put("b", "");
        params.put("n", 5);

        JSONObject json = new JSONObject(params.toString());
        assertEquals("x y", json.getString("a"));
        assertEquals(5, json.getInt("n"));
        // Values are encoded, empty ones dropped, and the trailing & removed.
        assertEquals("/s?a=x+y&n=5", params.makeGetUrl("/s"));
        assertEquals("/s", new HttpParams().makeGetUrl("/s"));
        Map<String, String> map = params.toMapParams();
        // All three entries stay in the map, including the empty b that the URL drops, and the int
        // 5 becomes the string 5.
        assertEquals(3, map.size());
        assertEquals("5", map.get("n"));
        assertEquals("", map.get("b"));
    }
}
