// Stand-in for Brigadier's dispatcher: parses a typed line against the registered tree and runs what it finds.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        List<String> words = new ArrayList<>();
        // A quoted string is one word, quotes included; the argument type takes them off.
        Matcher matcher = Pattern.compile("\"[^\"]*\"|\\S+").matcher(input);
        while (matcher.find()) words.add(matcher.group());
        return root.run(words, 0, source, new HashMap<>());
    }
}
