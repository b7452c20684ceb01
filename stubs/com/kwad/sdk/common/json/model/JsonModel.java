// Stand-in for the Kuaishou ad SDK, which is not to be had.
package com.kwad.sdk.common.json.model;

import org.json.JSONObject;

/** A model that writes itself as a JSON object. */
public interface JsonModel {
    JSONObject toJson();
}
