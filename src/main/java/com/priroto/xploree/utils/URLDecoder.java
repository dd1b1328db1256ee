/*
 * Expands an entry point's URI template into a concrete URL. Up to four variables are collected
 * under the names the entry point declares: the device unique id, the stored advertising id, the
 * thing's reference id and a caller-supplied source. The template is then expanded with the
 * uri-template library.
 */
package com.priroto.xploree.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.damnhandy.uri.template.UriTemplate;
import com.priroto.api.UniqueIdProvider;
import com.priroto.discoveryengine.model.EntryPoint;
import com.priroto.discoveryengine.model.TemplateInputProperty;
import com.priroto.discoveryengine.model.Thing;

import java.util.HashMap;
import java.util.Map;

public class URLDecoder {
    /**
     * Variables the entry point does not declare are left out, and the source is also left out
     * when sourceValue is null; undefined template variables expand to nothing. Example: a source
     * named "src" with sourceValue "home" turns "{?src}" into "?src=home".
     */
    public static String getActualURL(Context context, Thing thing, EntryPoint entryPoint, String sourceValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String action = null;
        Map<String, Object> values = new HashMap<String, Object>();

        String urlTemplate = entryPoint.getUrlTemplate();
        TemplateInputProperty referenceId = entryPoint.getReferenceId();
        TemplateInputProperty advId = entryPoint.getAdvertisingId();
        TemplateInputProperty uniqueId = entryPoint.getUniqueId();
        TemplateInputProperty source = entryPoint.getSource();

        if (uniqueId != null)
            values.put(uniqueId.getValueName(), UniqueIdProvider.getUniqueId(context));
        if (advId != null)
            values.put(advId.getValueName(), sharedPreferences.getString("advertising_id", null));
        if (referenceId != null)
            values.put(referenceId.getValueName(), thing.getRefid());
        if (source != null && sourceValue != null)
            values.put(source.getValueName(), sourceValue);

        action = UriTemplate.fromTemplate(urlTemplate).set(values).expand();
        return action;
    }
}
