/*
 * Declares list entries that report one of three item-type codes. The same codes are repeated as
 * static constants on a singleton Companion, so changing a value means changing both sets.
 */
package com.priroto.xploree.model;

import org.jetbrains.annotations.NotNull;

public interface ListItem {

    int TYPE_ITEM = 0;
    int TYPE_HEADER = 1;
    int FOOTER_TYPE = 2;

    int getItemType();

    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        static final Companion INSTANCE = new Companion();
        public static final int TYPE_ITEM = 0;
        public static final int TYPE_HEADER = 1;
        public static final int FOOTER_TYPE = 2;

        private Companion() {
        }
    }
}
