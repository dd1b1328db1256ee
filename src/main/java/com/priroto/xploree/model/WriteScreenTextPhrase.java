/*
 * Carries one key/value text phrase mapped from the JSON keys phrase_key and phrase_value through
 * Gson, with plain getters and setters.
 */
package com.priroto.xploree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WriteScreenTextPhrase {

    @Expose
    @SerializedName("phrase_key")
    private String phraseKey;

    @Expose
    @SerializedName("phrase_value")
    private String phraseValue;

    /**
     * The explicit no-argument constructor leaves both fields null until they are set or filled
     * from JSON.
     */
    public WriteScreenTextPhrase() {
    }

    public String getPhraseKey() {
        return phraseKey;
    }

    public String getPhraseValue() {
        return phraseValue;
    }

    public void setPhraseKey(String phraseKey) {
        this.phraseKey = phraseKey;
    }

    public void setPhraseValue(String phraseValue) {
        this.phraseValue = phraseValue;
    }
}
