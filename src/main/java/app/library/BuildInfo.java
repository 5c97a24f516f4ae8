/*
 * Returns the runtime language version as text, or null when that class cannot be loaded at
 * runtime.
 */
package app.library;

import androidx.annotation.Nullable;

import app.runtime.LanguageVersion;

public final class BuildInfo {
    @Nullable
    public static String describe() {
        try {
            return LanguageVersion.CURRENT.toString();
        } catch (NoClassDefFoundError noClassDefFoundError) {
            return null;
        }
    }
}
