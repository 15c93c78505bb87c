package unnamed;

/**
 * Links objects into a chain; next returns the following link.
 */
public interface ChainableTarget {
	ChainableTarget next();
}
