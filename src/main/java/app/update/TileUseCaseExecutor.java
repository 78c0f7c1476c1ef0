package app.update;

/**
 * Marker of the tile's use-case executors; callers cast to the implementation.
 */
public interface TileUseCaseExecutor {
}
