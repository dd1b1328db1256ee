/*
 * Static helpers for the discovery card feed. They read a Thing's potential actions, images,
 * videos and additional properties, classify the framework types returned by
 * DiscoveryConstants.getFrameworkType, and fill a CategoryModel's current list from its full model
 * list according to its State. The image and video pickers share one path: each candidate gets an
 * aspect ratio, nearestDoubleIndexes collects every index tied for closest to the screen ratio,
 * and a tie-breaker keeps the widest. The cricket score parsers split one score string on "(",
 * ")", "," and "/" and fall back to an empty string when the input is null or parsing throws.
 */
package com.priroto.xploree.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;

import com.priroto.api.Analytics.GAConstants;
import com.priroto.discoveryengine.model.AdditionalProperty;
import com.priroto.discoveryengine.model.EntryPoint;
import com.priroto.discoveryengine.model.ImageObject;
import com.priroto.discoveryengine.model.PotentialAction;
import com.priroto.discoveryengine.model.PropertyValue;
import com.priroto.discoveryengine.model.SubjectOf;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.model.CategoryModel.State;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

import timber.log.Timber;

/**
 * All members are static, and the only state is the typeface cache below.
 */
public class DiscoveryUtils
{
    /**
     * Cache of typefaces keyed by asset path, shared by all callers; it is read and written only
     * inside getTypeface's synchronized block, and entries are never removed.
     */
    public static Hashtable<String, Typeface> sTypfaces = new Hashtable<String, Typeface>();

    /**
     * Prefers an OrderAction's name over a ViewAction's. The scan stops once one of each has been
     * seen, so until then a later action of the same type replaces an earlier one. Returns "" when
     * neither type occurs or there is no action list; thing itself must not be null.
     */
    public static String getZomatoCTALabel(Thing thing, Context context){
        String ctaText = "";
        List<PotentialAction> potentialActionList = thing.getPotentialAction();
        if (potentialActionList != null && potentialActionList.size() > 0){
            PotentialAction order = null;
            PotentialAction view = null;
            for (PotentialAction potentialAction : potentialActionList) {
                if (potentialAction.getType() != null && potentialAction.getType().equals("OrderAction")){
                    order = potentialAction;
                    if (view != null){
                        break;
                    }
                } else if (potentialAction.getType() != null && potentialAction.getType().equals("ViewAction")){
                    view = potentialAction;
                    if (order != null){
                        break;
                    }
                }
            }

            if (order != null){
                ctaText = order.getName();
            } else if (view != null){
                ctaText = view.getName();
            }
        }

        return ctaText;
    }

    /**
     * Maps value linearly into the span from minOfRange to maxOfRange, e.g. min 10, max 30, value
     * 15 gives 5/20 = 0.25. Math.abs folds values below the minimum to positive, so value 5 also
     * gives 0.25. The division is in float, so an empty range yields Infinity or NaN rather than
     * throwing.
     */
    public static float functionNormalize(int minOfRange, int maxOfRange, int value) {
        int range = maxOfRange - minOfRange;
        return Math.abs(((float) (value - minOfRange) / range));

    }

    /**
     * Returns the raw urlTemplate of the first ViewAction entry point whose URL carries the query
     * parameter layout=flip, e.g. "...?layout=flip". A null thing gives null, but the action list
     * and each action's type are expected to be non-null.
     */
    public static String getFlipActionUrl(Thing thing) {

        if (thing != null) {
            List<PotentialAction> potentialActionList = thing.getPotentialAction();
            for (PotentialAction potentialAction : potentialActionList) {
                if (potentialAction.getType().equals("ViewAction")) {
                    List<EntryPoint> entryPoints = potentialAction.getTarget();
                    for (EntryPoint entryPoint : entryPoints) {
                        String url = entryPoint.getUrlTemplate();
                        Uri uri = Uri.parse(url);
                        String layoutKey = uri.getQueryParameter("layout");
                        if (layoutKey!=null && layoutKey.equals("flip")) {
                            return url;
                        }
                    }
                }

            }
        }
        return null;
    }

    /**
     * Maps the three error framework types to labels. Type 12 splits on the model's name matching
     * GAConstants.Values.NO_DISCOVERY_NAME, ignoring case. Any other type returns null.
     */
    public static String getLabelForErrorCards(int frameworkType,Thing model){
            switch (frameworkType) {
                case 8:
                    return "NoLocation";
                case 11:
                    return "NoNetwork";
                case 12:
                    if(model!=null && model.getName()!=null && model.getName().equalsIgnoreCase(GAConstants.Values.NO_DISCOVERY_NAME)){
                        return "NoDiscoveries";
                    }
                    return "Error";
            }
        return null;
    }

