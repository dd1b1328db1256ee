package com.priroto.adaptxt.core.coreapi;

/**
 * Represents native functionality for managing framework.
 */
public class KPTCore {

    /**
     * Object of KPTDispatcher
     */
    private KPTDispatcher mDispatcher;

    /**
     * Loads the native framework library.
     */
    static {
        // A failed load is only printed and not rethrown, so the class still initializes. Without
        // the library, the first call to any native method throws UnsatisfiedLinkError at that
        // call instead.
        try {
            System.loadLibrary("kptframeworkv2");
        } catch (UnsatisfiedLinkError e) {
            System.out.println ("Native code library failed to load.\n" + e);
        }
    }

    /**
     * To unlock framework
     *
     * @return status code of operation
     */
    private native int KPTFwkReleaseLockNative();

    /**
     * To cancel the running command
     *
     * @return status code of operation
     */
    private native int KPTFwkCancelCmdNative();

    /**
     * Initialize object of framework.
     *
     * @param initItems     Object of KPTInitItems
     * @param ekey          key bytes
     * @param keyHandle     key handle
     * @param maxLicenses   maximum number of licenses
     * @param maxUsers      maximum number of users
     * @return status code of operation
     */
    private native int KPTInitFwkNative(Object initItems, byte ekey[],
                                        String keyHandle, int maxLicenses, int maxUsers);

    /**
     * To create object of framework.
     *
     * @param initItems  Object of KPTInitItems
     * @return status code of operation
     */
    private native int KPTFwkCreateNative(Object initItems);

    /**
     * To release framework allocation.
     *
     * @return status code of operation
     */
    private native int KPTFwkReleaseAllocNative();

    /**
     * To lock framework .
     *
     * @param handle    id of the lock requester
     * @return status code of operation
     */
    private native int KPTFwkGetLockNative(int handle);

    /**
     * To destroy object.
     *
     * @return status code of operation
     */
    private native int KPTFwkDestroyNative();

    /**
     * To get version of framework.
     *
     * @param version   receives the four version parts of the framework.
     * @return status code of operation
     */
    private native int KPTFwkGetVersionNative(short[] version);

    /**
     * Reference object of framework.
     */
    private KPTFrameWork mFrameWork;

