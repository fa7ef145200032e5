// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** A 320 x 240 screen that records what is drawn on it, as "x,y:text". */
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public int guiWidth() { return 320; }

    public int guiHeight() { return 240; }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add(x + "," + y + ":" + text.getString());
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }
}
