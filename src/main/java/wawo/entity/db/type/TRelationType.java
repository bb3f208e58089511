/*
 * Cardinality kinds that a relation between entities can take.
 */
package wawo.entity.db.type;

public enum TRelationType {
	onetomany,
	manytomany
}
