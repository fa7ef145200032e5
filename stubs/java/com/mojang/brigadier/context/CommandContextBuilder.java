// Stand-in for Mojang's brigadier library, not the real class.
package com.mojang.brigadier.context;

public class CommandContextBuilder<S> {
    private final S source;

    public CommandContextBuilder(S source) { this.source = source; }

    public S getSource() { return source; }
}
