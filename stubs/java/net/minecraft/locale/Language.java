// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

/** The loaded en_us translations of the game and its mods. */
public final class Language {
    private static final Map<String, String> STRINGS = new HashMap<>(Map.of("chat.type.text", "<%s> %s"));

    private Language() {}

    public static void add(Map<String, String> strings) { STRINGS.putAll(strings); }

    public static String getOrDefault(String key) { return STRINGS.getOrDefault(key, key); }
}
