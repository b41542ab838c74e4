package app.reflect;

/**
 * A marker interface for all interfaces denoting a function or a computation that takes
 * a specific number of arguments.
 */
public interface Arity {

    /**
     * Returns the number of arguments this function or computation takes.
     */
    int getArity();
}
