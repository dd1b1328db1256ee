/*
 * Keeps brand campaign state in three SharedPreferences files: campaign details, reported campaign
 * versions, and a marker for the first click of the day. The singleton is created eagerly but has
 * no usable state until init supplies a Context. setContext builds the date formats and opens the
 * preference files, and every other method relies on them. Campaign validity compares the stored
 * end date with the current time, and the daily click check keeps only today's key.
 */
package com.priroto.xploree.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class BrandCampaignProvider {

    /**
     * Created at class load. init must run before any other method, otherwise the preference and
     * format fields are still null.
     */
    private static BrandCampaignProvider brandCampaignProvider = new BrandCampaignProvider();
    private Context context;
    private SharedPreferences brandPreferences;
    private SharedPreferences gaPreferences;
    private SharedPreferences datePreferences;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat dateFormatForFirstClick;


    Date campaignEndDate = null;

    private BrandCampaignProvider() {
    }

    /**
     * Parses the stored end date string on each call while the field is null. If parsing fails, it
     * logs and returns campaignEndDate.
     */
    private Date getCampaignEndDate() {
        if (campaignEndDate == null) {
            String dateString = brandPreferences.getString("brand_campaign_end_date", null);
            try {
                return dateFormat.parse(dateString);
            } catch (ParseException e) {
                Timber.e(e, "error occured while parsing the brand campaign end date");
                return campaignEndDate;
            }
        }
        return campaignEndDate;
    }

    private String getCurrentDate() {
        Date date = new Date();
        String currentDate = dateFormatForFirstClick.format(date);
        return currentDate;
    }

    public static BrandCampaignProvider getInstance() {
        return brandCampaignProvider;
    }

    public static void init(Context context) {
        brandCampaignProvider.setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
        // The end date format includes the time; the day key format keeps only the date, so all
        // clicks within one calendar day share one key.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        dateFormatForFirstClick = new SimpleDateFormat("yyyy-MM-dd");
        brandPreferences = context.getSharedPreferences("branded_campaign_preferences", Context.MODE_PRIVATE);
        gaPreferences = context.getSharedPreferences("branded_campaign_ga_preferences", Context.MODE_PRIVATE);
        datePreferences = context.getSharedPreferences("date_preference", Context.MODE_PRIVATE);
    }

    public void clearDatePreferences() {
        datePreferences.edit().clear().commit();
    }

    public void clearGAPreference() {
        gaPreferences.edit().clear().commit();
    }


    public String getBrandIntenticonImageUrl() {
        return brandPreferences.getString("brand_intenticon_image", "");
    }

    public int getBrandJSONFileVersion() {
        // Returns 1 when no version has been stored.
        return brandPreferences.getInt("brandedCampaignFileVersion", 1);
    }

    public String getBrandPrestoImageUrl() {
        return brandPreferences.getString("brand_presto_image", "");
    }

    public String getBrandReferenceId() {
        return brandPreferences.getString("brand_campaign_reference_id", "");
    }

    public boolean hasGAPreference(String versionKey) {
        return gaPreferences.contains(versionKey);
    }

    public boolean isBrandCampaignRunning() {
        // The campaign counts as running only while branded_marketing.json exists under
        // Profile/BrandedCampaign in the files directory.
        File brandCampaignFile = new File(context.getFilesDir() + "/Profile/BrandedCampaign/branded_marketing.json");
        return brandCampaignFile.exists();
    }

    /**
     * Today's yyyy-MM-dd string is used as the key. If it is missing, older day keys are cleared
     * and today's key is written, so only the first call of each day returns true.
     */
    public boolean isFirstPrestoClickOftheDay() {
        String currentDate = getCurrentDate();
        if (!datePreferences.contains(currentDate)) {
            clearDatePreferences();
            updateFirstClickOfTheDay();
            return true;
        }
        return false;
    }

    public boolean isValidCampaign() {
        // A missing end date returns false before any parsing is tried.
        if (brandPreferences.getString("brand_campaign_end_date", null) == null) {
            return false;
        }

        try {
            Date campaignEndDate = getCampaignEndDate();
            Date currentDate = new Date();
            // Valid while the current time is at or before the end date. When parsing yields null,
            // before(null) throws, and the catch returns false.
            return currentDate.equals(campaignEndDate) || currentDate.before(campaignEndDate);
        } catch (Exception e) {
            Timber.e(e, "error occurred while validating the campaign");
            return false;
        }
    }

    public void updateFirstClickOfTheDay() {
        String currentDate = getCurrentDate();
        if (!datePreferences.contains(currentDate)) {
            SharedPreferences.Editor editor = datePreferences.edit();
            editor.putBoolean(getCurrentDate(), true);
            editor.commit();
        }
    }

    public void updateGAPreference(int versionKey) {
        SharedPreferences.Editor editor = gaPreferences.edit();
        // The key is "brand_campaign_version_" followed by the version, with the version as its
        // value; for example, 3 is stored as "brand_campaign_version_3" = 3. hasGAPreference must
        // be given that full key.
        editor.putInt("brand_campaign_version_" + versionKey, versionKey);
        editor.commit();
    }
}
