/*
 * Maps each suggestion command to a native call after checking that the input parameter has the
 * expected class. A wrong class or an unknown command answers KPT_SC_ERROR. Native result codes
 * become status codes through KPTTypes.getSC and then KPTGetStatusCode. For suggestions and
 * intents, the native call fills the mSuggestionEntries or mIntents field of this dispatcher as a
 * side effect. dispatch copies that field into the parameter only when the result is a success, so
 * these fields are state shared between the native call and the read that follows it.
 */
package com.priroto.adaptxt.core.coreapi;

/**
 * Routes the suggestion commands (KPTCMD_SUGGS_*) to the native engine. The native suggestion
 * call answers with a status and hands the entries back through mSuggestionEntries.
 */
public class KPTSuggestionEngineDispatcher extends KPTDispatcher {

    /** Room for the emoji KPTFwkGetEmojisNative writes, in UTF-16 units. */
    private static final int EMOJI_BUFFER_LENGTH = 1024;

    /** Filled by KPTRunCmdSuggestionsGetSuggestionsNative. */
    KPTSuggEntry[] mSuggestionEntries;

    /** Filled by KPTRunCmdSuggestionsGetIntentsNative, whose answer starts with the result. */
    KPTIntent[] mIntents;

    @Override
    KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd cmd, KPTParamBase inParam, KPTParamBase outParam) {
        switch (cmd) {
            case KPTCMD_SUGGS_GETSUGGESTIONS: {
                if (!(inParam instanceof KPTParamSuggestion)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamSuggestion param = (KPTParamSuggestion) inParam;
                KPTGlideSuggRequest glide = param.getGlideSuggRequest();
                // Without a glide request, both coordinate arrays are passed to the native as
                // null.
                float[] xs = glide != null ? glide.getXCoordinateValues() : null;
                float[] ys = glide != null ? glide.getYCoordinateValues() : null;
                // The last two native arguments are always 0 and null on this path.
                int result = KPTRunCmdSuggestionsGetSuggestionsNative(param.getSuggestionSet(), xs, ys,
                        param.getPageRequestID(), param.getSuggestionRequestTag(), param.getNumEmojiRequried(),
                        param.getSuggestionID(), 0, null);
                if (KPTTypes.KPTIsResultSuccess(result)) {
                    // A null field after a successful call becomes an empty array, so the caller
                    // gets count 0 rather than a null list.
                    KPTSuggEntry[] entries = mSuggestionEntries != null ? mSuggestionEntries : new KPTSuggEntry[0];
                    param.setSuggestionEntries(entries);
                    param.setCount(entries.length);
                    // The end-of-page flag is always set to 1, so every answer is treated as the
                    // last page.
                    param.setIsEOP((byte) 1);
                }
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));
            }
            case KPTCMD_SUGGS_SETCONFIG:
                if (!(inParam instanceof KPTParamSuggestionConfig)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                // Only inParam is type-checked; outParam goes to the native as it is.
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdSuggestionsSetConfigNative(inParam, outParam)));
            case KPTCMD_SUGGS_GETCONFIG:
                if (!(inParam instanceof KPTParamSuggestionConfig)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                // Only inParam reaches the native here; outParam is not used by this command.
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdSuggestionsGetConfigNative(inParam)));
            case KPTCMD_SUGGS_GETEMOJIS: {
                if (!(inParam instanceof KPTParamSuggestion)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamSuggestion param = (KPTParamSuggestion) inParam;
                // The native writes the emoji found into the buffer, each ended by a 0, and returns how many.
                short[] buffer = new short[EMOJI_BUFFER_LENGTH];
                int count = KPTFwkGetEmojisNative(param.getInputString(), buffer);
                // A negative count gives an empty array instead of a NegativeArraySizeException.
                String[] emoji = new String[Math.max(0, count)];
                // at walks the buffer. The inner loop stops on the 0 that ends an emoji, and the
                // outer increment steps past it. Example: buffer [A, B, 0, C, 0] with count 2
                // gives "AB" at i=0 (at stops at 2), then at=3 gives "C".
                for (int i = 0, at = 0; i < emoji.length; i++, at++) {
                    StringBuilder one = new StringBuilder();
                    for (; buffer[at] != 0; at++) {
                        // Each short is one UTF-16 unit, so an emoji made of a surrogate pair is
                        // rebuilt from two units in a row.
                        one.append((char) buffer[at]);
                    }
                    emoji[i] = one.toString();
                }
                param.setEmojiSugg(emoji);
                // Success is reported whatever count the native returned, zero included.
                return KPTTypes.KPTStatusCode.KPT_SC_SUCCESS;
            }
            case KPTCMD_SUGGS_CLEARINTENTS:
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdSuggestionsClearIntentsNative()));
            case KPTCMD_SUGGS_GETINTENTS: {
                if (!(inParam instanceof KPTParamGetIntents)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamGetIntents param = (KPTParamGetIntents) inParam;
                // The native answers an int array whose first element is the result code; the
                // intents themselves arrive through mIntents.
                int result = KPTRunCmdSuggestionsGetIntentsNative(param.getFieldMask())[0];
                if (KPTTypes.KPTIsResultSuccess(result)) {
                    param.setIntents(mIntents != null ? mIntents : new KPTIntent[0]);
                }
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));
            }
            case KPTCMD_SUGGS_GETTRENDINGCATEGORIES: {
                // Trending categories use KPTParamGetIntents only as the carrier of the result;
                // nothing is read from it.
                if (!(inParam instanceof KPTParamGetIntents)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                Object trending = KPTRunCmdSuggestionsGetTrendCategories();
                // The native hands back a plain Object; anything but an intent array, null
                // included, is answered with an error.
                if (!(trending instanceof KPTIntent[])) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                ((KPTParamGetIntents) inParam).setIntents((KPTIntent[]) trending);
                return KPTTypes.KPTStatusCode.KPT_SC_SUCCESS;
            }
            default:
                return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
        }
    }
}