    /**
     * Finds dispatcher type.
     *
     * @param cmd   Object of KPTCmd
     *
     * @return dispatcher type, 0 if the command has none.
     */
    private int getDispatcherType(KPTCommands.KPTCmd cmd) {
        switch (cmd) {
            // The configuration group covers the base command and the locking-state get and set
            // commands.
            case KPTCMD_CONFIG:
            case KPTCMD_CONFIG_GETLOCKINGSTATE:
            case KPTCMD_CONFIG_SETLOCKINGSTATE:
                return KPTDISPATCH_CONFIG;

            case KPTCMD_INPUTMGR:
            case KPTCMD_INPUTMGR_INSERTCHAR:
            case KPTCMD_INPUTMGR_PREINSERTCHAR:
            case KPTCMD_INPUTMGR_INSERTSTRING:
            case KPTCMD_INPUTMGR_INSERTSUGG:
            case KPTCMD_INPUTMGR_SYNCTOSUGG:
            case KPTCMD_INPUTMGR_REMOVE:
            case KPTCMD_INPUTMGR_RESET:
            case KPTCMD_INPUTMGR_REPLACECONTENTS:
            case KPTCMD_INPUTMGR_GETCURRWORD:
            case KPTCMD_INPUTMGR_UPDATECURRWORD:
            case KPTCMD_INPUTMGR_GETCURSOR:
            case KPTCMD_INPUTMGR_MOVECURSOR:
            case KPTCMD_INPUTMGR_GETCONFIG:
            case KPTCMD_INPUTMGR_SETCONFIG:
            case KPTCMD_INPUTMGR_GETIPINFO:
            case KPTCMD_INPUTMGR_GETBUFFERTEXT:
            case KPTCMD_INPUTMGR_CORESYNC:
            case KPTCMD_INPUTMGR_SETPARAM:
            case KPTCMD_INPUTMGR_GETPARAM:
            case KPTCMD_INPUTMGR_REPLACEACCENTS:
            case KPTCMD_INPUTMGR_COMPOSEWINDOW_GETCURSOR:
            case KPTCMD_INPUTMGR_GET_COMPOSEWINDOW_STATUS:
            case KPTCMD_INPUTMGR_SET_COMPOSEWINDOW_STATUS:
            case KPTCMD_INPUTMGR_GETCOMPOSEWINDOW_CONFIG:
            case KPTCMD_INPUTMGR_SETCOMPOSEWINDOW_CONFIG:
            case KPTCMD_INPUTMGR_COMPOSEWINDOW_MOVECURSOR:
            case KPTCMD_INPUTMGR_COMPOSEWINDOW_REMOVE:
            case KPTCMD_INPUTMGR_SET_COMPOSEWINDOW_TEXT:
            case KPTCMD_INPUTMGR_COMPOSEWINDOW_REVERT:
            case KPTCMD_INPUTMGR_FREEZEWORD:
            case KPTCMD_INPUTMGR_GETTEXT_BEFORE_CURSOR:
            case KPTCMD_INPUTMGR_GET_COMPOSEWINDOW_TEXT:
            case KPTCMD_INPUTMGR_SETTHAIBEHAVIOR:
            case KPTCMD_INPUTMGR_INSERTCHAR_WITHAC:
                return KPTDISPATCH_INPUTMGT;

            // The suggestion group also takes KPTCMD_SETAPPCTXTSTATE, which has no SUGGS prefix,
            // so grouping is decided by this list and not by the command name.
            case KPTCMD_SUGGS:
            case KPTCMD_SUGGS_GETSUGGESTIONS:
            case KPTCMD_SUGGS_GETPHRASESUGGESTION:
            case KPTCMD_SUGGS_GETCONFIG:
            case KPTCMD_SUGGS_SETCONFIG:
            case KPTCMD_SUGGS_SELECTLANGUAGES:
            case KPTCMD_SUGGS_SELECTDICTIONARIES:
            case KPTCMD_SUGGS_GETSPELLCORRECTIONS:
            case KPTCMD_SUGGS__SETAPPCONTEXT_NAME:
            case KPTCMD_SETAPPCTXTSTATE:
            case KPTCMD_SUGGS_GETRECENTEMOJI:
            case KPTCMD_SUGGS_GETINTENTS:
            case KPTCMD_SUGGS_CLEARINTENTS:
            case KPTCMD_SUGGS_GETSENTIMENTVALUE:
            case KPTCMD_SUGGS_GETTRENDINGCATEGORIES:
            case KPTCMD_SUGGS_GETEMOJIS:
                return KPTDISPATCH_SUGG;

            // The Chinese user-file save, backup and restore commands are handled by the users
            // group.
            case KPTCMD_USER:
            case KPTCMD_USER_SAVE:
            case KPTCMD_CHINESE_USER_SAVE:
            case KPTCMD_BACKUP_CHINESE_USER_FILES:
            case KPTCMD_RESTORE_CHINESE_USER_FILES:
                return KPTDISPATCH_USERS;

            case KPTCMD_SMS:
            case KPTCMD_SMS_GETAVAILABLE:
            case KPTCMD_SMS_CONVERTCONTENTS:
            case KPTCMD_SMS_CONVERTBUFFER:
                return KPTDISPATCH_SMS;

            case KPTCMD_ERROR:
            case KPTCMD_ERROR_POPSTACK:
            case KPTCMD_ERROR_CLEARSTACK:
                return KPTDISPATCH_ERRORMGT;

            // Unlearning a buffer is handled by the learning group, while unlearning from a file,
            // below, goes to the learn-file group.
            case KPTCMD_LEARN:
            case KPTCMD_LEARN_GETOPTIONS:
            case KPTCMD_LEARN_SETOPTIONS:
            case KPTCMD_LEARN_CONTENTS:
            case KPTCMD_LEARN_BUFFER:
            case KPTCMD_LEARN_BUFFER_WITHPRUNING:
            case KPTCMD_UNLEARN_BUFFER:
                return KPTDISPATCH_LEARNING;

            case KPTCMD_LICENSE:
            case KPTCMD_LICENSE_FRAMEWORK:
            case KPTCMD_LICENSE_WITHFILE:
            case KPTCMD_LICENSE_WITHKEY:
                return KPTDISPATCH_LICENSING;

            case KPTCMD_DICT:
            case KPTCMD_DICT_GETLIST:
            case KPTCMD_DICT_GETLANGLIST:
            case KPTCMD_DICT_GETSTATE:
            case KPTCMD_DICT_SETSTATES:
            case KPTCMD_DICTIONARY_GETIDFORWORD:
            case KPTCMD_DICT_GETSUPPORTEDMODES:
            case KPTCMD_DICTIONARY_SAVEPREFERENCE:
                return KPTDISPATCH_DICTIONARY;

            case KPTCMD_PERSONAL:
            case KPTCMD_PERSONAL_OPENVIEW:
            case KPTCMD_PERSONAL_VIEWPAGE:
            case KPTCMD_PERSONAL_CLOSEVIEW:
            case KPTCMD_PERSONAL_GETENTRYCOUNT:
            case KPTCMD_PERSONAL_ADDWORDS:
            case KPTCMD_PERSONAL_REMOVEWORDS:
            case KPTCMD_PERSONAL_REMOVEALLWORDS:
            case KPTCMD_PERSONAL_GETIDFORWORD:
            case KPTCMD_PERSONAL_GETWORDFORID:
            case KPTCMD_PERSONAL_EXPORTTOFILE:
            case KPTCMD_PERSONAL_IMPORTFROMFILE:
            case KPTCMD_PERSONAL_GETCONFIG:
            case KPTCMD_PERSONAL_SETCONFIG:
                return KPTDISPATCH_PDICT;

            case KPTCMD_COMPONENTS:
            case KPTCMD_COMPONENTS_GETAVAILABLE:
            case KPTCMD_COMPONENTS_GETLOADED:
            case KPTCMD_COMPONENTS_LOAD:
            case KPTCMD_COMPONENTS_UNLOAD:
                return KPTDISPATCH_COMPONENT;

            case KPTCMD_OUTPUT:
            case KPTCMD_OUTPUT_GETOPTIONS:
            case KPTCMD_OUTPUT_SETOPTIONS:
            case KPTCMD_OUTPUT_GETCATEGORIES:
            case KPTCMD_OUTPUT_SETCATEGORIES:
            case KPTCMD_OUTPUT_GETLOGGINGSTATE:
            case KPTCMD_OUTPUT_SETLOGGINGSTATE:
            case KPTCMD_OUTPUT_MODIFYINDENT:
            case KPTCMD_OUTPUT_ENABLEOUTPUT:
            case KPTCMD_OUTPUT_DISABLEOUTPUT:
            case KPTCMD_OUTPUT_ADDCUSTOMOUTPUT:
            case KPTCMD_OUTPUT_REMOVECUSTOMOUTPUT:
            case KPTCMD_OUTPUT_WRITE:
                return KPTDISPATCH_OUTPUT;

            case KPTCMD_PACKAGE:
            case KPTCMD_PACKAGE_INSTALL:
            case KPTCMD_PACKAGE_GETAVAILABLE:
            case KPTCMD_PACKAGE_GETINSTALLED:
            case KPTCMD_PACKAGE_UNINSTALL:
                return KPTDISPATCH_PKGMGT;
            // The learn-file group also covers learning intents from a file.
            case KPTCMD_LEARNFILE:
            case KPTCMD_LEARNFILE_RUN:
            case KPTCMD_UNLEARN_LOCFILE:
            case KPTCMD_LEARN_INTENT_FROM_FILE:
                return KPTDISPATCH_LEARNFILE;

            case KPTCMD_KEYMAP:
            case KPTCMD_KEYMAP_GETOPEN:
            case KPTCMD_KEYMAP_GETAVAILABLE:
            case KPTCMD_KEYMAP_GETACTIVE:
            case KPTCMD_KEYMAP_SETACTIVE:
            case KPTCMD_KEYMAP_DELETE:
            case KPTCMD_KEYMAP_OPEN:
            case KPTCMD_KEYMAP_CLOSE:
            case KPTCMD_KEYMAP_SAVE:
            case KPTCMD_KEYMAP_GETLAYOUT:
            case KPTCMD_KEYMAP_SETLAYOUT:
            case KPTCMD_KEYMAP_QUERY:
            case KPTCMD_KEYMAP_SETLAYOUTDETAILS:
            case KPTCMD_KEYMAP_SETLAYOUTINFO:
                return KPTDISPATCH_KEYMAPPING;

            case KPTCMD_TABLELOOKUP:
            case KPTCMD_TABLELOOKUP_SETTABLE:
            case KPTCMD_TABLELOOKUP_CLEARTABLE:
            case KPTCMD_TABLELOOKUP_SETFILTER:
            case KPTCMD_TABLELOOKUP_GETSUGGESTIONS:
                return KPTDISPATCH_TABLOOKUP;
            // ATR commands get their own group and their own dispatcher type.
            case KPTCMD_ATR:
            case KPTCMD_ADD_ATRENTRY:
            case KPTCMD_DELETE_ATRENTRY:
            case KPTCMD_GET_ATRENTRY:
            case KPTCMD_GET_ATRLIST:
            case KPTCMD_DELETE_ALL_ATRENTRIES:
                return KPTDISPATCH_ATR;
            default:
                break;
        }

        // Zero means the command has no group. The KPTDISPATCH_ constants start at 1, so 0 never
        // collides with a real dispatcher type.
        return 0;
    }

