package unnamed;

/**
 * The video player that the Pangle player callbacks (com.bytedance...core.yN.tU.Ry) report on; the callbacks
 * only pass it along.
 */
public interface PlayerController {
}
