// Stand-in for Brigadier's node builder; the built tree is the builders themselves.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    /** The parsed value of this node's word, or null when the word does not fit it. */
    abstract Object accept(String word) throws CommandSyntaxException;

    abstract String name();

    public int run(List<String> words, int at, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (at == words.size()) {
            if (command == null) throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
            return command.run(new CommandContext<>(source, arguments));
        }
        for (ArgumentBuilder<S, ?> child : children) {
            // Unlike Brigadier, which tries every sibling, the first child that accepts the word
            // wins, and a parse error from a child ends the search.
            Object value = child.requirement.test(source) ? child.accept(words.get(at)) : null;
            if (value != null) {
                arguments.put(child.name(), value);
                return child.run(words, at + 1, source, arguments);
            }
        }
        throw new CommandSyntaxException(at == 0 ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command");
    }
}