    /**
     * Only the first Thing decides, using the same three framework types as isErrorCard. A null or
     * empty model list gives false.
     */
    public static boolean isErrorCategoryModel(CategoryModel categoryModel) {
        List<Thing> modelList = categoryModel.getModelList();
        if (modelList != null && modelList.size() > 0) {
            int fwkType = DiscoveryConstants.getFrameworkType(modelList.get(0));
            switch (fwkType) {
                case 11:
                case 8:
                case 12:
                    return true;
            }
        }
        return false;
    }

    /**
     * Unlike isErrorCategoryModel, framework type 8 is not counted here.
     */
    public static boolean isErrorThing(Thing thing) {
        int fwkType = DiscoveryConstants.getFrameworkType(thing);
        switch (fwkType) {
            case 11:
            case 12:
                return true;
        }
        return false;
    }

    /**
     * Loads each asset once and caches it. The lock is held during the load, so concurrent callers
     * for one name create it only once.
     */
    public static Typeface getTypeface(String typefaceName, Context context) {
        synchronized (sTypfaces) {
            if (!sTypfaces.containsKey(typefaceName)) {
                try {
                    Typeface t = Typeface.createFromAsset(context.getResources().getAssets(),
                            typefaceName);
                    sTypfaces.put(typefaceName, t);
                } catch (Exception e) {
                    // A failed load is not cached, so a later call with the same name tries the
                    // asset again.
                    return Typeface.DEFAULT;
                }
            }
            return sTypfaces.get(typefaceName);
        }
    }

