/*
 * Declares an empty public class with no fields or methods.
 */
package m6world.fun.swipe.out;

public class Empty {
}
