package com.mc.citryChoose;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The city list sorts and searches by these: full pinyin and initials. */
public class PinyinUtilTest {

    @Test
    public void chineseNamesBecomePinyinAndInitials() {
        assertEquals("shenzhen", PinyinUtil.toPinyin("深圳"));
        assertEquals("SZ", PinyinUtil.toPinyinInitials("深圳"));
    }

    @Test
    public void aLeadingCharacterThatIsNoLetterGivesNothing() {
        assertEquals("", PinyinUtil.toPinyin(" 深圳"));
        assertEquals("aS", PinyinUtil.toPinyinInitials("a深"));
        assertEquals("S·Z", PinyinUtil.toPinyinInitials("深·圳")); // a sign with no pinyin is kept
    }
}
