// Stand-in for Minecraft's client: the user, the local player and the font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;
    public Player player;
    public final Font font = new Font();
    private final User user;

    public Minecraft(User user) {
        this.user = user;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public User getUser() { return user; }
}
