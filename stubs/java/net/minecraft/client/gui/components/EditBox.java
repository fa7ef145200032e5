// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** A text box: typed text is kept only when the filter accepts it, cut to the maximum length. */
public class EditBox {
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {}

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    public void setFilter(Predicate<String> filter) { this.filter = filter; }

    public void setValue(String text) {
        if (filter.test(text)) value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String getValue() { return value; }
}
