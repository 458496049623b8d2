// Stand-in for NeoForge's loader: builds the mods of the class path from their mods.toml, annotations and mixin configs.
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class ModLoader {
    private static final Map<String, List<Method>> HEAD_INJECTIONS = new HashMap<>();
    private static boolean loaded;

    /** Loads the mods once; this game is a client with an integrated server. */
    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        Items.AIR.getDefaultInstance();
        ClassLoader loader = ModLoader.class.getClassLoader();
        Path toml = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI());
        Path root = toml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
        }
        for (String section : Files.readString(toml).split("\\[\\[")) {
            Matcher value = Pattern.compile("(?:modId|config)\\s*=\\s*\"([^\"]+)\"").matcher(section);
            if (!value.find()) continue;
            if (section.startsWith("mods]]")) loadMod(value.group(1), classes);
            if (section.startsWith("mixins]]")) applyMixins(value.group(1), loader);
        }
    }

    private static void loadMod(String modId, List<Class<?>> classes) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        Component.loadLanguage(modId);
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // Only subscribers that list the client side are registered, because the side is
            // always taken to be the client.
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            // The mod class must have a public constructor that takes exactly an IEventBus and a
            // ModContainer, while NeoForge also accepts other parameter lists.
            if (mod != null && mod.value().equals(modId)) type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
        }
        // RegisterEvent fires only for these five registries, in this order, while NeoForge fires
        // it for every registry.
        for (var registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(registry));
        }
        for (Item item : Registries.ITEM.values()) item.initializeClient(extensions -> IClientItemExtensions.BY_ITEM.put(item, extensions));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers(Minecraft.getInstance().getBlockEntityRenderDispatcher()));
    }

    @SuppressWarnings("unchecked")
    private static void applyMixins(String config, ClassLoader loader) throws Exception {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(loader.getResourceAsStream(config))).getAsJsonObject();
        for (String side : List.of("mixins", "client")) {
            if (!json.has(side)) continue;
            for (JsonElement mixin : json.getAsJsonArray(side)) {
                String name = json.get("package").getAsString() + "." + mixin.getAsString();
                // @Mixin is kept in the class file only, so its target is read from there.
                ClassNode node = new ClassNode();
                new ClassReader(loader.getResourceAsStream(name.replace('.', '/') + ".class")).accept(node, 0);
                AnnotationNode annotation = node.invisibleAnnotations.stream().filter(a -> a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")).findFirst().orElseThrow();
                String target = ((List<Type>) annotation.values.get(annotation.values.indexOf("value") + 1)).get(0).getClassName();
                for (Method method : Class.forName(name, true, loader).getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    // Only injections at HEAD are collected, and they run only where code calls
                    // injectHead, rather than being woven into the target class.
                    if (inject == null || !inject.at()[0].value().equals("HEAD")) continue;
                    method.setAccessible(true);
                    for (String targetMethod : inject.method()) HEAD_INJECTIONS.computeIfAbsent(target + "." + targetMethod, key -> new ArrayList<>()).add(method);
                }
            }
        }
    }

    /** Runs the HEAD injections into a target method with the call's arguments and a CallbackInfo. */
    public static void injectHead(Class<?> target, String method, Object... arguments) {
        Object[] withInfo = Arrays.copyOf(arguments, arguments.length + 1);
        // The CallbackInfo is never cancellable here, whatever the Inject annotation says.
        withInfo[arguments.length] = new CallbackInfo(method, false);
        for (Method handler : HEAD_INJECTIONS.getOrDefault(target.getName() + "." + method, List.of())) {
            try {
                // Handlers are invoked with no instance, so only static handler methods work.
                handler.invoke(null, withInfo);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts a new integrated server with one player at permission level 4, and fires command registration. */
    public static MinecraftServer startServer() {
        MinecraftServer server = new MinecraftServer();
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setScreen(null);
        minecraft.player = new ServerPlayer(server.overworld());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        return server;
    }
}
