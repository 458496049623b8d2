/*
 * Listens on the client game event bus and cancels any press of mouse button 1 (the right button)
 * while a LockpickingScreen is open. Because it cancels in the Pre phase, that screen never
 * receives the click.
 */
package com.brivebex.clavislootboxes.client;

import it.hurts.shatterbyte.clavis.common.client.screen.LockpickingScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "clavis_lootboxes", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public class ClientGameEvents {

    @SubscribeEvent
    public static void onScreenMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getButton() == 1 && event.getScreen() instanceof LockpickingScreen) {
            event.setCanceled(true);
        }
    }
}
