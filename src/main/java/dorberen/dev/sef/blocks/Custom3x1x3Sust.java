package dorberen.dev.sef.blocks;

/**
 * The 3x1x3 stage sustain, the frame under a stage floor. It places and breaks its collision
 * parts like the floor does.
 */
public class Custom3x1x3Sust extends Custom3x1x3Floor {
}
