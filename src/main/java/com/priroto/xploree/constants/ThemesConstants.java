/*
 * Lists the theme screen tabs and maps a numeric position or a name back to a tab. It also holds
 * the prefix for per-tab preference keys.
 */
package com.priroto.xploree.constants;

public class ThemesConstants {
    public enum Tab {
        ALL,
        COLOUR,
        IMAGES,
        ANIMATED,
        MY_THEMES;

        /**
         * Returns the tab whose ordinal equals idx; for example, 2 gives IMAGES. Any index outside
         * 0 to 4, negative ones included, falls back to ALL.
         */
        public static Tab getMatchingTab(int idx){
            Tab[] list = Tab.values();
            for (Tab tab : list){
                if (tab.ordinal() ==  idx){
                    return tab;
                }
            }
            return ALL;
        }

    }

    /**
     * Matches exact, case-sensitive enum names, so "COLOUR" returns true while "colour" or null
     * returns false.
     */
    public static boolean contains(String value) {
        Tab[] list = Tab.values();
        for (Tab tab : list){
            if (tab.name().equals(value)){
                return true;
            }
        }
        return false;
    }

    /**
     * Prefix of the shared preference key holding a tab's 'NEW' state.
     */
    public static String PREF_KEY_TAB_NEW_STATE_PREFIX = "tab_new_state_";
}
