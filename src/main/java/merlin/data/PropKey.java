package merlin.data;

/**
 * Typed key of a value held by a model object.
 */
public final class PropKey<T> {
    /**
     * Only for display; keys compare by identity, not by name.
     */
    public final String name;

    public PropKey(String name) {
        this.name = name;
    }
}
