// Stand-in for the game (Minecraft), not the real class.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public byte getId() { return TAG_LIST; }

    @Override public Tag get(int i) { return list.get(i); }

    @Override public Tag set(int i, Tag t) { return list.set(i, t); }

    @Override public void add(int i, Tag t) { list.add(i, t); }

    @Override public Tag remove(int i) { return list.remove(i); }

    @Override public int size() { return list.size(); }

    /**
     * A negative index throws here; the game's ListTag gives an empty compound for any index out
     * of range.
     */
    public CompoundTag getCompound(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override
    public ListTag copy() {
        ListTag c = new ListTag();
        list.forEach(t -> c.add(t.copy()));
        return c;
    }
}
