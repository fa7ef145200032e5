// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    @Nullable private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

    /** {@code args} null: a literal text; otherwise a translation key and its arguments. */
    MutableComponent(String text, @Nullable Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(String s) { return append(Component.literal(s)); }

    public MutableComponent append(Component c) {
        siblings.add(c);
        return this;
    }

    /**
     * Formats only accumulate here; in the game a new color replaces the old one, and RESET clears
     * the style.
     */
    public MutableComponent withStyle(ChatFormatting... styles) {
        formats.addAll(List.of(styles));
        return this;
    }

    @Override public Style getStyle() { return new Style(Set.copyOf(formats)); }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (args == null) {
            out.append(text);
        } else {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
            out.append(String.format(Language.getOrDefault(text), shown));
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override public String toString() { return getString(); }
}
