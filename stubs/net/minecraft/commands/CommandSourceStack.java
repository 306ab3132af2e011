// Stand-in for Minecraft's CommandSourceStack: a player, or the server when null.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final ServerLevel level;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, ServerLevel level, int permissionLevel) {
        this.player = player;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public ServerLevel getLevel() { return level; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * allowLogging is ignored here, while Minecraft's source also relays the message to operators
     * when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { tell(message.get().getString()); }
    public void sendFailure(Component message) { tell("failure: " + message.getString()); }

    private void tell(String text) {
        if (player == null) System.out.println("<Server> " + text);
        else player.sendSystemMessage(Component.literal(text));
    }
}
