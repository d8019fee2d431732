/* Stand-in for WorldEdit: a transform of vectors, such as a clipboard's rotations and flips. */
package com.sk89q.worldedit.math.transform;

import com.sk89q.worldedit.math.Vector3;

public interface Transform {
    Vector3 apply(Vector3 vector);
}
