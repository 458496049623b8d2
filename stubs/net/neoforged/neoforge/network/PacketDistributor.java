// Stand-in for NeoForge's packet sending: a payload arrives after the current action, as over a connection, through its stream codec.
package net.neoforged.neoforge.network;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    private static final Queue<Runnable> IN_FLIGHT = new ArrayDeque<>();

    /** The client's player and the server's are one object in this integrated game. */
    public static void sendToServer(CustomPacketPayload payload) {
        send(PayloadRegistrar.TO_SERVER, payload, Minecraft.getInstance().player);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        send(PayloadRegistrar.TO_CLIENT, payload, player);
    }

    @SuppressWarnings("unchecked")
    private static <T> void send(Map<ResourceLocation, PayloadRegistrar.Handler<?>> handlers, CustomPacketPayload payload, Player player) {
        IN_FLIGHT.add(() -> {
            PayloadRegistrar.Handler<T> handler = (PayloadRegistrar.Handler<T>) handlers.get(payload.type().id());
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            handler.codec().encode(buffer, (T) payload);
            handler.handler().handle(handler.codec().decode(buffer), new IPayloadContext() {
                public Player player() { return player; }
                public void enqueueWork(Runnable task) { task.run(); }
            });
        });
    }

    /** Delivers every payload sent so far, and those their handlers send. */
    public static void deliver() {
        while (!IN_FLIGHT.isEmpty()) IN_FLIGHT.poll().run();
    }
}
