// Stand-in for Mojang's brigadier library, not the real class.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;

public class ParseResults<S> {
    private final CommandContextBuilder<S> context;

    public ParseResults(CommandContextBuilder<S> context) { this.context = context; }

    public CommandContextBuilder<S> getContext() { return context; }
}
