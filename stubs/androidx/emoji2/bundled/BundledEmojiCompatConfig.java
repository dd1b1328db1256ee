// Stand-in for androidx.emoji2:emoji2-bundled's androidx.emoji2.bundled.BundledEmojiCompatConfig (not served).
// The real one loads the emoji font bundled in its AAR; that font is not here, so loading reports failure
// and EmojiCompat stays in LOAD_STATE_FAILED (text is then shown without EmojiCompat processing).
package androidx.emoji2.bundled;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(@NonNull Context context) {
        super(new EmojiCompat.MetadataRepoLoader() {
            @Override
            public void load(@NonNull EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
                loaderCallback.onFailed(new IllegalStateException("the bundled emoji font is not available"));
            }
        });
    }
}
