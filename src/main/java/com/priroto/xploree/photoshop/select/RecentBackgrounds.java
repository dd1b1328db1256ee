/*
 * Keeps a newest-first list of up to MAX_RECENT_BGS_COUNT background photos, persisted as JSON in
 * default shared preferences. The constructor loads the stored list and drops entries whose image
 * no longer resolves to an existing file. addBackground moves or inserts a photo at the front and
 * rewrites the whole list. Two lazily built Gson instances convert Uri fields to and from their
 * string form, so writing and loading must each use the matching one.
 */
package com.priroto.xploree.photoshop.select;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.priroto.xploree.photoshop.Photo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import androidx.documentfile.provider.DocumentFile;

public class RecentBackgrounds {


    public static final int MAX_RECENT_BGS_COUNT = 50;

    public static final String PREF_RECENT_BACKGROUNDS = "recent_backgrounds";

    /**
     * Index 0 is the newest entry; entries leave only through addBackground's trimming or a
     * reload.
     */
    private ArrayList<Photo> recents = new ArrayList<>(MAX_RECENT_BGS_COUNT);

    private final SharedPreferences mPrefs;
    private final Resources resources;
    private final String packageName;

    public RecentBackgrounds(Context context){
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        resources = context.getResources();
        packageName = context.getPackageName();
        // context is assigned before loadRecentBackgrounds, which needs it for the file existence
        // checks.
        this.context=context;
        loadRecentBackgrounds();
    }

    /**
     * A photo with no Uri, or a Uri with no path, counts as missing. From Android Q on,
     * DocumentFile checks the Uri directly; earlier versions resolve it to a file path through the
     * media store.
     */
    private boolean IsPhotoMissing(Photo photo) {

        if(photo.getImageUri()!=null && photo.getImageUri().getPath()!=null){

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                return !DocumentFile.fromSingleUri(context, photo.getImageUri()).exists();
            }else{
                return !uriFileExistsBelowQ(photo.getImageUri()) ;
            }
        }else{
            return true;
        }

    }

    private Context context;
    /**
     * Queries the DATA column for the Uri and checks that the first row's path exists on disk. A
     * null cursor, no row or a missing file all give false.
     */
    private boolean uriFileExistsBelowQ(Uri contentUri)  {
        String filePath = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(column_index);
                File file=new File(filePath);
                if(file.exists()){
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
            return false;
        }
        return false;
    }

    /**
     * The full generic type lets Gson rebuild an ArrayList of Photo rather than a list of maps.
     */
    static Type PHOTO_OBJECT_LIST_TYPE = new TypeToken<ArrayList<Photo>>() {}.getType();

    /**
     * Returns an empty string when nothing is stored; Gson parses that to null, which
     * loadRecentBackgrounds treats as no entries.
     */
    public static String readRecentBackgrounds(SharedPreferences prefs) {
        return prefs.getString(PREF_RECENT_BACKGROUNDS, "");
    }

    public static void writeRecentBackgrounds(SharedPreferences prefs, String backgrounds) {
        prefs.edit().putString(PREF_RECENT_BACKGROUNDS, backgrounds).apply();
    }


    /**
     * Example: with 50 entries and a new photo, the last (oldest) entry is dropped and the photo
     * goes to index 0. If the photo was already present, its old copy is removed first, so the
     * list stays at 50 and only reorders. Matching uses Photo.equals, and each call writes the
     * full list back.
     */
    public void addBackground(Photo photo) {

        if (photo == null)
            return;

        // remove any other instances of this photo, otherwise move to front:

        for (int i = 0; i < recents.size(); ++i){

            if (photo.equals(recents.get(i))) {
                recents.remove(i);
                break;
            }
        }

        // otherwise drop oldest instance [ should never be bigger because of restrictions on add ]:
        if (recents.size() >= MAX_RECENT_BGS_COUNT)
            recents.remove(recents.size() - 1);

        // put the newest at the front of the list
        recents.add(0, photo);
        Gson gson = getSerializerGson();

        String dataToWrite = gson.toJson(recents, PHOTO_OBJECT_LIST_TYPE);
        // write the data to disk
        writeRecentBackgrounds(mPrefs, dataToWrite);

    }

    public Gson getDeSerializerGson() {
        // construct a basic gson builder
        if (deSerializerGson == null)
            deSerializerGson = new GsonBuilder()
                    // register a TypeAdapter for all objexts of type Uri
                    .registerTypeAdapter(Uri.class, new UriDeserializer())
                    .create();
        return deSerializerGson;
    }

    /**
     * An empty list triggers a reload, so entries stored after construction become visible. The
     * same list instance is returned, so callers see later changes.
     */
    public ArrayList<Photo> getRecentBackgrounds() {

        if(recents!=null && recents.size()==0){
            loadRecentBackgrounds();
        }

        return recents;
    }

    private Gson serializerGson;
    private Gson deSerializerGson;

    public Gson getSerializerGson() {
        // construct a basic gson builder
        if (serializerGson == null)
            serializerGson = new GsonBuilder()
                    // register a TypeAdapter for all objexts of type Uri
                    .registerTypeAdapter(Uri.class, new UriSerializer())
                    .create();
        return serializerGson;
    }

    /**
     * Clears first so a reload replaces the list rather than appending. Missing photos are skipped
     * in memory only; the stored JSON keeps them until the next addBackground rewrites it.
     */
    public void loadRecentBackgrounds() {

        recents.clear();
        String str = readRecentBackgrounds(mPrefs);


        Gson gson = getDeSerializerGson();



        ArrayList<Photo> newRecentBgs = gson.fromJson(str, PHOTO_OBJECT_LIST_TYPE);
        if(newRecentBgs!=null){
            for (Photo bg : newRecentBgs){
                if (IsPhotoMissing(bg)) {
                    continue;
                }
                recents.add(bg);
            }
        }
    }
}
