// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Six pixels a character. */
public class Font {
    public int width(Component text) { return text.getString().length() * 6; }
}
