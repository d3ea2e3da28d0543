package m6world.fun.swipe.out.debug;

/**
 * Class with no members; nothing uses it.
 */
public class Empty {
}
