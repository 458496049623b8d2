// Stand-in for the game's server player; opening a menu also builds the client's copy and its screen.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(serverLevel(), this, permissionLevel);
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, buffer -> {});
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        closeContainer();
        // Ids keep counting up here, while the game wraps them to run from 1 to 100.
        containerMenu = provider.createMenu(++containerCounter, getInventory(), this);
        RegisterMenuScreensEvent.ScreenConstructor<AbstractContainerMenu, ?> screen = RegisterMenuScreensEvent.screenFor(containerMenu.getType());
        if (screen == null) {
            System.out.println("Opened " + provider.getDisplayName().getString() + ":\n" + containerMenu);
        } else {
            // The client's menu and screen are built at once from a fresh buffer, where the game
            // sends the id and the extra data in a packet.
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            extraDataWriter.accept(buffer);
            AbstractContainerMenu clientMenu = containerMenu.getType().create(containerCounter, getInventory(), buffer);
            Screen opened = screen.create(clientMenu, getInventory(), provider.getDisplayName());
            Minecraft.getInstance().setScreen(opened);
        }
        return OptionalInt.of(containerCounter);
    }
}
