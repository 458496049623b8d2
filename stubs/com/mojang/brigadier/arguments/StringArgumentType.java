// Stand-in for Brigadier's string argument: a quoted string, or a bare word of letters, digits and _-.+
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Reads a quoted word or a bare word; unlike Brigadier, backslash escapes inside quotes are kept
 * as typed.
 */
public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    public String parse(String word) throws CommandSyntaxException {
        if (word.length() > 1 && word.startsWith("\"") && word.endsWith("\"")) return word.substring(1, word.length() - 1);
        if (!word.matches("[0-9A-Za-z_.+-]+")) throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
        return word;
    }
}
