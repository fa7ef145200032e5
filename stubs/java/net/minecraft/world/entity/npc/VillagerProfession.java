// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.world.entity.npc;

public record VillagerProfession(String name) {
    public static final VillagerProfession LIBRARIAN = new VillagerProfession("librarian");
    public static final VillagerProfession FARMER = new VillagerProfession("farmer");
}
