package com.priroto.adaptxt.core.coreapi;

/**
 * Parameter block for keymap operations. Callers fill the IN fields, the operation fills the OUT
 * fields, and the caller reads them back through the getters.
 */
public class KPTParamKeyMapOperations extends KPTParamBase {

    // search values for the keymap query
    public static final int KPT_KEYMAP_SEARCH_ID = 1;
    public static final int KPT_KEYMAP_SEARCH_VID = 2;
    public static final int KPT_KEYMAP_SEARCH_CODE = 3;

    // ids of open and available keymap groups
    private KPTParamKeymapId[] mIdsOpen;
    private KPTParamKeymapId[] mIdsAvailable;

    // handling of open and available keymap groups
    private int mOpenCount;
    private boolean mCreatedOpen;
    private boolean mCreateIfRequiredOpen;
    private int mAvailCount;

    // query for values or ids within keymap groups
    private KPTKeymapKey[] mKeysQuery;
    private int mCountQuery;
    private boolean mUseLayout;
    private KPTParamKeymapId mLayoutId;
    private int mValue;
    private int mSearch;

    //list of keymaps to be active
    private int mActiveCount;
    private KPTParamKeymapId[] mIdsActive;

    public KPTParamKeyMapOperations(int operationID) {
        super(operationID);
    }

    /**
     * The private setters are reached only through the paired public setters below, so each array
     * and its count always change together.
     */
    private void setActiveCount(int activeCount) {
        mActiveCount = activeCount;
    }

    private void setCountQuery(int countQuery) {
        mCountQuery = countQuery;
    }

    private void setIdsActive(KPTParamKeymapId[] idsActive) {
        mIdsActive = idsActive;
    }

    private void setKeysQuery(KPTKeymapKey[] keysQuery) {
        mKeysQuery = keysQuery;
    }

    private void setLayoutId(KPTParamKeymapId layoutId) {
        mLayoutId = layoutId;
    }

    private void setSearch(int search) {
        mSearch = search;
    }

    private void setUseLayout(boolean useLayout) {
        mUseLayout = useLayout;
    }

    private void setValue(int value) {
        mValue = value;
    }

    public int getActiveCount() {
        return mActiveCount;
    }

    public int getAvailCount() {
        return mAvailCount;
    }

    public KPTParamKeymapId[] getAvailKeymapIds() {
        return mIdsAvailable;
    }

    public int getCountQuery() {
        return mCountQuery;
    }

    public KPTParamKeymapId[] getIdsActive() {
        return mIdsActive;
    }

    public KPTParamKeymapId[] getKeymapIdsOpen() {
        return mIdsOpen;
    }

    public int getKeymapOpenCount() {
        return mOpenCount;
    }

    public KPTKeymapKey[] getKeysQuery() {
        return mKeysQuery;
    }

    public KPTParamKeymapId getLayoutId() {
        return mLayoutId;
    }

    public int getSearch() {
        return mSearch;
    }

    public int getValue() {
        return mValue;
    }

    public boolean isCreateIfRequiredOpen() {
        return mCreateIfRequiredOpen;
    }

    public boolean isCreatedOpen() {
        return mCreatedOpen;
    }

    public boolean isUseLayout() {
        return mUseLayout;
    }

    /**
     * The count is stored as given and is not checked against the array length. A null array with
     * a count of 0 is accepted.
     */
    public void setActiveKeyMap(KPTParamKeymapId[] idsActive, int activeCount) {
        setIdsActive(idsActive);
        setActiveCount(activeCount);
    }

    public void setAvailKeymapIds(KPTParamKeymapId[] /* IN: optional */ idsAvailable,
                                  int /* IN: number of Ids */ availCount) {
        mIdsAvailable = idsAvailable;
        mAvailCount = availCount;
    }

    public void setCreateIfRequiredOpen(boolean /* IN: TRUE if KeyMap is created if not already open */ createIfRequiredOpen) {
        mCreateIfRequiredOpen = createIfRequiredOpen;
    }

    public void setCreatedOpen(boolean /* OUT: KeyMap has been created and opened */ createdOpen) {
        mCreatedOpen = createdOpen;
    }

    /**
     * Both arguments are optional, so the array may be null. The count is stored separately and is
     * the value callers read, not the array length.
     */
    public void setOpenKeymapIds(KPTParamKeymapId[] /* IN: optional */ idsOpen,
                                 int /* IN: optional */ openCount) {
        mIdsOpen = idsOpen;
        mOpenCount = openCount;
    }

    /**
     * Reply side of a query. The keys array and its count are written together, so a reader should
     * trust the count rather than the array length.
     */
    public void setQueryReply(KPTKeymapKey[] /* OUT: key/keycode array for the next char */ keysQuery,
                              int /* OUT: number of Keys */ countQuery) {
        setKeysQuery(keysQuery);
        setCountQuery(countQuery);
    }


    /**
     * useLayout false compares only the id of layoutId, and true compares all of its fields.
     * search should be one of the KPT_KEYMAP_SEARCH_ values.
     */
    public void setQueryRequest(KPTParamKeymapId layoutId,
                                boolean /* IN: 0=compare only id, 1=compare all fields */ useLayout,
                                int /* IN: value to be checked */ value,
                                int /* IN: type of value: char/vkeycode/keycode */ search) {
        setLayoutId(layoutId);
        setUseLayout(useLayout);
        setValue(value);
        setSearch(search);
    }
}
