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
 * each, first line "display name|language|script|version"), add-on packages, the text buffer with
 * its cursor, the compose window, the user dictionary, text shortcuts (ATR), learned words (a word the buffer
 * completes twice, when not held yet), incognito and the caps states. Its licence commands always refuse.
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
    /** Words not held yet and how often the buffer completed each: learned at the second time. */
    static final Map<String, Integer> completedWords = new LinkedHashMap<>();
    static final Map<String, String> atr = new LinkedHashMap<>();
    static boolean incognito;
    static final List<String> lastSuggestions = new ArrayList<>();
    static final List<Integer> lastTypes = new ArrayList<>();
    /** Error correction on (the input manager's config); then a typed word one slip from a known word gets it. */
    static boolean errorCorrection;
    /** The auto-correction at the head of lastSuggestions, or null. */
    static String correction;
    static final List<KPTKeymapKey> keymap = new ArrayList<>();
    /** The profile's emoji dictionary (Dictionaries/default.emj, lines "word=emoji"): words that predict an emoji. */
    static final Map<String, String> emoji = new LinkedHashMap<>();
    /**
     * The profile's intents file (Dictionaries/english_in.atx, lines "word=category id|category|intent|intenticon id"),
     * read at the start and again by KPTCMD_LEARN_INTENT_FROM_FILE: each word's fields.
     */
    static final Map<String, String[]> intents = new LinkedHashMap<>();
    /** The intents found in the typed text since the framework was created, one a category: the trending ones. */
    static final Map<Integer, KPTIntent> trending = new LinkedHashMap<>();
    static boolean emoticons;
    static boolean transliteration;
    /** The caps states the app sends: suggestions follow the typed word's capital, or are all upper case. */
    static boolean honourUserCaps;
    static boolean forceUpper;
    static final int TYPE_TRANSLITERATION = 0x23;
    static final int TYPE_EMOTICON = 0x24;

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
        completedWords.clear();
        atr.clear();
        incognito = false;
        transliteration = false;
        honourUserCaps = false;
        forceUpper = false;
        readEmoji(new File(dictionaries, "default.emj"));
        intents.clear();
        trending.clear();
        readIntents(dictionaries);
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
            dict.fileName = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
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

    static void readEmoji(File file) {
        emoji.clear();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    emoji.put(line.substring(0, eq).trim().toLowerCase(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            // no emoji dictionary in the profile: no emoji predictions
        }
    }

    /** Learns the intents file, or the *.atx files of a folder; false when there is none. */
    static boolean readIntents(File path) {
        File[] files = path.isDirectory() ? path.listFiles((dir, name) -> name.endsWith(".atx")) : new File[]{path};
        if (files == null || files.length == 0 || !files[0].isFile()) {
            return false;
        }
        intents.clear();
        for (File file : files) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int eq = line.indexOf('=');
                    String[] fields = line.substring(eq + 1).split("\\|");
                    if (!line.startsWith("#") && eq > 0 && fields.length == 4) {
                        intents.put(line.substring(0, eq).trim().toLowerCase(), fields);
                    }
                }
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /** The intents of the words before the cursor that the intents file lists, one a category, the nearest (latest) first. */
    static KPTIntent[] intentsBeforeCursor() {
        String[] words = text.substring(0, cursor).toLowerCase().split("[^\\p{L}\\p{N}]+");
        Map<Integer, KPTIntent> found = new LinkedHashMap<>();
        for (int i = words.length - 1; i >= 0; i--) {
            String[] fields = intents.get(words[i]);
            int categoryId = fields == null ? 0 : Integer.parseInt(fields[0].trim());
            if (fields != null && !found.containsKey(categoryId)) {
                KPTIntent intent = new KPTIntent();
                intent.setValues(0, categoryId, fields[1].trim(), words[i], "", 0);
                intent.setIntentName(fields[2].trim());
                intent.setIntenticonId(Integer.parseInt(fields[3].trim()));
                intent.setLatest(found.isEmpty());
                found.put(categoryId, intent);
                trending.remove(categoryId);
                trending.put(categoryId, intent);
            }
        }
        return found.values().toArray(new KPTIntent[0]);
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

    /** Inserts at the cursor; a word ended by what comes after it is learned, once completed twice. */
    static void insert(String s) {
        String word = currentWord();
        if (!s.isEmpty() && !Character.isLetterOrDigit(s.charAt(0)) && word.length() > 1 && !incognito
                && !held(word) && completedWords.merge(word, 1, Integer::sum) > 1) {
            learnedWords.add(word);
            completedWords.remove(word);
        }
        text.insert(cursor, s);
        cursor += s.length();
    }

    /** The words held: user words, learned words, then the loaded dictionaries by priority. */
    private static List<String> pool() {
        List<String> pool = new ArrayList<>(userWords);
        pool.addAll(learnedWords);
        List<Dict> byPriority = new ArrayList<>(dicts);
        byPriority.sort((a, b) -> Integer.compare(a.priority, b.priority));
        for (Dict dict : byPriority) {
            if (dict.loaded) {
                pool.addAll(dict.words);
            }
        }
        return pool;
    }

    private static boolean held(String word) {
        for (String known : pool()) {
            if (known.equalsIgnoreCase(word)) {
                return true;
            }
        }
        return false;
    }

    /** A held word in the caps state: all upper case, or with the typed word's capital. */
    private static String cased(String word, String typed) {
        if (forceUpper) {
            return word.toUpperCase();
        }
        return honourUserCaps && Character.isUpperCase(typed.charAt(0))
                ? word.substring(0, 1).toUpperCase() + word.substring(1) : word;
    }

    /**
     * Completes the current word from the words held, in the caps state; with transliteration on, the Latin word
     * written in Devanagari comes first and the typed word after it; with emoticons on, a word the emoji dictionary
     * holds adds its emoji; a text shortcut typed adds its expansion.
     */
    static List<String> suggestions() {
        lastSuggestions.clear();
        lastTypes.clear();
        String prefix = currentWord();
        if (prefix.isEmpty()) {
            return lastSuggestions;
        }
        for (Map.Entry<String, String> shortcut : atr.entrySet()) {
            if (shortcut.getKey().equalsIgnoreCase(prefix)) {
                lastSuggestions.add(shortcut.getValue());
                lastTypes.add(KPTSuggEntry.KPT_SUGGS_TYPE_ATR);
                break;
            }
        }
        if (transliteration && prefix.matches("[A-Za-z]+")) {
            lastSuggestions.add(Transliteration.toDevanagari(prefix));
            lastTypes.add(TYPE_TRANSLITERATION);
            lastSuggestions.add(prefix);
            lastTypes.add(0);
        }
        String predicted = emoticons ? emoji.get(prefix.toLowerCase()) : null;
        if (predicted != null) {
            lastSuggestions.add(predicted);
            lastTypes.add(TYPE_EMOTICON);
        }
        List<String> pool = pool();
        String lower = prefix.toLowerCase();
        boolean known = false;
        for (String held : pool) {
            known |= held.equalsIgnoreCase(prefix);
            String word = cased(held, prefix);
            if (held.toLowerCase().startsWith(lower) && !lastSuggestions.contains(word) && lastSuggestions.size() < 20) {
                lastSuggestions.add(word);
                lastTypes.add(0);
            }
        }
        correction = null;
        for (String held : pool) {
            if (errorCorrection && !known && lower.length() > 1 && oneSlipApart(lower, held.toLowerCase())) {
                String word = cased(held, prefix);
                correction = word;
                int at = lastSuggestions.indexOf(word);
                if (at >= 0) {
                    lastSuggestions.remove(at);
                    lastTypes.remove(at);
                }
                lastSuggestions.add(0, word);
                lastTypes.add(0, 0);
                break;
            }
        }
        return lastSuggestions;
    }

    /** One letter changed, added, dropped, or two neighbours swapped. */
    static boolean oneSlipApart(String a, String b) {
        if (Math.abs(a.length() - b.length()) > 1 || a.equals(b)) {
            return false;
        }
        int i = 0;
        while (i < a.length() && i < b.length() && a.charAt(i) == b.charAt(i)) {
            i++;
        }
        if (a.length() != b.length()) {
            String longer = a.length() > b.length() ? a : b, shorter = longer == a ? b : a;
            return longer.substring(i + 1).equals(shorter.substring(i));
        }
        return a.substring(i + 1).equals(b.substring(i + 1))
                || i + 1 < a.length() && a.charAt(i) == b.charAt(i + 1) && a.charAt(i + 1) == b.charAt(i)
                && a.substring(i + 2).equals(b.substring(i + 2));
    }

    /** The first letter of the keymap's key at this point, or 0. */
    static char keyAt(float x, float y) {
        for (KPTKeymapKey key : keymap) {
            char[] codes = key.getKeyCodes();
            if (codes != null && codes.length > 0 && Character.isLetter(codes[0]) && x >= key.getLeft()
                    && x < key.getRight() && y >= key.getTop() && y < key.getBottom()) {
                return Character.toLowerCase(codes[0]);
            }
        }
        return 0;
    }

    /**
     * A gesture: the letters of the keys its points pass over, and the words held whose letters lie along that
     * path in order, beginning at its first key and ending at its last; those that use more of the path first.
     */
    static List<String> glideSuggestions(float[] xs, float[] ys) {
        lastSuggestions.clear();
        lastTypes.clear();
        correction = null;
        StringBuilder path = new StringBuilder();
        for (int i = 0; i < Math.min(xs.length, ys.length); i++) {
            char c = keyAt(xs[i], ys[i]);
            if (c != 0 && (path.length() == 0 || path.charAt(path.length() - 1) != c)) {
                path.append(c);
            }
        }
        if (path.length() < 2) {
            return lastSuggestions;
        }
        List<String> pool = new ArrayList<>(userWords);
        pool.addAll(learnedWords);
        for (Dict dict : dicts) {
            if (dict.loaded) {
                pool.addAll(dict.words);
            }
        }
        List<String> found = new ArrayList<>();
        for (String word : pool) {
            String w = word.toLowerCase();
            if (w.length() > 1 && w.charAt(0) == path.charAt(0) && w.charAt(w.length() - 1) == path.charAt(path.length() - 1)
                    && alongPath(w, path) && !found.contains(word)) {
                found.add(word);
            }
        }
        found.sort((a, b) -> Integer.compare(b.length(), a.length()));
        for (String word : found.subList(0, Math.min(found.size(), 20))) {
            lastSuggestions.add(word);
            lastTypes.add(0);
        }
        return lastSuggestions;
    }

    private static boolean alongPath(String word, CharSequence path) {
        int p = 0;
        for (int i = 0; i < word.length(); i++) {
            if (i > 0 && word.charAt(i) == word.charAt(i - 1)) {
                continue;
            }
            while (p < path.length() && path.charAt(p) != word.charAt(i)) {
                p++;
            }
            if (p == path.length()) {
                return false;
            }
        }
        return true;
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
