// Stand-in for Minecraft's LootTable: the item a broken block drops, if any.
package net.minecraft.world.level.storage.loot;

import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(null);
    private final Item drop;

    public LootTable(Item drop) { this.drop = drop; }

    public List<ItemStack> getRandomItems(LootParams params) {
        ItemStack stack = new ItemStack(drop);
        return stack.isEmpty() ? List.of() : List.of(stack);
    }
}
