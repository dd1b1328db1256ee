/*
 * Caches a list of HTTP header entries parsed from a JSON file. It prefers the copy in the app's
 * files directory and falls back to a bundled asset of the same name. getHttpHeadersList reads the
 * files only while the shared static list is null or empty, so clearHttpHeadersList makes the next
 * call reload.
 */
package com.priroto.xploree.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.priroto.api.utils.JsonUtils;
import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.xploree.model.HttpHeadersInfo;

import java.util.ArrayList;

import timber.log.Timber;

public class HttpHeadersDownloadManager {
    public static ArrayList<HttpHeadersInfo.HttpHeaders> httpHeadersList = new ArrayList<>();

    public static ArrayList<HttpHeadersInfo.HttpHeaders> getHttpHeadersList(Context context){
        if(httpHeadersList == null || httpHeadersList.size() == 0){
            return getUpdatedHttpHeaders(context);
        }else{
            return httpHeadersList;
        }
    }

    private static ArrayList<HttpHeadersInfo.HttpHeaders> getUpdatedHttpHeaders(Context context){
        String httpHeaders = FSUtils.getStringBufferFromFile(context.getFilesDir().getAbsolutePath() + "/HttpHeaders.json");
        if (TextUtils.isEmpty(httpHeaders)) {
            httpHeaders = FSUtils.getStringBufferFromAssetsFile(context, "HttpHeaders.json");
        }
        try{
            if(null != httpHeaders && !httpHeaders.isEmpty()){
                httpHeadersList = JsonUtils.getDefaultGson().fromJson(httpHeaders, new TypeToken<ArrayList<HttpHeadersInfo.HttpHeaders>>() {}.getType());
            }
        }catch(Exception e){
            // If parsing throws, the error is only logged and the earlier list is returned
            // unchanged, which is null right after a clear.
            Timber.e("Some thing went wrong in the http headers file");
        }
        return httpHeadersList;
    }

    public static void clearHttpHeadersList(){
        httpHeadersList = null;
    }
}
