/*
 * Drives RxKptEngine end to end through its static Rx calls. It covers profile extraction and the
 * initialised event, suggestions and text insertion, learning and the user dictionary, text
 * shortcuts, add-on installation, and the compose window. Each test gets a new engine: setUp
 * disposes the old engine's bus subscriptions, nulls the static instance by reflection, drops the
 * replayed selection pipeline, and then calls init. Every result is taken with blockingFirst, so
 * each call completes before the next one starts.
 */
package com.priroto.kptengine.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.priroto.adaptxt.core.coreapi.KPTParamATRInfo;
import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.adaptxt.core.coreapi.KPTTypes;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.ImeSelectionEvent;
import com.priroto.api.event.KoreanInputEvent;
import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.kptengine.core.info.ComposeWindowInputInfo;
import com.priroto.kptengine.event.CoreEngineInitialized;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

/** The engine's jobs through RxKptEngine, on the stand-in of the native library. */
@RunWith(RobolectricTestRunner.class)
public class RxKptEngineTest {
    private Context context;

    @Before
    public void startEngine() throws Exception {
        // rxEngineInstance is private and static; nulling it means the init call below finds no
        // engine left over from an earlier test.
        Field instance = RxKptEngine.class.getDeclaredField("rxEngineInstance");
        instance.setAccessible(true);
        // The old engine's subscriptions are disposed before its instance is dropped, as
        // dropSubscriptions requires.
        RxKptEngineTest.dropSubscriptions();
        instance.set(null, null);
        // no keyboard has told this process's engine of its text yet (an earlier test's last word would be replayed)
        Field pipelines = RxEventBus.class.getDeclaredField("classPipelineMap");
        pipelines.setAccessible(true);
        ((java.util.Map<?, ?>) pipelines.get(null)).remove(ImeSelectionEvent.class);
        context = RuntimeEnvironment.getApplication();
        RxKptEngine.init(context);
    }

    /**
     * Ends the engine's bus subscriptions as its process's end would: a test that drops the engine for a new one
     * calls this first, or the dropped engine still answers the keyboard's events beside the new one.
     */
    public static void dropSubscriptions() throws Exception {
        // The static field is null until an engine has subscribed, hence the null check before
        // dispose.
        Field subscriptions = RxKptEngine.class.getDeclaredField("mCompositeDisposable");
        subscriptions.setAccessible(true);
        if (subscriptions.get(null) != null) ((io.reactivex.disposables.Disposable) subscriptions.get(null)).dispose();
    }

    /**
     * Turns each entry into its suggestion text; an entry that is not a KPTSuggestion makes the
     * cast throw ClassCastException.
     */
    private static List<String> words(List<?> suggestions) {
        List<String> out = new ArrayList<>();
        for (Object s : suggestions) {
            out.add(((KPTSuggestion) s).getsuggestionString());
        }
        return out;
    }

    @Test
    public void engineStartExtractsProfileAndPublishesInitialized() {
        // The observer is subscribed before any engine work below, so it is already listening when
        // the event is published.
        TestObserver<CoreEngineInitialized> initialized = RxEventBus.observableForEvent(CoreEngineInitialized.class).test();
        KPTParamDictionary[] dicts = RxKptEngine.getInstalledAddons().blockingFirst();
        assertTrue(new File(context.getFilesDir(), "Profile/Profile/Dictionaries/english_in.asd").exists());
        // Waits up to 5000 ms for one event; assertValueCount then also fails if the event arrived
        // twice.
        initialized.awaitCount(1, () -> { }, 5000);
        initialized.assertValueCount(1);
        assertEquals("English (IN)", dicts[0].getDictDisplayName());
        assertTrue(dicts[0].isDictLoaded());
    }

    @Test
    public void typingSuggestsCompletionsAndInsertsOne() {
        RxKptEngine.insertText("good mor");
        // With mor as the word in progress, morning is the only completion offered.
        List<?> suggestions = RxKptEngine.getSuggestions().blockingFirst();
        assertEquals(Arrays.asList("morning"), words(suggestions));
        // A KoreanInputEvent with positionsToRemove set to 2 acts as two backspaces: good mor
        // becomes good m, which still completes to morning.
        KoreanInputEvent backspace = new KoreanInputEvent();
        backspace.positionsToRemove = 2;
        assertTrue(RxKptEngine.handleRemoveCharEvent(backspace).blockingFirst());
        List<String> afterRemove = words(RxKptEngine.getSuggestions().blockingFirst());
        assertEquals(Arrays.asList("morning"), afterRemove);
        // Inserting suggestion 0 replaces the partial word and adds a space, so the caret lands at
        // 13, the length of "good morning ".
        KPTInputInfo info = RxKptEngine.insertSuggestion(0, true, 1, false).blockingFirst();
        assertEquals("good morning ".length(), info.absoluteCaretPos);
        // a suggestion id the engine never gave is refused, and nothing changes
        KPTInputInfo same = RxKptEngine.insertSuggestion(7, true, 1, false).blockingFirst();
        assertEquals(info.absoluteCaretPos, same.absoluteCaretPos);
    }