    /**
     * Getting dispatcher object.
     *
     * @param cmd   Object of KPTCmd
     *
     * @return dispatcher for the command.
     */
    private KPTDispatcher getdispatcherFactory(KPTCommands.KPTCmd cmd) {
        KPTDispatcher dispatcher;

        // A type of 0 matches no case here, so commands with no group get the plain KPTDispatcher
        // from the default branch rather than null, and dispatch below never meets a null
        // dispatcher.
        switch (getDispatcherType(cmd)) {
            case KPTDISPATCH_COMPONENT:
                dispatcher = new KPTComponentDispatcher();
                break;

            case KPTDISPATCH_CONFIG:
                dispatcher = new KPTConfigDispatcher();
                break;

            case KPTDISPATCH_DICTIONARY:
                dispatcher = new KPTDictionaryDispatcher();
                break;

            // The error-management group is served by a component dispatcher, the same class used
            // for the component group.
            case KPTDISPATCH_ERRORMGT:
                dispatcher = new KPTComponentDispatcher();
                break;

            case KPTDISPATCH_INPUTMGT:
                dispatcher = new KPTInputManagerDispatcher();
                break;

            case KPTDISPATCH_KEYMAPPING:
                dispatcher = new KPTKeyMapDispatcher();
                break;

            case KPTDISPATCH_LEARNING:
                dispatcher = new KPTLearningDispatcher();
                break;

            case KPTDISPATCH_LEARNFILE:
                dispatcher = new KPTLearnFromFileDispatcher();
                break;

            case KPTDISPATCH_LICENSING:
                dispatcher = new KPTLicensingDispatcher();
                break;

            case KPTDISPATCH_OUTPUT:
                dispatcher = new KPTOutputDispatcher();
                break;

            case KPTDISPATCH_PDICT:
                dispatcher = new KPTPersonalDictDispatcher();
                break;

            case KPTDISPATCH_PKGMGT:
                dispatcher = new KPTPackageDispatcher();
                break;

            // The session type also builds a component dispatcher.
            case KPTDISPATCH_SESS:
                dispatcher = new KPTComponentDispatcher();
                break;

            case KPTDISPATCH_SMS:
                dispatcher = new KPTSMSDispatcher();
                break;

            case KPTDISPATCH_SUGG:
                dispatcher = new KPTSuggestionEngineDispatcher();
                break;

            case KPTDISPATCH_TABLOOKUP:
                dispatcher = new KPTTableLookupDispatcher();
                break;

            case KPTDISPATCH_USERS:
                dispatcher = new KPTUserDispatcher();
                break;

            case KPTDISPATCH_ATR:
                dispatcher = new KPTATRSuggestionEngineDispatcher();
                break;

            // Commands that match no group get the base KPTDispatcher.
            default:
                dispatcher = new KPTDispatcher();
                break;
        }

        return dispatcher;
    }

