/*
 * Reads and writes a view's vertical translation, choosing by TransformAnimation.USE_COMPAT
 * between the View properties on API 11 and later and the per-view TransformAnimation below that.
 */
package com.galleno.stickyscrollview.animation;

import android.annotation.SuppressLint;
import android.view.View;

public final class TranslationCompat {
    private TranslationCompat() {
    }

    public static float getTranslationY(final View v) {
        return TransformAnimation.USE_COMPAT ? TransformAnimation.forView(v).getTranslationY() : HoneycombImpl
                .getTranslationY(v);
    }

    public static void setTranslationY(final View v, final float y) {
        if (TransformAnimation.USE_COMPAT) {
            TransformAnimation.forView(v).setTranslationY(y);
        } else {
            HoneycombImpl.setTranslationY(v, y);
        }
    }

    /**
     * Only reached when USE_COMPAT is false, so these API 11 methods are never called on older
     * platforms; for that reason the lint NewApi check is suppressed.
     */
    @SuppressLint("NewApi")
    private static final class HoneycombImpl {
        static float getTranslationY(final View v) {
            return v.getTranslationY();
        }

        static void setTranslationY(final View v, final float y) {
            v.setTranslationY(y);
        }
    }
}
