// Stand-in for Google Analytics v4's com.google.android.gms.analytics.HitBuilders: the event
// builder collects the hit's parameters under their Measurement Protocol names.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> params = new HashMap<>();

        public EventBuilder() {
            params.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            params.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            params.put("&ev", Long.toString(value));
            return this;
        }

        public EventBuilder setCustomDimension(int index, String dimension) {
            params.put("&cd" + index, dimension);
            return this;
        }

        public EventBuilder setNewSession() {
            params.put("&sc", "start");
            return this;
        }

        public EventBuilder setCampaignParamsFromUrl(String utmParams) {
            // This stub keeps the whole string under "&cu"; the library's builder instead parses
            // the utm parameters from the URL into separate campaign fields.
            params.put("&cu", utmParams);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