    /**
     * Dispatcher type ids, numbered from 1 to 18. They only need to be distinct and non-zero,
     * because 0 is the "no group" result of getDispatcherType.
     */
    private final int KPTDISPATCH_COMPONENT = 1;
    private final int KPTDISPATCH_CONFIG = 2;
    private final int KPTDISPATCH_DICTIONARY = 3;
    private final int KPTDISPATCH_ERRORMGT = 4;
    private final int KPTDISPATCH_INPUTMGT = 5;
    private final int KPTDISPATCH_KEYMAPPING = 6;
    private final int KPTDISPATCH_LEARNING = 7;
    private final int KPTDISPATCH_LEARNFILE = 8;
    private final int KPTDISPATCH_LICENSING = 9;
    private final int KPTDISPATCH_OUTPUT = 10;
    private final int KPTDISPATCH_PKGMGT = 11;
    private final int KPTDISPATCH_PDICT = 12;
    private final int KPTDISPATCH_SESS = 13;
    private final int KPTDISPATCH_SMS = 14;
    private final int KPTDISPATCH_SUGG = 15;
    private final int KPTDISPATCH_TABLOOKUP = 16;
    private final int KPTDISPATCH_USERS = 17;
    private final int KPTDISPATCH_ATR = 18;

    /**
     * Public default Constructor
     */
    public KPTCore() {
        // Runs the KPTTypes mapping setup once per core instance, before any status code is
        // converted through KPTTypes.
        KPTTypes.KPTTypesMap();
    }

