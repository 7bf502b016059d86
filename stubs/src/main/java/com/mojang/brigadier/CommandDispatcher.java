// Stand-in for Brigadier's CommandDispatcher
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    // 0 when no command is found or the source may not use it
    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.split(" ")) {
            node = node.children.get(word);
            // Brigadier throws CommandSyntaxException here instead of returning 0.
            if (node == null || !node.requirement.test(source)) return 0;
        }
        return node.command == null ? 0 : node.command.applyAsInt(new CommandContext<>(source));
    }
}
