package app.display;

/**
 * Details of a virtual display that VirtualDisplayRegistry hands out. The registry holds no displays, so
 * nothing reads any member.
 */
public class VirtualDisplayInfo {
}
