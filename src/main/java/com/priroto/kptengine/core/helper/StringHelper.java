/*
 * Cuts a trending-category name down to the text after its first slash, ending at the first space
 * or ampersand.
 */
package com.priroto.kptengine.core.helper;

import timber.log.Timber;

public class StringHelper {
    public StringHelper(){

    }

   /**
    * Trimming the category name of trending category api response
    * */
    public static String filterCategoryName(String categoryName){
        String MS_CATEGORY = "/";
        String TOPIC_API_AND_KEY = "&";
        String TOPIC_API_SPACE = " ";
        String filteredCategoryName = null;
        try{
            // Example: "News/Sports&x=1" splits into "News" and "Sports&x=1", and the second split
            // below keeps "Sports".
            String[] s = categoryName.split(MS_CATEGORY);
            if(s.length>1){
                // The regex is " |\&", so the text is split at either a space or an ampersand.
                String[] s1 = s[1].split(TOPIC_API_SPACE+"|\\"+TOPIC_API_AND_KEY);
                filteredCategoryName =  s1[0];
            }
        }catch (Exception exception){
            Timber.e(exception,"Exception while trimming Category Name in Trending Category API");
        }
        // With no slash, or after a caught exception, the input comes back unchanged.
        return (filteredCategoryName!=null)?filteredCategoryName:categoryName;
    }

}