    @Test
    public void learningAndUserDictionary() {
        // Learned text does not enter the user dictionary: Priroto later shows up as a suggestion
        // but never among getUserDictionaryWords.
        RxKptEngine.learnBuffer("Priroto builds keyboards", 0);
        assertTrue(RxKptEngine.addUserWords(new String[]{"Xploree", "Adaptxt"}).blockingFirst());
        assertEquals(Arrays.asList("Xploree", "Adaptxt"), Arrays.asList(RxKptEngine.getUserDictionaryWords().blockingFirst()));
        assertTrue(RxKptEngine.removeUserWord("Adaptxt").blockingFirst());
        // Removing a word that is no longer present gives false.
        assertFalse(RxKptEngine.removeUserWord("Adaptxt").blockingFirst());
        RxKptEngine.insertText("Pri");
        assertEquals(Arrays.asList("Priroto"), words(RxKptEngine.getSuggestions().blockingFirst()));
        assertEquals(Arrays.asList("Xploree"), Arrays.asList(RxKptEngine.getUserDictionaryWords().blockingFirst()));
    }

    @Test
    public void textShortcutsAddListRemove() {
        // The shortcuts present at the start are counted first, so the checks hold however many
        // come built in.
        int defaults = RxKptEngine.getATRWords().blockingFirst().size();
        assertEquals(KPTTypes.KPTStatusCode.KPT_SC_SUCCESS,
                RxKptEngine.addATRWords(new KPTParamATRInfo(1, "ty", "thank you")).blockingFirst());
        // An empty shortcut is refused with KPT_SC_INVALIDARGUMENT and adds nothing, so the list
        // grows by exactly one.
        assertEquals(KPTTypes.KPTStatusCode.KPT_SC_INVALIDARGUMENT,
                RxKptEngine.addATRWords(new KPTParamATRInfo(1, "", "nothing")).blockingFirst());
        ArrayList<KPTParamATRInfo> list = RxKptEngine.getATRWords().blockingFirst();
        assertEquals(defaults + 1, list.size());
        // The newest shortcut comes first in the list.
        assertEquals("ty", list.get(0).getShortcut());
        assertTrue(RxKptEngine.removeATRWord("ty").blockingFirst());
        RxKptEngine.addATRWords(new KPTParamATRInfo(1, "cu", "see you")).blockingFirst();
        // After removeAllATRWords the count returns to its starting value, even though cu was
        // added after ty was removed.
        assertTrue(RxKptEngine.removeAllATRWords().blockingFirst());
        assertEquals(defaults, RxKptEngine.getATRWords().blockingFirst().size());
    }

    @Test
    public void languagesInstallIsLeftUnfinishedWithoutLicence() throws Exception {
        // The add-on is written as plain text: a pipe-separated header line followed by one word
        // per line.
        File addon = new File(context.getFilesDir(), "hindi_in.asd");
        try (FileWriter w = new FileWriter(addon)) {
            w.write("Hindi (IN)|hi-IN|Deva|3\nnamaste\nnamaskar\n");
        }
        File packages = new File(context.getFilesDir(), "Profile/Profile/Packages");
        // Starting the engine extracts the profile; the Packages folder and an empty licence file
        // are then placed inside it.
        RxKptEngine.getInstalledAddons().blockingFirst();
        packages.mkdirs();
        File licence = new File(packages, "hindi_in.txt");
        licence.createNewFile();
        // With the empty licence file the install returns an empty display name and deletes the
        // file. The dictionary is still listed afterwards, but not loaded.
        String installed = RxKptEngine.handleAddon(context.getFilesDir().getAbsolutePath(), addon.getAbsolutePath(),
                false, "hindi_in", "3", context.getSharedPreferences("versions", 0), false).blockingFirst();
        assertEquals("", installed);
        assertFalse(licence.exists());
        KPTParamDictionary[] dicts = RxKptEngine.getInstalledAddons().blockingFirst();
        assertEquals(2, dicts.length);
        assertFalse(dicts[1].isDictLoaded());
        RxKptEngine.setCurrentLanguage(dicts[1]);
        assertEquals(0, RxKptEngine.getInstalledAddons().blockingFirst()[0].getDictPriority()); // unlicensed: not made current
        // With true as the third argument, the same call removes the add-on by name and returns
        // its display name, leaving one dictionary.
        assertEquals("Hindi (IN)", RxKptEngine.handleAddon(null, "hindi_in", true, "hindi_in", "3",
                context.getSharedPreferences("versions", 0), false).blockingFirst());
        assertEquals(1, RxKptEngine.getInstalledAddons().blockingFirst().length);
    }

    @Test
    public void composeWindowForChineseJapaneseKorean() {
        // The last word of ni hao becomes the compose string.
        RxKptEngine.insertText("ni hao");
        ComposeWindowInputInfo details = RxKptEngine.getComposeWindowDetails().blockingFirst();
        assertEquals("hao", details.mCompString);
        // The selected suggestion replaces hao, so the caret sits at 8, the length of ni hello.
        KPTInputInfo selected = RxKptEngine.setCWTextWithSelectedSuggestion("hello", 0).blockingFirst();
        assertEquals("ni hello".length(), selected.absoluteCaretPos);
        KoreanInputEvent korean = new KoreanInputEvent();
        korean.addChar = true;
        // 0xAC00 is the first precomposed Hangul syllable in Unicode. It is appended to the
        // compose string, and correctionInfo reports only that syllable as modified.
        korean.mCodeInput = 0xAC00;
        KPTInputInfo info = RxKptEngine.handleKoreanChar(korean).blockingFirst();
        assertEquals("hello\uAC00", info.mCompString);
        assertEquals("\uAC00", info.correctionInfo.getModString());
    }
}
