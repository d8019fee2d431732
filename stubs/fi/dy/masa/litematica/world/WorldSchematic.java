/* Stand-in for Litematica: the schematic world the holograms are built in; only its chunk source is modelled. */
package fi.dy.masa.litematica.world;

public class WorldSchematic {
    private final ChunkManagerSchematic chunkSource = new ChunkManagerSchematic();

    public ChunkManagerSchematic getChunkSource() { return chunkSource; }
}
