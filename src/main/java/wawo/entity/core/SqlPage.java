/*
 * Pairs a search query with a row-count query that gets the same joins and ParamData conditions,
 * for paged results.
 */
package wawo.entity.core;

public class SqlPage extends SqlSearch {
  private StringBuilder count;

  public SqlPage(String table, Class returnClass, ParamData pData) {
    super(table, returnClass, pData);
  }

  public void count(String count) {
    count().setLength(0);
    count().append(count);
  }

  /**
   * Built lazily as a count over table(); count(String) replaces the whole text, including the
   * table.
   */
  private StringBuilder count() {
    if (count == null) {
      count = new StringBuilder();
      count().append("select count(*) as total from ").append(table());
    }
    return count;
  }

  @Override
  public void join(String mainJoin) {
    count().append(" ").append(mainJoin);
    super.join(mainJoin);
  }

  public String toStringCount() {
    return count().toString() + getQuery();
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
