/* Stand-in for Litematica: a sub-region within a placement; here only which sub-regions a query asks for. */
package fi.dy.masa.litematica.schematic.placement;

public class SubRegionPlacement {
    private SubRegionPlacement() { }

    public enum RequiredEnabled {
        ANY
    }
}
