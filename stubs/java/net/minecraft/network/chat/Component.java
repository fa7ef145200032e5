// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.network.chat;

public interface Component {
    /** The text as a player reads it, translations resolved through the loaded language. */
    String getString();

    Style getStyle();

    static MutableComponent literal(String text) { return new MutableComponent(text, null); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }

    static MutableComponent empty() { return literal(""); }
}
