package app.update;

/**
 * Marker for the tile view's use case executor; every use casts it to app.tile.TileViewUseCaseExecutor.
 */
public interface TileUseCaseExecutor {
}