    /**
     * Runs the command through the dispatcher matching it.
     *
     * @param cmd           Command to run
     * @param parmIn        Input parameters
     * @param parmOut       Output parameters
     *
     * @return status of the operation
     *
     * @see KPTTypes.KPTStatusCode
     */
    public synchronized KPTTypes.KPTStatusCode KPTFwkRunCmd(
            KPTCommands.KPTCmd cmd, KPTParamBase[] parmIn, KPTParamBase[] parmOut) {
        // A new dispatcher is built for every call and stored in mDispatcher. The method is
        // synchronized so that a second caller cannot replace mDispatcher between building it and
        // dispatching through it.
        mDispatcher = getdispatcherFactory(cmd);
        return mDispatcher.dispatch(cmd, parmIn, parmOut);
    }

    /**
     * Runs the command through the dispatcher matching it.
     *
     * @param cmd           Command to run
     * @param parmIn        Input parameter
     * @param parmOut       Output parameters
     *
     * @return status of the operation
     *
     * @see KPTTypes.KPTStatusCode
     */
    public synchronized KPTTypes.KPTStatusCode KPTFwkRunCmd(KPTCommands.KPTCmd cmd,
                                                            KPTParamBase parmIn, KPTParamBase[] parmOut) {
        // Single input with an array of outputs. The dispatcher is chosen the same way as in the
        // array form.
        mDispatcher = getdispatcherFactory(cmd);
        return mDispatcher.dispatch(cmd, parmIn, parmOut);
    }

