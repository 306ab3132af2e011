// Stand-in for Minecraft's player Inventory: the stacks a player holds.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    public boolean add(ItemStack stack) { return items.add(stack); }
    public boolean hasAnyMatching(Predicate<ItemStack> predicate) { return items.stream().anyMatch(predicate); }
}
