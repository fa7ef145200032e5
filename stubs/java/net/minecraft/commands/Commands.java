// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.commands;

import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.context.CommandContextBuilder;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.CommandEvent;

/** Runs commands: the command event first; a cancelled one does not run. */
public class Commands {
    /** The commands that ran, newest last. */
    public final List<String> executed = new ArrayList<>();

    public int performPrefixedCommand(CommandSourceStack source, String command) {
        if (NeoForge.EVENT_BUS.post(new CommandEvent(new ParseResults<>(new CommandContextBuilder<>(source)))).isCanceled()) return 0;
        executed.add(command);
        return 1;
    }
}
