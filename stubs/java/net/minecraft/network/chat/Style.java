// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.network.chat;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public record Style(Set<ChatFormatting> formats) {
    public boolean isItalic() { return formats.contains(ChatFormatting.ITALIC); }

    @Nullable
    public ChatFormatting getColor() {
        // Any format but italic and bold counts as a color here.
        return formats.stream().filter(f -> f != ChatFormatting.ITALIC && f != ChatFormatting.BOLD).findFirst().orElse(null);
    }
}
