package wawo.entity.core;

/**
 * A row object that AppDb calls before and after it sets the row's columns.
 */
public interface DbEvent {

	void before();

	void after();
}
