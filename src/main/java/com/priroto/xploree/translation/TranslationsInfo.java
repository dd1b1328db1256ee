/*
 * Gson-mapped holder for a list of translation mappings, with a copy constructor that fills a new
 * list with a new TranslationMapping built from each source mapping.
 */
package com.priroto.xploree.translation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TranslationsInfo {

    public TranslationsInfo(TranslationsInfo copy) {
        // A null or empty source list leaves this copy's mappings null, so a copy never holds an
        // empty list.
        if (copy.mappings != null && !copy.mappings.isEmpty()) {
            this.mappings = new ArrayList<TranslationMapping>();
            for(TranslationMapping mapping : copy.mappings) {
                this.mappings.add(new TranslationMapping(mapping));
            }
        }
    }

    @SerializedName("mappings")
    @Expose
    private List<TranslationMapping> mappings;

    public List<TranslationMapping> getMappings() {

        return mappings;
    }

    public void setMappings(List<TranslationMapping> mappings) {

        this.mappings = mappings;
    }
}