    /**
     * Keeps the text between the first "(" and the first ")" only if it contains "Ovs". For
     * example, "250/4 (45.2 Ovs)" gives "45.2 Ovs".
     */
    public static String getOvers(String score) {
        String overStr = "";
        try {
            if (score != null) {
                int ovsIndex = 0;
                int ovcIndex = 0;

                if (score.contains(")"))
                    ovsIndex = score.indexOf("(") + 1;

                // Without any ")", the start stays 0 and the end is the full length, so the whole
                // string is tested for "Ovs".
                if (score.contains(")"))
                    ovcIndex = score.indexOf(")");
                else
                    ovcIndex = score.length();

                if (ovsIndex >= 0 && ovcIndex <= score.length()) {
                    // If ")" comes before "(", substring throws; the catch then leaves overStr as
                    // "".
                    overStr = score.substring(ovsIndex, ovcIndex);
                    if (!overStr.contains("Ovs")) {
                        overStr = "";
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return overStr.trim();
    }

    /**
     * Returns the text before the character that precedes the first "(". For "250/4 (45.2 Ovs)",
     * "(" is at 6, so the cut is at 5 and the result is "250/4". With no "(", the whole string is
     * returned trimmed.
     */
    public static String getScore(String score) {
        int scoreLength = 0;

        String width = "";
        try {
            if (score != null) {
                scoreLength = score.length();
                int rightIndex = 0;

                if (score.contains("("))
                    rightIndex = score.indexOf("(") - 1;
                else
                    rightIndex = scoreLength;

                // When "(" is the first character the end index is -1, substring throws, and the
                // catch returns "".
                width = score.substring(0, rightIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return width.trim();
    }

    /**
     * Chooses which slice of the full list becomes the current list. With 7 models and maxCards 5,
     * FIRST_SET_CARDS takes indices 0 to 4 and NEXT_SET_CARDS takes 5 and 6. FULL_SET_CARDS takes
     * all 7.
     */
    public static void setCurrentModelList(CategoryModel categoryModel, int maxCards) {
        List<Thing> models = categoryModel.getModelList();
        if (models != null && !models.isEmpty()) {
            int modelsSize = models.size();
            State state = categoryModel.getState();
            if (state == State.FIRST_SET_CARDS) {
                copyToCurrentList(categoryModel,
                        0, modelsSize < maxCards ? modelsSize : maxCards);
            } else if (state == State.NEXT_SET_CARDS) {
                // With no cards beyond maxCards, the current list is left as it was rather than
                // emptied.
                if (modelsSize > maxCards) {
                    copyToCurrentList(categoryModel, maxCards, modelsSize);
                }
            } else if (state == State.FULL_SET_CARDS) {
                copyToCurrentList(categoryModel, 0, modelsSize);
            }
        }
    }

    /**
     * Builds a new list from the half-open range [start, max) and replaces the category's current
     * list instead of appending to it. Repeated entries, judged by equals through contains, are
     * kept once in first-seen order.
     */
    private static void copyToCurrentList(CategoryModel categoryModel, int start, int max) {
        List<Thing> currentModelList = new ArrayList<>();
        List<Thing> models = categoryModel.getModelList();

        for (int i = start; i < max; i++) {
            Thing thing = models.get(i);
            if (!currentModelList.contains(thing))
                currentModelList.add(thing);
        }
        categoryModel.setCurrentModelList(currentModelList);
    }

    /**
     * Only NameNotFoundException maps to false; any package the PackageManager resolves gives
     * true.
     */
    public static boolean isPackageExisted(Context context, String targetPackage){
        PackageManager pm= context.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * layoutType is compared against enum ordinals, so callers must pass
     * DiscoveryConstants.LayoutType ordinals. Unmatched values give "".
     */
    public static String getGAKeywordForLayoutType(int layoutType){
        if(layoutType == DiscoveryConstants.LayoutType.LAYOUT_TYPE_CARDS_STACK.ordinal()){
            return "Stack";
        } else if(layoutType == DiscoveryConstants.LayoutType.LAYOUT_TYPE_HORIZONTAL_CAROUSAL.ordinal()){
            return "Carousel";
        }else if(layoutType == DiscoveryConstants.LayoutType.LAYOUT_TYPE_VERTICAL_FEED.ordinal()){
            return "Feed";
        }
        else if(layoutType == DiscoveryConstants.LayoutType.LAYOUT_TYPE_ASYMMETRIC_GRID.ordinal()){
            return "Grid";
        }
        return "";

    }
    /**
     * Returns the urlTemplate of the first entry point of the first LikeAction that has one. A
     * LikeAction with an empty target list is skipped and the search goes on.
     */
    public static String getLikeActionUrl(Thing thing) {
        List<PotentialAction> potentialActionList = thing.getPotentialAction();

        for (PotentialAction potentialAction : potentialActionList) {
            if (potentialAction.getType().equals("LikeAction")) {
                List<EntryPoint> entryPoints = potentialAction.getTarget();
                Iterator it = entryPoints.iterator();
                if (it.hasNext()) {
                    EntryPoint point = (EntryPoint) it.next();
                    return point.getUrlTemplate();
                }
            }
        }
        return null;
    }

    /**
     * Same search as getLikeActionUrl but for ShareAction. The entry point is passed through
     * URLDecoder.getActualURL with a null last argument instead of returning the raw template.
     */
    public static String getShareActionUrl(Context context,Thing thing) {
        List<PotentialAction> potentialActionList = thing.getPotentialAction();

        for (PotentialAction potentialAction : potentialActionList) {
            if (potentialAction.getType().equals("ShareAction")) {
                List<EntryPoint> entryPoints = potentialAction.getTarget();
                Iterator it = entryPoints.iterator();
                if (it.hasNext()) {
                    EntryPoint point = (EntryPoint) it.next();
                    return URLDecoder.getActualURL(context,thing, point,null);
                }
            }
        }
        return null;
    }

    /**
     * Only the first model is checked, through getLikeActionUrl; true means it has a LikeAction
     * with at least one entry point.
     */
    public static boolean hasLikeActionForCategory(CategoryModel catModel) {
        if ((catModel != null) && (catModel.getModelList() != null)) {
            List<Thing> models = catModel.getModelList();
            if (models != null && models.size() > 0) {
                Thing thing = models.get(0);
                String likeURL = getLikeActionUrl(thing);
                if (likeURL != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For a "Horoscope" category, the maximum is raised to the whole list size, so the
     * FIRST_SET_CARDS slice in setCurrentModelList shows every card. The model list must be
     * non-empty.
     */
    public static void setMaxCardsForCategory(CategoryModel categoryModel){
        if(categoryModel.getModelList().get(0).getType().equals("Horoscope")){
            categoryModel.setMaximumCards(categoryModel.getModelList().size());
        }
    }

    /**
     * True only for framework types 22 and 20; isHeaderViewExists also returns false for both.
     */
    public static boolean isBrandMarketingCard(int fwkType){
        if(fwkType == 22
                || fwkType == 20){
            return true;
        }
        return false;
    }

    /**
     * True only for framework types 1 and 6; isHeaderViewExists also returns false for both.
     */
    public static boolean isMarketingCard(int fwkType){
        if(fwkType == 1
                || fwkType == 6){
            return true;
        }
        return false;
    }

    /**
     * Same three types that isErrorCategoryModel and getLabelForErrorCards treat as errors.
     */
    public static boolean isErrorCard(int fwkType){
        if(fwkType == 8
                || fwkType == 11
                || fwkType == 12){
            return true;
        }
        return false;
    }

    /**
     * Computes runs per six balls from a score string. Traced with "250/4 (45.2 Ovs)": runs are
     * "250" (up to the "/"), the overs text runs from after "(" to one digit past the first ".",
     * giving "45.2". That makes 45*6+2 = 272 balls, and 250/272*6 = 5.5147..., cut to seven
     * characters as "RR 5.51". Any parse failure returns "".
     */
    public static String getRunrate(String score) {
        String rrStr = "";

        try {
            if (score != null) {
                String scr = getScore(score);
                int scrLength = scr.length();

                int leftIndex = 0;
                int rightIndex = 0;

                if (score.contains(","))
                    leftIndex = score.indexOf(",") + 1;

                // The "/" is searched from just after the first comma, so in a two-innings string
                // such as "180, 150/3 (30.1 Ovs)" the runs come from the second part, "150".
                if (score.indexOf("/", leftIndex) >= 0)
                    rightIndex = score.indexOf("/", leftIndex);
                else
                    rightIndex = scrLength;

                String runs = score.substring(leftIndex, rightIndex).trim();

                leftIndex = score.indexOf("(") + 1;
                rightIndex = score.indexOf(".") + 2;
                String overs = score.substring(leftIndex, rightIndex);

                String ballsStr = overs.substring(0, overs.indexOf("."));
                String ovrStr = overs.substring(overs.indexOf(".") + 1, overs.length());

                int ball = Integer.parseInt(ballsStr);
                int ovr = Integer.parseInt(ovrStr);

                float runs_i = (float) Integer.parseInt(runs);

                int balls = (ball * 6) + ovr;

                float ovs = (float) balls;

                rrStr = "RR " + String.valueOf((runs_i / ovs) * 6f);

                // Seven characters keep "RR " plus four characters of the float text, about two
                // decimals for a single-digit rate.
                if (rrStr != null && rrStr.length() > 7) {
                    rrStr = rrStr.substring(0, 7);
                }
                rrStr = rrStr.trim();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return rrStr;
    }

    /**
     * Uses the video's own images when it has any, otherwise the Thing's images. A null subjectOf
     * also falls back to the Thing.
     */
    public static ArrayList<ImageObject> getVideoBannerImage(SubjectOf subjectOf,Thing thing){
        if(subjectOf != null ){
            ArrayList<ImageObject> urls = subjectOf.getImage();
            if(urls == null || urls.size() <= 0){
                urls=  thing.getImage();
            }else{
                urls = subjectOf.getImage();
            }
            return urls;
        }else{
            return thing.getImage();
        }

    }

    /**
     * True as soon as any non-null entry has the type "VideoObject", ignoring case. A null or
     * empty video list gives false.
     */
    public static boolean isVideoExists(Thing thing){
        ArrayList<SubjectOf> subjectOfList = thing.getVideo();
        if(subjectOfList != null && !subjectOfList.isEmpty()){
            for(SubjectOf subjectOf :subjectOfList){
                if(subjectOf != null ){
                    if(subjectOf.getType()!= null && subjectOf.getType().equalsIgnoreCase("VideoObject"))
                            return true;
                }
            }
        }
        return false;
    }

    /**
     * Only "TaxiService" counts here, a narrower set than isSubscriptionCategory's six types.
     */
    public static boolean isSubscriptionModel(Thing model){
        if(model != null){
            String type = model.getType();
            if(type != null) {
                if (type.equals("TaxiService")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first element of the value array of the first property named "info" (ignoring
     * case), or "" when there is none. A matching property is expected to have a non-empty value
     * array.
     */
    public static String getPriceVaryIndicator(ArrayList<AdditionalProperty> additionalProperty){
        String priceVaryIndicator = "";
        if(additionalProperty != null && !additionalProperty.isEmpty()){
            for(AdditionalProperty prop :additionalProperty){
                String name = prop.getName();
                if(name != null){
                    if(name.equalsIgnoreCase("info")){
                        priceVaryIndicator =  prop.getValue()[0];
                        return priceVaryIndicator;
                    }
                }
            }
        }
        return priceVaryIndicator;
    }

    /**
     * Null-safe accessor; a null subjectOf gives null.
     */
    public static String getVideoContentUrl(SubjectOf subjectOf){
        if(subjectOf != null ){
            String url = subjectOf.getContentUrl();
            return url;
        }else{
            return null;
        }
    }

    /**
     * Picks the video whose width/height ratio is closest to the screen's. Ties go to the widest
     * video. Entries that are null or not of type "VideoObject" are dropped first. If none remain,
     * the result is null.
     */
    public static SubjectOf getAppropriateSubjectOf(ArrayList<SubjectOf> subjectOfArrayList,int screenWidth,int screenHeight){
        if(subjectOfArrayList != null && !subjectOfArrayList.isEmpty()){
            ArrayList<SubjectOf> videoObject = new ArrayList<>();
            for(SubjectOf subjectOf:subjectOfArrayList){
                if(subjectOf != null ){
                    if(subjectOf.getType()!= null && subjectOf.getType().equalsIgnoreCase("VideoObject"))
                    videoObject.add(subjectOf);
                }
            }
            // Despite its name, distArray holds each video's width/height ratio;
            // nearestDoubleIndexes does the distance comparison.
            int length = videoObject.size();
            double deviceAspect = getAspectRatio(screenWidth, screenHeight);
            double[] distArray = new double[length];
            for(int i=0;i<length;i++) {
                double videoAspect = getVideoAspectRatio(videoObject.get(i));
                distArray[i] = videoAspect;
            }
            List<Integer> result = nearestDoubleIndexes(distArray,deviceAspect);
            // Several videos equally close go to the width tie-breaker; the returned index refers
            // to the filtered videoObject list, not to the caller's list.
            if(result.size()>1){
                int i = resolveNearestVideoAmbiguity(result, videoObject);
                subjectOfArrayList = videoObject;
                return subjectOfArrayList.get(i);

            }else if(result.size() > 0){
                subjectOfArrayList = videoObject;
                return subjectOfArrayList.get(result.get(0));
            }else{
                // Video ratios are finite because they are built from ints, so an empty result
                // happens only when no VideoObject was kept, and null is returned.
                subjectOfArrayList = videoObject;
                return subjectOfArrayList.isEmpty() ? null : subjectOfArrayList.get(0);
            }
        }else{
            return null;
        }
    }

    /**
     * A null subjectOf or a zero height gives 0.0, which makes such a video closest only to very
     * narrow screens.
     */
    public static double getVideoAspectRatio(SubjectOf subjectOf){
        if(subjectOf != null){
            return getAspectRatio(subjectOf.getWidth(),subjectOf.getHeight());
        }
        return 0.0;
    }

    /**
     * Picks the image whose exif "aspect" is nearest the screen ratio. For a 1080x1920 screen
     * (0.5625), images with aspects 0.56 and 1.78 yield the first. Images without an "aspect"
     * entry get Double.MAX_VALUE. If every image lacks one, all differences equal
     * Double.MAX_VALUE, all tie, and the widest is returned. A null or empty list gives null.
     */
    public static String getAppropriateImage(ArrayList<ImageObject> urls,int screenWidth,int screenHeight) {
        String url = null;
        if (urls != null && !urls.isEmpty()) {
            int length = urls.size();
            double deviceAspect = getAspectRatio(screenWidth, screenHeight);
            double[] distArray = new double[length];
            for (int i = 0; i < length; i++) {
                double urlAspect = getAspectRatio(urls.get(i));
                distArray[i] = urlAspect;
            }
            List<Integer> result = nearestDoubleIndexes(distArray, deviceAspect);
            if (result.size() > 1) {
                int i = resolveNearestAmbiguity(result, urls);
                return urls.get(i).getContentUrl();
            } else if (result.size() > 0) {
                return urls.get(result.get(0)).getContentUrl();
            } else {
                // Fallback to the first image when no ratio compared as nearest, for example when
                // parsed aspects are not finite numbers.
                return urls.get(0).getContentUrl();
            }
        }
        return url;
    }

    /**
     * Keeps the first index whose exif width is strictly greatest, so equal widths keep the
     * earliest. Images with no "w" entry (MIN_VALUE) win only if no candidate has a width.
     */
    private static int resolveNearestAmbiguity(List<Integer> result, ArrayList<ImageObject> urls) {
        Integer finalResult = result.get(0);
        int imageWidth = Integer.MIN_VALUE;
        for (Integer index : result) {
            int width = getWidth(urls.get(index));
            if (width > imageWidth) {
                imageWidth = width;
                finalResult = index;
            }
        }
        return finalResult;
    }

    /**
     * Same rule as resolveNearestAmbiguity, but reads the width directly from the video object.
     */
    private static int resolveNearestVideoAmbiguity(List<Integer> result, ArrayList<SubjectOf> subjectOfArrayList) {
        Integer finalResult = result.get(0);
        int imageWidth = Integer.MIN_VALUE;
        for (Integer index : result) {
            int width = subjectOfArrayList.get(index).getWidth();
            if (width > imageWidth) {
                imageWidth = width;
                finalResult = index;
            }
        }
        return finalResult;
    }

    /**
     * Integer.MIN_VALUE marks a missing "w" entry so it loses every width comparison. A
     * non-numeric value throws NumberFormatException, which is not caught here.
     */
    public static int getWidth(ImageObject entry) {
        ArrayList<PropertyValue> exif = entry.getExifData();

        if (exif != null && !exif.isEmpty()) {
            for (PropertyValue value : exif) {
                String menu = value.getName();
                if (menu != null && menu.equalsIgnoreCase("w")) {
                    return Integer.parseInt(value.getValue());
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Double.MAX_VALUE marks a missing "aspect" entry so it lies far from any real screen ratio. A
     * non-numeric value throws NumberFormatException.
     */
    public static double getAspectRatio(ImageObject entry) {
        double result = Double.MAX_VALUE;
        ArrayList<PropertyValue> exif = entry.getExifData();
        if (exif != null && !exif.isEmpty()) {
            for (PropertyValue value : exif) {
                String menu = value.getName();
                if (menu != null && menu.equalsIgnoreCase("aspect")) {
                    return Double.parseDouble(value.getValue());
                }
            }
        }
        return result;
    }

    /**
     * A zero divisor returns 0.0 instead of Infinity. For example, 1920 and 1080 give 1.777....
     */
    public static double getAspectRatio(int a, int b) {
        if (b == 0) {
            return 0.0;
        }
        double ratio = 0.0d;
        ratio = (double) a / b;
        return ratio;
    }

    /**
     * Returns every index tied for the smallest absolute difference, in ascending order; ties use
     * exact double equality. For {0.5, 0.6, 0.6} and 0.62, the differences are 0.12, 0.02 and
     * 0.02, giving [1, 2]. An empty array gives an empty list.
     */
    public static List<Integer> nearestDoubleIndexes(double array[], double number) {
        double min_diff = Double.MAX_VALUE;
        List<Integer> result = new ArrayList<Integer>();
        for (int index = 0; index < array.length; ++index) {
            double abs_diff = Math.abs(array[index] - number);
            // A strictly smaller difference discards the ties collected so far.
            if (abs_diff < min_diff) {
                result.clear();
                result.add(index);
                min_diff = abs_diff;
            } else if (abs_diff == min_diff) {
                result.add(index);
            }
        }
        return result;
    }

    /**
     * Returns true for every framework type not listed in the switch.
     */
    public static boolean isHeaderViewExists(Thing thing) {
        int fwkType = DiscoveryConstants.getFrameworkType(thing);
        // framework types whose cards are shown without a header view
        switch (fwkType) {
            case 18:
            case 23:
            case 35:
            case 36:
            case 5:
            case 9:
            case 26:
            case 10:
            case 19:
            case 1:
            case 6:
            case 22:
            case 20:
                return false;
            default:
                return true;
        }
    }
    /**
     * Returns the text before the first comma, else before the character preceding "(", else the
     * whole string. "180, 150/3 (30.1 Ovs)" gives "180", and "250/4 (45.2 Ovs)" gives "250/4".
     */
    public static String getFirstInningsScore(String score) {
        String fInningsScr = "";
        try {
            if (score != null) {
                int scrLength = score.length();

                int rightIndex = 0;

                if (score.contains(","))
                    rightIndex = score.indexOf(",");
                else if (score.contains("("))
                    rightIndex = score.indexOf("(") - 1;
                else {
                    rightIndex = scrLength;
                }

                fInningsScr = score.substring(0, rightIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fInningsScr.trim();

    }

    /**
     * Returns the part between the first comma and the character before "(", e.g. "180, 150/3
     * (30.1 Ovs)" gives "150/3". Without a comma it returns "".
     */
    public static String getSecondInningsScore(String score) {
        String fInningsScr = "";
        try {
            if (score != null) {
                int scrLength = score.length();

                int leftIndex = 0;
                int rightIndex = 0;

                if (score.contains(",")) {
                    leftIndex = score.indexOf(",") + 1;

                    if (score.contains("("))
                        rightIndex = score.indexOf("(") - 1;
                    else {
                        rightIndex = scrLength;
                    }
                    fInningsScr = score.substring(leftIndex, rightIndex);
                    fInningsScr = fInningsScr.trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fInningsScr.trim();
    }

    /**
     * False for the three error types and for type 2; true for every other type.
     */
    public static boolean isCreativeLoadingApplicable(int fwkType) {
        if(fwkType == 8
                || fwkType == 11
                || fwkType == 12
                || (fwkType == 2)) {
            return false;
        }
        return true;
    }

    /**
     * Sorts non-dismissed Things before dismissed ones and treats all others as equal. A stable
     * sort such as List.sort therefore keeps the existing order within each group.
     */
    public static Comparator<? super Thing> getComparatorWithUnViewed() {
        Comparator<Thing> comparatorWithCheck;
        comparatorWithCheck = new Comparator<Thing>() {
            @Override
            public int compare(Thing firstVal, Thing secondVal) {
                if (firstVal.isDismissed() && (!secondVal.isDismissed())) {
                    return 1;
                } else if ((!firstVal.isDismissed()) && secondVal.isDismissed()) {
                    return -1;
                }
                return 0;
            }
        };
        return comparatorWithCheck;
    }

    /**
     * Decided by the first model's type only, through getTypeOfCategoryModel. A category with no
     * models gives false.
     */
    public static boolean isSubscriptionCategory(CategoryModel categoryModel) {
        String type = getTypeOfCategoryModel(categoryModel);
        if (type != null) {
            if (type.equals("BroadcastEvent")
                    || type.equals("Horoscope")
                    || type.equals("TaxiService")
                    || type.equals("Exception")
                    || type.equals("PLACEHOLDER_CARD_NO_LOCATION")
                    || type.equals("NoNetwork")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null when the model list is null or empty; otherwise the first model's type.
     */
    public static String getTypeOfCategoryModel(CategoryModel categoryModel) {
        String type = null;
        List<Thing> modelList = categoryModel.getModelList();
        if ((modelList != null) && (!modelList.isEmpty())) {
            Thing thing = modelList.get(0);
            type = thing.getType();
        }
        return type;
    }

    public static String getStringEscape(String unicode){
        String prefix = unicode.length() == 3 ? "\\u0" : "\\u";
        try {
            return StringEscapeUtils.unescapeJava(prefix + unicode);
        } catch (Exception e) {
            Timber.e(e,"DiscoveryUtils Incorrect Intenticon---"+ unicode);
            return StringEscapeUtils.unescapeJava("\\u" + Integer.toHexString(0x3001));
        }
    }

    /**
     * Copies every model regardless of State or maximum cards. A null or empty list leaves the
     * current list untouched.
     */
    public static void copyFullListToCurrentList(CategoryModel categoryModel){
        if (categoryModel.getModelList() != null && !categoryModel.getModelList().isEmpty()){
            copyToCurrentList(categoryModel, 0, categoryModel.getModelList().size());
        }
    }

    /**
     * Uses the category's own maximum cards, cast to int, as the slice size for the State-based
     * selection.
     */
    public static void setCurrentModelList(CategoryModel categoryModel) {
        setCurrentModelList(categoryModel, (int) categoryModel.getMaximumCards());
    }

    /**
     *
     * @param categoryModel
     * @return - returns the framework type of category model
     */
    public static int getFwkTypeOfCategoryModel(CategoryModel categoryModel){
        // Only the first model decides; -1 is returned when the list is null or empty.
        List<Thing> modelList = categoryModel.getModelList();
        int fwkType = -1;
        if ((modelList != null) && (!modelList.isEmpty())) {
            Thing thing = modelList.get(0);
            fwkType = DiscoveryConstants.getFrameworkType(thing);
        }
        return fwkType;
    }

}
