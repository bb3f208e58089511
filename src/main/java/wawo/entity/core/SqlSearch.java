/*
 * Adds a table name and three String arrays named date, number and string to a Sql query; the
 * arrays are only stored and returned.
 */
package wawo.entity.core;

public class SqlSearch extends Sql {
  private String[] date;
  private String[] number;
  private String[] string;

  /**
   * Fixed at construction; SqlPage reads it to build its count query.
   */
  private String table;

  public SqlSearch(String table, Class returnClass, ParamData pData) {
    super(returnClass, pData);
    this.table = table;
  }

  public String table() {
    return table;
  }

  public String[] date() {
    return date;
  }

  public void date(String[] date) {
    this.date = date;
  }

  public String[] number() {
    return number;
  }

  public void number(String[] number) {
    this.number = number;
  }

  public String[] string() {
    return string;
  }

  public void string(String[] string) {
    this.string = string;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
