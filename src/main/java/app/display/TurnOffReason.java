package app.display;

/**
 * Why a container's display was turned off. The order matters: PausedDisplayDimmingView picks its
 * text by ordinal (1 overheat, 2 game).
 */
public enum TurnOffReason {
    CalledByYPC,
    Overheat,
    Game
}
