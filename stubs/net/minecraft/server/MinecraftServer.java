// Stand-in for the game's integrated server: one overworld and its command dispatcher.
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final Commands commands = new Commands();

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    /** The server console: permission level 4 and no player. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(overworld, null, 4);
    }

    public void tickServer() {
        overworld.tick();
    }
}
