/* Stand-in for Iris (shader mod): the shader programs a pipeline can be drawn by. */
package net.irisshaders.iris.api.v0;

public enum IrisProgram {
    BASIC, LINES
}
