/* Stand-in for Litematica: a schematic's metadata, its author, block count and times. */
package fi.dy.masa.litematica.schematic;

public class SchematicMetadata {
    String author;
    private long totalBlocks;
    private long timeCreated;
    private long timeModified;

    public void setTotalBlocks(long totalBlocks) { this.totalBlocks = totalBlocks; }

    public void setTimeCreated(long timeCreated) { this.timeCreated = timeCreated; }

    public void setTimeModified(long timeModified) { this.timeModified = timeModified; }
}
