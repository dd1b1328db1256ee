/*
 * Describes a request to learn from a file: the caller sets the path, parser id, options, location
 * flag and id, and progress numbers are written back through setProgress and setProgressData and
 * read with the getters. The four progress position and maximum fields have private setters, so
 * setProgressData is the only way to change them and always updates all four together.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamLearnFromFile extends KPTParamBase {
    private String mFilePath;
    /**
     * Initialised to false, so a request counts as not a location file until
     * setIsLocationFile(true) is called.
     */
    private boolean mIsLocationFile = false;
    private int mLocationId;

    private int mMaximumCurrentProgress;
    private int mMaximumOverallProgress;
    private int mOptions;
    private int mParserId;
    private int mPositionCurrentProgress;
    private int mPositionOverallProgress;
    /**
     * Separate from the four position and maximum fields; setProgress writes only this value and
     * leaves them as they were.
     */
    private int mProgress;
    private int mProgressContext;

    public KPTParamLearnFromFile(int operationID) {
        super(operationID);
    }

    private void setMaximumCurrentProgress(int maximumCurrentProgress) {
        mMaximumCurrentProgress = maximumCurrentProgress;
    }

    private void setMaximumOverallProgress(int maximumOverallProgress) {
        mMaximumOverallProgress = maximumOverallProgress;
    }

    private void setPositionCurrentProgress(int positionCurrentProgress) {
        mPositionCurrentProgress = positionCurrentProgress;
    }

    private void setPositionOverallProgress(int positionOverallProgress) {
        mPositionOverallProgress = positionOverallProgress;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public boolean getIsLocationFile() {
        return mIsLocationFile;
    }

    public int getLocationId() {
        return mLocationId;
    }

    public int getMaximumCurrentProgress() {
        return mMaximumCurrentProgress;
    }

    public int getMaximumOverallProgress() {
        return mMaximumOverallProgress;
    }

    public int getOptions() {
        return mOptions;
    }

    public int getParserId() {
        return mParserId;
    }

    public int getPositionCurrentProgress() {
        return mPositionCurrentProgress;
    }

    public int getPositionOverallProgress() {
        return mPositionOverallProgress;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getProgressContext() {
        return mProgressContext;
    }

    public void setFilePath(String /* IN: File path */ filePath) {
        mFilePath = filePath;
    }

    public void setIsLocationFile(boolean /* IN: For the first file pass in true if there are more pass in false for the rest */ isLocationFile) {
        mIsLocationFile = isLocationFile;
    }

    public void setLocationId(int /* IN: Location id */ LocationId) {
        mLocationId = LocationId;
    }

    public void setOptions(int options) {
        mOptions = options;
    }

    public void setParserId(int parserId) {
        mParserId = parserId;
    }

    public void setProgress(int /* OUT: Progress for current file */ progress) {
        mProgress = progress;
    }

    /**
     * Only stored and returned here; nothing in this class reads or checks the value.
     */
    public void setProgressContext(int progressContext) {
        mProgressContext = progressContext;
    }

    /**
     * The arguments come as two (maximum, position) pairs, current file first:
     * setProgressData(100, 40, 500, 240) stores maximum 100 and position 40 for the current file,
     * and maximum 500 and position 240 over all files.
     */
    public void setProgressData(int /* OUT: maximum progress for current file */ maximumCurrentProgress,
                                int /* OUT: current position */ positionCurrentProgress,
                                int /* OUT: maximum progress for all files */ maximumOverallProgress,
                                int /* OUT: current position */ positionOverallProgress) {
        setMaximumCurrentProgress(maximumCurrentProgress);
        setPositionCurrentProgress(positionCurrentProgress);
        setMaximumOverallProgress(maximumOverallProgress);
        setPositionOverallProgress(positionOverallProgress);
    }
}
