/*
 * Builds the rows of an inspector list from a KPTIntent. generateListFromIntent calls eight row
 * builders in a fixed order, and each one makes an InspectorAdapter.InspectorData holding an icon
 * resource, a localized title and a message. Most builders read one field of the intent and pass
 * it through getText, so a null or empty value shows the shared not-available string that the
 * caller looks up once. Two rows take their message from elsewhere: location from
 * SharedPreferences and time from SessionManager's session length. The sentiment row turns one
 * probability into a POSITIVE, NEGATIVE or NEUTRAL label through getSentiment.
 */
package com.priroto.xploree.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.InspectorAdapter;
import com.priroto.xploree.app.SessionManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class InspectorUtil {

    /**
     * Labels that getSentiment returns and that become the sentiment row's message.
     */
    public static final String POSITIVE_PROBABILITY_STRING = "POSITIVE";
    public static final String NEGATIVE_PROBABILITY_STRING = "NEGATIVE";
    public static final String NEUTRAL_PROBABILITY_STRING = "NEUTRAL";

    // If negative or positive probability reaches SENTIMENT_RANGE_VALUE
    // then the sentiment will be negative or positive, otherwise neutral.
    public static final double SENTIMENT_RANGE_VALUE = 0.6;

    /**
     * Returns a new list of eight rows in this order: category, attributes, keyword, intent, app
     * context, sentiment, location, session time. The not-available text is resolved once here and
     * passed to every builder.
     */
    public static ArrayList<InspectorAdapter.InspectorData> generateListFromIntent(Context context, KPTIntent kptIntent) {
        ArrayList<InspectorAdapter.InspectorData> list = new ArrayList<>();
        String defaultStr = context.getResources().getString(R.string.inspector_na);
        list.add(getCategory(context, kptIntent, defaultStr));
        list.add(getAttribute(context, kptIntent, defaultStr));
        list.add(getKeyword(context, kptIntent, defaultStr));
        list.add(getIntent(context, kptIntent, defaultStr));
        list.add(getAppContext(context, kptIntent, defaultStr));
        list.add(getSentimentValue(context, kptIntent, defaultStr));
        list.add(getLocation(context, kptIntent, defaultStr));
        list.add(getTime(context, kptIntent, defaultStr));
        return list;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either gives defaultStr; whitespace-only text
     * is returned as it is.
     */
    public static String getText(String text, String defaultStr) {
        if (TextUtils.isEmpty(text)) {
            return defaultStr;
        }
        return text;
    }

    public static InspectorAdapter.InspectorData getCategory(Context context, KPTIntent kptIntent, String defaultStr ) {
        InspectorAdapter.InspectorData data = new InspectorAdapter.InspectorData();
        data.setResourceId(R.drawable.categeory);
        data.setTitleStr(context.getResources().getString(R.string.inspector_category_name_title));
        String name = kptIntent.getCategoryName();
        data.setMsgStr(getText(name, defaultStr));
        return data;
    }

    /**
     * Formats each attribute as key: v1,v2 and joins entries with ", ". For example, {size:[S,M],
     * color:[red]} gives "size: S,M, color: red", in the map's iteration order. Each map value is
     * cast to String[], so it must be a String array or the cast throws.
     */
    public static InspectorAdapter.InspectorData getAttribute(Context context, KPTIntent kptIntent, String defaultStr ) {
        InspectorAdapter.InspectorData data = new InspectorAdapter.InspectorData();
        data.setResourceId(R.drawable.xploree_logo);
        data.setTitleStr(context.getResources().getString(R.string.inspector_attributes_title));
        Map attributeMap = kptIntent.getattributesMap();
        if (attributeMap != null && attributeMap.size() > 0) {
            Iterator it = attributeMap.entrySet().iterator();
            StringBuilder strValue = new StringBuilder("");
            while (it.hasNext()) {
                Map.Entry keyValue = (Map.Entry) it.next();
                String key = (String) keyValue.getKey();
                String[] values = (String[]) keyValue.getValue();
                int count = values.length;
                if (strValue.length() > 0) {
                    strValue.append(", ");
                }
                strValue.append(key).append(": ");
                // The comma goes only between values, never after the last one; an empty array
                // leaves just "key: ".
                for (int i = 0; i < count; i++) {
                    strValue.append(values[i]);
                    if (i != (values.length -1)) {
                        strValue.append(",");
                    }
                }
                String attributeStr = strValue.toString();
                // The message is reset on every pass, but the builder only grows, so the last pass
                // leaves the full text.
                data.setMsgStr(attributeStr);
            }

        } else {
            data.setMsgStr(defaultStr);
        }
        return data;
    }

    public static InspectorAdapter.InspectorData getKeyword(Context context, KPTIntent kptIntent, String defaultStr ) {
        InspectorAdapter.InspectorData data = new InspectorAdapter.InspectorData();
        data.setResourceId(R.drawable.keyword);
        data.setTitleStr(context.getResources().getString(R.string.inspector_keyword_title));
        String name = "";
        // A keyword not flagged public is never shown; the row gets the not-available text
        // instead.
        if (kptIntent.isPublicKeyword()) {
            name = kptIntent.getKeyword();
        } else {
            name = defaultStr;
        }
        data.setMsgStr(getText(name, defaultStr));
        return data;
    }

    public static InspectorAdapter.InspectorData getLocation(Context context, KPTIntent kptIntent, String defaultStr ) {
        InspectorAdapter.InspectorData data = new InspectorAdapter.InspectorData();
        data.setResourceId(R.drawable.location);
        data.setTitleStr(context.getResources().getString(R.string.inspector_current_loc_from_device));
        // With no stored city the literal fallback "India" comes back, so defaultStr is used only
        // if getString itself yields null.
        SharedPreferences shared = context.getSharedPreferences("location_preferences", Context.MODE_PRIVATE);
        String city = (shared.getString("city", "India"));
        if (city == null) {
            city = defaultStr;
        }
        data.setMsgStr(city);
        return data;
    }

    public static InspectorAdapter.InspectorData getIntent(Context context, KPTIntent kptIntent, String defaultStr ) {
        InspectorAdapter.InspectorData data = new InspectorAdapter.InspectorData();
        data.setResourceId(R.drawable.intent);
        data.setTitleStr(context.getResources().getString(R.string.inspector_intent_name_title));
        String name = kptIntent.getIntentName();
        data.setMsgStr(getText(name, defaultStr));
        return data;
    }

    public static InspectorAdapter.InspectorData getAppContext(Context context, KPTIntent kptIntent, String defaultStr ) {
        InspectorAdapter.InspectorData data = new InspectorAdapter.InspectorData();
        data.setResourceId(R.drawable.intent);
        // The message comes from getIntentName, the same value the intent row shows.
        data.setTitleStr(context.getResources().getString(R.string.inspector_app_context_title));
        String name = kptIntent.getIntentName();
        data.setMsgStr(getText(name, defaultStr));
        return data;
    }

    /**
     * The intent's sentiment value is passed as the negative probability and its complement as the
     * positive one. For example, 0.8 gives NEGATIVE, 0.2 gives a positive 0.8 and so POSITIVE, and
     * 0.5 gives NEUTRAL.
     */
    public static InspectorAdapter.InspectorData getSentimentValue(Context context, KPTIntent kptIntent, String defaultStr ) {
        double value = kptIntent.getSentimentValue();
        InspectorAdapter.InspectorData data = new InspectorAdapter.InspectorData();
        data.setResourceId(R.drawable.sentiment);
        data.setTitleStr(context.getResources().getString(R.string.inspector_sentiment_title));
        data.setMsgStr(getSentiment(value, (1 - value)));
        return data;
    }

    /**
     * Negative is tested first, so it would win if both reached 0.6; with the two summing to 1, as
     * getSentimentValue passes them, that cannot happen. A negative value strictly between 0.4 and
     * 0.6 falls through to NEUTRAL.
     */
    public static String getSentiment(double negativeProbability, double positiveProbability) {
        if(negativeProbability >= SENTIMENT_RANGE_VALUE) {
            return NEGATIVE_PROBABILITY_STRING;
        } else if(positiveProbability >= SENTIMENT_RANGE_VALUE) {
            return POSITIVE_PROBABILITY_STRING;
        }
        return NEUTRAL_PROBABILITY_STRING;
    }

    public static InspectorAdapter.InspectorData getTime(Context context, KPTIntent kptIntent, String defaultStr ) {
        InspectorAdapter.InspectorData data = new InspectorAdapter.InspectorData();
        data.setResourceId(R.drawable.time);
        data.setTitleStr(context.getResources().getString(R.string.inspector_session_time));
        // String.valueOf turns the session minutes into a string before formatting, so the
        // localized template must use a string placeholder such as %s; a numeric one would make
        // String.format throw.
        data.setMsgStr(String.format (context.getResources().getString(R.string.inspector_session_time_msg), String.valueOf(SessionManager.getSessionTimeInMins())));
        return data;
    }
}
