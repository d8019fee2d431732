/* Stand-in for Litematica: an area selection, named sub-region boxes and an origin. */
package fi.dy.masa.litematica.selection;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2338;

public class AreaSelection {
    private final Map<String, Box> boxes = new LinkedHashMap<>();
    private String name = "Unnamed";
    private class_2338 explicitOrigin;

    public void setName(String name) { this.name = name; }

    /** Adds a box under its name; false without a name or both corners, or when the name is taken and replace is false. */
    public boolean addSubRegionBox(Box box, boolean replace) {
        if (box.getName() == null || box.getPos1() == null || box.getPos2() == null
                || (!replace && boxes.containsKey(box.getName()))) {
            return false;
        }
        boxes.put(box.getName(), box);
        return true;
    }

    public void setExplicitOrigin(class_2338 origin) { explicitOrigin = origin; }

    public Collection<Box> getAllSubRegionBoxes() { return Collections.unmodifiableCollection(boxes.values()); }

    /** The explicit origin, else the lowest corner of all boxes; null with neither. */
    public class_2338 getEffectiveOrigin() {
        if (explicitOrigin != null || boxes.isEmpty()) return explicitOrigin;
        int x = Integer.MAX_VALUE, y = Integer.MAX_VALUE, z = Integer.MAX_VALUE;
        for (Box b : boxes.values()) {
            x = Math.min(x, Math.min(b.getPos1().method_10263(), b.getPos2().method_10263()));
            y = Math.min(y, Math.min(b.getPos1().method_10264(), b.getPos2().method_10264()));
            z = Math.min(z, Math.min(b.getPos1().method_10260(), b.getPos2().method_10260()));
        }
        return new class_2338(x, y, z);
    }
}
