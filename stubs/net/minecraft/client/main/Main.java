// Stand-in for the game's client: loads the mods, opens a world with one player and reads the player's actions from standard input.
package net.minecraft.client.main;

import it.hurts.shatterbyte.clavis.common.LockManager;
import it.hurts.shatterbyte.clavis.common.client.screen.LockpickingScreen;
import it.hurts.shatterbyte.clavis.common.data.Lock;
import it.hurts.shatterbyte.clavis.common.data.LootUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.network.PacketDistributor;

public class Main {
    private static final Minecraft MINECRAFT = Minecraft.getInstance();
    private static MinecraftServer server;

    /**
     * Unlike the game's entry point, which parses launch options and starts the windowed client,
     * this ignores its arguments and reads one action per line from standard input until end of
     * input or a line that is only "quit".
     */
    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (System.console() == null) System.out.println("> " + line.trim());
            run(line);
        }
    }

    /** Loads the mods if not yet done and opens a new world. */
    public static void start() throws Exception {
        ModLoader.load();
        server = ModLoader.startServer();
    }

    /**
     * A bad number or a missing word throws, and the exception prints as "Bad input" instead of
     * ending the loop; queued packets are still delivered after every line, even one that failed.
     */
    public static void run(String typed) {
        String line = typed.trim();
        String[] words = line.split(" +");
        // What follows the first word: a label, maybe with spaces, and what is typed after it.
        String rest = line.substring(words[0].length()).trim();
        ServerPlayer player = MINECRAFT.player;
        ServerLevel level = player.serverLevel();
        try {
            switch (words[0]) {
                case "op" -> player.permissionLevel = Integer.parseInt(words[1]);
                case "give" -> {
                    Item item = Registries.ITEM.get(ResourceLocation.parse(words[1]));
                    if (item == null) System.out.println("Unknown item: " + words[1]);
                    else player.getInventory().setItem(player.getInventory().selected, new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1));
                }
                case "creative" -> Registries.CREATIVE_MODE_TAB.values().forEach(tab -> {
                    System.out.println(tab.getDisplayName().getString() + ":");
                    tab.getDisplayItems().forEach(stack -> System.out.println("  " + Component.translatable(stack.getItem().getDescriptionId()).getString() + " (" + Registries.ITEM.getKey(stack.getItem()) + ")"));
                });
                case "place" -> {
                    ItemStack held = player.getInventory().getSelected();
                    if (!(held.getItem() instanceof BlockItem item)) {
                        System.out.println("The hand holds no block.");
                        break;
                    }
                    BlockState state = item.getBlock().defaultBlockState();
                    BlockPos pos = pos(words);
                    level.setBlock(pos, state);
                    state.getBlock().setPlacedBy(level, pos, state, player, held);
                }
                case "use" -> System.out.println("use: " + level.getBlockState(pos(words)).useWithoutItem(level, player, new BlockHitResult(pos(words))));
                case "sneak" -> player.crouching = words[1].equals("on");
                case "look" -> player.lookingAt = pos(words);
                case "break" -> {
                    level.setBlock(pos(words), Blocks.AIR.defaultBlockState());
                    level.drops.forEach(stack -> System.out.println("Dropped " + stack));
                    level.drops.clear();
                }
                case "pick" -> {
                    List<Lock> locks = LockManager.getLocksAt(level, player, pos(words));
                    if (locks.isEmpty()) System.out.println("No lock there.");
                    else {
                        LootUtils.unlockWithQuality(level, player, pos(words), locks.get(0), Float.parseFloat(words[4]));
                        System.out.println("Lock picked.");
                    }
                }
                case "lockpick" -> {
                    if (LockManager.getLocksAt(level, player, pos(words)).isEmpty()) System.out.println("No lock there.");
                    else MINECRAFT.setScreen(new LockpickingScreen());
                }
                case "locks" -> LockManager.getLocksAt(level, player, pos(words)).forEach(System.out::println);
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.tickServer();
                }
                case "save" -> {
                    level.save();
                    System.out.println("Saved the game.");
                }
                case "screen" -> printScreen();
                case "click", "rightclick" -> click(rest, words[0].equals("click") ? 0 : 1);
                case "type" -> {
                    // The longest edit box label that starts the rest of the line wins.
                    EditBox target = null;
                    for (AbstractWidget widget : MINECRAFT.screen.children()) {
                        String label = widget.getMessage().getString();
                        if (widget instanceof EditBox box && (rest + " ").startsWith(label + " ") && (target == null || label.length() > target.getMessage().getString().length())) target = box;
                    }
                    if (target == null) System.out.println("No edit box labelled so on this screen.");
                    else target.setValue(rest.substring(target.getMessage().getString().length()).trim());
                }
                case "slot" -> {
                    AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) MINECRAFT.screen;
                    Slot slot = screen.getMenu().slots.get(Integer.parseInt(words[1]));
                    MINECRAFT.mouseClicked(screen.getGuiLeft() + slot.x + 8, screen.getGuiTop() + slot.y + 8, 0);
                }
                case "close" -> {
                    if (MINECRAFT.screen != null) MINECRAFT.screen.onClose();
                }
                default -> {
                    if (line.startsWith("/")) server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
                    else if (!line.isEmpty()) System.out.println("Unknown action: " + line);
                }
            }
        } catch (RuntimeException e) {
            System.out.println("Bad input: " + e);
        }
        PacketDistributor.deliver();
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static void printScreen() {
        Screen screen = MINECRAFT.screen;
        if (screen == null) {
            System.out.println("No screen is open.");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, -1, -1, 0);
        System.out.println("Screen: " + screen.getTitle().getString());
        graphics.text.forEach(text -> System.out.println("  " + text));
        screen.children().forEach(widget -> System.out.println("  " + widget));
        if (screen instanceof AbstractContainerScreen<?> container) System.out.println("Slots:\n" + container.getMenu());
    }

    /** Clicks the middle of the widget or list row with that label, or of the screen for the label "screen". */
    private static void click(String label, int button) {
        Screen screen = MINECRAFT.screen;
        if (screen == null) {
            System.out.println("No screen is open.");
            return;
        }
        if (label.equals("screen")) {
            MINECRAFT.mouseClicked(screen.width / 2.0, screen.height / 2.0, button);
            return;
        }
        for (AbstractWidget widget : screen.children()) {
            if (widget.getMessage().getString().equals(label)) {
                MINECRAFT.mouseClicked(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0, button);
                return;
            }
            if (widget instanceof ObjectSelectionList<?> list) {
                for (int i = 0; i < list.children().size(); i++) {
                    if (list.children().get(i).getNarration().getString().equals(label)) {
                        MINECRAFT.mouseClicked(list.getRowLeft() + 1, list.getRowTop(i) + 1, button);
                        return;
                    }
                }
            }
        }
        System.out.println("Nothing labelled " + label + " on this screen.");
    }
}