    /**
     * Runs the command through the dispatcher matching it.
     *
     * @param cmd           Command to run
     * @param parmIn        Input parameter
     * @param parmOut       Output parameter
     *
     * @return status of the operation
     *
     * @see KPTTypes.KPTStatusCode
     */
    public synchronized KPTTypes.KPTStatusCode KPTFwkRunCmd(KPTCommands.KPTCmd cmd,
                                                            KPTParamBase parmIn, KPTParamBase parmOut) {
        // Single input with a single output. The dispatcher is chosen the same way as in the other
        // overloads.
        mDispatcher = getdispatcherFactory(cmd);
        return mDispatcher.dispatch(cmd, parmIn, parmOut);
    }

    /**
     * Runs the command through the dispatcher matching it, using the same parameter for input and
     * output.
     *
     * @param cmd           Command to run
     * @param nameSpace     Input and output parameter
     *
     * @return status of the operation
     *
     * @see KPTTypes.KPTStatusCode
     */
    public synchronized KPTTypes.KPTStatusCode KPTFwkRunCmd(KPTCommands.KPTCmd cmd,
                                                            KPTParamBase nameSpace) {
        mDispatcher = getdispatcherFactory(cmd);
        // The same object is passed as both input and output, so the dispatcher may overwrite the
        // values it reads from.
        return mDispatcher.dispatch(cmd, nameSpace, nameSpace);
    }

    /**
     * Cancels the command issued via KPTFwkRunCmd().
     *
     * @return status Status of the success / failure of the operation
     *
     * @see KPTTypes.KPTStatusCode
     */
    public KPTTypes.KPTStatusCode KPTFwkCancelCmd() {
        // The cancel is not synchronized, so it can run while a synchronized KPTFwkRunCmd call
        // holds the lock on this object.
        int result = KPTTypes.getSC(KPTFwkCancelCmdNative());
        return KPTTypes.KPTGetStatusCode(result);
    }

