package m6world.fun.swipe.out.debug;

/**
 * Class with no members; nothing in the shown code uses it.
 */
public class Empty {
}
