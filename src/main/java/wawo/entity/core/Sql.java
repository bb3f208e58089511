/*
 * Collects the pieces of a SQL statement: a main query in a lazily created buffer, where
 * conditions and parameters passed on to the shared ParamData, and optional order-by and group-by
 * clauses kept with a leading space. The main text must be set before toString, which joins it
 * with the ParamData text.
 */
package wawo.entity.core;

import java.util.List;

public class Sql {
  private StringBuilder main;
  private ParamData pData;
  private Class returnClass;

  private String defaultOrderBy;
  private String groupBy;

  public Sql(Class returnClass, ParamData pData) {
    this.pData = pData;
    this.returnClass = returnClass;
  }

  /**
   * Creates the buffer on first use, so main and join work in any order; toString still returns
   * null until one of them has run.
   */
  private StringBuilder main() {
    if (main == null) {
      main = new StringBuilder();
    }
    return main;
  }

  /**
   * Construct the main query here
   * 
   * @param main
   */
  public void main(String main) {
    // Clears any earlier text, so a second call to main replaces the query rather than appending
    // to it.
    main().setLength(0);
    main().append(main);
  }

  /**
   * Add scripts just after the main query
   * 
   * @param mainJoin
   */
  public void join(String mainJoin) {
    main().append(" ").append(mainJoin);
  }

  protected StringBuilder getQuery() {
    return pData.getQuery();
  }

  /**
   * Adds a where condition to the parameter data
   * 
   * @param whereCondition
   * @return this
   */
  public Sql cond(String whereCondition) {
    pData.filter(whereCondition);
    return this;
  }

  public Sql append(String whereCondition) {
    pData.filter(whereCondition);
    return this;
  }

  public void clearParam() {
    pData.clearParam();
  }

  public void param(Object param) {
    pData.add(param);
  }

  public Class returnClass() {
    return returnClass;
  }

  /**
   * Stores the clause with a leading space and adds the keyword unless the lowercase phrase is
   * already there: orderBy("name desc") yields " order by name desc"; null clears it.
   */
  public void orderBy(String defaultOrderBy) {
    if (defaultOrderBy != null) {
      if (defaultOrderBy.contains("order by")) {
        this.defaultOrderBy = " " + defaultOrderBy;
      } else {
        this.defaultOrderBy = " order by " + defaultOrderBy;
      }
    } else {
      this.defaultOrderBy = null;
    }
  }

  public String orderBy() {
    return defaultOrderBy == null ? "" : defaultOrderBy;
  }

  public void groupBy(String groupBy) {
    if (groupBy != null) {
      if (groupBy.contains("group by")) {
        this.groupBy = " " + groupBy;
      } else {
        this.groupBy = " group by " + groupBy;
      }
    } else {
      this.groupBy = null;
    }
  }

  public String groupBy() {
    return groupBy == null ? "" : groupBy;
  }

  @Override
  public String toString() {
    if (main != null) {
      return main.toString() + pData.toString();
    } else {
      return null;
    }
  }

  public void condMany(String condFieldName, List<?> ids) {
    pData.condMany(condFieldName, ids);
  }

  public void condMany(String condFieldName, Object[] ids) {
    pData.condMany(condFieldName, ids);
  }

}
