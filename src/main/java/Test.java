/*
 * Prints every public ServerPlayer method named openMenu, found by reflection; the player argument
 * is unused.
 */
import java.util.Arrays;

import net.minecraft.server.level.ServerPlayer;

public class Test {
    public static void test(ServerPlayer player) {
        Arrays.stream(ServerPlayer.class.getMethods()).filter(m -> m.getName().equals("openMenu")).forEach(m -> System.out.println(m));
    }
}
