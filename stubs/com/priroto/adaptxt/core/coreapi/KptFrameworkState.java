package com.priroto.adaptxt.core.coreapi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State of the stand-in for the native engine library kptframeworkv2 (not available): the
 * framework, its dictionaries (read from the profile's Dictionaries folder, one "*.asd" word list
 * each, first line "display name|language|script|version", a package's with its dictionary's file name
 * after a further "|"), add-on packages, the text buffer with
 * its cursor, the compose window, the user dictionary, text shortcuts (ATR), learned words and
 * incognito. Its licence commands always refuse.
 */
final class KptFrameworkState {
    static final int OK = 0;
    static final int ERROR = 1;
    static final int NOTFOUND = 2;
    static final int ALREADYEXISTS = 16;
    static final int ACCESSDENIED = 27;
    static final int LICENSE_UNLIMITED = 1;
    static final int LICENSE_UNLICENSED = 4;

    static final class Dict {
        int componentId;
        int packageId;
        String fileName;
        String displayName;
        String language;
        String script;
        int version;
        int priority;
        boolean loaded;
        int licenseState;
        List<String> words = new ArrayList<>();
    }

    static boolean created;
    static String basePath;
    static final List<Dict> dicts = new ArrayList<>();
    static int nextComponentId;
    static final StringBuilder text = new StringBuilder();
    static int cursor;
    static int composeWindowStatus;
    static final Set<String> userWords = new LinkedHashSet<>();
    static final Set<String> learnedWords = new LinkedHashSet<>();
    static final Map<String, String> atr = new LinkedHashMap<>();
    static boolean incognito;
    static final List<String> lastSuggestions = new ArrayList<>();

    private KptFrameworkState() {
    }

    /** Creates the framework on the profile at basePath, reading its dictionaries. */
    static int create(String profilePath) {
        File dictionaries = new File(profilePath, "Dictionaries");
        File[] files = dictionaries.listFiles((dir, name) -> name.endsWith(".asd"));
        if (files == null || files.length == 0) {
            return NOTFOUND;
        }
        if (created && profilePath.equals(basePath)) {
            return OK;
        }
        basePath = profilePath;
        dicts.clear();
        nextComponentId = 1;
        text.setLength(0);
        cursor = 0;
        composeWindowStatus = 0;
        userWords.clear();
        learnedWords.clear();
        atr.clear();
        incognito = false;
        for (File file : files) {
            Dict dict = readDictionary(file);
            if (dict != null) {
                dict.licenseState = LICENSE_UNLIMITED;
                dict.loaded = true;
                dict.priority = dicts.size();
                dicts.add(dict);
            }
        }
        created = true;
        return OK;
    }

    static Dict readDictionary(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String[] header = reader.readLine().split("\\|");
            Dict dict = new Dict();
            dict.componentId = nextComponentId++;
            String name = file.getName();
            dict.fileName = header.length > 4 ? header[4].trim()
                    : name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            dict.displayName = header[0];
            dict.language = header[1];
            dict.script = header[2];
            dict.version = Integer.parseInt(header[3].trim());
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    dict.words.add(line.trim());
                }
            }
            return dict;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static Dict dict(int componentId) {
        for (Dict dict : dicts) {
            if (dict.componentId == componentId) {
                return dict;
            }
        }
        return null;
    }

    /** The word being typed: the letters just before the cursor. */
    static String currentWord() {
        int start = cursor;
        while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) {
            start--;
        }
        return text.substring(start, cursor);
    }

    static void insert(String s) {
        text.insert(cursor, s);
        cursor += s.length();
    }

    /** Completes the current word from the words held: user words, learned words, then loaded dictionaries. */
    static List<String> suggestions() {
        lastSuggestions.clear();
        String prefix = currentWord();
        if (prefix.isEmpty()) {
            return lastSuggestions;
        }
        List<String> pool = new ArrayList<>(userWords);
        pool.addAll(learnedWords);
        List<Dict> byPriority = new ArrayList<>(dicts);
        byPriority.sort((a, b) -> Integer.compare(a.priority, b.priority));
        for (Dict dict : byPriority) {
            if (dict.loaded) {
                pool.addAll(dict.words);
            }
        }
        String lower = prefix.toLowerCase();
        for (String word : pool) {
            if (word.toLowerCase().startsWith(lower) && !lastSuggestions.contains(word) && lastSuggestions.size() < 20) {
                lastSuggestions.add(word);
            }
        }
        return lastSuggestions;
    }

    /** A little-endian reply buffer as the dispatchers read it. */
    static final class Reply {
        private final ByteBuffer buffer = ByteBuffer.allocate(1 << 16).order(ByteOrder.LITTLE_ENDIAN);

        Reply i(int v) {
            buffer.putInt(v);
            return this;
        }

        Reply b(boolean v) {
            buffer.put((byte) (v ? 1 : 0));
            return this;
        }

        Reply bytes(String s) {
            byte[] data = s.getBytes();
            buffer.putInt(data.length).put(data);
            return this;
        }

        Reply chars(String s) {
            for (char c : s.toCharArray()) {
                buffer.putChar(c);
            }
            return this;
        }

        ByteBuffer done() {
            buffer.putInt(0); // memory handle
            ByteBuffer out = ByteBuffer.allocate(buffer.position() + 2);
            buffer.flip();
            out.put(buffer);
            out.flip();
            return out;
        }
    }
}
