package com.kwad.sdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.kwad.sdk.common.json.model.JsonModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JsonHelperTest {

    /**
     * A minimal JsonModel whose toJson writes only its name, keeping the nested output easy to
     * compare.
     */
    private static JsonModel model(final String name) {
        return new JsonModel() {
            @Override
            public JSONObject toJson() {
                JSONObject json = new JSONObject();
                JsonHelper.putString(json, "name", name);
                return json;
            }
        };
    }

    @Test
    public void putsValuesModelsAndLists() throws Exception {
        JSONObject json = new JSONObject();
        JsonHelper.putInt(json, "int", 7);
        // 1L << 40 is 1099511627776, beyond int range, so the expected string checks that the long
        // is kept whole.
        JsonHelper.putLong(json, "long", 1L << 40);
        JsonHelper.putDouble(json, "double", 0.5);
        JsonHelper.putObject(json, "object", new JSONObject().put("k", "v"));
        JsonHelper.putArray(json, "array", new JSONArray().put(1));
        JsonHelper.putModel(json, "model", model("a"));
        JsonHelper.putModelList(json, "models", Arrays.asList(model("b"), model("c")));
        // Comparing the whole string also pins key order, which Android's JSONObject keeps as
        // inserted.
        assertEquals("{\"int\":7,\"long\":1099511627776,\"double\":0.5,\"object\":{\"k\":\"v\"},\"array\":[1],"
                + "\"model\":{\"name\":\"a\"},\"models\":[{\"name\":\"b\"},{\"name\":\"c\"}]}", json.toString());
    }

    @Test
    public void nanAndNullListLeaveTheKeyAbsent() {
        JSONObject json = new JSONObject();
        // JSONObject rejects NaN; the test expects the key left out and no exception reaching the
        // caller.
        JsonHelper.putDouble(json, "nan", Double.NaN);
        JsonHelper.putModelList(json, "models", null);
        assertFalse(json.has("nan"));
        assertFalse(json.has("models"));
    }
}
