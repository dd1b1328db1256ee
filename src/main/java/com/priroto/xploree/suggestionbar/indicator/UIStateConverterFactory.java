/*
 * Hands out one UIStateConverter per SmartThemeType, building it on first request and returning
 * that same instance on later requests.
 */
package com.priroto.xploree.suggestionbar.indicator;

import com.priroto.xploree.smarttheme.SmartThemeType;

import java.util.HashMap;
import java.util.Map;

public class UIStateConverterFactory {
    private Map<SmartThemeType, UIStateConverter> typeToConverterMap;

    private UIStateConverter createConverter(SmartThemeType type) {
        UIStateConverter converter;

        // FITNESS and CRICKET get their own converters, while NONE and every other value get
        // DefaultUIStateConverter. A null type throws here, because a switch on an enum
        // dereferences it.
        switch (type) {
            case FITNESS:
                converter = new FitnessUIStateConverter();
                break;
            case CRICKET:
                converter = new CricketUIStateConverter();
                break;
            case NONE:
                converter = new DefaultUIStateConverter();
                break;
            default:
                converter = new DefaultUIStateConverter();
        }
        return converter;
    }

    public UIStateConverter getConverter(SmartThemeType type) {
        UIStateConverter converter;
        if (typeToConverterMap == null) {
            typeToConverterMap = new HashMap<>();
        }
        // A type seen before returns the cached instance, so two calls with CRICKET share one
        // converter.
        if (typeToConverterMap.containsKey(type)) {
            converter = typeToConverterMap.get(type);
        } else {
            converter = createConverter(type);
            typeToConverterMap.put(type, converter);
        }
        return converter;
    }
}
