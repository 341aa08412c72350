package com.synerel.sdk.warehouse.ui.sortlistview;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音
 */
public class CharacterParser {

    private static CharacterParser instance;

    private final Transliterator mTransliterator;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    private CharacterParser() {
        // android.icu Transliterator needs API 29.
        mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
    }

    /**
     * Lowercase pinyin of the text without separators, e.g. "北京" gives "beijing"; characters
     * that are not Chinese are kept (letters lowercased).
     */
    public String getSelling(String chs) {
        return mTransliterator.transliterate(chs).replace(" ", "");
    }
}