    /**
     * Creates the framework from the given init items and, on success, reads its version.
     *
     * @param capsule       first init item value
     * @param keysize       second init item value
     * @param dataFile      A reference to the root location of the framework
     * @param reset         The reset flag
     *
     * @return status of the operation
     *
     * @see KPTTypes.KPTStatusCode
     */
    public KPTTypes.KPTStatusCode KPTFwkCreate(int capsule, int keysize,
                                               String dataFile, boolean reset) {
        int result;
        // The init items hold only capsule and keysize. dataFile and reset go to KPTFrameWork
        // instead.
        KPTInitItemsForFrameWork tempItems = new KPTInitItemsForFrameWork(
                capsule, keysize);

        // mFrameWork is replaced on every create, even if the native create then fails. Passing
        // null selects the form without a second file location.
        mFrameWork = new KPTFrameWork(tempItems, dataFile, null, reset);
        // The native side receives the init items held by the new KPTFrameWork, not tempItems
        // directly.
        result = KPTFwkCreateNative(mFrameWork.getinititems());

        // The raw native result is first reduced by getSC and then mapped to the enum. Every
        // native call in this class goes through the same two steps.
        KPTTypes.KPTStatusCode code = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));

        // The version is only read after a successful create, so a failed create returns its own
        // code and leaves the version unset.
        if (code == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS) {
            short[] version = new short[4];
            result = KPTFwkGetVersionNative(version);
            // From here on, the returned code is the version call's status and no longer the
            // create status.
            code = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));

            // The version is stored on mFrameWork whatever the version call returned. The four
            // parts are passed in array order, from index 0 to index 3.
            mFrameWork.setVersion(version[0], version[1], version[2], version[3]);
        }

        return code;
    }

    /**
     * Creates the framework like KPTFwkCreate(int, int, String, boolean), additionally passing a
     * second file location.
     */
    public KPTTypes.KPTStatusCode KPTFwkCreate(int capsule, int keysize,
                                               String dataFile, String schemaFile, boolean reset) {
        // Same init items as the four-argument form.
        int result;
        KPTInitItemsForFrameWork tempItems = new KPTInitItemsForFrameWork(
                capsule, keysize);

        // Same steps as the four-argument create, except that schemaFile is passed through in
        // place of null.
        mFrameWork = new KPTFrameWork(tempItems, dataFile, schemaFile, reset);
        result = KPTFwkCreateNative(mFrameWork.getinititems());

        KPTTypes.KPTStatusCode code = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));

        // As in the other create, the version is read only after the create succeeds.
        if (code == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS) {
            short[] version = new short[4];
            // The array has four slots for the four version parts filled by the native call.
            result = KPTFwkGetVersionNative(version);
            code = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));

            mFrameWork.setVersion(version[0], version[1], version[2], version[3]);
        }

        return code;
    }

    /**
     * To destroy the framework.
     *
     * @return the status code indicate the success or failure of the destroy operation
     *
     * @see KPTTypes.KPTStatusCode
     */
    public KPTTypes.KPTStatusCode KPTFwkDestroy() {
        // Destroy does not clear mFrameWork or mDispatcher. Those Java references stay as they
        // were.
        int result = KPTFwkDestroyNative();
        return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));
    }

    /**
     * Locks the framework.
     *
     * @param handle A unique id identifying the lock requester.
     *
     * @return status code of the success / failure of the operation
     *
     * @see KPTTypes.KPTStatusCode
     */
    public KPTTypes.KPTStatusCode KPTFwkGetLock(int handle) {
        // The handle identifies the lock requester to the native side. This Java-side call does
        // not check or track it.
        int result = KPTFwkGetLockNative(handle);
        return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));
    }

    /**
     * To get framework version.
     *
     * @param version       An object holding information about the framework's version
     *
     * @return the status code indicate the success or failure of the get version operation
     *
     * @see KPTTypes.KPTStatusCode
     */
    public KPTTypes.KPTStatusCode KPTFwkGetVersion(KPTFrameWork version) {
        int mVersion;
        short[] kptVersion = new short[4];

        // The array has exactly four slots because the native call fills four version parts.
        mVersion = KPTFwkGetVersionNative(kptVersion);

        KPTTypes.KPTStatusCode code = KPTTypes.KPTGetStatusCode(
                KPTTypes.getSC(mVersion));
        // The version object receives the four parts even when the call failed, so its contents
        // should be read only after checking the returned code. A null version argument throws
        // here, after the native call has already run.
        version.setVersion(kptVersion[0],
                kptVersion[1],
                kptVersion[2],
                kptVersion[3]);
        return code;
    }

    /**
     * To release the internal memory allocated by the framework.
     *
     * @return status the status code indicating the success or failure of this operation
     *
     * @see KPTTypes.KPTStatusCode
     */
    public KPTTypes.KPTStatusCode KPTFwkReleaseAlloc() {
        int result;

        // This only asks the native side to release its own allocations. Java-side fields are
        // kept.
        result = KPTFwkReleaseAllocNative();
        return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));
    }

    /**
     * To release lock for framework object.
     *
     * @return status the status code indicating the success or failure of this operation
     *
     * @see KPTTypes.KPTStatusCode
     */
    public KPTTypes.KPTStatusCode KPTFwkReleaseLock() {
        // Releasing the lock takes no handle, unlike KPTFwkGetLock.
        int result = KPTFwkReleaseLockNative();
        return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));
    }
}
