/*
 * Sets up the mod's deferred registers and declares the lootbox chest block, its block entity
 * type, block item, preset menu type and creative tab. The constructor attaches each register, a
 * common config and a command listener. The block and its block entity type refer to each other
 * only through suppliers. The block reaches the entity type through getBlockEntityType, and the
 * type builder calls LOOTBOX_CHEST.get() only when the registry runs, so neither needs the other
 * when the static fields initialise.
 */
package com.brivebex.clavislootboxes;

import com.mojang.logging.LogUtils;
import com.brivebex.clavislootboxes.block.LootboxChestBlock;
import com.brivebex.clavislootboxes.block.entity.LootboxChestBlockEntity;
import com.brivebex.clavislootboxes.client.LootboxBEWLR;
import com.brivebex.clavislootboxes.command.ClavisLootboxesCommand;
import com.brivebex.clavislootboxes.menu.PresetConfigMenu;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(ClavisLootboxes.MODID)
public class ClavisLootboxes {

    public static final String MODID = "clavis_lootboxes";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * These registers only collect suppliers; nothing is built until the constructor attaches them
     * to the mod bus.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MODID);

    /**
     * Wood-sounding block with strength 2.5. The entity type is passed as a method reference
     * because LOOTBOX_CHEST_BE is initialised further down and is still null while this field
     * initialises.
     */
    public static final DeferredBlock<LootboxChestBlock> LOOTBOX_CHEST = BLOCKS.register("lootbox_chest",
            () -> new LootboxChestBlock(
                    BlockBehaviour.Properties.of().strength(2.5f).sound(SoundType.WOOD),
                    ClavisLootboxes::getBlockEntityType
            ));

    /**
     * Narrows the registered supplier to the wildcard type ChestBlock expects; call it only after
     * block entity types have been registered.
     */
    private static BlockEntityType<? extends ChestBlockEntity> getBlockEntityType() {
        return LOOTBOX_CHEST_BE.get();
    }

    /**
     * The valid-blocks list holds only the lootbox chest, so this type attaches to that block
     * alone.
     */
    public static final Supplier<BlockEntityType<LootboxChestBlockEntity>> LOOTBOX_CHEST_BE = BLOCK_ENTITIES.register("lootbox_chest",
            () -> BlockEntityType.Builder.of(LootboxChestBlockEntity::new, LOOTBOX_CHEST.get()).build(null));

    /**
     * IMenuTypeExtension.create gives the factory the extra buffer sent with the open request and
     * passes it on as data.
     */
    public static final Supplier<MenuType<PresetConfigMenu>> PRESET_CONFIG_MENU = MENUS.register("preset_config",
            () -> IMenuTypeExtension.create((windowId, inv, data) -> new PresetConfigMenu(windowId, inv, data)));

    /**
     * Anonymous subclass so the item can register client extensions.
     */
    public static final DeferredItem<BlockItem> LOOTBOX_CHEST_ITEM = ITEMS.register("lootbox_chest",
            () -> new BlockItem(LOOTBOX_CHEST.get(), new Item.Properties()) {
                @Override
                public void initializeClient(Consumer<IClientItemExtensions> consumer) {
                    consumer.accept(new IClientItemExtensions() {
                        @Override
                        public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                            // Builds a new LootboxBEWLR on each call from the client's block
                            // entity render dispatcher and entity model set. This is reachable
                            // only through initializeClient.
                            return new LootboxBEWLR(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                                    Minecraft.getInstance().getEntityModels());
                        }
                    });
                }
            });

    /**
     * The tab's icon and its only listed entry are the lootbox chest item; both lambdas run later,
     * after items are registered.
     */
    public static final Supplier<CreativeModeTab> TAB = CREATIVE_MODE_TABS.register("tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.clavis_lootboxes"))
            .icon(() -> LOOTBOX_CHEST_ITEM.get().getDefaultInstance())
            .displayItems((parameters, output) -> output.accept(LOOTBOX_CHEST_ITEM.get()))
            .build());

    /**
     * Each deferred register must be attached to the mod bus here, before registry events fire, or
     * its entries never exist. The command listener goes on NeoForge.EVENT_BUS because
     * RegisterCommandsEvent is posted on the game bus.
     */
    public ClavisLootboxes(IEventBus modEventBus, ModContainer modContainer) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        MENUS.register(modEventBus);

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
    }

    /**
     * Runs for every RegisterCommandsEvent and adds the mod's command tree to that event's
     * dispatcher.
     */
    public void onRegisterCommands(RegisterCommandsEvent event) {
        ClavisLootboxesCommand.register(event.getDispatcher());
    }
}
